/*
 * Abstract guide type that declares accessors for client and record codes, validity dates, a
 * change stamp and an inactive flag, for subclasses to implement.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

public abstract class ActualGuide extends Guide {
	
	private static final long serialVersionUID = -4682720172968782147L;

	public abstract String getClientCode();
	
	public abstract String getRecordCode();
	
	public abstract Date getStartDate();
	
	public abstract Date getExpireDate();
	
	public abstract Long getSonoChangeDate();
	
	public abstract Boolean getInactiveFlag();
	
}
