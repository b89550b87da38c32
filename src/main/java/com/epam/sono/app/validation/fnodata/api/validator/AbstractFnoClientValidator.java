/*
 * Lookup helpers for validators that walk an FnoData model from form to sheet group to sheet, then
 * to field or row, matching each level by name. Single-result lookups return the first match in
 * iteration order, or null when nothing matches. getSheetDatasByName and getRowDatas instead
 * gather every sheet with the given name across all sheet groups.
 */
package com.epam.sono.app.validation.fnodata.api.validator;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFnoClientValidator implements FnoClientValidator {

    protected static final Logger LOGGER = Logger.getLogger(AbstractFnoClientValidator.class);


    /**
     * Searches only the first matching sheet; returns null when the form, the sheet or the field
     * is absent.
     */
    protected FieldData getFieldData(FnoData fnoData, String formName,
                                     String sheetName, String fieldName) {
        SheetData sheetData = getSheetDataByName(fnoData, formName, sheetName);
        if (sheetData == null) {
            return null;
        }
        for (FieldData fieldData : sheetData.getFieldDatas()) {
            if (fieldData.getName().equals(fieldName)) {
                return fieldData;
            }
        }
        return null;

    }

    /**
     * Concatenates the rows of every sheet with that name, in group order, so rows split across
     * several sheet groups are all returned.
     */
    protected List<RowData> getRowDatas(FnoData fnoData, String formName, String sheetName) {
        List<RowData> rowDatas = new ArrayList<>();
        for (SheetData sd : getSheetDatasByName(fnoData, formName, sheetName)) {
            rowDatas.addAll(sd.getRowDatas());
        }
        return rowDatas;
    }

    protected FormData getFormDataByName(FnoData fnoData, String formName) {
        for (FormData formData : fnoData.getFormDatas()) {
            // formName is the receiver, so forms with a null name are skipped.
            if (formName.equals(formData.getName())) {
                return formData;
            }
        }
        return null;
    }

    protected SheetData getSheetDataByName(FnoData fnoData, String formName, String sheetName) {
        FormData formData = getFormDataByName(fnoData, formName);
        if (formData == null) {
            return null;
        }
        for (SheetGroupData sgd : formData.getSheetGroupDatas()) {
            for (SheetData sheetData : sgd.getSheetDatas()) {
                if (sheetData.getName().equals(sheetName)) {
                    return sheetData;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the form is absent; otherwise a list that may be empty.
     */
    protected List<SheetData> getSheetDatasByName(FnoData fnoData, String formName, String sheetName) {
        FormData formData = getFormDataByName(fnoData, formName);
        if (formData == null) {
            return null;
        }
        List<SheetData> sheetDatas = new ArrayList<>();
        for (SheetGroupData sgd : formData.getSheetGroupDatas()) {
            for (SheetData sheetData : sgd.getSheetDatas()) {
                if (sheetData.getName().equals(sheetName)) {
                    sheetDatas.add(sheetData);
                }
            }
        }
        return sheetDatas;
    }

    /**
     * Static, first field in the row whose name equals fieldName; null if none.
     */
    public static FieldData findFieldDataInRowByName(RowData row, String fieldName) {
        for (FieldData field : row.getFieldDatas()) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

}
