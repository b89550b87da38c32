/*
 * Defines the fixed set of operation kinds recorded on VAT registration events as shared constant
 * instances built on AbstractEnum rather than as a Java enum. Each constant passes its own name
 * string to the base class. The event entity stores that string in its OPERATION_NAME column
 * through a custom enum_type that finds this class by ENUM_CLASS, and JAXB writes it through
 * AbstractEnumAdapter.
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
 * Type of operation on VAT Registration
 */
@XmlType(name = "vatRegistrationOperationEnumType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/tax/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatRegistrationOperationEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class VatRegistrationOperationEnum extends AbstractEnum {
	/**
	 * Changing this value breaks deserialization of instances written with the current value.
	 */
	private static final long serialVersionUID = -2732282199711554317L;

	/**
	 * Must equal this class's fully qualified name exactly, because the event entity passes it as
	 * the enumClass parameter of its Hibernate type. As a plain string it is not updated by a
	 * rename or package move.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum";

	/**
	 * The string given to each constructor is the value that gets persisted, for example
	 * "INIS_REQUEST_SENT" for INIS_REQUEST_SENT. Editing a string would stop stored rows from
	 * matching its constant. Each string must also fit the 50-character OPERATION_NAME column.
	 */
	public static final VatRegistrationOperationEnum VAT_CERTIFIFATE_IMPORTED_FROM_NAT = new VatRegistrationOperationEnum(
			"VAT_CERTIFIFATE_IMPORTED_FROM_NAT");

    /**
     * Still declared although deprecated, so it stays a member of the set; the compiler warns
     * wherever new code references it.
     */
    @Deprecated
    public static final VatRegistrationOperationEnum VAT_CERTIFIFATE_IS_FORMED = new VatRegistrationOperationEnum(
            "VAT_CERTIFIFATE_IS_FORMED");

	public static final VatRegistrationOperationEnum VAT_CERTIFIFATE_IS_REPLACED = new VatRegistrationOperationEnum(
			"VAT_CERTIFIFATE_IS_REPLACED");

	public static final VatRegistrationOperationEnum VAT_CERTIFIFATE_IS_DELIVERED = new VatRegistrationOperationEnum(
			"VAT_CERTIFIFATE_IS_DELIVERED");

	public static final VatRegistrationOperationEnum VAT_CERTIFIFATE_IS_SUSPENDED = new VatRegistrationOperationEnum(
			"VAT_CERTIFIFATE_IS_SUSPENDED");

	public static final VatRegistrationOperationEnum REGISTRATION_REJECTION = new VatRegistrationOperationEnum(
			"REGISTRATION_REJECTION");

	public static final VatRegistrationOperationEnum INIS_REQUEST_SENT = new VatRegistrationOperationEnum(
			"INIS_REQUEST_SENT");

    public static final VatRegistrationOperationEnum UNREGISTRATION_REJECTION = new VatRegistrationOperationEnum(
			"UNREGISTRATION_REJECTION");

	public static final VatRegistrationOperationEnum UNREGISTRATION_BY_REQ_REJECTION = new VatRegistrationOperationEnum(
			"UNREGISTRATION_BY_REQ_REJECTION");

	public static final VatRegistrationOperationEnum INIS_RESPONSE_RECEIVED = new VatRegistrationOperationEnum(
			"INIS_RESPONSE_RECEIVED");

	public static final VatRegistrationOperationEnum PAYER_IS_UNREGISTERED = new VatRegistrationOperationEnum(
            "PAYER_IS_UNREGISTERED");

	public static final VatRegistrationOperationEnum CANCEL_UNREGISTERED = new VatRegistrationOperationEnum(
            "CANCEL_UNREGISTERED");

	public static final VatRegistrationOperationEnum CHANGE_REG_DATES = new VatRegistrationOperationEnum(
            "CHANGE_REG_DATES");
	
	public static final VatRegistrationOperationEnum VAT_CERTIFICATE_RESUME_BY_DECISION = new VatRegistrationOperationEnum(
			"VAT_CERTIFICATE_RESUME_BY_DECISION");
	
	public static final VatRegistrationOperationEnum VAT_CERTIFICATE_SERIES_NUMBER_CHANGED = new VatRegistrationOperationEnum(
			"VAT_CERTIFICATE_SERIES_NUMBER_CHANGED");
	
	public static final VatRegistrationOperationEnum VAT_CERTIFICATE_DELIVERY_DATE_CHANGED = new VatRegistrationOperationEnum(
			"VAT_CERTIFICATE_DELIVERY_DATE_CHANGED");
	
	public static final VatRegistrationOperationEnum VAT_CERTIFICATE_UNREG_REASON_CHANGED = new VatRegistrationOperationEnum(
			"VAT_CERTIFICATE_UNREG_REASON_CHANGED");
	
	public static final VatRegistrationOperationEnum VAT_CERTIFICATE_STATUS_CHANGED = new VatRegistrationOperationEnum(
			"VAT_CERTIFICATE_STATUS_CHANGED");

	public static final VatRegistrationOperationEnum PEP_DELIVERED = new VatRegistrationOperationEnum(
			"PEP_DELIVERED");

	/**
	 * Protected, so outside this package only subclasses can create values; this class adds no
	 * values beyond the static constants above.
	 */
	protected VatRegistrationOperationEnum(final String name) {
		super(name);
	}

}
