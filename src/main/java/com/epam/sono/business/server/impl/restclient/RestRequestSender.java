/*
 * Posts a JSON string to a URI made of the gateway URL, the per-instance request mapping and the
 * method name, and returns the response body as UTF-8 text. The gateway URL is read from server
 * configuration once, when the class loads. A new HTTP client is created and shut down on every
 * call, so an instance holds only its mapping.
 */
package com.epam.sono.business.server.impl.restclient;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class RestRequestSender {

    private static String NEW_SONO_ETS_GATEWAY_URL;
    private String newSonoRequestMapping;

    static {
        try {
            NEW_SONO_ETS_GATEWAY_URL = Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfiguration.ServerConfigurationParameter.NEW_SONO_ETS_GATEWAY_URL);
        } catch (ConfigurationParameterException e) {
            // A configuration failure is only printed; the URL then stays null, and send builds
            // URIs that begin with the text null.
            e.printStackTrace();
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
    }

    public RestRequestSender(final String requestMapping) {
        this.newSonoRequestMapping = requestMapping;
    }

    public String send(final String methodName, final String jsonString) throws IOException {
        int timeout = 1000;
        String retVal = "";

        // The parts are joined with no separator added; e.g. gateway G, mapping /a/ and method b
        // give G/a/b.
        String uri = NEW_SONO_ETS_GATEWAY_URL + newSonoRequestMapping + methodName;
        StringEntity requestEntity = new StringEntity(jsonString, ContentType.APPLICATION_JSON);

        HttpPost postMethod = new HttpPost(uri);
        postMethod.setEntity(requestEntity);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout * 10); // establish a connection within 10 seconds
            HttpConnectionParams.setSoTimeout(httpParams, timeout * 60); // executing postMethod within 60 seconds
            HttpResponse responce = httpClient.execute(postMethod);

            // Any status other than 200 throws an unchecked exception, which leaves the method
            // unchanged because there is no catch; the finally block still shuts the client down.
            if (responce.getStatusLine().getStatusCode() != 200) {
                throw new RuntimeException("Failed : HTTP error code : "
                        + responce.getStatusLine().getStatusCode());
            }

            HttpEntity responceEntity = responce.getEntity();
            retVal = EntityUtils.toString(responceEntity, "UTF-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return retVal;
    }
}
