/*
 * Defines payer types as fixed AbstractEnum instances, each carrying a numeric typeId next to its
 * name. The static values and valueOf pass this class to AbstractEnum's generic helpers, giving
 * callers results typed as VatPayerTypeEnum. JAXB maps the class through AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer.vat;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "VatPayerTypeEnumType", namespace = "http://schemas.vendor.example/kaz-pnk/sono/business/entity/tax/payer/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "VatPayerTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class VatPayerTypeEnum extends AbstractEnum {
	
	private static final long serialVersionUID = -5495165727827826190L;
	
	/**
	 * Private in a final class, so the five constants below are the only instances.
	 */
	private VatPayerTypeEnum(String name, Integer typeId) {
		super(name);
		this.typeId = typeId;
	}
	
	/**
	 * Set only by the constructor; no code here changes it afterwards.
	 */
	private Integer typeId;
	
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum";
	
	/**
	 * Returns the id fixed at construction, for example 2 for JURIDICAL_PERSON.
	 */
	public Integer getTypeId() {
		return typeId;
	}

    /**
     * Ids run from 0 to 4 in declaration order, with NONE taking 0.
     */
    public static final VatPayerTypeEnum NONE = new VatPayerTypeEnum("NONE", 0);
	public static final VatPayerTypeEnum INDIVIDUAL_BUSINESSMAN = new VatPayerTypeEnum("INDIVIDUAL_BUSINESSMAN", 1);
	public static final VatPayerTypeEnum JURIDICAL_PERSON = new VatPayerTypeEnum("JURIDICAL_PERSON", 2);
	public static final VatPayerTypeEnum NOT_RESIDENT = new VatPayerTypeEnum("NOT_RESIDENT", 3);
	public static final VatPayerTypeEnum LAWYER_PERSON = new VatPayerTypeEnum("LAWYER_PERSON", 4);

	/**
	 * Passes the class literal to the inherited helper, so the array comes back typed as this
	 * class.
	 */
	public static VatPayerTypeEnum[] values() {
		return values(VatPayerTypeEnum.class);
	}

	/**
	 * Delegates to AbstractEnum with this class and the given name.
	 */
	public static VatPayerTypeEnum valueOf(String name) {
		return valueOf(VatPayerTypeEnum.class, name);
	}
	
}
