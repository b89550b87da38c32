/*
 * Defines the two presentation types, PAPER and ELECTRONIC, each paired with an integer xmlId, and
 * converts between a type and that integer through a static lookup map.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

import java.util.HashMap;

public class DeclarationPresentType extends AbstractEnum {

    private static final long serialVersionUID = 1369984509216072283L;
    /**
     * MAP must be declared before PAPER and ELECTRONIC. Static fields initialize in textual order,
     * and each constructor puts itself into MAP, which would still be null if it were declared
     * later.
     */
    private static final HashMap<Integer, DeclarationPresentType> MAP=new HashMap<Integer, DeclarationPresentType>();

    public static final DeclarationPresentType PAPER = new DeclarationPresentType("PAPER", 1);
    public static final DeclarationPresentType ELECTRONIC = new DeclarationPresentType("ELECTRONIC", 2);

    /**
     * Xml values
     */
    public final transient Integer xmlId;

    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.DeclarationPresentType";

    private DeclarationPresentType(String name, Integer xmlId) {
        super(name);

        this.xmlId = xmlId;

        MAP.put(this.xmlId, this);
    }

    public static Integer toXml(DeclarationPresentType type) {
        if (type == null) {
            return null;
        }
        return type.xmlId;
    }

    /**
     * Returns null for null or for any number other than 1 and 2; for example, fromXml(3) is null,
     * while toXml(ELECTRONIC) gives 2.
     */
    public static DeclarationPresentType fromXml(Integer xmlId) {
        return MAP.get(xmlId);
    }
}
