/*
 * Serializable value pair of a numeric id and a notification type text; both are set once in the
 * constructor and only read afterwards, since no setters exist.
 */
package com.epam.sono.business.entity.notification;

import java.io.Serializable;

public class NotificationTypeDto implements Serializable {
    private static final long serialVersionUID = -7500945038012288137L;
    private long id;
    private String notificationType;

    public NotificationTypeDto(long id, String notificationType) {
        this.id = id;
        this.notificationType = notificationType;
    }

    public long getId() {
        return id;
    }

    public String getNotificationType() {
        return notificationType;
    }

}
