/*
 * Defines the fixed set of statuses a DeclarationRequest can hold, as shared constants of an
 * AbstractEnum subclass. DeclarationRequest maps its status column to these through EnumType with
 * integer mapping, naming this class by the ENUM_CLASS string. A static check at class load fails
 * fast if that string stops matching the class's real name.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Status of a declaration request.
 */
public class DeclarationRequestStatus extends AbstractEnum {
    public static final DeclarationRequestStatus CREATED = new DeclarationRequestStatus("CREATED");
    public static final DeclarationRequestStatus RECEIVED = new DeclarationRequestStatus("RECEIVED");
    public static final DeclarationRequestStatus SENT = new DeclarationRequestStatus("SENT");
    public static final DeclarationRequestStatus FOUND = new DeclarationRequestStatus("FOUND");
    public static final DeclarationRequestStatus NOT_FOUND = new DeclarationRequestStatus("NOT_FOUND");
    public static final DeclarationRequestStatus FOUND_WITH_ERROR = new DeclarationRequestStatus("FOUND_WITH_ERROR");
    
    public static final DeclarationRequestStatus IN_PROCESS = new DeclarationRequestStatus("IN_PROCESS");
    
    public static final DeclarationRequestStatus PROCESSED = new DeclarationRequestStatus("PROCESSED");

    public static final DeclarationRequestStatus FLK_ERROR = new DeclarationRequestStatus("FLK_ERROR");

    public static final DeclarationRequestStatus RECEIVE_DECL_STATUS = new DeclarationRequestStatus("RECEIVE_DECL_STATUS");
    private static final long serialVersionUID = -4568575083490859535L;

    /**
     * Protected, so statuses are created only here or in subclasses, as shared constants built
     * when the class loads.
     */
    protected DeclarationRequestStatus(String name) {
        super(name);
    }

    /**
     * A compile-time constant, so DeclarationRequest can use it as an annotation value in its
     * status mapping.
     */
    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.DeclarationRequestStatus";
    static {
        String cl = DeclarationRequestStatus.class.getName();
        if (!cl.equals(ENUM_CLASS)) {
            // Thrown from a static initializer, so the JVM wraps it in ExceptionInInitializerError
            // and the class cannot be used at all.
            throw new IllegalStateException("invalid ENUM_CLASS="+ENUM_CLASS+", "+cl+" expected");
        }
    }

}
