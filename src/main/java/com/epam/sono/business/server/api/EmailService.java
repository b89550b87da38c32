/*
 * Declares e-mail sending, either of a whole EmailMessage, immediately or deferred, or by
 * attachment id over a caller-supplied JavaMail Session, Transport and recipient list.
 */
package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.mail.EmailMessage;

import java.util.List;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;

public interface EmailService extends Service {

    void sendMessage(EmailMessage m);
    
    void sendMessage(Long attachmentId, Session session, Transport transport, Address[] recipients);
    
    void sendMessageDeffered(EmailMessage m);
    
    Session prepareSession();
    
    /**
     * connect is the only method here that declares MessagingException.
     */
    void connect(Transport transport) throws MessagingException;
    
    List<Long> getMessageIdsForSending();
    
    InternetAddress[] getDebugAddresses();
    
    boolean isEmailServerExist();
}
