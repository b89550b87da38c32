/*
 * Mutable holder, filled through setters, for the status code, reason phrase and raw body bytes of
 * one HTTP response. Each field stays 0 or null until it is set.
 */
package com.epam.sono.business.common.transport.http.model;

/**
 * HTTP response model: status line and the whole body.
 */
public class SonoHttpResponse {

    private int statusCode;
    private String reasonPhrase;
    private byte[] responseContent;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(final int statusCode) {
        this.statusCode = statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public void setReasonPhrase(final String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    public byte[] getResponseContent() {
        return responseContent;
    }

    /**
     * The array is stored and later returned without copying, and no character decoding is applied
     * to it.
     */
    public void setResponseContent(final byte[] responseContent) {
        this.responseContent = responseContent;
    }
}
