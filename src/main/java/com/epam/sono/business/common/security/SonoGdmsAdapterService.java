/*
 * Singleton client that asks the sono-gdms HTTP service to generate a key and certificate for a
 * taxpayer. createGdmsKeys puts the RNN into a single rnn request parameter, times the call and
 * returns the raw response body. sendRequest builds a GET request through the shared HttpClient
 * and turns URL and I/O failures into a logged null response, so callers get null instead of an
 * exception for those cases.
 */
package com.epam.sono.business.common.security;

import com.epam.sono.business.common.transport.http.HttpClient;
import com.epam.sono.business.common.transport.http.model.SonoHttpParams;
import com.epam.sono.business.common.transport.http.model.SonoHttpRequest;
import com.epam.sono.business.common.transport.http.model.SonoHttpResponse;
import com.epam.sono.business.util.logging.Logger;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public final class SonoGdmsAdapterService {

    /**
     * Created when the class loads; with the private constructor, getInstance is the only way to
     * obtain it.
     */
    private static SonoGdmsAdapterService instance = new SonoGdmsAdapterService();
    private static final String REQUEST_PARAMETER_RNN = "rnn";

    /**
     * Shared client captured when the singleton is built and reused for every request.
     */
    private HttpClient httpClient = HttpClient.getInstance();

    private static final Logger logger = Logger.getLogger(SonoGdmsAdapterService.class);

    private SonoGdmsAdapterService() {
    }

    /**
     * Get instance of this service
     *
     * @return SonoGdmsAdapterService instance
     */
    public static SonoGdmsAdapterService getInstance() {
        return SonoGdmsAdapterService.instance;
    }

    /**
     * Send request to service sono-gdms for generation new key and cert
     *
     * @param rnn          in this param Taxpayer RNN is stored
     * @param url          in this param URL for generation key is stored
     * @param httpParams   in this param HTTP client parameters are stored
     * @return             response content from GDMS
     */
    public byte[] createGdmsKeys(String rnn, String url, SonoHttpParams httpParams) {
        // Start and end are logged with the RNN; the elapsed milliseconds cover only building and
        // sending the request.
        logger.error("create_gdms_keys_started rnn:{}", rnn);
        SonoHttpResponse gdmsHttpResponse;

        long timeStart = System.currentTimeMillis();
        Map<String, String> requestParameters = new HashMap<>();
        requestParameters.put(REQUEST_PARAMETER_RNN, rnn);
        gdmsHttpResponse = sendRequest(url, httpParams, requestParameters);
        long timeEnd = System.currentTimeMillis();
        logger.error("create_gdms_keys_ended rnn:{} time:{}", rnn, (timeEnd - timeStart));
        // Null means sendRequest caught a URL or I/O failure; the status code is only logged, so
        // the content of any response that did arrive is returned.
        if (gdmsHttpResponse == null) {
            return null;
        }
        logger.debug("Response status code is " + gdmsHttpResponse.getStatusCode());
        logger.debug("Response phrase is " + gdmsHttpResponse.getReasonPhrase());
        return gdmsHttpResponse.getResponseContent();
    }

    private SonoHttpResponse sendRequest(String url, SonoHttpParams httpParams,
                                         Map<String, String> requestParameters){

        SonoHttpResponse sonoHttpResponse = null;
        try {
            logger.debug("Preparing request to SONO-GDMS service.");
            logger.debug("Value of requested url is" + url);
            // The builder attaches the parameters to the url; a URISyntaxException from here is
            // caught below.
            SonoHttpRequest sonoHttpRequest = new SonoHttpRequest.Builder(url)
                    .requestParameters(requestParameters)
                    .build();
            logger.debug("Sending request...");
            // Sent with the caller's HTTP parameters; an IOException leaves sonoHttpResponse null.
            sonoHttpResponse = httpClient.sendGet(sonoHttpRequest, httpParams);
            logger.debug("Request was successfully sent.");

        } catch (URISyntaxException e) {
            logger.error(MessageFormat.format("Specified url {0} is not correct.", url), e);
        } catch (IOException e) {
            logger.error("The sending of request failed.", e);
        }
        return sonoHttpResponse;
    }

}
