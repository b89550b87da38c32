/*
 * Converts an unmarshalled OKEI document into OKEITemp entities. It takes the document's list of
 * unit info items and passes it to the OKEI transformator, which comes from a factory created anew
 * on each call.
 */
package com.epam.sono.business.server.impl.ts.references.transform;

import com.epam.sono.business.entity.guides.OKEITemp;
import com.epam.sono.business.server.api.ts.references.transform.ReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactory;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactoryImpl;
import com.epam.soto.business.xml.jaxb.references.okei.Okei;
import com.epam.soto.business.xml.jaxb.references.okei.UnitInfo;

import java.util.List;

public class OkeiUnmarshalResultTransformDelegate implements UnmarshalResultTransformDelegate<OKEITemp> {

    public List<OKEITemp> transformUnmarshalResult(final Object unmarshalResult) {
        final ReferenceModelTransformatorFactory factory = new ReferenceModelTransformatorFactoryImpl();
        // The argument must be an Okei instance: any other type fails with ClassCastException, and
        // null fails with NullPointerException on getList.
        final List<UnitInfo> unitInfoList = ((Okei) unmarshalResult).getList();
        // The factory's OKEI transformator does the mapping of each item; this delegate adds no
        // filtering or reordering.
        final ReferenceModelTransformator<UnitInfo, OKEITemp> okeiTransform = factory.newOkeiTransform();
        return okeiTransform.transform(unitInfoList);
    }

}
