package com.epam.sono.desktop.installer.autoupdate;

/**
 * Update exception, thrown when it is impossible to apply update.
 *
 */
public class UpdateException extends Exception {

    /**
     * Serial version uid.
     */
    private static final long serialVersionUID = -2598524750623720784L;

    /**
     * Constructs new instance of <code>UpdateException</code> with the
     * specified detail message.
     *
     * @param text String that contains information about exception.
     */
    public UpdateException(String text) {
        // A checked exception that keeps only a message and no cause, so callers must catch or
        // declare it.
        super(text);
    }
}
