/*
 * Supplies ABaseF240Extractor with fixed F240 column names for versions 14 to 16. Income comes
 * from 008 and 015, and tax from 009 and 016.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

/**
 * Class to extract F024Data from F240 forms between versions 14-16 included.
 */
public class F240V14V16Extractor  extends ABaseF240Extractor {

	@Override
	protected String getIncomeAmountField1() {
		return "field_240_00_008";
	}

	@Override
	protected String getIncomeAmountField2() {
		return "field_240_00_015";
	}

	@Override
	protected String getTaxAmountField1() {
		return "field_240_00_009";
	}

	@Override
	protected String getTaxAmountField2() {
		return "field_240_00_016";
	}
}
