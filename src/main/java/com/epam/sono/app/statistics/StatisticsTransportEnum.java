package com.epam.sono.app.statistics;

/**
 * enum which gives available list of transport can be used. Actually only one
 * transport may work at once, providing simple logic of sending gathered
 * statistics to server.
 * 
 */
public enum StatisticsTransportEnum {
    /** uses SMTP protocol to send to the server */
    SMTP(SMTPStatisticsTransport.getInstance());

    /** transport of enum */
    private StatisticsTransport transport;

    /**
     * constructs enum
     * 
     * @param transport
     *            - transport of enum
     */
    private StatisticsTransportEnum(final StatisticsTransport transport) {
        // SMTP holds the SMTPStatisticsTransport singleton. The configured
        // statistics.transport.type value is matched against constant names through valueOf.
        this.transport = transport;
    }

    /**
     * @return transport of enum
     */
    public StatisticsTransport getTransport() {
        return transport;
    }
}
