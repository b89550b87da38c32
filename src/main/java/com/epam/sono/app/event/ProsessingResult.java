package com.epam.sono.app.event;

/**
 * Outcome that EventProcessor.process returns for each event.
 */
public enum ProsessingResult {
    POSITIVE,
    NEGATIVE,
    /**
     * Если ивент не был обработан
     */
    NOT_PROCESSED;
}
