/*
 * Business exception with no constructors of its own, so it carries no message.
 */
package com.epam.sono.app.exception;

import com.epam.sono.business.util.exception.BusinessException;

public class InvalidImportSourceException extends BusinessException {

    private static final long serialVersionUID = -8079856175352854877L;

}
