/*
 * Defines the fixed set of declaration version reasons as named constants, each carrying an XML
 * integer code from 1 to 6. Each constructor call registers its constant in a shared lookup table,
 * which toXml and fromXml use to convert between constants and codes.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

import java.util.HashMap;

public final class DeclarationVersionReason extends AbstractEnum {
    /**
     * Must stay above the constants: static fields initialize in textual order, and each
     * constructor puts into this map, so declaring it lower would leave it null when they run.
     */
    private static final HashMap<Integer, DeclarationVersionReason> MAP = new HashMap<Integer, DeclarationVersionReason>();

    private static final long serialVersionUID = 6825285323795713356L;

    public static final DeclarationVersionReason PRIMARY = new DeclarationVersionReason("PRIMARY", 1);
    public static final DeclarationVersionReason CORRECTION = new DeclarationVersionReason("CORRECTION", 2);
    public static final DeclarationVersionReason REVOCATION = new DeclarationVersionReason("REVOCATION", 3);
    public static final DeclarationVersionReason INSTEAD_REVOKED = new DeclarationVersionReason("INSTEAD_REVOKED", 4);
    public static final DeclarationVersionReason PRICE_INCREASING = new DeclarationVersionReason("PRICE_INCREASING", 5);
    public static final DeclarationVersionReason PARTIAL_RETURN = new DeclarationVersionReason("PARTIAL_RETURN", 6);

    public final transient Integer xmlId;

    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.DeclarationVersionReason";

    private DeclarationVersionReason(String name, Integer xmlId) {
        super(name);
        this.xmlId = xmlId;
        MAP.put(this.xmlId, this);
    }

    public static Integer toXml(final DeclarationVersionReason type) {
        if (type == null) {
            return null;
        }
        return type.xmlId;
    }

    public static DeclarationVersionReason fromXml(final Integer xmlId) {
        return MAP.get(xmlId);
    }

    static {
        // Stops class loading with IllegalStateException if the runtime class name differs from
        // the ENUM_CLASS text, such as after a rename or package move.
        String cl = DeclarationVersionReason.class.getName();
        if (!cl.equals("com.epam.soto.persistence.entity.data.DeclarationVersionReason"))
            throw new IllegalStateException("invalid ENUM_CLASS=com.epam.soto.persistence.entity.data.DeclarationVersionReason, " + cl + " expected");
    }

}
