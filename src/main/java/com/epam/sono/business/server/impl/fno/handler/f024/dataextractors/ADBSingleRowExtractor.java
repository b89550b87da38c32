/*
 * Builds one amount record from a single income field, a single tax field and an optional currency
 * code field named by the subclass. Field values are read once through getFieldsValues into a
 * name-to-value map, and each amount is converted with getLongValue. The dates and tax registry
 * number passed to getFormDatas play no part. Because getFormDatas is final, a subclass can only
 * change which fields are read.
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

public abstract class ADBSingleRowExtractor extends ABaseDataExtractor {
    protected abstract String getIncomeAmountFieldName();
    protected abstract String getTaxAmountFieldName();
    protected abstract String getCurrencyCodeFieldName();

    @Override
    public final List<F024FormDataAmount> getFormDatas(EntityManager em, Long fnoId, Date startDate, Date endDate, String taxRegistryNumber) {
        List<String> fieldNames = new ArrayList<String>();
        String currencyCodeFieldName = getCurrencyCodeFieldName();
        // A null currency field name is left out of the request list rather than passed to
        // getFields.
        if (currencyCodeFieldName != null) {
            fieldNames.add(currencyCodeFieldName);
        }
        fieldNames.add(getIncomeAmountFieldName());
        fieldNames.add(getTaxAmountFieldName());
        Map<String, String> fieldsValues = getFieldsValues(em, fnoId, fieldNames);
        if (fieldNames.isEmpty()) {
            return Collections.emptyList();
        }
        F024FormDataAmount formData = new F024FormDataAmount();
        // Blank or missing values were dropped from the map, so in that case the currency code is
        // set to null.
        formData.setCurrencyCode(fieldsValues.get(currencyCodeFieldName));
        formData.setIncomeAmount(getLongFieldValue(fieldsValues, getIncomeAmountFieldName()));
        formData.setTaxAmount(getLongFieldValue(fieldsValues, getTaxAmountFieldName()));

        List<F024FormDataAmount> retVal = new ArrayList<F024FormDataAmount>();
        retVal.add(formData);
        return retVal;
    }

    /**
     * Keeps only entries with a non-empty value, keyed by field name. Entries with null or empty
     * data never reach the amount conversion as strings.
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
