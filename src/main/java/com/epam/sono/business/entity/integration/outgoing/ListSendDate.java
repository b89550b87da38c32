/*
 * Bean-style contract for objects that carry a readable and settable send date.
 */
package com.epam.sono.business.entity.integration.outgoing;

import java.util.Date;

public interface ListSendDate {
	
	public Date getSendDate();

	public void setSendDate(Date sendDate);
}
