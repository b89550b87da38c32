/*
 * Defines sender-type constants on AbstractEnum, each with a Long senderId, bound to XML via
 * AbstractEnumAdapter. Each constructor call registers the new instance in the static idMap, which
 * bySenderTypeId reads for a direct lookup by id. Name lookup and the full list go through the
 * inherited generic methods. The map must exist before any constant is built, which holds because
 * static initializers run in textual order and the map is declared first.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for SenderType.
 * </p>
 */
@XmlType(name = "senderTypeEnumType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "senderTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class SenderTypeEnum extends AbstractEnum {

	private static final long serialVersionUID = 1509725990396116531L;

	/**
	 * Public character symbols for sender kinds; nothing in this class reads them.
	 */
	public static final Character SYMBOL_NAT_TERMINAL = 'T';

	public static final Character SYMBOL_NAT_CLIENTNP = 'H';

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.SenderTypeEnum";

	private Long senderId;

	/**
	 * @return senderId
	 */
	public Long getSenderId() {
		return senderId;
	}

	private SenderTypeEnum(String name, Integer senderId) {
		super(name);
		this.senderId = senderId.longValue();
		// Registration runs while the static constants are initialized; a second constant with the
		// same id would replace the earlier map entry.
		idMap.put(this.senderId, this);
	}

	/**
	 * @return
	 */
	public static SenderTypeEnum[] values() {
		return values(SenderTypeEnum.class);

	}

	/**
	 * @param name
	 * @return
	 */
	public static SenderTypeEnum valueOf(String name) {

		return valueOf(SenderTypeEnum.class, name);
	}

	/**
	 * Sender types by ID; must be initialized before the instances below.
	 */
	private static Map<Long, SenderTypeEnum> idMap = new HashMap<Long, SenderTypeEnum>(5);


	/**
	 * Searches sender type by ID.
	 *
	 * @param senderTypeId - Identifier of a sender
	 * @return Sender
	 */
	public static SenderTypeEnum bySenderTypeId(final Long senderTypeId) {
		// Null is rejected explicitly before the map lookup. An unknown id such as 9 gets null
		// from the map and becomes IllegalArgumentException, while 4 returns TERMINAL_NP.
		if (senderTypeId == null) throw new NullPointerException("Provided sender type ID id null");
		final SenderTypeEnum result = idMap.get(senderTypeId);
		if (result == null) {
			throw new IllegalArgumentException("There is no instance of enum which corresponds to " +
					"the provided ID: " + senderTypeId);
		}
		// Reads the map a second time instead of returning result; both reads give the same
		// instance.
		return idMap.get(senderTypeId);
	}


	public static final SenderTypeEnum CLIENT_NP = new SenderTypeEnum("CLIENT_NP", 1);

	public static final SenderTypeEnum CLIENT_NI = new SenderTypeEnum("CLIENT_NI", 2);

	public static final SenderTypeEnum CABINET_NP = new SenderTypeEnum("CABINET_NP", 3);

	public static final SenderTypeEnum TERMINAL_NP = new SenderTypeEnum("TERMINAL_NP", 4);

	public static final SenderTypeEnum EXTERNAL_CLIENT = new SenderTypeEnum("EXTERNAL_CLIENT", 5);

	public static final SenderTypeEnum EGOV = new SenderTypeEnum("EGOV", 6);

	public static final SenderTypeEnum SYSTEM_GENERATED = new SenderTypeEnum("SYSTEM_GENERATED", 7);

	public static final SenderTypeEnum WEB_API = new SenderTypeEnum("WEB_API", 8);

}
