/*
 * Immutable description of an HTTP request target. The nested Builder parses the host, port and
 * raw path from a URL string, and its fluent methods set the login, password and query parameters.
 * build then copies every Builder field into a new instance. HttpClient reads the host, port, path
 * and parameters from it to form a GET.
 */
package com.epam.sono.business.common.transport.http.model;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Map;

/**
 * HTTP request model.
 */
public class SonoHttpRequest {

    private final String hostName;
    private final int port;
    private final String path;
    private final String login;
    private final String password;
    private final Map<String, String> requestParameters;

    /**
     * Exists only to fail: any reflective call throws AssertionError, which leaves the Builder as
     * the only way to create instances.
     */
    @SuppressWarnings("unused")
    private SonoHttpRequest() {
        throw new AssertionError();
    }

    private SonoHttpRequest(final Builder builder) {
        this.hostName = builder.hostName;
        this.port = builder.port;
        this.path = builder.path;
        this.login = builder.login;
        this.password = builder.password;
        this.requestParameters = builder.requestParameters;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public Map<String, String> getRequestParameters() {
        return requestParameters;
    }

    public static class Builder {

        private String hostName;
        private int port;
        private String path;
        private String login;
        private String password;
        /**
         * Defaults to an empty map, so readers get a non-null map when requestParameters is never
         * called. Passing null to requestParameters still stores null.
         */
        private Map<String, String> requestParameters = Collections
                .emptyMap();

        public Builder(final String url) throws URISyntaxException {
            buildUriParts(url);
        }

        public Builder login(final String value) {
            login = value;
            return this;
        }

        public Builder password(final String value) {
            password = value;
            return this;
        }

        public Builder requestParameters(final Map<String, String> value) {
            requestParameters = value;
            return this;
        }

        public SonoHttpRequest build() {
            return new SonoHttpRequest(this);
        }

        private void buildUriParts(final String url) throws URISyntaxException {
            URI uri = new URI(url);
            hostName = uri.getHost();
            port = uri.getPort();
            path = uri.getRawPath();
        }
    }
}
