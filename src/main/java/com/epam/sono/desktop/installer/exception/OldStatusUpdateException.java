package com.epam.sono.desktop.installer.exception;

/**
 * Failure to move the data of one unsent large form and update its status.
 */
public class OldStatusUpdateException extends Exception {

    public OldStatusUpdateException(String message, Throwable cause) {
        super(message, cause);
    }
}
