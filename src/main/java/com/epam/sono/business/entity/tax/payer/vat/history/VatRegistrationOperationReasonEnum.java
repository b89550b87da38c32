/*
 * Defines the fixed set of reasons recorded for VAT registration operations as a class-based
 * enumeration: each reason is one shared instance held in a public static final field and built at
 * class initialisation. Every instance is created through the protected constructor, which passes
 * a name string on to AbstractEnum. JAXB annotations give the type its schema name, namespace and
 * root element, bind it by field access, and route its XML conversion through AbstractEnumAdapter.
 * Callers pick a reason by referring to one of these constants rather than constructing their own.
 */
package com.epam.sono.business.entity.tax.payer.vat.history;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Reasons of VAT registration operations (registration and unregistration).
 */
@XmlType(name="vatRegistrationOperationReasonEnumType", namespace = "http://schemas.example/sono/business/entity/tax/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="vatRegistrationOperationReasonEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class VatRegistrationOperationReasonEnum extends AbstractEnum {

	/**
	 * Holds this class's fully qualified name as a plain string, spelled exactly like the declared
	 * package and class, so it must be updated by hand if the class is moved or renamed.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum";

	/**
	 * Every constant passes a name string identical to its own field name, for example
	 * EMPTY_REASON passes "EMPTY_REASON"; keep that match when adding or renaming constants,
	 * because only the string reaches AbstractEnum.
	 */
	public static final VatRegistrationOperationReasonEnum EMPTY_REASON = new VatRegistrationOperationReasonEnum("EMPTY_REASON");
	
	/**
	 * REGISTRATION through CERTIFICATE_SUSPENDED are the constants that carry no UNREG_ prefix
	 * before the long run of unregistration reasons that follows.
	 */
	public static final VatRegistrationOperationReasonEnum REGISTRATION = new VatRegistrationOperationReasonEnum("REGISTRATION");
	public static final VatRegistrationOperationReasonEnum REG_REJECTION = new VatRegistrationOperationReasonEnum("REG_REJECTION");
	public static final VatRegistrationOperationReasonEnum NAME_CHANGE = new VatRegistrationOperationReasonEnum("NAME_CHANGE");
	public static final VatRegistrationOperationReasonEnum CERTIFICATE_LOSS = new VatRegistrationOperationReasonEnum("CERTIFICATE_LOSS");
	public static final VatRegistrationOperationReasonEnum CERTIFICATE_SUSPENDED = new VatRegistrationOperationReasonEnum("CERTIFICATE_SUSPENDED");
	/**
	 * The UNREG_ constants from here onward each carry a distinct name string, so values with
	 * similar meanings, such as UNREG_INIS_DECEASE and UNREG_INIS_DEATH, remain separate instances
	 * with different names.
	 */
	public static final VatRegistrationOperationReasonEnum PERSON_UNREG_DECISION = new VatRegistrationOperationReasonEnum("PERSON_UNREG_DECISION");
	public static final VatRegistrationOperationReasonEnum UNREG_NAT_TAXABLE_TURNOVER = new VatRegistrationOperationReasonEnum("UNREG_NAT_TAXABLE_TURNOVER");
	public static final VatRegistrationOperationReasonEnum UNREG_NAT_INACTIVE_VAT_TAXPAYER = new VatRegistrationOperationReasonEnum("UNREG_NAT_INACTIVE_VAT_TAXPAYER");
	public static final VatRegistrationOperationReasonEnum UNREG_VIOLATION_OF_TAX_REPORTING = new VatRegistrationOperationReasonEnum("UNREG_VIOLATION_OF_TAX_REPORTING");
	public static final VatRegistrationOperationReasonEnum UNREG_VIOLATION_OF_LIFE_PLACE = new VatRegistrationOperationReasonEnum("UNREG_VIOLATION_OF_LIFE_PLACE");
	public static final VatRegistrationOperationReasonEnum UNREG_VIOLATION_OF_BUSINESS_MATTER = new VatRegistrationOperationReasonEnum("UNREG_VIOLATION_OF_BUSINESS_MATTER");
	public static final VatRegistrationOperationReasonEnum UNREG_VIOLATION_OF_INVALID_REGISTRATION = new VatRegistrationOperationReasonEnum("UNREG_VIOLATION_OF_INVALID_REGISTRATION");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_ACTIVITY_CLOSED = new VatRegistrationOperationReasonEnum("UNREG_INIS_ACTIVITY_CLOSED");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_LIQUIDATION = new VatRegistrationOperationReasonEnum("UNREG_INIS_LIQUIDATION");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_INSOLVENCY = new VatRegistrationOperationReasonEnum("UNREG_INIS_INSOLVENCY");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_RESTRUCTURING = new VatRegistrationOperationReasonEnum("UNREG_INIS_RESTRUCTURING");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_REGION_DEPARTURE = new VatRegistrationOperationReasonEnum("UNREG_INIS_REGION_DEPARTURE");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_DECEASE = new VatRegistrationOperationReasonEnum("UNREG_INIS_DECEASE");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_RNN_DISMISSAL = new VatRegistrationOperationReasonEnum("UNREG_INIS_RNN_DISMISSAL");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_OTHER = new VatRegistrationOperationReasonEnum("UNREG_INIS_OTHER");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_COMMON_REASON = new VatRegistrationOperationReasonEnum("UNREG_INIS_COMMON_REASON");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_FORCED = new VatRegistrationOperationReasonEnum("UNREG_INIS_FORCED");
	/**
	 * INIS_RESPONSE_ERROR sits among the UNREG_INIS_ constants but has no UNREG_ prefix, so any
	 * code that groups reasons by prefix will not place it with them.
	 */
	public static final VatRegistrationOperationReasonEnum INIS_RESPONSE_ERROR = new VatRegistrationOperationReasonEnum("INIS_RESPONSE_ERROR");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_MERGE = new VatRegistrationOperationReasonEnum("UNREG_INIS_MERGE");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_SEPARATION = new VatRegistrationOperationReasonEnum("UNREG_INIS_SEPARATION");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_VAT_PAYER_REGISTRATION_CLOSED = new VatRegistrationOperationReasonEnum("UNREG_INIS_VAT_PAYER_REGISTRATION_CLOSED");
	public static final VatRegistrationOperationReasonEnum UNREG_INIS_DEATH = new VatRegistrationOperationReasonEnum("UNREG_INIS_DEATH");
	public static final VatRegistrationOperationReasonEnum UNREG_OTHER_FROM_NAT = new VatRegistrationOperationReasonEnum("UNREG_OTHER_FROM_NAT");
	/**
	 * CANCEL_UNREG and the EDIT_VAT_REG_ constants after it are named as operations on an existing
	 * registration record rather than as unregistration grounds.
	 */
	public static final VatRegistrationOperationReasonEnum CANCEL_UNREG = new VatRegistrationOperationReasonEnum("CANCEL_UNREG");
	public static final VatRegistrationOperationReasonEnum EDIT_VAT_REG_DATES = new VatRegistrationOperationReasonEnum("EDIT_VAT_REG_DATES");
	public static final VatRegistrationOperationReasonEnum VOLUNTARY_REGISTRATION = new VatRegistrationOperationReasonEnum("VOLUNTARY_REGISTRATION");
	public static final VatRegistrationOperationReasonEnum EDIT_VAT_REG_SERIES_NUMBER = new VatRegistrationOperationReasonEnum("EDIT_VAT_REG_SERIES_NUMBER");
	public static final VatRegistrationOperationReasonEnum EDIT_VAT_REG_DELIVERY_DATE = new VatRegistrationOperationReasonEnum("EDIT_VAT_REG_DELIVERY_DATE");
	public static final VatRegistrationOperationReasonEnum EDIT_VAT_REG_UNREG_REASON = new VatRegistrationOperationReasonEnum("EDIT_VAT_REG_UNREG_REASON");
	public static final VatRegistrationOperationReasonEnum EDIT_VAT_REG_DELIVERED = new VatRegistrationOperationReasonEnum("EDIT_VAT_REG_DELIVERED");
	public static final VatRegistrationOperationReasonEnum EDIT_VAT_REG_REPLACED = new VatRegistrationOperationReasonEnum("EDIT_VAT_REG_REPLACED");
	public static final VatRegistrationOperationReasonEnum SUSPEND_FROM_INIS_MIGRATION = new VatRegistrationOperationReasonEnum("SUSPEND_FROM_INIS_MIGRATION");
	
	/**
	 * These two unregistration constants were declared after SUSPEND_FROM_INIS_MIGRATION; their
	 * position in the source has no effect on behaviour because each constant is identified only
	 * by its own name string.
	 */
	public static final VatRegistrationOperationReasonEnum UNREG_TERMINATION_OF_ACTIVITY_REALIZATION = new VatRegistrationOperationReasonEnum("UNREG_TERMINATION_OF_ACTIVITY_REALIZATION");
	public static final VatRegistrationOperationReasonEnum UNREG_LACK_EXCEEDING_TURNOVER = new VatRegistrationOperationReasonEnum("UNREG_LACK_EXCEEDING_TURNOVER");

	/**
	 * The UNREG_HEAD_ and UNREG_INACTIVE_ constants keep the digits in their names exactly as
	 * written, because those digits are part of the name strings as well as the field names.
	 */
	public static final VatRegistrationOperationReasonEnum UNREG_HEAD_IS_INCOMPETENT_OR_MISSING = new VatRegistrationOperationReasonEnum("UNREG_HEAD_IS_INCOMPETENT_OR_MISSING");
	public static final VatRegistrationOperationReasonEnum UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS = new VatRegistrationOperationReasonEnum("UNREG_HEAD_IS_DEAD_MORE_THAN_6_MONTHS");
	public static final VatRegistrationOperationReasonEnum UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222 = new VatRegistrationOperationReasonEnum("UNREG_HEAD_CONVICTED_ON_ARTS_192_216_217_222");
	public static final VatRegistrationOperationReasonEnum UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245 = new VatRegistrationOperationReasonEnum("UNREG_HEAD_CONVICTED_ON_ARTS_216_238_240_245");
	public static final VatRegistrationOperationReasonEnum UNREG_HEAD_IS_WANTED = new VatRegistrationOperationReasonEnum("UNREG_HEAD_IS_WANTED");
	public static final VatRegistrationOperationReasonEnum UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS = new VatRegistrationOperationReasonEnum("UNREG_HEAD_IS_FOREIGNER_OR_HOMELESS");
	public static final VatRegistrationOperationReasonEnum UNREG_HEAD_IS_INACTIVE = new VatRegistrationOperationReasonEnum("UNREG_HEAD_IS_INACTIVE");
	public static final VatRegistrationOperationReasonEnum UNREG_HEAD_IS_HEAD_INACTIVE = new VatRegistrationOperationReasonEnum("UNREG_HEAD_IS_HEAD_INACTIVE");
	public static final VatRegistrationOperationReasonEnum UNREG_INACTIVE_REREGISTRATION = new VatRegistrationOperationReasonEnum("UNREG_INACTIVE_REREGISTRATION");
	public static final VatRegistrationOperationReasonEnum UNREG_INACTIVE_ON_579 = new VatRegistrationOperationReasonEnum("UNREG_INACTIVE_ON_579");
	
	/**
	 * INIS_REGISTRATION is declared last and is a separate constant from REGISTRATION, with a
	 * different name string.
	 */
	public static final VatRegistrationOperationReasonEnum INIS_REGISTRATION = new VatRegistrationOperationReasonEnum("INIS_REGISTRATION");

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -3792382553083705519L;

	/**
	 * Protected, so new reasons can be created only in this class, its subclasses or its package;
	 * the name argument is passed unchanged to AbstractEnum.
	 */
	protected VatRegistrationOperationReasonEnum(String name) {
		super(name);
	}

}
