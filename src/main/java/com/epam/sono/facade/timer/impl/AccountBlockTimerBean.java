/*
 * Blocks accounts on a cron schedule: the inherited timeout runs doTimeout, which asks
 * AdministrationService for candidate account ids and calls checkAndBlock on each through the
 * injected blockTimer reference, then reschedules from the ACCOUNT_TIMER_CRON parameter. Because
 * the call goes through the container reference rather than this, each account gets its own
 * REQUIRES_NEW transaction, and a failing id is logged without stopping the rest.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.AccountBlockTimer;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Timer expires according to the configured cron expression and searches for accounts that are to be blocked.
 */
@Stateless
public class AccountBlockTimerBean extends AbstractCronTimerBean implements AccountBlockTimer {

    private static final Logger LOGGER = Logger.getLogger(AccountBlockTimerBean.class);
    private static final String TIMER_ID = "ACCOUNT_BLOCK_TIMER";

    /**
     * Container-injected self-reference; calling checkAndBlock directly on this would bypass its
     * REQUIRES_NEW attribute.
     */
    @EJB
    private AccountBlockTimer blockTimer;


    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    @Override
    protected void doTimeout(Timer timer) {
        List<Long> list = getService(AdministrationService.class).findAccountIdsForBlock();
        for (Long id : list) {
            try {
                blockTimer.checkAndBlock(id);
            } catch (Exception e) {
                LOGGER.error("Cannot block account with id {}", e, id);
            }
        }
    }

    @Override
    protected String getCronExpression() {
        try {
            return Configurator.getConfiguration(ServerConfiguration.class).getParameter(ServerConfiguration.ServerConfigurationParameter.ACCOUNT_TIMER_CRON);
        } catch (ConfigurationParameterException e) {
            // A missing or unreadable cron parameter becomes a RuntimeException, which startTimer
            // lets propagate since it catches only ParseException.
            throw new RuntimeException(e);
        } catch (ConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void checkAndBlock(Long id) throws NoObjectException {
        getService(AdministrationService.class).checkAndBlock(id);
    }

}
