package com.epam.sono.business.entity.integration;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Исходящие сообщения - типы
 */
@XmlType(name = "messageClassType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/integration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "messageClass")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class MessageClass extends AbstractEnum {

	/**
	 * A fixed serial version keeps serialized MessageClass values readable after the class body
	 * changes, for example when constants are added. Change it only to break that compatibility on
	 * purpose.
	 */
	private static final long serialVersionUID = 7667684619506818252L;
	
	/**
	 * Must equal this class's fully qualified name. Moving or renaming the class without updating
	 * this string leaves it naming a different class.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.integration.MessageClass";

	/**
	 * Returns the constants of this class as AbstractEnum records them. Their order, and whether
	 * each call gives a new array, are decided by AbstractEnum.
	 */
	public static MessageClass[] values() {
		return values(MessageClass.class);
	}

	/**
	 * Takes the constant's string name, spelled exactly as it was passed to the constructor, not
	 * the Java field name. For example, valueOf("BT_SONO_INIS_PATENTREQ") is meant to give
	 * BT_SONO_INIS_REGISTERED_PATENT_DATA_REQ, and that field's own name is not among the names
	 * given. AbstractEnum decides what happens for a name it does not know.
	 */
	public static MessageClass valueOf(String name) {
		return valueOf(MessageClass.class, name);
	}

	/**
	 * valueOf matches the string passed here, not the field name, and the two often differ.
	 * BT_INIS_SONO_STM_FORM911_RESPONSE carries "BT_INIS_SONO_STM_FORM911_RESP", and
	 * BT_SONO_CITS_DEBT_REQUEST carries "BT_SONO_CITS_DEBTPRSENCE". A field can be renamed freely,
	 * but changing its string changes which names resolve to the constant. Keep every string
	 * distinct, because lookup goes by class and name alone. Protected, so values come only from
	 * static fields here or from subclasses.
	 */
	protected MessageClass(String name) {
		super(name);
	}

	/**
	 * Страховые взносы. Уведомление ИНИС о результатах обработки требования об
	 * уплате страхового взноса
	 */
	public static final MessageClass BT_INIS_SONO_CHARGE_CONFIRM = new MessageClass(
			"BT_INIS_SONO_CHARGE_CONFIRM");
	/**
	 * ЗВТ. Запрос информации о наличии задолженности по ЗВТ.
	 */
	public static final MessageClass BT_CITS_SONO_CONFIRM = new MessageClass(
			"BT_CITS_SONO_CONFIRM");
	/**
	 * Отказ ИНИС от исполнения запроса в связи с выявлением ошибок и расхождений
	 */
	public static final MessageClass BT_INIS_SONO_REFUSE = new MessageClass(
			"BT_INIS_SONO_REFUSE");
	/**
	 * Требование об уплате страховых взносов, пеней и штрафов
	 */
	public static final MessageClass BT_INIS_SONO_CHARGE_CALL_CONFIRM = new MessageClass(
			"BT_INIS_SONO_CHARGE_CALL_CONFIRM");
	/**
	 * ЗВТ. Уведомление о результатах работы
	 */
	public static final MessageClass BT_SONO_CITS_CHARGE = new MessageClass(
			"BT_SONO_CITS_CHARGE");
	/**
	 * ЗВТ. Требование об уплате задолженности по ЗВТ
	 */
	public static final MessageClass BT_SONO_CITS_CONFIRM = new MessageClass(
			"BT_SONO_CITS_CONFIRM");
	/**
	 * ЕНС. Сообщение о любой операции обработки запроса
	 */
	public static final MessageClass BT_SONO_INIS_1_CHARGE = new MessageClass(
			"BT_SONO_INIS_1_CHARGE");
	/**
	 * ЕНС. Сообщение о задолженности
	 */
	public static final MessageClass BT_SONO2_INIS_CHARGES = new MessageClass(
			"BT_SONO2_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение о надлежащем исполнении обязательств налогоплательщиком
	 */
	public static final MessageClass BT_SONO3_INIS_CHARGES = new MessageClass(
			"BT_SONO3_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение о переплате
	 */
	public static final MessageClass BT_SONO5_INIS_CHARGES = new MessageClass(
			"BT_SONO5_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение об истечении срока исковой давности задолженности ЕНП
	 */
	public static final MessageClass BT_SONO6_INIS_CHARGES = new MessageClass(
			"BT_SONO6_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение о переносе отрицательного сальдо ЕНП
	 */
	public static final MessageClass BT_SONO7_INIS_CHARGES = new MessageClass(
			"BT_SONO7_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение об исключении информации по ЕНП из БД СОНО о задолженности
	 * ЕНП (статусы PA0 и FA0)
	 */
	public static final MessageClass BT_SONO8_INIS_CHARGES = new MessageClass(
			"BT_SONO8_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение о наличии или отсутствии отметки на приказе о приостановлении операций по счетам в банке
	 */
	public static final MessageClass BT_SONO9_INIS_CHARGES = new MessageClass(
			"BT_SONO9_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение о списании безнадежной задолженности ЕНП
	 */
	public static final MessageClass BT_SONO10_INIS_CHARGES = new MessageClass(
			"BT_SONO10_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение о погашении задолженности ЕНП
	 */
	public static final MessageClass BT_SONO11_INIS_CHARGES = new MessageClass(
			"BT_SONO11_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение о пороге безнадежной задолженности ЕНП
	 */
	public static final MessageClass BT_SONO12_INIS_CHARGES = new MessageClass(
			"BT_SONO12_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение об информировании о величине временно свободных средств ЕНП на специальном казначейском счете
	 */
	public static final MessageClass BT_SONO13_INIS_CHARGES = new MessageClass(
			"BT_SONO13_INIS_CHARGES");
	/**
	 * ЕНС. Сообщение об информировании между филиалами налоговых органов о сумме ЕНП по акту (текущему сальдо)
	 */
	public static final MessageClass BT_SONO14_INIS_CHARGES = new MessageClass(
			"BT_SONO14_INIS_CHARGES");
	/**
	 * ЕНС. Подтверждение о передачи задолженности в ПФР
	 */
	public static final MessageClass BT_SONO15_INIS_CHARGES = new MessageClass(
			"BT_SONO15_INIS_CHARGES");
	/**
	 * ЕНС. Уведомление ИНИС о результатах обработки Сообщения СОНО в Персональный счет ЕНП
	 */
	public static final MessageClass BT_SONO4_INIS_CHARGES = new MessageClass(
			"BT_SONO4_INIS_CHARGES");
	/**
	 * ЕКНА. Передача в ИНИС данных ЕКНА в рамках Регистрации
	 */
	public static final MessageClass BT_SONO_INIS_3_EKNA = new MessageClass(
			"BT_SONO_INIS_3_EKNA");
	/**
	 * ЕКНА. Передача в ИНИС данных ЕКНА состоящих на учете
	 */
	public static final MessageClass BT_SONO_INIS_4_MEMBERS = new MessageClass(
			"BT_SONO_INIS_4_MEMBERS");
	/**
	 * ЕКНА. Передача в ИНИС данных ЕКНА плательщиков НДС
	 */
	public static final MessageClass BT_SONO_INIS_5_NDS_PAYERS = new MessageClass(
			"BT_SONO_INIS_5_NDS_PAYERS");
	/**
	 * ЕКНА. Передача в ИНИС данных ЕКНА Информации по ИНФОРМАЦИОННОМУ ИНИС
	 * (6)
	 */
	public static final MessageClass BT_SONO_INIS_6_INFOEFNO = new MessageClass(
			"BT_SONO_INIS_6_INFOEFNO");
	/**
	 * ЕКНА. Уведомление по передаче данных ЕКНА с произвольными условиями отбора (7)
	 */
	public static final MessageClass BT_INIS_SONO_7_EKNA = new MessageClass(
			"BT_INIS_SONO_7_EKNA");
	/**
	 * ЕКНА. Уведомление по Информации по ИНФОРМАЦИОННОМУ ИНИС (8)
	 */
	public static final MessageClass BT_INIS_SONO_8_INFOEFNO = new MessageClass(
			"BT_INIS_SONO_8_INFOEFNO");
	/**
	 * ЕКНА. Уведомление в рамках Регистрации  (9)
	 */
	public static final MessageClass BT_INIS_SONO_9_Registration = new MessageClass(
			"BT_INIS_SONO_9_Registration");
	/**
	 * Уведомление об аннулировании сведений о налогоплательщике
	 */
	public static final MessageClass BT_INIS_SONO_ABORT_REG = new MessageClass(
			"BT_INIS_SONO_ABORT_REG");
	/**
	 * Отмена аннулирования сведений о налогоплательщике
	 */
	public static final MessageClass BT_SONO_INIS_ABORT_REG = new MessageClass(
			"BT_SONO_INIS_ABORT_REG");
	/**
	 * ЕГОВ. Региональный сегмент федерального хранилища. Передача сведений по деклара-циям 
	 */
	public static final MessageClass BT_SONO_EHD_DATAREP = new MessageClass("BT_SONO_EHD_DATAREP");
	/**
	 * СТМ. Ответ на требование о предоставлении пояснений по форме 911 сведений (КНД 1150030)
	 */
	public static final MessageClass BT_INIS_SONO_STM_FORM911_RESPONSE = new MessageClass(
			"BT_INIS_SONO_STM_FORM911_RESP");
	/**
	 * СТМ. Запрос информации для осуществления контрольной функции налоговых органов на исключительных правах
	 */
	public static final MessageClass BT_SONO_INIS_REGISTERED_PATENT_DATA_REQ = new MessageClass(
			"BT_SONO_INIS_PATENTREQ");
	/**
	 * СТМ. Ответ на запрос информации для осуществления контрольной функции налоговых органов на исключительных правах
	 */
	public static final MessageClass BT_INIS_SONO_REGISTERED_PATENT_DATA_RESP = new MessageClass(
			"BT_INIS_SONO_PATENTRESP");
	/**
	 * СТМ. Формирование реестра лиц, применяющих специальные налоговые режимы
	 */
	public static final MessageClass BT_SONO_INIS_STM_RESPONSE = new MessageClass(
			"BT_SONO_INIS_STMRESP");
	/**
	 * СТМ. Ответ на формирование реестра лиц, применяющих специальные налоговые режимы
	 */
	public static final MessageClass BT_INIS_SONO_STM_REQUEST = new MessageClass(
			"BT_INIS_SONO_STMREQ");
	/** 
	 *  СТМ. Запрос Информации из ИФНС по наличию/отсутствию заявки на получение ПСН по форме 26.5  (КНПД  1150034, 1150035), отчета о переходе на уплату единого налога по форме № 26.2-3 (КНПД 1150032)   (документ МИ) 
	*/  
	public static final MessageClass BT_SONO_INIS_STM_FORMS_REQUEST = new MessageClass(
			"BT_SONO_INIS_STM_FORMS_REQ");
	/**
	 * СТМ. Ответ на запрос информации по наличию/отсутствию заявки на получение ПСН, отчета о переходе на уплату единого налога
	 */
	public static final MessageClass BT_INIS_SONO_STM_FORMS_RESPONSE = new MessageClass(
			"BT_INIS_SONO_STM_FORMS_RESP");
	/**
	 * СТМ. Уведомление СОНО о переходе на систему налогообложения для сельскохозяйственных товаропроизводителей 
	 */
	public static final MessageClass BT_SONO_INIS_STMNOTIF = new MessageClass(
			"BT_SONO_INIS_STMNOTIF");
	/**
	 * СТМ. Уведомление о получении информации об изменении (замене) системы налогообложения
	 */
	public static final MessageClass BT_INIS_SONO_STMNOTIF = new MessageClass(
			"BT_INIS_SONO_STMNOTIF");
	/**
	 * НДС. Запрос информации об отсутствии деятельности
	 */
	public static final MessageClass BT_SONO_INIS_INACT_DATA_REQ = new MessageClass(
			"BT_SONO_INIS_INACT_DATA_REQ");
	/**
	 * НДС. Информация об отсутствии деятельности
	 */
	public static final MessageClass BT_INIS_SONO_INACT_DATA_RESP = new MessageClass(
			"BT_INIS_SONO_INACT_DATA_RESP");
	/**
	 * НДС. Уведомление о регистрации юр.лица
	 */
	public static final MessageClass BT_INIS_SONO_NOTIFY15 = new MessageClass(
			"BT_INIS_SONO_NOTIFY15");
	/**
	 * НДС. Итог Регистрации НП
	 */
	public static final MessageClass BT_SONO_INIS_NOTIFY15_CONFIRM = new MessageClass(
			"BT_SONO_INIS_NOTIFY15_CONFIRM");
	/**
	 * ЗВТ. Уведомление о наличии задолженности по ЗВТ
	 */
	public static final MessageClass BT_CITS_SONO_DEBT_RESPONSE = new MessageClass(
			"BT_CITS_SONO_DEBTPRSENCE");
	/**
	 * ЗВТ. Запрос информации о наличии задолженности по ЗВТ
	 */
	public static final MessageClass BT_SONO_CITS_DEBT_REQUEST = new MessageClass(
			"BT_SONO_CITS_DEBTPRSENCE");
	/**
	 * НДФЛ. Уведомление о наличии/отсутствии задолженности по налогу на доходы физических лиц, страховым взносам, пени и штрафам
	 */
	public static final MessageClass BT_INIS_SONO_HASDEBT_RESPONSE = new MessageClass(
			"BT_INIS_SONO_HASDEBT");
	/**
	 * НДФЛ. Запрос о наличии/отсутствии задолженности по налогу на доходы физических лиц, страховым взносам, пени и штрафам
	 */
	public static final MessageClass BT_SONO_INIS_HASDEBT_REQUEST = new MessageClass(
			"BT_SONO_INIS_HASDEBT");
	/**
	 * ЕГОВ. Запрос о готовности регионального сегмента к приему сведений по дополнительной отчетности
	 */
	public static final MessageClass BT_SONO_EHD_NOTIFICATIONS_REQUEST = new MessageClass(
			"BT_SONO_EHD_NOTIFICATIONSTATE");
	/**
	 * ЕГОВ. Ответ на запрос о готовности регионального сегмента к приему сведений по дополнительной отчетности
	 */
	public static final MessageClass BT_SONO_EHD_NOTIFICATIONS_RESPONSE = new MessageClass(
			"BT_EHD_SONO_NOTIFICATIONSTATE");
	/**
	 * СТМ. Передача информации  об исключительных правах (ИНИС-СОНО)  (документ МИ) 
	 */
	public static final String BT_SHEP_SONO_PATENT_NAME = "BT_SHEP_SONO_PATENT";

	/**
	 * Built from the String constant above rather than from a literal, so the two cannot drift
	 * apart. That String is a compile-time constant, so it can appear in annotation values and
	 * switch labels, where a MessageClass object cannot.
	 */
	public static final MessageClass BT_SHEP_SONO_PATENT = new MessageClass(BT_SHEP_SONO_PATENT_NAME);
	/**
	 * СТМ. Передача информации об отсутствии исключительных прав (ШЭП-СОНО)  (документ МИ) 
	 */
	public static final String BT_SONO_SHEP_PATENT_NAME =  "BT_SONO_SHEP_PATENT"; 		
	/**
	 * Same pairing as BT_SHEP_SONO_PATENT. Code that needs the name as a constant expression uses
	 * BT_SONO_SHEP_PATENT_NAME, and this object always carries exactly that name.
	 */
	public static final MessageClass BT_SONO_SHEP_PATENT = new MessageClass(BT_SONO_SHEP_PATENT_NAME);
	/**
	 * СТМ. Передача информация из Перечня микропредприятий, плательщиков ЕНВД, применяющих УСНО (СОНО-ШЕП)
	 * Пока непонятно, нужно ли
	 */
	public static final MessageClass BT_SONO_NEWSHEP = new MessageClass("BT_SONO_NEWSHEP_NAME");
	/**
	 * Уведомление о регистрации/снятии с учета/изменении и возобновлении свидетельства плательщика НДС (т.е.
	 * прислал ли его ПЕП или нет (СОНО – ПЕП)
	 */
	public static final MessageClass BT_SONO_PEP_VAT_CERTIFICATE = new MessageClass("BT_SONO_PEP_VAT_CERTIFICATE");
	/**
	 * Передача информации из Перечня Крестьянско-фермерских хозяйств, плательщиков ЕНВД, применяющих УСНО
	 * (ШЭП-СОНО)
	 */
	public static final MessageClass BT_SHEP_SONO_SUSPENSION = new MessageClass("BT_SHEP_SONO_SUSPENSION");
	/**
	 * Передача информация из Перечня Крестьянско-фермерских хозяйств, плательщиков ЕНВД, применяющих УСНО (СОНО-ШЕП)
	 */
	public static final MessageClass BT_SONO_SHEP_SUSPENSION = new MessageClass("BT_SONO_SHEP_SUSPENSION");
	/**
	 * Уведомлении о ликвидации юридического лица ИНИС-СОНО
	 */
	public static final MessageClass BT_INIS_SONO_JUL_LIQUIDATION = new MessageClass("BT_INIS_SONO_JULLIQUID");
	/**
	 * Уведомлении о приостановлении/возобновлении деятельности юридического лица ИНИС-СОНО
	 */
	public static final MessageClass BT_INIS_SONO_LIQUIDATIONFNOREQ = new MessageClass("BT_INIS_SONO_LIQUIDATIONFNOREQ");
	/**
	 * Возврат сообщения о приостановлении/возобновлении деятельности юридического лица СОНО – ИНИС
	 */
	public static final MessageClass BT_SONO_INIS_LIQUIDATIONFNORESP = new MessageClass("BT_SONO_INIS_LIQUIDATIONFNORESP");
	/**
	 * Передача информации из систем электронных торгов по результатам проведения аукционов
	 * (ЗВТ-СОНО)
	 */
	public static final MessageClass BT_SONO_CITS_ZVTUKN = new MessageClass("BT_SONO_CITS_ZVTUKN");
	/**
	 *  Передача информации из систем электронных торгов по результатам аукционов в электронной форме (СОНО-ЗВТ)
	 */
	public static final MessageClass BT_CITS_SONO_ZVTUKN = new MessageClass("BT_CITS_SONO_ZVTUKN");
	/**
	 * Уведомлении о приостановлении деятельности юридического лица  (СОНО-ИНИС)
	 */
	public static final MessageClass BT_INIS_SONO_SUSPINFO = new MessageClass("BT_INIS_SONO_SUSPINFO");
	/**
	 * Уведомлении о возобновлении  деятельности юридического лица  (ИНИС-СОНО)
	 */

	public static final MessageClass BT_SONO_INIS_SUSPINFO = new MessageClass("BT_SONO_INIS_SUSPINFO");
	/**
	 * Информация об исполнении СОНО функции контроля за правильностью исчисления, полнотой и своевременностью внесения в соответствующий бюджет сумм ЕНВД, страховых взносов и НДФЛ, обеспечения уплаты за полноту и своевременность перечисления взносов (ИНИС-СОНО)
	 */
	public static final MessageClass BT_SONO_INIS_FNODEREGISTRATION = new MessageClass("BT_SONO_INIS_FNODEREGISTRATION");
	/**
	 * Передача информации по ЗВТ(СОНО->ЗВТ)
	 */
	public static final MessageClass BT_SONO_CITS_DEBTFORCERTIFICATEREQ= new MessageClass("BT_SONO_CITS_DEBTFORCERTIFICATEREQ");
	/**
	 * Передача информации по ЗВТ(ЗВТ->СОНО)
	 */
	public static final MessageClass BT_CITS_SONO_DEBTFORCERTIFICATERES= new MessageClass("BT_CITS_SONO_DEBTFORCERTIFICATERES");
     /**
     * Запрос от ЕГОВ на получения информации о наличии/отсутствии зарегистрированных онлайн-касс у организации/ИП(ЕГОВ -> СОНО)
     */
    public static final MessageClass BT_EHD_SONO_SURREQ= new MessageClass("BT_EHD_SONO_SURREQ");
    /**
     * Ответ на запрос ЕГОВ на получения информации о наличии/отсутствии зарегистрированных онлайн-касс у организации/ИП(СОНО-> ЕГОВ)
     */
    public static final MessageClass BT_SONO_EHD_SURRESP= new MessageClass("BT_SONO_EHD_SURRESP");
	/**
	 * Передача параметров контроля ИБД от ЕГОВ в ИНИС(ЕГОВ -> ИНИС)
	 */
    public static final MessageClass BT_SONO_IBD_FNO328= new MessageClass("BT_SONO_IBD_FNO328");
    /**
     * Передача информации о результатах контроля ИБД от ЕГОВ в ИНИС(ИНИС -> ЕГОВ)
     */
	public static final MessageClass BT_IBD_SONO_FNO328RES= new MessageClass("BT_IBD_SONO_FNO328RES");
	/**
	 * Передача статуса выгрузки ФНО328 из ЕГОВ в ИНИС(ЕГОВ -> ИНИС)
	 */
	public static final MessageClass BT_SONO_IBD_STATUSFNO328= new MessageClass("BT_SONO_IBD_STATUSFNO328");
	
}
