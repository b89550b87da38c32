/*
 * Reference entity for the kinds of conversion-list action, read from CONVERSION_LIST_ACTION_TYPE
 * with an id, Russian and Kazakh names and an object type. It mirrors AdministrationActionType:
 * numeric constants name the action codes, and toString picks the name for the current locale.
 */
package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Таблица "CONVERSION_LIST_ACTION_TYPE"
 */
@Entity
@Table(name = "CONVERSION_LIST_ACTION_TYPE")
public class ConversionActionType implements Identifiable {
    private static final long serialVersionUID = 3675673554735103402L;

    /**
     * Codes 1 to 12 are declared int and 13 to 14 long. Boxing an int code gives an Integer, which
     * Long.equals never treats as equal to a Long id, so convert to long before comparing.
     */
    public static final int DRAFT_VIEW = 1;
    public static final int DRAFT_IMPORT = 2;
    public static final int DRAFT_SAVE = 3;
    public static final int DRAFT_DELETE = 4;
    public static final int DRAFT_CONFIRM = 5;
    public static final int DRAFT_LOG_VIEW = 6;
    public static final int ACTIVE_LIST_VIEW = 7;
    public static final int ACTIVE_LIST_LOG_VIEW = 8;
    public static final int LIST_PER_LIST_VIEW = 9;
    public static final int LIST_PER_VIEW = 10;
    public static final int SUBJ_LIST_VIEW = 11;
    public static final int SUBJ_VIEW = 12;
    public static final long OPER_JOURNAL_VIEW = 13;
    public static final long OPER_JOURNAL_PRINT = 14;

    /**
     * Первичный ключ
     */
    private Long id;

    /**
     * Наименование на русском языке
     */
    private String nameRus;

    /**
     * Наименование на казахском языке
     */
    private String nameKaz;
    
    /**
     * Тип объекта
     */
    private String typeObject;

    /**
     * No-argument constructor for the persistence provider.
     */
    public ConversionActionType() {
    }

    /**
     * Sets all four properties directly; no argument is checked for null.
     */
    public ConversionActionType(final Long id, final String nameRus,
                                   final String nameKaz, final String typeObject) {
        this.id = id;
        this.nameRus = nameRus;
        this.nameKaz = nameKaz;
        this.typeObject = typeObject;
    }

    /**
     * Первичный ключ
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Наименование на русском языке
     */
    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return this.nameRus;
    }

    public void setNameRus(final String nameRus) {
        this.nameRus = nameRus;
    }

    /**
     * Наименование на казахском языке
     */
    @Column(name = "NAME_KAZ", nullable = true)
    public String getNameKaz() {
        return this.nameKaz;
    }

    public void setNameKaz(final String nameKaz) {
        this.nameKaz = nameKaz;
    }

    /**
     * Тип объекта
     */
    @Column(name = "TYPE", nullable = true)
    public String getTypeObject() {
        return typeObject;
    }

    public void setTypeObject(final String typeObject) {
        this.typeObject = typeObject;
    }

    /**
     * Returns nameKaz when LocaleUtil reports a Kazakh locale and nameRus otherwise; both columns
     * are nullable, so the result can be null.
     */
    @Override
    public String toString() {
        return LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? getNameKaz() : getNameRus();
    }
}
