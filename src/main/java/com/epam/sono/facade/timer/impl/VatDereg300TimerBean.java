/*
 * Schedules and runs a container-managed job that forms VAT deregistration decisions for taxpayers
 * returned by the registry's search for payers without a filed form. When switched on in the
 * server configuration, startTimer sets a recurring single-action REGULAR timer and optionally a
 * one-off ONCE timer at a configured moment; each firing goes to timeout, which always reschedules
 * REGULAR first. On a day accepted by isValidDate it logs in and calls execute through the bean's
 * own EJB reference; otherwise it schedules a SPECIAL retry. execute finds the taxpayers and forms
 * and saves one decision per payer, each in its own new transaction.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.LogService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.fno.FnoMakerService;
import com.epam.sono.business.server.api.security.auth.LoginerService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.form.IForm;
import com.epam.sono.business.server.util.form.model.DeregistrationRequest;
import com.epam.sono.business.server.util.form.model.FailureSubmitReportRequest;
import com.epam.sono.business.server.util.stategy.NextValidTimeStrategy;
import com.epam.sono.business.server.util.stategy.impl.DefaultDateTypeDataProviderImpl;
import com.epam.sono.business.server.util.stategy.impl.DefaultDateTypeStrategyImpl;
import com.epam.sono.business.server.util.stategy.impl.VatDereg300RegularNextValidTimeStrategyImpl;
import com.epam.sono.business.server.util.stategy.impl.VatDereg300SpecialNextValidTimeStrategyImpl;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.ApplicationDBLoggingFacade;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.timer.api.local.VatDereg300Timer;
import com.epam.sono.facade.timer.util.DeregistrationSearchCriterion;

import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.security.auth.Subject;

/**
 * Implementation of {@link com.epam.sono.facade.timer.api.local.VatDereg300Timer}
 */
@Stateless
public class VatDereg300TimerBean extends AbstractTimerBean implements VatDereg300Timer {

    /**
     * Identifier returned by getTimerId for the base class; the three info strings below tag
     * individual timers, so cancelTimerByInfo can remove one kind without touching the others.
     */
    private static final String TIMER_ID = "VAT_DEREG_300_TIMER";

    private static final String REGULAR_TIMER_INFO = "VAT_DEREG_300_TIMER_REGULAR";

    private static final String SPECIAL_TIMER_INFO = "VAT_DEREG_300_TIMER_SPECIAL";

    private static final String ONCE_TIMER_INFO = "VAT_DEREG_300_TIMER_ONCE";

    /**
     * Used when the timer is switched off, so that every kind of timer this bean creates is
     * cancelled.
     */
    private static final Set<String> ALL_TIMERS =
            new HashSet<>(Arrays.asList(REGULAR_TIMER_INFO, SPECIAL_TIMER_INFO, ONCE_TIMER_INFO));

    /**
     * stopTimer cancels only these two, so a pending SPECIAL timer survives a stop and still
     * fires.
     */
    private static final Set<String> REGULAR_AND_ONCE_TIMERS =
            new HashSet<>(Arrays.asList(REGULAR_TIMER_INFO, ONCE_TIMER_INFO));

    private static final Logger LOGGER = Logger.getLogger(VatDereg300TimerBean.class);

    private final String className = VatDereg300TimerBean.class.getSimpleName();

    /**
     * The bean's own business interface, injected by the container. execute and
     * createDecisionToWithdraw are called through it rather than directly, so the container
     * applies their NOT_SUPPORTED and REQUIRES_NEW attributes, which a plain this-call would
     * bypass.
     */
    @EJB
    VatDereg300Timer vatDereg300Timer;

    @EJB
    private FnoDataFacadeLocal fnoDataBean;

    @EJB
    private ApplicationDBLoggingFacade appDBLoggingFacade;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    @Override
    public boolean startTimer() {
        // Every start path re-reads the on/off flag, so the same call both enables and disables
        // depending on configuration.
        boolean timerEnabled = isTimerEnabled(ServerConfiguration.ServerConfigurationParameter.VAT_DEREG_300_TIMER_IS_SWITCHED_ON);
        LOGGER.info("Timer enabled: " + timerEnabled);
        appDBLoggingFacade.addLog(className, "Starting timer");
        if (timerEnabled) {
            // Existing ONCE timers are cancelled before the configured moment is read again, so
            // repeated starts leave at most one pending ONCE timer from this call.
            int i = cancelTimerByInfo(ONCE_TIMER_INFO);
            LOGGER.info("Canceled ONCE timers count: " + i);
            createRegularTimer();
            // A ONCE timer is created only when the configured text parses to a moment later than
            // now, e.g. a past moment or a parse result of null creates nothing.
            Date time = DateUtil.parseDate(
                    getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.VAT_DEREG_300_TIMER_ONCE),
                    DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
            if (time != null && time.after(new Date())) {
                createOnceTimer(time);
            }
        } else {
            int i = cancelTimerByInfo(ALL_TIMERS);
            LOGGER.info("Canceled timers count: " + i);
        }
        return timerEnabled;
    }

    /**
     * Cancelling before creating keeps a single pending REGULAR timer, which matters because every
     * timeout calls this method again.
     */
    private void createRegularTimer() {
        int i = cancelTimerByInfo(REGULAR_TIMER_INFO);
        LOGGER.info("Canceled REGULAR timers count: " + i);
        // The next run time comes from the regular strategy, configured with the shift parameter
        // and applied to the current moment.
        Date time = createRegularStrategy().getNextValidTime(DateUtil.getCurrentMoment());
        // createTimer with a Date makes a single-action timer, so the schedule continues only
        // because timeout calls createRegularTimer on each firing.
        sessionContext.getTimerService().createTimer(time, REGULAR_TIMER_INFO);
        LOGGER.info("Created REGULAR timer at " + time);
        appDBLoggingFacade.addLog(className, "Created REGULAR timer at " + time);
    }

    private void createSpecialTimer() {
        int i = cancelTimerByInfo(SPECIAL_TIMER_INFO);
        LOGGER.info("Canceled SPECIAL timers count: " + i);
        // Unlike the regular strategy, the special one also consults the date-type lookup when
        // choosing the next time.
        Date time = createSpecialStrategy().getNextValidTime(DateUtil.getCurrentMoment());
        sessionContext.getTimerService().createTimer(time, SPECIAL_TIMER_INFO);
        LOGGER.info("Created SPECIAL timer at " + time);
    }

    private void createOnceTimer(Date time) {
        sessionContext.getTimerService().createTimer(time, ONCE_TIMER_INFO);
        LOGGER.info("Created ONCE timer at " + time);
    }

    @Override
    public boolean stopTimer() {
        int i = cancelTimerByInfo(REGULAR_AND_ONCE_TIMERS);
        LOGGER.info("Canceled REGULAR and ONCE timers count: " + i);
        // Returns true only when at least one REGULAR or ONCE timer was actually cancelled; zero
        // pending timers gives false.
        return i > 0;
    }

    /**
     * Timer method. Method should be public to be active.
     *
     * @param timer timer
     */
    @Timeout
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public void timeout(Timer timer) {
        LOGGER.info("Timeout: " + timer.getInfo());
        appDBLoggingFacade.addLog(className, "Timeout: " + timer.getInfo());
        // Rescheduling happens before any work or date check, so a failure in the handler below
        // never stops future REGULAR runs; a firing of any kind, including SPECIAL or ONCE, also
        // replaces the pending REGULAR timer.
        createRegularTimer();
        if (isValidDate()) {
            LOGGER.info("Valid date");
            try {
                // Any exception, including the RuntimeException that wraps a login failure in
                // handleTimeout, is caught here and logged, so the timeout itself completes
                // normally.
                handleTimeout();

            } catch (Exception e) {
                LOGGER.error("Exception occurred while executing handler", e);

                appDBLoggingFacade.addLog(className, "Exception occurred while executing handler" + e.getMessage());

            }
        } else {
            LOGGER.info("Invalid date");
            // When yesterday's date type is not accepted, no work is done now and a SPECIAL timer
            // is scheduled instead; that firing runs this same method and checks the date again.
            createSpecialTimer();
        }
    }

    @Override
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public void execute() {
        LOGGER.debug("Start to search taxpayers for processing.");

        try {
            // The criterion is built from the current date; its year, period, code and interval
            // drive both the payer search and the per-payer activity check.
            DeregistrationSearchCriterion searchCriterion = new DeregistrationSearchCriterion(new Date());
            List<TaxPayer> taxPayers = findTaxPayers(searchCriterion);
            if (taxPayers != null && !taxPayers.isEmpty()) {

                LOGGER.debug("Amount of taxpayers for processing is: {}", taxPayers.size());

                // Parse, missing-object and business errors from the search are caught below;
                // per-payer failures are handled inside the loop method so one payer cannot stop
                // the rest.
                createDecisionToWithdraw(taxPayers, searchCriterion);

            } else {
                LOGGER.debug("Nothing to process.");
            }
        } catch (ParseException e) {
            LOGGER.error("Date parameter checkFromDate parse from string error.", e);

            appDBLoggingFacade.addLog(className, "Date parameter checkFromDate parse from string error." + e.getMessage());

        } catch (NoObjectException e) {
            LOGGER.error("Input parameters for tax payers search is not valid.", e);

            appDBLoggingFacade.addLog(className, "Input parameters for tax payers search is not valid." + e.getMessage());

        } catch (BusinessException e) {
            LOGGER.error("An unexpected error occurred during check of taxpayers.", e);

            appDBLoggingFacade.addLog(className, "An unexpected error occurred during check of taxpayers." + e.getMessage());

        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void createDecisionToWithdraw(TaxPayer taxPayer, DeregistrationSearchCriterion searchCriterion) throws BusinessException {
        LOGGER.debug("Taxpayer rnn is: {}", taxPayer.getRnn());

        // Throws NoObjectException when the payer has no VAT registration; the loop caller logs it
        // and moves on to the next payer.
        VatRegistration vatRegistration = findVatRegistration(taxPayer);
        // A decision is formed only if the registration's certificate was active within the
        // criterion's interval; otherwise the payer is skipped with a debug message.
        boolean isNeedProcess = isNeedProcess(vatRegistration, searchCriterion.getInterval());
        if (isNeedProcess) {
            LOGGER.debug("Start to create decision for taxpayer.");

            DeregistrationRequest request = new FailureSubmitReportRequest(taxPayer);

            FnoMakerService fnoMakerService = getService(FnoMakerService.class);
            IForm decision = fnoMakerService.createDecisionWithdrawFromAccForm(request);

            LOGGER.debug("Decision was successfully created.");

            LOGGER.debug("Save decision.");

            // Persists the generated form and writes the journal entry inside the same new
            // transaction as the decision creation.
            saveDecision(decision, taxPayer, vatRegistration);

            LOGGER.debug("Decision was successfully saved.");
        } else {
            LOGGER.debug("Decision for taxpayer with rnn {} will be not created because his registration was not valid in specified date interval {}",
                    taxPayer.getRnn(), searchCriterion.getInterval());
        }
    }

    private void handleTimeout() {
        LoginerService loginerService = getService(LoginerService.class);
        LogService logService = getService(LogService.class);
        logService.logMsg("VatDereg300TimerBean started");
        try {
            // Logs in with the configured timer login; the returned subject is set back in the
            // finally block after execute, whether or not it throws.
            Subject subject = loginerService.login(getLogin());
            try {
                vatDereg300Timer.execute();
            } finally {
                loginerService.setSubject(subject);
            }
        } catch (GeneralSecurityException e) {
            logService.logMsg("VatDereg300TimerBean failed");
            LOGGER.error("Ann error occurred during timer authorization.", e);

            appDBLoggingFacade.addLog(className, "Ann error occurred during timer authorization." + e.getMessage());

            // Wrapping in RuntimeException sends the security failure to the catch in timeout; the
            // outer finally still writes the finished messages before that.
            throw new RuntimeException(e);
        } finally {
            logService.logMsg("VatDereg300TimerBean finished");

            appDBLoggingFacade.addLog(className, "VatDereg300TimerBean finished");

        }
    }

    /**
     * Looks up the type of the day before today through the database-backed date-type strategy and
     * accepts only type 1.
     */
    private boolean isValidDate() {
        return new DefaultDateTypeStrategyImpl(new DefaultDateTypeDataProviderImpl(getOrCreateContext().getEntityManager()))
                .getDateType(DateUtil.getPreviousDayDate(DateUtil.getCurrentDate())) == 1;
    }

    private NextValidTimeStrategy createRegularStrategy() {
        return new VatDereg300RegularNextValidTimeStrategyImpl(
                getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.VAT_DEREG_300_TIMER_SHIFT).intValue());
    }

    private NextValidTimeStrategy createTestRegularStrategy() {
        return new NextValidTimeStrategy() {
            @Override
            public Date getNextValidTime(Date time) {
                // 10 minutes after time
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(time);
                calendar.add(Calendar.MINUTE, 10);
                return calendar.getTime();
            }
        };
    }

    /**
     * Reads the same shift parameter as the regular strategy and passes a date-type strategy built
     * on a fresh data provider from the current entity manager.
     */
    private NextValidTimeStrategy createSpecialStrategy() {
        return new VatDereg300SpecialNextValidTimeStrategyImpl(
                getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.VAT_DEREG_300_TIMER_SHIFT).intValue(),
                new DefaultDateTypeStrategyImpl(new DefaultDateTypeDataProviderImpl(getOrCreateContext().getEntityManager())));
    }

    private List<TaxPayer> findTaxPayers(DeregistrationSearchCriterion searchCriterion) throws BusinessException, ParseException {
        TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
        // The registry returns only ids; full TaxPayer objects are loaded in a second query, and
        // only when at least one id was found.
        List<BigDecimal> ndsPayersIds = taxPayerRegistryService.findNdsPayersIdsWithoutFno(
                searchCriterion.getYear(),
                searchCriterion.getPeriod(),
                searchCriterion.getCodeEnum());

        appDBLoggingFacade.addBigLog(className, "ndsPayersIds: " + ndsPayersIds);

        // An empty list rather than null is returned when no ids are found, so execute takes its
        // nothing-to-process branch.
        List<TaxPayer> taxPayers = Collections.emptyList();
        if (ndsPayersIds != null && !ndsPayersIds.isEmpty()) {
            taxPayers = taxPayerRegistryService.findTaxPayersByIds(ndsPayersIds);
        } else {
            LOGGER.debug("Taxpayers for processing were not found.");
        }
        return taxPayers;
    }

    /**
     * Each payer goes through the injected reference so it gets its own REQUIRES_NEW transaction;
     * both catch blocks only log, so the loop always reaches every payer in the list.
     */
    private void createDecisionToWithdraw(List<TaxPayer> taxPayers, DeregistrationSearchCriterion searchCriterion) {
        LOGGER.debug("Start to create decisions to withdraw for taxpayers.");

        for (TaxPayer taxPayer : taxPayers) {
            try {
                vatDereg300Timer.createDecisionToWithdraw(taxPayer, searchCriterion);
            } catch (BusinessException e) {
                LOGGER.error("Failed to create decision for payer with rnn {}", e, taxPayer.getRnn());
            } catch (Exception ex) {
                LOGGER.error("Failed to create decision for payer with rnn {}", ex, taxPayer.getRnn());
            }
        }

        LOGGER.debug("Finish create decisions to withdraw for taxpayers.");
    }

    private void saveDecision(IForm decision, TaxPayer taxPayer, VatRegistration registration) throws BusinessException {
        LOGGER.debug("Save fno data...");

        // The returned document id links the three steps that follow: looking up the register
        // number and recording the journal entry.
        Long docId = fnoDataBean.saveFnoData(decision.getData(),
                decision.getStatus(),
                decision.getFillingStatus(),
                decision.getSender(),
                decision.getMediaType(),
                decision.isChargeReady());

        LOGGER.debug("Fno data was saved.");

        DocumentService documentService = getService(DocumentService.class);
        String docRegNumber = documentService.findRegisterNumberByDocId(docId);

        LOGGER.debug("Log deregistration event.");

        FnoActionJournalService fnoActionJournalService = getService(FnoActionJournalService.class);
        // Records the UNREG_DECISION_FORMED action against the payer's rnn, the new document id
        // and the registration id, with the document's register number appended to a fixed label
        // as the note; the two null arguments are passed as given.
        fnoActionJournalService.saveUnregDeclineHistory(taxPayer.getRnn(),
                RegNdsActionType.UNREG_DECISION_FORMED,
                docId,
                null,
                registration.getId(),
                null,
                "Рег. номер " + docRegNumber);

        LOGGER.debug("Event logged.");
    }

    private boolean isNeedProcess(VatRegistration registration, DateInterval period) {
        VatRegistrationService vatRegistrationService = getService(VatRegistrationService.class);
        // Delegates the interval check to the registration service; the result decides whether
        // createDecisionToWithdraw forms a decision at all.
        return vatRegistrationService.isCertificateActiveInPeriodNew(registration, period);
    }

    private VatRegistration findVatRegistration(TaxPayer taxPayer) throws NoObjectException {
        VatRegistrationService vatRegistrationService = getService(VatRegistrationService.class);
        VatRegistration vatRegistration = vatRegistrationService.findVatRegistration(taxPayer.getRnn());
        // A missing registration is turned into NoObjectException so the payer fails in its own
        // transaction instead of reaching the decision step with null.
        if (vatRegistration == null) {
            LOGGER.error("Payer with rnn {} is not a vat payer", taxPayer.getRnn());
            throw new NoObjectException("Vat registration was not found for specified taxpayer.");
        }
        return vatRegistration;
    }
}
