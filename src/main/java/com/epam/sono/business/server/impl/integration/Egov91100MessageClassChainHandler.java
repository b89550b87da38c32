package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;

/**
 * Class {@code Egov91100MessageClassChainHandler} is a part of 
 * "responsibility chain" design pattern to determine the MessageClass
 * for a given message.
 * <br>Class handles objects of {@link EgovNotificationMessage} class with Fno code equals to '911.00'. 
 */
public class Egov91100MessageClassChainHandler extends MessageClassChainHandler {

	@Override
	protected MessageClass handle(Object message, MessageClass messageClass) {
		// Claims only notifications with FNO code 911.00, as patent messages. Returning null
		// passes the message on. A null FNO code throws here.
		if (message instanceof EgovNotificationMessage && 
				((EgovNotificationMessage) message).getFnoCode().equals(FnoCodeEnum.FNO_911_00.getCode())) {
			return MessageClass.BT_SONO_SHEP_PATENT;
		}
		
		return null;
	}

}
