package com.epam.sono.business.util.security;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**Класс функций. Расширяет {@link AbstractEnum}
 * 
 * @see AbstractEnum
 */
@XmlType(name = "functionCodeEnumType", namespace = "http://repo.example/sono/business/entity/security")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "functionCodeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class FunctionCodeEnum extends AbstractEnum {

	/**
	 * Keep this value unchanged as long as serialized forms of this class must stay readable.
	 */
	private static final long serialVersionUID = -8707553188434710394L;
	/**
	 * With field access, JAXB binds this non-static field, while the static constants and codeMap
	 * are not bound. The code has a dotted form such as "R.11.02.01" and is not unique on its own;
	 * only the pair with accessLevel is.
	 */
	private String code;
	/**
	 * Together with code, this forms the unique key in codeMap.
	 */
	private int accessLevel;

	/**
	 * This map must stay declared above the constants. Static initializers run in source order,
	 * and each constant's constructor registers itself here. If the map were declared below them,
	 * the first constructor would find it still null and class initialization would fail. The
	 * outer key is the function code and the inner key is the access level, so one code may have
	 * several entries. For example, "R.11.06" is registered at level 1 by
	 * R_VAT_REPAY_LOOK_REPORT_PYRAMID and at level 0 by R_VAT_REPAY_PROCESSING_FNO_300. Constants
	 * that only reuse another constant, such as R_GUIDES_LOOK_REPORT_EDITING or R_RECALL_VIEW, add
	 * no entry of their own. The map is a plain HashMap with no locking, and it is written to by
	 * every constructor call.
	 */
	private static Map<String, Map<Integer, FunctionCodeEnum>> codeMap = new HashMap<String, Map<Integer, FunctionCodeEnum>>();

	// Коды функций

	/** <p>Уровень доступа, который представляет собой внутренние функции пакета и ключ распечатки версии проекта.</p> */
	public static final FunctionCodeEnum SYSTEM_FUNCTION = new FunctionCodeEnum("FULL_ACCESS", "R.00", 0);

	/** <p>Подача заявления возмещения по 302-й форме.</p> 
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_UNPUT_302_FORM = new FunctionCodeEnum("R_VAT_REPAY_UNPUT_302_FORM", "R.11.02.01", 2);

	/** <p>Ввод данных для подачи документа 332</p> 
	* <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_UNPUT_332_FORM = new FunctionCodeEnum("R_VAT_REPAY_UNPUT_332_FORM", "R.11.02.02", 2);

	/** <p>Поиск текущего заявления возмещения.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SEARCH_PROGRESS = new FunctionCodeEnum("R_VAT_REPAY_SEARCH_PROGRESS", "R.11.02.03", 2);

	/** <p>Ввод данных для подачи документа 027 (Информация плательщика об уплате налогов и сборов, страховых взносов и иных)</p>
	* <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_CONFIRMATION_UNPUT_027_FORM = new FunctionCodeEnum("R_VAT_CONFIRMATION_UNPUT_027_FORM", "R.11.02.04", 2);
	
	/** <p>Просмотр данных заявления о возмещении НДС.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_DATA = new FunctionCodeEnum("R_VAT_REPAY_DATA", "R.11.02.05", 2);
	
	
	/** <p>Создание заявления о приостановке деятельности/ возобновлении деятельности.</p>
	 * <p>Access level: 2 пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_SUSPENSION = new FunctionCodeEnum("R_SUSPENSION", "R.10.02", 2);
	
	/** <p>Ручное изменение даты возобновления деятельности в заявлениях о приостановке деятельности. (пользователи ТНД)</p>
	 * <p>Access level: 1.</p> */
	public static final FunctionCodeEnum R_SUSPENSION_RENEWAL_DATE_BY_TND = new FunctionCodeEnum("R_SUSPENSION_RENEWAL_DATE_BY_TND", "R.10.02.01", 1);

	/** <p>Обработка документов журнала специальных налоговых режимов.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_SNA_JOURNAL_PROCESSING = new FunctionCodeEnum("R_SNA_JOURNAL", "R.10.06.01", 2);
	
	/** <p>Просмотр документов журнала специальных налоговых режимов.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_SNA_JOURNAL_VIEW = new FunctionCodeEnum("R_SNA_JOURNAL_PROCESSING", "R.10.06.02", 2);
	
	/** <p>Просмотр журнала историй.</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_SN_LOGGER = new FunctionCodeEnum("R_SN_LOGGER", "R.10.07.14", 0);

	/** <p>Просмотр записей журнала учёта счетов-фактур.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_ISA_JOURNAL_VIEW = new FunctionCodeEnum("R_ISA_JOURNAL_VIEW", "R.17.01", 2);

	/** <p>Обработка записей журнала учёта счетов-фактур.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_ISA_JOURNAL_PROCESSING = new FunctionCodeEnum("R_ISA_JOURNAL_PROCESSING", "R.17.02", 2);

	/** <p>Регистрация записи журнала учёта счетов-фактур.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_ISA_JOURNAL_REGISTRATION = new FunctionCodeEnum("R_ISA_JOURNAL_REGISTRATION", "R.17.03", 2);

	/** <p>Регистрация заявления об отсрочке.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_POSTPONEMENT_REGISTRATION = new FunctionCodeEnum("R_POSTPONEMENT_REGISTRATION", "R.10.03", 2);

	/** <p>Обработка заявления об отсрочке.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_POSTPONEMENT_APPROVAL = new FunctionCodeEnum("R_POSTPONEMENT_APPROVAL", "R.10.04", 2);

	/** <p>Список форм возмещения для действий в ТНД (подачи/проверки данных).</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SUBDIVISION = new FunctionCodeEnum("R_VAT_REPAY_SUBDIVISION", "R.11.02.07", 2);

	/** <p>Дополнительные данные для документа подачи на возмещение.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_ADDITIONAL_DATA = new FunctionCodeEnum("R_VAT_REPAY_ADDITIONAL_DATA", "R.11.02.08", 2);

	/** <p>Функция обработки справки о ДЗ/исчисленного от ЦА.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_DEBIT_BALANCE = new FunctionCodeEnum("R_VAT_REPAY_DEBIT_BALANCE", "R.11.02.09", 2);

	/** <p>Просмотр пирамид от ТНД.</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_LOOK_REPORT_PYRAMID = new FunctionCodeEnum("R_VAT_REPAY_LOOK_REPORT_PYRAMID", "R.11.06", 1);

	/** <p>Просмотр принятых сумм от ЦА.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_LOOK_VALUES_APPROVE = new FunctionCodeEnum("R_VAT_REPAY_LOOK_VALUES_APPROVE", "R.11.05", 2);

	/** <p>Уведомления по возмещению.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_NOTIFICATION = new FunctionCodeEnum("R_VAT_REPAY_NOTIFICATION", "R.11.02.11", 2);

	/** <p>Документ возврата.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_RETURN = new FunctionCodeEnum("R_VAT_REPAY_RETURN", "R.11.02.12", 2);

	/** <p>Упрощенное заявление о возмещении.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SIMPLIFIED = new FunctionCodeEnum("R_VAT_REPAY_SIMPLIFIED", "R.11.02.13", 2);

	/** <p> Документ журнала действий. </p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_LOG_ACTION = new FunctionCodeEnum("R_VAT_REPAY_LOG_ACTION", "R.11.02.14", 2);

	/** <p>Журнал ошибок к протоколу.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_LOG_ERROR = new FunctionCodeEnum("R_VAT_REPAY_LOG_ERROR", "R.11.02.15", 2);

	/** <p>Показать журнал результатов обработки пирамиды.</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_LOOK_JOURNAL_REPORT_PYRANID = new FunctionCodeEnum("R_VAT_REPAY_LOOK_JOURNAL_REPORT_PYRANID", "R.11.03.06", 1);

	/** <p>Формирование отчёта Пирамида по поставщикам.</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER = new FunctionCodeEnum("R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER", "R.11.03.02", 1);

	/** <p>Формирование отчёта Пирамида по покупателям.</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER = new FunctionCodeEnum("R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER", "R.11.03.03", 1);

	/** <p>Формирование отчёта Пирамида по поставщикам (Архив).</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER_OLD = new FunctionCodeEnum("R_VAT_REPAY_SHAPE_REPORT_PYRAMID_PROVIDER_OLD", "R.11.03.04", 1);

	/** <p>Формирование отчёта Пирамида по покупателям (Архив).</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER_OLD = new FunctionCodeEnum("R_VAT_REPAY_SHAPE_REPORT_PYRAMID_CUSTOMER_OLD", "R.11.03.05", 1);

	/** <p>Формирование многоуровневого отчёта Пирамида.</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SHAPE_MULTI_LEVEL_REPORT_PYRAMID = new FunctionCodeEnum("R_VAT_REPAY_SHAPE_MULTI_LEVEL_REPORT_PYRAMID", "R.11.03.08", 1);

	/** <p>Имя ключа для проверки доступа к архиву отчетов.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_ARCHIVE_VIEW = new FunctionCodeEnum("R_VAT_REPAY_ARCHIVE_VIEW", "R.11.03.12", 0);

	/** <p>Сохранение отчета ПК.</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SAVE_REPORT = new FunctionCodeEnum("R_VAT_REPAY_SAVE_REPORT", "R.11.03.07", 1);
	
	/** <p>Удаление отчета Пирамида по выбранному месяцу (текущий месяц).</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_CLEAR_REPORT = new FunctionCodeEnum("R_VAT_REPAY_CLEAR_REPORT", "R.11.03.09", 1);

	/** <p>Просмотр журнала.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_VIEW_JOURNAL = new FunctionCodeEnum("R_VAT_REPAY_VIEW_JOURNAL", "R.11.04.01", 2);

	/** <p>Журнал. Просмотр запроса.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_VIEW_JOURNAL_QUERY = new FunctionCodeEnum("R_VAT_REPAY_VIEW_JOURNAL_QUERY", "R.11.04.01.01", 2);

	/** <p>Журнал. Просмотр ответа.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_VIEW_JOURNAL_ANSWER = new FunctionCodeEnum("R_VAT_REPAY_VIEW_JOURNAL_ANSWER", "R.11.04.01.02", 2);

	/** <p>Журнал. Просмотр данных.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_VIEW_JOURNAL_DATA = new FunctionCodeEnum("R_VAT_REPAY_VIEW_JOURNAL_DATA", "R.11.04.01.03", 2);

	/** <p>Журнал. Печать результата запроса.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_VIEW_JOURNAL_PRINT = new FunctionCodeEnum("R_VAT_REPAY_VIEW_JOURNAL_PRINT", "R.11.04.01.04", 2);
	
	/** <p>Журнал. Сохранение данных.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_JOURNAL_SAVE = new FunctionCodeEnum("R_VAT_REPAY_JOURNAL_SAVE", "R.11.04.01.05", 2);

	/** <p>Прикрепление документов на возмещение.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_ATTACH = new FunctionCodeEnum("R_VAT_REPAY_ATTACH", "R.11.05.01", 2);

	/** <p>Обработка ФНО по 300 форме.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_PROCESSING_FNO_300 = new FunctionCodeEnum("R_VAT_REPAY_PROCESSING_FNO_300", "R.11.06", 0);

	/** <p>Поиск по отчетам.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SEARCH_PYRAMID_REPORT = new FunctionCodeEnum("R_VAT_REPAY_SEARCH_PYRAMID_REPORT", "R.11.02.10", 2);

	/** <p>Требования об отзыве.</p>
	* <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_RECALL_REQUIREMENT = new FunctionCodeEnum("R_VAT_RECALL_REQUIREMENT", "R.11.24", 2);

	
	/** <p>Список владельцев ТС/товаров</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_MON_OWNGOODS_LIST_FUNCTION = new FunctionCodeEnum("R_MON_OWNGOODS_LIST_FUNCTION", "R.06.01", 0);

	/** <p>Редактирование справочника (параметр).</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_GUIDES_EDITING_ONE = new FunctionCodeEnum("R_GUIDES_EDITING_ONE", "R.15.01", 0);
	/** <p>Просмотр справочника.</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_GUIDES_LOOK_REPORT_EDITING = R_GUIDES_EDITING_ONE;

	/** <p>Просмотр данных по ФНО.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_FNO_DATA_VIEW = new FunctionCodeEnum("R_FNO_DATA_VIEW", "R.08.01", 2);
	/** <p>Регистрация ФНО.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_FNO_DATA_REGISTER = new FunctionCodeEnum("R_FNO_DATA_REGISTER", "R.08.02", 2);
	/** <p>Ввод данных по обработке ФНО.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_FNO_DATA_INPUT = new FunctionCodeEnum("R_FNO_DATA_EDIT", "R.08.03", 2);
	/** <p>Корректировка данных V2 по ФНО.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_FNO_DATA_CORRECT = new FunctionCodeEnum("R_FNO_DATA_CORRECT", "R.08.04", 2);
	
	/** <p>Редактирование по ФНО
	 * <p> Доступ к кнопке из мастера и в общей форме отзыва налогоплательщика. (Кнопка 'Настроить ФНО')</p> 
	 * <p> Access level: 2 - пользователи ТНД.</p>
	 */ 	
	public static final FunctionCodeEnum R_RECALL_CREATE = new FunctionCodeEnum("R_RECALL_CREATE", "R.10.01", 2);
	/** <p>Просмотр отзыва налогоплательщика. (Кнопка 'Настроить ФНО')</p> 
	 * <p>Access level: 2 - пользователи ТНД.</p>
	 */		
	public static final FunctionCodeEnum R_RECALL_VIEW = R_RECALL_CREATE;
	/** <p>Генерация номера регистрации.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_FNO_DATA_GEN_REG_NUMBER = new FunctionCodeEnum("R_FNO_DATA_GEN_REG_NUMBER", "R.08.05", 2);
	/** <p>Ручной разворот по ФНО.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_FNO_DATA_MANUAL_REVERSE = new FunctionCodeEnum("R_FNO_DATA_MANUAL_REVERSE", "R.08.07", 2);
	/** <p>Поиск записей по ФНО.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_FNO_SEARCH = new FunctionCodeEnum("R_FNO_SEARCH", "R.08.08", 2);
	/** <p>Печать данных по ФНО.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_FNO_PRINT = new FunctionCodeEnum("R_FNO_PRINT", "R.08.09", 2);
	/** <p>Экспорт в Excel результатов поиска по ФНО.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_FNO_EXPORT_EXCEL = new FunctionCodeEnum("R_FNO_EXPORT_EXCEL", "R.08.10", 2);
	
	
	/** <p>Список обменов по взноскам в страховые фонды.</p>
	* <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_EXCHANGE_MEMBER_VIEW = new FunctionCodeEnum("R_EXCHANGE_MEMBER_VIEW", "R.04.01", 2);
	
	/** <p>Ввод данных по обмену со страховыми фондами.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_EXCHANGE_MEMBER_INPUT = new FunctionCodeEnum("R_EXCHANGE_MEMBER_INPUT", "R.04.02", 2);
	
	/** <p>Поиск документов по обмену со страховыми фондами.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_EXCHANGE_SEARCH = new FunctionCodeEnum("R_EXCHANGE_SEARCH", "R.04.03", 2);
	
	/** <p>Печать данных по обмену со страховыми фондами.</p>
	* <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_EXCHANGE_MEMBER_PRINT = new FunctionCodeEnum("R_EXCHANGE_MEMBER_PRINT", "R.04.04", 2);
	
	/** <p>Экспорт в Excel данных по обмену со страховыми фондами.</p>
	* <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_EXCHANGE_EXPORT = new FunctionCodeEnum("R_EXCHANGE_EXPORT", "R.04.05", 2);
	

	/** <p>Просмотр данных по заявлению о постановке на учет по НДС.</p> */
	public static final FunctionCodeEnum R_VAT_REG_VIEW = new FunctionCodeEnum("R_VAT_REG_VIEW", "R.05.01", 2);
	
	/** <p>Отправка запроса от ЦА в шлюз по НДС.</p> */
	public static final FunctionCodeEnum R_VAT_REG_REQUEST =  new FunctionCodeEnum("R_VAT_REG_REQUEST_VIEW", "R.05.02", -1);
	
	/** <p>Принятие решения о постановке на учет по НДС.</p> 
	 * <p>Для ЦА - R.05.03 с уровнем доступа -1.</p> */	
	public static final FunctionCodeEnum R_VAT_REG_DECISION = new FunctionCodeEnum("R_VAT_REG_DECISION", "R.05.03", -1);

	/** <p>Обработка заявления о постановке на учет по НДС.</p> */
	public static final FunctionCodeEnum R_VAT_REG_REQUEST_PROCESS = new FunctionCodeEnum("VAT_REG_REQUEST_PROCESS", "R.05.04", 2);

	/** <p>Редактирование дат отмены единицы и определения ПК от ЦА.</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_VAT_REG_EDIT_DATES_CANCEL_UNREG_CA = new FunctionCodeEnum("R_VAT_REG_EDIT_DATES_CANCEL_UNREG_CA", "R.05.05", 0);
	
	/** <p>Обработка заявления о постановке на учет по НДС (от ЦА).</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_VAT_REG_EDIT = new FunctionCodeEnum("R_VAT_REG_EDIT", "R.05.06", 0);
	
	/** <p>Сохранение результата о постановке на учет по НДС.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REG_SAVE_RESULT = new FunctionCodeEnum("R_VAT_REG_SAVE_RESULT", "R.05.07", 2);
	
	/** <p>Показ документов по постановке на учет по НДС.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REG_PRINT = new FunctionCodeEnum("R_VAT_REG_PRINT", "R.05.08", 2);
	
	/** <p>Поиск по постановке на учет по НДС.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REG_SEARCH = new FunctionCodeEnum("R_VAT_REG_SEARCH", "R.05.09", 2);

	/** <p>Импорт в систему справочников из файлов.</p>
	 * <p>Access level: 0 - доступно только в ЦА.</p> */
	public static final FunctionCodeEnum R_INTERACTION_IMPORT_FROM_FILES_CA = new FunctionCodeEnum("R_INTERACTION_IMPORT_FROM_FILES_CA", "R.22.01", 0);

	/** <p>Просмотр истории импорта справочников в ЦА.</p>
	 * <p>Access level: 0 - доступно только в ЦА.</p> */
	public static final FunctionCodeEnum R_INTERACTION_HISTORY_IMPORT_FROM_FILES_CA = new FunctionCodeEnum("R_INTERACTION_HISTORY_IMPORT_FROM_FILES_CA", "R.22.02", 0);
	
	/** <p>Выгрузка справочников в файлы.</p>
	 * <p>Access level: 0 - доступно только в ЦА.</p> */
	public static final FunctionCodeEnum R_INTERACTION_EXPORT_TO_FILES_CA = new FunctionCodeEnum("R_INTERACTION_EXPORT_TO_FILES_CA", "R.22.03", 0);

	/** <p>Просмотр истории выгрузки справочников в файлы.</p>
	 * <p>Access level: 0 - доступно только в ЦА.</p> */
	public static final FunctionCodeEnum R_INTERACTION_HISTORY_EXPORT_TO_FILES_CA = new FunctionCodeEnum("R_INTERACTION_HISTORY_EXPORT_TO_FILES_CA", "R.22.04", 0);
	
	/** <p>Просмотр журнала импорта данных от удалённого ЦА по справочникам.</p>
	 * <p>Access level: 0 - доступно только в ЦА.</p> */	
	public static final FunctionCodeEnum R_INTERACTION_LOOK_HISTORY_IMPORT_XML_CA = new FunctionCodeEnum("R_INTERACTION_LOOK_HISTORY_IMPORT_XML_CA", "R.22.05", 0);
	
	/** <p>Просмотр журнала экпорта данных в удалённый ЦА по справочникам.</p>
	 * <p>Access level: 0 - доступно только в ЦА.</p> */	
	public static final FunctionCodeEnum R_INTERACTION_LOOK_HISTORY_EXPORT_XML_CA = new FunctionCodeEnum("R_INTERACTION_LOOK_HISTORY_EXPORT_XML_CA", "R.22.06", 0);
		
	/** <p>Просмотр справочника учетных записей пользователей.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_ADMINISTRATION_LOOK_ACCOUNTS = new FunctionCodeEnum("R_ADMINISTRATION_LOOK_ACCOUNTS", "R.16.01", 2);
	
	/** <p>Импорт учетных записей пользователей (администрирование ЦА).</p>
	 * <p>Access level: 0 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_ADMINISTRATION_RESTORE_ACCOUNTS = new FunctionCodeEnum("R_ADMINISTRATION_RESTORE_ACCOUNTS", "R.16.15", 0);

	/** <p>Просмотр справочника СЧФ в ЦА.</p>
	 * <p>Access level: 0 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_ADMINISTRATION_LOOK_SCF_CA = new FunctionCodeEnum("R_ADMINISTRATION_LOOK_SCF_CA", "R.16.05", 0);
	
	/** <p>Просмотр справочника ролей.</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_ADMINISTRATION_LOOK_ROLES = new FunctionCodeEnum("R_ADMINISTRATION_LOOK_ROLES","R.16.02", 0);

	/** <p>Просмотр таблицы журнала аудита.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_ADMINISTRATION_LOOK_AUDIT = new FunctionCodeEnum("R_ADMINISTRATION_LOOK_AUDIT", "R.16.04", 2);
	
	/** <p>Редактирование календарей.</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_ADMINISTRATION_TRAIDING_DAYS_CA = new FunctionCodeEnum("R_ADMINISTRATION_TRAIDING_DAYS_CA", "R.16.03", 0);
	
	/** <p>Создание Пирамиды в ЦА.</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_REPORT_PYRAMID_CA = new FunctionCodeEnum("R_VAT_REPAY_REPORT_PYRAMID_CA", "R.11.01", 1);
	
	/** <p>Завершение работы с пирамидой в ТНД.</p> 
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_REPORT_PYRAMID_TA = new FunctionCodeEnum("R_VAT_REPAY_REPORT_PYRAMID_TA", "R.11.03.10", 2);

	/** <p>просмотр формы "Журнал работы с пирамидой" (Вызов формы "Журнал работы с пирамидой будет активен только после завершения работы с пирамидой в ЦА).</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_LOOK_REPORT_PYRAMID_TA = new FunctionCodeEnum("R_VAT_REPAY_LOOK_REPORT_PYRAMID_TA", "R.11.03.11", 2);

	/** <p> принудительно создаем пирамиду заново здесь </p> 
	 * <p>Access level: 0 - пользователи ЦА.</p>*/
	public static final FunctionCodeEnum R_VAT_REPAY_CREATE_PYRAMID_MANUALLY = new FunctionCodeEnum("R_VAT_REPAY_CREATE_PYRAMID_AGAIN", "R.11.03.13", 0);
	
	/** <p> Формирование отчета на возмещение ЦА.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p>
	 * */
	public static final FunctionCodeEnum R_VAT_REPAY_CONTROL = new FunctionCodeEnum("R_VAT_REPAY_CONTROL", "R.11.02", 2);
	
	/** <p>Просмотр поданных ведомостей.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_TS_STATEMENT_SEARCH = new FunctionCodeEnum("R_TS_STATEMENT_SEARCH", "R.23.01", 2);

	/** <p>Ведение журнала регистрации документов 830 форм.</p>
	 * <p>Access level: 0 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_MONITORING_DOCUMENT_LOGGER = new FunctionCodeEnum("R_MONITORING_DOCUMENT_LOGGER", "R.16.06", 0);
	
	/** <p>Окно предоставления отчетов по пирамиде.</p>
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_REPAY_SPECIAL_PYRAMID_CREATION = new FunctionCodeEnum("R_VAT_REPAY_SPECIAL_PYRAMID_CREATION", "R.11.03.14", 1);
	
	/** <p>Управление пирамидой.</p> 
	 * <p>Access level: 0-пользователи ЦА</p>*/
	public static final FunctionCodeEnum R_VAT_REPAY_MANAGE_PYRAMID = new FunctionCodeEnum("R_VAT_REPAY_MANAGE_PYRAMID", "R.11.03.15", 0);
	
	/** <p>Управление получателями извещений</p> 
	 * <p>Access level: 0-пользователи ЦА</p>*/
	public static final FunctionCodeEnum R_VAT_NOTIFICATION_PYRAMID_RECEIVER = new FunctionCodeEnum("R_VAT_NOTIFICATION_PYRAMID_RECEIVER", "R.11.03.16", 0);
	
	/** <p>Ведение журнала регистрации операций со счет-фактурами.</p> 
	 * <p>Access level: 0-пользователи ЦА</p> */
	public static final FunctionCodeEnum R_MONITORING_FACADE_LOGGER = new FunctionCodeEnum("R_MONITORING_FACADE_LOGGER", "R.16.07", 0);
	
	/** <p>Ведение журнала регистрации отчета по форме 300 ПК.</p> 
	 * <p>Access level: 0-пользователи ЦА</p> */
	public static final FunctionCodeEnum R_MONITORING_REG_NDS_LOGGER = new FunctionCodeEnum("R_MONITORING_REG_NDS_LOGGER", "R.16.08", 0);
	
	/** <p>Ведение журнала по пирамиде.</p> 
	 * <p>Access level: 0-пользователи ЦА</p> */
	public static final FunctionCodeEnum R_VAT_PYRAMID_LOGGER = new FunctionCodeEnum("R_VAT_PYRAMID_LOGGER", "R.16.09", 0);
	
	/** <p>Ведение журнала регистрации результатов обработки отчета по форме 300 ПК.</p> 
	 * <p>Access level: 0-пользователи ЦА</p> */
	public static final FunctionCodeEnum R_MONITORING_LOGGER = new FunctionCodeEnum("R_MONITORING_LOGGER", "R.16.10", 0);
	
	/** <p>Ведение журнала регистрации электронных документов.</p> 
	 * <p>Access level: 0-пользователи ЦА</p> */
	public static final FunctionCodeEnum R_REG_EL_LOGGER = new FunctionCodeEnum("R_REG_EL_LOGGER", "R.16.11", 0);
	
	/** <p>Ведение журнала регистрации документов.</p> 
	 * <p>Access level: 0-пользователи ЦА</p> */
	public static final FunctionCodeEnum R_ADMIN_LOGGER = new FunctionCodeEnum("R_ADMIN_LOGGER", "R.16.12", 0);
	
	/** <p>Ведение журнала регистрации операций с документами ФОК.</p> 
	 * <p>Access level: 0-пользователи ЦА</p> */
	public static final FunctionCodeEnum R_FOK_LOGGER = new FunctionCodeEnum("R_FOK_LOGGER", "R.16.13", 0);
	
	/** <p>Ведение журнала регистрации информационного взаимодействия с Налоговиком.</p> 
	 * <p>Access level: 0-пользователи ЦА</p> */
	public static final FunctionCodeEnum R_TS_LOGGER = new FunctionCodeEnum("R_TS_LOGGER", "R.16.14", 0);

	/** <p>Доступ к обработке векселей.</p>
	* <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_TS_WEBAPP = new FunctionCodeEnum("R_TS_WEBAPP", "R.01.05.01", 0);
	
	/** <p>Создание заявления об отзыве.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_TS_RECALL_CREATE = new FunctionCodeEnum("R_TS_RECALL_CREATE", "R.23.02", 2);
	
	/** <p>Обработка входящих заявлений об отзыве.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_TS_RECALL_VIEW = new FunctionCodeEnum("R_TS_RECALL_VIEW", "R.23.03", 2);
	
	/** <p>Обработка входящих налоговых деклараций.</p>
	 * <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_TS_INPUT_DECLARATION_VIEW = new FunctionCodeEnum("R_TS_INPUT_DECLARATION_VIEW", "R.23.04", 2);
	
	/** <p>Просмотр созданных исходящих запросов</p>
	* <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_TS_OUTPUT_REQUEST_VIEW = new FunctionCodeEnum("R_TS_OUTPUT_REQUEST_VIEW", "R.23.05", 2);

	/** <p>Просмотр входящих запросов.</p>
	* <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_TS_INPUT_REQUEST_VIEW = new FunctionCodeEnum("R_TS_INPUT_REQUEST_VIEW", "R.23.06", 2);
	
	/** <p>Печать вкладки "История представления налоговых деклараций".</p>
	* <p>Access level: 2 - пользователи ТНД.</p> */
	public static final FunctionCodeEnum R_TS_HISTORY_DECLARATION_PRINT = new FunctionCodeEnum("R_TS_HISTORY_DECLARATION_PRINT", "R.23.07", 2);
	
	/** <p>Доступ к мониторингу входящих запросов.</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_TS_MONITORING = new FunctionCodeEnum("R_TS_MONITORING", "R.23.08", 0);
	
	/** <p>Доступ к табличной форме загрузки справочников.</p>
	* <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_TS_LOAD_REFERENCES = new FunctionCodeEnum("R_TS_LOAD_REFERENCES", "R.23.10", 0);
	
	/** <p>Доступ к списку ошибок входящего пакета налоговых деклараций через Таможню.</p>
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_TS_INCOMING_DECL_ACCESS_TO_ERRORS = new FunctionCodeEnum("R_TS_INCOMING_DECL_ACCESS_TO_ERRORS", "R.23.09", 0);
	
	/** <p>Управление отправкой данных в Tax net (Форма 621.04 и прочие)(включение защитных механизмов формирования пирамиды)</p> 
	 * <p>Access level: 0.</p> */
	public static final FunctionCodeEnum R_VAT_MANUAL_STOP = new FunctionCodeEnum("R_VAT_MANUAL_STOP", "R.11.06.01.10.08", 0);
	
	/** <p>Настройка просмотра и сохранения фактических сумм исчисленного, вычетов, начисленных пеней, начисленных штрафов, внесенных платежей, итоговых фактических сумм.</p> 
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_PYRAMID_MANUAL_STOP = new FunctionCodeEnum("R_VAT_PYRAMID_MANUAL_STOP", "R.11.06.01.10.09", 1);
	
	/** <p>Настройка импорта пирамид из файлов</p> 
	 * <p>Access level: 1 - пользователи ЦА.</p> */
	public static final FunctionCodeEnum R_VAT_IMPORT_PYRAMID_FROM_FILE = new FunctionCodeEnum("R_VAT_IMPORT_PYRAMID_FROM_FILE", "R.11.06.01.10.10", 1);
	
	/**
	 * A level is meaningful only in combination with getCode(); the same level is shared by many
	 * functions.
	 */
	public int getAccessLevel() {
		return accessLevel;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Ищет функцию по коду и уровню доступа.
	 * 
	 * @param code код функции
	 * @param accessLevel уровень доступа
	 * @return найденная функция или {@code null}
	 */
	public static FunctionCodeEnum findCodeEnum(String code, int accessLevel) {
		// Lookup needs an exact match on both code and level; there is no fallback to another
		// level of the same code. The result is null when the code is unknown or when the code
		// exists at other levels only. For example, ("R.11.06", 2) gives null, while ("R.11.06",
		// 1) and ("R.11.06", 0) each return a constant. A null code also gives null, since no
		// constant here is registered with a null code.
		return codeMap.get(code) != null ? codeMap.get(code).get(accessLevel) : null;
	}

	/**
	 * Every instance built through this constructor is added to the shared lookup table, including
	 * instances made by subclasses. The constructor throws if the instance's code/level pair is
	 * already taken. The access level is a plain int with no range check; the constants here use
	 * -1, 0, 1 and 2.
	 */
	protected FunctionCodeEnum(String name, String code, int accessLevel) {
		// The name is handed to the superclass only; lookups in this class never use it.
		super(name);
		this.code = code;
		this.accessLevel = accessLevel;
		// Registration has to come after both fields are assigned, because putCode keys the entry
		// on code and accessLevel. Called any earlier, it would see a null code and level 0.
		putCode();
	}

	/**
	 * Регистрирует функцию в таблице поиска по коду и уровню доступа;
	 * повтор пары код/уровень считается ошибкой.
	 */
	private void putCode() {
		// Inner maps are created lazily, one per distinct code, when that code is first
		// registered.
		Map<Integer, FunctionCodeEnum> accessLevelMap = codeMap.get(code);
		if (accessLevelMap == null) {
			accessLevelMap = new HashMap<Integer, FunctionCodeEnum>();
			codeMap.put(code, accessLevelMap);
		}
		// Checking get for null is enough here, because only non-null instances are ever stored in
		// the inner maps.
		if (accessLevelMap.get(accessLevel) != null) {
			// This is thrown from inside a constant's initializer, so it aborts initialization of
			// the whole class. The first use of the class gets ExceptionInInitializerError and
			// later uses get NoClassDefFoundError. One duplicated code/level pair among the
			// constants therefore makes every function code unusable. The check looks only at the
			// code/level pair, never at the name.
			throw new IllegalArgumentException(MessageFormat.format("Function enum with code {0} and access level {1} erroneous duplicated", code, accessLevel));
		} else {
			// The int level is autoboxed to an Integer key. findCodeEnum boxes its argument the
			// same way, so equal levels match.
			accessLevelMap.put(accessLevel, this);
		}
	}

}
