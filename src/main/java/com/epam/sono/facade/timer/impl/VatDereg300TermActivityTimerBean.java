/*
 * Schedules and runs a quarterly EJB timer job that finds open VAT registrations whose activity
 * index shows no activity in the two preceding quarters, and creates a decision to withdraw for
 * each one. startTimer reads the server configuration to create one REGULAR timer at the end of
 * the current or next quarter plus a configured shift, and optionally a ONCE timer at a configured
 * moment. Each REGULAR firing schedules the next one. On timeout the bean logs in through
 * LoginerService and calls execute through its own injected proxy. execute queries candidates with
 * native SQL, creates each decision in a separate transaction, and writes a log row that keeps
 * that payer out of later searches for the same run period. It then purges old index rows.
 */
package com.epam.sono.facade.timer.impl;

import com.epam.sono.business.common.util.DocumentStatusUtil;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.security.auth.LoginerService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration.ServerConfigurationParameter;
import com.epam.sono.business.server.util.form.model.TermActivityRequest;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.DateUtil.DateFormatEnum;
import com.epam.sono.business.util.TaxPeriodUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.ejb.api.local.UnregDecisionDataFacadeLocal;
import com.epam.sono.facade.timer.api.local.VatDereg300TermActivityTimer;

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

@Stateless
public class VatDereg300TermActivityTimerBean extends AbstractTimerBean implements VatDereg300TermActivityTimer {

    private static final String TIMER_ID = "VAT_DEREG_300_TERM_ACTIVITY_TIMER";
    private static final String REGULAR_TIMER_INFO = TIMER_ID + "_REGULAR";
    private static final String ONCE_TIMER_INFO = TIMER_ID + "_ONCE";
    /**
     * Used to cancel both kinds of timer in one call, when the timer is switched off or stopped.
     */
    private static final Set<String> ALL_TIMERS = new HashSet<>(Arrays.asList(REGULAR_TIMER_INFO, ONCE_TIMER_INFO));

    private static final com.epam.sono.business.util.logging.Logger LOGGER = com.epam.sono.business.util.logging.Logger.getLogger(VatDereg300TermActivityTimerBean.class);

    @Override
    protected String getTimerId() {
        return TIMER_ID;
    }

    /**
     * Runs only when called, and schedules again from the current configuration. When the timer is
     * disabled, it cancels every REGULAR and ONCE timer instead, and the method returns the
     * enabled flag.
     */
    public boolean startTimer() {
        boolean timerEnabled = isTimerEnabled(ServerConfigurationParameter.VAT_DEREG_300_TERM_ACTIVITY_TIMER_IS_SWITCHED_ON);
        LOGGER.info("Timer enabled: " + timerEnabled);
        if (timerEnabled) {
            // Existing ONCE timers are cancelled first, so calling startTimer again does not leave
            // duplicates next to the one recreated below.
            int i = cancelTimerByInfo(ONCE_TIMER_INFO);
            LOGGER.info("Canceled ONCE timers count: " + i);
            createRegularTimer(getFirstDate());
            // A ONCE moment that is missing, cannot be parsed to a date, or is not in the future
            // creates no timer.
            Date time = DateUtil.parseDate(getConfigParameterAsString(ServerConfigurationParameter.VAT_DEREG_300_TERM_ACTIVITY_TIMER_ONCE), DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
            if (time != null && time.after(new Date())) {
                createOnceTimer(time);
            }
        } else {
            int i = cancelTimerByInfo(ALL_TIMERS);
            LOGGER.info("Canceled timers count: " + i);
        }
        return timerEnabled;
    }

    @Override
    public boolean stopTimer() {
        int i = cancelTimerByInfo(ALL_TIMERS);
        LOGGER.info("Canceled REGULAR and ONCE timers count: " + i);
        // Returns true only if at least one timer was actually cancelled.
        return i > 0;
    }

    /**
     * Cancels REGULAR timers matched by info before creating the new one, so the quarterly chain
     * is meant to hold a single pending timer.
     */
    private void createRegularTimer(Date time) {
        int i = cancelTimerByInfo(REGULAR_TIMER_INFO);
        LOGGER.info("Canceled REGULAR timers count: " + i);
        sessionContext.getTimerService().createTimer(time, REGULAR_TIMER_INFO);
        LOGGER.info("Created REGULAR timer at " + time);
    }

    private void createOnceTimer(Date time) {
        sessionContext.getTimerService().createTimer(time, ONCE_TIMER_INFO);
        LOGGER.info("Created ONCE timer at " + time);
    }

    /**
     * Example: if this quarter's run moment is 30 seconds away or already past, the next quarter's
     * run moment is returned instead.
     */
    private Date getFirstDate() {
        Date runDate = getThisQuarterRunDate();
        Date currentDate = new Date();
        // the run date must be at least one minute ahead
        if (runDate.getTime() > currentDate.getTime() + 60000L) {
            return runDate;
        }
        return getNextQuarterRunDate();
    }

    private Date getThisQuarterRunDate() {
        DateInterval previousQuarter = TaxPeriodUtil.getCurrentQuarter();
        return setTimeShift(previousQuarter.getEndDate());
    }

    private Date getNextQuarterRunDate() {
        DateInterval currentQuarter = TaxPeriodUtil.getNextQuarter();
        return setTimeShift(currentQuarter.getEndDate());
    }

    /**
     * The shift is added in milliseconds to midnight of the quarter's end date. With no shift
     * configured, the run is at 00:00 of the quarter's last day.
     */
    private Date setTimeShift(Date quarterEndDate) {
        Date runDate =  DateUtil.getDateOnly(quarterEndDate);
        runDate.setTime(runDate.getTime() + getTimeShift());
        return runDate;
    }

    /**
     * Runs without a container transaction. Per-payer work opens its own transactions through the
     * proxy calls.
     */
    @Timeout
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void timeout(Timer timer) {
        LOGGER.info("Timeout: " + timer.getInfo());
        boolean isOnceTimer = timer.getInfo().equals(ONCE_TIMER_INFO);
        // A REGULAR timer schedules the next quarter's run before doing any work, so a failing run
        // cannot break the chain. A ONCE timer is not rescheduled.
        if (!isOnceTimer) {
            createRegularTimer(getNextQuarterRunDate());
        }
        // Every exception from the run is caught and logged, so the timeout itself always
        // completes.
        try {
            handleTimeout();
        }
        catch (Exception e) {
            LOGGER.error("Exception occurred while executing handler", e);
        }
        LOGGER.info("Timer " + timer.getInfo() + " finished");
    }

    private void handleTimeout() {
        LoginerService loginerService = getService(LoginerService.class);
        try {
            // The Subject returned by login is handed to setSubject in the finally block, so this
            // happens even when execute throws.
            Subject subject = loginerService.login(getLogin());
            try {
                this.vatDereg300TermActivityTimer.execute();
            } finally {
                loginerService.setSubject(subject);
            }
        } catch (GeneralSecurityException e) {
            LOGGER.error("Ann error occurred during timer authorization.", e);
            throw new RuntimeException(e);
        }
    }

    private long getTimeShift() {
        Long timeShift = getConfigParameterAsLong(ServerConfigurationParameter.VAT_DEREG_300_TERM_ACTIVITY_TIMER_SHIFT);
        return (timeShift != null) ? timeShift : 0;
    }

    /**
     * Injected reference to this bean's own business interface. Calling execute,
     * createDecisionToWithdraw and deleteOldIndex through it, rather than through this, lets their
     * transaction attributes take effect.
     */
    @EJB
    VatDereg300TermActivityTimer vatDereg300TermActivityTimer;

    @EJB
    UnregDecisionDataFacadeLocal unregDecisionDataFacade;

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void execute() {
        LOGGER.debug("Start to search taxpayers for processing.");
        Long customRunYear = getConfigParameterAsLong(ServerConfigurationParameter.VAT_DEREG_300_TERM_ACTIVITY_TIMER_RUN_YEAR);
        Long customRunQuarter = getConfigParameterAsLong(ServerConfigurationParameter.VAT_DEREG_TERM_ACTIVITY_TIMER_RUN_QUARTER);
        // Quarters are handled as zero-based (0 to 3): the number is wrapped below zero and passed
        // to getInterval as quarter + 1. Configured year and quarter override the current ones, so
        // a past run can be repeated.
        int quarter0 = customRunQuarter == null ? DateUtil.getQuarter(new Date()) : customRunQuarter.intValue();
        int year0 = customRunYear == null ? DateUtil.getCurrentYear() : customRunYear.intValue();
        // The two quarters checked are the ones before the run quarter. Example: run quarter 0 of
        // year Y gives quarter1 = -2 and quarter2 = -1. These wrap to quarter1 = 2 and quarter2 =
        // 3, both in year Y-1.
        int quarter1 = quarter0 - 2;
        int quarter2 = quarter0 - 1;
        int year1 = year0;
        int year2 = year0;
        if (quarter1 < 0) {
            quarter1 += 4;
            year1--;
        }
        if (quarter2 < 0) {
            quarter2 += 4;
            year2--;
        }
        // Period ids are (quarter + 1) * 4. In the example above, period0 = 4, period1 = 12 and
        // period2 = 16.
        int period0 = (quarter0 + 1) * 4;
        int period1 = (quarter1 + 1) * 4;
        int period2 = (quarter2 + 1) * 4;
        DateInterval interval1 = TaxPeriodUtil.getInterval(year1, quarter1 + 1);
        DateInterval interval2 = TaxPeriodUtil.getInterval(year2, quarter2 + 1);
        // Only the start of this span is used: a payer must have registered on or before the first
        // day of the older checked quarter.
        DateInterval deregInterval = new DateInterval(interval1.getStartDate(), interval2.getEndDate());

        List<BigDecimal> taxPayers = findTaxPayers(year0, period0, year1, period1, year2, period2, deregInterval.getStartDate());
        if (taxPayers == null || taxPayers.isEmpty()) {
            LOGGER.info("Nothing to process.");
        }
        else {
            LOGGER.info("Amount of taxpayers for processing is: {}", taxPayers.size());
            int processed = createDecisionToWithdraw(taxPayers, period0, year0);
            LOGGER.info("Amount of taxpayers processed: {}", processed);
        }

        // удаляем старый индекс
        this.vatDereg300TermActivityTimer.deleteOldIndex();
    }

    /**
     * Upserts one log row per run period, year and payer, stamped with the database SYSDATE. A
     * second decision for the same key only refreshes DEREG_DATE.
     */
    private final static String CREATE_OR_UPDATE_LOG_SQL =
            "merge into SONO#LOG.DEREG_TERM_ACTIVITY_TIMER_LOG l " +
            "using (select :periodId as PERIOD_ID, :year as PERIOD_YEAR, :tpId as TP_ID, SYSDATE as DEREG_DATE from dual) t " +
            "on (l.PERIOD_ID = t.PERIOD_ID and l.PERIOD_YEAR = t.PERIOD_YEAR and l.TP_ID = t.TP_ID) " +
            "when matched then " +
            "  update set l.DEREG_DATE = t.DEREG_DATE " +
            "when not matched then " +
            " insert (PERIOD_ID, PERIOD_YEAR, TP_ID, DEREG_DATE) " +
            "  values (t.PERIOD_ID, t.PERIOD_YEAR, t.TP_ID, t.DEREG_DATE) ";

    private void createOrUpdateLog(int periodId, int year, long tpId) {
        Query query = getOrCreateContext().getEntityManager().createNativeQuery(CREATE_OR_UPDATE_LOG_SQL);
        query.setParameter("periodId", periodId).setParameter("year", year).setParameter("tpId", tpId);
        query.executeUpdate();
    }

    /**
     * The first part keeps payers with no dismissal date, registered by the span start, and having
     * index rows for both checked periods. Their documents must be in the search statuses with
     * DOC_FILLING_STATUS = 2, and no log row may exist for the run period. Grouping keeps only
     * payers whose HAS_ACTIVITY is 0 on every matching row. The minus part removes any payer with
     * a liquidation-type document, by main or extra type, in either checked period.
     */
    private final static String FIND_TAX_PAYERS_FOR_DEREG_SQL =
            "select vr.TP_ID from "
            + "  VAT_REGISTRATION vr "
            + "  join SONO#REG.DEREG_TERM_ACTIVITY_INDEX i1 on i1.TP_ID = vr.TP_ID "
            + "  join SONO#REG.DEREG_TERM_ACTIVITY_INDEX i2 on i2.TP_ID = vr.TP_ID "
            + "  join DOCUMENT d1 on d1.id = i1.DOC_ID "
            + "  join DOCUMENT d2 on d2.id = i2.DOC_ID "
            + "where "
            + "  vr.DISMISSAL_DATE is null "
            + "  and vr.REG_DATE <= :deregPeriodStart "
            + "  and i1.PERIOD_ID = :period1 and i1.REPORT_YEAR = :year1 "
            + "and i2.PERIOD_ID = :period2 and i2.REPORT_YEAR = :year2 "
            + "  and d1.DOC_STATUS_ID in (:docStatuses) "
            + "  and d1.DOC_FILLING_STATUS = 2 "
            + "  and d2.DOC_STATUS_ID in (:docStatuses) "
            + "  and d2.DOC_FILLING_STATUS = 2 "
            + "  and not exists ( "
            + "    select 1 from SONO#LOG.DEREG_TERM_ACTIVITY_TIMER_LOG l where l.PERIOD_ID = :period0 and l.PERIOD_YEAR = :year0 and l.TP_ID = vr.TP_ID "
            + "  ) "
            + "group by vr.TP_ID "
            + "having max(i1.HAS_ACTIVITY) = 0 and max(i2.HAS_ACTIVITY) = 0 "
            + "minus "
            + "select i.tp_id from "
            + "  SONO#REG.DEREG_TERM_ACTIVITY_INDEX i "
            + "where "
            + "  (i.PERIOD_ID = :period1 and i.REPORT_YEAR = :year1 or i.PERIOD_ID = :period2 and i.REPORT_YEAR = :year2) "
            + "  and exists( "
            + "    select 1 from "
            + "      document d "
            + "      join DOCUMENT_TYPES dt on dt.DOC_ID = d.ID "
            + "    where "
            + "      d.id = i.doc_id "
            + "      and d.DOC_STATUS_ID in (:docStatuses) "
            + "      and (d.TYPE_ID = :liquidTypeId or dt.TYPE_ID = :liquidTypeId) "
            + "  )";

    /**
     * The native query returns the TP_ID column as BigDecimal values, so the caller converts them
     * to long.
     */
    private List<BigDecimal> findTaxPayers(int year0, int period0, int year1, int period1, int year2, int period2, Date deregPeriodStart) {
        Query query = getOrCreateContext().getEntityManager().createNativeQuery(FIND_TAX_PAYERS_FOR_DEREG_SQL);
        query.setParameter("year0", year0).setParameter("year1", year1).setParameter("year2", year2).setParameter("period0", period0)
             .setParameter("period1", period1).setParameter("period2", period2)
             .setParameter("docStatuses", getSearchDocStatuses()).setParameter("deregPeriodStart", deregPeriodStart)
             .setParameter("liquidTypeId", DeclarationTypeEnum.LIQUIDATION.getTypeId());
        return query.getResultList();
    }

    /**
     * Each payer is processed in its own REQUIRES_NEW call through the proxy. A failure is logged
     * and the loop moves on, leaving earlier payers committed. Only calls that report a created
     * decision are counted.
     */
    private int createDecisionToWithdraw(List<BigDecimal> taxPayers, int runPeriodId, int runYear) {
        LOGGER.debug("Start to create decisions to withdraw for taxpayers.");
        int processed = 0;
        for (BigDecimal taxPayerId : taxPayers) {
            try {
                long tpId = taxPayerId.longValue();
                boolean created = this.vatDereg300TermActivityTimer.createDecisionToWithdraw(tpId, runPeriodId, runYear);
                if (created) {
                    processed++;
                }
            }
            catch (BusinessException e) {
                LOGGER.error("Failed to create decision for payer with id {}", e, taxPayerId);
            }
            catch (Exception e) {
                LOGGER.error("Failed to create decision for payer with id {}", e, taxPayerId);
            }
        }
        LOGGER.debug("Finish create decisions to withdraw for taxpayers.");
        return processed;
    }

    /**
     * A null result from the facade means no decision was created; then nothing is logged, and the
     * payer can be found again in a later run of the same period.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public boolean createDecisionToWithdraw(long tpId, int runPeriodId, int runYear) throws BusinessException {
        TaxPayer taxPayer = getService(TaxPayerRegistryService.class).findTaxPayerById(tpId);
        boolean created = this.unregDecisionDataFacade.createDecisionToWithdraw(new TermActivityRequest(taxPayer)) != null;
        if (created) {
            // The log row is written in this same new transaction, and it is what the search's not
            // exists clause checks.
            createOrUpdateLog(runPeriodId, runYear, tpId);
        }
        return created;
    }

    /**
     * Runs at the end of every execute, even when no payers were found. It deletes all index rows
     * with a report year of two or more years before the current one. Example: in year Y it
     * removes Y-2 and earlier, but keeps Y-1, which the first-quarter run reads.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void deleteOldIndex() {
        String sql = "delete from SONO#REG.DEREG_TERM_ACTIVITY_INDEX where REPORT_YEAR <= :year";
        Query query = getOrCreateContext().getEntityManager().createNativeQuery(sql);
        query.setParameter("year", DateUtil.getCurrentYear() - 2);
        query.executeUpdate();
    }

    private List<Long> getSearchDocStatuses() {
        // The shared status list is copied, so adding ACCEPTED does not change it.
        List<Long> res = new ArrayList<>(DocumentStatusUtil.PROCESSING_STATUS_VALUES_WHEN_ACCEPT_STATUS_IS_ACCEPT);
        res.add(DocStatusEnum.ACCEPTED.getStatusId());
        return res;
    }

}
