/*
 * Schedules and runs a yearly job. The job finds taxpayers whose VAT registration has no dismissal
 * date and began within a year, and whose summed index TURNOVER for that year stays at or below a
 * threshold. It creates a withdrawal decision for each one and logs it. startTimer sets up a
 * REGULAR timer at a holiday-adjusted date, plus an optional ONCE timer from configuration.
 * timeout reschedules the REGULAR timer for the next year, logs in, and calls execute through the
 * injected self-reference. execute works out the year, date interval and threshold, runs the
 * selection query, creates each decision in its own transaction, and finally purges old index
 * rows.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.common.util.DocumentStatusUtil;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.security.auth.LoginerService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.form.model.DeregLackExceedingRequest;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.UnregDecisionDataFacadeLocal;
import com.epam.sono.facade.timer.api.local.VatDeregLackExceedingTimer;

import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.Query;
import javax.security.auth.Subject;

import org.apache.commons.lang.time.DateUtils;

@Stateless
public class VatDeregLackExceedingTimerBean extends AbstractTimerBean implements VatDeregLackExceedingTimer {

    private static final String TIMER_ID = "VAT_DEREG_LACK_EXCEEDING_TIMER";

    /**
     * Info values attached to the two kinds of timers. cancelTimerByInfo and timeout tell the
     * timers apart by these values, so timers created under a different value would no longer be
     * matched.
     */
    private static final String REGULAR_TIMER_INFO = "VAT_DEREG_LACK_EXCEEDING_TIMER_REGULAR";
    private static final String ONCE_TIMER_INFO = "VAT_DEREG_LACK_EXCEEDING_TIMER_ONCE";

    /**
     * Lets startTimer and stopTimer cancel both kinds of timer in one call.
     */
    private static final Set<String> ALL_TIMERS = new HashSet<String>(Arrays.asList(REGULAR_TIMER_INFO, ONCE_TIMER_INFO));


    private static final Logger LOGGER = Logger.getLogger(VatDeregLackExceedingTimerBean.class);

    /**
     * Reference to this bean obtained through the container. execute, createDecisionToWithdraw and
     * deleteOldIndex are called on it so that their declared transaction attributes apply; calling
     * them on this would bypass the NOT_SUPPORTED and REQUIRES_NEW settings.
     */
    @EJB
    VatDeregLackExceedingTimer vatDeregLackExceedingTimer;

    @EJB
    UnregDecisionDataFacadeLocal unregDecisionDataFacade;

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    @Override
    public boolean startTimer() {
        boolean timerEnabled = isTimerEnabled(ServerConfiguration.ServerConfigurationParameter.VAT_DEREG_LACK_EXCEEDING_TIMER_IS_SWITCHED_ON);
        LOGGER.info("Timer enabled: " + timerEnabled);
        if (timerEnabled) {
            // Pending ONCE timers are dropped on every enabled start, so only the currently
            // configured one-off time can be scheduled. A ONCE timer left over from an earlier
            // configuration would otherwise still fire.
            int i = cancelTimerByInfo(ONCE_TIMER_INFO);
            LOGGER.info("Canceled ONCE timers count: " + i);

            // createRegularTimer cancels any existing REGULAR timer first, so repeated starts
            // replace the timer instead of adding another one.
            createRegularTimer(getFirstDate());

            // The one-off run time is read from configuration in day.month.year
            // hours:minutes:seconds form. It is scheduled only when parseDate yields a non-null
            // time that is still in the future; a past time is ignored rather than firing at once.
            Date time = DateUtil.parseDate(
                    getConfigParameterAsString(ServerConfiguration.ServerConfigurationParameter.VAT_DEREG_LACK_EXCEEDING_TIMER_ONCE), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
            if (time != null && time.after(new Date())) {
                createOnceTimer(time);
            }

        } else {
            // Starting while the switch is off cancels both kinds of timer, so turning the
            // parameter off and restarting stops all scheduled runs.
            int i = cancelTimerByInfo(ALL_TIMERS);
            LOGGER.info("Canceled timers count: " + i);
        }

        return timerEnabled;
    }

    @Override
    public boolean stopTimer() {
        int i = cancelTimerByInfo(ALL_TIMERS);
        LOGGER.info("Canceled REGULAR and ONCE timers count: " + i);
        // True only if at least one timer of either kind was cancelled.
        return i > 0;
    }

    private void createRegularTimer(Date time) {
        // Cancelling first means each call, whether from startTimer or from timeout, replaces any
        // existing REGULAR timer instead of adding one.
        int i = cancelTimerByInfo(REGULAR_TIMER_INFO);
        LOGGER.info("Canceled REGULAR timers count: " + i);
        sessionContext.getTimerService().createTimer(time, REGULAR_TIMER_INFO);
        LOGGER.info("Created REGULAR timer at " + time);
    }

    private void createOnceTimer(Date time) {
        sessionContext.getTimerService().createTimer(time, ONCE_TIMER_INFO);
        LOGGER.info("Created ONCE timer at " + time);
    }

    private Date getFirstDate() {
        Date runDate = this.getRunDateForYear(DateUtil.getCurrentYear());
        // This year's run date is used only if it is more than one minute ahead; otherwise next
        // year's date is used. For example, a start at 10:00:00 with a run date of 10:00:30 the
        // same day is 30,000 ms ahead, which is not more than 60,000 ms, so next year's date is
        // chosen.
        if (runDate.getTime() > (new Date().getTime() + DateUtils.MILLIS_PER_MINUTE)) {
            return runDate;
        } else {
            return getRunDateForYear(DateUtil.getCurrentYear() + 1);
        }
    }

    private Date getRunDateForYear(int year) {
        TabService tabService = getService(TabService.class);
        // Walks forward from the date sliceToDate gives for the year and index 2. It adds 30 days
        // and adjusts for holidays, adds another 30 days and adjusts, then moves one more day and
        // adjusts. Each step starts from the adjusted date produced by the step before it.
        Date date = DateUtil.sliceToDate(year, 2);
        date = DateUtil.addDays2(date, 30);
        date = tabService.calculateDateRegardHolidays(date, 0);
        date = DateUtil.addDays2(date, 30);
        date = tabService.calculateDateRegardHolidays(date, 0);
        date = DateUtil.getNextDayDate(date);
        date = tabService.calculateDateRegardHolidays(date, 0);
        // The configured shift, in milliseconds, is added after the last holiday adjustment and is
        // not itself adjusted. setTime changes the date object in place.
        Long tmp = date.getTime() + getTimeShift();
        date.setTime(tmp);
        return date;
    }

    @Timeout
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public void timeout(Timer timer) {

        LOGGER.info("Timeout: " + timer.getInfo());
        // A REGULAR firing schedules next year's run before doing any work, so a failing handler
        // cannot break the yearly chain. A ONCE firing does not reschedule. Any info value other
        // than ONCE_TIMER_INFO is treated as regular.
        boolean isOnceTimer = timer.getInfo().equals(ONCE_TIMER_INFO);
        if (!isOnceTimer) {
            createRegularTimer(getRunDateForYear(DateUtil.getCurrentYear() + 1));
        }

        LOGGER.info("Valid date");
        // Exceptions from the handler are logged and swallowed, so none propagate out of the
        // timeout callback to the container.
        try {
            handleTimeout();
        } catch (Exception e) {
            LOGGER.error("Exception occurred while executing handler", e);
        }
    }

    private void handleTimeout() {
        LoginerService loginerService = getService(LoginerService.class);
        try {
            // execute runs under the identity logged in with getLogin(). The Subject that login
            // returns is passed back to setSubject in the finally block, even when execute throws.
            // A login failure is rethrown unchecked, and timeout then logs it.
            Subject subject = loginerService.login(getLogin());
            try {
                vatDeregLackExceedingTimer.execute();
            } finally {
                loginerService.setSubject(subject);
            }
        } catch (GeneralSecurityException e) {
            LOGGER.error("Ann error occurred during timer authorization.", e);
            throw new RuntimeException(e);
        }
    }


    private long getTimeShift() {
        Long timeShift = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.VAT_DEREG_LACK_EXCEEDING_TIMER_SHIFT);
        // A missing shift parameter means no offset.
        return timeShift != null ? timeShift : 0;
    }

    @Override
    @TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
    public void execute() {
        LOGGER.info("Start to search taxpayers for processing.");

        Long unregYear = getConfigParameterAsLong(ServerConfiguration.ServerConfigurationParameter.VAT_DEREG_LACK_EXCEEDING_TIMER_UNREG_YEAR);
        // With the parameter set to Y, year becomes Y+1 and deregYear becomes Y. Without it,
        // deregYear is the year before the current one.
        int year = unregYear == null ? DateUtil.getCurrentYear() : unregYear.intValue() + 1;

        int deregYear = year - 1;

        // The interval runs from sliceToDate(deregYear, 0) to one millisecond before
        // sliceToDate(deregYear + 1, 0). This keeps the end bound inside deregYear, both for the
        // inclusive REG_DATE comparison and for the rate lookup.
        DateInterval deregInterval = new DateInterval(
                DateUtil.sliceToDate(deregYear, 0),
                DateUtils.addMilliseconds(DateUtil.sliceToDate(deregYear + 1, 0), -1));
        // The threshold is the coefficient times the monthly rate in effect on the interval's last
        // millisecond. For example, a coefficient of 30 and a rate of 2000 give 60000, and payers
        // whose summed TURNOVER is at most 60000 are selected.
        int sum = getSumForYearEndDate(deregInterval.getEndDate());

        List<BigDecimal> taxPayers = findTaxPayers(deregYear, sum, deregInterval);
        // create decision to unregister for all these taxpayers

        if (taxPayers != null && !taxPayers.isEmpty()) {
            LOGGER.info("Amount of taxpayers for processing is: {}", taxPayers.size());
            int unregistred = createDecisionToWithdraw(taxPayers, deregYear);
            LOGGER.info("Amount of taxpayers processed: {}", unregistred);
        } else {
            LOGGER.info("Nothing to process.");
        }

        // Old index rows are purged in a separate transaction after processing, whether or not any
        // payers were found.
        vatDeregLackExceedingTimer.deleteOldIndex();
    }

    private int getSumForYearEndDate(Date date) {
        GuidesService guidesService = getService(GuidesService.class);
        Integer mrp = guidesService.getMonthlyCalculationRateForDate(date);
        Integer coeff = guidesService.getTurnoverMinMRPCoeffForDate(date);
        return coeff * mrp;
    }

    /**
     * Upsert keyed on year and taxpayer. It records the database's current time as DEREG_DATE,
     * overwriting the value if a row already exists. The selection query's NOT EXISTS check on
     * this table is what keeps a logged payer from being selected again for the same year.
     */
    private static final String CREATE_OR_UPDATE_LOG_SQL = "merge into SONO#LOG.DEREG_LACK_EXCEEDING_TIMER_LOG l " +
            "using (select :year as PERIOD_YEAR, :tpId as TP_ID, SYSDATE as DEREG_DATE from dual) t " +
            "on (l.PERIOD_YEAR = t.PERIOD_YEAR and l.TP_ID = t.TP_ID) " +
            "when matched then " +
            "  update set l.DEREG_DATE = t.DEREG_DATE " +
            "when not matched then " +
            " insert (PERIOD_YEAR, TP_ID, DEREG_DATE) " +
            "  values (t.PERIOD_YEAR, t.TP_ID, t.DEREG_DATE) ";

    private void createOrUpdateLog(int year, long tpId) {
        Query query = getOrCreateContext().getEntityManager().createNativeQuery(CREATE_OR_UPDATE_LOG_SQL);
        query.setParameter("year", year);
        query.setParameter("tpId", tpId);
        query.executeUpdate();
    }

    /**
     * Deletes index rows from two or more years before the current one. With current year Y, rows
     * with REPORT_YEAR Y-2 and older are removed, while Y-1 and Y remain.
     */
    private static final String DELETE_OLD_INDEX = "delete from SONO#REG.DEREG_LACK_EXCEEDING_INDEX idx where idx.REPORT_YEAR <= :year";

    /**
     * Selects payers that meet all of these: index rows for the year point to documents with an
     * accepted status and DOC_FILLING_STATUS 2; the VAT registration has no dismissal date and a
     * registration date inside the interval; and there is no log row for the year. HAVING then
     * keeps only payers whose summed TURNOVER is at or below :sum.
     */
    private static final String FIND_TAX_PAYERS_FOR_DEREG_SQL =
            "select i.TP_ID from " +
                    "   SONO#REG.DEREG_LACK_EXCEEDING_INDEX i " +
                    "  join VAT_REGISTRATION vr on vr.TP_ID = i.TP_ID " +
                    "  join DOCUMENT d on d.id = i.DOC_ID " +
                    "where " +
                    "   vr.DISMISSAL_DATE is null " +
                    "   and vr.REG_DATE >= :deregDateStart " +
                    "  and vr.REG_DATE <= :deregDateEnd " +
                    "  and i.REPORT_YEAR = :year " +
                    "  and d.DOC_STATUS_ID in (:docStatuses) " +
                    "  and d.DOC_FILLING_STATUS = 2 " +
                    "  and not exists ( " +
                    "    select 1 from SONO#LOG.DEREG_LACK_EXCEEDING_TIMER_LOG l where l.PERIOD_YEAR = :year and l.TP_ID = i.TP_ID " +
                    "  ) " +
                    "group by i.TP_ID " +
                    "having sum(i.TURNOVER) <= :sum";

    private List<BigDecimal> findTaxPayers(int year, int sum, DateInterval deregInterval) {
        Query query = getOrCreateContext().getEntityManager().createNativeQuery(FIND_TAX_PAYERS_FOR_DEREG_SQL);
        query.setParameter("year", year);
        query.setParameter("sum", sum);
        query.setParameter("docStatuses", getAcceptedDocStatuses());
        query.setParameter("deregDateStart", deregInterval.getStartDate());
        query.setParameter("deregDateEnd", deregInterval.getEndDate());
        // Ids come back as BigDecimal, which callers convert with longValue.
        return query.getResultList();
    }

    private List<Long> getAcceptedDocStatuses() {
        // Copies the shared status list before adding ACCEPTED, so the constant list itself is
        // never modified.
        List<Long> acceptedDocStatuses = new ArrayList<Long>(DocumentStatusUtil.PROCESSING_STATUS_VALUES_WHEN_ACCEPT_STATUS_IS_ACCEPT);
        acceptedDocStatuses.add(DocStatusEnum.ACCEPTED.getStatusId());
        return acceptedDocStatuses;
    }

    private int createDecisionToWithdraw(List<BigDecimal> taxPayers, int deregYear) {
        LOGGER.debug("Start to create decisions to withdraw for taxpayers.");

        int result = 0;

        // Each payer is handled on its own: a failure is logged with the payer id and the loop
        // moves on to the next one.
        for (BigDecimal taxPayerId : taxPayers) {
            try {
                VatRegistrationService vatRegistrationService = getService(VatRegistrationService.class);
                Boolean lastVatRegMandatoryInYear = vatRegistrationService.isLastVatRegMandatoryInYear(taxPayerId.longValue(),
                        deregYear);

                // Only payers whose last VAT registration in the year is mandatory are processed;
                // a null answer is treated like false. The call goes through the bean reference,
                // so each decision commits in a separate REQUIRES_NEW transaction and one failure
                // does not roll back the others.
                if (Boolean.TRUE.equals(lastVatRegMandatoryInYear)) {
                    boolean unregistred = vatDeregLackExceedingTimer.createDecisionToWithdraw(taxPayerId.longValue(),deregYear);
                    if (unregistred) {
                        ++result;
                    }
                }
            } catch (BusinessException e) {
                LOGGER.error("Failed to create decision for payer with id {}", e, taxPayerId);
            } catch (Exception ex) {
                LOGGER.error("Failed to create decision for payer with id {}", ex, taxPayerId);
            }

        }

        LOGGER.debug("Finish create decisions to withdraw for taxpayers.");
        return result;
    }

    @Override
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public boolean createDecisionToWithdraw(long tpId, int year) throws BusinessException {
        TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
        TaxPayer taxPayer = taxPayerRegistryService.findTaxPayerById(tpId);
        // A null result from the facade means no decision was created. The log row is written only
        // for a created decision, so payers without one remain eligible on the next run for that
        // year.
        boolean created =  unregDecisionDataFacade.createDecisionToWithdraw(new DeregLackExceedingRequest(taxPayer)) != null;
        if (created) {
            createOrUpdateLog(year, tpId);
        }
        return created;
    }

    @Override
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public void deleteOldIndex() {
        Query query = getOrCreateContext().getEntityManager().createNativeQuery(DELETE_OLD_INDEX);
        query.setParameter("year", DateUtil.getCurrentYear() - 2);
        query.executeUpdate();
    }
}
