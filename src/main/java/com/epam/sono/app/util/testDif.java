/*
 * Manual check: sets the client type to designer, asks NotificationDelegateImpl for the last
 * reception notification of FNO ID 4100, and prints OK without examining the result.
 */
package com.epam.sono.app.util;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.context.ClientTypeEnum;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

public class testDif {

	public static void main(String[] args) {
		ClientContext.getInstance().setClientType(ClientTypeEnum.DESIGNER);
		
		NotificationDelegate delegate = new NotificationDelegateImpl();
		FnoReceptionNotification result = delegate
				.findLastNotificationByFnoID(FnoReceptionNotification.class,
						4100L);
		
		System.out.println("OK");
	}
}
