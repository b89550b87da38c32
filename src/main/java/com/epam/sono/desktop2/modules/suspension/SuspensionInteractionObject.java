/*
 * Carries an array of notification data between suspension pages; the document-id and naming-page
 * accessors always return null, so the notification data is the only content it holds.
 */
package com.epam.sono.desktop2.modules.suspension;

import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class SuspensionInteractionObject implements ZInteractionObject {
	private Object[] notificationData;
	private int activeTabIndex = 0;
	
	@Override
	public Long getDocId(int index) {
		return null;
	}

	@Override
	public List<Long> getDocIds() {
		return null;
	}

	@Override
	public String getNamingPage() {
		return null;
	}

	public Object[] getNotificationData() {
		return notificationData;
	}

	public void setNotificationData(Object[] _notificationData) {
		notificationData = _notificationData;
	}

}
