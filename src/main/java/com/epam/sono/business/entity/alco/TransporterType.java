/*
 * Declares five TransporterType constants on AbstractEnum, each created once by name and reached
 * through values and valueOf.
 */
package com.epam.sono.business.entity.alco;

import com.epam.sono.business.util.AbstractEnum;

public class TransporterType extends AbstractEnum {

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.alco.TransporterType";

    /**
     * Names use the same lowercase-first spelling as the fields, so lookups by name must use it
     * too.
     */
    public static final TransporterType bySea =
            new TransporterType("bySea");
    public static final TransporterType byAuto =
            new TransporterType("byAuto");
    public static final TransporterType byRailRoad =
            new TransporterType("byRailRoad");
    public static final TransporterType byAero =
            new TransporterType("byAero");
    public static final TransporterType byOther =
            new TransporterType("byOther");
    private static final long serialVersionUID = 8559393415296925790L;

    protected TransporterType(String name) {
        super(name);
    }

    /**
     * Delegates to the inherited class-based lookup, returning TransporterType[].
     */
    public static TransporterType[] values() {
        return values(TransporterType.class);
    }

    public static TransporterType valueOf(String name) {
        return valueOf(TransporterType.class, name);
    }


}
