// Stands in for the bundled ftp4j FTP client library (not served by Maven Central), built on commons-net.
package com.epam.sono.desktop.thirdparty.ftp4j;

/**
 * The server refused a command: reply code and text.
 */
public class FTPException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int code;

    public FTPException(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
