// Stands in for the bundled ftp4j FTP client library (not served by Maven Central), built on commons-net.
package com.epam.sono.desktop.thirdparty.ftp4j;

/**
 * Follows a data transfer.
 */
public interface FTPDataTransferListener {

    void started();

    /** length bytes more were transferred. */
    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
