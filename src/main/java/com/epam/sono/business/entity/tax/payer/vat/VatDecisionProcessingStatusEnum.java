/*
 * Lists the processing states of a decision as fixed instances of an AbstractEnum subclass. JAXB
 * maps the class to an XML type whose type and root names are both
 * VatDecisionProcessingStatusEnum, in the payer vat namespace, and routes it through
 * AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "VatDecisionProcessingStatusEnum", namespace = "http://schemas.vendor.example/kaz-pnk/sono/business/entity/tax/payer/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "VatDecisionProcessingStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class VatDecisionProcessingStatusEnum extends AbstractEnum {

	/**
	 * Keeps the serialized form compatible across edits to this class.
	 */
	private static final long serialVersionUID = 5510626895356543523L;

	/**
	 * Protected, so subclasses can add states; each name is passed up to AbstractEnum.
	 */
	protected VatDecisionProcessingStatusEnum(String name) {
		super(name);
	}

	/**
	 * Class name written out as a string, so it must follow any rename or move.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.vat.VatDecisionProcessingStatusEnum";

	/**
	 * Every state is one shared instance created at class initialization, so each name maps to
	 * exactly one object in this class.
	 */
	public static final VatDecisionProcessingStatusEnum PROCESSED = new VatDecisionProcessingStatusEnum("PROCESSED");
	public static final VatDecisionProcessingStatusEnum FAILED = new VatDecisionProcessingStatusEnum("FAILED");
	public static final VatDecisionProcessingStatusEnum READY  = new VatDecisionProcessingStatusEnum("READY");
	public static final VatDecisionProcessingStatusEnum CANCELED  = new VatDecisionProcessingStatusEnum("CANCELED");

}
