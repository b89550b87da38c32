/*
 * Lets remote and local clients send an email message and ask whether an email server is present,
 * both by forwarding to EmailService, which is fetched through the inherited getService on each
 * call.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.mail.EmailMessage;
import com.epam.sono.business.server.api.EmailService;
import com.epam.sono.facade.ejb.api.local.EmailFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.EmailFacadeRemote;

import javax.ejb.Stateless;

@Stateless(name = "EmailFacade")
public class EmailFacadeBean extends AbstractFacadeBean implements EmailFacadeRemote, EmailFacadeLocal {

    @Override
    public void sendMessage(EmailMessage message) {
        getEmailService().sendMessage(message);
    }

    @Override
    public boolean isEmailServerExist() {
        return getEmailService().isEmailServerExist();
    }

    private EmailService getEmailService() {
        return getService(EmailService.class);
    }
}
