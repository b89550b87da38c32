package com.epam.sono.facade.api;

import com.epam.sono.business.entity.mail.EmailMessage;

public interface EmailFacade {
    String SERVICE_NAME = "EmailFacade";

    /**
     * Declares no checked exception and returns nothing to the caller.
     */
    void sendMessage(EmailMessage message);

    /**
     * Checking available email server
     *
     * @return available of using mail server
     */
    boolean isEmailServerExist();
}
