/*
 * Runs a periodic EJB timer that, on each expiry, asks the VAT repayment facade to process tax
 * obligation lists and then common VAT repayments without F333, passing both calls a configured
 * duration. startTimer reads server configuration and falls back to class defaults. It refuses to
 * start when the switch parameter is not 1, or when a timer of this bean already carries a
 * TaxObligationTimerParameters with the same id; otherwise it creates an interval timer whose info
 * object is that parameter holder. stopTimer finds that timer by the same check and cancels it,
 * and handleTimeout reads the duration back from the timer info, so the methods share state only
 * through the container's timer.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.VatRepaymentFacadeLocal;
import com.epam.sono.facade.timer.api.local.TaxObligationTimer;
import com.epam.sono.facade.timer.util.TaxObligationTimerParameters;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * @see com.epam.sono.facade.timer.api.local.TaxObligationTimer
 * 
 */
@Stateless
public class TaxObligationTimerBean extends AbstractTimerBean implements TaxObligationTimer {

    private final Logger logger = Logger.getLogger(TaxObligationTimerBean.class);
    
    /**
     * Identifier stored in the timer info; startTimer and stopTimer match timers against it to
     * detect and cancel this bean's timer.
     */
    private final String timerId = "TAX_OBLIGATION_TIMER";
    
    /**
     * Delay before the first expiry when no initial duration is configured, in milliseconds as
     * createTimer takes it: 600000 ms is 10 minutes.
     */
    private final static Long DEFAUL_INITIAL_DURATION = 600000L;
    /**
     * Period between expiries when no interval is configured: 3600000 ms is one hour.
     */
    private final static Long DEFAUL_INTERVAL_DURATION = 3600000L;
    /**
     * Only a switch parameter equal to 1 starts the timer; null or any other value keeps it off.
     */
    private final static Long TIMER_IS_SWITCHED_ON = 1L;
    /**
     * Fallback value of 5 handed to both facade calls on each expiry when the configuration has
     * none.
     */
    private final static Long DEFAULT_DURATION = 5L;
    
    @EJB
    private VatRepaymentFacadeLocal vatRepaymentBean; 
    
    @Override
    protected String getTimerId() {
        return timerId;
    }

    public boolean startTimer() {
        logger.debug("Setting TaxObligationTimer parameters...");
        // The duration is read once here and frozen into the timer info, so a later configuration
        // change takes effect only after the timer is stopped and started again.
        Long duration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.TAX_OBLIGATION_TIMER_DAYS_PROCESSING_DURATION);
        if (duration == null) {
            logger.debug(" Processing duration parameter is null, using default = " + DEFAULT_DURATION);
            duration = DEFAULT_DURATION;
        }
        TaxObligationTimerParameters timerParameters = new TaxObligationTimerParameters();
        timerParameters.setTimerId(timerId);
        timerParameters.setDuration(duration);
        logger.debug("Setting TaxObligationTimer parameters...Ok");
        
        logger.debug("Getting TaxObligationTimer switched on parameter...");
        // Calling equals on the constant copes with a null parameter: a missing value compares
        // unequal and the method returns false.
        if (!TIMER_IS_SWITCHED_ON.equals(getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.TAX_OBLIGATION_TIMER_IS_SWITCHED_ON))) {
            logger.debug(" Timer switched on parameter not equals " + TIMER_IS_SWITCHED_ON + ". Timer will not be started");
            return false;
        }
        logger.debug("Getting TaxObligationTimer switched on parameter...Ok");
        
        logger.debug("Starting TaxObligationTimer...");
        @SuppressWarnings("rawtypes")
        Collection timers = sessionContext.getTimerService().getTimers();
        // Finding a timer with this id makes the call return false without creating a second
        // interval timer.
        for (Object t : timers) {
            if (((Timer)t).getInfo() instanceof TaxObligationTimerParameters) {
                TaxObligationTimerParameters parameters = (TaxObligationTimerParameters)(((Timer)t).getInfo());
                if(timerId.equals(parameters.getTimerId())) {
                    logger.debug(" TaxObligationTimer already started, returning...");
                    return false;
                }
            }
        }
        logger.debug(" Getting TaxObligationTimer configuration parameters...");
        Long initialDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.TAX_OBLIGATION_TIMER_INITIAL_DURATION);
        if (initialDuration == null) {
            logger.debug(" Initial interval duration parameter is null, using default = " + DEFAUL_INITIAL_DURATION);
            initialDuration = DEFAUL_INITIAL_DURATION;
        }
        Long intervalDuration = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.TAX_OBLIGATION_TIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            logger.debug(" Timer interval duration parameter is null, using default = " + DEFAUL_INTERVAL_DURATION);
            intervalDuration = DEFAUL_INTERVAL_DURATION;
        }
        logger.debug(" Getting TaxObligationTimer configuration parameters...Ok");
        // The first expiry comes after initialDuration ms, then one every intervalDuration ms;
        // with the defaults that is after 10 minutes, then hourly.
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, timerParameters);
        logger.debug("Starting TaxObligationTimer...Ok");
        return true;
    }

    @Override
    public boolean stopTimer() {
        logger.debug("Stoping TaxObligationTimer...");
        @SuppressWarnings("rawtypes")
        Collection timers = sessionContext.getTimerService().getTimers();
        // Cancels only the first timer whose info is a TaxObligationTimerParameters with this id
        // and returns true; other timers are logged as errors and skipped, and false means none
        // matched.
        for (Object t : timers) {
            if (((Timer)t).getInfo() instanceof TaxObligationTimerParameters) {
                TaxObligationTimerParameters parameters = (TaxObligationTimerParameters)(((Timer)t).getInfo());
                if(timerId.equals(parameters.getTimerId())) {
                    logger.debug(" TaxObligationTimer found");
                    ((Timer)t).cancel();
                    logger.debug(" TaxObligationTimer canceled");
                    return true;
                } else {
                    logger.error(" TaxObligationTimer wrong id " + parameters.getTimerId()
                            + " instead of " + timerId);
                }
            } else {
                logger.error(" TaxObligationTimer wrong class " + ((Timer)t).getInfo().getClass()
                        + " instead of " + TaxObligationTimerParameters.class);
            }
        }
        
        logger.debug("Stoping TaxObligationTimer...Ok");
        return false;
    }

    @Timeout
    public void handleTimeout(Timer timer) {
        try {
            logger.debug("Handling TaxObligationTimer timeout ...");
            TaxObligationTimerParameters parameters = (TaxObligationTimerParameters) timer.getInfo();
            // The two calls run in order, so an exception here skips the F333 step for this
            // expiry.
            vatRepaymentBean.timerTaxObligationList(parameters.getDuration());
            logger.debug("Handling TaxObligationTimer timeout...OK");
            
            logger.debug("timerCommonVatRepaymentWithoutF333 start 333.00 ...");
            vatRepaymentBean.timerCommonVatRepaymentWithoutF333(parameters.getDuration());
            logger.debug("timerCommonVatRepaymentWithoutF333 end 333.00...OK");
        } catch (RuntimeException e) {
            logger.error("RuntimeException occured while handling TaxObligationTimer timeout", e);
        }
    }

}
