/*
 * Names the income, tax and currency code fields read for form 150. The builder uses this class
 * for both version 14 and version 15.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

public class F150V14Extractor extends ADBSingleRowExtractor {

    @Override
    protected String getIncomeAmountFieldName() {
        return "field_150_00_055";
    }

    @Override
    protected String getTaxAmountFieldName() {
        return "field_150_00_062";
    }

    @Override
    protected String getCurrencyCodeFieldName() {
        return "currency_code";
    }
}
