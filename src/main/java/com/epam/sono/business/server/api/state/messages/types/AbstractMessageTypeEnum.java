/*
 * Keeps each type's numeric ID from construction and resolves a type from an ID, either in a given
 * subclass or in one named by its simple name.
 */
package com.epam.sono.business.server.api.state.messages.types;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Base class for message type enums identified by a numeric message type ID.
 */
public abstract class AbstractMessageTypeEnum extends AbstractEnum implements MessageType {
	
	private static final long serialVersionUID = 1799728188065625688L;
	
	private Long messageTypeId;

	protected AbstractMessageTypeEnum(String name, Long messageTypeId) {
		super(name);
		this.messageTypeId = messageTypeId;
	}

	@Override
	public final Long getMessageTypeId() {
		return messageTypeId;
	}

	/**
	 * Returns the first entry of values(enumClass) whose ID equals messageTypeId; no match throws
	 * IllegalArgumentException, and so does a null messageTypeId when the stored IDs are non-null.
	 */
	public static <E extends AbstractMessageTypeEnum> E valueOf(Class<E> enumClass, Long messageTypeId) {
		for (E type : values(enumClass)) {
			if (type.getMessageTypeId().equals(messageTypeId)) {
				return type;
			}
		}
		throw new IllegalArgumentException("There is no message type corresponding to provided ID = " + messageTypeId);
	}
	
	public static MessageType valueOf(String msgTypeClass, Long messageTypeId) {
		
		try {
			// The name is prefixed with this package, so only simple names like
			// "DocumentMessageTypeEnum" resolve; any other name throws IllegalArgumentException
			// wrapping the ClassNotFoundException.
			Class<? extends AbstractMessageTypeEnum> typeEnum = (Class<? extends AbstractMessageTypeEnum>) Class.forName(AbstractMessageTypeEnum.class.getPackage().getName() + "." + msgTypeClass);
			return valueOf(typeEnum, messageTypeId);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("There's no such message type enum class: " + msgTypeClass, e);
		}
		
	}
}
