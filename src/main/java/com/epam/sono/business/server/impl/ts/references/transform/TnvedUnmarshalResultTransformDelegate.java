/*
 * Converts an unmarshalled TNVED document into TNVEDTemp entities. It takes the document's list of
 * commodity info items and passes it to the TNVED transformator, which comes from a factory
 * created anew on each call.
 */
package com.epam.sono.business.server.impl.ts.references.transform;

import com.epam.sono.business.entity.guides.TNVEDTemp;
import com.epam.sono.business.server.api.ts.references.transform.ReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactory;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactoryImpl;
import com.epam.soto.business.xml.jaxb.references.tnved.CommodityInfo;
import com.epam.soto.business.xml.jaxb.references.tnved.Tnved;

import java.util.List;

public class TnvedUnmarshalResultTransformDelegate implements UnmarshalResultTransformDelegate<TNVEDTemp> {

    public List<TNVEDTemp> transformUnmarshalResult(final Object unmarshalResult) {
        final ReferenceModelTransformatorFactory factory = new ReferenceModelTransformatorFactoryImpl();
        // The argument must be a Tnved instance: any other type fails with ClassCastException, and
        // null fails with NullPointerException on getList.
        final List<CommodityInfo> list = ((Tnved) unmarshalResult).getList();
        // The factory's TNVED transformator does the mapping of each item; this delegate adds no
        // filtering or reordering.
        final ReferenceModelTransformator<CommodityInfo, TNVEDTemp> transformer = factory.newTnvedTransform();
        return transformer.transform(list);
    }

}
