/*
 * Pairs an FNO with its localization items for XML transfer, and writes one locale's display texts
 * into that FNO. fillFnoLocalizations puts the RUS or KZT code-to-item map from LocalisationItems
 * into locMap. It then walks the main form, each of its attachment forms, and each attachment's
 * additional forms. Along the way it sets form titles and descriptions, sheet titles, label
 * values, and field hints and labels from their codes. locMap is set again to null once the walk
 * ends.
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

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "localizedFnoType", namespace = "http://sono.example/kaz-pnk/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "localizedFno")
public class LocalizedFno implements Serializable {

    private static final long serialVersionUID = -7528660421880350784L;

    @XmlElement(name = "fno", nillable = false)
    private FNO fno;

    @XmlElement(name = "localizations", nillable = false)
    private LocalisationItems localizations;

    /**
     * Holds the selected code-to-item map only while fillFnoLocalizations runs and is null
     * otherwise, so msg can only be used inside that call.
     */
    private Map<Long, ? extends LocalizationItem> locMap;

    public LocalizedFno() {

    }

    public LocalizedFno(FNO fno, LocalisationItems holder) {
        this.fno = fno;
        this.localizations = holder;
    }

    public FNO getFno() {
        return fno;
    }

    public LocalisationItems getLocalizations() {
        return localizations;
    }

    public void setLocalizations(LocalisationItems holder) {
        this.localizations = holder;
    }

    public void setFno(FNO fno) {
        this.fno = fno;
    }

    /**
     * locale must be RUS or KZT, and localizations must be set. For any other locale, locMap stays
     * null and the first msg lookup throws NullPointerException.
     */
    public void fillFnoLocalizations(Localizations locale) {
        if (Localizations.RUS.equals(locale)) {
            locMap = localizations.getRusLocalisations();
        } else if (Localizations.KZT.equals(locale)) {
            locMap = localizations.getKazLocalisations();
        }
        fillFno();
        // Releasing the map after filling keeps the localization items from being held by this
        // object between calls.
        locMap = null;
    }

    private void fillFno() {
        MainForm main = fno.getMainForm();
        processForm(main);
        for (AttachmentForm attachment : main.getAttachmentForms()) {
            processForm(attachment);
            for (AdditionalForm additional : attachment.getAdditionalForms()) {
                processForm(additional);
            }
        }
    }

    private void processForm(Form form) {
        // Titles, sheet titles, hints and labels are always overwritten, so a code with no entry
        // blanks the text to "". The description is replaced only when its code is non-null, which
        // keeps any existing text otherwise.
        form.setTitle(msg(form.getTitleCode()));
        if (form.getDescriptonCode() != null) {
            form.setDescripton(msg(form.getDescriptonCode()));
        }
        for (Sheet sheet : form.getSheetGroup().getSheets()) {
            sheet.setTitle(msg(sheet.getTitleCode()));
            for (ViewItem viewItem : sheet.getViewItems()) {
                // Only Label view items carry localized text, and every other view item is left
                // unchanged.
                if (viewItem instanceof Label) {
                    Label textItem = (Label) viewItem;
                    textItem.setValue(msg(textItem.getValueCode()));
                }
            }
            for (Field field : sheet.getFields()) {
                field.setHint(msg(field.getHintCode()));
                field.setLabel(msg(field.getLabelCode()));
            }
        }
    }

    /**
     * Example: if the map holds code 7 with message "X", msg(7) returns "X". A code with no entry
     * returns "", so callers never receive null from a missing entry.
     */
    private String msg(Long code) {
        String result = "";
        LocalizationItem item = locMap.get(code);
        if (item != null) {
            result = item.getMessage();
        }

        return result;
    }

}
