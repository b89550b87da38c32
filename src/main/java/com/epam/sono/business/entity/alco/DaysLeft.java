/*
 * Declares five DaysLeft constants on AbstractEnum, each instance created once with a name, looked
 * up through values and valueOf.
 */
package com.epam.sono.business.entity.alco;

import com.epam.sono.business.util.AbstractEnum;

public class DaysLeft extends AbstractEnum {

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.alco.DaysLeft";
    /**
     * Names match the field names exactly, including lowercase letters and the trailing underscore
     * of d15_.
     */
    public static final DaysLeft none =
            new DaysLeft("none");
    public static final DaysLeft d1_3 =
            new DaysLeft("d1_3");
    public static final DaysLeft d3_15 =
            new DaysLeft("d3_15");
    public static final DaysLeft d1_15 =
            new DaysLeft("d1_15");
    public static final DaysLeft d15_ =
            new DaysLeft("d15_");
    private static final long serialVersionUID = 5435040944789793181L;

    protected DaysLeft(String name) {
        super(name);
    }

    public static DaysLeft[] values() {
        return values(DaysLeft.class);
    }

    public static DaysLeft valueOf(String name) {
        return valueOf(DaysLeft.class, name);
    }


}
