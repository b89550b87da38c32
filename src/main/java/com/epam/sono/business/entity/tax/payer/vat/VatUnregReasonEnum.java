package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Все возможные причины снятия с регистрации по НДС
 */
@XmlType(name = "vatUnregReasonEnumType", namespace = "http://vat.example/sono/business/entity/tax/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatUnregReasonEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class VatUnregReasonEnum extends AbstractEnum {

	/**
	 * Fully qualified name of this class, in the same form as the enumClass parameter of a
	 * Hibernate enum type mapping. It must be updated if the class is moved or renamed.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum";

	/**
	 * Решение плательщика НДС
	 */
	public static final VatUnregReasonEnum PERSON_DECISION = new VatUnregReasonEnum("PERSON_DECISION", true, true);

	/**
	 * Нарушение срока подачи налоговой отчетности
	 */
	public static final VatUnregReasonEnum VIOLATION_OF_TAX_REPORTING = new VatUnregReasonEnum(
			"VIOLATION_OF_TAX_REPORTING", true, true, true);

	/**
	 * A tax-organ decision, settable and searchable.
	 */
	public static final VatUnregReasonEnum VIOLATION_OF_LIFE_PLACE = new VatUnregReasonEnum("VIOLATION_OF_LIFE_PLACE",
			true, true, true);

	/**
	 * Нарушение, связанное с недействительной регистрацией
	 */
	public static final VatUnregReasonEnum VIOLATION_OF_INVALID_REGISTRATION = new VatUnregReasonEnum(
			"VIOLATION_OF_INVALID_REGISTRATION", true, true, true);

	/**
	 * Неактивная перерегистрация
	 */
	public static final VatUnregReasonEnum INACTIVE_REREGISTRATION = new VatUnregReasonEnum("INACTIVE_REREGISTRATION",
			true, true, true);

	/**
	 * Руководитель отсутствует или является недееспособным
	 */
	public static final VatUnregReasonEnum HEAD_IS_INCOMPETENT_OR_MISSING = new VatUnregReasonEnum(
			"HEAD_IS_INCOMPETENT_OR_MISSING", true, true, true);

	/**
	 * Руководитель умер более 6 месяцев назад
	 */
	public static final VatUnregReasonEnum HEAD_IS_DEAD_MORE_THAN_6_MONTHS = new VatUnregReasonEnum(
			"HEAD_IS_DEAD_MORE_THAN_6_MONTHS", true, true, true);

	/**
	 * Руководитель осужден по статьям 192, 216, 217, 222
	 */
	public static final VatUnregReasonEnum HEAD_CONVICTED_ON_ARTS_192_216_217_222 = new VatUnregReasonEnum(
			"HEAD_CONVICTED_ON_ARTS_192_216_217_222", true, true, true);

		/**
	 * Руководитель осужден по статьям 216, 238, 240, 245
	 */
	public static final VatUnregReasonEnum HEAD_CONVICTED_ON_ARTS_216_238_240_245 = new VatUnregReasonEnum(
			"HEAD_CONVICTED_ON_ARTS_216_238_240_245", true, true, true);



	/**
	 * Руководитель находится в розыске
	 */
	public static final VatUnregReasonEnum HEAD_IS_WANTED = new VatUnregReasonEnum("HEAD_IS_WANTED", true, true, true);

	/**
	 * Руководитель является иностранцем или лицом без гражданства
	 */
	public static final VatUnregReasonEnum HEAD_IS_FOREIGNER_OR_HOMELESS = new VatUnregReasonEnum(
			"HEAD_IS_FOREIGNER_OR_HOMELESS", true, true, true);

	/**
	 * Руководитель признан бездействующим
	 */
	public static final VatUnregReasonEnum HEAD_IS_INACTIVE = new VatUnregReasonEnum("HEAD_IS_INACTIVE", true, true,
			true);

	/**
	 * A tax-organ decision, settable and searchable, like HEAD_IS_INACTIVE.
	 */
	public static final VatUnregReasonEnum HEAD_IS_HEAD_INACTIVE = new VatUnregReasonEnum("HEAD_IS_HEAD_INACTIVE",
			true, true, true);

	/**
	 * Снятие с учета неактивного плательщика по статье 579
	 */
	public static final VatUnregReasonEnum INACTIVE_ON_ARTS_579 = new VatUnregReasonEnum("INACTIVE_ON_ARTS_579", true,
			true, true);

	/**
	 * Снятие с учета в связи с прекращением деятельности путем слияния (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_MERGE = new VatUnregReasonEnum("INIS_MERGE", true, true);

	/**
	 * Снятие с учета в связи с прекращением деятельности путем разделения (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_SEPARATION = new VatUnregReasonEnum("INIS_SEPARATION", true, true);

	/**
	 * Закрытие регистрации плательщика НДС (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_VAT_PAYER_REGISTRATION_CLOSED = new VatUnregReasonEnum(
			"INIS_VAT_PAYER_REGISTRATION_CLOSED", true, true);

	/**
	 * Снятие с учета в связи со смертью или объявлением умершим (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_DEATH = new VatUnregReasonEnum("INIS_DEATH", true, true);

	/**
	 * Принудительное снятие с учета
	 */
	public static final VatUnregReasonEnum FORCED_UNREG = new VatUnregReasonEnum("FORCED_UNREG", true,
			true);

	/**
	 * Still settable and searchable. The deprecation only warns code that refers to it.
	 */
	@Deprecated
	public static final VatUnregReasonEnum VIOLATION_OF_BUSINESS_MATTER = new VatUnregReasonEnum(
			"VIOLATION_OF_BUSINESS_MATTER", true, true);

	/**
	 * Закрытие регистрации по общим основаниям (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_COMMON_REASON_REGISTRATION_CLOSED = new VatUnregReasonEnum(
			"INIS_COMMON_REASON_REGISTRATION_CLOSED", true, true);

	/**
	 * Снятие с учета в связи с недостижением оборота
	 */
	public static final VatUnregReasonEnum LACK_EXCEEDING_TURNOVER = new VatUnregReasonEnum("LACK_EXCEEDING_TURNOVER",
			true, true);

	/**
	 * Settable and searchable, but not a tax-organ decision.
	 */
	public static final VatUnregReasonEnum NAT_TAXABLE_TURNOVER = new VatUnregReasonEnum("NAT_TAXABLE_TURNOVER", true,
			true);

	/**
	 * Завершение осуществления деятельности (реализации)
	 */
	public static final VatUnregReasonEnum TERMINATION_OF_ACTIVITY_REALIZATION =
			new VatUnregReasonEnum("TERMINATION_OF_ACTIVITY_REALIZATION", true, true);

	/**
	 * Прекращение деятельности (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_ACTIVITY_CLOSED = new VatUnregReasonEnum("INIS_ACTIVITY_CLOSED", true,
			true);

	/**
	 * Снятие с учета неактивного плательщика НДС
	 */
	public static final VatUnregReasonEnum UNREG_NAT_INACTIVE_VAT_TAXPAYER = new VatUnregReasonEnum(
			"UNREG_NAT_INACTIVE_VAT_TAXPAYER", true, true);

	/**
	 * Иная причина из ИНИС
	 */
	public static final VatUnregReasonEnum INIS_OTHER = new VatUnregReasonEnum("INIS_OTHER", true, true);

	/**
	 * Settable and searchable, but not a tax-organ decision.
	 */
	public static final VatUnregReasonEnum OTHER_FROM_NAT = new VatUnregReasonEnum("OTHER_FROM_NAT", true, true);

	/**
	 * Аннулирование РНН (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_RNN_DISMISSAL = new VatUnregReasonEnum("INIS_RNN_DISMISSAL", true, true);

	/**
	 * Смерть плательщика (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_DECEASE = new VatUnregReasonEnum("INIS_DECEASE", true, true);

	/**
	 * Признание несостоятельным (банкротом) (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_INSOLVENCY = new VatUnregReasonEnum("INIS_INSOLVENCY", true, true);

	/**
	 * Ликвидация (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_LIQUIDATION = new VatUnregReasonEnum("INIS_LIQUIDATION", true, true);

	/**
	 * Выезд из региона (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_REGION_DEPARTURE = new VatUnregReasonEnum("INIS_REGION_DEPARTURE", true,
			true);

	/**
	 * Реорганизация (ИНИС)
	 */
	public static final VatUnregReasonEnum INIS_RESTRUCTURING = new VatUnregReasonEnum("INIS_RESTRUCTURING", true, true);

	/**
	 * Отказ в регистрации
	 */
	public static final VatUnregReasonEnum REG_REJECTION = new VatUnregReasonEnum("REG_REJECTION", false, false);

	/**
	 * Ожидание ответа от ИНИС
	 */
	public static final VatUnregReasonEnum INIS_RESPONSE_WAITING =
			new VatUnregReasonEnum("INIS_RESPONSE_WAITING", false, false);

	/**
	 * Неактивный плательщик НДС
	 */
	public static final VatUnregReasonEnum NAT_INACTIVE_VAT_TAXPAYER = new VatUnregReasonEnum("NAT_INACTIVE_VAT_TAXPAYER",
			false, false);

	/**
	 * Изменение свидетельства
	 */
	public static final VatUnregReasonEnum NAT_CERT_CHANGE = new VatUnregReasonEnum("NAT_CERT_CHANGE", false, false);

	/**
	 * Изменение наименования / ФИО
	 */
	public static final VatUnregReasonEnum NAME_CHANGE = new VatUnregReasonEnum("NAME_CHANGE", false, false);

	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize.
	 */
	private static final long serialVersionUID = 2127038018936409139L;

	/**
	 * In this class settable and searchable always carry the same value: every constant has both
	 * true or both false. The five with both false are REG_REJECTION, INIS_RESPONSE_WAITING,
	 * NAT_INACTIVE_VAT_TAXPAYER, NAT_CERT_CHANGE and NAME_CHANGE.
	 */
	private boolean settable;
	private boolean searchable;
	/**
	 * Defaults to false, so only the four-argument constructor can make it true. The constants
	 * built that way are the VIOLATION_OF_* reasons except VIOLATION_OF_BUSINESS_MATTER,
	 * INACTIVE_REREGISTRATION, every HEAD_* reason and INACTIVE_ON_ARTS_579.
	 */
	private boolean isTaxOrgDecision = false;

	/**
	 * The name goes to AbstractEnum, and the tax-organ flag stays at its false default.
	 */
	protected VatUnregReasonEnum(String name, boolean settable, boolean searchable) {
		super(name);
		this.settable = settable;
		this.searchable = searchable;
	}

	/**
	 * Delegates first, so the name and both flags are set exactly as in the three-argument form,
	 * then records the tax-organ flag.
	 */
	public VatUnregReasonEnum(String name, boolean settable, boolean searchable, boolean isTaxOrgDecision) {
		this(name, settable, searchable);
		// This assignment wins because it runs after the delegated constructor, where the field
		// initializer has already set false.
		this.isTaxOrgDecision = isTaxOrgDecision;
	}

	public boolean isSettable() {
		return settable;
	}

	public boolean isSearchable() {
		return searchable;
	}

	/**
	 * True only for constants created through the four-argument constructor with a true last
	 * argument.
	 */
	public boolean isTaxOrgDecision() {
		return isTaxOrgDecision;
	}
}
