/*
 * Declares overloads for creating confirmed and refusal notifications, each taking a Declaration
 * entity or a DeclarationData. Entity forms return DeclarationNotificationProcessingResultDTO and
 * DeclarationData forms return DeclarationNotificationProcessingResult, two separate types.
 */
package com.epam.sono.business.server.api.ts.notifications;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationNotificationProcessingResult;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.Declaration;

import java.util.Date;

public interface TSNotificationsCreationHelperService extends Service {
    DeclarationNotificationProcessingResultDTO createDeclarationConfirmedNotification(Declaration declaration);

    DeclarationNotificationProcessingResult createDeclarationConfirmedNotification(DeclarationData declarationData);

    /**
     * Adds a comissionId and a confirmation date to the entity form.
     */
    public DeclarationNotificationProcessingResultDTO createDeclarationConfirmedNotification(Declaration decl, Long comissionId, Date configrmationDate);

    DeclarationNotificationProcessingResultDTO createRefusalNotification(Declaration declaration);

    DeclarationNotificationProcessingResult createRefusalNotification(DeclarationData declarationData);

    /**
     * The refusal variant takes comissionId but no date.
     */
    DeclarationNotificationProcessingResultDTO createRefusalNotification(Declaration declaration, Long comissionId);
}
