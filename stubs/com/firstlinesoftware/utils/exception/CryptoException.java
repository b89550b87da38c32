// Stand-in for the crypto provider's (com.firstlinesoftware) checked exception carrying a message key.
package com.firstlinesoftware.utils.exception;

public class CryptoException extends Exception {

    private static final long serialVersionUID = 1L;

    private final CryptoExceptionKeyHolder resourceKey;

    public CryptoException(CryptoExceptionKeyHolder resourceKey, String message) {
        this(resourceKey, message, null);
    }

    public CryptoException(CryptoExceptionKeyHolder resourceKey, String message, Throwable cause) {
        super(message, cause);
        this.resourceKey = resourceKey;
    }

    public CryptoExceptionKeyHolder getResourceKey() {
        return resourceKey;
    }
}
