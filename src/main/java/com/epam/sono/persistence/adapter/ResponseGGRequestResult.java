/*
 * Success case of a send: wraps the answer that the gateway proxy returned.
 */
package com.epam.sono.persistence.adapter;

/**
 * The answer the peer returned for a sent message.
 */
public class ResponseGGRequestResult implements GGRequestResult {
    /**
     * Fully qualified because the proxy class has the same simple name as the interface this class
     * implements.
     */
    private final com.epam.sono.persistence.ws.ggservice.proxy.GGRequestResult result;

    public ResponseGGRequestResult(com.epam.sono.persistence.ws.ggservice.proxy.GGRequestResult result) {
        this.result = result;
    }

    public com.epam.sono.persistence.ws.ggservice.proxy.GGRequestResult getResult() {
        return result;
    }
}
