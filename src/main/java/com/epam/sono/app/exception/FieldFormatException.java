/*
 * Business exception with no constructors of its own, so it carries no message.
 */
package com.epam.sono.app.exception;

import com.epam.sono.business.util.exception.BusinessException;

public class FieldFormatException extends BusinessException {

    private static final long serialVersionUID = -1069221594836830108L;

}
