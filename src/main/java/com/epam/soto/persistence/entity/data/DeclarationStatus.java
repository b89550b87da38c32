/*
 * Defines the enum-like declaration statuses on top of AbstractEnum, each constant carrying only
 * its name. The static block checks at class load that ENUM_CLASS matches the real class name, so
 * a moved or renamed class fails fast with IllegalStateException instead of misbehaving when the
 * name string is used later.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

public class DeclarationStatus extends AbstractEnum{

    public static final DeclarationStatus REGISTERED = new DeclarationStatus("REGISTERED");
    public static final DeclarationStatus PAPER_RECEIVED = new DeclarationStatus("PAPER_RECEIVED");
    public static final DeclarationStatus NOT_PRESENTED = new DeclarationStatus("NOT_PRESENTED");

    public static final DeclarationStatus CONFIRM_REJECTED = new DeclarationStatus("CONFIRM_REJECTED");
    public static final DeclarationStatus CONFIRMED = new DeclarationStatus("CONFIRMED");

    public static final DeclarationStatus RECEIVED = new DeclarationStatus("RECEIVED");

    // отзыв декларации
    public static final DeclarationStatus RECALLED_BY_DELETE = new DeclarationStatus("RECALLED_BY_DELETE");
    public static final DeclarationStatus RECALLED_BY_REPLACE = new DeclarationStatus("RECALLED_BY_REPLACE");


    public static final DeclarationStatus SENDED = new DeclarationStatus("SENDED");

    public static final DeclarationStatus ACCEPTED = new DeclarationStatus("ACCEPTED");
    public static final DeclarationStatus ACCEPTED_WITH_ERROR = new DeclarationStatus("ACCEPTED_WITH_ERROR");
    public static final DeclarationStatus NOT_ACCEPTED = new DeclarationStatus("NOT_ACCEPTED");

    public static final DeclarationStatus EXCLUDED_BY_ERRORS = new DeclarationStatus("EXCLUDED_BY_ERRORS");

    public static final DeclarationStatus CITS_REQUESTED = new DeclarationStatus("CITS_REQUESTED");
    public static final DeclarationStatus CITS_RESPONCE_RECIEVED = new DeclarationStatus("CITS_RESPONCE_RECIEVED");

    private static final long serialVersionUID = -5349493067370860169L;

    /**
     * Protected, so subclasses may add further constants while outside code cannot create new
     * instances.
     */
    protected DeclarationStatus(String name) {
        super(name);
    }

    /**
     * Declared after the constants without harm, because a compile-time constant String is inlined
     * and is never seen uninitialised; the check below compares it with the class name.
     */
    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.DeclarationStatus";
    static {
        String cl = DeclarationStatus.class.getName();
        if (!cl.equals(ENUM_CLASS)) {
            throw new IllegalStateException("invalid ENUM_CLASS="+ENUM_CLASS+", "+cl+" expected");
        }
    }
}
