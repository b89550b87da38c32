/*
 * Defines the fixed set of notification processing states as shared constant instances of
 * AbstractEnum, read by DeclarationNotification.notificationStatus through a custom user type.
 * ENUM_CLASS carries the fully qualified class name as a compile-time constant so that it can
 * appear inside that mapping annotation.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Notification processing status
 */
public class DeclarationNotificationProcessingStatus extends AbstractEnum {

    private static final long serialVersionUID = 2341734551034875366L;

    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.DeclarationNotificationProcessingStatus";

    public static final DeclarationNotificationProcessingStatus INITIAL = new DeclarationNotificationProcessingStatus("INITIAL");
    public static final DeclarationNotificationProcessingStatus SUCCESSFUL = new DeclarationNotificationProcessingStatus("SUCCESSFUL");
    public static final DeclarationNotificationProcessingStatus FAILED = new DeclarationNotificationProcessingStatus("FAILED");
    public static final DeclarationNotificationProcessingStatus ALREADY_SUCCESSFUL = new DeclarationNotificationProcessingStatus("ALREADY_SUCCESSFUL");

    static {
        // If the class is renamed or moved without updating ENUM_CLASS, static initialization
        // throws IllegalStateException (seen by callers as ExceptionInInitializerError), so a
        // stale name is caught as soon as the class loads.
        String cl = DeclarationNotificationProcessingStatus.class.getName();
        if (!cl.equals(ENUM_CLASS)) {
            throw new IllegalStateException(
                    "invalid ENUM_CLASS=" + ENUM_CLASS + ", " + cl + " expected");
        }
    }

    /**
     * ctor
     *
     * @param name status name
     */
    protected DeclarationNotificationProcessingStatus(String name) {
        super(name);
    }
}
