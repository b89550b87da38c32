package com.epam.sono.app.statistics;

/**
 * interface all statistics services should implement
 * 
 */
public interface StatisticsService {
    /**
     * initializes service
     */
    void init();

    /**
     * gathers information to send to the server
     * 
     * @return object to send to the server
     */
    StatisticsMessage gather();

    /**
     * destroys service
     */
    void destroy();
}
