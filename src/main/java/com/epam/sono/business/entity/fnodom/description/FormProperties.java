package com.epam.sono.business.entity.fnodom.description;

import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.localization.Localizations;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Form properties: the localizations of the form and its embedded scripts,
 * kept in insertion order.
 */
public class FormProperties {
    
    private Localizations lang;
    /**
     * Insertion order is kept and equal scripts are added only once. The getter returns this live
     * set and there is no setter, so callers add to it directly.
     */
    private Set<Script> formScripts = new LinkedHashSet<Script>();
    
    public void setLang(Localizations lang) {
        this.lang = lang;
    }

    public Localizations getLang() {
        return lang;
    }

    /**
     * @return the form scripts
     */
    public Set<Script> getFormScripts() {
        return formScripts;
    }
    
}
