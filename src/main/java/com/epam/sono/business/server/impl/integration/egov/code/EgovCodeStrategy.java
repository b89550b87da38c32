/*
 * Contract for deriving a status code string from a notification, with access to an entity
 * manager.
 */
package com.epam.sono.business.server.impl.integration.egov.code;

import com.epam.sono.business.entity.notification.Notification;

import javax.persistence.EntityManager;

public interface EgovCodeStrategy {
    String getCode(EntityManager em, Notification notif);
}
