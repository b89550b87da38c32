/*
 * Sends queued email messages on a repeating timer. startTimer follows the same pattern as the
 * other timers: check the on/off switch, skip if a timer whose info is the id already exists, and
 * create an interval timer with configured or default durations. On each timeout, sendMessages
 * gets the pending ids from EmailService, opens one mail session and one connected transport, and
 * sends each message through a self-injected proxy of this bean. That proxy gives each message its
 * own new transaction, and the transport is closed after the loop.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.EmailService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.EmailTimer;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;

/**
 * Implementation of {@link EmailTimer}.
 */
@Stateless
public class EmailTimerBean extends AbstractTimerBean implements EmailTimer {
    private final Logger log = Logger.getLogger(EmailTimerBean.class);
    private final String TIMER_ID = "EMAIL_TIMER";

    /**
     * Fallback delays in milliseconds: one minute before the first timeout, then five minutes
     * between timeouts.
     */
    private static final Long DEFAULT_INITIAL_DURATION = 60000L;
    private static final Long DEFAULT_INTERVAL_DURATION = 300000L;

    /**
     * Only a configured value of exactly 1 starts the timer.
     */
    private static final Long EMAIL_TIMER_IS_SWITCHED_ON = 1L;

    /**
     * This is a reference to this bean's own EJB interface: a call through it passes through the
     * container, so the transaction attribute on sendMessage applies, which a direct this-call
     * would skip.
     */
    @EJB
    private EmailTimer bean;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    @Override
    public boolean startTimer() {

        // Checking timer is switched on
        log.debug("Getting timer switched on parameter...");
        Long timerIsSwitchedOn = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.EMAILTIMER_IS_SWITCHED_ON);

        if (!EMAIL_TIMER_IS_SWITCHED_ON.equals(timerIsSwitchedOn)) {
            log.debug(" Timer switched on parameter not equals " + EMAIL_TIMER_IS_SWITCHED_ON
                    + ". Timer will not be started");
            return false;
        }

        log.debug("Getting timer switched on parameter...Ok");
        log.debug("Starting EmailTimer...");

        // Getting existing timers
        Collection<?> timers = sessionContext.getTimerService().getTimers();

        // Checking timers for already running EmailTimer
        for (Object t : timers) {
            // Only a timer whose info equals this id string counts as running, and finding one
            // makes a second start return false.
            if (TIMER_ID.equals(((Timer) t).getInfo())) {
                log.debug(" EmailTimer already started, returning...");
                return false;
            }
        }

        log.debug(" Getting timer configuration parameters...");
        Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.EMAILTIMER_INITIAL_DURATION);
        if (initialDuration == null) {
            log.debug(" Initial interval duration parameter is null, using default = " + DEFAULT_INITIAL_DURATION);
            initialDuration = DEFAULT_INITIAL_DURATION;
        }

        Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.EMAILTIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            log.debug(" Timer interval duration parameter is null, using default = " + DEFAULT_INTERVAL_DURATION);
            intervalDuration = DEFAULT_INTERVAL_DURATION;
        }

        log.debug(" Getting timer configuration parameters...Ok");

        // starting timer
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration,
                TIMER_ID);

        log.debug("Starting EmailTimer...Ok");
        return true;
    }

    @Timeout
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void handleTimeout(Timer timer) {
        log.error("EmailTimer timeout");
        log.warn("Handling EmailTimer timeout... " + timer);
        // Anything escaping sendMessages, including a runtime failure partway through the loop, is
        // caught and logged here, and the timer keeps its schedule.
        try {
            log.debug(" processing emails...");
            sendMessages();
            log.debug(" processing emails... Ok");
        } catch (Exception e) {
            log.error("RuntimeException occurs while sending data to external systems", e);
        }
        log.debug("Handling EmailTimer timeout...Ok");
    }

    private void sendMessages() {
        EmailService service = getService(EmailService.class);
        List<Long> ids = service.getMessageIdsForSending();
        // An empty id list returns without creating a mail session or opening a connection.
        if (!ids.isEmpty()) {
            log.debug("{} messages found", ids.size());
            Session session = service.prepareSession();
            try {
                // The same session and transport are shared by every message in this run, so the
                // server connection is opened once per timeout.
                Transport transport = session.getTransport();
                try {
                    // connect sits outside the inner try, so close runs only after a successful
                    // connection; a connect failure goes to the MessagingException handler.
                    service.connect(transport);
                    try {
                        InternetAddress[] debugAddresses = service.getDebugAddresses();
                        // each message is sent through the bean proxy so it runs in its own transaction
                        for (Long id : ids) {
                            bean.sendMessage(id, session, transport, debugAddresses);
                        }
                    } finally {
                        transport.close();
                    }
                } catch (MessagingException e) {
                    log.error("Could not connect to mail server", e);
                }
            } catch (NoSuchProviderException e) {
                log.error("Error while getting transport", e);
            }
        } else {
            log.debug("Found no messages");
        }
    }

    /**
     * Sends one message in its own transaction; calling it through the bean proxy is what makes
     * REQUIRES_NEW apply.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void sendMessage(Long id, Session session, Transport transport, Address[] addresses) {
        getService(EmailService.class).sendMessage(id, session, transport, addresses);
    }
}
