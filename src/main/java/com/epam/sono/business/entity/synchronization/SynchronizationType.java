/*
 * Type-safe enumeration built on AbstractEnum, with NOTIFICATION as its only constant; a static
 * check stops class loading if ENUM_CLASS no longer matches the real class name.
 */
package com.epam.sono.business.entity.synchronization;

import com.epam.sono.business.util.AbstractEnum;

import java.io.Serializable;

public class SynchronizationType extends AbstractEnum implements Serializable {
    
    /**
     * Must equal the fully qualified class name, or the static block below fails.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.synchronization.SynchronizationType";
    private static final long serialVersionUID = -4410683045347176926L;

    public static final SynchronizationType NOTIFICATION = new SynchronizationType("NOTIFICATION");

    static {
        // A mismatch throws IllegalStateException during class initialization, which callers see
        // as ExceptionInInitializerError when the class first loads.
        String cl = SynchronizationType.class.getName();

        if (!cl.equals(ENUM_CLASS))

            throw new IllegalStateException("invalid ENUM_CLASS=" + ENUM_CLASS + ", " + cl + " expected");
    }

    protected SynchronizationType(String name) {
        super(name);
    }

}
