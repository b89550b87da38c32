/*
 * Generic contract for handling one kind of received declaration notification, typed by a
 * DeclarationInfoDto subtype.
 */
package com.epam.sono.business.server.api.ts.notifications;

import com.epam.sono.business.server.api.NotificationService;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;

import javax.persistence.EntityManager;

public interface NotificationProcessor<T extends DeclarationInfoDto> {

	public String getSupportedNotification();
	
	/**
	 * The EntityManager and NotificationService arrive as arguments, so processing uses the
	 * caller's persistence context.
	 */
	public DeclarationNotificationProcessingResultDTO process(EntityManager em, NotificationService ns, T notificationInfo);
	
}
