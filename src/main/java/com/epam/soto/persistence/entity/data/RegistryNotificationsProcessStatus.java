/*
 * Type-safe enumeration built on AbstractEnum with four named status constants, used as the mapped
 * status of RegistryNotificationsProcessingInfo.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

public class RegistryNotificationsProcessStatus extends AbstractEnum {

    private static final long serialVersionUID = 247835495593754380L;

    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.RegistryNotificationsProcessStatus";

    public static final RegistryNotificationsProcessStatus INITIAL = new RegistryNotificationsProcessStatus("INITIAL");
    public static final RegistryNotificationsProcessStatus IN_PROGRESS = new RegistryNotificationsProcessStatus("IN_PROGRESS");
    public static final RegistryNotificationsProcessStatus PROCESSED = new RegistryNotificationsProcessStatus("PROCESSED");
    public static final RegistryNotificationsProcessStatus CANCELED = new RegistryNotificationsProcessStatus("CANCELED");

    static {
        String cl = RegistryNotificationsProcessStatus.class.getName();
        if (!cl.equals(ENUM_CLASS)) {
            throw new IllegalStateException("invalid ENUM_CLASS=" + ENUM_CLASS + ", " + cl + " expected");
        }
    }

    /**
     * Protected, so new constants can only come from this package or from subclasses.
     */
    protected RegistryNotificationsProcessStatus(String name) {
        super(name);
    }
}
