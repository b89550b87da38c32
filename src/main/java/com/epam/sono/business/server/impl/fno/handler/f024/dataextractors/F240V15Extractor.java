/*
 * Supplies ABaseF240Extractor with the F240 version 15 column names. Income comes from 007 and
 * 016, and tax from 008 and 017, each one column after its income field.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

/**
 * Class to extract F024Data from F240 in version 15.
 */
public class F240V15Extractor  extends ABaseF240Extractor{

	@Override
	protected String getIncomeAmountField1() {
		return "field_240_00_007";
	}

	@Override
	protected String getIncomeAmountField2() {
		return "field_240_00_016";
	}

	@Override
	protected String getTaxAmountField1() {
		return "field_240_00_008";
	}

	@Override
	protected String getTaxAmountField2() {
		return "field_240_00_017";
	}
}
