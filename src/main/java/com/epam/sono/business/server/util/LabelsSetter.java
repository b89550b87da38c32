/*
 * Fills the display texts of an FNO form tree from a map of localized strings keyed by numeric
 * code. setLabels walks the main form, each attachment form and each additional form under it. It
 * sets each form title and hands every form to replaceInPages, which sets sheet titles, field
 * hints and labels, validation error messages and label view items. All objects are changed in
 * place and nothing is returned.
 */
package com.epam.sono.business.server.util;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.validation.ValidateDescriptor;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class LabelsSetter {

    /**
     * Only items whose code is non-null are touched. For titles, hints, labels and label values,
     * the map lookup result is stored unchecked, so a code missing from labels sets that text to
     * null.
     */
    public static void setLabels(FNO fno, Map<Long,String> labels) {
        MainForm mainForm = fno.getMainForm();
        if (mainForm.getTitleCode() != null ) {
            mainForm.setTitle(labels.get(mainForm.getTitleCode()));
        }
        replaceInPages(mainForm, labels);
        List<AttachmentForm> attFormList = mainForm.getAttachmentForms();
        // Additional forms are reached only through their attachment form, so each attachment is
        // processed before its own additional forms.
        for (AttachmentForm attForm: attFormList) {
            if (attForm.getTitleCode() != null) {
                attForm.setTitle(labels.get(attForm.getTitleCode()));
            }
            replaceInPages(attForm, labels);
            List<AdditionalForm> addFormList = attForm.getAdditionalForms();
            for (AdditionalForm addForm: addFormList) {
                if (addForm.getTitleCode() != null) {
                    addForm.setTitle(labels.get(addForm.getTitleCode()));
                }
                replaceInPages(addForm,labels);
            }
        }
    }

    /**
     * Works on each sheet of the form's sheet group in three passes: the sheet's own fields, then
     * the fields held by its rows, then its view items. A field found both in the sheet's field
     * set and in a row gets the same texts written twice.
     */
    private static void replaceInPages(Form form, Map<Long,String> labels) {
        List<Sheet> pages = form.getSheetGroup().getSheets();

        for (Sheet page: pages) {
            if (page.getTitleCode() != null) {
                page.setTitle(labels.get(page.getTitleCode()));
            }            
            Set<Field> fields = page.getFields();
            for (Field field : fields) {
                if (field.getHintCode() != null) {
                    field.setHint(labels.get(field.getHintCode()));
                }
                if (field.getLabelCode() != null) {
                    field.setLabel(labels.get(field.getLabelCode()));
                }
                
                Map<String, ValidateDescriptor> descs = field.getValidateDescriptors();
                // Unlike titles and labels, an error message is replaced only when both the
                // message code and its translation exist. A descriptor therefore keeps its current
                // message if the map has no entry for the code.
                if (descs != null) {
                    for (ValidateDescriptor descriptor : descs.values()) {
                        Long mCode = descriptor.getMessageCode();
                        if (mCode != null) {
                            String localizedLabel = labels.get(mCode);
                            if (localizedLabel != null) {
                                descriptor.setErrorMessage(localizedLabel);
                            }
                        }
                    }
                }
            }
            List<Row> rowItems = page.getRows();
            for (Row row: rowItems) {
                Set<Field> rowFields = row.getFields();
                for (Field rowField: rowFields) {
                    if (rowField.getHintCode() != null) {
                        rowField.setHint(labels.get(rowField.getHintCode()));
                    }
                    if (rowField.getLabelCode() != null) {
                        rowField.setLabel(labels.get(rowField.getLabelCode()));
                    }
                    // Row fields follow the same message rule as sheet fields: a missing
                    // translation leaves the descriptor's message unchanged.
                    Map<String, ValidateDescriptor> descs = rowField.getValidateDescriptors();
                    if (descs != null) {
                        for (ValidateDescriptor descriptor : descs.values()) {
                            Long mCode = descriptor.getMessageCode();
                            if (mCode != null) {
                                String localizedLabel = labels.get(mCode);
                                if (localizedLabel != null) {
                                    descriptor.setErrorMessage(labels.get(mCode));
                                }
                            }
                        }
                    }
                }
            }
            Set<ViewItem> viewItems = page.getViewItems();
            for (ViewItem viewItem : viewItems) {
                 // Only view items of type LABEL are cast to Label and given a value; other view
                 // item types are left as they are. The cast relies on every LABEL item being a
                 // Label instance.
                 if (viewItem.getType().equals(ViewItemType.LABEL)) {
                     Label textItem = (Label)viewItem;
                     if (textItem.getValueCode() != null) {
                         textItem.setValue(labels.get(textItem.getValueCode()));
                     }
                }
            }
        }
    }
}
