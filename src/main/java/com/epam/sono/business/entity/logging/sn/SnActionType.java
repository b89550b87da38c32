package com.epam.sono.business.entity.logging.sn;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Справочник типов действий, выполняемых пользователями системы
 *
 */
@NamedQuery(name = SnActionType.FIND_SN_ACTION_TYPES, query = "select t from SnActionType t")
@Entity
@Table(name="SN_ACTION_TYPE")
public class SnActionType implements Identifiable{
	/**
	 * Name of the named query that loads every row of SN_ACTION_TYPE. The annotation uses this
	 * constant, so the query name and lookups stay in step.
	 */
	public static final String FIND_SN_ACTION_TYPES = "findSnActionTypes";
	/**
	 * These are ids of rows in SN_ACTION_TYPE. The id is assigned rather than generated, so each
	 * constant must match an existing row.
	 */
	public static final long SENT = 1;
	public static final long REVOKED = 2;
	public static final long CONFIRMED = 3;
	public static final long REJECTED = 4;
	public static final long VIEWED_BY_INSPECTOR = 5;
	public static final long PROCESSED = 6;
	public static final long PROTOCOL_ISSUED = 7;
	public static final long EXPORT_TO_HTML = 8;
	public static final long PRINTED = 9;

    private static final long serialVersionUID = -8533898560212512024L;
    private Long id;
    private String nameRus;
    private String nameKaz;

    /**
     * Конструктор
     */
    public SnActionType() {
    }

    /**
     * Конструктор
     *
     * @param id Идентификатор типа действия
     * @param nameRus Название типа действия на русском
     * @param nameKaz Название типа действия на казахском
     */
    public SnActionType(Long id, String nameRus, String nameKaz) {
        this.id = id;
        this.nameRus = nameRus;
        this.nameKaz = nameKaz;
    }

    /**
     * Возвращает идентификатор типа действия
     *
     * @return идентификатор типа действия
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        // There is no generator, so the caller sets the id, normally to one of the constants
        // above.
        return id;
    }

    /**
     * Устанавливает идентификатор типа действия
     *
     * @param id идентификатор типа действия
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Возвращает наименование на русском языке
     *
     * @return наименование на русском языке
     */
    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return nameRus;
    }

    /**
     * Устанавливает наименование на русском языке
     *
     * @param nameRus наименование на русском языке
     */
    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    /**
     * Возвращает наименование на казахском языке
     *
     * @return наименование на казахском языке
     */
    @Column(name = "NAME_KAZ", nullable = true)
    public String getNameKaz() {
        return nameKaz;
    }

    /**
     * Устанавливает наименование на казахском языке
     *
     * @param nameKaz наименование на казахском языке
     */
    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    /**
     * Picks the Kazakh name under a Kazakh locale and the Russian name otherwise. Both columns are
     * nullable, so this can return null.
     */
    @Override
    public String toString() {
        return (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) ? getNameKaz() : getNameRus();
    }
}
