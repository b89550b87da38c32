package com.epam.sono.facade.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.openejb.core.security.jaas.UserPrincipal;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.server.ServiceException;
import org.apache.openejb.server.ejbd.EjbServer;
import org.apache.openejb.spi.SecurityService;

/**
 * The ejbd port of SonoServer, which also takes the TLS connections (ejbds:// on the same port) of the clients that authenticate by
 * their certificate, in place of the application server's CSIv2 client-certificate login of NP's secured path: such a connection
 * must present a certificate that the server's key store trusts, and the JAAS realm "SonoCertificate" (module {@link Login}) maps
 * it to the taxpayer's caller "rnn:<BIN, else IIN, of its subject>" for every request on it. Plain connections are served as by
 * OpenEJB's ejbd.
 */
public class CertificateEjbServer extends EjbServer {

    private static final ThreadLocal<X509Certificate> PEER = new ThreadLocal<>();
    private static final ThreadLocal<UUID> IDENTITY = new ThreadLocal<>();
    private final SSLContext ssl;

    public CertificateEjbServer(SSLContext ssl) {
        this.ssl = ssl;
    }

    @Override
    public void service(Socket socket) throws ServiceException, IOException {
        PushbackInputStream in = new PushbackInputStream(socket.getInputStream());
        int first = in.read();
        if (first < 0) {
            return;
        }
        if (first != 0x16) { // not a TLS handshake record
            in.unread(first);
            super.service(new Socket() {
                public InputStream getInputStream() {
                    return in;
                }

                public OutputStream getOutputStream() throws IOException {
                    return socket.getOutputStream();
                }

                public InetAddress getInetAddress() {
                    return socket.getInetAddress();
                }

                public SocketAddress getRemoteSocketAddress() {
                    return socket.getRemoteSocketAddress();
                }

                public void close() throws IOException {
                    socket.close();
                }
            });
            return;
        }
        SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(socket, new ByteArrayInputStream(new byte[] {0x16}), true);
        tls.setNeedClientAuth(true);
        tls.startHandshake();
        SecurityService<UUID> security = SystemInstance.get().getComponent(SecurityService.class);
        PEER.set((X509Certificate) tls.getSession().getPeerCertificates()[0]);
        try {
            IDENTITY.set(security.login("SonoCertificate", null, null));
        } catch (LoginException e) {
            throw new ServiceException(e);
        } finally {
            PEER.remove();
        }
        try {
            super.service(tls);
        } finally {
            try {
                security.logout(IDENTITY.get());
            } catch (LoginException e) {
                // already gone
            }
            IDENTITY.remove();
        }
    }

    @Override
    public void service(InputStream in, OutputStream out) throws ServiceException, IOException {
        if (IDENTITY.get() != null) {
            try {
                SystemInstance.get().getComponent(SecurityService.class).associate(IDENTITY.get());
            } catch (LoginException e) {
                throw new ServiceException(e);
            }
        }
        super.service(in, out);
    }

    /** JAAS login of the connection's verified client certificate as its taxpayer, by the BIN (else the IIN) its subject names. */
    public static class Login implements LoginModule {
        private Subject subject;
        private Principal principal;

        public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> shared, Map<String, ?> options) {
            this.subject = subject;
        }

        public boolean login() throws LoginException {
            String dn = PEER.get() == null ? "" : PEER.get().getSubjectX500Principal().toString();
            Matcher m = Pattern.compile(dn.contains("BIN") ? "BIN(\\d{12})" : "IIN(\\d{12})").matcher(dn);
            if (!m.find()) {
                throw new FailedLoginException("No taxpayer certificate");
            }
            principal = new UserPrincipal("rnn:" + m.group(1));
            return true;
        }

        public boolean commit() {
            subject.getPrincipals().add(principal);
            return true;
        }

        public boolean abort() {
            principal = null;
            return true;
        }

        public boolean logout() {
            subject.getPrincipals().remove(principal);
            return true;
        }
    }
}
