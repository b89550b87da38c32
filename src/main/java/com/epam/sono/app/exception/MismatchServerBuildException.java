/*
 * Unchecked exception for a server build mismatch.
 */
package com.epam.sono.app.exception;

public class MismatchServerBuildException extends RuntimeException {
    private static final long serialVersionUID = -3099155072369109726L;
    /**
     * Starts false and changes only through setAlreadyProcessed, so a handler can mark the
     * exception as dealt with.
     */
    private boolean alreadyProcessed = false;

    public MismatchServerBuildException(String errorMessage) {
        super(errorMessage);
    }

    public boolean isAlreadyProcessed() {
        return alreadyProcessed;
    }

    public void setAlreadyProcessed(boolean alreadyProcessed) {
        this.alreadyProcessed = alreadyProcessed;
    }
}
