package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.timer.api.local.Timer;

import java.text.ParseException;
import java.util.Date;

import javax.ejb.Timeout;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.quartz.CronExpression;

/**
 * An abstract class for Periodic Timers. Each concrete timer must override doTimeout() to perform special action
 * on timeout, getCronExpression() to return cron expression and starTimer that returns true if a timer has been started.
 *
 */
public abstract class AbstractCronTimerBean extends AbstractTimerBean implements Timer {


    private static final Logger LOGGER = Logger.getLogger(AbstractCronTimerBean.class);

    /**
     * Processes Timeout for Timer. After processing Timer must be started.
     * This method runs without a transaction.
     */
    @Timeout
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void timeout(javax.ejb.Timer timer) {

        try {
            // Only RuntimeException is logged here. An Error still propagates, but only after the
            // finally block has rescheduled the timer.
            doTimeout(timer);
        } catch (RuntimeException e) {
            LOGGER.error("RuntimeException occurred while handles timeout in  ", e, this.getTimerId());
        } finally {
            // Rescheduling runs in finally, so a failed run still books the next cron time.
            // Without it, each single-action timer would fire once and the chain would stop.
            this.startTimer();
        }

    }

    /**
     * Each concrete timer must implement this method to perform its action on timeout.
     */
    protected abstract void doTimeout(javax.ejb.Timer timer);

    /**
     * Schedules the next timeout according to the cron expression
     */

    public boolean startTimer() {
        String cronExpr = getCronExpression();
        // A null or empty expression schedules nothing and leaves any existing timer untouched.
        if (cronExpr != null && cronExpr.length() > 0) {
            try {
                final CronExpression cron = new CronExpression(cronExpr);

                Date nextValidTimeAfter = cron.getNextValidTimeAfter(new Date());
                if (nextValidTimeAfter == null) {
                    LOGGER.warn("{} no next timeout", getTimerId());
                    return false;
                }
                // Existing timers are cancelled only after a next time is known, so an expression
                // with no future firing keeps the current timer.
                stopTimer();

                LOGGER.debug("{} next timeout is {}", getTimerId(), nextValidTimeAfter);
                // The info is the plain timer id String, which is what both stopTimer variants
                // compare against.
                this.sessionContext.getTimerService().createTimer(nextValidTimeAfter, this.getTimerId());
                return true;
            } catch (ParseException e) {
                LOGGER.error("Cannot parse cron expression: {}", e, cronExpr);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean stopTimer() {
        int i = 0;
        for (Object t : this.sessionContext.getTimerService().getTimers()) {
            // Compares the info directly and cancels every match, not just the first one.
            if (getTimerId().equals(((javax.ejb.Timer) t).getInfo())) {
                ((javax.ejb.Timer) t).cancel();
                i++;
            }
        }
        return i > 0;
    }


    protected abstract String getCronExpression();

}
