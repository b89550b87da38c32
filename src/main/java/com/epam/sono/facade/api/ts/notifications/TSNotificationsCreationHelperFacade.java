/*
 * Builds either a confirmed or a refusal notification from the same DeclarationData input, and
 * both return a DeclarationNotificationProcessingResult.
 */
package com.epam.sono.facade.api.ts.notifications;

import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationNotificationProcessingResult;

public interface TSNotificationsCreationHelperFacade {

    DeclarationNotificationProcessingResult createDeclarationConfirmedNotification(DeclarationData declaration);

    DeclarationNotificationProcessingResult createRefusalNotification(DeclarationData declaration);
}
