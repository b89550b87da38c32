// Stands in for the bundled ftp4j FTP client library (not served by Maven Central), built on commons-net.
package com.epam.sono.desktop.thirdparty.ftp4j;

import com.epam.sono.desktop.thirdparty.ftp4j.connectors.DirectConnector;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP client: connect, login, change directory and download files.
 */
public class FTPClient {

    /** Transfer types of setType: 0 chooses by itself (binary here), 1 text, 2 binary. */
    private static final int TYPE_TEXTUAL = 1;

    private FTPConnector connector = new DirectConnector();
    private org.apache.commons.net.ftp.FTPClient client;
    private boolean passive = true;
    private int type;

    public void setConnector(FTPConnector connector) {
        this.connector = connector;
    }

    public void connect(String host) throws IOException, FTPIllegalReplyException, FTPException {
        connect(host, 21);
    }

    /**
     * Unlike ftp4j, which throws IllegalStateException when connect is called while already
     * connected, this stub has no such check and replaces client.
     */
    public void connect(String host, int port) throws IOException, FTPIllegalReplyException, FTPException {
        client = connector.connect(host, port);
        if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
            FTPException e = refused();
            client.disconnect();
            throw e;
        }
    }

    public void login(String user, String password) throws IOException, FTPIllegalReplyException, FTPException {
        if (!client.login(user, password == null ? "" : password)) {
            throw refused();
        }
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void changeDirectory(String path) throws IOException, FTPIllegalReplyException, FTPException {
        if (!client.changeWorkingDirectory(path)) {
            throw refused();
        }
    }

    public void download(String remoteFile, File localFile, FTPDataTransferListener listener)
            throws IOException, FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(localFile))) {
            download(remoteFile, out, 0, listener);
        }
    }

    /**
     * Writes the remote file to out, starting at byte restartAt; listener (may be null) follows the
     * transfer.
     */
    public void download(String remoteFile, OutputStream out, long restartAt, FTPDataTransferListener listener)
            throws IOException, FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException {
        if (passive) {
            client.enterLocalPassiveMode();
        } else {
            client.enterLocalActiveMode();
        }
        if (!client.setFileType(type == TYPE_TEXTUAL ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE)) {
            throw refused();
        }
        client.setRestartOffset(restartAt);
        InputStream in = client.retrieveFileStream(remoteFile);
        if (in == null) {
            throw refused();
        }
        if (listener != null) {
            listener.started();
        }
        // Unlike ftp4j, where abortCurrentDataTransfer ends this loop, calls listener.aborted()
        // and throws FTPAbortedException, this stub offers no abort, so neither happens.
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (listener != null) {
                    listener.transferred(n);
                }
            }
            in.close();
        } catch (IOException e) {
            if (listener != null) {
                listener.failed();
            }
            throw new FTPDataTransferException(e);
        }
        if (!client.completePendingCommand()) {
            if (listener != null) {
                listener.failed();
            }
            throw refused();
        }
        if (listener != null) {
            listener.completed();
        }
    }

    /**
     * Closes the connection, saying QUIT first if sendQuitCommand is set.
     */
    public void disconnect(boolean sendQuitCommand) throws IOException, FTPIllegalReplyException, FTPException {
        try {
            if (sendQuitCommand) {
                client.logout();
            }
        } finally {
            client.disconnect();
        }
    }

    private FTPException refused() {
        return new FTPException(client.getReplyCode(), client.getReplyString() == null ? "" : client.getReplyString().trim());
    }
}
