/*
 * Contract for any message type: it exposes a boxed Long identifier.
 */
package com.epam.sono.business.server.api.state.messages.types;

public interface MessageType {

	public Long getMessageTypeId();
	
}
