// Stands in for the bundled ftp4j FTP client library (not served by Maven Central), built on commons-net.
package com.epam.sono.desktop.thirdparty.ftp4j.connectors;

import com.epam.sono.desktop.thirdparty.ftp4j.FTPConnector;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPHTTPClient;

/**
 * Connects through an HTTP proxy by CONNECT tunnels.
 */
public class HTTPTunnelConnector extends FTPConnector {

    private final String proxyHost;
    private final int proxyPort;

    public HTTPTunnelConnector(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    @Override
    public FTPClient connect(String host, int port) throws IOException {
        FTPClient client = new FTPHTTPClient(proxyHost, proxyPort);
        client.connect(host, port);
        return client;
    }
}
