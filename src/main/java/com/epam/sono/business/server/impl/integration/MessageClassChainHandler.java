package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.integration.MessageClass;

/**
 * Chain of responsibility over message classes. Each handler tries to resolve a message and defers
 * to its successor when it returns null.
 */
public abstract  class MessageClassChainHandler {
	
	protected MessageClassChainHandler successor;
	
	/**
	 * Asks this handler and then its successors for the message class of the given message.
	 * @param message the message to resolve.
	 * @param currentElectronicFormatMessage the current electronic format message.
	 * @return the first non-null message class produced along the chain.
	 * @throws RuntimeException if no handler in the chain resolves the message.
	 */
	public MessageClass getMessageClass(Object message, MessageClass currentElectronicFormatMessage) {
		MessageClass handle = handle(message, currentElectronicFormatMessage);
		if (handle != null)
			return handle;
		// The last handler has no successor, so an unmatched message ends in a RuntimeException
		// and never yields null.
		if (successor != null)
			return successor.getMessageClass(message, currentElectronicFormatMessage);
		
		throw new RuntimeException("Cannot get message class for " + message.getClass().getName());
	}

	/**
	 * Depicts the logic the message is processed.
	 * <b>Note: </b> If the specified message is unknown the implementation must
	 * return <code>null</code>, so that the successor is asked.
	 * @param message the message is processed.
	 * @param currentElectronicFormatMessage the current electronic format message.
	 * @return the message class the passed <code>currentElectronicFormatMessage</code>
	 * relates to
	 */
	protected abstract MessageClass handle(Object message, 
			MessageClass currentElectronicFormatMessage);

	/**
	 * @return the successor
	 */
	public MessageClassChainHandler getSuccessor() {
		return successor;
	}

	/**
	 * @param successor the successor to set
	 */
	public void setSuccessor(MessageClassChainHandler successor) {
		this.successor = successor;
	}
	

}
