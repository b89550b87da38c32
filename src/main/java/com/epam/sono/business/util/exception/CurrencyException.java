package com.epam.sono.business.util.exception;

/**
 * Thrown when a charge is kept in another currency than the requested one.
 */
public class CurrencyException extends BusinessException {

    private static final long serialVersionUID = -6931557018327746151L;

    public CurrencyException() {
        super();
    }
}
