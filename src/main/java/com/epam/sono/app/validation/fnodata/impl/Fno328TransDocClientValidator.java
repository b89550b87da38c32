/*
 * Checks, in form form_328_01 on sheet page_328_01_02, that each child row under a row with a
 * non-blank order_n_a value has its transport document series and date filled in together. It adds
 * one error per child row that has only one of the two. validate stores the form, clears the
 * shared error list and calls validateTransDocData, which reports through addTransDocError with
 * the row's order value as the parameter.
 */
package com.epam.sono.app.validation.fnodata.impl;

import com.epam.sono.app.validation.fnodata.api.error.FnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.error.IFnoClientValidatorError;
import com.epam.sono.app.validation.fnodata.api.validator.AbstractFnoClientValidator;
import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.FnoValidateKeyHolder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

public class Fno328TransDocClientValidator extends AbstractFnoClientValidator {

    private FnoData fnoData;

    /**
     * The same instance is cleared and returned by every validate call.
     */
    private Collection<IFnoClientValidatorError> errors = new ArrayList<>();

    public Fno328TransDocClientValidator() {
    }

    @Override
    public Collection<IFnoClientValidatorError> validate(FnoData fnoData) {
        this.fnoData = fnoData;
        errors.clear();
        validateTransDocData();
        return errors;
    }

    private void validateTransDocData() {

        // Without form_328_01 nothing is checked and validate returns an empty collection.
        FormData formData = getFormDataByName(fnoData, "form_328_01");
        if (formData != null) {

            for (SheetGroupData sgd : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sgd.getSheetDatas()) {
                    // Only page_328_01_02 is checked; the other sheets of the form are skipped.
                    if (!sheetData.getName().equals("page_328_01_02")){
                        continue;
                    }
                    for (RowData rowData: sheetData.getRowDatas()) {
                        FieldData order = findFieldDataInRowByName(rowData, "order_n_a");
                        // Rows with a missing or blank order number are skipped entirely, so their
                        // child rows are never checked even when half-filled.
                        if (order!= null && !StringUtil.isEmptyStringTrim(order.getData())) {
                            for (ChildRowData childRowData: rowData.getChildRowDatas()) {
                                // Серия и дата транспортного документа должны быть заполнены вместе
                                FieldData serie = null;
                                FieldData date = null;
                                for (FieldData fieldData: childRowData.getFieldDatas()) {
                                    String fieldName = fieldData.getName();
                                    String fieldValue = fieldData.getData();
                                    // Series and date are tested with isEmptyString, while the
                                    // order number above is tested with isEmptyStringTrim. If a
                                    // child row repeats a field, the last non-empty value is kept.
                                    if ("transdoc_serie".equals(fieldName) && !StringUtil.isEmptyString(fieldValue)){
                                        serie = fieldData;
                                    } else if("transdoc_date".equals(fieldName) && !StringUtil.isEmptyString(fieldValue)){
                                        date = fieldData;
                                    }
                                }
                                // Both filled or both empty is accepted; when only one is present,
                                // the error names the absent one. Example: date set and series
                                // empty gives an error for transdoc_serie carrying the row's order
                                // value.
                                if (serie==null && date!=null){
                                    addTransDocError(order.getData(), "transdoc_serie");
                                } else if (serie != null && date == null) {
                                    addTransDocError(order.getData(), "transdoc_date");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the missing field to its key and message pair; any other field name throws
     * IllegalStateException.
     */
    private void addTransDocError(String order, String errorField) {

        ResourceKeyHolder key;
        ResourceKeyHolder message;
        if ("transdoc_serie".equals(errorField)) {
            key = FnoValidateKeyHolder.FNO_VALIDATE_TRANS_DOC_SERIE_FIELD;
            message = FnoValidateKeyHolder.FNO_VALIDATE_TRANS_DOC_SERIE_ERROR_IS_EMPTY;
        } else if ("transdoc_date".equals(errorField)) {
            key = FnoValidateKeyHolder.FNO_VALIDATE_TRANS_DOC_DATE_FIELD;
            message = FnoValidateKeyHolder.FNO_VALIDATE_TRANS_DOC_DATE_ERROR_IS_EMPTY;
        } else {
            throw new IllegalStateException(MessageFormat.format("fieldName={1} is not supported", errorField));
        }
        Object param = order;

        LOGGER.debug("addTransDocError, key={}, message={}, param={}", key.name(), message.name(), param);
        errors.add(new FnoClientValidatorError(key, message, param));
    }
}
