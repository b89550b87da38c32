/*
 * Defines the two recall type constants in the same AbstractEnum style as the status enum, pairing
 * each name with a numeric code. TSRecall persists this type into its RECALL_TYPE column through a
 * Hibernate custom type configured with ENUM_CLASS and an integer mapping, while JAXB uses
 * AbstractEnumAdapter.
 */
package com.epam.sono.business.entity.inis.recall;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Enum for Type of ARecall. <br/><br/>
 * 		CHANGED		- Изменен, <br/>
 * 		DELETED 	- Удален. <br/>
 */
@XmlType(name = "recallTypeEnumType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/inis/recall")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "recallTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class RecallTypeEnum extends AbstractEnum {

	private static final long serialVersionUID = -3517852004664584457L;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.inis.recall.RecallTypeEnum";
	
	/**
	 * Codes are 0 and 1; TSRecall stores this type in a column of length 1, so codes should stay
	 * single-digit.
	 */
	public static final RecallTypeEnum DELETED     = new RecallTypeEnum("DELETED", 0L);
	public static final RecallTypeEnum CHANGED = new RecallTypeEnum("CHANGED", 1L);

	/** Numeric code of the type */
	private Long statusId;

	private RecallTypeEnum(String name, Long statusId) {
		super(name);
		this.statusId = statusId;
	}
	
	public Long getStatusId() {
		return statusId;
	}
	/**
	 * Typed wrappers over AbstractEnum's class-based lookups; valueOf takes the constant's name
	 * string, such as "DELETED".
	 */
	public static RecallTypeEnum[] values() {
		return values(RecallTypeEnum.class);
	}

	public static RecallTypeEnum valueOf(String name) {
		return valueOf(RecallTypeEnum.class, name);
	}
	

}
