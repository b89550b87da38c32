/*
 * Defines two exception message type constants with IDs 3001 and 3002.
 */
package com.epam.sono.business.server.api.state.messages.types;

/**
 * ID starts from 300X
 *
 */
public class ExceptionMessageTypeEnum extends AbstractMessageTypeEnum {

    private static final long serialVersionUID = -3638992988078904840L;

    protected ExceptionMessageTypeEnum(String name, Long messageTypeId) {
        super(name, messageTypeId);
    }

    /**
     * A new constant needs an ID unused in this class, since ID lookups return the first match.
     */
    public static final ExceptionMessageTypeEnum SAVE_DOC_EXCEPTION = new ExceptionMessageTypeEnum("SAVE_DOC_EXCEPTION", 3001L);
    public static final ExceptionMessageTypeEnum FNO_CHECK_EXCEPTION = new ExceptionMessageTypeEnum("FNO_CHECK_EXCEPTION", 3002L);

}
