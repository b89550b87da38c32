/*
 * Holds two code values as the only instances of a final AbstractEnum subclass, mapped to XML
 * through AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "VatFnoCodeEnum", namespace = "http://schemas.vendor.example/kaz-pnk/sono/business/entity/tax/payer/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "VatFnoCodeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class VatFnoCodeEnum extends AbstractEnum {

	/**
	 * Fixed serialization version for compatibility with previously stored instances.
	 */
	private static final long serialVersionUID = 5410616895357543123L;

	/**
	 * Private in a final class, so REQUEST_CODE and DECISION_CODE are the only instances.
	 */
	private VatFnoCodeEnum(String name) {
		super(name);
	}
	
	/**
	 * The name handed to AbstractEnum is this code string, not the field identifier.
	 */
	public static final VatFnoCodeEnum REQUEST_CODE = new VatFnoCodeEnum("342.00");
	public static final VatFnoCodeEnum DECISION_CODE = new VatFnoCodeEnum("343.00");
	
}
