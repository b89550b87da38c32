/*
 * Lists key lifecycle states as three typesafe AbstractEnum constants: UNDER_CONSTRUCTION, ACTIVE
 * and ANNULED. Each is one shared static instance, lookups go through the AbstractEnum helpers
 * with this class as key, and XML binding uses AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(namespace = "http://schemas.example/sono/business/entity/tax/exchange", name = "eeKeyStatusEnumType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeKeyStatusEnum")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public class EEKeyStatusEnum extends AbstractEnum {

	private static final long serialVersionUID = -3092872573089745519L;
	/**
	 * Must stay equal to this class's fully qualified name if the class is renamed or moved.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.EEKeyStatusEnum";

	/**
	 * Protected, so instances come only from this class or subclasses; the name becomes the
	 * constant's identity in AbstractEnum.
	 */
	protected EEKeyStatusEnum(String name) {
		super(name);
	}

	/**
	 * На этапе формирования
	 * 
	 */
	public static final EEKeyStatusEnum UNDER_CONSTRUCTION =
			new EEKeyStatusEnum("UNDER_CONSTRUCTION");

	/**
	 * ACTIVE sits between UNDER_CONSTRUCTION and ANNULED in declaration order.
	 */
	public static final EEKeyStatusEnum ACTIVE = new EEKeyStatusEnum("ACTIVE");

	/**
	 * Аннулирован
	 * 
	 */
	public static final EEKeyStatusEnum ANNULED = new EEKeyStatusEnum("ANNULED");

	/**
	 * values method
	 * 
	 * @return values of EEKeyStatusEnum
	 */
	public static EEKeyStatusEnum[] values() {
		return values(EEKeyStatusEnum.class);
	}

	/**
	 * valueOf method
	 * 
	 * @param name
	 *          constant name
	 * @return value
	 */
	public static EEKeyStatusEnum valueOf(String name) {
		// Names must match the constructor strings, such as "ANNULED", which is spelled
		// differently from the recall reason "ANNULMENT".
		return valueOf(EEKeyStatusEnum.class, name);
	}

}
