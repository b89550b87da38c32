/*
 * Unchecked; only the implicit constructor exists, so there is no message or cause.
 */
package com.epam.sono.app.exception;

public class ExportCancelledException extends RuntimeException {

	private static final long serialVersionUID = -278104521115189671L;

}
