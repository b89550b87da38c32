// Stands in for the bundled ftp4j FTP client library (not served by Maven Central), built on commons-net.
package com.epam.sono.desktop.thirdparty.ftp4j.connectors;

import com.epam.sono.desktop.thirdparty.ftp4j.FTPConnector;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Connects through a SOCKS proxy (the JDK's SOCKS support, which falls back from version 5 to 4).
 */
public class SOCKS4Connector extends FTPConnector {

    private final String proxyHost;
    private final int proxyPort;

    public SOCKS4Connector(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    @Override
    public FTPClient connect(String host, int port) throws IOException {
        FTPClient client = new FTPClient();
        client.setProxy(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyHost, proxyPort)));
        client.connect(host, port);
        return client;
    }
}
