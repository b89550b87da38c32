package com.epam.sono.business.util.exception;

/*
 * Exception is thrown when a requested document does not exist.
 */
public class DocumentNotFoundException extends BusinessException {
    private static final long serialVersionUID = 1L;

    /**
     * Plain message only. With no resource key, getMessage returns it unlocalized.
     */
    public DocumentNotFoundException(String message) {
        super(message);
    }
}
