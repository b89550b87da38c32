/*
 * Reference entity for the kinds of administrative action, read from ADMINISTRATION_ACTION_TYPE
 * with an id, Russian and Kazakh names and an object type. The long constants name numeric action
 * codes grouped by the object acted on: accounts, roles, operation date and security journal.
 * toString shows the name in the language of the current locale, so the type renders localized
 * wherever it is printed.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Таблица </br> "ADMINISTRATION_ACTION_TYPE" </br>
 *
 */
@Entity
@Table(name = "ADMINISTRATION_ACTION_TYPE")
public class AdministrationActionType implements Identifiable {
    private static final long serialVersionUID = 7459655871946006738L;
    
    /**
     * Codes are not in declaration order: ROLE_PRINT_LIST is 15 and VIEW_LOG_OPERATION is 21, both
     * declared further down, and no constant takes 18. Check the whole list before picking a new
     * value.
     */
    public static final long ACCOUNTS_SHOW_LIST = 1;
    public static final long ACCOUNT_CREATE = 2;
    public static final long ACCOUNT_SHOW = 3;
    public static final long ACCOUNT_EDIT = 4;
    public static final long ACCOUNT_BLOCK = 5;
    public static final long ACCOUNT_UNBLOCK = 6;
    public static final long ACCOUNT_DELETE = 7;
    public static final long ACCOUNTS_PRINT_LIST = 8;
    public static final long ACCOUNTS_SHOW_OPERATION = 9;

    public static final long ROLE_SHOW_LIST = 10;
    public static final long ROLE_CREATE = 11;
    public static final long ROLE_EDIT = 12;
    public static final long ROLE_DELETE = 13;
    public static final long ROLE_SHOW_OPERATION = 14;

    public static final long OPERATION_DATE_SHOW_LIST = 16;
    public static final long OPERATION_DATE_EDIT = 17;
    
    public static final long SECURITY_JOURNAL_SHOW_LIST = 19;
    public static final long SECURITY_JOURNAL_PRINT_LIST = 20;
    public static final long SECURITY_VIEW_LOG_OPERATION = 22;
    
    public static final long ROLE_PRINT_LIST = 15;
    
    public static final long ACCOUNT_RESTORE = 23;
    public static final long ACCOUNT_SAVE_LIST = 24;
    public static final long ROLE_SAVE_LIST = 25;
    
    public static final long VIEW_LOG_OPERATION = 21;
    
    /** Первичный ключ */
    private Long id;

    /** Наименование на русском языке */
    private String nameRus;

    /** Наименование на казахском языке */
    private String nameKaz;
    
    /** Тип объекта */
    private String typeObject;

    /**
     * No-argument constructor for the persistence provider, which then fills the properties
     * through the setters.
     */
    public AdministrationActionType() {
    }

    /**
     * Builds a fully populated instance; no argument is checked for null.
     */
    public AdministrationActionType(final Long id, final String nameRus,
            final String nameKaz, final String typeObject) {
        this.id = id;
        this.nameRus = nameRus;
        this.nameKaz = nameKaz;
        this.typeObject = typeObject;
    }

    /** Первичный ключ */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /** Наименование на русском языке */
    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return this.nameRus;
    }

    public void setNameRus(final String nameRus) {
        this.nameRus = nameRus;
    }

    /** Наименование на казахском языке */
    @Column(name = "NAME_KAZ", nullable = true)
    public String getNameKaz() {
        return this.nameKaz;
    }

    public void setNameKaz(final String nameKaz) {
        this.nameKaz = nameKaz;
    }

    /** Тип объекта */
    @Column(name = "TYPE", nullable = true)
    public String getTypeObject() {
        return typeObject;
    }

    public void setTypeObject(final String typeObject) {
        this.typeObject = typeObject;
    }

    /**
     * Returns nameKaz when LocaleUtil reports the current locale as Kazakh and nameRus otherwise;
     * both columns are nullable, so the result can be null.
     */
    @Override
    public String toString() {
        return LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? getNameKaz() : getNameRus();
    }
}
