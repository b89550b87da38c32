/*
 * Converts one unmarshalled OKSM country record into an OKSMTemp, copying both letter codes and
 * the numeric code; the source has one full name and one short name, and each is written to both
 * the Russian and Kazakh fields.
 */
package com.epam.sono.business.server.impl.ts.references.transform.transformators;

import com.epam.sono.business.entity.guides.OKSMTemp;
import com.epam.soto.business.xml.jaxb.references.oksm.CountryInfo;

public class OksmReferenceModelTransformator extends AbstractReferenceModelTransformator<CountryInfo, OKSMTemp> {

    @Override
    OKSMTemp transform(CountryInfo countryInfo, long changeDate) {

        OKSMTemp oksmTemp = new OKSMTemp();
            oksmTemp.setLCode1(countryInfo.getLcode1());
            oksmTemp.setLCode2(countryInfo.getLcode2());
            String name = countryInfo.getFullName();
            oksmTemp.setNameRus(name);
            oksmTemp.setNameKaz(name);
            String shortName = countryInfo.getShortName();
            oksmTemp.setShortNameRus(shortName);
            oksmTemp.setShortNameKaz(shortName);
            oksmTemp.setNCode(countryInfo.getNcode());
            // Stamped with the change date passed in by the base class and marked active.
            oksmTemp.setSonoChangeDate(changeDate);
            oksmTemp.setInactiveFlag(false);
        return oksmTemp;
    }
}
