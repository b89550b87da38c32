/*
 * Defines four repayment kinds as singleton constants on AbstractEnum, each pairing a name with a
 * numeric id from 0 to 3. Lookup goes through the inherited values and valueOf helpers, and the
 * JAXB annotations and adapter map the constants to and from XML.
 */
package com.epam.sono.business.entity.registration.vat.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name="vatRepaymentSimpleType", namespace="http://vcs.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)  
@XmlRootElement(name="vatRepaymentSimpleType") 
@XmlJavaTypeAdapter(AbstractEnumAdapter.class) 
public final class VatRepaymentSimpleType extends AbstractEnum {
	
	private static final long serialVersionUID = 4258554223048188585L;
	
	/**
	 * Holds the fully qualified name of this class as text, so it must be kept in step if the
	 * class is renamed or moved.
	 */
	public final static String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.enums.VatRepaymentSimpleType";
	 
	private VatRepaymentSimpleType(String name, Integer typeId) {
		super(name);
		// Stores the id widened to Long; a null Integer would throw here, but every constant below
		// passes a literal.
		this.typeId = typeId.longValue();
	}

	// VAT REPAYMENT SIMPLE TYPES
	public final static VatRepaymentSimpleType COMMON = 
				new VatRepaymentSimpleType("COMMON", 0);
	public final static VatRepaymentSimpleType MONIT = 
				new VatRepaymentSimpleType("MONIT", 1);
	public final static VatRepaymentSimpleType OWNGOODS = 
				new VatRepaymentSimpleType("OWNGOODS", 2);
	public final static VatRepaymentSimpleType CONVERS = 
				new VatRepaymentSimpleType("CONVERS", 3);
	
	
	@SuppressWarnings("cast")
	public static VatRepaymentSimpleType[] values() {
		// Narrows the inherited lookup's result to this type's array, so callers get typed
		// constants without casting.
		return (VatRepaymentSimpleType[])values(VatRepaymentSimpleType.class);
	}

	public static VatRepaymentSimpleType valueOf(String name) {
		return valueOf(VatRepaymentSimpleType.class,name);
	}
	
	
	// Id information
	private Long typeId;
	
	public Long getTypeId() {
		return typeId;
	}
	
	@Override
	public String toString() {
		return name();
	}
	
	
}
