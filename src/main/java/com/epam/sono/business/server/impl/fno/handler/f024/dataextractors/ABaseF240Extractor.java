/*
 * Builds a single amount record for a form where both income and tax are the sum of two fields.
 * getFormDatas names the four fields, loads their values through getFieldsValues, and adds field 1
 * and field 2 for income and again for tax. No currency code is set, and the date range and tax
 * registry number are not used. The method is final, so subclasses only choose the four field
 * names.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.dataextractors;

import com.epam.sono.business.entity.NameData;
import com.epam.sono.business.entity.f024.F024FormDataAmount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public abstract class ABaseF240Extractor extends ABaseDataExtractor{
    protected abstract String getIncomeAmountField1();
    protected abstract String getIncomeAmountField2();
    protected abstract String getTaxAmountField1();
    protected abstract String getTaxAmountField2();

    @Override
    public final List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId, Date startDate, Date endDate, String taxRegistryNumber) {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add(getIncomeAmountField1());
        fieldNames.add(getIncomeAmountField2());
        fieldNames.add(getTaxAmountField1());
        fieldNames.add(getTaxAmountField2());
        // Values that are null or empty are not put in the map, so a missing field reaches
        // getLongValue as null.
        Map<String, String> fieldsValues = getFieldsValues(em, fnoId, fieldNames);
        if (fieldNames.isEmpty()) {
            return Collections.emptyList();
        }
        F024FormDataAmount formData = new F024FormDataAmount();
        // For example, income fields holding 150 and 250 give an income amount of 400, and the tax
        // amount is built the same way.
        formData.setIncomeAmount(getLongFieldValue(fieldsValues, getIncomeAmountField1()) + getLongFieldValue(fieldsValues, getIncomeAmountField2()));
        formData.setTaxAmount(getLongFieldValue(fieldsValues, getTaxAmountField1()) + getLongFieldValue(fieldsValues, getTaxAmountField2()));

        List<F024FormDataAmount> retVal = new ArrayList<F024FormDataAmount>();
        retVal.add(formData);
        return retVal;
    }

    /**
     * Turns the NameData list from getFields into a name-to-value map. If two entries share a
     * name, the later one wins.
     */
    Map<String, String> getFieldsValues(EntityManager em, Long fnoId, List<String> fieldNames) {
        List list = getFields(em, fnoId, fieldNames);
        Map<String, String> retVal = new HashMap<String, String>();
        for (Object aList : list) {
            NameData data = (NameData) aList;
            if ((data.getData() != null) && (data.getData().length() > 0)) {
                retVal.put(data.getName(), data.getData());
            }
        }
        return retVal;
    }

    Long getLongFieldValue(Map<String, String> fieldsDatas, String fieldName) {
        String data = fieldsDatas.get(fieldName);
        return getLongValue(data);
    }
}
