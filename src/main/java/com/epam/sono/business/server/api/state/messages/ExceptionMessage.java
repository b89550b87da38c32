/*
 * Pairs a BusinessException with the MessageType held by the Message base class.
 */
package com.epam.sono.business.server.api.state.messages;

import com.epam.sono.business.server.api.state.messages.types.MessageType;
import com.epam.sono.business.util.exception.BusinessException;

public class ExceptionMessage extends Message {

	private static final long serialVersionUID = -2964497101105937548L;

	public BusinessException getException() {
        return exception;
    }

    private BusinessException exception;

    /**
     * Accepts any MessageType, not only ExceptionMessageTypeEnum constants, and keeps a null
     * exception as given.
     */
    public ExceptionMessage(MessageType messageType, BusinessException exception) {
        super(messageType);
        this.exception = exception;
    }


}
