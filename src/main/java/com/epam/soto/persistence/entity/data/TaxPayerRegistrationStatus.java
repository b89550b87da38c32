/*
 * Two named constants, open and closed, describe the registration state of one taxpayer code; the
 * entity stores them through a custom user type.
 */
package com.epam.soto.persistence.entity.data;

import com.epam.sono.business.util.AbstractEnum;

/**
 * СТАТУСЫ_СОСТОЯНИЯ_УЧЕТА_НП
 */
public class TaxPayerRegistrationStatus extends AbstractEnum {

    private static final long serialVersionUID = 6489404339415510663L;

    public static final String ENUM_CLASS =
        "com.epam.soto.persistence.entity.data.TaxPayerRegistrationStatus";

    public static final TaxPayerRegistrationStatus OPEN_STATUS =
        new TaxPayerRegistrationStatus("OPEN_STATUS");
    public static final TaxPayerRegistrationStatus CLOSE_STATUS =
        new TaxPayerRegistrationStatus("CLOSE_STATUS");

    /**
     * Protected, so new instances come only from this class or subclasses.
     */
    protected TaxPayerRegistrationStatus(String name) {

        super(name);
    }

}
