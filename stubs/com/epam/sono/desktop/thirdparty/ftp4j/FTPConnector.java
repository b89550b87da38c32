// Stands in for the bundled ftp4j FTP client library (not served by Maven Central), built on commons-net.
package com.epam.sono.desktop.thirdparty.ftp4j;

import java.io.IOException;

/**
 * Opens the control connection to an FTP server, directly or through a proxy.
 */
public abstract class FTPConnector {

    /**
     * @return a client connected to host:port (the greeting read)
     */
    public abstract org.apache.commons.net.ftp.FTPClient connect(String host, int port) throws IOException;
}
