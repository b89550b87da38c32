/*
 * Type-safe enumeration of eight payer roles, each paired with an integer code from 0 to 7 for
 * XML. Each constructor call registers its instance in MAP under that code, so fromXml resolves
 * codes back to instances while toXml reads the code off an instance.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

import java.util.HashMap;

public final class PayerType extends AbstractEnum {

    /**
     * MAP must stay above the constants: static initializers run in text order, so MAP placed
     * below them would still be null when their constructors call put.
     */
    private static final HashMap<Integer, PayerType> MAP = new HashMap<Integer, PayerType>();

    public static final PayerType CONSIGNOR = new PayerType("CONSIGNOR", 0);
    public static final PayerType TRUSTEE = new PayerType("TRUSTEE", 1);
    public static final PayerType PRINCIPAL = new PayerType("PRINCIPAL", 2);
    public static final PayerType COMMISSIONAIRE = new PayerType("COMMISSIONAIRE", 3);
    public static final PayerType ATTORNEY = new PayerType("ATTORNEY", 4);
    public static final PayerType AGENT = new PayerType("AGENT", 5);
    public static final PayerType SELLER = new PayerType("SELLER", 6);
    public static final PayerType BUYER = new PayerType("BUYER", 7);

    public static final String ENUM_CLASS = "com.epam.soto.persistence.entity.data.PayerType";
    private static final long serialVersionUID = 2451187224570847794L;

    static {
        final String cl = PayerType.class.getName();
        if (!cl.equals(ENUM_CLASS)) {
            throw new IllegalStateException("invalid ENUM_CLASS=" + ENUM_CLASS + ", "
                    + cl + " expected");
        }
    }

    private PayerType(String name, Integer xmlId) {
        super(name);
        this.xmlId = xmlId;
        MAP.put(this.xmlId, this);
    }

    public final transient Integer xmlId;

    public static Integer toXml(PayerType type) {
        if (type == null) {
            return null;
        }
        return type.xmlId;
    }

    /**
     * Looks the code up in MAP, so 3 gives COMMISSIONAIRE, and a null or unlisted code such as 8
     * gives null.
     */
    public static PayerType fromXml(Integer xmlId) {
        return MAP.get(xmlId);
    }

}
