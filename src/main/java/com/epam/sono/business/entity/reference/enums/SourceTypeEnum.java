/*
 * Defines source-type constants on AbstractEnum, each with a Long sourceId. Only name-based lookup
 * and the full list are provided, both through the inherited generic methods typed to this class;
 * there is no lookup by sourceId.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;

/**
 * <p>
 * Java class for SourceTypeEnum.
 * </p>
 */
public final class SourceTypeEnum extends AbstractEnum {

	private static final long serialVersionUID = -7837524238560899578L;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.SourceTypeEnum";

	/**
	 * Ids are not contiguous: they run 1 to 4 and then 8 to 12, and declaration order puts 11 and
	 * 12 before 8.
	 */
	public static final SourceTypeEnum SOURCE_EFNO = new SourceTypeEnum("SOURCE_EFNO", 1);

	public static final SourceTypeEnum SOURCE_ISID = new SourceTypeEnum("SOURCE_ISID", 2);

	public static final SourceTypeEnum SOURCE_NDS = new SourceTypeEnum("SOURCE_NDS", 3);

	public static final SourceTypeEnum SOURCE_MOP = new SourceTypeEnum("SOURCE_MOP", 4);

	public static final SourceTypeEnum SOURCE_REGNDS = new SourceTypeEnum("SOURCE_REGNDS", 11);

	public static final SourceTypeEnum SOURCE_REGEL = new SourceTypeEnum("SOURCE_REGEL", 12);

	public static final SourceTypeEnum SOURCE_SONO = new SourceTypeEnum("SOURCE_SONO", 8);

	public static final SourceTypeEnum SOURCE_INIS = new SourceTypeEnum("SOURCE_INIS", 9);

	public static final SourceTypeEnum SOURCE_EKNA = new SourceTypeEnum("SOURCE_EKNA", 10);

	private Long sourceId;

	private SourceTypeEnum(String name, Integer sourceId) {
		super(name);
		// Unboxing through longValue() means a null id would throw while the class initializes.
		this.sourceId = sourceId.longValue();
	}

	/**
	 * @return sourceId
	 */
	public Long getSourceId() {
		return sourceId;
	}

	/**
	 * @return
	 */
	public static SourceTypeEnum[] values() {
		return values(SourceTypeEnum.class);

	}

	/**
	 * @param name
	 * @return
	 */
	public static SourceTypeEnum valueOf(String name) {

		return valueOf(SourceTypeEnum.class, name);
	}
}
