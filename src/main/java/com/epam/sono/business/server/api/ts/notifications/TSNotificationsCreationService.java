/*
 * Declares notification creation for processed declarations, motivated refusals and a generic
 * DeclarationInfoDto subtype, each returning DeclarationNotificationProcessingResultDTO.
 */
package com.epam.sono.business.server.api.ts.notifications;

import com.epam.sono.business.server.api.Service;
import com.epam.soto.business.entity.notifications.dto.inner.confirm.DeclarationConfirmedInfoDto;
import com.epam.soto.business.entity.notifications.dto.inner.motivated.MotivatedRefusalInfoDto;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;

public interface TSNotificationsCreationService extends Service {

	/**
	 * IllegalStateException is unchecked, so this throws clause does not force callers to catch
	 * it.
	 */
	public DeclarationNotificationProcessingResultDTO createDeclarationProcessedNotification(DeclarationConfirmedInfoDto confirmedInfo) 
			throws IllegalStateException;
	
	public DeclarationNotificationProcessingResultDTO createMotivatedRefusalNotification(MotivatedRefusalInfoDto motivatedRefusalInfo);
	
	/**
	 * The type parameter lets any DeclarationInfoDto subtype be passed without a cast.
	 */
	public <T extends DeclarationInfoDto> DeclarationNotificationProcessingResultDTO createTSNotification(T notificationInfo);
	
}
