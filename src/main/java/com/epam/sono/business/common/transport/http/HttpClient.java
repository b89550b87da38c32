/*
 * Sends HTTP GET requests described by a SonoHttpRequest and returns the status and body as a
 * SonoHttpResponse. One eagerly created instance is shared, but it keeps no per-request state.
 * Each sendGet call builds its own DefaultHttpClient with the timeouts from SonoHttpParams, turns
 * the request path and parameters into an HttpGet, and executes it against the request's host and
 * port over plain http. It then copies the status line and the fully read body into the response
 * and shuts the client's connection manager down before returning.
 */
package com.epam.sono.business.common.transport.http;

import com.epam.sono.business.common.transport.http.model.SonoHttpParams;
import com.epam.sono.business.common.transport.http.model.SonoHttpRequest;
import com.epam.sono.business.common.transport.http.model.SonoHttpResponse;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP client.
 */
public final class HttpClient {

    /**
     * Created at class load, and getInstance always returns this object. Because sendGet works
     * only on local variables, callers share the instance but never share a client or its
     * connections.
     */
    private static HttpClient instance = new HttpClient();

    private static final String HTTP_SCHEME = "http";
    private static final String ENCODING_UTF8 = "UTF-8";
    private static final String SLASH = "/";
    private static final String QUESTION = "?";
    private static final Logger logger = Logger
            .getLogger(HttpClient.class);

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    public com.epam.sono.business.common.transport.http.model.SonoHttpResponse sendGet(
            final SonoHttpRequest gdmsHttpRequest,
            final SonoHttpParams httpParams) throws IOException {

        logger.debug("Prepare HTTP GET method entity.");
        DefaultHttpClient httpClient = getDefaultHttpClient(httpParams);
        // The scheme is fixed to http. The request builder stores a port of -1 when the URL names
        // none, and that value makes HttpHost use the scheme's default port.
        HttpHost targetHost = new HttpHost(gdmsHttpRequest.getHostName(),
                gdmsHttpRequest.getPort(), HttpClient.HTTP_SCHEME);
        SonoHttpResponse gdmsHttpResponse = new SonoHttpResponse();

        try {
            HttpGet httpget = getHttpGet(gdmsHttpRequest);
            logger.debug("HTTP GET method entity created.");

            logger.debug("Execute HTTP GET method.");
            HttpResponse response = httpClient.execute(targetHost, httpget);
            logger.debug("HTTP GET method was executed.");
            // The body is read into memory here, inside the try, because the shutdown in the
            // finally block closes the connection the entity streams from.
            fillGdmsHttpResponse(response, gdmsHttpResponse);
        } finally {
            logger.debug("Shutdown connection manager.");
            // Each call owns its client, so shutting down this connection manager releases only
            // that call's connections. It runs even when execute or reading the body throws, and
            // the exception still propagates to the caller.
            httpClient.getConnectionManager().shutdown();
        }
        return gdmsHttpResponse;
    }

    private DefaultHttpClient getDefaultHttpClient(
            final SonoHttpParams httpParams) {
        // HttpConnectionParams reads both timeouts in milliseconds, and a value of 0 means no
        // timeout.
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params,
                httpParams.getConnectionTimeout());
        HttpConnectionParams.setSoTimeout(params, httpParams.getSocketTimeout());
        return new DefaultHttpClient(params);
    }

    private HttpGet getHttpGet(final SonoHttpRequest gdmsHttpRequest) {
        // A null or blank path becomes "/", so the request line always carries a path.
        String requestPath = StringUtils.isBlank(gdmsHttpRequest.getPath())
                ? HttpClient.SLASH : gdmsHttpRequest.getPath();
        Map<String, String> requestParameters = gdmsHttpRequest
                .getRequestParameters();
        // Parameters are URL-encoded as UTF-8 in the map's iteration order and appended after "?".
        // For example, path "/q" with {"a": "x y"} becomes "/q?a=x+y". With a null or empty map
        // the path is sent unchanged.
        if (requestParameters != null && !requestParameters.isEmpty()) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            for (String key : requestParameters.keySet()) {
                params.add(
                        new BasicNameValuePair(key, requestParameters.get(key)));
            }
            requestPath = requestPath + HttpClient.QUESTION
                    + URLEncodedUtils.format(params, HttpClient.ENCODING_UTF8);
        }
        return new HttpGet(requestPath);
    }

    private void fillGdmsHttpResponse(final HttpResponse response,
            final SonoHttpResponse gdmsHttpResponse) throws IOException {
        gdmsHttpResponse
                .setReasonPhrase(response.getStatusLine().getReasonPhrase());
        gdmsHttpResponse.setStatusCode(response.getStatusLine().getStatusCode());
        byte[] entityContent = loadEntityContent(response.getEntity());
        gdmsHttpResponse.setResponseContent(entityContent);
    }

    /**
     * Reads the whole entity stream into one byte array through a 512 KiB buffer. The loop stops
     * when read returns -1 at end of stream, or 0.
     */
    private byte[] loadEntityContent(final HttpEntity httpEntity)
            throws IOException {
        int count;
        byte[] buff = new byte[512 * 1024];
        InputStream inputStream = httpEntity.getContent();
        ByteArrayOutputStream bout = null;
        try {
            bout = new ByteArrayOutputStream();
            count = inputStream.read(buff);
            while (count > 0) {
                bout.write(buff, 0, count);
                count = inputStream.read(buff);
            }
            return bout.toByteArray();
        } finally {
            // Consuming the entity closes its content stream even when reading fails, so the
            // shutdown in sendGet can release the connection.
            EntityUtils.consume(httpEntity);
            if (bout != null) {
                bout.flush();
                bout.close();
            }
        }
    }
}
