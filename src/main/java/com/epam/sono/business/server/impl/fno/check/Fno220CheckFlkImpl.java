/*
 * Picks which BIN MSU field of an FNO 220 form to check from the form version, and hands the page
 * and field names to checkMsuBinField of the base class. A null FnoData adds no error.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.Fno220CheckFlk;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.ts.BaseMsuChainServiceImpl;

/**
 * Проверка поля БИН МСУ в зависимости от версии формы.
 */
public class Fno220CheckFlkImpl extends BaseMsuChainServiceImpl
		implements Fno220CheckFlk<ChainIncomeMarker, CheckFnoOutcome> {

	private static final String BIN_MSU_FIELD_NAME_043 = "field_220_00_043";
	private static final String BIN_MSU_FIELD_NAME_045 = "field_220_00_045";
	private static final String BIN_MSU_FIELD = "field_bin_msu";
	private static final String PAGE_220_00_03 = "page_220_00_03";
	private static final String PAGE_220_00_04 = "page_220_00_04";

	private static final int VERSION_32 = 32;
	private static final int VERSION_33 = 33;
	private static final int VERSION_35 = 35;

	@Override
	protected void execute(FnoData data, CheckFnoOutcome outcome) throws ChainExecutionException {
		if (data != null) {
			// Versions 35 and up use field_bin_msu on page 04, exactly 33 uses field 045 on page
			// 03, and 32 and 34 use field 043 on page 04. Versions below 32 are not checked.
			// Example: version 34 is neither at least 35 nor equal to 33, but it is at least 32,
			// so page_220_00_04 / field_220_00_043 is checked.
			if (data.getVersion() >= VERSION_35) {
				checkMsuBinField(data, PAGE_220_00_04, BIN_MSU_FIELD, outcome);
			} else if (data.getVersion() == VERSION_33) {
				checkMsuBinField(data, PAGE_220_00_03, BIN_MSU_FIELD_NAME_045, outcome);
			} else {
				if (data.getVersion() >= VERSION_32) {
					checkMsuBinField(data, PAGE_220_00_04, BIN_MSU_FIELD_NAME_043, outcome);
				}
			}
		}
	}
}
