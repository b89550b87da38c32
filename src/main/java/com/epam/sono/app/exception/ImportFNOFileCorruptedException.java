/*
 * Checked exception; only the implicit constructor exists, so there is no message.
 */
package com.epam.sono.app.exception;

public class ImportFNOFileCorruptedException extends Exception {

    private static final long serialVersionUID = -1799128849274244826L;

}
