package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.egov.EgovOutgoingMessage;

/**
 * Class {@code EgovSHEPMessageClassChainHandler} is a part of 
 * "responsibility chain" design pattern to determine the MessageClass
 * for a given message.
 * <br>Class handles objects of {@link EgovOutgoingMessage} class with System info chain Id equals to SHEPCOR-* 
 */
public class EgovSHEPMessageClassChainHandler extends MessageClassChainHandler { 
	
	
	@Override
	protected MessageClass handle(final Object message,MessageClass messageClass) {
		// Case-sensitive prefix match on the chain id. System info and chain id must be non-null.
		// Other messages get null and are passed on.
		if (message instanceof EgovOutgoingMessage && 
				((EgovOutgoingMessage)message).getSystemInfo().getChainId().startsWith("SHEPCOR-")) {
			return MessageClass.BT_SONO_NEWSHEP;
		}
		return null;
	}

}
