/*
 * Names the form 110 version 32 income, tax and currency code fields for the one-row base
 * extractor.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

public class F110V32Extractor extends ADBSingleRowExtractor {

    @Override
    protected String getIncomeAmountFieldName() {
        return "field_110_00_051";
    }

    @Override
    protected String getTaxAmountFieldName() {
        return "field_110_00_057";
    }

    @Override
    protected String getCurrencyCodeFieldName() {
        return "currency_code";
    }
}
