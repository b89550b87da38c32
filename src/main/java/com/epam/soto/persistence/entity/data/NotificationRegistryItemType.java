package com.epam.soto.persistence.entity.data;

import java.util.HashMap;

public enum NotificationRegistryItemType {
	/**
	 * Empty

	 */
	NOTIFICATION_EMPTY_IN_DECLARATIONS("1"),
	/**
	 * FLK errors in the
		request
	 */
	NOTIFICATION_FLK_ERROR_IN_REQUEST("2"),
	/**
	 * Other conditions
	 */
	NOTIFICATION_OTHER_CONDITIONS("3");

	static private final long serialVersionUID = 4708193516439003132L;

	/**
	 * XML attribute NotificationRegistryItemType Id
	 */
	public final transient String xmlId;

	static private final HashMap<String, NotificationRegistryItemType> MAP;

	/**
	 * Creates a new instance of NotificationRegistryItemType
	 *
	 * @param xmlId
	 *            XML attribute NotificationRegistryItemType Id
	 */
	private NotificationRegistryItemType(String xmlId) {
		this.xmlId = xmlId;
	}

	static {
		// Built once when the enum loads. Each xmlId must be unique, or a later constant replaces
		// an earlier one here and fromXml can never return the earlier one.
		MAP = new HashMap<>();
		for (NotificationRegistryItemType k : values()) {
			MAP.put(k.xmlId, k);
		}
	}

	/**
	 * Convert enum to XML
	 *
	 * @param val
	 *            Value to convert
	 * @return XML attribute id
	 */
	static public String toXml(NotificationRegistryItemType val) {
		// A null in gives null out, matching fromXml for an absent attribute.
		if (val == null) {
			return null;
		}
		return val.xmlId;
	}

	/**
	 * Convert enum from XML
	 *
	 * @param val
	 *            XML attribute id
	 * @return NotificationRegistryItemType
	 */
	static public NotificationRegistryItemType fromXml(String val) {
		// Unknown ids and null both give null rather than an exception.
		return MAP.get(val);
	}
}
