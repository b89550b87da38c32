/*
 * Type-safe enumeration of notification parameter keys built on AbstractEnum, with two constants,
 * ACCOUNT_ID and DECL_STATUS; a static check stops class loading if ENUM_CLASS does not match the
 * class's actual name.
 */
package com.epam.sono.business.entity.synchronization.parameters;

import com.epam.sono.business.util.AbstractEnum;

import java.io.Serializable;

public class NotificationParameter extends AbstractEnum implements Serializable {

    /**
     * Must be kept equal to the fully qualified class name whenever the class is renamed or moved.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.synchronization.parameters.NotificationParameter";
    
    private static final long serialVersionUID = -4410613035447172926L;

    public static final NotificationParameter ACCOUNT_ID = new NotificationParameter("ACCOUNT_ID");
    public static final NotificationParameter DECL_STATUS = new NotificationParameter("DECL_STATUS");

    static {
        // Runs after both constants are created, since static initializers execute in textual
        // order.
        String cl = NotificationParameter.class.getName();

        if (!cl.equals(ENUM_CLASS))

            throw new IllegalStateException("invalid ENUM_CLASS=" + ENUM_CLASS + ", " + cl + " expected");
    }

    protected NotificationParameter(String name) {
        super(name);
    }

}
