package com.epam.sono.business.util.exception;

/**
 * Thrown when a new password is too weak or may not replace the old one.
 */
public class WeakPasswordException extends BusinessException {

    private static final long serialVersionUID = 5026479733061830212L;

    public WeakPasswordException() {
        super();
    }
}
