package com.epam.sono.app.statistics;

import com.epam.sono.business.util.SocketUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * provides functionality to send statistics information to the server via SMTP
 * protocol with attachments
 * 
 */
public final class SMTPStatisticsTransport implements StatisticsTransport {
    /** logger */
    private static final Logger LOGGER = Logger
            .getLogger(SMTPStatisticsTransport.class);
    /**
     * default SMTP port value. This value is used to send emails in case if sono
     * client can't determine SMTP port parameters from his configuration.
     */
    private static final int DEFAULT_PORT = 2525;
    /**
     * client email address to send message from. stub only value.
     */
    private static final String CLIENT_EMAIL = "stats_client@mailer.example";
    /**
     * this class is a singleton
     */
    private static SMTPStatisticsTransport instance = null;

    /**
     * constructs object
     */
    private SMTPStatisticsTransport() {
    }

    /**
     * @return the single instance of this transport
     */
    public static synchronized SMTPStatisticsTransport getInstance() {
        // Not synchronized with the ping/send path. This only guards creation of the single
        // instance.
        if (instance == null) {
            instance = new SMTPStatisticsTransport();
        }
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    public boolean ping() {
        // Uses the same host and port as send(), so a failed ping makes StatisticsManager skip
        // gathering.
        return SocketUtil.ping(StatisticsParamsHelper.getTransportServer(),
                getPort());
    }

    /**
     * {@inheritDoc}
     */
    public void send(final StatisticsMessage statisticsMessage) {
        try {
            // Mail session properties
            Properties props = new Properties();
            String host = StatisticsParamsHelper.getTransportServer();
            props.put("mail.smtp.host", host);
            int port = getPort();
            props.put("mail.smtp.port", port);
            LOGGER.debug(" using host : {}, port : {}", host, port);
            // Get session
            Session session = Session.getDefaultInstance(props, null);
            LOGGER.debug(" creating message...");
            // Define message
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(CLIENT_EMAIL));
            // Each comma-separated entry becomes one TO address. A malformed one throws an
            // AddressException, a MessagingException, and nothing is sent.
            for (String recipientTO : StatisticsParamsHelper.getRecipientsTo()) {
                LOGGER.debug("  adding recipientTO : {}", recipientTO);
                message.addRecipient(Message.RecipientType.TO,
                        new InternetAddress(recipientTO));
            }
            for (String recipientCC : StatisticsParamsHelper.getRecipientsCC()) {
                LOGGER.debug("  adding recipientCC : {}", recipientCC);
                message.addRecipient(Message.RecipientType.CC,
                        new InternetAddress(recipientCC));
            }
            message.setSubject(statisticsMessage.getSubject());
            // add message text
            BodyPart messageBodyPart = new MimeBodyPart();
            // Fill the message
            messageBodyPart.setText(statisticsMessage.getMessage());
            // The text body is the first part, and attachments follow it.
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);
            // Remaining parts are attachments
            for (File file : statisticsMessage.getAttachments()) {
                LOGGER.debug("  adding attachment : {}", file.getName());
                messageBodyPart = new MimeBodyPart();
                DataSource source = new FileDataSource(file);
                messageBodyPart.setDataHandler(new DataHandler(source));
                // The attachment keeps the name of the file, such as the temporary report file.
                messageBodyPart.setFileName(file.getName());
                multipart.addBodyPart(messageBodyPart);
            }
            // Put parts in message
            message.setContent(multipart);
            LOGGER.debug(" creating message...Ok");
            LOGGER.debug(" sending message...");
            Transport.send(message);
            LOGGER.debug(" sending message...Ok");
        } catch (MessagingException e) {
            // A failed send is queued as an exception itself, so it goes out with a later gather.
            ExceptionStatisticsService.getInstance().addException(e);
            LOGGER.error("error during sending statistics", e);
        }
    }

    /**
     * @return port to use for email sending. Gets port value from sono client
     *         configuration
     */
    private int getPort() {
        String property = StatisticsParamsHelper.getTransportPort();
        if (property == null) {
            return DEFAULT_PORT;
        }
        try {
            // Any integer is used as is. Only non-numeric text falls back to 2525.
            return Integer.valueOf(property);
        } catch (NumberFormatException e) {
            LOGGER.warn("can't determine port : {} -> using default", property);
            return DEFAULT_PORT;
        }
    }
}
