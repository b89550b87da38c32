package com.epam.sono.facade.timer.impl;

import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.mail.EmailMessage;
import com.epam.sono.facade.api.EmailFacade;
import com.epam.sono.facade.server.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

import peers.SmtpPeer;

/** The e-mail job on the started server: a message the mail server refused is kept and sent by a later timer tick. */
public class EmailTimerBeanTest {

    @Test
    public void keptMessageIsDeliveredOnTick() throws Exception {
        Properties settings = TestServer.start("EMAIL_PORT", String.valueOf(TestServer.freePort()),
                "EMAIL_PEER_FOLDER", Files.createTempDirectory("mail").toString(), "EMAILTIMER_IS_SWITCHED_ON", "1",
                "EMAILTIMER_INITIAL_DURATION", "1000", "EMAILTIMER_INTERVAL_DURATION", "1000");

        EmailMessage message = new EmailMessage();
        message.addTo("user@localhost");
        message.setSubject("kept for the timer");
        // no mail server listens yet: the message is kept for the timer
        ((EmailFacade) PortableRemoteObject.narrow(TestServer.adminContext(settings).lookup("ejb/EmailFacade"), EmailFacade.class))
                .sendMessage(message);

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
