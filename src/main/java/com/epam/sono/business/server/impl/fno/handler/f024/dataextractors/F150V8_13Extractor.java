package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

/**
 * Class to extract F024Data from F150 forms between versions 8 and 13 included.
 */
public class F150V8_13Extractor  extends ADBSingleRowExtractor {

	/**
	 * Income is read from field 051 and tax from field 061; the currency column is named
	 * "currency_code".
	 */
	@Override
	protected String getIncomeAmountFieldName() {
		return "field_150_00_051";
	}

	@Override
	protected String getTaxAmountFieldName() {
		return "field_150_00_061";
	}

	@Override
	protected String getCurrencyCodeFieldName() {
		return "currency_code";
	}

}
