/*
 * Sends one SOAP 1.1 request to a subscriber endpoint. It builds the envelope as a string, POSTs
 * it over HttpURLConnection and checks the HTTP status. As a Runnable it returns nothing, so every
 * outcome, failure included, ends only in a log entry. Each instance holds one fixed endpoint,
 * operation and argument.
 */
package com.epam.sono.business.server.impl.subscription.tasks;

import com.epam.sono.business.util.logging.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Calls one operation of a subscriber's subscription web service with the subscription name, as a
 * SOAP 1.1 document/literal request. Failures are only logged.
 */
public class NotifyTask implements Runnable {
    private static final Logger LOGGER = Logger.getLogger(NotifyTask.class);

    /**
     * Bound to the ns prefix in the envelope. The operation element is qualified with it.
     */
    private static final String NAMESPACE = "http://subscription.api.ws.facade.sono.epam.com/";

    private final String url;
    private final String method;
    private final String subscriptionName;

    public NotifyTask(String url, String method, String subscriptionName) {
        this.url = url;
        this.method = method;
        this.subscriptionName = subscriptionName;
    }

    @Override
    public void run() {
        // Only the subscription name is XML-escaped, so "a&b" is sent as "a&amp;b". The method
        // string becomes the operation element's name unchanged. arg0 has no prefix, and the
        // envelope declares no default namespace, so arg0 is in no namespace.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\""
                + NAMESPACE + "\"><soapenv:Body><ns:" + method + "><arg0>"
                + StringEscapeUtils.escapeXml(subscriptionName) + "</arg0></ns:" + method
                + "></soapenv:Body></soapenv:Envelope>";
        try {
            // A URL whose protocol does not yield an HttpURLConnection fails the cast with
            // ClassCastException. A malformed URL throws MalformedURLException. The catch below
            // logs both.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Without doOutput, getOutputStream throws and no body could be sent.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            // SOAP 1.1 over HTTP requires a SOAPAction header, and here it is sent as an empty
            // quoted string.
            connection.setRequestProperty("SOAPAction", "\"\"");
            // try-with-resources closes the stream so the whole body is written before the status
            // is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(envelope.getBytes("UTF-8"));
            }
            // getResponseCode completes the exchange and reads the status line. The response body
            // is never read.
            int code = connection.getResponseCode();
            connection.disconnect();
            // Any status other than 200, including other 2xx codes such as 202 or 204, is logged
            // as a failure.
            if (code != HttpURLConnection.HTTP_OK) {
                LOGGER.error("Subscription call {} to {} failed with HTTP {}", method, url, code);
            }
        } catch (Exception e) {
            // Every exception is caught here, so nothing reaches the thread running the task and
            // no retry happens.
            LOGGER.error("Subscription call " + method + " to " + url + " failed", e);
        }
    }
}
