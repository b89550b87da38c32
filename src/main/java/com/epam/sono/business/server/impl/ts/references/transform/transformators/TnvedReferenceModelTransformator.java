/*
 * Converts one unmarshalled TNVED commodity record into a TNVEDTemp, copying the code and its
 * start and expiry dates and using the single name for both language fields.
 */
package com.epam.sono.business.server.impl.ts.references.transform.transformators;

import com.epam.sono.business.entity.guides.TNVEDTemp;
import com.epam.soto.business.xml.jaxb.references.tnved.CommodityInfo;

public class TnvedReferenceModelTransformator extends AbstractReferenceModelTransformator<CommodityInfo, TNVEDTemp> {

    @Override
    TNVEDTemp transform(CommodityInfo info, long changeDate) {

        TNVEDTemp tnvedTemp = new TNVEDTemp();
                tnvedTemp.setCode(info.getCode());
                String name = info.getName();
                tnvedTemp.setNameRus(name);
                tnvedTemp.setNameKaz(name);
                tnvedTemp.setStartDate(info.getStartDate());
                tnvedTemp.setExpireDate(info.getExpireDate());
                // Each record gets the base class timestamp and starts with the inactive flag
                // cleared.
                tnvedTemp.setSonoChangeDate(changeDate);
                tnvedTemp.setInactiveFlag(false);
            return tnvedTemp;
    }
}
