/*
 * Defines certificate form values as fixed instances of an AbstractEnum subclass rather than a
 * Java enum. JAXB binds the class to an XML type and converts it through AbstractEnumAdapter
 * wherever it appears.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "vatCertificateFormEnumType", namespace = "http://schemas.vendor.example/kaz-pnk/sono/business/entity/tax/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "vatCertificateFormEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public class VatCertificateFormEnum extends AbstractEnum {

	/**
	 * Pins the serialization version, so instances serialized earlier still load after edits.
	 */
	private static final long serialVersionUID = -3792112553089705518L;

	/**
	 * Protected, so subclasses can add instances; the name goes to AbstractEnum.
	 */
	protected VatCertificateFormEnum(String name) {
		super(name);
	}

	/**
	 * Spells this class's own qualified name by hand; moving or renaming the class means editing
	 * it.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum";

	/**
	 * Each constant is a single instance built during class initialization.
	 */
	public static final VatCertificateFormEnum CORRUPTED = new VatCertificateFormEnum("CORRUPTED");
	public static final VatCertificateFormEnum REPLACED = new VatCertificateFormEnum("REPLACED");
	public static final VatCertificateFormEnum USED = new VatCertificateFormEnum("USED");
	
}
