package com.epam.sono.facade.timer.impl;

import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.mail.EmailMessage;
import com.epam.sono.business.server.util.administration.AdministrationUtil;
import com.epam.sono.facade.api.EmailFacade;
import com.epam.sono.facade.server.SonoServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.Test;

import peers.SmtpPeer;

/** The e-mail job on the started server: a message the mail server refused is kept and sent by a later timer tick. */
public class EmailTimerBeanTest {

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void keptMessageIsDeliveredOnTick() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("../conf/server.properties")) {
            settings.load(in);
        }
        settings.setProperty("ejbd.port", String.valueOf(freePort()));
        settings.setProperty("security.ip.url", "http://localhost:" + freePort() + "/sono");
        settings.setProperty("db.url", "jdbc:hsqldb:mem:server;sql.regular_names=false;sql.syntax_ora=true");
        settings.setProperty("EMAIL_PORT", String.valueOf(freePort()));
        settings.setProperty("EMAIL_PEER_FOLDER", Files.createTempDirectory("mail").toString());
        settings.setProperty("EMAILTIMER_IS_SWITCHED_ON", "1");
        settings.setProperty("EMAILTIMER_INITIAL_DURATION", "1000");
        settings.setProperty("EMAILTIMER_INTERVAL_DURATION", "1000");
        System.setProperty("httpejbd.port", String.valueOf(freePort()));
        File file = File.createTempFile("server", ".properties");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
        SonoServer.main(new String[] {file.getPath()});

        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        p.put(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + settings.getProperty("ejbd.port"));
        p.put(Context.SECURITY_PRINCIPAL, "Admin");
        p.put(Context.SECURITY_CREDENTIALS, AdministrationUtil.encryptPassword("admin"));
        EmailMessage message = new EmailMessage();
        message.addTo("user@localhost");
        message.setSubject("kept for the timer");
        // no mail server listens yet: the message is kept for the timer
        ((EmailFacade) PortableRemoteObject.narrow(new InitialContext(p).lookup("ejb/EmailFacade"), EmailFacade.class)).sendMessage(message);

        try (AutoCloseable peer = SmtpPeer.start(settings)) {
            File[] mails = {};
            for (long end = System.currentTimeMillis() + 20000; mails.length == 0 && System.currentTimeMillis() < end; Thread.sleep(200)) {
                mails = new File(settings.getProperty("EMAIL_PEER_FOLDER")).listFiles();
            }
            assertTrue("no mail arrived", mails.length == 1);
            String mail = Files.readString(mails[0].toPath());
            assertTrue(mail, mail.contains("To: user@localhost") && mail.contains("Subject: kept for the timer"));
        }
    }
}
