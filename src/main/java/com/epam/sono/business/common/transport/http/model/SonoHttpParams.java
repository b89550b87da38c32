/*
 * Immutable pair of HTTP client timeouts, one for the connection and one for the socket, set once
 * through the constructor. Nothing checks the values, so negative numbers pass through unchanged.
 */
package com.epam.sono.business.common.transport.http.model;

/**
 * HTTP client parameters: timeouts in milliseconds, 0 meaning no timeout.
 */
public class SonoHttpParams {

    private final int connectionTimeout;
    private final int socketTimeout;

    public SonoHttpParams(final int connectionTimeout, final int socketTimeout) {
        this.connectionTimeout = connectionTimeout;
        this.socketTimeout = socketTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
