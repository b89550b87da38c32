package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.integration.MessageClass;

/**
 * This class provides chain of responsibility handler to determine search of
 * service for specific message class. This handler does handle, if message
 * class is contained in the message and returns back.
 */
public class ExplicitMessageClassChainHandler extends MessageClassChainHandler {
	/**
	 * Returns the class passed with the message unchanged, null when absent; the message itself is
	 * not inspected.
	 */
	@Override
	protected MessageClass handle(Object message, MessageClass messageClass) {
		if (messageClass != null) {
			return messageClass;
		} else {
			return null;
		}
	}
}
