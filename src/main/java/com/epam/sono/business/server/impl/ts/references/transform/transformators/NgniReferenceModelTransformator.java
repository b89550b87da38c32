/*
 * Converts one unmarshalled NGNI inspection record into an NGNITemp, copying code, address and
 * phone and putting the single source name into both the Russian and Kazakh name fields.
 */
package com.epam.sono.business.server.impl.ts.references.transform.transformators;

import com.epam.sono.business.entity.guides.NGNITemp;
import com.epam.soto.business.xml.jaxb.references.ngni.InspectionInfo;

public class NgniReferenceModelTransformator extends AbstractReferenceModelTransformator<InspectionInfo, NGNITemp> {

    @Override
    NGNITemp transform(InspectionInfo inspectionInfo, long changeDate) {

        NGNITemp ngniTemp = new NGNITemp();
            ngniTemp.setCode(inspectionInfo.getCode());
            ngniTemp.setAddress(inspectionInfo.getAddress());
            String name = inspectionInfo.getName();
            ngniTemp.setNameRus(name);
            ngniTemp.setNameKaz(name);
            ngniTemp.setPhone(inspectionInfo.getPhone());
            // The change date is the millisecond timestamp the base class takes for each element,
            // and each new record starts active.
            ngniTemp.setSonoChangeDate(changeDate);
            ngniTemp.setInactiveFlag(false);
        return ngniTemp;

    }
}
