/*
 * Checks the BIN MSU field on page_230_02_01 of an FNO 230 form, choosing the field name from the
 * form version and passing it to checkMsuBinField of the base class.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno230CheckFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseMsuChainServiceImpl;

/**
 * Проверка поля БИН МСУ в зависимости от версии формы.
 */
public class Fno230CheckFlkImpl extends BaseMsuChainServiceImpl
		implements Fno230CheckFlk<ChainIncomeMarker, CheckFnoOutcome> {

	private static final String BIN_MSU_FIELD_NAME_V18 = "field_230_02_006";
	private static final String BIN_MSU_FIELD_NAME_V19 = "field_230_02_008";
	private static final String PAGE_230_02_01 = "page_230_02_01";

	private static final int VERSION_18 = 18;
	private static final int VERSION_20 = 20;
	private static final int VERSION_19 = 19;

	@Override
	protected void execute(FnoData data, CheckFnoOutcome outcome) throws ChainExecutionException {
		// Only versions 18, 19 and 20 are checked: 18 and 20 share field 006, and 19 uses field
		// 008. A version above 20 passes the first test but matches neither branch, so nothing is
		// checked for it.
		if (data != null && data.getVersion() >= VERSION_18) {
			if(data.getVersion() == VERSION_18 || data.getVersion() == VERSION_20){
				checkMsuBinField(data, PAGE_230_02_01, BIN_MSU_FIELD_NAME_V18, outcome);
			} else if(data.getVersion() == VERSION_19){
				checkMsuBinField(data, PAGE_230_02_01, BIN_MSU_FIELD_NAME_V19, outcome);
			}
		}
	}
}
