/*
 * Turns an FNO definition into a FormModel whose FnoData mirrors the main form's layout with
 * default values filled in. build creates new FnoData carrying the FNO code and version and a
 * Document with an empty TaxOrg. It then walks the main form, its sheet group, the sheets and
 * their fields, creating matching data nodes through FnoDataFactory. The fnoData field is shared
 * by these private steps and replaced on every build, so each call returns a separate model.
 */
package com.epam.sono.business.server.util.form.builder.impl;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.server.util.form.builder.IBuilder;
import com.epam.sono.business.server.util.form.model.FormModel;
import com.epam.sono.business.util.StringUtil;

import java.util.List;

/**
 * Form model builds here.
 */
public final class DecisionWithdrawFromAccFormModelBuilder implements IBuilder<FormModel> {

    /**
     * Set at the start of buildFilledFnoData and read by addFormData; holds only the model under
     * construction.
     */
    private FnoData fnoData;

    private final FNO fno;

    public DecisionWithdrawFromAccFormModelBuilder(FNO fno){
        this.fno = fno;
    }

    @Override
    public FormModel build() {
        return buildFilledFnoData();
    }

    private FormModel buildFilledFnoData() {
        fnoData = FnoDataFactory.createFnoData();
        fnoData.setCode(fno.getCode());
        fnoData.setVersion(fno.getVersion());
        Document doc = new Document();
        TaxOrg taxOrg = new TaxOrg();
        doc.setTaxOrg(taxOrg);
        fnoData.setDocument(doc);
        MainForm mainForm = fno.getMainForm();
        // With no sheet group the model carries no FormData at all, only the code, version and
        // empty document.
        if (mainForm.getSheetGroup() != null) {
            addFormData(mainForm);
        }
        return new FormModel(fnoData, fno);
    }

    private FormData addFormData(Form form) {
        FormData formData = createFilledFormData(form);
        fnoData.addFormData(formData);
        return formData;
    }

    private FormData createFilledFormData(Form form) {
        FormData formData = FnoDataFactory.createFormData();
        SheetGroup sheetGroup = form.getSheetGroup();
        SheetGroupData sheetGroupData = createFilledSheetGroupData(sheetGroup);
        formData.addSheetGroup(sheetGroupData);
        formData.setName(form.getFormName());
        formData.setMultipliedNumber(form.getMultipliedNumber());
        return formData;
    }

    private SheetGroupData createFilledSheetGroupData(SheetGroup sheetGroup) {
        SheetGroupData result = FnoDataFactory.createSheetGroupData();
        // The single group is numbered 0 and its sheets take consecutive numbers in list order,
        // e.g. three sheets become 0, 1 and 2.
        result.setNumber(0);
        List<Sheet> sheets = sheetGroup.getSheets();
        int i = 0;
        for (Sheet sheet : sheets) {
            SheetData sheetData = createFilledSheetData(sheet);
            sheetData.setNumber(i);
            result.addSheetData(sheetData);
            i++;
        }
        return result;
    }

    private SheetData createFilledSheetData(Sheet sheet) {
        SheetData sheetData = FnoDataFactory.createSheetData();
        sheetData.setName(sheet.getPageName());
        for (Field field : sheet.getFields()) {
            // Only fields without a row are copied; fields that belong to a row get no FieldData
            // here.
            if (field.getRow() == null) {
                sheetData.addFieldData(createFilledFieldData(field));
            }
        }
        return sheetData;
    }

    private FieldData createFilledFieldData(Field field) {
        FieldData fieldData = FnoDataFactory.createFieldData();
        fieldData.setName(field.getFieldName());
        // The boolean result is ignored, so a field without a usable default still yields
        // FieldData with just its name.
        resetToDefault(fieldData, field);

        return fieldData;
    }

    private boolean resetToDefault(FieldData fieldData, Field field) {
        if (field == null) {
            return false;
        }
        String defaultValue = field.getDefaultValue();
        if (StringUtil.isEmptyString(defaultValue)) {
            return false;
        }
        // Only input fields receive defaults; other field kinds return false with no data set.
        if (field instanceof InputField) {
            Integer fieldLength =((InputField) field).getLength();
            // Truncates to the declared length: default "ABCDEFG" with length 4 becomes "ABCD"; a
            // null length keeps the full value.
            if ((fieldLength!= null) && (defaultValue.length() > fieldLength)) {
                defaultValue = defaultValue.substring(0, fieldLength);
            }
            fieldData.setData(defaultValue);
            return true;
        }
        return false;
    }
}
