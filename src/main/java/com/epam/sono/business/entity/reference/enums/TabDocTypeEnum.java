/*
 * Defines tabular document type constants on AbstractEnum, each with a numeric id, bound to XML
 * through JAXB with AbstractEnumAdapter. values() and valueOf(String) delegate to the inherited
 * generic methods typed to this class; there is no lookup by id.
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
 * The annotations set the XML type and root element names in the reference namespace, and JAXB
 * applies AbstractEnumAdapter wherever this type is marshalled or unmarshalled.
 */
@XmlType(name = "tabDocTypeEnumType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabDocTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class TabDocTypeEnum extends AbstractEnum {

	private static final long serialVersionUID = 4215891148579849947L;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.TabDocTypeEnum";

	/**
	 * Ids 1 to 10 follow declaration order.
	 */
	public static final TabDocTypeEnum DECLARATION = new TabDocTypeEnum("DECLARATION", 1);

	public static final TabDocTypeEnum CALCULATION = new TabDocTypeEnum("CALCULATION", 2);

	public static final TabDocTypeEnum STATEMENT = new TabDocTypeEnum("STATEMENT", 3);

	public static final TabDocTypeEnum OTHERS = new TabDocTypeEnum("OTHERS", 4);

	public static final TabDocTypeEnum ACCOUNT = new TabDocTypeEnum("ACCOUNT", 5);

	public static final TabDocTypeEnum AGREEMENT = new TabDocTypeEnum("AGREEMENT", 6);

	public static final TabDocTypeEnum SUMMARY_LIST = new TabDocTypeEnum("SUMMARY_LIST", 7);

	public static final TabDocTypeEnum DECISION = new TabDocTypeEnum("DECISION", 8);

	public static final TabDocTypeEnum INFORMATION = new TabDocTypeEnum("INFORMATION", 9);

	public static final TabDocTypeEnum REGISTER = new TabDocTypeEnum("REGISTER", 10);

	/**
	 * Stored as Long and always set from longValue() in the constructor, so it is never null when
	 * the getter unboxes it.
	 */
	private Long tabDocTypeId;

	private TabDocTypeEnum(String name, Integer tabDocTypeId) {
		super(name);
		this.tabDocTypeId = tabDocTypeId.longValue();
	}

	/**
	 * Returns a primitive long, unlike the Long getters of the sibling enums, so callers never
	 * receive null.
	 */
	public long getTabDocTypeId() {
		return tabDocTypeId;
	}

	public static TabDocTypeEnum[] values() {
		return values(TabDocTypeEnum.class);
	}

	public static TabDocTypeEnum valueOf(String name) {

		return valueOf(TabDocTypeEnum.class, name);
	}
}
