package com.epam.sono.business.server.impl.ts2.restclient.dto;

/**
 * Reply of the recall REST methods: success flag and, on failure, the error text.
 */
public class RecallResponce {

    private boolean success;
    private String errorMessage;

    public boolean getSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
