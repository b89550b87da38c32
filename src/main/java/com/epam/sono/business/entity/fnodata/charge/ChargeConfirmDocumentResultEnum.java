/*
 * Declares the fixed result constants for a confirmed document on top of AbstractEnum, whose
 * class-keyed helpers supply values() and valueOf(String) here. ENUM_CLASS names this class for
 * the "enum_type" mapping in ChargeConfirmDocumentLight, so it must change if the class is renamed
 * or moved.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.util.AbstractEnum;

public class ChargeConfirmDocumentResultEnum extends AbstractEnum {
    private static final long serialVersionUID = -8136811658149761424L;
    public static final String ENUM_CLASS = "com.epam.sono.business.entity.fnodata.charge."
                                            + "ChargeConfirmDocumentResultEnum";

    /**
     * The trailing comments pair each constant with an integer in declaration order, from 0 to 3.
     */
    public static final ChargeConfirmDocumentResultEnum PROCESSED_ERROR = new ChargeConfirmDocumentResultEnum(
            "PROCESSED_ERROR");// 0,

    public static final ChargeConfirmDocumentResultEnum PROCESSED = new ChargeConfirmDocumentResultEnum(
            "PROCESSED");// 1,

    public static final ChargeConfirmDocumentResultEnum UNISED_2 = new ChargeConfirmDocumentResultEnum("UNISED_2");// 2,

    public static final ChargeConfirmDocumentResultEnum PROCESSED_WITH_ERROR = new ChargeConfirmDocumentResultEnum(
            "PROCESSED_WITH_ERROR");// 3,

    protected ChargeConfirmDocumentResultEnum(String name) {
        super(name);
    }

    public static ChargeConfirmDocumentResultEnum[] values() {
        return values(ChargeConfirmDocumentResultEnum.class);
    }

    public static ChargeConfirmDocumentResultEnum valueOf(String name) {
        return valueOf(ChargeConfirmDocumentResultEnum.class, name);
    }

    /**
     * Prints the ordinal and the name, for example "3 (PROCESSED_WITH_ERROR)" when ordinal()
     * returns 3.
     */
    @Override
    public String toString() {
        return (this.ordinal() + " (" + this.name() + ")");
    }

}
