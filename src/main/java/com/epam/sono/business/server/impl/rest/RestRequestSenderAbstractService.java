package com.epam.sono.business.server.impl.rest;

import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * The gateway base URL is read once, when the class is initialized, and is shared by every
 * subclass.
 */
public class RestRequestSenderAbstractService extends AbstractService {
    private static final Logger LOGGER = Logger.getLogger(RestRequestSenderAbstractService.class);
    private static String NEW_SONO_ETS_GATEWAY_URL;

    static {
        try {
            // This comes first in every request URI; methodName and the parameters are appended to
            // it as they are.
            NEW_SONO_ETS_GATEWAY_URL =
                    Configurator.getConfiguration(ServerConfiguration.class).
                            getParameter(ServerConfiguration.ServerConfigurationParameter.NEW_SONO_ETS_GATEWAY_URL);
        } catch (Exception e) {
            // The exception is only logged here, so class initialization still completes.
            LOGGER.error("Failed to read parameter value (Не удалось считать значение параметра) "
                    + " NEW_SONO_ETS_GATEWAY_URL");
        }
    }

    /**
     * Request for posting string on rest server
     * @param methodName - string parameter of method
     * @param jsonString - JSON representation as string(pojo object as JSON),
     * result if method succeeded
     * @return the response body
     * @throws BusinessException if something went wrong.
     */
    public String sendPost(String methodName, String jsonString) throws BusinessException {
        int timeout = 1000;
        String retVal = "";

        // methodName is appended directly, so it must supply any leading slash the path needs.
        String uri = NEW_SONO_ETS_GATEWAY_URL + methodName;
        // A new client is built for every call and shut down in the finally block, so no
        // connection is reused between requests.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            StringEntity requestEntity = new StringEntity(
                    jsonString,
                    ContentType.APPLICATION_JSON);

            HttpPost postMethod = new HttpPost(uri);
            postMethod.setEntity(requestEntity);
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout * 10); // establish a connection within 10
            // seconds
            HttpConnectionParams.setSoTimeout(httpParams, timeout * 60); // executing postMethod within 60 seconds
            HttpResponse responce = httpClient.execute(postMethod);
            // Any status other than 200, including other 2xx codes, is treated as a failure and
            // the body is not read.
            if (responce.getStatusLine().getStatusCode() != 200) {
                throw new RuntimeException("Failed : HTTP error code : "
                        + responce.getStatusLine().getStatusCode());
            }

            HttpEntity responceEntity = responce.getEntity();
            // The body must be read here, before the finally block shuts down the connection
            // manager and closes the stream.
            retVal = EntityUtils.toString(responceEntity, "UTF-8");
        } catch (Exception e) {
            // Every failure reaches the caller as BusinessException, including a non-200 status,
            // an I/O error or a timeout. Only the message text is kept.
            throw new BusinessException(e.getMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return retVal;
    }

    /**
     * Request for get by parameter in url
     * @param methodName - string parameter of method
     * @param parameters - String name and String value of parameters
     * @return the getted string
     * @throws BusinessException if something went wrong.
     */
    public String sendGet(String methodName, Map<String, String> parameters) throws BusinessException {
        try {
            // An empty map gives an empty string, so the request goes to methodName alone.
            return sendGet(methodName, getParamsString(parameters));
        } catch (UnsupportedEncodingException e) {
            throw new BusinessException("Failed send get method on getParamsString");
        }
    }

    /**
     * Request for get by parameter in url
     * @param methodName - string parameter of method
     * @param parameters - plain string name=val&name2=val2&... (string parameters)
     * @return the response body
     * @throws BusinessException if something went wrong.
     */
    public String sendGet(String methodName, String parameters) throws BusinessException {

        int timeout = 1000;
        String retVal = null;

        // Nothing is inserted between methodName and parameters; the caller supplies any "/" or
        // "?" between them.
        String uri = NEW_SONO_ETS_GATEWAY_URL + methodName + parameters;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {

            HttpGet getMethod = new HttpGet(uri);
            HttpParams httpParams = httpClient.getParams();
            // The socket timeout limits the idle time between reads, not the total time the
            // request may take.
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout * 10); // establish a connection within 10
            // seconds
            HttpConnectionParams.setSoTimeout(httpParams, timeout * 60); // executing getMethod within 60 seconds
            HttpResponse response = httpClient.execute(getMethod);
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new RuntimeException("Failed : HTTP error code : "
                        + response.getStatusLine().getStatusCode());
            }

            HttpEntity responceEntity = response.getEntity();
            retVal = EntityUtils.toString(responceEntity, "UTF-8");

        } catch (Exception e) {
            throw new BusinessException(e.getMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return retVal;
    }

    /**
     * Keys and values are URL-encoded as UTF-8, and pairs follow the map's iteration order. For
     * example, {a=1, b="x y"} gives "a=1&b=x+y".
     */
    private static String getParamsString(Map<String, String> params)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            result.append("&");
        }

        String resultString = result.toString();
        // Removes the trailing "&" added after the last pair. An empty map stays as "".
        return resultString.length() > 0
                ? resultString.substring(0, resultString.length() - 1)
                : resultString;
    }
}
