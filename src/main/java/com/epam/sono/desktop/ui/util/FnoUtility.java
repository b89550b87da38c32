package com.epam.sono.desktop.ui.util;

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
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.entity.validation.ValidateDescriptor;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Fno Utility class.
 */
public class FnoUtility {

    private FnoUtility() {
    }

    /**
     * Replace codes in fno with localization data.
     * @param fno - {@link FNO}
     * @param holder - localization {@link LocalisationItems}
     * @param language - chosen {@link Localizations}
     */
    public static void replaceNamesInFno(FNO fno, LocalisationItems holder, Localizations language) {
        // Does nothing when either the FNO or the localization holder is null.
        if (fno != null && holder != null) {
            FnoLabelsLocalizer fnoLabelsLocalizer = new FnoLabelsLocalizer(holder, language);
            fnoLabelsLocalizer.localizeFno(fno);
        }
    }

    /**
     * Performs row fields collecting into respective sheets.
     * @param fnoModel - {@link FNO}
     */
    public static void performRowFieldsCorrection(FNO fnoModel) {
        if (fnoModel == null) {
            return;
        }
        // Define MainForm fields.
        MainForm mainForm = fnoModel.getMainForm();
        // A null main form is allowed here, since the Form overload ignores null; the return below
        // then skips the attachments.
        performRowFieldsCorrection(mainForm);
        if (mainForm == null) {
            return;
        }

        // Define attach forms fields.
        for (AttachmentForm attach : mainForm.getAttachmentForms()) {
            performRowFieldsCorrection(attach);
            // Define additional forms.
            for (AdditionalForm additional : attach.getAdditionalForms()) {
                performRowFieldsCorrection(additional);
            }
        }
    }

    /**
     * Performs row fields collecting into respective sheets.
     * @param form - {@link Form} which fields must be corrected into sheets from rows
     */
    public static void performRowFieldsCorrection(Form form) {
        if (form != null) {
            SheetGroup sheetGroup = form.getSheetGroup();
            if (sheetGroup != null) {
                List<Sheet> sheets = sheetGroup.getSheets();
                // A null sheet group or an empty sheet list leaves the form unchanged.
                if (sheets != null && sheets.size() > 0) {
                    for (Sheet sheet : sheets) {
                        performRowFieldsCorrection(sheet);
                    }
                }
            }
        }
    }

    /**
     * Performs row fields collecting into respective sheets.
     * @param sheet - {@link Sheet} which fields must be corrected from rows
     */
    public static void performRowFieldsCorrection(Sheet sheet) {
        // Collect all fields.
        if (sheet != null) {
            List<Row> rows = sheet.getRows();
            Set<Field> sheetFields = sheet.getFields();
            // Fields from every row are merged into the sheet's own field set. Because it is a
            // Set, fields already present are not added twice. Nothing is merged when the sheet
            // has no field set.
            if (rows != null && rows.size() > 0 && sheetFields != null) {
                // A field's hash holds its form, sheet and row position, which a form just read or received may have
                // set after its fields entered the set: the set takes them again under their final hash
                Set<Field> current = new LinkedHashSet<Field>(sheetFields);
                sheetFields.clear();
                sheetFields.addAll(current);
                for (Row row : rows) {
                    Set<Field> fields = row.getFields();
                    sheet.getFields().addAll(fields);
                }
            }
        }
    }

    /**
     * Nullify {@link FNO} identifiers.
     * @param fno - {@link FNO}
     */
    public static void nullifyIDs(FNO fno) {
        // Clears ids across the whole FNO tree: forms, sheet groups, sheets, fields, validate
        // descriptors, rows, view items and scripts.
        if (fno != null) {
            fno.setId(null);
            MainForm mainForm = fno.getMainForm();
            nullifyIDs(mainForm);
            // With a null main form only the FNO id and the script ids are cleared.
            if (mainForm != null) {
                List<AttachmentForm> attachments = mainForm.getAttachmentForms();
                for (AttachmentForm attachment : attachments) {
                    nullifyIDs(attachment);
                    List<AdditionalForm> additionals = attachment.getAdditionalForms();
                    for (AdditionalForm additional : additionals) {
                        nullifyIDs(additional);
                    }
                }
            }
            // The script set must be non-null, since the Set overload iterates it directly.
            nullifyIDs(fno.getScriptList());
        }
    }

    /**
     * Nullify {@link Form} identifiers.
     * @param form - {@link Form}
     */
    public static void nullifyIDs(Form form) {
        if (form != null) {
            form.setId(null);
            SheetGroup group = form.getSheetGroup();
            if (group != null) {
                group.setId(null);
                List<Sheet> sheets = group.getSheets();
                // The sheet list must be non-null once a sheet group exists.
                for (Sheet sheet : sheets) {
                    nullifyIDs(sheet);
                }
            }
        }
    }

    /**
     * Nullify {@link Sheet} identifiers.
     * @param sheet - {@link Sheet}
     */
    public static void nullifyIDs(Sheet sheet) {
        if (sheet != null) {
            sheet.setId(null);
            // The field, row and view item collections and each field's validate descriptor map
            // must be non-null.
            Set<Field> fields = sheet.getFields();
            for (Field field : fields) {
                field.setId(null);
                Collection<ValidateDescriptor> validateDescriptors = field.getValidateDescriptors().values();
                for (ValidateDescriptor validateDescriptor : validateDescriptors) {
                    validateDescriptor.setId(null);
                }
            }
            List<Row> rows = sheet.getRows();
            for (Row row : rows) {
                row.setId(null);
            }
            Set<ViewItem> viewItems = sheet.getViewItems();
            for (ViewItem viewItem : viewItems) {
                viewItem.setId(null);
            }
        }
    }

    /**
     * Nullify {@link Script} identifiers.
     * @param scripts - {@link Script} set
     */
    public static void nullifyIDs(Set<Script> scripts) {
        for (Script script : scripts) {
            script.setId(null);
        }
    }

}
