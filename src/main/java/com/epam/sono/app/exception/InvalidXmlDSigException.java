/*
 * Checked exception; only the implicit constructor exists, so there is no message.
 */
package com.epam.sono.app.exception;

public class InvalidXmlDSigException extends Exception {

    private static final long serialVersionUID = 4027884770930064368L;

}
