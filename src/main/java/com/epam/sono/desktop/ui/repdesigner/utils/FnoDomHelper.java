/*
 * Collects Field objects from the FNO document model by walking form, sheet group, sheets and
 * rows. getFormField gathers all fields of a form and recurses from a main form into its
 * attachment forms and from an attachment form into its additional forms. getFieldsByName filters
 * that collection, taken from the main form, by field name. getSimilarFields instead searches the
 * sibling sheets of a field's own sheet group for fields with the same name. No state is kept
 * between calls; each call builds and returns a new collection.
 */
package com.epam.sono.desktop.ui.repdesigner.utils;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetGroup;
import com.epam.sono.business.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FnoDomHelper {

    /**
     * The field must be non-null. Only each sheet's own field set is searched, not row fields, and
     * the field itself is included when its sheet's set holds it. Example: "A1" on sheet 2 of a
     * three-sheet group, with "A1" also on sheets 1 and 3, yields three entries. The result is an
     * empty list when the field has no sheet or the sheet has no group.
     */
    public static List<Field> getSimilarFields(Field field) {
        List<Field> res = new ArrayList<Field>();
        Sheet sheet = field.getSheet();
        if (sheet != null) {
            SheetGroup sheetGroup = sheet.getSheetGroup();
            if (sheetGroup != null) {
                List<Sheet> sheets = sheetGroup.getSheets();
                for (Sheet sh : sheets) {
                    Set<Field> fields = sh.getFields();
                    for (Field f : fields) {
                        if (f.getFieldName().equals(field.getFieldName())) {
                            res.add(f);
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * The result is empty when StringUtil.isEmptyString reports the name empty or when fno is
     * null. Because getFormField recurses from the main form, fields of attachment and additional
     * forms are matched too. The order follows HashSet iteration, so it is not fixed.
     */
    public static List<Field> getFieldsByName(FNO fno, String fieldName) {
        List<Field> res = new ArrayList<Field>();
        if (StringUtil.isEmptyString(fieldName) || (fno == null)) {
            return res;
        }
        Form form = fno.getMainForm();
        if (form != null) {
            Set<Field> fields = getFormField(form);
            for (Field field : fields) {
                // Null entries in the collected set are skipped before their name is read.
                if (field != null && field.getFieldName().equals(fieldName)) {
                    res.add(field);
                }
            }
        }
        return res;
    }

    /**
     * For each non-null sheet, the sheet's own fields and the fields of each non-null row are
     * merged and then added to the result. Entries that are equal under the set's equality
     * collapse into one. A null form gives an empty set.
     */
    public static Set<Field> getFormField(Form form) {
        Set<Field> res = new HashSet<Field>();
        if (form == null) {
            return res;
        }
        SheetGroup group = form.getSheetGroup();
        if (group != null) {
            List<Sheet> sheetList = group.getSheets();
            if (sheetList != null) {
                for (Sheet sheet : sheetList) {
                    if (sheet != null) {
                        Set<Field> fieldSet = sheet.getFields();
                        // A sheet without a field set still contributes its row fields through
                        // this fresh set.
                        if (fieldSet == null) {
                            fieldSet = new HashSet<Field>();
                        }
                        List<Row> rowList = sheet.getRows();
                        if (rowList != null) {
                            for (Row row : rowList) {
                                if (row != null) {
                                    Set<Field> set = row.getFields();
                                    for (Field field : set) {
                                        fieldSet.add(field);
                                    }
                                }
                            }

                        }
                        for (Field field : fieldSet) {
                            res.add(field);
                        }
                    }
                }
            }
        }
        // Nested forms are added after the form's own sheets. A main form adds its attachment
        // forms, and each of those adds its additional forms, so a main form yields fields from
        // all three levels. A form of neither type adds nothing further.
        if (form instanceof MainForm) {
            List<AttachmentForm> list = ((MainForm) form).getAttachmentForms();
            if (list != null) {
                for (AttachmentForm attachmentForm : list) {
                    Set<Field> fields = getFormField(attachmentForm);
                    for (Field field : fields) {
                        res.add(field);
                    }
                }
            }
        } else if (form instanceof AttachmentForm) {
            List<AdditionalForm> additionalForms = ((AttachmentForm) form).getAdditionalForms();
            if (additionalForms != null) {
                for (AdditionalForm addForm : additionalForms) {
                    Set<Field> fields = getFormField(addForm);
                    for (Field field : fields) {
                        res.add(field);
                    }
                }
            }
        }
        return res;
    }
}
