/*
 * Maps java.util.Locale to a LocaleWrapper that holds its language and country codes for JAXB, and
 * back again.
 */
package com.epam.sono.business.entity.common.mapping.adapters;

import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;

import java.util.Locale;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter for serializing/de-serializing java.util.Locale objects.
 */
public class LocaleAdapter extends XmlAdapter<LocaleWrapper, Locale> {
    @Override
    public LocaleWrapper marshal(Locale locale) throws Exception {
        // A null locale, or one with neither code, gives no wrapper at all, so nothing is written
        // for it.
        if (locale == null
                || (locale.getLanguage() == null && locale.getCountry() == null)) {
            return null;
        }
        return new LocaleWrapper(locale.getLanguage(), locale.getCountry());
    }

    @Override
    public Locale unmarshal(LocaleWrapper wrapper) throws Exception {
        if (wrapper == null
                || (wrapper.getLang() == null && wrapper.getCountry() == null)) {
            return null;
        }

        // Without a country, the one-argument constructor builds a language-only locale; for
        // example, lang "en" with no country gives the locale "en".
        if (wrapper.getCountry() == null) {
            return new Locale(wrapper.getLang());
        } else {
            return new Locale(wrapper.getLang(), wrapper.getCountry());
        }
    }
}
