/*
 * Static helpers that walk an FNO form model, from the main form through its attachment forms and
 * their additional forms down to sheets and rows. Two methods change the model in place: they drop
 * scripts with empty text, and they merge each row's fields into its sheet's field set. Two others
 * build name-to-field maps for lookup. The Form overload of performRowFieldsCorrection quietly
 * skips missing parts, while the map builders expect a fully populated structure.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Methods that can be useful for FNO_DOM.
 *
 */
public class FnoDomHelper {

    /**
     * Removes all null or empty scripts from the FNO_DOM.
     *
     * @param fno - FNO_DOM for which correction is needed
     */
    public static void cleanupScripts(FNO fno) {
        if (fno == null) {
            return;
        }

        Set<Script> scripts = fno.getScriptList();
        if (scripts != null && scripts.size() > 0) {
            // Empty scripts are collected first and removed afterwards, because removing from the
            // set while iterating over it would throw ConcurrentModificationException.
            Set<Script> scriptsToDelete = new HashSet<Script>();
            for (Script script : scripts) {
                if (StringUtil.isEmptyString(script.getScript())) {
                    scriptsToDelete.add(script);
                }
            }
            if (scriptsToDelete.size() > 0) {
                scripts.removeAll(scriptsToDelete);
                // The same set instance is passed back, so the setter sees the pruned set.
                fno.setScriptList(scripts);
            }
        }
    }

    /**
     * Adds the fields of all rows to the fields of their sheets, for the main form,
     * its attachments and their additional forms.
     * @param fnoModel model to perform correction.
     */
    public static void performRowFieldsCorrection(FNO fnoModel) {
        if (fnoModel == null) {
            return;
        }

        // check main forms
        MainForm mainForm = fnoModel.getMainForm();
        // The main form is corrected first, then each attachment followed by that attachment's
        // additional forms.
        performRowFieldsCorrection(mainForm);
        // now attachments and additional forms
        for (AttachmentForm attach : mainForm.getAttachmentForms()) {
            performRowFieldsCorrection(attach);
            for (AdditionalForm additional : attach.getAdditionalForms()) {
                performRowFieldsCorrection(additional);
            }
        }
    }

    /**
     * Returns quietly when the form, its sheet group or its sheet list is null or empty. Otherwise
     * each sheet is corrected in list order.
     */
    public static void performRowFieldsCorrection(Form form) {
        if (form == null) {
            return;
        }
        SheetGroup sheetGroup = form.getSheetGroup();
        if (sheetGroup == null) {
            return;
        }

        List<Sheet> sheets = sheetGroup.getSheets();
        if (sheets == null || sheets.size() <= 0) {
            return;
        }

        for (Sheet sheet : sheets) {
            performRowFieldsCorrection(sheet);
        }
    }

    public static void performRowFieldsCorrection(Sheet sheet) {
        if (sheet == null) {
            return;
        }

        List<Row> rows = sheet.getRows();
        // The sheet's own field set is extended in place. Because it is a Set, a field already
        // present, by Field equality, is not added twice.
        Set<Field> sheetFields = sheet.getFields();

        // If the sheet has no field set, the row fields are not merged, and setFields below
        // receives the null set unchanged.
        if (rows != null && rows.size() > 0 && sheetFields != null) {
            for (Row row : rows) {
                Set<Field> fields = row.getFields();
                // Rows with a null or empty field set contribute nothing and are skipped.
                if (fields == null || fields.size() <=0) {
                    continue;
                }
                sheetFields.addAll(fields);
            }
        }
        sheet.setFields(sheetFields);
    }

    /**
     * The main form's fields are collected first, then each attachment form's fields in order.
     * putAll replaces entries with the same name, so a field from a later attachment overrides an
     * earlier one, or one from the main form. Additional forms are not visited.
     */
    public static Map<String, Field> getMapFnoFields(FNO fno){
        Map<String, Field> mapFnoFields = getMapFormFields(fno.getMainForm());
        for (AttachmentForm attachmentForm : fno.getMainForm().getAttachmentForms()) {
            mapFnoFields.putAll(getMapFormFields(attachmentForm));
        }

        return mapFnoFields;
    }

    /**
     * Within one form the first field seen for a name is kept. Sheets are visited in order, and
     * within a sheet, row fields come before sheet fields. For example, if "A" appears in a row of
     * sheet 1 and in sheet 2's fields, the row's Field is kept.
     */
    public static Map<String, Field> getMapFormFields(Form form){
        Map<String, Field> mapFields = new HashMap<String, Field>();

        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            for (Row row : sheet.getRows()) {
                for (Field field : row.getFields()) {
                    if (!mapFields.containsKey(field.getFieldName())) {
                        mapFields.put(field.getFieldName(), field);
                    }
                }
            }
            for (Field field : sheet.getFields()) {
                if (!mapFields.containsKey(field.getFieldName())) {
                    mapFields.put(field.getFieldName(), field);
                }
            }
        }

        return mapFields;
    }

}
