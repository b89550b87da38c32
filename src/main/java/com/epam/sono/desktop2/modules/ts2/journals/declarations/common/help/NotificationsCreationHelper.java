/*
 * Passes a processed declaration to the notifications facade to create either a confirmation or a
 * refusal notification, and returns the facade's processing result unchanged.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.common.help;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationNotificationProcessingResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationHelperFacade;

public class NotificationsCreationHelper {
	
	/**
	 * Fetched once when each helper is constructed and reused for all its calls.
	 */
	private TSNotificationsCreationHelperFacade tsNotificationFacade = SotoDelegate.getTsNotificationsCreationHelperFacade();
	
	public DeclarationNotificationProcessingResult createDeclarationConfirmedNotification(ProcessDeclarationResult result) {
		// Only the declaration taken from the result reaches the facade; the rest of the result is
		// ignored.
		return tsNotificationFacade.createDeclarationConfirmedNotification(result.getDeclaration());
	}
	
	public DeclarationNotificationProcessingResult createRefusalNotification(ProcessDeclarationResult result) {
		return tsNotificationFacade.createRefusalNotification(result.getDeclaration());
	}

}
