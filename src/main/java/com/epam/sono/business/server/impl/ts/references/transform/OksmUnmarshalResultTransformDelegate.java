/*
 * Converts an unmarshalled OKSM document into OKSMTemp entities. It takes the document's list of
 * country info items and passes it to the OKSM transformator, which comes from a factory created
 * anew on each call.
 */
package com.epam.sono.business.server.impl.ts.references.transform;

import com.epam.sono.business.entity.guides.OKSMTemp;
import com.epam.sono.business.server.api.ts.references.transform.ReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactory;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactoryImpl;
import com.epam.soto.business.xml.jaxb.references.oksm.CountryInfo;
import com.epam.soto.business.xml.jaxb.references.oksm.Oksm;

import java.util.List;

public class OksmUnmarshalResultTransformDelegate implements UnmarshalResultTransformDelegate<OKSMTemp> {

    public List<OKSMTemp> transformUnmarshalResult(final Object unmarshalResult) {
        final ReferenceModelTransformatorFactory factory = new ReferenceModelTransformatorFactoryImpl();
        // The argument must be an Oksm instance: any other type fails with ClassCastException, and
        // null fails with NullPointerException on getList.
        final List<CountryInfo> countryInfoList = ((Oksm) unmarshalResult).getList();
        // The factory's OKSM transformator does the mapping of each item; this delegate adds no
        // filtering or reordering.
        final ReferenceModelTransformator<CountryInfo, OKSMTemp> oksmTransform = factory.newOksmTransform();
        return oksmTransform.transform(countryInfoList);
    }

}
