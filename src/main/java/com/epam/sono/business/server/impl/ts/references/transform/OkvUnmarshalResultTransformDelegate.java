/*
 * Converts an unmarshalled OKV document into OKVTemp entities. It takes the document's list of
 * currency info items and passes it to the OKV transformator, which comes from a factory created
 * anew on each call.
 */
package com.epam.sono.business.server.impl.ts.references.transform;

import com.epam.sono.business.entity.guides.OKVTemp;
import com.epam.sono.business.server.api.ts.references.transform.ReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactory;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactoryImpl;
import com.epam.soto.business.xml.jaxb.references.okv.CurrencyInfo;
import com.epam.soto.business.xml.jaxb.references.okv.Okv;

import java.util.List;

public class OkvUnmarshalResultTransformDelegate implements UnmarshalResultTransformDelegate<OKVTemp> {

    public List<OKVTemp> transformUnmarshalResult(final Object unmarshalResult) {
        final ReferenceModelTransformatorFactory factory = new ReferenceModelTransformatorFactoryImpl();
        // The argument must be an Okv instance: any other type fails with ClassCastException, and
        // null fails with NullPointerException on getList.
        final List<CurrencyInfo> currencyInfoList = ((Okv) unmarshalResult).getList();
        // The factory's OKV transformator does the mapping of each item; this delegate adds no
        // filtering or reordering.
        final ReferenceModelTransformator<CurrencyInfo, OKVTemp> okvTransform = factory.newOkvTransform();
        return okvTransform.transform(currencyInfoList);
    }

}
