package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

/**
 * Class to extract F024Data from F240 forms in version 7.
 */
public class F240V7Extractor  extends ADBSingleRowExtractor {

	@Override
	protected String getIncomeAmountFieldName() {
		return "field_240_00_008";
	}

	@Override
	protected String getTaxAmountFieldName() {
		return "field_240_00_011";
	}

	/**
	 * Null is returned in place of a currency field name for this version.
	 */
	@Override
	protected String getCurrencyCodeFieldName() {
		return null;
	}

}
