/*
 * Names the form 100 version 19 fields that hold the income amount, the tax amount and the
 * currency code for the one-row extractor.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

public class F100V19Extractor extends ADBSingleRowExtractor {

    @Override
    protected String getIncomeAmountFieldName() {
        return "field_100_00_047";
    }

    @Override
    protected String getTaxAmountFieldName() {
        return "field_100_00_054";
    }

    @Override
    protected String getCurrencyCodeFieldName() {
        return "currency_code";
    }
}
