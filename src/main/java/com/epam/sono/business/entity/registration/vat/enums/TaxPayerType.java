package com.epam.sono.business.entity.registration.vat.enums;

import com.epam.sono.business.util.AbstractEnum;

/**
 * Two recipient kinds whose names are Russian phrases in the dative case. valueOf matches that
 * exact text, so the declension must match as well.
 */
public final class TaxPayerType extends AbstractEnum {

    private static final long serialVersionUID = 1L;

    public static final String ENUM_CLASS = "com.epam.sono.business.entity.registration.vat.enums.TaxPayerType"; //$NON-NLS-1$

    public static final TaxPayerType HEADQUARTERS = new TaxPayerType("налогоплательщику");
    public static final TaxPayerType SUBDIVISION = new TaxPayerType("структурному подразделению налогоплательщика");

    private TaxPayerType(final String name) {
        super(name);
    }

    /**
     * Returns all possible values of enum for iteration
     *
     * @return values
     */
    public static TaxPayerType[] values() {
        return values(TaxPayerType.class);
    }

    /**
     * Returns correct TaxPayerType by its name
     *
     * @param name
     *            of enum
     * @return enum value
     */
    public static TaxPayerType valueOf(String name) {
        return AbstractEnum.valueOf(TaxPayerType.class, name);
    }
}
