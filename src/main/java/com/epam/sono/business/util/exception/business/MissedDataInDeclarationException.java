package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;

/**
 * Exception shows that some data needed by xslt is missed.
 * 
 */
public class MissedDataInDeclarationException extends BusinessException {

    private static final long serialVersionUID = -6672774787132773811L;

    /**
     * Only plain String messages are accepted. There is no resource-key or cause-only constructor.
     */
    public MissedDataInDeclarationException(String message, Throwable cause) {
        super(message, cause);
    }

    public MissedDataInDeclarationException(String message) {
        super(message);
    }


}
