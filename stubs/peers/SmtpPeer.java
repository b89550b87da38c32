// Stands in for the outside mail server (SMTP) that EmailServiceImpl sends to at EMAIL_HOST:EMAIL_PORT: accepts mail
// for any recipient, keeps each message as an .eml file in EMAIL_PEER_FOLDER (default ../data/mail), logs from/to/subject.
package peers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.subethamail.smtp.MessageHandler;
import org.subethamail.smtp.server.SMTPServer;

public class SmtpPeer {

    public static AutoCloseable start(Properties settings) throws Exception {
        File folder = new File(settings.getProperty("EMAIL_PEER_FOLDER", "../data/mail"));
        folder.mkdirs();
        SMTPServer server = SMTPServer.port(Integer.parseInt(settings.getProperty("EMAIL_PORT", "25")))
                .bindAddress(InetAddress.getByName(settings.getProperty("EMAIL_HOST")))
                .messageHandlerFactory(context -> new MessageHandler() {
                    String from;
                    final List<String> to = new ArrayList<>();

                    public void from(String address) {
                        from = address;
                    }

                    // Every recipient is accepted, and the mail is only written to a file in the
                    // folder; it is never delivered to the addresses given, as a real mail server
                    // would do.
                    public void recipient(String address) {
                        to.add(address);
                    }

                    public String data(InputStream in) throws IOException {
                        byte[] mail = in.readAllBytes();
                        File file = File.createTempFile("mail", ".eml", folder);
                        Files.write(file.toPath(), mail);
                        try {
                            System.out.println("SMTP peer: mail from " + from + " to " + to + ", subject '"
                                    + new MimeMessage(null, new ByteArrayInputStream(mail)).getSubject() + "', kept in " + file);
                        } catch (MessagingException e) {
                            throw new IOException(e);
                        }
                        return null;
                    }

                    public void done() {
                    }
                }).build();
        server.start();
        return server::stop;
    }
}
