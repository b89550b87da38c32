package com.epam.sono.business.server.api.state.messages;

import com.epam.sono.business.server.api.state.messages.types.MessageType;

import java.io.Serializable;

/**
 * A message sent to the document state machine; its type selects the transition.
 */
public abstract class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private final MessageType type;

	protected Message(MessageType type) {
		this.type = type;
	}

	public MessageType getType() {
		return type;
	}
}
