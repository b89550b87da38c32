/*
 * Checked exception that carries only an ExceptionKeyHolder and sets no message or cause. Callers
 * read the key, because getMessage stays null.
 */
package com.epam.sono.facade.api.integration.eis.extapi;

import com.epam.sono.business.util.exception.ExceptionKeyHolder;

public class NdsRegException extends Exception {

    private ExceptionKeyHolder exceptionKey;

    public NdsRegException(ExceptionKeyHolder exceptionKey) {
	this.exceptionKey = exceptionKey;
    }

    public ExceptionKeyHolder getExceptionKey() {
	return exceptionKey;
    }
}
