package com.epam.sono.facade.timer.api.local;

import javax.ejb.Local;
import javax.mail.Address;
import javax.mail.Session;
import javax.mail.Transport;

/**
 * Code inside the bean must call sendMessage through this local view. A plain call on this
 * bypasses the container's asynchronous and transactional handling.
 */
@Local
public interface EmailTimer extends Timer {
    /**
     * Send an email and update sent field in db
     * <b>Note</b> this method exists only because @Async is not working when calling from another method of this bean.
     * Also this method is used in case of obtaining lock issue while emails are being sent simultaneously.
     * @param id the given mailMessageOut's id.
     * @param session mail session which determines mail settings
     * @param transport specific transport protocol to be used to send an email
     * @param addresses bcc addresses
     */
    void sendMessage(Long id, Session session, Transport transport, Address[] addresses);
}
