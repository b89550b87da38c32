/*
 * Type-safe enumeration of the three languages in which names are entered (RUS, EN and KAZ), built
 * on AbstractEnum rather than a Java enum, with each constant carrying the Locale it stands for.
 * values() and valueOf delegate to AbstractEnum's class-based lookups. XML conversion goes through
 * AbstractEnumAdapter, and Hibernate reaches the class through ENUM_CLASS.
 */
package com.epam.sono.business.entity.tax;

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

@XmlType(name = "dataEntryLanguageEnumType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/tax")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "dataEntryLanguageEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class DataEntryLanguageEnum extends AbstractEnum {

    private static final long serialVersionUID = -3792872573089705519L;

    /**
     * Only the language and country of the source locale are kept, so any variant is dropped;
     * getLocale rebuilds a Locale from these two parts.
     */
    private LocaleWrapper locale;

    /**
     * Класс реализации. Используется в аннотации hibernate.
     * {@value} <i>Для внутреннего использования</i>
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.DataEntryLanguageEnum";

    /**
     * The locale must not be null, since its getLanguage() and getCountry() are read immediately.
     */
    protected DataEntryLanguageEnum(String name, Locale locale) {
        super(name);
        this.locale = new LocaleWrapper(locale.getLanguage(), locale.getCountry());
    }

    /**
     * The constants are created during class initialisation from LocaleUtil's locales, so those
     * must already be set when this class loads.
     */
    public static final DataEntryLanguageEnum RUS = new DataEntryLanguageEnum("RUS", LocaleUtil.RUS_LOCALE);

    public static final DataEntryLanguageEnum EN = new DataEntryLanguageEnum("EN", LocaleUtil.ENG_LOCALE);

    public static final DataEntryLanguageEnum KAZ = new DataEntryLanguageEnum("KAZ", LocaleUtil.KAZ_LOCALE);

    /**
     * @see AbstractEnum#values(Class)
     */
    public static DataEntryLanguageEnum[] values() {
        return AbstractEnum.values(DataEntryLanguageEnum.class);
    }

    /**
     * @see AbstractEnum#valueOf(Class, String)
     */
    public static DataEntryLanguageEnum valueOf(String name) {
        return AbstractEnum.valueOf(DataEntryLanguageEnum.class, name);
    }

    /**
     * Returns a Locale rebuilt from the stored language and country, not the object passed to the
     * constructor.
     */
    public java.util.Locale getLocale() {
        return locale.toLocale();
    }

}
