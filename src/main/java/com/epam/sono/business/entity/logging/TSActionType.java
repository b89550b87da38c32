package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник типов действий, выполняемых пользователями системы
 * 
 */
@Entity
@Table(name="TS_ACTION_TYPE")
public class TSActionType implements Identifiable{

	private static final long serialVersionUID = -1459661051810754128L;
	
	/**
	 * These are ids of rows in TS_ACTION_TYPE. The id is assigned rather than generated, so each
	 * constant must match an existing row.
	 */
	public static final long DECL_VIEW_HISTORY = 1;
	public static final long DECL_VIEW_REJECT_REASON = 2;
	public static final long DECL_PRINT = 3;
	public static final long DECL_FIND = 4;
	public static final long DECL_PAPER = 5;
	public static final long DECL_PROCESS = 6;
	public static final long DECL_CORRECT_SUMS = 7;
	public static final long RECL_CREATE = 8;
	public static final long RECL_RECALL = 9;
	public static final long RECL_FIND = 10;
	public static final long RECL_PRINT = 11;
	public static final long INCOMING_DECL_ACCEPT_ON_PAPER = 12;

    private Long id;
    private String nameRus;
    private String nameKaz;

    /**
     * Конструктор
     */
    public TSActionType() {
    }

    /**
     * Конструктор
     *
     * @param id Идентификатор типа действия
     * @param nameRus Название типа действия на русском
     * @param nameKaz Название типа действия на казахском
     */
    public TSActionType(Long id, String nameRus, String nameKaz) {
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
