// Stands in for the bundled ftp4j FTP client library (not served by Maven Central), built on commons-net.
package com.epam.sono.desktop.thirdparty.ftp4j.connectors;

import com.epam.sono.desktop.thirdparty.ftp4j.FTPConnector;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Connects straight to the server.
 */
public class DirectConnector extends FTPConnector {

    @Override
    public FTPClient connect(String host, int port) throws IOException {
        FTPClient client = new FTPClient();
        client.connect(host, port);
        return client;
    }
}
