/*
 * Declares a closed set of enum-like constants built on AbstractEnum, each wrapping one string
 * value. JAXB annotations bind the type to AbstractEnumAdapter for XML conversion. The values()
 * and valueOf() methods pass this class to AbstractEnum's generic helpers to list or look up the
 * constants.
 */
package com.epam.sono.business.entity.notification.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Перечисление нумератора.
 */

@XmlType(name = "searchCaseEnumType", namespace = "http://repo.example/kaz-pnk/sono/business/entity/notification/enums")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "searchCaseEnum")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public final class SearchCaseEnum extends AbstractEnum {

    /**
     * Fully qualified name of this class, kept as a plain string.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.notification.enums.SearchCaseEnum";
    /**
     * Нумератор
     */
    public static final SearchCaseEnum NI = new SearchCaseEnum("NI");
    /**
     * Локальный нумератор УОНП
     */
    public static final SearchCaseEnum NP_LOCAL = new SearchCaseEnum("NP_LOCAL");
    /**
     * Серверный нумератор УОНП
     */
    public static final SearchCaseEnum NP_SERVER = new SearchCaseEnum("NP_SERVER");
    /**
     * Таможенный нумератор ТС
     */
    public static final SearchCaseEnum KNP = new SearchCaseEnum("KNP");
    /**
     * Таможенный нумератор КНП ТС
     */
    public static final SearchCaseEnum KNP_TS = new SearchCaseEnum("KNP_TS");

    public static final SearchCaseEnum USC = new SearchCaseEnum("USC");

    /**
     * Идентификатор сериализации
     */
    private static final long serialVersionUID = 2306640494193053507L;

    /**
     * Private, so no code outside this class can create new values; the string is handed to
     * AbstractEnum.
     */
    private SearchCaseEnum(String stringValue) {
        super(stringValue);
    }

    /**
     * Delegates to AbstractEnum's class-keyed lookup.
     */
    public static SearchCaseEnum[] values() {
        return values(SearchCaseEnum.class);
    }

    /**
     * Maps a string such as "NP_LOCAL" to its constant; the result for unknown strings comes from
     * AbstractEnum.
     */
    public static SearchCaseEnum valueOf(String stringValue) {
        return valueOf(SearchCaseEnum.class, stringValue);
    }
}
