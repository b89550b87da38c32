/*
 * Defines a closed set of recall status constants in the class-based enum style built on
 * AbstractEnum, each pairing a name with a numeric code. The private constructor limits the
 * instances to the three constants declared here. JAXB marshals instances through
 * AbstractEnumAdapter, and values and valueOf pass this class to AbstractEnum's generic lookups so
 * callers get results typed as RecallStatusEnum.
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
 * Enum for Status of ARecall. <br/><br/>
 * 		PROCESSED 		- Обработан, <br/>
 * 		NOT_PROCESSED 	- Не обработан. <br/>
 */
@XmlType(name = "recallStatusEnumType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/inis/recall")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "recallStatusEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class RecallStatusEnum extends AbstractEnum {

	private static final long serialVersionUID = -3517852004664584457L;

	/**
	 * The fully qualified class name is kept as a compile-time constant so annotation attributes
	 * can use it, as TSRecall does for its Hibernate type parameters; it must change if the class
	 * is moved or renamed.
	 */
	public static final String ENUM_CLASS = "com.epam.sono.business.entity.inis.recall.RecallStatusEnum";
	
	/**
	 * Each constant has a distinct code (0, 1, 2); a new constant needs a code not already used.
	 */
	public static final RecallStatusEnum PROCESSED     = new RecallStatusEnum("PROCESSED", 0L);
	public static final RecallStatusEnum NOT_PROCESSED = new RecallStatusEnum("NOT_PROCESSED", 1L);
	public static final RecallStatusEnum PROCESSEDING = new RecallStatusEnum("PROCESSEDING", 2L);

	/** Numeric code of the status */
	private Long statusId;
	
	/**
	 * Private, so no instances exist beyond the constants above.
	 */
	private RecallStatusEnum(String name, Long statusId) {
		super(name);
		this.statusId = statusId;
	}
	
	public Long getStatusId() {
		return statusId;
	}
	/**
	 * Hides the inherited generic lookup with a typed one, so callers need no cast.
	 */
	public static RecallStatusEnum[] values() {
		return values(RecallStatusEnum.class);
	}

	public static RecallStatusEnum valueOf(String name) {
		return valueOf(RecallStatusEnum.class, name);
	}
}
