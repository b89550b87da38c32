package com.epam.sono.business.entity.logging;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.util.LocaleUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="REG_NDS_ACTION_TYPE")
public class RegNdsActionType implements Identifiable{

	/**
	 * Changing this makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -3345941723343862809L;
	/**
	 * Each code is the ID of a row in REG_NDS_ACTION_TYPE. They are boxed Long, so compare with
	 * equals, since == holds only for values cached by Long.valueOf, -128 to 127.
	 */
	public static final Long CREATE_TAX_ANNOUNCEMENT = 1L;
	public static final Long VIEW_TAX_ANNOUNCEMENT = 2L;
	public static final Long PRINT_TAX_ANNOUNCEMENT = 3L;
	public static final Long REG_TAX_ANNOUNCEMENT = 4L;
	public static final Long REFUSAL_TAX_ANNOUNCEMENT = 5L;
	public static final Long REMOVAL_FROM_REGISTRATION_BY_TAX_PAYER = 6L;
	public static final Long CREATION_OF_DECISION_ON_REMOVAL_REGISTRATION = 7L;
	public static final Long VIEW_OF_DECISION_ON_REMOVAL_REGISTRATION = 8L;
	public static final Long REMOVAL_FROM_REGISTRATION_BY_TAX_DEPARTMENT = 9L;
	public static final Long PRINT_DECISION_ON_REMOVAL_REGISTRATION = 10L;
	public static final Long VIEW_NDS_PAYER_LIST = 11L;
	public static final Long PRINT_NDS_PAYER_LIST = 12L;
	public static final Long VIEW_NDS_PAYER_INFO = 13L;
	public static final Long PRINT_NDS_PAYER_INFO = 14L;
	public static final Long PRINT_NDS_PAYER_HISTORY = 15L;
	public static final Long EDIT_NDS_REGISTRATION_DATE = 16L;
	public static final Long EDIT_NDS_REMOVAL_DATE = 17L;
	public static final Long CANCEL_NDS_REMOVAL = 18L;
	public static final Long NDS_REMOVAL_BY_INIS_MESSAGE = 19L;
	public static final Long VIEW_INPUT_DOCUMENT_LIST = 20L;
	public static final Long PRINT_INPUT_DOCUMENT_LIST = 21L;
	public static final Long VIEW_CERTIFICATE = 22L;
	public static final Long PRINT_CERTIFICATE = 23L;
	public static final Long CONFIRMATION_CERTIFICATE_SUCCESSFUL_PRINT = 24L;
	public static final Long CONFIRMATION_CERTIFICATE_UNSUCCESSFUL_PRINT = 25L;
	public static final Long LOST_CERTIFICATE_CHANGEOVER = 26L;
	public static final Long SUSPEND_CERTIFICATE = 27L;
	public static final Long VIEW_OPERATION_JOURNAL = 28L;
	public static final Long VIEW_TAX_ANNOUNCEMENT_HISTORY = 29L;
	public static final Long VIEW_HISTORY = 30L;
	public static final Long VIEW_OF_DECISION_ON_REMOVAL_REGISTRATION_HISTORY = 31L;
	public static final Long PRINT_OF_DECISION_ON_REMOVAL_REGISTRATION_HISTORY = 32L;
	public static final Long VIEW_NDS_PAYER_HISTORY = 33L;
	public static final Long VIEW_INPUT_DOCUMENT_HISTORY = 34L;
	public static final Long PRINT_INPUT_DOCUMENT_HISTORY = 35L;
	public static final Long VIEW_INPUT_DOCUMENT_HISTORY_CERT = 36L;
	public static final Long PRINT_INPUT_DOCUMENT_HISTORY_CERT = 37L;
	public static final Long PRINT_OPERATION_JOURNAL = 38L;
	public static final Long REPLACE_CERTIFICATE_INIS = 39L;//Поступило решение на замену сертификата
	public static final Long RESUME_CERTIFICATE_BY_DECISION = 40L;//Поступило решение на возобновление оправки НО
	public static final Long VIEW_OF_DECISION_ON_SUSPEND_TAX_REPORTING = 41L;//Поступило решение приостановлении сдачи отчетности(для ПГ)
	public static final Long EDIT_CERT_SERIES_NUMBER = 42L;//изменена серия и номер сертификата
	public static final Long EDIT_CERT_DELIVERY_DATE = 43L;//Изменена дата вручения сертификата
	/**
	 * Declaration order is not numeric order: 48 and 49 come before 44 to 47, and 50 comes before
	 * 51. Scan the whole list before picking a new code, because the highest in use is 60.
	 */
	public static final Long UNREG_DECLINE_DECISION = 48L;//Направлено уведомление о снятии с регистрационного учета (при выявлении расхождений с информацией в АИС ИНИС)
	public static final Long UNREG_DECISION_FORMED = 49L;//Формируется решение о снятии с регистрационного учета (при выявлении расхождений с информацией в АИС ИНИС)

	public static final Long SAVE_NDS_PAYER_LIST = 50L;//Сохранение параметров поиска плательщиков НДС

	public static final Long EDIT_CERT_UNREG_REASON = 44L;//Изменился тип снятия агента
	public static final Long EDIT_CERT_STATUS = 45L;//Изменился статус сертификата
	public static final Long INIS_REQUEST_SENT = 46L;//Направлено сообщение в АИС ИНИС
	public static final Long INIS_RESPONSE_RECEIVED = 47L;//Получен ответ из АИС ИНИС
	public static final Long UNREG_FORCED = 51L;//Принудительное снятие с регистрационного учета

	public static final Long CHANGE_DATE_FROM_INIS_MESSAGE = 52L;//Получено уведомление об изменении даты постановки на регистрационный учет

	/**
	 * No constant has the value 53, so the codes go from 52 to 54.
	 */
	public static final Long CREATE_INIS_NDS_REQUEST = 54L;//Сформирован запрос в ИНИС для регистрации
	public static final Long REG_INIS_NDS_REQUEST = 55L;
	public static final Long INIS_REQUEST_SENT_INIS_NDS_REQUEST = 56L;
	public static final Long INIS_RESPONSE_RECEIVED_INIS_NDS_REQUEST = 57L;
	public static final Long REQ_UNREG_DECLINE_DECISION= 58L;//Сформирована заявка на отмену решения по снятию с регистационного учета // УВЕДОМЛЕНИЕ
	public static final Long UNREG_WITHOUT_DECISION_BY_SONO= 59L;//// формирование протокола о снятие с регистационного учета// ПРОТОКОЛ
	public static final Long SENT_TO_PEP= 60L;//Выгрузка в ПЭП (в ПО ЭД)



	private Long id;

	private String nameRus;

	private String nameKaz;

	/**
	 * Maps OBJECT_TYPE. No set of allowed values is enforced here.
	 */
	private String objectType;

	/**
	 * No-arg constructor so JPA can instantiate the entity when loading a row.
	 */
	public RegNdsActionType() {
	}

	public RegNdsActionType(Long id, String nameRus, String nameKaz,String objectType) {
		super();
		this.id = id;
		this.nameRus = nameRus;
		this.nameKaz = nameKaz;
		this.objectType=objectType;
	}

	/**
	 * The annotations are on the getters, so JPA uses property access through these accessors.
	 * Field annotations would be ignored.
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
	 * Returns the Kazakh name under a Kazakh locale, otherwise the Russian one. There is no
	 * fallback between them, so a null column yields null.
	 */
	@Override
	public String toString() {
		if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
			return this.getNameKaz();
		}

		return this.getNameRus();
	}
}
