/*
 * A closed set of interface languages built on AbstractEnum. There are two constants, and each
 * pairs a three-letter name with the language and country of a locale taken from LocaleUtil. The
 * setting entities hold one of these constants and name this class to Hibernate through
 * ENUM_CLASS. getLocale turns the stored pair back into a java.util.Locale.
 */
package com.epam.sono.business.entity.security.setting;

import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Language type for UI
 *
 */
@XmlType(namespace = "http://xmlns.example/kaz-pnk/sono/business/entity/security/setting",
        name = "settingLangTypeEnumType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "settingLangTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class SettingLangTypeEnum extends AbstractEnum {
    private static final long serialVersionUID = -4570818322138308212L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.security.setting.SettingLangTypeEnum";

    // Russian language
    public static final SettingLangTypeEnum LANG_RUS =
            new SettingLangTypeEnum("RUS", new LocaleWrapper(LocaleUtil.RUS_LOCALE.getLanguage(), LocaleUtil.RUS_LOCALE.getCountry()));
    // Kazakh language
    public static final SettingLangTypeEnum LANG_KAZ =
            new SettingLangTypeEnum("KAZ", new LocaleWrapper(LocaleUtil.KAZ_LOCALE.getLanguage(), LocaleUtil.KAZ_LOCALE.getCountry()));

    /**
     * Keeps the language and country as a wrapper rather than a Locale. The values are copied from
     * LocaleUtil when each constant is created.
     */
    private LocaleWrapper locale;

    /**
     * Protected, so code outside this package and outside subclasses cannot create values beyond
     * the declared constants.
     */
    protected SettingLangTypeEnum(String name, LocaleWrapper locale) {
        super(name);
        this.locale = locale;
    }

    /**
     * Builds a new Locale from the wrapper's language and country on every call, so no two callers
     * share an instance.
     */
    public Locale getLocale() {
        return new Locale(locale.getLang(), locale.getCountry());
    }
}
