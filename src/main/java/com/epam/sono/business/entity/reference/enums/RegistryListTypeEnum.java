/*
 * Represents registry list types as plain value objects identified only by a Long typeId. Unlike
 * the AbstractEnum-based types beside it, it has a public constructor and a setter, so instances
 * other than the five constants can exist and compare equal to them.
 */
package com.epam.sono.business.entity.reference.enums;

/**
 * <p>
 * Java class for RegistryListType.
 * </p>
 */
public class RegistryListTypeEnum {

	private static final long serialVersionUID = -2530509212951899350L;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.RegistryListTypeEnum";

	private Long typeId;

	/**
	 * @return typeId
	 */
	public Long getTypeId() {
		return typeId;
	}

	/**
	 * @param typeId
	 */
	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	/**
	 * @param typeId id
	 */
	public RegistryListTypeEnum(Integer typeId) {
		// Converts to Long; a null argument throws NullPointerException.
		this.typeId = typeId.longValue();
	}

	/**
	 * Equality and hash depend only on typeId, so new RegistryListTypeEnum(2) equals FIRST_IMPORT;
	 * the getClass() check keeps instances of a subclass unequal to instances of this class.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RegistryListTypeEnum that = (RegistryListTypeEnum) o;

		if (!typeId.equals(that.typeId)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return typeId.hashCode();
	}

	public static final RegistryListTypeEnum FIRST_AUTO = new RegistryListTypeEnum(0);

	public static final RegistryListTypeEnum CONTINUE_AUTO = new RegistryListTypeEnum(1);

	public static final RegistryListTypeEnum FIRST_IMPORT = new RegistryListTypeEnum(2);

	public static final RegistryListTypeEnum FIRST_MANUALLY = new RegistryListTypeEnum(3);

	public static final RegistryListTypeEnum CONTINUE_MANUALLY = new RegistryListTypeEnum(4);

}
