/*
 * Defines certificate statuses as static instances of an AbstractEnum subclass, bound to an XML
 * type in the tax vat namespace and converted by AbstractEnumAdapter. FORMED is still created but
 * marked deprecated.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "vatCertificateStatusEnumType", namespace = "http://schemas.vendor.example/kaz-pnk/sono/business/entity/tax/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatCertificateStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class VatCertificateStatusEnum extends AbstractEnum {

	/**
	 * Fixes the serialization version so stored instances keep deserializing.
	 */
	private static final long serialVersionUID = -3792112588089705518L;

	/**
	 * Protected so subclasses may extend the set; the name string is stored by AbstractEnum.
	 */
	protected VatCertificateStatusEnum(String name) {
		super(name);
	}

	/**
	 * Hand-written copy of this class's qualified name, which must be updated if the class moves.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum";
	
	/**
	 * Deprecation only makes the compiler warn at uses; the instance still exists and can still be
	 * produced.
	 */
	@Deprecated
	public static final VatCertificateStatusEnum FORMED = new VatCertificateStatusEnum("FORMED");
	public static final VatCertificateStatusEnum IS_VALID = new VatCertificateStatusEnum("IS_VALID");
	public static final VatCertificateStatusEnum NON_VALID = new VatCertificateStatusEnum("NON_VALID");
	public static final VatCertificateStatusEnum SUSPENDED = new VatCertificateStatusEnum("SUSPENDED");
	/**
	 * A separate object from VatCertificateFormEnum.REPLACED, even though both carry the same name
	 * string.
	 */
	public static final VatCertificateStatusEnum REPLACED = new VatCertificateStatusEnum("REPLACED");

	

}
