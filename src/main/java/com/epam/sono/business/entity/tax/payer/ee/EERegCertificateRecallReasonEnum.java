/*
 * Defines two certificate recall reasons, REPLACEMENT and ANNULMENT, as typesafe constants on
 * AbstractEnum. They carry the same names as EEKeyRecallReasonEnum but are separate instances of
 * another class, so constants from the two types are never the same object. This class is the
 * enumClass that EERegCertificate names for its RECALL_REASON column.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(namespace = "http://schemas.example/sono/business/entity/tax/exchange",
		name = "eeRegCertificateRecallReasonEnumType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeRegCertificateRecallReasonEnum")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public class EERegCertificateRecallReasonEnum extends AbstractEnum {

	private static final long serialVersionUID = -3092876773089705519L;
	/**
	 * Must stay equal to this class's fully qualified name, as must the enumClass text in
	 * EERegCertificate.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.EERegCertificateRecallReasonEnum";

	/**
	 * Protected, so instances come only from this class or subclasses; the name is the constant's
	 * identity in AbstractEnum.
	 */
	protected EERegCertificateRecallReasonEnum(String name) {
		super(name);
	}

	public static final EERegCertificateRecallReasonEnum REPLACEMENT =
			new EERegCertificateRecallReasonEnum("REPLACEMENT");

	public static final EERegCertificateRecallReasonEnum ANNULMENT =
			new EERegCertificateRecallReasonEnum("ANNULMENT");

	public static EERegCertificateRecallReasonEnum[] values() {
		// Delegates to the generic AbstractEnum helper, passing the class literal to select this
		// type's constants.
		return values(
				EERegCertificateRecallReasonEnum.class);
	}

	public static EERegCertificateRecallReasonEnum valueOf(String name) {
		// The argument must match a constructor string here, such as "REPLACEMENT".
		return valueOf(
				EERegCertificateRecallReasonEnum.class, name);
	}

}
