/*
 * Maps e-exchange registration document types to a form code, a version and a unique abbreviation,
 * and resolves a type from its abbreviation. Each form code appears twice, once for version 1 and
 * once for version 2, and the abbreviation ends in ".1" or ".2" to match.
 */
package com.epam.sono.migration.entity.enums;

public enum RegEEDocumentTypeEnum {
    AGREEMENT_ABOUT_DSIGNATURE("009.02",1, "reg-agreement.1"),
    AGREEMENT_ABOUT_DSIGNATURE2("009.02", 2, "reg-agreement.2"),
    APPLICATION_ABOUT_EXCHANGE("009.00", 1, "reg-order.1"),
    APPLICATION_ABOUT_EXCHANGE2("009.00", 2, "reg-order.2"),
    APPLICATION_ABOUT_EXCHANGE_REJECTION("009.01", 1, "reg-reject.1"),
    APPLICATION_ABOUT_EXCHANGE_REJECTION2("009.01", 2, "reg-reject.2");

    private final String abbreviate;
    private final String code;
    private final int version;


    /**
     * The parameters come in the order code, version, abbreviate, which differs from the field
     * order, so new constants must follow the parameter order.
     */
    RegEEDocumentTypeEnum(String code, int version, String abbreviate) {
        this.abbreviate = abbreviate;
        this.code = code;
        this.version = version;
    }

    public String getAbbreviate() {
        return abbreviate;
    }

    public String getCode() {
        return code;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Scans values() and returns the first constant whose abbreviation equals the trimmed argument
     * exactly, case included. Only the input is trimmed, so " reg-order.2 " gives
     * APPLICATION_ABOUT_EXCHANGE2, while "REG-ORDER.2" or an unknown value gives null, as does
     * null input.
     */
    public static RegEEDocumentTypeEnum forAbbreviate(String abbreviate) {
        if (abbreviate == null) return null;
        for (RegEEDocumentTypeEnum e : values()) if (abbreviate.trim().equals(e.abbreviate)) return e;
        return null;
    }
}
