/*
 * Business exception with no constructors of its own, so it carries no message.
 */
package com.epam.sono.app.exception;

import com.epam.sono.business.util.exception.BusinessException;

public class TooLargeExcelFileException extends BusinessException {

    private static final long serialVersionUID = -5076688302914779047L;

}
