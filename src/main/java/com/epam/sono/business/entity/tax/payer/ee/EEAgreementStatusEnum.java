/*
 * Holds the three lifecycle states of an agreement (formed, concluded and annulled) as
 * AbstractEnum constants stored in EEAgreement.status. EEAgreement's named queries compare that
 * status with caller-bound parameters of this kind.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(
        name = "eeAgreementStatusEnumType", namespace = "http://sono.example/kaz-pnk/sono/business/entity/tax/exchange")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
@SuppressWarnings("restriction")
public class EEAgreementStatusEnum extends AbstractEnum {

	/** SERIAL UID. */
	private static final long serialVersionUID = -3092342573089705519L;

	/**
	 * Must match the enumClass parameter on EEAgreement.getStatus, so renaming or moving the class
	 * means updating both.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.EEAgreementStatusEnum";

	/**
	 * Instantiates a new EE agreement status enum.
	 * 
	 * @param name
	 *            the name
	 */
	public EEAgreementStatusEnum(final String name) {
		// Unlike the other two enum classes, the constructor here is public, so code outside the
		// package can create further instances with any name.
		super(name);
	}

    /** Соглашение сформировано */
    public static final EEAgreementStatusEnum FORMED = new EEAgreementStatusEnum("FORMED");
    /** Соглашение заключено */
    public static final EEAgreementStatusEnum CONCLUDED = new EEAgreementStatusEnum("CONCLUDED");
    /** Соглашение аннулировано */
    public static final EEAgreementStatusEnum ANNULED = new EEAgreementStatusEnum("ANNULED");

}
