// Stands in for the bundled ftp4j FTP client library (not served by Maven Central), built on commons-net.
package com.epam.sono.desktop.thirdparty.ftp4j;

/**
 * A data transfer was aborted.
 */
public class FTPAbortedException extends Exception {

    private static final long serialVersionUID = 1L;
}
