/*
 * LargeLocalDBException subtype that can only be built from a plain message.
 */
package com.epam.sono.business.util.exception;

public class LargeLocalDBNotFoundException extends LargeLocalDBException {

    private static final long serialVersionUID = 4358240030191716153L;

    public LargeLocalDBNotFoundException(String message) {
        super(message);
    }
}
