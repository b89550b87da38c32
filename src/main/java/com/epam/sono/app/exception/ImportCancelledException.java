/*
 * Unchecked; only the implicit constructor exists, so there is no message or cause.
 */
package com.epam.sono.app.exception;

public class ImportCancelledException extends RuntimeException {

    private static final long serialVersionUID = 1666495510551822101L;

}
