package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;

/**
 * Class {@code Egov00100MessageClassChainHandler} is a part of 
 * "responsibility chain" design pattern to determine the MessageClass
 * for a given message.
 * <br>Class handles objects of {@link EgovNotificationMessage} class with Fno code equals to the code of {@link FnoCodeEnum#SUSPENSION}. 
 */
public class Egov00100MessageClassChainHandler extends MessageClassChainHandler {

	@Override
	protected MessageClass handle(Object message, MessageClass messageClass) {
		// Claims only notifications with the SUSPENSION FNO code. Returning null passes the
		// message on. A notification with a null FNO code throws here.
		if(message instanceof EgovNotificationMessage &&
				((EgovNotificationMessage) message).getFnoCode().equals(FnoCodeEnum.SUSPENSION.getCode())) {
			return MessageClass.BT_SONO_SHEP_SUSPENSION;
		}
		
		return null;
	}

}
