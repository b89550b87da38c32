/*
 * Defines three source-class constants (SONO, NAT, EXTERNAL) that carry only their names, with
 * JAXB binding through AbstractEnumAdapter. values() and valueOf(String) delegate to the inherited
 * generic methods and pass this class, so the results are typed as SourceClassEnum.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for SourceClassType.
 * <p>
 * Класс источника (SONO, NAT, EXTERNAL)
 * </p>
 */
@XmlType(name = "sourceClassEnumType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "sourceClassEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class SourceClassEnum extends AbstractEnum {

	private static final long serialVersionUID = 23482553089705519L;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.SourceClassEnum";

	/**
	 * Private, so the three constants below are the only instances this class creates; unlike the
	 * sibling enums they have no numeric id.
	 */
	private SourceClassEnum(String name) {
		super(name);
	}

	/**
	 * @return
	 */
	public static SourceClassEnum[] values() {
		return values(SourceClassEnum.class);

	}

	/**
	 * @param name
	 * @return
	 */
	public static SourceClassEnum valueOf(String name) {

		// Resolution by name is left to the inherited valueOf, which decides what happens for an
		// unknown or null name.
		return valueOf(SourceClassEnum.class, name);
	}


	public static final SourceClassEnum SONO = new SourceClassEnum("SONO");

	public static final SourceClassEnum NAT = new SourceClassEnum("NAT");

	public static final SourceClassEnum EXTERNAL = new SourceClassEnum("EXTERNAL");
}
