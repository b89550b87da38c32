/*
 * Declares seven SupplierType constants on AbstractEnum, each created once by name and found
 * through values and valueOf.
 */
package com.epam.sono.business.entity.alco;

import com.epam.sono.business.util.AbstractEnum;

public class SupplierType extends AbstractEnum {

    /**
     * Plain text copy of the class name; a rename or package move will not update it.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.alco.SupplierType";

    public static final SupplierType NONE =
            new SupplierType("NONE");
    public static final SupplierType ETHANOL_MANUFACTURER = new SupplierType("ETHANOL_MANUFACTURER");
    public static final SupplierType ALCOHOL_MANUFACTURER = new SupplierType("ALCOHOL_MANUFACTURER");
    public static final SupplierType WHOLESALER = new SupplierType("WHOLESALER");
    public static final SupplierType KIRU = new SupplierType("KIRU");
    public static final SupplierType RETAIL = new SupplierType("RETAIL");
    public static final SupplierType IMPORTER = new SupplierType("IMPORTER");

    private static final long serialVersionUID = 3612817521249276649L;

    /**
     * Protected, so instances come only from here, subclasses or the package; each name matches
     * its field name.
     */
    protected SupplierType(String name) {
        super(name);
    }

    public static SupplierType[] values() {
        return values(SupplierType.class);
    }

    public static SupplierType valueOf(String name) {
        return valueOf(SupplierType.class, name);
    }
}
