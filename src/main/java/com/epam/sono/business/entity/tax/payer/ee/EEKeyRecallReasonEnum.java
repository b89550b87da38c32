/*
 * Defines two key-recall reasons, REPLACEMENT and ANNULMENT, as typesafe constants built on
 * AbstractEnum rather than a Java enum. Each constant is one static instance carrying its name,
 * and XML binding goes through AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.tax.payer.ee;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * @Description Class EEKeyRecallReasonEnum enum.
 *
 */
@XmlType(namespace = "http://schemas.example/sono/business/entity/tax/exchange",
		name = "eeKeyRecallReasonEnumType")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeKeyRecallReasonEnum")
@XmlJavaTypeAdapter(value = AbstractEnumAdapter.class)
public class EEKeyRecallReasonEnum extends AbstractEnum {
	private static final long serialVersionUID = 1039089492483495371L;
	/**
	 * Holds this class's fully qualified name as text, so it must be edited by hand if the class
	 * is renamed or moved.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.tax.payer.ee.EEKeyRecallReasonEnum";

	/**
	 * Protected, so new instances come only from this class or subclasses; the string is the
	 * constant's name kept by AbstractEnum.
	 */
	protected EEKeyRecallReasonEnum(String name) {
		super(name);
	}

	public static final EEKeyRecallReasonEnum REPLACEMENT =
			new EEKeyRecallReasonEnum("REPLACEMENT");

	public static final EEKeyRecallReasonEnum ANNULMENT =
			new EEKeyRecallReasonEnum("ANNULMENT");

	/**
	 *
	 * @return values
	 */
	public static EEKeyRecallReasonEnum[] values() {
		// Delegates to the generic AbstractEnum helper, passing the class literal so it knows
		// which type's constants to return.
		return values(EEKeyRecallReasonEnum.class);
	}

	/**
	 * The argument must match a string given to a constructor here, such as "ANNULMENT".
	 */
	public static EEKeyRecallReasonEnum valueOf(String name) {
		return valueOf(EEKeyRecallReasonEnum.class, name);
	}

}
