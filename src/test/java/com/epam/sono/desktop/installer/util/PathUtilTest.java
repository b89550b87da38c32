/*
 * Checks that PathUtil.isConnectHttp reports a local URL reachable while a server socket listens
 * on its port, and unreachable once the socket closes.
 */
package com.epam.sono.desktop.installer.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

/** The auto-update's check of an HTTP mirror without a proxy. */
public class PathUtilTest {

    @Test
    public void mirrorIsReachableOnlyWhileItsServerListens() throws Exception {
        String path;
        // Port 0 lets the system choose a free port, so the test needs no fixed port.
        try (ServerSocket server = new ServerSocket(0)) {
            path = "http://localhost:" + server.getLocalPort() + "/sono/update";
            assertTrue(PathUtil.isConnectHttp(null, path));
        }
        assertFalse(PathUtil.isConnectHttp(null, path));
    }
}
