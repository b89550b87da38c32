/*
 * Declares no constants; its protected constructor only passes name and ID to the base class.
 */
package com.epam.sono.business.server.api.state.messages.types;

public class ChargeMessageTypeEnum extends AbstractMessageTypeEnum {

	private static final long serialVersionUID = -1830490322020202339L;

	protected ChargeMessageTypeEnum(String name, Long messageTypeId) {
		super(name, messageTypeId);
	}

}
