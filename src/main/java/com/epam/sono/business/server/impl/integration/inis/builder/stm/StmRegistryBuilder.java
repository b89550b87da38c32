/*
 * Shared base for builders that turn a declaration's FnoData into an outgoing message. Subclasses
 * implement buildRegistry and use the protected helpers to flatten fields into a name-to-value map
 * and to check that required values are present. Empty text, whitespace-only text and the literal
 * string "null" are all treated as missing by checkNotNull and isNull. Validation failures raise
 * MissedDataInDeclarationException carrying NO_MANDATORY_FIELD_MSG followed by the field name.
 */
package com.epam.sono.business.server.impl.integration.inis.builder.stm;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.stm.Stm;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class StmRegistryBuilder {
    public static final String NO_MANDATORY_FIELD_MSG = "Обязательное поле не заполнено. Поле: ";
    public static final String MESSAGE_SENDED = "Расчет отправлен в ИНИС для выдачи патента. Обновите, пожалуйста, поиск уведомления.";
    public static final String NOTICE_SNR_SENDED = "Уведомление отправлено в ИНИС для обработки";
    private static final String NULL_CONST = "null";
    protected static final String TIME_FORMAT = "dd.MM.yyyy";
    /**
     * Resolves to "true"; subclasses compare flag values against it.
     */
    protected static final String TRUE = Boolean.TRUE.toString();
    /**
     * Set by a subclass's buildRegistry before the mapping helpers run, since both of them read
     * it.
     */
    protected FnoData fnoData;
    private GuidesService guidesService;

    public abstract OutgoingMessage buildRegistry(Stm stm, FnoData fnoData, Map<String, String> fnoCodes) throws Exception;

    public void setGuidesService(GuidesService guidesService) {
        this.guidesService = guidesService;
    }

    public GuidesService getGuidesService() {
        return guidesService;
    }

    /**
     * Stops at the first missing field, so the error names only that one.
     */
    protected void checkMandatoryFields(Map<String, String> sheetFields, ArrayList<String> mandatoryFields) throws MissedDataInDeclarationException {
        for (String fieldName : mandatoryFields)
            checkNotNull(sheetFields.get(fieldName), fieldName);
    }

    protected void checkNotNull(String fieldValue, String fieldName) throws MissedDataInDeclarationException {
        if (fieldValue == null || fieldValue.trim().length() == 0 || NULL_CONST.equals(fieldValue)) {
            throw new MissedDataInDeclarationException(NO_MANDATORY_FIELD_MSG + fieldName);
        }
    }

    /**
     * The dependent fields are checked only when mainFieldValue is a number above zero. "5"
     * triggers the check, "0" or "-1" skip it, and non-numeric text throws NumberFormatException.
     */
    protected void checkNotNullWithDependence(Map<String, String> fields, ArrayList<String> checkingFieldNames, String mainFieldValue) throws MissedDataInDeclarationException {
        if (!isNull(mainFieldValue)) {
            // BigDecimal.compareTo returns -1, 0 or 1, so >= 1 means strictly greater than zero;
            // "0.00" compares equal to zero and skips the check.
            if ((new BigDecimal(mainFieldValue)).compareTo(new BigDecimal(0)) >= 1) {
                for (String fieldName : checkingFieldNames)
                    if (isNull(fields.get(fieldName)))
                        throw new MissedDataInDeclarationException(NO_MANDATORY_FIELD_MSG + fieldName);
            }
        }
    }

    protected boolean isNull(String fieldValue) {
        return fieldValue == null || fieldValue.trim().length() == 0 || NULL_CONST.equals(fieldValue);
    }

    /**
     * Returns true as soon as one listed field has a value; an empty list returns false.
     */
    protected boolean appendixFilled(Map<String, String> sheetFields, ArrayList<String> appendixFieldNames) {
        for (String fieldName : appendixFieldNames)
            if (!isNull(sheetFields.get(fieldName)))
                return true;
        return false;
    }

    /**
     * Walks forms, sheet groups, sheets and fields in nesting order, and for a repeated iin keeps
     * the first value found. The duplicate test uses containsKey, so a field first stored with a
     * null value still counts as already present.
     */
    protected Map<String, String> mapFieldValuesByName(FnoData data) throws DuplicateObjectException {
        Map<String, String> result = new HashMap<String, String>();

        for (FormData formData : fnoData.getFormDatas())
            for (SheetGroupData sheetGroup : formData.getSheetGroupDatas())
                for (SheetData sheet : sheetGroup.getSheetDatas())
                    for (FieldData fieldData : sheet.getFieldDatas()) {
                        if (!result.containsKey(fieldData.getName())) {
                            result.put(fieldData.getName(), fieldData.getData());
                        } else {
                            // repeated "iin" fields are allowed, any other duplicate is an error
                            if (!"iin".equals(fieldData.getName()))
                                throw new DuplicateObjectException("Найдено более одного значения по одному названию поля: " + fieldData.getName());
                        }
                    }
        return result;
    }

    /**
     * Reads a single sheet by position, and out-of-range indexes throw IndexOutOfBoundsException.
     * A repeated name keeps the last value here, unlike mapFieldValuesByName.
     */
    protected Map<String, String> defineFieldsAsNameValue(Integer formIndex, Integer sheetGroupIndex, Integer sheetIndex) {
        Map<String, String> fields = new HashMap<String, String>();
        SheetData sheetData = fnoData.getFormDatas().get(formIndex).getSheetGroupDatas().get(sheetGroupIndex).getSheetDatas().get(sheetIndex);
        for (FieldData fieldData : sheetData.getFieldDatas())
            fields.put(fieldData.getName(), fieldData.getData());
        return fields;
    }


}
