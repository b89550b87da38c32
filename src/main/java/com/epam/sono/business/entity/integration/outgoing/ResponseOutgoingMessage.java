/*
 * Outgoing message contract that also reads and sets the Long id of a request message.
 */
package com.epam.sono.business.entity.integration.outgoing;

public interface ResponseOutgoingMessage extends OutgoingMessage {

	public Long getRequestMessageId();

	public void setRequestMessageId(Long requestMessageId);
}
