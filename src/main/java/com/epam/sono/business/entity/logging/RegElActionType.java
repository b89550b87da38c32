package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="REG_EL_ACTION_TYPE")
public class RegElActionType implements Identifiable{

	private static final long serialVersionUID = -3345941723343862809L;
	//заявка на регистрацию ИС ЭСФ
	public static final Long REQUEST_lIST_VIEW = 1L;//Просмотр перечня заявок
	public static final Long REQUEST_LIST_PRINT = 2L;//Печать перечня заявок
	public static final Long REQUEST_CREATE_NEW = 3L;//Создание заявки на регистрацию
	public static final Long REQUEST_CREATE_REPLACE = 4L;//Создание заявки на замену ключа ЭЦП
	public static final Long REQUEST_CREATE_DISMISS = 5L;//Создание заявки на снятие ИС ЭСФ с регистрационного учета
	public static final Long REQUEST_VIEW = 6L;//Просмотр заявки
	//согласование
	public static final Long AGREEMENT_LIST_VIEW = 7L;//Просмотр перечня согласования
	public static final Long AGREEMENT_LIST_PRINT = 8L;//Печать перечня согласования
	public static final Long AGREEMENT_SIGN = 9L;//Согласование заявки
	public static final Long AGREEMENT_DISMISS_REQUEST = 10L;//Возврат заявки на исправление
	public static final Long AGREEMENT_DISMISS_REG_UCHET = 11L;//Возврат заявки на снятие с регистрационного учета
	//выдача ключей
	public static final Long KEY_DELIVERY = 12L;//Выдача ключей
	public static final Long KEY_CANCEL_DELIVERY = 13L;//Отмена выдачи ключей
	public static final Long KEY_REPLACE_REQUEST = 14L;//Запрос на замену ключей
	public static final Long KEY_REPLACE_CLIENTNP = 15L;//Обработка запроса на замену ключей
	public static final Long OPER_JOURNAL_VIEW = 16L;//просмотр оперативного журнала

	/**
	 * No constant has the value 17, so the codes go from 16 to 18.
	 */
	public static final Long AGREEMENT_EXPORT = 18L;//Экспорт перечня согласования

	public static final Long EE_AGREEMENT_DECLARATION_SEARCH_RESULT_PRINT = 19L;//Печать отчета по результату поиска заявок ЭС

	/**
	 * The constants above are ID values of REG_EL_ACTION_TYPE rows. They are boxed Long, so
	 * compare them with equals rather than ==.
	 */
	private Long id;

	private String nameRus;

	private String nameKaz;

	private String objectType;
	
	/**
	 * No-arg constructor so JPA can instantiate the entity when loading a row.
	 */
	public RegElActionType() {
	}

	public RegElActionType(Long id, String nameRus, String nameKaz,String objectType) {
		super();
		this.id = id;
		this.nameRus = nameRus;
		this.nameKaz = nameKaz;
		this.objectType=objectType;
	}

	/**
	 * The annotations are on the getters, so JPA reads and writes through these accessors. Columns
	 * without nullable default to nullable.
	 */
	@Override
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "NAME_RUS")
	public String getNameRus() {
		return this.nameRus;
	}

	public void setNameRus(String nameRus) {
		this.nameRus = nameRus;
	}

	@Column(name = "NAME_KAZ")
	public String getNameKaz() {
		return this.nameKaz;
	}

	public void setNameKaz(String nameKaz) {
		this.nameKaz = nameKaz;
	}

	@Column(name = "OBJECT_TYPE")
	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}


	/**
	 * Returns the Kazakh name under a Kazakh locale, otherwise the Russian one. Neither falls back
	 * to the other, so the result may be null.
	 */
	@Override
	public String toString() {
		if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
			return this.getNameKaz();
		}

		return this.getNameRus();
	}
}
