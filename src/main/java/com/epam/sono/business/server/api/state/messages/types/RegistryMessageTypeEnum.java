/*
 * Declares no constants; its protected constructor only passes name and ID to the base class.
 */
package com.epam.sono.business.server.api.state.messages.types;

public class RegistryMessageTypeEnum extends AbstractMessageTypeEnum {

	private static final long serialVersionUID = -8597981370567841928L;

	protected RegistryMessageTypeEnum(String name, Long messageTypeId) {
		super(name, messageTypeId);
	}

}
