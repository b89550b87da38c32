package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Сущность справочника действий ПСБ
 *
 */
@Entity
@Table(name = "OWN_GOODS_LIST_ACTION_TYPE")
public class OwnGoodsActionType implements Identifiable {

    /**
     * Просмотр черновика ПСБ
     */
    public static final int DRAFT_VIEW = 1;

    /**
     *Импорт черновика ПСБ
     */
    public static final int DRAFT_IMPORT = 2;

    /**
     *Сохранение черновика ПСБ
     */
    public static final int DRAFT_SAVE = 3;

    /**
     *Удаление черновика ПСБ
     */
    public static final int DRAFT_DELETE = 4;

    /**
     *Подтверждение черновика ПСБ
     */
    public static final int DRAFT_CONFIRM = 5;

    /**
     *Просмотр журнала в разделе Черновики ПСБ
     */
    public static final int DRAFT_LOG_VIEW = 6;

    /**
     *Просмотр перечня ПСБ в архиве
     */
    public static final int ACTIVE_LIST_VIEW = 7;

    /**
     *Просмотр журнала в разделе Активные перечни ПСБ
     */
    public static final int ACTIVE_LIST_LOG_VIEW = 8;

    /**
     *Просмотр объекта мониторинга в разделе перечней
     */
    public static final int LIST_PER_LIST_VIEW = 9;

    /**
     *Просмотр ПСБ в разделе Перечни
     */
    public static final int LIST_PER_VIEW = 10;

    /**
     *Просмотр перечня ПСБ в разделе перечней
     */
    public static final int SUBJ_LIST_VIEW = 11;

    /**
     *Просмотр ПСБ в разделе перечня ПСБ
     */
    public static final int SUBJ_VIEW = 12;

    /**
     *Просмотр операционного журнала в разделе ПСБ
     */
    public static final long OPER_JOURNAL_VIEW = 13;

    /**
     *Печать операционного журнала в разделе ПСБ
     */
    public static final long OPER_JOURNAL_PRINT = 14;

    /**
     * The codes above are ID values of rows in OWN_GOODS_LIST_ACTION_TYPE, and each must match the
     * row it names. DRAFT_VIEW to SUBJ_VIEW are int and the journal codes are long. Long.equals
     * given an int or long argument boxes it to Integer or to Long, and only a Long equals a Long.
     */
    private Long id;

    private String nameRus;

    private String nameKaz;

    private String typeObject;

    private static final long serialVersionUID = 2675673554725103402L;

    /**
     * No-arg constructor so JPA can instantiate the entity when loading a row.
     */
    public OwnGoodsActionType() {
    }

    public OwnGoodsActionType(Long id, String nameRus, String nameKaz, String typeObject) {
        super();
        this.id = id;
        this.nameRus = nameRus;
        this.nameKaz = nameKaz;
        this.typeObject = typeObject;
    }

    /**
     * The mapping annotations sit on the getters, so JPA uses property access and reads and writes
     * through these accessors. Annotations placed on the fields would be ignored.
     */
    @Override
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = true)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name = "TYPE", nullable = true)
    public String getTypeObject() {
        return typeObject;
    }

    public void setTypeObject(String typeObject) {
        this.typeObject = typeObject;
    }

    /**
     * Returns the Kazakh name under a Kazakh locale and the Russian one otherwise. Both columns
     * are nullable and neither falls back to the other, so the result can be null.
     */
    @Override
    public String toString() {
        if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
            return getNameKaz();
        }
        return getNameRus();
    }
}
