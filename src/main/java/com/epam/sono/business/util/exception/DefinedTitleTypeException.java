package com.epam.sono.business.util.exception;

/**
 * Business exception that carries the title and the JOptionPane message type of the dialog that
 * shows it.
 */
public class DefinedTitleTypeException extends BusinessException {

    private static final long serialVersionUID = -2307553468417409671L;

    private final String messageTitle;
    private final int messageType;

    public DefinedTitleTypeException(String message, String messageTitle, int messageType) {
        super(message);
        this.messageTitle = messageTitle;
        this.messageType = messageType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getMessageType() {
        return messageType;
    }
}
