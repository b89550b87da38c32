/*
 * Defines a fixed family of named operation-code constants on top of AbstractEnum, each created
 * once as a static instance carrying its own name. Callers compare against the static fields
 * directly, or get them through values and valueOf, which pass this class to the inherited
 * class-based helpers. ENUM_CLASS holds the class's fully qualified name as plain text.
 */
package com.epam.sono.business.entity.alco;

import com.epam.sono.business.util.AbstractEnum;

public class CodeOperation extends AbstractEnum {

    /**
     * Plain string copy of this class's qualified name, so a rename or package move leaves it
     * stale unless it is edited by hand.
     */
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.alco.CodeOperation";

    public static final CodeOperation NONE =
            new CodeOperation("NONE");
    public static final CodeOperation MANUFACTURE = new CodeOperation("MANUFACTURE");
    public static final CodeOperation MEDICINE = new CodeOperation("MEDICINE");
    public static final CodeOperation TECNIQUE = new CodeOperation("TECNIQUE");
    public static final CodeOperation VINE = new CodeOperation("VINE");
    public static final CodeOperation PRODUCER_TO_WHOLESALER = new CodeOperation("PRODUCER_TO_WHOLESALER");
    public static final CodeOperation WHOLESALER_TO_WHOLESALER = new CodeOperation("WHOLESALER_TO_WHOLESALER");
    public static final CodeOperation WHOLESALER_TO_RETAIL = new CodeOperation("WHOLESALER_TO_RETAIL");
    public static final CodeOperation WHOLESALER_TO_PRODUCER = new CodeOperation("WHOLESALER_TO_PRODUCER");
    public static final CodeOperation RETAIL_TO_WHOLESALER = new CodeOperation("RETAIL_TO_WHOLESALER");
    public static final CodeOperation PRODUCER_TO_RETAIL = new CodeOperation("PRODUCER_TO_RETAIL");
    public static final CodeOperation RETAIL_TO_PRODUCER = new CodeOperation("RETAIL_TO_PRODUCER");
    public static final CodeOperation EXPORT = new CodeOperation("EXPORT");
    public static final CodeOperation ONE_ORGANIZATION = new CodeOperation("ONE_ORGANIZATION");
    public static final CodeOperation RETURN_TO_SUPPLIER = new CodeOperation("RETURN_TO_SUPPLIER");
    public static final CodeOperation SHIPMENT_TO_BAIKONUR = new CodeOperation("SHIPMENT_TO_BAIKONUR");
    public static final CodeOperation IMPORT_ETHANOL = new CodeOperation("IMPORT_ETHANOL");
    public static final CodeOperation IMPORT_VINE = new CodeOperation("IMPORT_VINE");
    public static final CodeOperation IMPORT_ALCO = new CodeOperation("IMPORT_ALCO");

    /**
     * Fixed serial version; change it only when the serialized form stops being compatible.
     */
    private static final long serialVersionUID = 4920136348323153174L;

    /**
     * Protected, so new instances come only from this class, subclasses or the package; for every
     * constant above, the name passed up is spelled exactly like its field name.
     */
    protected CodeOperation(String name) {
        super(name);
    }

    /**
     * Passes this class to the inherited lookup so the result is typed as CodeOperation[].
     */
    public static CodeOperation[] values() {
        return values(CodeOperation.class);
    }

    /**
     * Lookup by name is delegated to AbstractEnum with this class, so what an unknown or null name
     * yields is decided there.
     */
    public static CodeOperation valueOf(String name) {
        return valueOf(CodeOperation.class, name);
    }
}
