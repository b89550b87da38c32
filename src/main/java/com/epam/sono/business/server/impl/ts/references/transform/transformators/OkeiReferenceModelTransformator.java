/*
 * Converts one unmarshalled OKEI unit record into an OKEITemp, copying codes and symbols for the
 * national and international forms, using the full name for both language fields and storing the
 * partition as a long.
 */
package com.epam.sono.business.server.impl.ts.references.transform.transformators;

import com.epam.sono.business.entity.guides.OKEITemp;
import com.epam.soto.business.xml.jaxb.references.okei.UnitInfo;

public class OkeiReferenceModelTransformator extends AbstractReferenceModelTransformator<UnitInfo, OKEITemp> {

    @Override
    OKEITemp transform(UnitInfo unitInfo, long changeDate) {

        OKEITemp okeiTemp = new OKEITemp();
            okeiTemp.setCode(unitInfo.getCode());
            okeiTemp.setNationalLCode(unitInfo.getNationalLcode());
            okeiTemp.setNationalSymbol(unitInfo.getNationalSymbol());
            okeiTemp.setInternationalLCode(unitInfo.getInternationalLcode());
            okeiTemp.setInternationalSymbol(unitInfo.getInternationalSymbol());
            String name = unitInfo.getFullName();
            okeiTemp.setNameRus(unitInfo.getFullName());
            okeiTemp.setNameKaz(name);
            // longValue is called directly, so a record whose partition is null ends the whole
            // list conversion with a NullPointerException.
            okeiTemp.setPartition(unitInfo.getPartition().longValue());
            okeiTemp.setSonoChangeDate(changeDate);
            okeiTemp.setInactiveFlag(false);
        return okeiTemp;
    }
}
