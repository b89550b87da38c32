/*
 * Names the fields that the one-row extractor reads for form 100 versions 20 to 26: income, tax
 * and currency code.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

public class F100V20_26Extractor extends ADBSingleRowExtractor {
    @Override
    protected String getIncomeAmountFieldName() {
        return "field_100_00_033";
    }

    @Override
    protected String getTaxAmountFieldName() {
        return "field_100_00_040";
    }

    @Override
    protected String getCurrencyCodeFieldName() {
        return "currency_code";
    }
}
