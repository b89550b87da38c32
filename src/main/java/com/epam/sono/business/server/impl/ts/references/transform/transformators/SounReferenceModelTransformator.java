/*
 * Converts one unmarshalled SOUN inspection record into a SOUNTemp: address, code, phone, start
 * and expiry dates and the boolean flags are copied across, and the single name fills both
 * language fields.
 */
package com.epam.sono.business.server.impl.ts.references.transform.transformators;

import com.epam.sono.business.entity.guides.SOUNTemp;
import com.epam.soto.business.xml.jaxb.references.soun.InspectionInfo;

public class SounReferenceModelTransformator extends AbstractReferenceModelTransformator<InspectionInfo, SOUNTemp> {

    @Override
    SOUNTemp transform(InspectionInfo inspectionInfo, long changeDate) {

        SOUNTemp sounTemp = new SOUNTemp();

            sounTemp.setAddress(inspectionInfo.getAddress());
            sounTemp.setCode(inspectionInfo.getCode());
            // Dates are passed through unchanged, so the SOUNTemp holds whatever value the
            // unmarshalled record carries, nulls included.
            sounTemp.setExpireDate(inspectionInfo.getExpDate());
            String name = inspectionInfo.getName();
            sounTemp.setNameRus(name);
            sounTemp.setNameKaz(name);
            sounTemp.setPhone(inspectionInfo.getPhone());
            sounTemp.setPotch(inspectionInfo.isPotch());
            sounTemp.setPotchdoc(inspectionInfo.isPotch());
            sounTemp.setPsono(inspectionInfo.isPsono());
            sounTemp.setPuch(inspectionInfo.isPuch());
            sounTemp.setStartDate(inspectionInfo.getStartDate());
            // The change date comes from the base class loop.
            sounTemp.setSonoChangeDate(changeDate);
            sounTemp.setInactiveFlag(false);
        return sounTemp;
    }
}
