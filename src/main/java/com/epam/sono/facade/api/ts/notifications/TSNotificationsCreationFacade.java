/*
 * Creates notifications from info DTOs. The refusal and processed-declaration calls return
 * nothing. createNotifications accepts a list of any DeclarationInfoDto subtype and returns a list
 * of processing results, and saveTSNotification returns a single result.
 */
package com.epam.sono.facade.api.ts.notifications;

import com.epam.soto.business.entity.notifications.dto.inner.confirm.DeclarationConfirmedInfoDto;
import com.epam.soto.business.entity.notifications.dto.inner.motivated.MotivatedRefusalInfoDto;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;

import java.util.List;

public interface TSNotificationsCreationFacade {

    void createMotivatedRefusalNotification(MotivatedRefusalInfoDto refusalInfoDto);

    void createDeclarationProcessedNotification(DeclarationConfirmedInfoDto processedInfoDto);

    List<DeclarationNotificationProcessingResultDTO> createNotifications(List<? extends DeclarationInfoDto> infoDtoList);

    DeclarationNotificationProcessingResultDTO saveTSNotification(DeclarationInfoDto infoDto);
}
