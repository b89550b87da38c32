/*
 * Pairs a byte array with the MessageType held by the Message base class.
 */
package com.epam.sono.business.server.api.state.messages;

import com.epam.sono.business.server.api.state.messages.types.MessageType;

public class DocumentMessage extends Message {

	private static final long serialVersionUID = -2032667723375102506L;
	
	private byte[] fnoBinaryData;
	
	/**
	 * Stores the array as given, so a null is returned as null.
	 */
	public DocumentMessage(MessageType messageType, byte[] fnoBinaryData) {
		super(messageType);
		this.fnoBinaryData = fnoBinaryData;
	}

	public byte[] getFnoBinaryData() {
		return fnoBinaryData;
	}	
}
