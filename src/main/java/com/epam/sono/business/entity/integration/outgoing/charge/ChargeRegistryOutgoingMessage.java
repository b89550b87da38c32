package com.epam.sono.business.entity.integration.outgoing.charge;

import com.epam.sono.business.entity.integration.outgoing.ListSendDate;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;

/**
 * Outgoing registry message that refers to its source register.
 */
public interface ChargeRegistryOutgoingMessage extends OutgoingMessage, ListSendDate {

	/**
	 * Links the message back to the register it was built from.
	 */
	public Long getSourceRegisterId();

	public void setSourceRegisterId(Long sourceRegisterId);
}
