/*
 * Converts one unmarshalled OKV currency record into an OKVTemp, copying letter and numeric codes,
 * using the single name for both language fields and moving the source comment into okvComment.
 */
package com.epam.sono.business.server.impl.ts.references.transform.transformators;

import com.epam.sono.business.entity.guides.OKVTemp;
import com.epam.soto.business.xml.jaxb.references.okv.CurrencyInfo;

public class OkvReferenceModelTransformator extends AbstractReferenceModelTransformator<CurrencyInfo, OKVTemp> {

    @Override
    OKVTemp transform(CurrencyInfo currencyInfo, long changDate) {

        OKVTemp okvTemp = new OKVTemp();

            okvTemp.setLCode(currencyInfo.getLcode());
            okvTemp.setNCode(currencyInfo.getNcode());
            String name = currencyInfo.getName();
            okvTemp.setNameRus(name);
            okvTemp.setNameKaz(name);
            okvTemp.setOkvComment(currencyInfo.getComment());
            // changDate is the millisecond timestamp the base class takes for each element; new
            // records start active.
            okvTemp.setSonoChangeDate(changDate);
            okvTemp.setInactiveFlag(false);
        return okvTemp;
    }
}
