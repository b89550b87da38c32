/*
 * Maps an inbound message id string to its request type through a linear search of the constants.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.util.StringUtil;

public enum EISRequestMessageTypeEnum {

	BASIC_REG_DATA_CHANGES("inis-tp-reg"), 
	ADDITIONAL_DATA_INIS_REQUEST("inis-tp-ainfo"),
	FNO_NOTIFICATION_RAZNOSKA("inisrk-tab-charge-confirms");
	
	private String messageId;

	
	public static EISRequestMessageTypeEnum getEISRequestMessageType(String messageId) {
		// A null or empty id returns null, as does an id that matches no constant exactly, case
		// included.
		if (StringUtil.isEmptyString(messageId)) {
			return null;
		}
		for (EISRequestMessageTypeEnum type: EISRequestMessageTypeEnum.values()) {
			if (messageId.equals(type.getMessageId())) {
				return type;
			}
		}
		return null;
	}
	public String getMessageId() {
		return messageId;
	}

	
	private EISRequestMessageTypeEnum(String messageId) {
		this.messageId = messageId;
	}
}
