/*
 * Runs cameral checks of one Fno302 repayment claim against the Fno300 and Fno307 documents that
 * share its rnn, adding numbered errors to a caller-owned set. checkCameralControl stores the
 * document and the error set, then init reads the 302 header into instance fields: the period, the
 * rnn, the claimed sum and the reason flags. Four checks then run in a fixed order, querying
 * DocumentService and FnoDataService for the month-aligned period. checkRepaymentSum leaves
 * repaymentSumForm300 for checkRepaymentSumFno300 to read, so those two must keep this order. All
 * per-call state lives in instance fields, so concurrent calls on one instance would overwrite
 * each other.
 */
package com.epam.sono.business.server.impl.fno.handler.checker;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.FnoDataUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.fno.handler.checker.Fno302CameralControlChecker;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.handler.consts.Fno302FieldConst;
import com.epam.sono.business.server.impl.fno.handler.enums.CameralControlFnoType;
import com.epam.sono.business.server.impl.fno.handler.util.NotificationErrorUtil;
import com.epam.sono.business.server.impl.fno.handler.util.SequencialDateIntervalComparator;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.RelativeDateDistance;
import com.epam.sono.business.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Checker of Fno302 field values.
 * <p>
 * Makes cameral checks for 302 fno against the Fno300 and Fno307 documents of the same taxpayer
 * and adds the found errors to the given error set.
 *
 * @see FnoData
 * @see NdsReturnError
 */
public class Fno302CameralControlCheckerImpl extends AbstractService implements Fno302CameralControlChecker {

    /**
     * Number of months after the tax period that checkFnoExistance also searches for Fno300 and
     * Fno307 documents, through DateUtil.getNextMonthsInterval.
     */
    private static final int NEXT_PERIOD_MONTHS_COUNT = 3;
    private static final Logger LOG = Logger.getLogger(Fno302CameralControlCheckerImpl.class);
    private static final String LOG_MODULE = "Fno302 CameralCheck: ";
    /**
     * Positions in each Object[] row returned by findFieldDataInPeriod: index 1 holds the field
     * value and index 2 the field name; other positions are not read here.
     */
    private static final int FIND_FIELD_DATA_DATA_IDX = 1;
    private static final int FIND_FIELD_DATA_NAME_IDX = 2;
    /**
     * Revision passed to every document and field query for its form code.
     */
    private static final int FNO307_REVISION = 7;
    private static final int FNO300_REVISION = 7;
    /**
     * Matched by position to Fno302FieldConst.CAUSE_POSTFIXS in checkRepaymentReason, whose loop
     * runs over CAUSE_POSTFIXS.length, so this array must be at least that long and kept in the
     * same order.
     */
    private static final String[] FNO300_REPAYMENT_REASON_FIELDS = new String[]{
            "field_300_02_011",
            "field_300_02_012",
            "field_300_02_013",
            "field_300_02_014",
            "field_300_02_015",
            "field_300_02_016",
            "field_300_02_017",
            "field_300_02_018"
    };
    /**
     * Summed over all Fno300 documents of the period by findFieldSumInPeriod; compared against
     * bringSum and against the permitted VAT field.
     */
    private static final String FNO300_REPAYMENT_SUM_FIELD_NAME = "field_300_00_027";
    private static final String FNO300_PERMITTED_VAT_SUM_FIELD_NAME = "field_300_02_020";

    private FnoDataService getFnoDataService() {
        return getService(FnoDataService.class);
    }

    private DocumentService getDocumentService() {
        return getService(DocumentService.class);
    }

    /**
     * Supplied by the caller on each checkCameralControl call; every check adds its errors here
     * and nothing is removed.
     */
    private Set<NdsReturnError> errors;
    private FnoData fnoData; //Fno302 to check for errors
    private String rnn;
    /**
     * Parsed in init from page_302_00_01.s_10; checkRepaymentSum compares it with the Fno300
     * repayment sum.
     */
    private BigDecimal bringSum; //repayment sum claimed in Fno302
    /**
     * Built in init from the 302 start date passed through sliceToMonth and the end date passed
     * through sliceToLastDayOfMonth; every lookup in this class uses this interval rather than the
     * raw 302 dates.
     */
    private DateInterval taxPeriod;
    private DateInterval taxPeriodBy302Fno;
    /**
     * Set by checkRepaymentSum and read by checkRepaymentSumFno300, which may replace null with
     * zero.
     */
    private BigDecimal repaymentSumForm300;
    /**
     * One flag per CAUSE_POSTFIXS entry, in the same order as FNO300_REPAYMENT_REASON_FIELDS.
     */
    private boolean[] reasons;
    private Long fnoId;

    /**
     * Setter for FnoData field
     *
     * @param fnoData Fno302
     */
    public void setFnoData(FnoData fnoData) {
        this.fnoData = fnoData;
    }


    /**
     * Getter for bring sum field
     *
     * @return Fno302 field 002 value
     */
    public BigDecimal getFullRepaymentSum() {
        return bringSum;
    }


    /**
     * Setter for errors field
     *
     * @param errors set of errors to notify
     */
    public void setErrors(Set<NdsReturnError> errors) {
        this.errors = errors;
    }

    /**
     * Each call reinitialises all state from the given document, so the setters and init must run
     * before any check.
     */
    @Override
    public void checkCameralControl(FnoData fnoData, Set<NdsReturnError> errors) {
        // The fields are set first because init validates them and throws NullPointerException if
        // either is null.
        setFnoData(fnoData);
        setErrors(errors);
        init();
        checkFnoExistance();
        checkRepaymentReason();
        checkRepaymentSum();
        checkRepaymentSumFno300(); //if repayment sums in fnos differs - add error
    }

    private void init() {
        // A null error set fails here, before any database query is made.
        if (errors == null) {
            String errorString = "errors field is null. Must be set before use";
            LOG.error(LOG_MODULE + errorString);
            throw new NullPointerException(errorString);
        }

        if (fnoData == null) {
            String errorString = "fnoData field is null. Must be set before use";
            LOG.error(LOG_MODULE + errorString);
            throw new NullPointerException(errorString);
        }
        // Reads every header value of the 302 at once; the later get calls return null for fields
        // that are absent.
        List<String> fieldsNames = Fno302FieldConst.getFieldsNames();
        Map<String, String> fieldsValues = FnoDataHelper.getFieldsValues(fnoData, fieldsNames);

        // Time parts are dropped so that the interval compares whole days.
        Date startDate = DateUtil.getDateOnly(DateFormat.parse(fieldsValues.get("page_302_00_01.from_tax_period")));
        Date endDate = DateUtil.getDateOnly(DateFormat.parse(fieldsValues.get("page_302_00_01.to_tax_period")));
        taxPeriodBy302Fno = new DateInterval(startDate, endDate);
        taxPeriod = new DateInterval(DateUtil.sliceToMonth(startDate), DateUtil.sliceToLastDayOfMonth(endDate));
        rnn = fieldsValues.get("page_302_00_01.rnn");
        // A missing s_10 value makes the BigDecimal constructor throw NullPointerException, and a
        // non-numeric one NumberFormatException, so init aborts before any check runs.
        bringSum = new BigDecimal(fieldsValues.get("page_302_00_01.s_10"));
        // A new array on each call resets all flags; a reason stays false when its field is absent
        // or is not the text "true" in any letter case.
        reasons = new boolean[Fno302FieldConst.CAUSE_POSTFIXS.length];
        for (int i = 0; i < Fno302FieldConst.CAUSE_POSTFIXS.length; ++i) {
            String data = fieldsValues.get("page_302_00_01.s_5_" + Fno302FieldConst.CAUSE_POSTFIXS[i]);
            if (data != null) {
                if (Boolean.parseBoolean(data)) {
                    reasons[i] = true;
                }
            }
        }
        fnoId = fnoData.getId();
    }

    /**
     * Check fno302 requests
     * 1) Fno300, Fno307 with tax period from 302 Fno
     * 2) Fno300, Fno307 within the three months that follow the tax period from 302 Fno
     * <p>
     * For each missing month an error is added.
     */
    private void checkFnoExistance() {
        String fno307code = FnoCodeEnum.INVOICES.getCode();
        String fno300code = FnoCodeEnum.VAT_DECLARATION_300.getCode();

        // Looks for documents of the current rnn whose period falls in the month-aligned tax
        // period, one list per form code.
        List<Document> fno307DocList = getDocumentService().findDocumentInPeriod(taxPeriod, rnn, fno307code, FNO307_REVISION);
        List<Document> fno300DocList = getDocumentService().findDocumentInPeriod(taxPeriod, rnn, fno300code, FNO300_REVISION);

        boolean result = checkMonths(fno307DocList, taxPeriod, CameralControlFnoType.FNO_307);
        // The non-short-circuit |= still runs the Fno300 check when the Fno307 check already
        // failed, so errors for both form types are added.
        result |= checkMonths(fno300DocList, taxPeriod, CameralControlFnoType.FNO_300);

        //Add next three months
        DateInterval nextTaxPeriod = DateUtil.getNextMonthsInterval(taxPeriod.getEndDate(), NEXT_PERIOD_MONTHS_COUNT);
        fno307DocList = getDocumentService().findDocumentInPeriod(nextTaxPeriod, rnn, fno307code, FNO307_REVISION);
        fno300DocList = getDocumentService().findDocumentInPeriod(nextTaxPeriod, rnn, fno300code, FNO300_REVISION);

        result |= checkMonths(fno307DocList, nextTaxPeriod, CameralControlFnoType.FNO_307);
        result |= checkMonths(fno300DocList, nextTaxPeriod, CameralControlFnoType.FNO_300);

        // The combined result only chooses the log message; the errors were already added by
        // checkMonths.
        if (result) {
            LOG.info(LOG_MODULE + "Fno existance check failed");
        } else {
            LOG.info(LOG_MODULE + "Fno existance check passed");
        }
    }


    /**
     * Ищет поля 300 02 011 - 300 02 018
     * Проверяет выставлены ли соответствующие причины в 302; при первом несоответствии добавляет ошибку
     */
    private void checkRepaymentReason() {
        // Returns rows from every Fno300 of the period for the eight reason fields; several
        // declarations may give several rows per field.
        List<Object[]> result = getFnoDataService().findFieldDataInPeriod(taxPeriod, rnn, FnoCodeEnum.VAT_DECLARATION_300.getCode(), FNO300_REVISION, FNO300_REPAYMENT_REASON_FIELDS);

        if (result == null || result.isEmpty()) {
            LOG.info(LOG_MODULE + "Repayment check reason failed because of no fno 300 found. No notifications added.");
            return;
        }

        // Values are summed per field name: for example, two declarations with 100 and 50 in
        // field_300_02_012 give 150.
        Map<String, BigDecimal> reasonAmounts = new HashMap<>(); //key - field name, value - summed amount of the field
        for (Object[] objs : result) {
            // Rows with no value or no name are skipped and so count as absent.
            if (objs[FIND_FIELD_DATA_DATA_IDX] == null || objs[FIND_FIELD_DATA_NAME_IDX] == null)
                continue;
            String name = objs[FIND_FIELD_DATA_NAME_IDX].toString();
            BigDecimal data;
            try {
                data = new BigDecimal(objs[FIND_FIELD_DATA_DATA_IDX].toString());
            } catch (NumberFormatException nfe) {
                LOG.info(LOG_MODULE + "cant convert field(name=" + name + ", data=" + objs[FIND_FIELD_DATA_DATA_IDX].toString() + ") to BigDecimal");
                // An unparsable value counts as zero, so on its own it cannot satisfy a reason
                // that the 302 claims.
                data = BigDecimal.ZERO;
            }

            if (reasonAmounts.containsKey(name)) {
                BigDecimal prevResult = reasonAmounts.get(name);
                reasonAmounts.put(name, prevResult.add(data));
            } else {
                reasonAmounts.put(name, data);
            }
        }

        String passResult = "passed";
        for (int i = 0; i < Fno302FieldConst.CAUSE_POSTFIXS.length; ++i) {
            BigDecimal repAmount = reasonAmounts.get(FNO300_REPAYMENT_REASON_FIELDS[i]);
            // A reason matches when both sides agree. A claimed reason needs a positive summed
            // amount, and an unclaimed one needs the amount to be absent, zero or negative. For
            // example, unclaimed with an amount of 10 is a mismatch, and so is claimed with an
            // amount of 0.
            boolean reasonsEmpty = !reasons[i] && (repAmount == null || repAmount.compareTo(BigDecimal.ZERO) <= 0);
            boolean reasonsEqual = reasons[i] && repAmount != null && repAmount.compareTo(BigDecimal.ZERO) > 0;
            if (!reasonsEmpty && !reasonsEqual) {
                LOG.info(LOG_MODULE + "Repayment reason '" + FNO300_REPAYMENT_REASON_FIELDS[i] + "' is unequal");
                passResult = "failed";
                // The break means at most one error 47 is added, however many reasons mismatch.
                NotificationErrorUtil.addFno302Error(errors, 47);
                break;
            }
        }

        LOG.info(LOG_MODULE + "Repayment reason check " + passResult);

    }


    /**
     * 302:00:002 should be less or equal 300:00:027
     * will add error if 300:00:027 < 302:00:002
     * will throw exception if 302:00:002 is not specified
     */
    private void checkRepaymentSum() {
        if (bringSum == null) {
            String errorText = LOG_MODULE + "repayment sum (field 302.00.002) is not specified.";
            LOG.error(errorText);
            throw new NullPointerException(errorText);
        }
        // Sums field_300_00_027 across all Fno300 documents of the period; null is handled below
        // as no Fno300 found.
        repaymentSumForm300 = getFnoDataService().findFieldSumInPeriod(taxPeriod, rnn, FnoCodeEnum.VAT_DECLARATION_300.getCode(), FNO300_REVISION, FNO300_REPAYMENT_SUM_FIELD_NAME);

        if (repaymentSumForm300 == null) {
            LOG.info(LOG_MODULE + "No repayment sum in fno 300 found. No notifications added.");
        } else {
            // Equality passes. For example, a 300 sum of 500 against a claim of 500 passes, while
            // a claim of 501 adds error 45.
            if (repaymentSumForm300.compareTo(bringSum) >= 0)
                LOG.info(LOG_MODULE + "Repayment Sum Check passed (300.00.027 >= 302.00.002)");
            else {
                LOG.info(LOG_MODULE + "Repayment Sum Check failed (300.00.027 < 302.00.002), where 300.00.027=" + repaymentSumForm300 + ", 302.00.002=" + bringSum);
                NotificationErrorUtil.addFno302Error(errors, 45);
            }
        }
    }

    /**
     * validates: 300.00.027=300.02.020. Sum that has benefit to repayment. if not -> add error.
     * A missing field counts as 0; if both fields are missing no error is added
     */
    private void checkRepaymentSumFno300() {
        //Ищем поле 300 02 020
        BigDecimal permittedOffsettableVAT = getFnoDataService().findFieldSumInPeriod(taxPeriod, rnn, FnoCodeEnum.VAT_DECLARATION_300.getCode(), FNO300_REVISION, FNO300_PERMITTED_VAT_SUM_FIELD_NAME);

        // With neither field found there is nothing to compare, so no error 46 is added.
        if (permittedOffsettableVAT == null && repaymentSumForm300 == null) {
            LOG.info("permittedOffsettableVAT == null and repaymentSumForm300 == null. Means that 300.00.027=300.02.020. Check passed");
            return;
        }

        // A single missing side counts as zero. For example, 300.00.027=200 with no 300.02.020
        // compares 0 with 200 and adds error 46.
        if (permittedOffsettableVAT == null) {
            permittedOffsettableVAT = BigDecimal.ZERO;
        }
        if (repaymentSumForm300 == null) {
            repaymentSumForm300 = BigDecimal.ZERO;
        }

        // compareTo ignores scale, so 100.0 and 100.00 are treated as equal.
        if (permittedOffsettableVAT.compareTo(repaymentSumForm300) == 0) {
            LOG.info(LOG_MODULE + "Repayment sum and permitted sum equality check passed (300.00.027 = 300.02.020)");
        } else {
            NotificationErrorUtil.addFno302Error(errors, 46);
            LOG.info(LOG_MODULE + "Repayment sum (" + repaymentSumForm300 + ") and permitted sum (" + permittedOffsettableVAT + ") equality check failed (300.00.027 <> 300.02.020)");
        }
    }

    /**
     * Common method for Fno300 and Fno307.
     * <p>
     * Calculates the tax period of each document, finds the "missed" intervals of the given
     * tax period and adds an error for each month that has no declaration.
     *
     * @param docs      documents found for the tax period
     * @param taxPeriod tax period, for which each document should be founded
     * @param fnoType   2 values are allowed: 307 and 300
     * @return true if at least one error was added, false otherwise
     */
    private boolean checkMonths(List<Document> docs, DateInterval taxPeriod, CameralControlFnoType fnoType) {
        LOG.debug(LOG_MODULE + "Checking " + fnoType.getCode() + " declaration existance for period " + taxPeriod);

        // The TreeSet orders the periods with SequencialDateIntervalComparator and keeps only one
        // of any periods that the comparator treats as equal, so a period declared twice is
        // counted once.
        Set<DateInterval> presentPeriods = getTaxPeriodsFromFnoData(docs); //ASC ordered (Oldier->newer)
        List<RelativeDateDistance> intervals = new ArrayList<>();
        // Works on a clone because the start date is moved forward below; this keeps the caller's
        // interval unchanged for later queries.
        DateInterval chTaxPeriod = taxPeriod.clone();
        DateInterval dateInt = null;
        // Walks the present periods in order. Each one records the gap from the current start to
        // the day before that period begins, then moves the start past the period's end. For
        // present periods P1 and P2 this gives the gap before P1 and the gap between P1 and P2.
        for (DateInterval presentPeriod : presentPeriods) {
            dateInt = presentPeriod;
            intervals.add(new RelativeDateDistance(DateUtil.getDistance(dateInt.getStartDate(), chTaxPeriod.getStartDate()), DateUtil.getPreviousDayDate(dateInt.getStartDate())));
            chTaxPeriod.setStartDate(DateUtil.getNextMonthFirstDayDate(dateInt.getEndDate()));
        }

        // With no documents the whole interval becomes one missing gap.
        if (presentPeriods.isEmpty()) { //no documents - the whole period is missing
            intervals.add(new RelativeDateDistance(DateUtil.getDistance(chTaxPeriod.getEndDate(), chTaxPeriod.getStartDate()), chTaxPeriod.getEndDate()));
        } else {
            // After the loop dateInt holds the last period in set order; the tail gap runs from
            // its end to the end of the checked interval.
            intervals.add(new RelativeDateDistance(DateUtil.getDistance(chTaxPeriod.getEndDate(), dateInt.getEndDate()), chTaxPeriod.getEndDate()));
        }
        // Drops gaps of one day or less, such as those between periods that directly follow each
        // other, so they produce no month errors.
        removeSmallIntervals(intervals);
        List<Date> noDeclMonths = getNoDeclMonths(intervals);

        // Adds one error per listed month; the logging below does not change the result.
        boolean result = addNoDeclMonthErrors(noDeclMonths, fnoType);
        if (LOG.isInfoEnabled()) {
            LOG.info(LOG_MODULE + "Checking fno " + fnoType.getCode() + ". Next periods have no declaration:");
            Integer i = 0;
            for (RelativeDateDistance relDD : intervals) {
                LOG.info(LOG_MODULE + ++i + " Period=" + relDD);
            }

            LOG.info(LOG_MODULE + "Checking fno " + fnoType.getCode() + ". Next months have no declaration:");
            StringBuilder sb = new StringBuilder();
            Iterator<Date> iter = noDeclMonths.iterator();
            while (iter.hasNext()) {
                sb.append(DateUtil.formatDate(iter.next(), DateUtil.DateFormatEnum.MM_YYYY));
                if (iter.hasNext()) {
                    sb.append(", ");
                }
            }
            String months = sb.toString();
            if (!StringUtil.isEmptyString(months)) {
                LOG.info(LOG_MODULE + months);
            }
        }
        return result;
    }

    /**
     * Method add to Fno302 errors based on list of dates.
     *
     * @param dateList date list with months that have no declaration
     * @return true if at least one error added, false otherwise
     */
    private boolean addNoDeclMonthErrors(List<Date> dateList, CameralControlFnoType fnoType) {
        // Only FNO_300 (43) and FNO_307 (44) are mapped; any other type would leave -1 as the
        // error number.
        int noticeType = -1;
        if (fnoType.compareTo(CameralControlFnoType.FNO_300) == 0) {
            noticeType = 43;
        }
        if (fnoType.compareTo(CameralControlFnoType.FNO_307) == 0) {
            noticeType = 44;
        }
        boolean result = false;
        for (Date date : dateList) {
            // Each error carries the month and year of the missing declaration, so each month gets
            // its own entry.
            NotificationErrorUtil.addFno302Error(errors, noticeType, DateUtil.getMonth(date), DateUtil.getYear(date));
            result = true;
        }
        return result;
    }

    /**
     * Method for getting the months of the date intervals.
     *
     * @param intervals list of interval
     * @return list of months from the intervals
     */
    private List<Date> getNoDeclMonths(List<RelativeDateDistance> intervals) {
        List<Date> noDeclMonthNames = new ArrayList<>();
        for (RelativeDateDistance dateDistance : intervals) {
            // Collects the months each remaining gap spans, in gap order.
            List<Date> names = dateDistance.getMonths();
            noDeclMonthNames.addAll(names);
        }
        return noDeclMonthNames;
    }

    /**
     * Method for removing intervals with a days count of 1 or less.
     *
     * @param intervals intervals to filter
     */
    private void removeSmallIntervals(List<RelativeDateDistance> intervals) {
        Iterator<RelativeDateDistance> iter = intervals.iterator();
        while (iter.hasNext()) {
            RelativeDateDistance dateDist = iter.next();
            // A gap with a day count of 0 or 1 is removed in place through the iterator, which
            // avoids ConcurrentModificationException.
            int daysCount = dateDist.getDistance().getDaysCount();
            if (daysCount <= 1) {
                LOG.debug(LOG_MODULE + "Interval with date distance " + daysCount + " days will be removed");
                iter.remove();
            }
        }
    }

    /**
     * Converts each document to its tax period with FnoDataUtil.getTaxPeriod and returns them
     * ordered and without repeats, as checkMonths expects.
     */
    private Set<DateInterval> getTaxPeriodsFromFnoData(List<Document> docs) {
        LOG.debug(LOG_MODULE + "Getting tax period from fnos");
        Set<DateInterval> presentPeriods = new TreeSet<>(new SequencialDateIntervalComparator());
        DateInterval dateInterval;
        for (Document doc : docs) {
            try {
                dateInterval = FnoDataUtil.getTaxPeriod(doc);
                presentPeriods.add(dateInterval);
            } catch (NullPointerException npe) {
                LOG.error(LOG_MODULE + "One of Document params is null." + npe.getMessage());
                throw npe;
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug(LOG_MODULE + "Tax period for Document(id=" + doc.getId() + ", regNum=" + doc.getRegisterNumber() + ") is " + dateInterval);
            }
        }
        return presentPeriods;
    }
}
