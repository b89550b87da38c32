/*
 * Converts one unmarshalled SPPUNO record into an SPPUNOTemp, keeping only the code and the name,
 * which fills both the Russian and Kazakh fields, and marking it active with the given change
 * date.
 */
package com.epam.sono.business.server.impl.ts.references.transform.transformators;

import com.epam.sono.business.entity.guides.SPPUNOTemp;
import com.epam.soto.business.xml.jaxb.references.sppuno.SppunoInfo;

public class SppunoReferenceModelTransformator extends AbstractReferenceModelTransformator<SppunoInfo, SPPUNOTemp> {

    @Override
    SPPUNOTemp transform(SppunoInfo sppunoInfo, long changeDate) {

        SPPUNOTemp sppuno = new SPPUNOTemp();
            sppuno.setCode(sppunoInfo.getCode());
            String name = sppunoInfo.getName();
            sppuno.setNameRus(name);
            sppuno.setNameKaz(name);
            sppuno.setSonoChangeDate(changeDate);
            sppuno.setInactiveFlag(false);
        return sppuno;

    }
}
