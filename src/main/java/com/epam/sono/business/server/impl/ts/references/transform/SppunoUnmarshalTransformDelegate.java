/*
 * Converts an unmarshalled SPPUNO document into SPPUNOTemp entities. It takes the document's list
 * of SppunoInfo items and passes it to the SPPUNO transformator, which comes from a factory
 * created anew on each call.
 */
package com.epam.sono.business.server.impl.ts.references.transform;

import com.epam.sono.business.entity.guides.SPPUNOTemp;
import com.epam.sono.business.server.api.ts.references.transform.ReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactory;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactoryImpl;
import com.epam.soto.business.xml.jaxb.references.sppuno.Sppuno;
import com.epam.soto.business.xml.jaxb.references.sppuno.SppunoInfo;

import java.util.List;

public class SppunoUnmarshalTransformDelegate implements UnmarshalResultTransformDelegate<SPPUNOTemp> {

    public List<SPPUNOTemp> transformUnmarshalResult(final Object unmarshalResult) {
        final ReferenceModelTransformatorFactory factory =
                new ReferenceModelTransformatorFactoryImpl();
        // The argument must be a Sppuno instance: any other type fails with ClassCastException,
        // and null fails with NullPointerException on getList.
        final List<SppunoInfo> sppunoList = ((Sppuno) unmarshalResult).getList();
        // The factory's SPPUNO transformator does the mapping of each item; this delegate adds no
        // filtering or reordering.
        final ReferenceModelTransformator<SppunoInfo, SPPUNOTemp> sppunoTransform =
                factory.newSppunoTransform();
        return sppunoTransform.transform(sppunoList);
    }

}
