/*
 * Has only the default constructor, so it carries no message, key or cause.
 */
package com.epam.sono.business.util.exception;

public class OperationCancelledException extends BusinessException {

    private static final long serialVersionUID = 1248561509402075014L;

}
