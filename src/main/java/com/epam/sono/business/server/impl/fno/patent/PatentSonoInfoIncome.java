/*
 * Chain income that carries a single PatentSonoInfo through a chain with a plain getter and
 * setter; the value stays null until the setter is called.
 */
package com.epam.sono.business.server.impl.fno.patent;

import com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;

public class PatentSonoInfoIncome implements ChainIncomeMarker {
    private PatentSonoInfo patentSonoInfo;

    public PatentSonoInfo getPatentSonoInfo() {
        return patentSonoInfo;
    }

    public void setPatentSonoInfo(PatentSonoInfo patentSonoInfo) {
        this.patentSonoInfo = patentSonoInfo;
    }
}
