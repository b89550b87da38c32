/*
 * JAXB-bindable form of a Locale that keeps only the language and country, uses field access, and
 * rebuilds a Locale through toLocale.
 */
package com.epam.sono.business.entity.common.mapping.wrappers;

import java.io.Serializable;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper class for java.util.Locale objects: language and country only.
 */
@XmlType(name = "localeWrapperType", namespace = "http://sono.example/kaz-pnk/sono/entity/wrapper")
@XmlAccessorType(XmlAccessType.FIELD)
public class LocaleWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lang;
    private String country;

    public LocaleWrapper() {
    }

    public LocaleWrapper(String lang, String country) {
        this.lang = lang;
        this.country = country;
    }

    public LocaleWrapper(Locale locale) {
        // Script and variant are dropped, so de_DE_POSIX comes back as de_DE.
        this(locale.getLanguage(), locale.getCountry());
    }

    public String getLang() {
        return lang;
    }

    public String getCountry() {
        return country;
    }

    public Locale toLocale() {
        // Locale.getCountry returns an empty string rather than null, so a wrapper built from a
        // Locale always takes the two-argument branch.
        return country == null ? new Locale(lang) : new Locale(lang, country);
    }
}
