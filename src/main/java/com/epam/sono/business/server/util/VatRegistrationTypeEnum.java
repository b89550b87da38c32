package com.epam.sono.business.server.util;

/**
 * Enumeration of VAT registration types.
 */
public enum VatRegistrationTypeEnum {

    /** INIS registration. */
    INIS,

    /** Voluntary registration. */
    VOLUNTARY,

    /** Mandatory registration. */
    MANDATORY

}
