/*
 * Carries parsed form data and an optional action type into a check chain. Both are fixed at
 * construction, and the one-argument constructor leaves the action type null.
 */
package com.epam.sono.business.server.impl.fno.check.params;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;

public class CheckPersistFnoIncome implements ChainIncomeMarker {

    private CheckFnoActionTypeEnum checkFnoActionType;
    
    private FnoData fnoData;

    public CheckPersistFnoIncome(FnoData fnoData) {
    	this(fnoData, null);
    }

    public CheckPersistFnoIncome(FnoData fnoData, CheckFnoActionTypeEnum checkFnoActionType) {
        this.fnoData = fnoData;
        this.checkFnoActionType = checkFnoActionType;
    }

    public FnoData getFnoData() {
		return fnoData;
	}

	public CheckFnoActionTypeEnum getCheckFnoActionType() {
		return checkFnoActionType;
	}
   
}
