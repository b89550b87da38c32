/*
 * Passes email sending and the mail-server check straight to an EmailFacade. The facade is looked
 * up by name from the ServiceLocator on first use and then cached.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.mail.EmailMessage;
import com.epam.sono.facade.api.EmailFacade;

public class EmailDelegateImpl implements EmailDelegate {

    private EmailFacade emailFacade;

    public void sendMessage(EmailMessage msg) {
        getEmailFacade().sendMessage(msg);
    }

    @Override
    public boolean isEmailServerExist() {
        return getEmailFacade().isEmailServerExist();
    }

    /**
     * Performs the lookup only while the field is null; both public methods call this method
     * instead of reading the field directly.
     */
    private EmailFacade getEmailFacade() {
        if (emailFacade == null) {
            emailFacade = ServiceLocator.getInstance().getService("EmailFacade", EmailFacade.class);
        }
        return emailFacade;
    }
}
