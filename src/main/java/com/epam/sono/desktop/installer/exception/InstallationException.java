package com.epam.sono.desktop.installer.exception;

/**
 * Failure that stops an installation or update step; the message is shown to the user.
 */
public class InstallationException extends Exception {

    public InstallationException(String message) {
        super(message);
    }
}
