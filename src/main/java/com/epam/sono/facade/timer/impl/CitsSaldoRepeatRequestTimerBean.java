/*
 * Schedules an interval timer that, on working days only, asks TSService to resend CITS saldo
 * requests. startTimer uses helpers and the session context inherited from AbstractTimerBean: it
 * checks the on/off switch, skips if a timer with this id already exists, and creates the timer
 * with the id string as its info. Both durations come straight from configuration and have no
 * fallback values.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.ts.TSService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.CitsSaldoRepeatRequestTimer;

import java.util.Collection;
import java.util.Date;

import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * Implementation of {@link CitsSaldoRepeatRequestTimer}.
 */
@Stateless
public class CitsSaldoRepeatRequestTimerBean extends AbstractTimerBean implements CitsSaldoRepeatRequestTimer {

    private static final Logger LOG = Logger.getLogger(CitsSaldoRepeatRequestTimerBean.class);
    private static final String TIMER_ID = "CITS_SALDO_REPEAT_REQUEST_TIMER";
    /**
     * Only a configured value of exactly 1 enables the timer; null or any other value leaves it
     * off.
     */
    private static final Long CITS_REPEAT_REQUEST_IS_SWITCHED_ON = 1L;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    @Override
    public boolean startTimer() {
        LOG.info("Starting CitsSaldoRepeatRequestTimer...");

        LOG.debug("Getting timer switched on parameter...");
        Long timerIsSwitchedOn = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.CITS_REPEAT_REQUEST_IS_SWITCHED_ON);
        if (!CITS_REPEAT_REQUEST_IS_SWITCHED_ON.equals(timerIsSwitchedOn)) {
            LOG.debug(" Timer switched on parameter not equals " + CITS_REPEAT_REQUEST_IS_SWITCHED_ON +
                    ". Timer will not be started");
            return false;
        }

        Collection<?> timers = sessionContext.getTimerService().getTimers();
        for (Object t: timers) {
            // String.valueOf turns the info into text, so the match works for a String info equal
            // to the id, and a null info becomes "null", which does not match.
            if (getTimerId().equals(String.valueOf(((Timer) t).getInfo()))) {
                LOG.debug("CitsSaldoRepeatRequestTimer already started, returning...");
                return false;
            }
        }

        // Unlike the other timers, these durations have no defaults, so both parameters must be
        // configured for createTimer to get its values.
        Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.CITS_REPEAT_REQUEST_INITIAL_DURATION);
        Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.CITS_REPEAT_REQUEST_INTERVAL_DURATION);

        // starting timer
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration,
                TIMER_ID);

        LOG.info("Starting CitsSaldoRepeatRequestTimer...Ok");

        return true;
    }

    @Timeout
    public void handleTimeout(Timer timer) {
        LOG.debug("Resend CITS saldo requests... starting");
        try {
            // The current time is cut to the start of the day before the working-day lookup.
            Date now = DateUtil.sliceToStartDate(new Date());
            final TabService tabService = getService(TabService.class);
            boolean isWorkDay = tabService.isWordDay(now);
            if (isWorkDay) {
                // The day interval is unboxed to an int, so it must be configured; any failure
                // here is caught below.
                int dayInterval = getConfigParameterAsInteger(ServerConfiguration.ServerConfigurationParameter.CITS_REPEAT_REQUEST_INTERVAL_DAY);
                getService(TSService.class).resendCitsSaldoRequest(dayInterval);
                LOG.debug("Resend CITS saldo requests... Ok");
            } else {
                LOG.debug("Date is not work date. Skipping");
            }
        } catch (Exception e) {
            LOG.error("RuntimeException occurred while sending CITS saldo requests", e);
        }
    }
}
