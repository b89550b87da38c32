/*
 * Supplies the per-line field names used by the quarter-aware base extractor for form 101.04,
 * registered for versions 14, 15 and 17 to 19.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import java.util.ArrayList;
import java.util.List;

public class F101V14_19Extractor extends ABaseF101Extractor {
    private List<String> incomeFields = new ArrayList<String>();
    private List<String> taxFields = new ArrayList<String>();

    /**
     * The constructor fills the lists once per instance. Income is the sum of the H and K fields
     * of each line, and tax is the sum of the J and M fields. The getters return these same lists,
     * not copies.
     */
    public F101V14_19Extractor() {
        incomeFields.add("field_101_04_001_H");
        incomeFields.add("field_101_04_001_K");
        taxFields.add("field_101_04_001_J");
        taxFields.add("field_101_04_001_M");
    }

    @Override
    protected String getCurrencyCodeFieldName() {
        return "field_101_04_001_R";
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
