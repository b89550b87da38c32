/*
 * Checks the BIN MSU fields of an FNO 240 form through checkMsuBinField of the base class. These
 * are a resident field and an immigrant field on page_240_00_02, whose names depend on the
 * version, plus one field on the 240.01 page.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno240CheckFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseMsuChainServiceImpl;

/**
 * Проверка полей БИН МСУ в зависимости от версии формы.
 */
public class Fno240CheckFlkImpl extends BaseMsuChainServiceImpl
		implements Fno240CheckFlk<ChainIncomeMarker, CheckFnoOutcome> {

	private static final String BIN_MSU_240_01 = "field_240_01_bin_msu";
	private static final String BIN_MSU_RESIDENT_FIELD_NAME_V15 = "field_240_00_013";
	private static final String BIN_MSU_IMMIGRANT_FIELD_NAME_V15 = "field_240_00_020";
	private static final String BIN_MSU_RESIDENT_FIELD_NAME_V16 = "field_240_00_012";
	private static final String BIN_MSU_IMMIGRANT_FIELD_NAME_V16 = "field_240_00_019";

	private static final String PAGE_240_00_02 = "page_240_00_02";
	private static final String PAGE_240_01_01 = "page_240_01_001";

	private static final int VERSION_15 = 15;
	private static final int VERSION_16 = 16;

	@Override
	protected void execute(FnoData data, CheckFnoOutcome outcome) throws ChainExecutionException {
		if (data != null) {		
			// Versions 15 and up, except 16, use fields 013 and 020, while version 16 uses 012 and
			// 019. Versions below 15 check neither pair. Example: version 17 passes this test and
			// fails the next one, so only 013 and 020 are checked.
			if (data.getVersion() >= VERSION_15 && data.getVersion() != VERSION_16) {
				checkMsuBinField(data, PAGE_240_00_02, BIN_MSU_RESIDENT_FIELD_NAME_V15, outcome);
				checkMsuBinField(data, PAGE_240_00_02, BIN_MSU_IMMIGRANT_FIELD_NAME_V15, outcome);
			}
			
			if(data.getVersion() == VERSION_16){
				checkMsuBinField(data, PAGE_240_00_02, BIN_MSU_RESIDENT_FIELD_NAME_V16, outcome);
				checkMsuBinField(data, PAGE_240_00_02, BIN_MSU_IMMIGRANT_FIELD_NAME_V16, outcome);
			}

			// The 240.01 field is checked for every version, including those below 15.
			checkMsuBinField(data, PAGE_240_01_01, BIN_MSU_240_01, outcome);
		}
	}
}
