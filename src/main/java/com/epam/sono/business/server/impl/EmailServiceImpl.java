/*
 * Builds MIME messages from EmailMessage objects and sends them over SMTP, reading every setting
 * from ServerConfiguration on each call. The one-argument sendMessage opens and closes its own
 * session and transport, and it stores the message if sending fails. The four-argument sendMessage
 * works on a stored row by id and sends over a session and transport the caller supplies; that
 * transport must already be connected, for example via prepareSession and connect.
 * getMessageIdsForSending gives the row ids for that path. Both send paths share toMime and the
 * retry limit from getMaxRetriesCount.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.mail.EmailMessage;
import com.epam.sono.business.entity.mail.EmailMessageNotSuccess;
import com.epam.sono.business.server.api.EmailService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.configuration.ServerConfiguration.ServerConfigurationParameter;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.xml.bind.JAXB;

/**
 * Sends {@link EmailMessage}s over SMTP as configured by the EMAIL_* server parameters. Deferred
 * and failed messages are kept in E_MAIL ({@link EmailMessageNotSuccess}) as JAXB XML and are sent
 * by the e-mail timer until EMAIL_MAX_RETRIES_COUNT attempts have failed.
 */
public class EmailServiceImpl extends AbstractPersistingService implements EmailService {

    private static final Logger LOG = Logger.getLogger(EmailServiceImpl.class);

    /**
     * The same charset is used for the subject, the body and every attachment part.
     */
    private static final String CHARSET = "UTF-8";

    /**
     * Sends at once; a message that cannot be sent is stored for the timer, with one failed try.
     */
    @Override
    public void sendMessage(EmailMessage m) {
        Session session = prepareSession();
        try {
            Transport transport = session.getTransport();
            // If connecting fails, the MessagingException also reaches the store fallback below.
            connect(transport);
            try {
                MimeMessage mime = toMime(m, session);
                Address[] debug = getDebugAddresses();
                // Debug addresses only replace the SMTP envelope recipients, and the To and CC
                // headers still show the real recipients.
                transport.sendMessage(mime, debug != null ? debug : mime.getAllRecipients());
            } finally {
                transport.close();
            }
        } catch (MessagingException e) {
            LOG.error("Could not send e-mail, it is stored for resending", e);
            // The message is stored with one try counted because this attempt already failed.
            // Runtime exceptions are not caught here and so are not stored.
            store(m, 1);
        }
    }

    @Override
    public void sendMessage(Long attachmentId, Session session, Transport transport, Address[] recipients) {
        // attachmentId is the E_MAIL row id, and an unknown id returns without doing anything.
        EmailMessageNotSuccess stored = findEntity(EmailMessageNotSuccess.class, attachmentId);
        if (stored == null) {
            return;
        }
        try {
            // The bytes are the JAXB XML written by store.
            EmailMessage m = JAXB.unmarshal(new ByteArrayInputStream(stored.getMessage()), EmailMessage.class);
            MimeMessage mime = toMime(m, session);
            transport.sendMessage(mime, recipients != null ? recipients : mime.getAllRecipients());
            stored.setStateId(EmailMessageNotSuccess.SENT_STATE);
        } catch (Exception e) {
            LOG.error("Could not send e-mail " + attachmentId, e);
            stored.setRetriesCount(stored.getRetriesCount() + 1);
            if (stored.getRetriesCount() >= getMaxRetriesCount()) {
                stored.setStateId(EmailMessageNotSuccess.ERROR_STATE);
            }
        }
        // The send date is updated after every attempt, whether it succeeded or failed.
        stored.setSendDate(new Date());
    }

    @Override
    public void sendMessageDeffered(EmailMessage m) {
        // A deferred message starts at 0 tries, so it gets the full EMAIL_MAX_RETRIES_COUNT
        // attempts, one more than a message stored after a failed immediate send.
        store(m, 0);
    }

    @Override
    public Session prepareSession() {
        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        String host = param(ServerConfigurationParameter.EMAIL_HOST);
        if (host != null) {
            // With no EMAIL_HOST, mail.smtp.host is left unset and JavaMail's own default host
            // applies.
            props.put("mail.smtp.host", host);
        }
        props.put("mail.smtp.port", param(ServerConfigurationParameter.EMAIL_PORT));
        // This yields "true" or "false", matching what connect decides about credentials.
        props.put("mail.smtp.auth", String.valueOf(isCredentialRequired()));
        return Session.getInstance(props);
    }

    @Override
    public void connect(Transport transport) throws MessagingException {
        if (isCredentialRequired()) {
            transport.connect(param(ServerConfigurationParameter.EMAIL_HOST),
                    param(ServerConfigurationParameter.EMAIL_USER), param(ServerConfigurationParameter.EMAIL_PASSWORD));
        } else {
            transport.connect();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Long> getMessageIdsForSending() {
        // The configured retry limit is passed to the named query as retriesCount.
        return getEntityManager().createNamedQuery(EmailMessageNotSuccess.MESSAGE_IDS_FOR_SENDING)
                .setParameter("retriesCount", getMaxRetriesCount()).getResultList();
    }

    /**
     * In debug mode every message goes to EMAIL_DEBUG_RECIPIENTS instead of its own recipients;
     * otherwise null.
     */
    @Override
    public InternetAddress[] getDebugAddresses() {
        if (!isOn(ServerConfigurationParameter.EMAIL_DEBUG_MODE)) {
            return null;
        }
        try {
            // If the list cannot be parsed, null is returned, so each message goes to its own
            // recipients.
            return InternetAddress.parse(param(ServerConfigurationParameter.EMAIL_DEBUG_RECIPIENTS));
        } catch (MessagingException e) {
            LOG.error("Invalid EMAIL_DEBUG_RECIPIENTS", e);
            return null;
        }
    }

    @Override
    public boolean isEmailServerExist() {
        // A host that is empty or only whitespace counts as no server.
        return !StringUtil.isEmptyStringTrim(param(ServerConfigurationParameter.EMAIL_HOST));
    }

    private void store(EmailMessage m, int retriesCount) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JAXB.marshal(m, out);
        EmailMessageNotSuccess stored = new EmailMessageNotSuccess();
        stored.setMessage(out.toByteArray());
        stored.setStateId(EmailMessageNotSuccess.OUTCOME_STATE);
        stored.setRetriesCount(retriesCount);
        // The send date records when the message was stored, until a later attempt overwrites it.
        stored.setSendDate(new Date());
        getEntityManager().persist(stored);
    }

    private MimeMessage toMime(EmailMessage m, Session session) throws MessagingException {
        MimeMessage mime = new MimeMessage(session);
        // If the message has no sender, EMAIL_FROM is used instead.
        mime.setFrom(new InternetAddress(m.getFrom() != null ? m.getFrom() : param(ServerConfigurationParameter.EMAIL_FROM)));
        mime.setRecipients(Message.RecipientType.TO, InternetAddress.parse(m.getToAsString()));
        mime.setRecipients(Message.RecipientType.CC, InternetAddress.parse(m.getCcAsString()));
        mime.setSubject(m.getSubject(), CHARSET);
        if (m.getPriority() != null) {
            mime.setHeader("X-Priority", m.getPriority().toString());
        }
        // Each line must be "Name:value" and is split at its first colon. For example, "X-Ref: 42"
        // gives the name "X-Ref" and the value " 42". Lines without a colon or starting with one
        // are skipped, and a repeated name keeps its last value, which can also replace
        // X-Priority.
        for (String line : m.getHeadersAsString().split("\n")) {
            int i = line.indexOf(':');
            if (i > 0) {
                mime.setHeader(line.substring(0, i), line.substring(i + 1));
            }
        }
        String subtype = m.isHtml() ? "html" : "plain";
        String body = m.getMessageBody() != null ? m.getMessageBody() : "";
        Map<?, ?> attachments = m.getAttachment();
        // Without attachments the body is the whole message, and with attachments it becomes the
        // first part of a multipart.
        if (attachments == null || attachments.isEmpty()) {
            mime.setText(body, CHARSET, subtype);
        } else {
            MimeMultipart multipart = new MimeMultipart();
            MimeBodyPart part = new MimeBodyPart();
            part.setText(body, CHARSET, subtype);
            multipart.addBodyPart(part);
            for (Map.Entry<?, ?> a : attachments.entrySet()) {
                part = new MimeBodyPart();
                // Each attachment value is written as text through String.valueOf, and its map key
                // becomes the file name.
                part.setText(String.valueOf(a.getValue()), CHARSET);
                part.setFileName(String.valueOf(a.getKey()));
                multipart.addBodyPart(part);
            }
            mime.setContent(multipart);
        }
        mime.setSentDate(new Date());
        return mime;
    }

    private int getMaxRetriesCount() {
        // Falls back to 5 when EMAIL_MAX_RETRIES_COUNT is not set.
        return ServerConfiguration.getServerConfigIntParameter(ServerConfigurationParameter.EMAIL_MAX_RETRIES_COUNT, 5);
    }

    private boolean isCredentialRequired() {
        return isOn(ServerConfigurationParameter.EMAIL_CREDENTIAL_REQUIRED);
    }

    private static boolean isOn(ServerConfigurationParameter p) {
        String v = param(p);
        // Only "1" or "true" in any letter case switch a flag on, so null or any other value means
        // off.
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private static String param(ServerConfigurationParameter p) {
        return ServerConfiguration.getServerConfigParameter(p);
    }
}
