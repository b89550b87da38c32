/*
 * Declares the two directions, incoming and outgoing, as fixed named constants built on
 * AbstractEnum, and checks at class load that the class still has its expected name.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

public class EntityDirection extends AbstractEnum {

    public static final EntityDirection INCOMING = new EntityDirection("INCOMING");
    public static final EntityDirection OUTGOING = new EntityDirection("OUTGOING");

    private static final long serialVersionUID = 5166721180968111728L;

    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.EntityDirection";

    /**
     * Local copy of the constant's name, returned by toString, so printing INCOMING gives the text
     * INCOMING.
     */
    private String name;

    protected EntityDirection(String name) {
        super(name);
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    static {
        String cl = EntityDirection.class.getName();
        if (!cl.equals("com.epam.soto.persistence.entity.data.EntityDirection"))
            throw new IllegalStateException("invalid ENUM_CLASS=com.epam.soto.persistence.entity.data.EntityDirection, " + cl + " expected");
    }

}
