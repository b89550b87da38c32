package com.epam.sono.business.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Socket helpers.
 */
public final class SocketUtil {

    private static final int CONNECT_TIMEOUT = 5000;

    private SocketUtil() {
    }

    /**
     * Returns true when a TCP connection to host:port opens within the timeout.
     */
    public static boolean ping(String host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
