/*
 * Assigns consecutive numeric message codes to the translatable texts of a form tree and creates a
 * Russian and a Kazakh localization item for each code in a LocalisationItems holder. The texts
 * covered are form titles and descriptions, sheet titles, label values, and field hints and
 * labels. The fill methods number elements starting from a given code and return the next free
 * code, so callers chain them across the main form, its attachment forms and their additional
 * forms. The createMissing variants assign codes only to elements whose code is still null. The
 * other methods write one language's messages back into the tree by code, select items by status
 * for saving, and mark them saved afterwards, copying ids from the persisted copies.
 */
package com.epam.sono.business.entity.fnodom.localization;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.HashMap;
import java.util.Map;

public class LocalisationUtil {

    /**
     * Placeholder text stored in place of a null source text. It is read from the common bundle
     * once, when the class is initialised, with no format arguments.
     */
    public static String NO_LOCALIZATION_MESSAGE = CommonBundleHolder.getMessage(AppKeyHolder.LOCALISATION_UTIL_NO_LOCALIZATION_MESSAGE,
            new Object[0]);

    /**
     * Numbers the form's elements in a fixed order, overwriting any codes they already have, and
     * returns the next unused code. For example, with a start of 100 and one sheet holding one
     * Label and two fields: title 100, description 101, sheet title 102, label 103, first field
     * hint 104 and label 105, second field hint 106 and label 107, returning 108.
     */
    public static Long fillLocalizationItemsAndFormElementCodes(
            LocalisationItems localisationItems, Form form,
            Long startCodeNumber) {

        Long codeNumber = startCodeNumber;

        // The same source text is passed for both languages, so the Russian and Kazakh items start
        // out identical.
        addLocalization(codeNumber, form.getTitle(), form.getTitle(), localisationItems, getFormMessageType(form));
        Long titleCode = codeNumber;
        form.setTitleCode(codeNumber);
        codeNumber++;
        addLocalization(codeNumber, form.getDescripton(),
                form.getDescripton(), localisationItems, getFormMessageType(form));
        Long descriptonCode = codeNumber;
        form.setDescriptonCode(codeNumber);
        codeNumber++;

        // Without a sheet group, only the title and description get codes, so the result is the
        // start code plus 2.
        if (form.getSheetGroup() != null) {
            for (Sheet sheet : form.getSheetGroup().getSheets()) {
                addLocalization(codeNumber, sheet.getTitle(),
                        sheet.getTitle(), localisationItems,
                        LocalizationType.LABEL);
                Long sheetTitleCode = codeNumber;
                sheet.setTitleCode(codeNumber);
                codeNumber++;

                for (ViewItem viewItem : sheet.getViewItems()) {
                    // Only Label view items carry text here; other view items receive no code and
                    // no localization item.
                    if (viewItem instanceof Label) {
                        Label textItem = ((Label) viewItem);

                        addLocalization(codeNumber, textItem.getValue(),
                                textItem.getValue(), localisationItems,
                                LocalizationType.LABEL);

                        Long valueCode = codeNumber;
                        textItem.setValueCode(codeNumber);
                        codeNumber++;
                    }
                }

                for (Field field : sheet.getFields()) {
                    addLocalization(codeNumber, field.getHint(),
                            field.getHint(), localisationItems,
                            LocalizationType.LABEL);
                    Long hintCode = codeNumber;
                    field.setHintCode(codeNumber);
                    codeNumber++;

                    addLocalization(codeNumber, field.getLabel(),
                            field.getLabel(), localisationItems,
                            LocalizationType.LABEL);
                    Long labelCode = codeNumber;
                    field.setLabelCode(codeNumber);
                    codeNumber++;
                }
            }
        }
        // The returned code has not been used yet, so callers pass it on as the start code for the
        // next form.
        return codeNumber;
    }

    /**
     * A main form's title and description are typed HEADER; every other form kind gets LABEL.
     */
    public static LocalizationType getFormMessageType(Form form) {
        if (form instanceof MainForm) {
            return LocalizationType.HEADER;
        }
        return LocalizationType.LABEL;
    }

    /**
     * Both items are stored under the same key in their own language map, so the code links the
     * two translations. An item already stored at that code is replaced, because Map.put
     * overwrites the existing entry.
     */
    public static void addLocalization(Long localisationCode, String rusValue,
                                       String kazValue, LocalisationItems localisationItems,
                                       LocalizationType type) {

        LocalizationItemRUS localizationItemRUS = new LocalizationItemRUS();
        fillLocalization(localisationCode, localizationItemRUS, rusValue, type);

        localisationItems.getRusLocalisations().put(localisationCode,
                localizationItemRUS);

        LocalizationItemKZT localizationItemKZT = new LocalizationItemKZT();
        fillLocalization(localisationCode, localizationItemKZT, kazValue, type);

        localisationItems.getKazLocalisations().put(localisationCode,
                localizationItemKZT);
    }

    private static void fillLocalization(Long localisationCode,
                                         LocalizationItem localizationItem, String value,
                                         LocalizationType type) {
        // A null text becomes the placeholder message, so every created item has a non-null
        // message.
        if (value != null) {
            localizationItem.setMessage(value);
        } else {
            localizationItem.setMessage(NO_LOCALIZATION_MESSAGE);
        }
        localizationItem.setMessageCode(localisationCode);
        localizationItem.setType(type);
        // Each new item starts as STATUS_NEW, which is the status getModifiedLocalizations and
        // setSavedStatus select for saving.
        localizationItem.setStatus(LocalizationItem.STATUS_NEW);
    }

    /**
     * Traverses the main form first, then each attachment form followed directly by its additional
     * forms. The returned code is threaded through each call, so codes stay unique and contiguous
     * across the whole FNO. For example, if the main form uses 1 to 10, it returns 11, and the
     * first attachment form starts at 11.
     */
    public static Long fillLocalizationItemsAndFormElementCodesForFno(
            LocalisationItems localisationItems, FNO fno,
            Long startCodeNumber) {
        Long codeNumber = startCodeNumber;

        codeNumber = LocalisationUtil.fillLocalizationItemsAndFormElementCodes(
                localisationItems, fno.getMainForm(), codeNumber);

        for (AttachmentForm attachmentForm : fno.getMainForm()
                .getAttachmentForms()) {

            codeNumber = LocalisationUtil.fillLocalizationItemsAndFormElementCodes(
                    localisationItems, attachmentForm, codeNumber);
            for (AdditionalForm additionalForm : attachmentForm
                    .getAdditionalForms()) {

                codeNumber = LocalisationUtil.fillLocalizationItemsAndFormElementCodes(
                        localisationItems, additionalForm, codeNumber);
            }
        }

        return codeNumber;
    }

    /**
     * Uses the same traversal order as the full fill, but elements that already have a code keep
     * it and get no new items. Only gaps are numbered, starting from startCodeNumber.
     */
    public static Long createMissingLocalizationItemsAndFillFnoElementCodes(
            LocalisationItems localisationItems, FNO fno,
            Long startCodeNumber) {
        Long codeNumber = startCodeNumber;

        codeNumber = LocalisationUtil.createMissingLocalizationItemsAndFillFormElementCodes(
                localisationItems, fno.getMainForm(), codeNumber);

        for (AttachmentForm attachmentForm : fno.getMainForm()
                .getAttachmentForms()) {

            codeNumber = LocalisationUtil.createMissingLocalizationItemsAndFillFormElementCodes(
                    localisationItems, attachmentForm, codeNumber);
            for (AdditionalForm additionalForm : attachmentForm
                    .getAdditionalForms()) {

                codeNumber = LocalisationUtil.createMissingLocalizationItemsAndFillFormElementCodes(
                        localisationItems, additionalForm, codeNumber);
            }
        }

        return codeNumber;
    }

    /**
     * Checks the title, sheet titles, label values, and field hints and labels for null codes. The
     * description code is not checked or assigned here. For example, if the title already has code
     * 5 and a new field has null hint and label codes, a start of 40 gives the hint 40 and the
     * label 41, and the method returns 42.
     */
    public static Long createMissingLocalizationItemsAndFillFormElementCodes(
            LocalisationItems localisationItems, Form form,
            Long startCodeNumber) {

        Long codeNumber = startCodeNumber;

        if (form.getTitleCode() == null) {
            addLocalization(codeNumber, form.getTitle(), form.getTitle(), localisationItems, getFormMessageType(form));
            Long titleCode = codeNumber;
            form.setTitleCode(codeNumber);
            codeNumber++;
        }

        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            if(sheet.getTitleCode() == null) {
                addLocalization(codeNumber, sheet.getTitle(),
                        sheet.getTitle(), localisationItems,
                        LocalizationType.LABEL);
                Long sheetTitleCode = codeNumber;
                sheet.setTitleCode(codeNumber);
                codeNumber++;
            }

            for (ViewItem viewItem : sheet.getViewItems()) {
                if (viewItem instanceof Label) {
                    Label textItem = ((Label) viewItem);

                    if (textItem.getValueCode() == null) {
                        addLocalization(codeNumber, textItem.getValue(),
                                textItem.getValue(), localisationItems,
                                LocalizationType.LABEL);

                        Long valueCode = codeNumber;
                        textItem.setValueCode(codeNumber);
                        codeNumber++;
                    }
                }
            }

            for (Field field : sheet.getFields()) {
                if (field.getHintCode() == null) {
                    addLocalization(codeNumber, field.getHint(),
                            field.getHint(), localisationItems,
                            LocalizationType.LABEL);
                    Long hintCode = codeNumber;
                    field.setHintCode(codeNumber);
                    codeNumber++;
                }

                if (field.getLabelCode() == null) {
                    addLocalization(codeNumber, field.getLabel(),
                            field.getLabel(), localisationItems,
                            LocalizationType.LABEL);
                    Long labelCode = codeNumber;
                    field.setLabelCode(codeNumber);
                    codeNumber++;
                }
            }
        }

        return codeNumber;
    }

    /**
     * Applies one language's items, given as a code-to-item map, to every form in the same order
     * used when the codes were assigned.
     */
    public static void fillFnoWithSpecifiedLanguageLocalizations(FNO fno, Map<Long, ? extends LocalizationItem> locItems) {
        fillFormWithSpecifiedLanguageLocalizations(fno.getMainForm(), locItems);
        for (AttachmentForm attachmentForm : fno.getMainForm().getAttachmentForms()) {
            fillFormWithSpecifiedLanguageLocalizations(attachmentForm, locItems);
            for (AdditionalForm additionalForm : attachmentForm.getAdditionalForms()) {
                fillFormWithSpecifiedLanguageLocalizations(additionalForm, locItems);
            }
        }
    }

    /**
     * Replaces each text with the message stored under its code. Elements with no code, or with a
     * code missing from the map, keep their current text. The description is not touched.
     */
    public static void fillFormWithSpecifiedLanguageLocalizations(Form form,
                                                                  Map<Long, ? extends LocalizationItem> locItems) {


        if (form.getTitleCode() != null) {
            LocalizationItem locItem = locItems.get(form.getTitleCode());
            if (locItem != null) {
                form.setTitle(locItem.getMessage());
            }
        }

        // A form without a sheet group only has its title updated.
        if (form.getSheetGroup() == null) {
            return;
        }

        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            if (sheet.getTitleCode() != null) {
                LocalizationItem locItem = locItems.get(sheet.getTitleCode());
                if (locItem != null) {
                    sheet.setTitle(locItem.getMessage());
                }
            }

            for (ViewItem viewItem : sheet.getViewItems()) {
                if (viewItem instanceof Label) {
                    Label textItem = ((Label) viewItem);

                    if (textItem.getValueCode() != null) {

                        LocalizationItem locItem = locItems.get(textItem.getValueCode());
                        if (locItem != null) {
                            textItem.setValue(locItem.getMessage());
                        }
                    }
                }
            }

            for (Field field : sheet.getFields()) {
                if (field.getHintCode() != null) {
                    LocalizationItem locItem = locItems.get(field.getHintCode());
                    if (locItem != null) {
                        field.setHint(locItem.getMessage());
                    }
                }
                if (field.getLabelCode() != null) {
                    LocalizationItem locItem = locItems.get(field.getLabelCode());
                    if (locItem != null) {
                        field.setLabel(locItem.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Returns a new map holding the same item objects whose status equals the given one. The
     * status argument must not be null, since equals is called on it. Items with a null status
     * never match.
     */
    public static Map<Long, LocalizationItem> selectRusLocalizationsWithStatus(Map<Long, LocalizationItemRUS> locItems, Integer status) {
        Map<Long, LocalizationItem> result = new HashMap<Long, LocalizationItem>();
        for (Map.Entry<Long, LocalizationItemRUS> entry : locItems.entrySet()) {
            if (status.equals(entry.getValue().getStatus())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    public static Map<Long, LocalizationItem> selectKazLocalizationsWithStatus(Map<Long, LocalizationItemKZT> locItems, Integer status) {
        Map<Long, LocalizationItem> result = new HashMap<Long, LocalizationItem>();
        for (Map.Entry<Long, LocalizationItemKZT> entry : locItems.entrySet()) {
            if (status.equals(entry.getValue().getStatus())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * Collects NEW and MODIFIED items of both languages into a fresh holder, keyed by each item's
     * message code rather than its original map key. The item objects themselves are shared with
     * the source holder, so changes to them show in both.
     */
    public static LocalisationItems getModifiedLocalizations(LocalisationItems items) {
        LocalisationItems newItems = LocalisationItems.createWithEmptyMaps();
        Integer status;
        for (LocalizationItemRUS itemRus : items.getRusLocalisations().values()) {
            status = itemRus.getStatus();
            if (LocalizationItem.STATUS_MODIFIED.equals(status) || LocalizationItem.STATUS_NEW.equals(status)) {
                newItems.getRusLocalisations().put(itemRus.getMessageCode(), itemRus);
            }
        }
        for (LocalizationItemKZT itemKaz : items.getKazLocalisations().values()) {
            status = itemKaz.getStatus();
            if (LocalizationItem.STATUS_MODIFIED.equals(status) || LocalizationItem.STATUS_NEW.equals(status)) {
                newItems.getKazLocalisations().put(itemKaz.getMessageCode(), itemKaz);
            }
        }
        return newItems;
    }

    /**
     * Marks every NEW or MODIFIED item in both languages as SAVED. Items without an id take the id
     * of the item with the same message code in savedItems.
     */
    public static void setSavedStatus(LocalisationItems items, LocalisationItems savedItems) {
        Integer status;
        Map<Long, LocalizationItemRUS> savedRus = savedItems.getRusLocalisations();
        Map<Long, LocalizationItemKZT> savedKaz = savedItems.getKazLocalisations();
        LocalizationItemRUS savedItem;
        LocalizationItemKZT savedItemKaz;

        for (LocalizationItemRUS itemRus : items.getRusLocalisations().values()) {
            status = itemRus.getStatus();
            if (LocalizationItem.STATUS_MODIFIED.equals(status) || LocalizationItem.STATUS_NEW.equals(status)) {
                itemRus.setStatus(LocalizationItem.STATUS_SAVED);
                // Items that already have an id keep it. If savedItems has no entry for the code,
                // the id stays null while the status still becomes SAVED.
                if (itemRus.getId() == null) {
                    savedItem = savedRus.get(itemRus.getMessageCode());
                    if (savedItem != null) {
                        itemRus.setId(savedItem.getId());
                    }
                }
            }
        }
        for (LocalizationItemKZT itemKaz : items.getKazLocalisations().values()) {
            status = itemKaz.getStatus();
            if (LocalizationItem.STATUS_MODIFIED.equals(status) || LocalizationItem.STATUS_NEW.equals(status)) {
                itemKaz.setStatus(LocalizationItem.STATUS_SAVED);
                if (itemKaz.getId() == null) {
                    savedItemKaz = savedKaz.get(itemKaz.getMessageCode());
                    if (savedItemKaz != null) {
                        itemKaz.setId(savedItemKaz.getId());
                    }
                }
            }
        }
    }
}
