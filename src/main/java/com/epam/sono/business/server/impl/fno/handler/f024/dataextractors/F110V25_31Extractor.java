/*
 * Gives the form 110 field names for versions 25 to 31: one income field, one tax field and the
 * currency code, all read by the one-row extractor.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

public class F110V25_31Extractor extends ADBSingleRowExtractor {
    @Override
    protected String getIncomeAmountFieldName() {
        return "field_110_00_052";
    }

    @Override
    protected String getTaxAmountFieldName() {
        return "field_110_00_058";
    }

    @Override
    protected String getCurrencyCodeFieldName() {
        return "currency_code";
    }
}
