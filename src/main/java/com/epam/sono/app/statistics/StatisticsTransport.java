package com.epam.sono.app.statistics;

/**
 * provides functionality to send statistics information to the server
 * 
 */
public interface StatisticsTransport {
    
    /**
     * checks whether the transport server is reachable
     * 
     * @return true if the server can be connected to
     */
    boolean ping();
    
    /**
     * sends message with statistics for the server
     * 
     * @param statisticsMessage
     *            - message with statistics
     */
    void send (StatisticsMessage statisticsMessage);
}
