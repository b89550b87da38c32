/*
 * Defines a closed set of named parameter keys as a class-based enumeration built on AbstractEnum.
 * Each key is one public constant made through a private constructor. values and valueOf pass this
 * class to AbstractEnum's static helpers, and AbstractEnumAdapter converts the constants to and
 * from XML.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "\u0430noRecallByChangeParamsEnumType", namespace = "http://schemas.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoRecallByChangeParamsEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class FnoRecallByChangeParamsEnum extends AbstractEnum {

	private static final long serialVersionUID = 2312969411775559800L;

	/**
	 * Keys come in OLD_/NEW_ pairs for currency code, resident status, contract date and contract
	 * number. The set also holds code-no keys and stand-alone keys for contract, reactivation, tax
	 * period and declaration type.
	 */
	public static final FnoRecallByChangeParamsEnum OLD_CURRENCY_CODE = new FnoRecallByChangeParamsEnum(
			"OLD_CURRENCY_CODE");
	public static final FnoRecallByChangeParamsEnum NEW_CURRENCY_CODE = new FnoRecallByChangeParamsEnum(
			"NEW_CURRENCY_CODE");
	public static final FnoRecallByChangeParamsEnum OLD_RESIDENT_STATUS = new FnoRecallByChangeParamsEnum(
			"OLD_RESIDENT_STATUS");
	public static final FnoRecallByChangeParamsEnum NEW_RESIDENT_STATUS = new FnoRecallByChangeParamsEnum(
			"NEW_RESIDENT_STATUS");
	public static final FnoRecallByChangeParamsEnum OLD_CONTRACT_DATE = new FnoRecallByChangeParamsEnum(
			"OLD_CONTRACT_DATE");
	public static final FnoRecallByChangeParamsEnum NEW_CONTRACT_DATE = new FnoRecallByChangeParamsEnum(
			"NEW_CONTRACT_DATE");
	public static final FnoRecallByChangeParamsEnum OLD_CONTRACT_NUMBER = new FnoRecallByChangeParamsEnum(
			"OLD_CONTRACT_NUMBER");
	public static final FnoRecallByChangeParamsEnum NEW_CONTRACT_NUMBER = new FnoRecallByChangeParamsEnum(
			"NEW_CONTRACT_NUMBER");
	public static final FnoRecallByChangeParamsEnum BY_CONTRACT = new FnoRecallByChangeParamsEnum("BY_CONTRACT");
	public static final FnoRecallByChangeParamsEnum RECALL_REACTIVATION_AFTER_TAX_CHECK = new FnoRecallByChangeParamsEnum(
			"RECALL_REACTIVATION_AFTER_TAX_CHECK");
	public static final FnoRecallByChangeParamsEnum NEW_CODE_NO = new FnoRecallByChangeParamsEnum("NEW_CODE_NO");
	public static final FnoRecallByChangeParamsEnum NEW_CODE_NO_2 = new FnoRecallByChangeParamsEnum("NEW_CODE_NO_1");
	public static final FnoRecallByChangeParamsEnum OLD_CODE_NO = new FnoRecallByChangeParamsEnum("OLD_CODE_NO");
	public static final FnoRecallByChangeParamsEnum OLD_CODE_NO_2 = new FnoRecallByChangeParamsEnum("OLD_CODE_NO_1");
	/**
	 * NEW_TAX_PERIOD and its MONTH, QUARTER, HALF_YEAR and YEAR variants are five distinct
	 * constants, so code that handles a tax period change may need to check each one.
	 */
	public static final FnoRecallByChangeParamsEnum NEW_TAX_PERIOD = new FnoRecallByChangeParamsEnum("NEW_TAX_PERIOD");
	public static final FnoRecallByChangeParamsEnum NEW_TAX_PERIOD_MONTH = new FnoRecallByChangeParamsEnum(
			"NEW_TAX_PERIOD_MONTH");
	public static final FnoRecallByChangeParamsEnum NEW_TAX_PERIOD_QUARTER = new FnoRecallByChangeParamsEnum(
			"NEW_TAX_PERIOD_QUARTER");
	public static final FnoRecallByChangeParamsEnum NEW_TAX_PERIOD_HALF_YEAR = new FnoRecallByChangeParamsEnum(
			"NEW_TAX_PERIOD_HALF_YEAR");
	public static final FnoRecallByChangeParamsEnum NEW_TAX_PERIOD_YEAR = new FnoRecallByChangeParamsEnum(
			"NEW_TAX_PERIOD_YEAR");
	public static final FnoRecallByChangeParamsEnum NEW_DECLARATION_TYPE = new FnoRecallByChangeParamsEnum(
			"NEW_DECLARATION_TYPE");

	/**
	 * Fully qualified name of this class as a plain string; moving or renaming the class leaves it
	 * stale, so it must be edited by hand.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodata.FnoRecallByChangeParamsEnum";

	/**
	 * Private, so outside code cannot create keys through new; the instances are the static
	 * constants above.
	 */
	private FnoRecallByChangeParamsEnum(String name) {
		super(name);
	}

	/**
	 * Wraps the inherited helper in a typed signature, so callers get a
	 * FnoRecallByChangeParamsEnum array without casting.
	 */
	public static FnoRecallByChangeParamsEnum[] values() {
		return values(FnoRecallByChangeParamsEnum.class);
	}

	/**
	 * Same typed wrapper for lookup by name; the outcome for an unknown or null name is decided by
	 * AbstractEnum.valueOf.
	 */
	public static FnoRecallByChangeParamsEnum valueOf(String name) {
		return valueOf(FnoRecallByChangeParamsEnum.class, name);
	}

}
