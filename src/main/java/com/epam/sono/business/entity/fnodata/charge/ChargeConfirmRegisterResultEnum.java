/*
 * Declares the fixed result constants for a confirmation register on top of AbstractEnum, whose
 * class-keyed helpers supply values() and valueOf(String) here. ENUM_CLASS spells out this class's
 * full name for the "enum_type" mapping in ChargeConfirmRegisterLight, so it must be updated if
 * the class is renamed or moved.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.util.AbstractEnum;

public class ChargeConfirmRegisterResultEnum extends AbstractEnum {
    private static final long serialVersionUID = 1479616618294589036L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterResultEnum";

    /**
     * The trailing comments pair each constant with an integer in declaration order, from 0 to 4.
     */
    public static final ChargeConfirmRegisterResultEnum XML_ERROR = new ChargeConfirmRegisterResultEnum("XML_ERROR");// 0,

    public static final ChargeConfirmRegisterResultEnum FAILED = new ChargeConfirmRegisterResultEnum("FAILED");// 1,

    public static final ChargeConfirmRegisterResultEnum PARTIALLY_SPASED = new ChargeConfirmRegisterResultEnum(
            "PARTIALLY_SPASED");// 2,

    public static final ChargeConfirmRegisterResultEnum SPASED = new ChargeConfirmRegisterResultEnum("SPASED");// 3,

    public static final ChargeConfirmRegisterResultEnum MANUAL_STORNO = new ChargeConfirmRegisterResultEnum(
            "MANUAL_STORNO");// 4

    protected ChargeConfirmRegisterResultEnum(String name) {
        super(name);
    }

    public static ChargeConfirmRegisterResultEnum[] values() {
        return values(ChargeConfirmRegisterResultEnum.class);
    }

    public static ChargeConfirmRegisterResultEnum valueOf(String name) {
        return valueOf(ChargeConfirmRegisterResultEnum.class, name);
    }

    /**
     * Prints the ordinal and the name, for example "4 (MANUAL_STORNO)" when ordinal() returns 4.
     */
    @Override
    public String toString() {
        return (this.ordinal() + " (" + this.name() + ")");
    }
}
