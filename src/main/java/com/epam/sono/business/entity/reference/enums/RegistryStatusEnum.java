/*
 * Defines registry processing statuses as AbstractEnum constants, each with a Long statusId
 * converted from the Integer given to the private constructor. Only name-based lookup (valueOf)
 * and the full list (values) are offered, both delegated to the inherited generic methods; nothing
 * here looks a status up by statusId.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;

/**
 * <p>
 * Java class for RegistryStatusEnum.
 * </p>
 */
public final class RegistryStatusEnum extends AbstractEnum {

	private static final long serialVersionUID = -5148703109029944026L;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.RegistryStatusEnum";

	private Long statusId;

	/**
	 * @return statusId
	 */
	public Long getStatusId() {
		return statusId;
	}

	/**
	 * @param name
	 * @param statusId
	 */
	private RegistryStatusEnum(String name, Integer statusId) {
		super(name);
		// longValue() unboxes, so a null statusId would fail during class initialization.
		this.statusId = statusId.longValue();
	}

	public static RegistryStatusEnum[] values() {
		return values(RegistryStatusEnum.class);
	}

	public static RegistryStatusEnum valueOf(String name) {
		return valueOf(RegistryStatusEnum.class, name);
	}

	/**
	 * Ids run 1 to 11 without gaps, but declaration order does not follow them: FAILED (7) sits
	 * between SENDED (2) and SPASED (3).
	 */
	public static final RegistryStatusEnum CREATED = new RegistryStatusEnum("CREATED", 1);

	public static final RegistryStatusEnum SENDED = new RegistryStatusEnum("SENDED", 2);

	public static final RegistryStatusEnum FAILED = new RegistryStatusEnum("FAILED", 7);

	public static final RegistryStatusEnum SPASED = new RegistryStatusEnum("SPASED", 3);

	public static final RegistryStatusEnum PARTIALLY_SPASED = new RegistryStatusEnum("PARTIALLY_SPASED", 4);

	public static final RegistryStatusEnum REVERSED = new RegistryStatusEnum("REVERSED", 5);

	public static final RegistryStatusEnum PARTIALLY_REVERSED = new RegistryStatusEnum("PARTIALLY_REVERSED", 6);

	public static final RegistryStatusEnum FILLING = new RegistryStatusEnum("FILLING", 8);

	public static final RegistryStatusEnum XML_ERROR = new RegistryStatusEnum("XML_ERROR", 9);

	public static final RegistryStatusEnum SENDING = new RegistryStatusEnum("SENDING", 10);

	public static final RegistryStatusEnum SEND_ERROR = new RegistryStatusEnum("SEND_ERROR", 11);

}
