/*
 * Supplies the per-line field names for form 101.04 version 20 to the quarter-aware base
 * extractor. It adds a third income field and a third tax field.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import java.util.ArrayList;
import java.util.List;

public class F101V20Extractor extends ABaseF101Extractor {
    private List<String> incomeFields = new ArrayList<String>();
    private List<String> taxFields = new ArrayList<String>();

    /**
     * Income adds H, K and N, and tax adds J, M and P. For example, a line with 10, 20 and 30 in
     * the income fields reports 60.
     */
    public F101V20Extractor() {
        incomeFields.add("field_101_04_001_H");
        incomeFields.add("field_101_04_001_K");
        incomeFields.add("field_101_04_001_N");
        taxFields.add("field_101_04_001_J");
        taxFields.add("field_101_04_001_M");
        taxFields.add("field_101_04_001_P");
    }

    @Override
    protected String getCurrencyCodeFieldName() {
        // Returns null, so this version names no currency code field.
        return null;
    }

    @Override
    protected String getIncomeCodeFieldName() {
        return "field_101_04_001_F";
    }

    @Override
    protected List<String> getIncomeAmountFieldsNames() {
        return incomeFields;
    }

    @Override
    protected List<String> getTaxAmountFieldsNames() {
        return taxFields;
    }

    @Override
    protected String getTaxRegNumberFieldName() {
        return "field_101_04_001_E";
    }

    @Override
    protected String getQuartalMonthFieldName() {
        return "field_101_04_001_B";
    }
}
