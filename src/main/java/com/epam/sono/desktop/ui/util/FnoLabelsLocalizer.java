/*
 * Replaces the display texts of a form tree with messages looked up by numeric code in one of two
 * localisation maps. localizeFno walks the main form, then each attachment form and its additional
 * forms. For each form it sets the title and, per sheet, the sheet title, the field hints and
 * labels, and the values of label view items. Every lookup goes through getLocalizedMessageByCode,
 * and a text is overwritten only when a non-empty message is found, so unknown codes keep the
 * existing text. With a null holder every method does nothing.
 */
package com.epam.sono.desktop.ui.util;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItem;
import com.epam.sono.business.entity.fnodom.layout.viewitem.ViewItemType;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.localization.Localizations;
import com.epam.sono.business.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fno Labels localizer.
 */
public class FnoLabelsLocalizer {

    /**
     * When this is null the maps below stay unset, and every method returns without changes; the
     * null checks keep the map lookups from running.
     */
    private LocalisationItems holder;
    /**
     * Only KZT selects the Kazakh map; any other value falls back to the Russian one.
     */
    private Localizations language;
    private Map<Long, LocalizationItemRUS> localizationsRUS;
    private Map<Long, LocalizationItemKZT> localizationsKZT;

    public FnoLabelsLocalizer(LocalisationItems holder, Localizations language) {
        this.holder = holder;
        this.language = language;

        // Both maps are read once here and shared by every lookup during the walk.
        if (holder != null) {
            this.localizationsRUS = holder.getRusLocalisations();
            this.localizationsKZT = holder.getKazLocalisations();
        }
    }

    /**
     * Localize all fno labels.
     * @param fno - {@link FNO}
     */
    public void localizeFno(final FNO fno) {
        if (fno != null && this.holder != null) {
            MainForm mainForm = fno.getMainForm();
            // Without a main form there is nothing to walk, since attachment and additional forms
            // are reached only through it.
            if (mainForm == null)
                return;
            localizeFormTitle(mainForm);
            localizePages(mainForm);

            List<AttachmentForm> attFormList = mainForm.getAttachmentForms();
            for (AttachmentForm attForm : attFormList) {
                localizeFormTitle(attForm);
                localizePages(attForm);
                List<AdditionalForm> addFormList = attForm.getAdditionalForms();
                for (AdditionalForm addForm : addFormList) {
                    localizeFormTitle(addForm);
                    localizePages(addForm);
                }
            }
        }
    }

    private void localizePages(final Form form) {
        if (form != null && this.holder != null) {
            // Each sheet gets its title first, then every field, then every view item; each text
            // is set independently, so this order does not change the result.
            List<Sheet> pages = form.getSheetGroup().getSheets();
            for (Sheet page : pages) {
                localizePageTitle(page);
                Set<Field> fields = page.getFields();
                for (Field field : fields) {
                    localizeField(field);
                }
                Set<ViewItem> viewItems = page.getViewItems();
                for (ViewItem viewItem : viewItems) {
                    localizeViewItem(viewItem);
                }
            }
        }
    }

    private void localizeFormTitle(final Form form) {
        if (form != null && this.holder != null) {
            Long code = form.getTitleCode();
            String message = getLocalizedMessageByCode(code);
            if (!StringUtil.isEmptyString(message))
                form.setTitle(message);
        }
    }

    private void localizePageTitle(final Sheet page) {
        if (page != null && this.holder != null) {
            Long code = page.getTitleCode();
            String message = getLocalizedMessageByCode(code);
            if (!StringUtil.isEmptyString(message))
                page.setTitle(message);
        }
    }

    private void localizeField(final Field field) {
        if (field != null && this.holder != null) {
            // Hint
            Long hintCode = field.getHintCode();
            String hintMessage = getLocalizedMessageByCode(hintCode);
            if (!StringUtil.isEmptyString(hintMessage))
                field.setHint(hintMessage);
            // Label
            Long labelCode = field.getLabelCode();
            String labelMessage = getLocalizedMessageByCode(labelCode);
            if (!StringUtil.isEmptyString(labelMessage))
                field.setLabel(labelMessage);
        }
    }

    private void localizeViewItem(final ViewItem viewItem) {
        if (viewItem != null && this.holder != null) {
            // Only label view items carry a value code, and other view item types are left as they
            // are. The cast relies on this type check.
            if (viewItem.getType().equals(ViewItemType.LABEL)) {
                Label textItem = (Label) viewItem;
                Long code = textItem.getValueCode();
                String message = getLocalizedMessageByCode(code);
                if (!StringUtil.isEmptyString(message))
                    textItem.setValue(message);
            }
        }
    }

    private String getLocalizedMessageByCode(final Long code) {
        String result = null;
        if (code != null && this.holder != null) {
            // Example: with KZT and code 7, the message of the Kazakh item under key 7 is
            // returned; if no item exists under that key, null is returned and the caller keeps
            // its text.
            if (this.language.equals(Localizations.KZT)) {
                LocalizationItemKZT item = localizationsKZT.get(code);
                if (item != null)
                    result = item.getMessage();
            } else {
                LocalizationItemRUS item = localizationsRUS.get(code);
                if (item != null)
                    result = item.getMessage();
            }
        }

        return result;
    }

}
