/*
 * Schedules and runs a recurring charge-generation job through the EJB timer service. startTimer
 * reads its settings from the server configuration through getParameter and the typed wrappers
 * getParameterLong and getParameterDate. It builds a ChargeGenerationTimerParameters object and
 * attaches it as the info of an interval timer. It refuses to start when the master switch is off,
 * a required date or server mark is missing, or a matching timer already exists. On each expiry
 * handleTimeout reads that stored object back and calls the charge generation and EIS adaptor
 * facades in a fixed order, so configuration changes take effect only after stopTimer and a new
 * startTimer.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.common.util.charge.ChargeGenerationParameters;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.configuration.ServerConfiguration.ServerConfigurationParameter;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil.DateShifter;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.ChargeGenerationFacadeLocal;
import com.epam.sono.facade.ejb.api.local.integration.EISAdaptorFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.facade.timer.api.local.ChargeGeneratingTimer;
import com.epam.sono.facade.timer.util.ChargeGenerationTimerParameters;
import com.epam.sono.facade.timer.util.ChargeRepliesTimerParameters;

import java.util.Collection;
import java.util.Date;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

/**
 * ChargeGeneratingTimer implementation
 */
@Stateless
public class ChargeGeneratingTimerBean extends AbstractFacadeBean implements ChargeGeneratingTimer {

    private final Logger LOGGER = Logger.getLogger(ChargeGeneratingTimerBean.class);

    /**
     * Default delay before the first expiry, in milliseconds as TimerService.createTimer takes it:
     * 60000 is one minute. It is used when CHARGETIMER_INITIAL_DURATION is absent or not numeric.
     */
    private static final Long DEFAUL_INITIAL_DURATION = 60000l;

    /**
     * Default period between expiries, 300000 ms or five minutes. It is used when
     * CHARGETIMER_INTERVAL_DURATION is absent or not numeric.
     */
    private static final Long DEFAUL_INTERVAL_DURATION = 300000l;

    /**
     * Switch values are compared with Long.equals, so only a configured value of exactly 1 turns a
     * feature on. A missing or unparsable value, or another number such as 2, leaves it off.
     */
    private static final Long CHARGE_TIMER_IS_SWITCHED_ON = 1l;

    private static final Long CHARGE_AND_SEND_IS_SWITCHED_ON = 1l;

    private static final Long CHARGE_AND_CHECKREPLIES_IS_SWITCHED_ON = 1l;

    private static final Long CHARGE_AND_RESEND_IS_SWITCHED_ON = 1l;

    private static final Long CHARGE_AND_PROCESS_STORNO_ERR_IS_SWITCHED_ON = 1l;

    private static final Long SEND_MESSAGE_FOR_CONFIRM_IS_SWITCHED_ON = 1l;

    private static final Long PROCESS_RMSSP_RECORDS_IS_SWITCHED_ON = 1l;

    /**
     * Default storno resend interval text, parsed by DateShifter.getInstanceDHM once at class load
     * into the constant below; the fallback warning prints this text.
     */
    private static final String STORNO_RESEND_INTERVAL_STR = "3";

    private static final DateShifter STORNO_RESEND_INTERVAL = DateShifter.getInstanceDHM(STORNO_RESEND_INTERVAL_STR);

    /**
     * Default storno resend count, widened to long when applied.
     */
    private static final int STORNO_RESEND_COUNT = 3;

    /**
     * Injected by the container; its TimerService is used to look up existing timers and to create
     * and cancel them.
     */
    @Resource
    private SessionContext sessionContext;

    @EJB
    private ChargeGenerationFacadeLocal chargeGenerationFacade;

    @EJB
    private EISAdaptorFacadeLocal eisAdaptorFacade;

    /**
     * Returns true only when a new timer was created. Every early return leaves no timer behind,
     * because createTimer is the last step.
     */
    @Override
    public boolean startTimer() {
        LOGGER.debug("Setting timer parameters...");

        ChargeGenerationTimerParameters timerParameters = new ChargeGenerationTimerParameters();

        /*
         * Checks whether it's should start or not ###########################################
         */

        LOGGER.debug("Getting timer switched on parameter...");
        // The master switch is checked first, so a switched-off timer reads nothing else. A
        // configuration failure inside getParameter also yields null here and so also stops the
        // start.
        if (!CHARGE_TIMER_IS_SWITCHED_ON.equals(getParameterLong(ServerConfigurationParameter.CHARGETIMER_IS_SWITCHED_ON))) {
            LOGGER.debug(" Timer switched on parameter not equals {}. Timer will not be started",
                         CHARGE_TIMER_IS_SWITCHED_ON);
            return false;
        }
        LOGGER.debug("Getting timer switched on parameter...Ok");

        /*
         * Set JMS parameters ###########################################
         */

        Long jmsChargegingSwitchedOn = getParameterLong(ServerConfigurationParameter.CHARGETIMER_JMS);
        // Unlike the 1-only switches, JMS is on for any nonzero number, including negatives; null
        // (missing or not numeric) and 0 mean off.
        if (jmsChargegingSwitchedOn == null || jmsChargegingSwitchedOn == 0) {
            timerParameters.setUseJMS(false);
            LOGGER.debug(" Timer JMS charge generation is switched off");
        } else {
            timerParameters.setUseJMS(true);
            LOGGER.debug(" Timer JMS charge generation is switched on");
        }
        if (timerParameters.isUseJMS()) {
            Long jmsQueueMaxSize = getParameterLong(ServerConfigurationParameter.CHARGETIMER_QUEUE_MAXSIZE);
            // Queue size is only read when JMS is used. Zero or negative leaves the parameters
            // object's own value in place, and a positive value is narrowed with intValue.
            if (jmsQueueMaxSize == null || jmsQueueMaxSize <= 0) {
                LOGGER.debug(" JMS queue has unlimited size. Be careful with time interval duration");
            } else {
                timerParameters.setQueueMaxSize(jmsQueueMaxSize.intValue());
                LOGGER.debug(" JMS queue max size is limited by {} elements", jmsQueueMaxSize);
            }
        }

        /*
         * Set common parameters ###########################################
         */

        String systemCode = getParameter(ServerConfigurationParameter.SOURCE_SYSTEM_CODE);
        // For optional settings a null keeps the value the freshly built parameters object already
        // holds; only the log message reads it.
        if (systemCode != null) {
            timerParameters.setSystemCode(systemCode);
        } else {
            LOGGER.debug(" Source system code parameter is null, using default = {}", timerParameters.getSystemCode());
        }

        Long stornoChargegingSwitchedOn = getParameterLong(ServerConfigurationParameter.CHARGE_FROM_STORNO_IS_SWITCHED_ON);
        // Storno charging is opt-out: only an explicit 0 disables it, so a missing or non-numeric
        // value enables it.
        if (stornoChargegingSwitchedOn != null && stornoChargegingSwitchedOn == 0) {
            timerParameters.setStornoCharging(false);
        } else {
            timerParameters.setStornoCharging(true);
        }

        Long resendInterval = getParameterLong(ServerConfigurationParameter.RESEND_INTERVAL);
        if (resendInterval != null) {
            timerParameters.setResendInterval(resendInterval.intValue());
        } else {
            LOGGER.debug(" Resend interval duration parameter is null, using default = {}", timerParameters.getResendInterval());
        }

        Long resendCount = getParameterLong(ServerConfigurationParameter.RESEND_COUNT);
        if (resendCount != null) {
            timerParameters.setResendCount(resendCount.intValue());
        } else {
            LOGGER.debug(" Resend count parameter is null, using default = {}", timerParameters.getResendCount());
        }

        Long docCount = getParameterLong(ServerConfigurationParameter.DOCUMENT_COUNT_IN_SESSION);
        if (docCount != null) {
            timerParameters.setDocCount(docCount.intValue());
        } else {
            LOGGER.debug(" Resend interval duration parameter is null, using default = {}", timerParameters.getDocCount());
        }

        // Start date, end date and server mark are mandatory. A missing value, or one
        // DateFormat.parse cannot read, makes startTimer return false with no timer.
        Date startDate = getParameterDate(ServerConfigurationParameter.START_DATE);
        if (startDate != null) {
            timerParameters.setStartDate(startDate);
        } else {
            LOGGER.error(" Start date parameter is null. Timer will not be started");
            return false;
        }

        Date endDate = getParameterDate(ServerConfigurationParameter.END_DATE);
        if (endDate != null) {
            timerParameters.setEndDate(endDate);
        } else {
            LOGGER.debug(" End date parameter is null. Timer will not be started");
            return false;
        }

        Long serverMark = getParameterLong(ServerConfigurationParameter.SERVER_MARK);
        if (serverMark != null) {
            // byteValue keeps only the low eight bits, so 300 becomes 44 and 200 becomes -56;
            // values from -128 to 127 pass unchanged.
            timerParameters.setServerMark(serverMark.byteValue());
        } else {
            LOGGER.debug(" Server mark parameter is null. Timer will not be started");
            return false;
        }

        LOGGER.debug("Getting CHARGE_AND_SEND parameter ...");
        // The setter is called only when the value is 1; otherwise the option keeps whatever the
        // parameters object starts with, and nothing here sets it to false.
        if (!CHARGE_AND_SEND_IS_SWITCHED_ON.equals(getParameterLong(ServerConfigurationParameter.CHARGE_AND_SEND))) {
            LOGGER.debug("CHARGE_AND_SEND parameter not equals {}. Option will not be enabled",
                         CHARGE_AND_SEND_IS_SWITCHED_ON);
        } else {
            timerParameters.setChargeAndSend(true);
        }
        LOGGER.debug("Getting CHARGE_AND_SEND parameter ...Ok");

        LOGGER.debug("Getting CHARGE_AND_CHECKREPLIES parameter ...");
        if (!CHARGE_AND_CHECKREPLIES_IS_SWITCHED_ON.equals(getParameterLong(ServerConfigurationParameter.CHARGE_AND_CHECKREPLIES))) {
            LOGGER.debug("CHARGE_AND_CHECKREPLIES parameter not equals {}. Option will not be enabled",
                         CHARGE_AND_CHECKREPLIES_IS_SWITCHED_ON);
        } else {
            timerParameters.setChargeAndCheckReplies(true);
        }
        LOGGER.debug("Getting CHARGE_AND_CHECKREPLIES parameter ...Ok");

        LOGGER.debug("Getting CHARGE_AND_RESEND parameter ...");
        if (!CHARGE_AND_RESEND_IS_SWITCHED_ON.equals(getParameterLong(ServerConfigurationParameter.CHARGE_AND_RESEND))) {
            LOGGER.debug("CHARGE_AND_RESEND parameter not equals {}. Option will not be enabled",
                         CHARGE_AND_RESEND_IS_SWITCHED_ON);
        } else {
            timerParameters.setChargeAndResend(true);
        }
        LOGGER.debug("Getting CHARGE_AND_RESEND parameter ...Ok");

        /*
         * RMSSP Records checking ############################################
         */
        if (!PROCESS_RMSSP_RECORDS_IS_SWITCHED_ON.equals(getParameterLong(ServerConfigurationParameter.PROCESS_RMSSP_RECORDS))) {
            LOGGER.debug("PROCESS_RMSSP_RECORDS set switched OFF");
        } else {
            timerParameters.setProcessRMSSPRecords(true);
            LOGGER.debug("PROCESS_RMSSP_RECORDS set switched ON");
        }
        // Records count is read whether or not RMSSP processing is on; handleTimeout uses it only
        // when that flag is set.
        Long recordsCount = getParameterLong(ServerConfigurationParameter.RMSSP_COUNT_IN_SESSION);
        if (recordsCount != null) {
            timerParameters.setRecordsCount(recordsCount.intValue());
        } else {
            LOGGER.debug(" RMSSP process records count parameter is null, using default = {}", timerParameters.getRecordsCount());
        }

        /*
         * Setting replies parameters only if checking replies enabled
         */
        if (timerParameters.isChargeAndCheckReplies()) {
            // Replies parameters exist only when replies checking is enabled, and handleTimeout
            // dereferences them only under the same flag, so the two checks must stay in step.
            LOGGER.debug("Setting ChargeRepliesTimerParameters...");
            ChargeRepliesTimerParameters repliesTimerParameters = new ChargeRepliesTimerParameters();
            Long confirmCount = getParameterLong(ServerConfigurationParameter.CHARGEREPLIESTIMER_CONFIRM_COUNT);
            if (confirmCount != null) {
                repliesTimerParameters.setConfirmCount(confirmCount.intValue());
            } else {
                LOGGER.debug(" Confirm count parameter is null, using default = {}", repliesTimerParameters.getConfirmCount());
            }
            Long patentConfirmCount = getParameterLong(ServerConfigurationParameter.STM_CONFIRM_COUNT);
            if (patentConfirmCount != null) {
                repliesTimerParameters.setPatentConfirmCount(patentConfirmCount.intValue());
            } else {
                LOGGER.debug(" Patent confirm count parameter is null, using default = {}",
                             repliesTimerParameters.getPatentConfirmCount());
            }

            // The send-for-confirm switch is read only inside this block, so it has no effect
            // while replies checking is off.
            if (!SEND_MESSAGE_FOR_CONFIRM_IS_SWITCHED_ON.equals(getParameterLong(ServerConfigurationParameter.SEND_MESSAGE_FOR_CONFIRM))) {
                LOGGER.debug("SEND_MESSAGE_FOR_CONFIRM parameter not equals {}. Option will not be enabled",
                             SEND_MESSAGE_FOR_CONFIRM_IS_SWITCHED_ON);
            } else {
                repliesTimerParameters.setSendMessageForConfirm(true);
            }

            timerParameters.setRepliesTimerParameters(repliesTimerParameters);
            LOGGER.debug("Setting ChargeRepliesTimerParameters...Ok");
        }

        LOGGER.debug("Getting CHARGE_AND_PROCESS_STORNO_ERR parameter ...");
        if (!CHARGE_AND_PROCESS_STORNO_ERR_IS_SWITCHED_ON.equals(getParameterLong(ServerConfigurationParameter.CHARGE_AND_PROCESS_STORNO_ERR))) {
            LOGGER.debug("CHARGE_AND_PROCESS_STORNO_ERR parameter not equals {}. Option will not be enabled",
                         CHARGE_AND_PROCESS_STORNO_ERR_IS_SWITCHED_ON);
        } else {
            timerParameters.setChargeAndProcessStornoErr(true);
        }
        LOGGER.debug("Getting CHARGE_AND_PROCESS_STORNO_ERR parameter ...Ok");

        /*
         * Setting storno processing parameters only if processing storno errors
         * enabled
         */
        if (timerParameters.isChargeAndProcessStornoErr()) {
            LOGGER.debug("Setting storno errors processing parameters...");

            String stornoResendIntervalStr = getParameter(ServerConfigurationParameter.STORNO_RESEND_INTERVAL);
            // A missing string falls back to the STORNO_RESEND_INTERVAL default. The same fallback
            // applies whenever getInstanceDHM yields null.
            DateShifter stornoResendInterval = (stornoResendIntervalStr == null) ? null
                                                                                 : DateShifter.getInstanceDHM(stornoResendIntervalStr);
            if (stornoResendInterval != null) {
                timerParameters.setStornoResendInterval(stornoResendInterval);
            } else {
                timerParameters.setStornoResendInterval(STORNO_RESEND_INTERVAL);
                LOGGER.warn("STORNO_RESEND_INTERVAL parameter is null or in wrong format, using default = {}",
                            STORNO_RESEND_INTERVAL_STR);
            }

            Long stornoResendCount = getParameterLong(ServerConfigurationParameter.STORNO_RESEND_COUNT);
            if (stornoResendCount != null) {
                timerParameters.setStornoResendCount(stornoResendCount);
            } else {
                // The int default is cast to long to match the Long setter.
                timerParameters.setStornoResendCount((long) STORNO_RESEND_COUNT);
                LOGGER.warn("STORNO_RESEND_COUNT parameter is null, using default = {}", STORNO_RESEND_COUNT);
            }
        }

        LOGGER.debug("Setting timer parameters...Ok");

        /*
         * Starting timer
         */
        LOGGER.debug("Starting ChargeGenerationTimer...");
        // Scans this bean's timers so that a second start does not create a duplicate. A timer
        // whose info is a ChargeGenerationTimerParameters reporting the id CHARGE_GENERATING_TIMER
        // blocks creation, and the settings built above are then discarded.
        Collection timers = sessionContext.getTimerService().getTimers();
        for (Object t : timers) {
            if (((Timer) t).getInfo() instanceof ChargeGenerationTimerParameters) {
                ChargeGenerationTimerParameters parameters = (ChargeGenerationTimerParameters) ((Timer) t).getInfo();
                if ("CHARGE_GENERATING_TIMER".equals(parameters.getTimerId())) {
                    LOGGER.debug(" ChargeGenerationTimer already started, returning...");
                    return false;
                }
            }
        }

        Long initialDuration;
        Long intervalDuration;
        LOGGER.debug(" Getting timer configuration parameters...");
        // Both durations are optional; a missing or non-numeric value falls back to the constants,
        // so the defaults give a first run after one minute and then one every five minutes.
        initialDuration = getParameterLong(ServerConfigurationParameter.CHARGETIMER_INITIAL_DURATION);
        if (initialDuration == null) {
            LOGGER.debug(" Initial interval duration parameter is null, using default = {}", DEFAUL_INITIAL_DURATION);
            initialDuration = DEFAUL_INITIAL_DURATION;
        }
        intervalDuration = getParameterLong(ServerConfigurationParameter.CHARGETIMER_INTERVAL_DURATION);
        if (intervalDuration == null) {
            LOGGER.debug(" Timer interval duration parameter is null, using default = {}", DEFAUL_INTERVAL_DURATION);
            intervalDuration = DEFAUL_INTERVAL_DURATION;
        }
        LOGGER.debug(" Getting timer configuration parameters...Ok");

        // Creates an interval timer: first expiry after initialDuration ms, then every
        // intervalDuration ms, storing timerParameters as its info. That info is what
        // handleTimeout receives, so it must stay serializable for the timer service.
        sessionContext.getTimerService().createTimer(initialDuration, intervalDuration, timerParameters);
        LOGGER.debug("Starting ChargeGenerationTimer...Ok");
        return true;
    }

    /**
     * Converts the raw text with Long.valueOf. A missing value gives null, and text such as "abc"
     * or "1.5" throws NumberFormatException, which is logged and also gives null, so callers
     * cannot tell a malformed value from an absent one.
     */
    private Long getParameterLong(ServerConfigurationParameter parameter) {
        LOGGER.debug("ServerConfigurationParameter: Long");
        Long paramValue = null;
        String paramStr = getParameter(parameter);
        if (paramStr != null) {
            try {
                paramValue = Long.valueOf(paramStr);
            } catch (NumberFormatException e) {
                LOGGER.error("  Failed to convert environment variable to number : {}", e.getMessage());
            }
        }
        return paramValue;
    }

    /**
     * Parses with DateFormat.parse and treats a null result as failure, logging the raw text; the
     * caller sees null whether the value is missing or unreadable.
     */
    private Date getParameterDate(ServerConfigurationParameter parameter) {
        LOGGER.debug("ServerConfigurationParameter: Date");
        Date paramValue = null;
        String paramStr = getParameter(parameter);
        if (paramStr != null) {
            paramValue = DateFormat.parse(paramStr);
            if (paramValue == null) {
                LOGGER.error("  Failed to convert environment variable to date : {}", paramStr);
            }
        }
        return paramValue;
    }

    /**
     * Obtains the ServerConfiguration from Configurator on every call and asks it for one
     * parameter. A missing parameter and a failure to build the configuration are both logged and
     * turned into null, so no configuration exception reaches startTimer.
     */
    private String getParameter(ServerConfigurationParameter parameter) {
        LOGGER.debug(" Retrieving " + parameter + " parameter from environment variable...");
        String paramValue = null;
        try {
            ServerConfiguration environment = Configurator.getConfiguration(ServerConfiguration.class);
            paramValue = environment.getParameter(parameter);
        } catch (ConfigurationParameterException e) {
            LOGGER.error("  Can't find givane environment parameter : {}", e.getMessage());
        } catch (ConfigurationException e) {
            LOGGER.error("  Failed to create Configuration : {}", e.getMessage());
        }
        LOGGER.debug(" Retrieving {} parameter from environment variable...OK", parameter);
        return paramValue;
    }

    @Override
    public boolean stopTimer() {
        LOGGER.debug("Stopping ChargeGenerationTimer...");
        Collection timers = sessionContext.getTimerService().getTimers();
        for (Object t : timers) {
            if (((Timer) t).getInfo() instanceof ChargeGenerationTimerParameters) {
                ChargeGenerationTimerParameters parameters = (ChargeGenerationTimerParameters) ((Timer) t).getInfo();
                if ("CHARGE_GENERATING_TIMER".equals(parameters.getTimerId())) {
                    LOGGER.debug(" ChargeGenerationTimer found");
                    ((Timer) t).cancel();
                    LOGGER.debug(" ChargeGenerationTimer canceled");
                    LOGGER.debug("Stoping ChargeGenerationTimer...Ok");
                    return true;
                }
            }
        }
        LOGGER.debug(" ChargeGenerationTimer not found");
        LOGGER.debug("Stopping ChargeGenerationTimer...Ok");
        return false;
    }

    /**
     * Handles timer timeout: retrieves parameters, generates charging data, sends data to INIS, checks replies, resends messages,
     * processes storno errors
     */
    @Timeout
    public void handleTimeout(Timer timer) {
        // The whole run is wrapped so a RuntimeException, including a ClassCastException from
        // unexpected timer info, is logged instead of leaving the callback. A failure in one step
        // skips every later step for this expiry, and the next expiry starts again from the top.
        try {
            LOGGER.debug("Handling ChargeGenerationTimer timeout ...");
            ChargeGenerationTimerParameters parameters = (ChargeGenerationTimerParameters) timer.getInfo();

            // Generation settings come from the timer info, so they reflect the configuration as
            // it was when startTimer ran.
            ChargeGenerationParameters chargeGenerationParameters = new ChargeGenerationParameters(parameters.getDocCount(),
                                                                                                   parameters.isStornoCharging(),
                                                                                                   parameters.getSystemCode(),
                                                                                                   parameters.getStartDate(),
                                                                                                   parameters.getEndDate(),
                                                                                                   parameters.getServerMark(),
                                                                                                   parameters.isUseJMS(),
                                                                                                   parameters.getQueueMaxSize());

            // RMSSP recharge runs before the main session, using the server mark and records
            // count.
            if (parameters.isProcessRMSSPRecords()) {
                LOGGER.debug(" checking RMSSP records ...");
                chargeGenerationFacade.rechargeRmsspRecords(parameters.getServerMark(), parameters.getRecordsCount());
                LOGGER.debug(" checking RMSSP records ...OK");
            }

            LOGGER.debug(" generating and sending data to INIS ... ");

            // The generation session runs on every expiry regardless of the optional flags.
            chargeGenerationFacade.startChargeGeneratingSession(chargeGenerationParameters);

            LOGGER.debug(" generating and sending data to INIS... OK");

            // Resending expired messages uses the resend interval and count and runs after
            // generation.
            if (parameters.isChargeAndResend()) {
                LOGGER.debug(" checking expared registries ...");
                chargeGenerationFacade.resendExpiredMessages(parameters.getResendInterval(), parameters.getResendCount());
                LOGGER.debug(" checking expared registries ...OK");
            }

            // Sending to EIS runs after generation and resending.
            if (parameters.isChargeAndSend()) {
                LOGGER.debug(" sending data to EIS...");
                eisAdaptorFacade.send();
                LOGGER.debug(" sending data to EIS... Ok");
            }

            if (parameters.isChargeAndCheckReplies()) {
                LOGGER.debug(" checking replies from INIS ...");
                // Checking replies, setting document statuses and processing STM replies run
                // together and in this order, using the replies parameters built in startTimer.
                chargeGenerationFacade.checkReplies(parameters.getRepliesTimerParameters().getConfirmCount(),
                                                    parameters.getRepliesTimerParameters().isSendMessageForConfirm());

                chargeGenerationFacade.setDocumentStatuses();

                chargeGenerationFacade.processStmReplies(parameters.getRepliesTimerParameters().getPatentConfirmCount());

                LOGGER.debug(" checking replies from INIS ... OK");
            }

            if (parameters.isChargeAndProcessStornoErr()) {
                LOGGER.debug(" processing storno errors ...");
                // The storno interval and count are set in startTimer only when this flag was on,
                // so they are read only under the same flag.
                chargeGenerationFacade.processReversedErrors(parameters.getStornoResendInterval(), parameters.getStornoResendCount());
                LOGGER.debug(" processing storno errors ...Ok");
            }

            LOGGER.debug("Handling ChargeGenerationTimer timeout...OK");
        } catch (RuntimeException re) {
            LOGGER.error("RuntimeException occured while handling timeout. Please see the log file.", re);
        }
    }
}
