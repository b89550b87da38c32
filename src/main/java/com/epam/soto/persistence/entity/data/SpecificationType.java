/*
 * Fixed set of specification kinds built on AbstractEnum, referred to by class name in
 * Specification's column mapping.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

public class SpecificationType extends AbstractEnum {

    public final static SpecificationType ROW_05 = new SpecificationType(
                "ROW_05");
    public final static SpecificationType ROW_07 = new SpecificationType(
                "ROW_07");
    public final static SpecificationType SECTION_3 = new SpecificationType(
            "SECTION_3");
    public final static SpecificationType PRIL = new SpecificationType(
            "PRIL");
    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.SpecificationType";

    private static final long serialVersionUID = -6202722280406615231L;

    static {
        // Class loading fails with IllegalStateException if ENUM_CLASS no longer equals this
        // class's name, for example after a move to another package. This keeps the string used by
        // Specification's @Type valid.
        String cl = SpecificationType.class.getName();
        if (!cl.equals(ENUM_CLASS)) {
            throw new IllegalStateException("invalid ENUM_CLASS=" + ENUM_CLASS
                        + ", " + cl + " expected");
        }

    }

    /**
     * Protected, so new kinds are declared as constants here or in a subclass.
     */
    protected SpecificationType(String name) {
        super(name);
    }
}
