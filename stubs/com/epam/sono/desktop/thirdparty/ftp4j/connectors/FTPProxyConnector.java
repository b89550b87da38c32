// Stands in for the bundled ftp4j FTP client library (not served by Maven Central), built on commons-net.
package com.epam.sono.desktop.thirdparty.ftp4j.connectors;

import com.epam.sono.desktop.thirdparty.ftp4j.FTPConnector;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Connects through an FTP proxy: opens the proxy and asks it for the server with "SITE host port"
 * or "OPEN host port", by style.
 */
public class FTPProxyConnector extends FTPConnector {

    public static final int STYLE_SITE_COMMAND = 0;
    public static final int STYLE_OPEN_COMMAND = 1;

    private final String proxyHost;
    private final int proxyPort;
    private int style = STYLE_SITE_COMMAND;

    public FTPProxyConnector(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public FTPClient connect(String host, int port) throws IOException {
        FTPClient client = new FTPClient();
        client.connect(proxyHost, proxyPort);
        int reply = client.sendCommand(style == STYLE_OPEN_COMMAND ? "OPEN" : "SITE", host + " " + port);
        if (!FTPReply.isPositiveCompletion(reply) && !FTPReply.isPositiveIntermediate(reply)) {
            client.disconnect();
            throw new IOException("FTP proxy refused " + host + ": " + client.getReplyString());
        }
        return client;
    }
}
