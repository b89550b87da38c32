/*
 * Type-safe enumeration of three registry types, each carrying a string id returned by toId, while
 * toString returns the name given to the constructor. The static block fails class loading if the
 * class name differs from ENUM_CLASS.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

public class RegType extends AbstractEnum {

    public static final RegType GENERAL = new RegType("GENERAL", "0");

    public static final RegType REQUEST_RESPONSE = new RegType("REQUEST_RESPONSE", "1");

    public static final RegType MIXED = new RegType("MIXED", "2");

    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.RegType";
    private static final long serialVersionUID = 2877886713318536218L;

    static {
        final String cl = RegType.class.getName();
        if (!cl.equals(ENUM_CLASS)) {
            throw new IllegalStateException("invalid ENUM_CLASS=" + ENUM_CLASS + ", " + cl + " expected");
        }
    }

    /**
     * Kept here as well as passed to the superclass, so toString can return it directly.
     */
    private String name;
    private String id;

    /**
     * Protected, so subclasses can add further instances.
     */
    protected RegType(String name, String id) {
        super(name);
        this.name = name;
        this.id = id;
    }

    @Override
    public String toString() {
        return name;
    }

    public String toId() {
        return id;
    }

}
