package com.epam.sono.app.exception;

/**
 * Исключение для ситуации когда на сервере требуется ssl для взаимодействия с сервером
 */
public class NeedEnableSSLException extends RuntimeException {

    private static final long serialVersionUID = -6311129582649445633L;

    /**
     * Only a message constructor exists, so every instance carries a message.
     */
    public NeedEnableSSLException(String message) {
        super(message);
    }

}
