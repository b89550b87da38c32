/*
 * Checked exception; only the implicit constructor exists, so there is no message.
 */
package com.epam.sono.app.exception;

public class UnsignedXmlException extends Exception {

    private static final long serialVersionUID = -4204468437131894675L;

}
