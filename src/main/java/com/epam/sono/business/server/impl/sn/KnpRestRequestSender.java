/*
 * Posts a JSON string to a gateway endpoint and returns the response body as UTF-8 text. The
 * gateway base URL is read once from server configuration when the class loads. Each send call
 * builds the URI from it, opens its own HTTP client with connect and read timeouts, and rejects
 * any non-200 status. It releases the client's connections whether the call succeeds or throws.
 */
package com.epam.sono.business.server.impl.sn;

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

public class KnpRestRequestSender {
    /**
     * Shared by all instances; if either configuration exception is thrown it is only printed and
     * the field stays null.
     */
    private static String NEW_SONO_ETS_GATEWAY_URL;
    static{
        try {
            NEW_SONO_ETS_GATEWAY_URL = Configurator.getConfiguration(ServerConfiguration.class)
                    .getParameter(ServerConfiguration.ServerConfigurationParameter.NEW_SONO_ETS_GATEWAY_URL);
        } catch (ConfigurationParameterException e) {
            e.printStackTrace();
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends jsonString as an application/json POST body. IOException from executing the request or
     * reading the body propagates after the client is shut down.
     */
    public String send(String methodName, String jsonString) throws IOException {
        int timeout=1000;
        String retVal = "";

        // For methodName "sna" this posts to <gateway>/sna/ets/list.
        String uri = NEW_SONO_ETS_GATEWAY_URL + "/" + methodName + "/ets/list";

        StringEntity requestEntity = new StringEntity(jsonString, ContentType.APPLICATION_JSON);

        HttpPost postMethod = new HttpPost(uri);
        postMethod.setEntity(requestEntity);

        // A fresh client per call, so connections are not reused across calls; the finally block
        // releases it.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpParams httpParams = httpClient.getParams();
            // 1000*10 gives 10000 ms to connect, and 1000*60 gives 60000 ms to wait for data.
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout*10);
            HttpConnectionParams.setSoTimeout(httpParams, timeout*60);

            HttpResponse responce = httpClient.execute(postMethod);

            // Only status 200 is accepted. Any other status, including other 2xx codes, throws an
            // unchecked exception.
            if (responce.getStatusLine().getStatusCode() != 200) {
                throw new RuntimeException("Failed : HTTP error code : "
                        + responce.getStatusLine().getStatusCode());
            }

            HttpEntity responceEntity = responce.getEntity();
            // Reads the whole entity into memory, decoding with UTF-8.
            retVal = EntityUtils.toString(responceEntity, "UTF-8");

            return retVal;
        } finally {
            // Also runs when the non-200 RuntimeException or an IOException leaves the try block.
            httpClient.getConnectionManager().shutdown();
        }
    }
}
