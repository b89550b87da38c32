/*
 * Business exception declared by chain link execution, built with nothing, a cause or a plain
 * message, each handed straight to BusinessException.
 */
package com.epam.sono.business.server.impl.chain;

import com.epam.sono.business.util.exception.BusinessException;

public class ChainExecutionException extends BusinessException {

    private static final long serialVersionUID = -3926200196861109652L;

    public ChainExecutionException() {
        super();
    }

    public ChainExecutionException(Throwable cause) {
        super(cause);
    }

    public ChainExecutionException(String message) {
        super(message);
    }

}
