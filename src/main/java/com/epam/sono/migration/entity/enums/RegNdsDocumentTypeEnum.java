/*
 * Maps VAT registration document types to a form code, a version and an abbreviation, and finds a
 * type by its abbreviation. Some forms have versions 1 and 2 and others only version 1.
 */
package com.epam.sono.migration.entity.enums;

public enum RegNdsDocumentTypeEnum {

    /**
     * Every abbreviation is distinct, but the pair of code and version is not: "372.00" with
     * version 1 belongs both to APPLICATION_ON_CERTIFICATE_REPLACEMENT_1 and to
     * APPLICATION_ON_DEPARTMENT_DISMISSION_1. Only the abbreviation identifies a constant
     * uniquely.
     */
    DECISION_ABOUT_NULLIFICATION_1("368.00", 1, "rn-cert-nullification.1"),

    APPLICATION_ON_CERTIFICATE_REPLACEMENT_1("372.00", 1, "rn-change-order.1"),
    APPLICATION_ON_CERTIFICATE_REPLACEMENT_2("372.00", 2, "rn-change-order.2"),

    DECISION_ABOUT_REGISTRATION_1("348.00", 1, "rn-decision.1"),
    DECISION_ABOUT_REGISTRATION_2("348.00", 2, "rn-decision.2"),

    APPLICATION_ON_DUPLICATE_1("352.00", 1, "rn-double.1"),
    APPLICATION_ON_DUPLICATE_2("352.00", 2, "rn-double.2"),

    APPLICATION_ON_REGISTRATION_1("342.00", 1, "rn-reg-order.1"),
    APPLICATION_ON_REGISTRATION_2("342.00", 2, "rn-reg-order.2"),

    DECISION_ABOUT_ARREST_1("378.00", 1, "rn-stop-decision.1"),

    DECISION_ABOUT_DISMISSION_1("382.00", 1, "rn-undecision.1"),

    DESIION_ABOUT_REMOVE_1("358.00", 1, "rn-unreg-force.1"),
    DESIION_ABOUT_REMOVE_2("358.00", 2, "rn-unreg-force.2"),

    APPLICATION_ON_DISMISSION_1("362.00", 1, "rn-unreg-order.1"),
    APPLICATION_ON_DISMISSION_2("362.00", 2, "rn-unreg-order.2"),

    APPLICATION_ON_DEPARTMENT_DISMISSION_1("372.00", 1, "rn-unreg-str.1");

    private final String abbreviate;
    private final String code;
    private final int version;


    /**
     * The arguments are taken in the order code, version, abbreviate, not in field order.
     */
    RegNdsDocumentTypeEnum(String code, int version, String abbreviate) {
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
     * Trims the argument and compares it exactly and case-sensitively with each abbreviation in
     * declaration order. Null input or no match returns null. For example, "rn-unreg-str.1 "
     * resolves to APPLICATION_ON_DEPARTMENT_DISMISSION_1.
     */
    public static RegNdsDocumentTypeEnum forAbbreviate(String abbreviate) {
        if (abbreviate == null) return null;
        for (RegNdsDocumentTypeEnum e : values()) if (abbreviate.trim().equals(e.abbreviate)) return e;
        return null;
    }
}
