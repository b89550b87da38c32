/*
 * Declares sending an email message and checking whether a mail server exists.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.mail.EmailMessage;

public interface EmailDelegate {

    void sendMessage(EmailMessage msg);

    boolean isEmailServerExist();
}
