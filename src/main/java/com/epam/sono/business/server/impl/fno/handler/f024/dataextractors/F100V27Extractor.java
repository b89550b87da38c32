/*
 * Gives the form 100 version 27 field names for income, tax and currency code, used by the one-row
 * base extractor.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

public class F100V27Extractor extends ADBSingleRowExtractor {

    @Override
    protected String getIncomeAmountFieldName() {
        return "field_100_00_036";
    }

    @Override
    protected String getTaxAmountFieldName() {
        return "field_100_00_043";
    }

    @Override
    protected String getCurrencyCodeFieldName() {
        return "currency_code";
    }
}
