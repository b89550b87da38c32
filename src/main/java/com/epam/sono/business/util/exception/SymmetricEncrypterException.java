/*
 * Checked exception extending Exception directly, offering the four standard forms: no arguments,
 * message, message with cause, and cause alone.
 */
package com.epam.sono.business.util.exception;

public class SymmetricEncrypterException extends Exception {

    private static final long serialVersionUID = 3908677126995943670L;

    public SymmetricEncrypterException() {
        super();
    }

    public SymmetricEncrypterException(String message) {
        super(message);
    }

    public SymmetricEncrypterException(String message, Throwable cause) {
        super(message, cause);
    }

    public SymmetricEncrypterException(Throwable cause) {
        super(cause);
    }

}
