/*
 * Fixed set of four named processing states for a declaration notification, built on the project's
 * AbstractEnum base. Each constant is a static instance created from its own name string.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto.enums;

import com.epam.sono.business.util.AbstractEnum;

public class DeclarationNotificationProcessingStatus extends AbstractEnum{
    
    private static final long serialVersionUID = 2341734551034875366L;
    public static final DeclarationNotificationProcessingStatus INITIAL = new DeclarationNotificationProcessingStatus("INITIAL");
    public static final DeclarationNotificationProcessingStatus SUCCESSFUL = new DeclarationNotificationProcessingStatus("SUCCESSFUL");
    public static final DeclarationNotificationProcessingStatus FAILED = new DeclarationNotificationProcessingStatus("FAILED");
    public static final DeclarationNotificationProcessingStatus ALREADY_SUCCESSFUL = new DeclarationNotificationProcessingStatus("ALREADY_SUCCESSFUL");
    /**
     * Protected, so new states can be made only by subclasses or same-package code. The name is
     * handed to AbstractEnum.
     */
    protected DeclarationNotificationProcessingStatus(final String name) {
        super(name);
    }
}
