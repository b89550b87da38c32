package com.epam.sono.app.statistics;

/**
 * enum which gives available list of services can be used.
 * 
 */
public enum StatisticsServiceEnum {
    /** gathers occured application exceptions and send them to the server */
    EXCEPTION_GATHERING(ExceptionStatisticsService.getInstance());

    /** service */
    private StatisticsService service;

    /**
     * constructs enum
     * 
     * @param service
     *            - service of enum
     */
    private StatisticsServiceEnum(final StatisticsService service) {
        // EXCEPTION_GATHERING holds the ExceptionStatisticsService singleton. The manager and
        // every getInstance() caller share one queue.
        this.service = service;
    }

    /**
     * @return service
     */
    public StatisticsService getService() {
        return service;
    }
}
