/*
 * Validates the suspension period entered in an incoming 001 form, as one step of a processing
 * chain. execute loads the form data and picks one of three cases (A, B or C) from the fields that
 * are filled. The matching validator checks the start date against the post date or today, then
 * checks for overlap with accepted documents of code "001.00" and with the payer's active
 * SuspensionDecision records. Cases A and B also check that the summed suspension time stays under
 * a 3- or 5-year limit. Each call adds at most one error message to the outcome, keyed by a form
 * field name, because every failing step returns or is the last step.
 */
package com.epam.sono.business.server.impl.fno.check.relation.fno001;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoDataLight;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.fno.check.relation.fno001.Fno001CheckRelatedDecisions;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.SuspensionDocumentData;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.Fno001ValidateKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class Fno001CheckRelatedDecisionsImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno001CheckRelatedDecisions<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(Fno001CheckRelatedDecisionsImpl.class);

    /**
     * Message texts are resolved once from the bundle when the class loads and are reused as error
     * texts for every document.
     */
    private static final String INVALID_DATE_A = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.INVALID_DATE_A);
    private static final String INVALID_DATE_B = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.INVALID_DATE_B);
    private static final String OVERFLOW_PERIOD_5YEARS = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.OVERFLOW_PERIOD_5YEARS);
    private static final String OVERFLOW_PERIOD_3YEARS_213 = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.OVERFLOW_PERIOD_3YEARS_213);
    private static final String OVERFLOW_PERIOD_3YEARS = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.OVERFLOW_PERIOD_3YEARS);

    public static final String CURRENT_Af = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.CURRENT_Af);
    public static final String CURRENT_At = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.CURRENT_At);
    public static final String CURRENT_Bf = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.CURRENT_Bf);
    public static final String CURRENT_Bt = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.CURRENT_Bt);
    public static final String CURRENT_C = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.CURRENT_C);

    public static final String POSTDATE_Af = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.POSTDATE_Af);
    public static final String POSTDATE_Bf = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.POSTDATE_Bf);
    public static final String POSTDATE_C = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.POSTDATE_C);

    public static final String INTERSECTING_APPLICATIONS = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.INTERSECTING_APPLICATIONS);
    private static final String INVALID_SUSPENSION_CLAUSE = CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.INVALID_SUSPENSION_CLAUSE);

    /**
     * Result codes of the two date-interval checks. Negative values are failures. SUCCESS_1 means
     * a decision with the same suspension clause was found to continue from (B) or prolong (C).
     * SUCCESS_0 means no such match was found.
     */
    private static final int ERROR_ILLEGAL_SUSPENSION_CLAUSE = -3;
    private static final int ERROR_OVERFLOW_PERIOD = -2;
    private static final int ERROR = -1;
    private static final int SUCCESS_0 = 0;
    private static final int SUCCESS_1 = 1;


    /**
     * Cutoff date. For ST_74_3YEARS forms, decisions whose document was accepted before it, or
     * that have no document, are kept out of the 74 total (cases A and B).
     */
    private static final Date START_COUNT_74_YEARS_DATE = DateUtil.sliceToDate(2015, Calendar.JANUARY);

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        // documentData wraps the income and reads its fields through FnoDataService; every later
        // step reads the form only through it.
        SuspensionDocumentData documentData = new SuspensionDocumentData(income, getService(FnoDataService.class), LOGGER);
        // With no form data, the problem is only logged and no check error is added, so this step
        // does not fail the document.
        if (documentData.getData() == null) {
            LOGGER.error("Incoming Fno is empty!", income.toString());
            return;
        }
        // The order sets precedence: a form with both A and B fully filled is validated only as A,
        // and C is tried only when neither A nor B is complete.
        if (documentData.isAFullyFilled()) {
            validatePeriodA(documentData, outcome);
        } else if (documentData.isBFullyFilled()) {
            validatePeriodB(documentData, outcome);
        } else if (!StringUtil.isEmptyString(documentData.getFromC())) {
            validatePeriodC(documentData, outcome);
        } else {
            // When no case applies, the error is reported on the A start field with
            // INVALID_DATE_A.
            LOGGER.debug("FNO001 no one check case (A, B, C) is occurred!");
            outcome.addCheckErrorMessage("from_tax_period_A", INVALID_DATE_A);
        }
    }

    private void validatePeriodA(SuspensionDocumentData documentData, CheckFnoOutcome outcome) {
        final Date incomeStartDate = getParsedDate(documentData.getFromA());
        final Date currentDate = DateUtil.getAstanaCurrentDate();
        final Date postDate = getParsedDate(documentData.getPostDate());

        // The reference day is the post date when present, otherwise today. The start must fall on
        // or after that day, for example a post date of the 10th with a start on the 9th gives
        // POSTDATE_Af.
        if (postDate != null) {
            if (!currentCheck(postDate, incomeStartDate)) {
                outcome.addCheckErrorMessage("from_tax_period_A", POSTDATE_Af);
                return;
            }
        } else {
            if (!currentCheck(currentDate, incomeStartDate)) {
                outcome.addCheckErrorMessage("from_tax_period_A", CURRENT_Af);
                return;
            }
        }

        // The end date is always compared with today, even when a post date exists.
        final Date incomeEndDate = getParsedDate(documentData.getToA());

        if (!currentCheck(currentDate, incomeEndDate)) {
            outcome.addCheckErrorMessage("to_tax_period_A", CURRENT_At);
            LOGGER.debug("incomeEndDate.after(to_tax_period_A)");
            return;
        }
        final DateInterval incomeDateInterval = new DateInterval(incomeStartDate, incomeEndDate);
        // Any strict overlap with the A period of an already accepted 001.00 document rejects the
        // form before suspension decisions are queried.
        final int checkAcceptedDoc = checkAcceptedDocDateInterval(incomeDateInterval, documentData);

        if (checkAcceptedDoc == ERROR) {
            LOGGER.debug("FNO001 checkAcceptedDocDateInterval case 'A': Doc intersects an accepted another one!");
            outcome.addCheckErrorMessage("from_tax_period_A", INTERSECTING_APPLICATIONS);
            return;
        }

        final int checkSuspensionDecision = checkSuspensionDecisionDateInterval(getSuspensionDecisions(documentData), incomeDateInterval, 'A', documentData);

        if (checkSuspensionDecision == ERROR) {
            outcome.addCheckErrorMessage("from_tax_period_A", INTERSECTING_APPLICATIONS);
            LOGGER.debug("FNO001 checkSuspensionDecisionDateInterval case 'A': Intersection tax period!");
            return;
        }
        // Overflow does not return, but it is the last step, so the form still gets at most one
        // message.
        if (checkSuspensionDecision == ERROR_OVERFLOW_PERIOD) {
            outcome.addCheckErrorMessage("from_tax_period_A", getOverflowPeriodErrorMsg(documentData));
            LOGGER.debug("FNO001 checkSuspensionDecisionDateInterval case 'A': Period is overflow!");
        }
    }


    /**
     * Returns the payer's active decisions (status TRUE). When a last registration date is known,
     * only decisions starting strictly after it are kept, so decisions from an earlier
     * registration are ignored.
     */
    private List<SuspensionDecision> getSuspensionDecisions(SuspensionDocumentData documentData) {

        final Date taxPayerLastRegistrationDate = getTaxPayerLastRegistrationDate(documentData.getPayerRNN());
        final Criteria criteria = getSession().createCriteria(SuspensionDecision.class);
        criteria.add(Restrictions.eq("npRnn", documentData.getPayerRNN()));
        criteria.add(Restrictions.eq("status", Boolean.TRUE));
        if (taxPayerLastRegistrationDate != null) {
            criteria.add(Restrictions.gt("periodStartDate", taxPayerLastRegistrationDate));
        }
        return criteria.list();
    }

    private Date getTaxPayerLastRegistrationDate(final String rnn) {

        // getSingleResult requires exactly one TaxPayer for the rnn; JPA throws when there is none
        // or more than one. The finder's date may be null, which leaves the query unbounded.
        Query query = getEntityManager().createNamedQuery("TaxPayer.findTaxPayerByrnn").setParameter("rnn", rnn);
        TaxPayer taxPayer = (TaxPayer) query.getSingleResult();
        LatestRegistrationFinder latestRegistrationFinder = new LatestRegistrationFinder(taxPayer.getInisRegistrations(), taxPayer);
        return latestRegistrationFinder.findLatestRegistrationDate();
    }

    /**
     * getReference gives a status reference without loading the row. The query then returns ids of
     * documents with code "001.00" in ACCEPTED status for this rnn.
     */
    private List<Long> getRelatedAcceptedDocIdList(final String rnn) {
        final List<TabDocStatus> statuses = new ArrayList<TabDocStatus>();
        statuses.add(getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.ACCEPTED.getStatusId()));
        return getEntityManager()
                .createNamedQuery("Document.findDocumentsByStatusCodesAndRnn")
                .setParameter("code", "001.00")
                .setParameter("rnn", rnn)
                .setParameter("statuses", statuses).getResultList();
    }

    /**
     * Same order as case A, but overlap errors use INVALID_DATE_B. Case B also fails when no
     * decision adjoins the new start, or when the adjoining one has a different suspension clause.
     */
    private void validatePeriodB(final SuspensionDocumentData documentData, final CheckFnoOutcome outcome) {
        final Date incomeStartDate = getParsedDate(documentData.getFromB());
        final Date currentDate = DateUtil.getAstanaCurrentDate();
        final Date postDate = getParsedDate(documentData.getPostDate());

        if (postDate != null) {
            if (!currentCheck(postDate, incomeStartDate)) {
                outcome.addCheckErrorMessage("from_tax_period_B", POSTDATE_Bf);
                return;
            }
        } else {
            if (!currentCheck(currentDate, incomeStartDate)) {
                outcome.addCheckErrorMessage("from_tax_period_B", CURRENT_Bf);
                return;
            }
        }

        final Date incomeEndDate = getParsedDate(documentData.getToB());
        if (!currentCheck(currentDate, incomeEndDate)) {
            outcome.addCheckErrorMessage("to_tax_period_B", CURRENT_Bt);
            LOGGER.debug("incomeEndDate.after(to_tax_period_B)");
            return;
        }
        final DateInterval incomeDateInterval = new DateInterval(incomeStartDate, incomeEndDate);
        final int checkAcceptedDocs = checkAcceptedDocDateInterval(incomeDateInterval, documentData);
        if (checkAcceptedDocs == ERROR) {
            LOGGER.debug("FNO001 checkAcceptedDocDateInterval case 'B': Doc intersects an accepted another one!");
            outcome.addCheckErrorMessage("from_tax_period_B", INVALID_DATE_B);
            return;
        }

        // The decisions are held in a variable because the list is tested again after the interval
        // check.
        final List<SuspensionDecision> suspensionDecisions = getSuspensionDecisions(documentData);
        final int checkSuspensionDecision = checkSuspensionDecisionDateInterval(suspensionDecisions, incomeDateInterval, 'B', documentData);
        if (checkSuspensionDecision == ERROR) {
            outcome.addCheckErrorMessage("from_tax_period_B", INVALID_DATE_B);
            LOGGER.debug("FNO001 checkSuspensionDecisionDateInterval case 'B': Intersection tax period!");
            return;
        }
        if (checkSuspensionDecision == ERROR_OVERFLOW_PERIOD) {
            outcome.addCheckErrorMessage("from_tax_period_B", getOverflowPeriodErrorMsg(documentData));
            LOGGER.debug("FNO001 checkSuspensionDecisionDateInterval case 'B': Period is overflow!");
            return;
        }

        // Reported when an adjoining decision exists but none of them matches the form's
        // suspension clause.
        if (checkSuspensionDecision == ERROR_ILLEGAL_SUSPENSION_CLAUSE) {
            outcome.addCheckErrorMessage("from_tax_period_B", INVALID_SUSPENSION_CLAUSE);
            LOGGER.debug("FNO001 checkSuspensionDecisionDateInterval case 'B': suspension clause inconsistency!");
            return;
        }


        if (checkSuspensionDecision != SUCCESS_1 && !suspensionDecisions.isEmpty()) {
            outcome.addCheckErrorMessage("from_tax_period_B", INVALID_DATE_B);
            LOGGER.debug("!isPeriodStartDateValid");
        }
    }

    /**
     * Case C checks only the start date. It passes only when the interval check returns SUCCESS_1,
     * meaning a same-clause decision exists that this start prolongs. Every other result gives
     * INVALID_DATE_A on the C start field.
     */
    private void validatePeriodC(final SuspensionDocumentData documentData, final CheckFnoOutcome outcome) {
        final Date incomeStartDate = getParsedDate(documentData.getFromC());
        final Date currentDate = DateUtil.getAstanaCurrentDate();
        final Date postDate = getParsedDate(documentData.getPostDate());

        if (postDate != null) {
            if (!currentCheck(postDate, incomeStartDate)) {
                outcome.addCheckErrorMessage("from_tax_period_C", POSTDATE_C);
                return;
            }
        } else {
            if (!currentCheck(currentDate, incomeStartDate)) {
                outcome.addCheckErrorMessage("from_tax_period_C", CURRENT_C);
                return;
            }
        }

        // The end is null because case C has no end field. The interval check always returns
        // before the total-length step for 'C', so this open interval is never summed.
        final DateInterval incomeDateInterval = new DateInterval(incomeStartDate, null);
        final int checkSuspensionDecision = checkSuspensionDecisionDateInterval(getSuspensionDecisions(documentData), incomeDateInterval, 'C', documentData);

        if (checkSuspensionDecision == SUCCESS_1) {
            return;
        }
        LOGGER.debug("FNO001 checkSuspensionDecisionDateInterval case 'C': No FNO001 for prolong!");
        outcome.addCheckErrorMessage("from_tax_period_C", INVALID_DATE_A);
    }

    /**
     * Compares the incoming interval with each accepted document's from/to A fields, skipping
     * documents where either field is empty. It returns ERROR on the first strict intersection; B
     * fields of accepted documents are not read.
     */
    private int checkAcceptedDocDateInterval(final DateInterval incomeDateInterval, final SuspensionDocumentData documentData) {
        final List<Long> relatedAcceptedDocs = getRelatedAcceptedDocIdList(documentData.getPayerRNN());
        if (relatedAcceptedDocs == null || relatedAcceptedDocs.isEmpty()) {
            return SUCCESS_0;
        }
        final List<FnoDataLight> fnoDataLights = getService(FnoDataService.class).findFnoDataLightByDocIdList(relatedAcceptedDocs);

        for (FnoDataLight fno : fnoDataLights) {
            final String relatedStart = getField("from_tax_period_A", fno);
            final String relatedEnd = getField("to_tax_period_A", fno);
            if (!StringUtil.isEmptyString(relatedStart) && !StringUtil.isEmptyString(relatedEnd)) {
                final DateInterval relatedDateInterval = new DateInterval(getParsedDate(relatedStart), getParsedDate(relatedEnd));
                if (incomeDateInterval.hasStrictIntersection(relatedDateInterval)) {
                    return ERROR;
                }
            }
        }
        return SUCCESS_0;
    }


    /**
     * Walks the decisions once and handles them by case. In A, any strict overlap is an error. In
     * B, the new start must adjoin a decision's end. In C, the start must fall inside a decision
     * that it extends. Decision intervals are collected per clause, and for A and B the new
     * interval is added to the list for the form's clause and the summed length is checked against
     * the limit.
     */
    private int checkSuspensionDecisionDateInterval(final List<SuspensionDecision> suspensionDecisionList,
                                                    final DateInterval incomeDateInterval, final char periodType, SuspensionDocumentData documentData) {
        // Only case B sets result to SUCCESS_1; case C returns SUCCESS_1 directly from the loop.
        int result = SUCCESS_0;
        // The time of day is stripped so that the equality tests in case B compare whole days.
        final Date incomeStartDate = DateUtil.getDateOnly(incomeDateInterval.getStartDate());

        // Decisions with clause "st_73" go to the 73 list. Every other clause value, "st_74"
        // included, goes to the 74 list.
        List<DateInterval> totalIntervalFor73St = new ArrayList<DateInterval>(suspensionDecisionList.size());
        List<DateInterval> totalIntervalFor74St = new ArrayList<DateInterval>(suspensionDecisionList.size());
        boolean is74StartedBefore2015 = false;
        boolean isSuspensionFound = false;

        for (SuspensionDecision suspensionDecision : suspensionDecisionList) {

            DocumentLight suspensionDocument = null;
            // The decision's document is loaded only for ST_74_3YEARS forms that have a document
            // id. Otherwise it stays null, which case A treats as excluded and case B treats as
            // included.
            if (documentData.isST_74_3YEARS() && suspensionDecision.getFnoDocId() != null) {
                suspensionDocument = getEntityManager().find(DocumentLight.class, suspensionDecision.getFnoDocId());
            }

            final Date relatedStartDate = suspensionDecision.getPeriodStartDate();
            final Date relatedEndDate = getEndPeriodDate(suspensionDecision);
            final Date relatedEndDateWithoutTime = DateUtil.getDateOnly(relatedEndDate);

            DateInterval relatedDateInterval = null;
            switch (periodType) {
                case 'A':
                    relatedDateInterval = new DateInterval(relatedStartDate, relatedEndDate);
                    if (incomeDateInterval.hasStrictIntersection(relatedDateInterval)) {
                        return ERROR;
                    }

                    // For ST_74_3YEARS forms, a decision without a document, or accepted before
                    // the cutoff, is still checked for overlap above but is left out of the
                    // totals.
                    if (documentData.isST_74_3YEARS() && (suspensionDocument == null || START_COUNT_74_YEARS_DATE.compareTo(suspensionDocument.getAcceptDate()) > 0)) {
                        continue;
                    }

                    (isSt73Decision(suspensionDecision) ? totalIntervalFor73St : totalIntervalFor74St)
                            .add(new DateInterval(relatedStartDate, relatedEndDate));
                    break;
                case 'B':
                    // The decision's interval is trimmed by one day at its end, so a B period may
                    // begin on the decision's last day. This case uses hasIntersection, where case
                    // A uses hasStrictIntersection.
                    relatedDateInterval = new DateInterval(relatedStartDate, DateUtil.getPreviousDayDate(relatedEndDate));

                    if (incomeDateInterval.hasIntersection(relatedDateInterval)) {
                        return ERROR;
                    }
                    // Example: a decision ending on the 31st adjoins a B start on the 31st or on
                    // the 1st of the next month. Any other start leaves isSuspensionFound
                    // unchanged.
                    if (incomeStartDate.equals(relatedEndDateWithoutTime) ||
                            incomeStartDate.equals(DateUtil.getNextDayDate(relatedEndDateWithoutTime))) {
                        isSuspensionFound = true;

                        if (isSuspensionClauseSame(documentData, suspensionDecision)) {
                            result = SUCCESS_1;
                        }

                        // When an adjoining ST_74 decision predates the cutoff, the 74 list is
                        // replaced by that decision alone. The flag then stops this decision and
                        // every later one in the loop from being added at the next step; entries
                        // already in the 73 list are kept.
                        if (documentData.isST_74_3YEARS() && (suspensionDocument == null || START_COUNT_74_YEARS_DATE.compareTo(suspensionDocument.getAcceptDate()) > 0)) {
                            is74StartedBefore2015 = true;
                            totalIntervalFor74St = new ArrayList<DateInterval>();
                            totalIntervalFor74St.add(new DateInterval(relatedStartDate, relatedEndDate));
                        }
                    }

                    if (!is74StartedBefore2015 && (suspensionDocument == null || START_COUNT_74_YEARS_DATE.compareTo(suspensionDocument.getAcceptDate()) <= 0)) {
                        (isSt73Decision(suspensionDecision) ? totalIntervalFor73St : totalIntervalFor74St)
                                .add(new DateInterval(relatedStartDate, relatedEndDate));
                    }
                    break;
                case 'C':
                    // The decision's interval is extended one day past its end, so a C start on
                    // the day after the decision ends can still match. The start must also be
                    // strictly after the decision's start.
                    relatedDateInterval = new DateInterval(relatedStartDate, DateUtil.getNextDayDate(relatedEndDate));
                    if (relatedDateInterval.isDateInInterval(incomeDateInterval.getStartDate())) {
                        if (incomeDateInterval.getStartDate().after(relatedStartDate)) {
                            isSuspensionFound = true;

                            if ((isSuspensionClauseSame(documentData, suspensionDecision))) {
                                return SUCCESS_1;
                            }
                        }
                    }
                    break;
            }
        }

        LOGGER.debug("checkSuspensionDecisionDateInterval result: " + result + " for periodType: " + periodType);
        // Case C is always an error at this point, because a match returns SUCCESS_1 inside the
        // loop. Case B is an error when no same-clause decision adjoined the start.
        // isSuspensionFound separates "nothing adjoining" (ERROR) from "adjoining, wrong clause"
        // (ERROR_ILLEGAL_SUSPENSION_CLAUSE).
        boolean isError = ('C' == periodType || (result == SUCCESS_0 && 'B' == periodType));
        if (isError && !isSuspensionFound) {
            return ERROR;
        }
        if (isError && isSuspensionFound) {
            return ERROR_ILLEGAL_SUSPENSION_CLAUSE;
        }

        (documentData.isST_73_5YEARS() ? totalIntervalFor73St : totalIntervalFor74St).add(incomeDateInterval.clone());

        // When neither clause flag is set, isPeriodExceedLimit returns false, so overflow is never
        // reported for such forms.
        if (isTotalPeriodExceedLimit((documentData.isST_73_5YEARS() ? totalIntervalFor73St : totalIntervalFor74St), documentData)) {
            return ERROR_OVERFLOW_PERIOD;
        }
        return result;
    }

    /**
     * True only when the form's flag and the decision's clause string agree: ST_73_5YEARS with
     * "st_73", or ST_74_3YEARS with "st_74".
     */
    private boolean isSuspensionClauseSame(SuspensionDocumentData documentData, SuspensionDecision suspensionDecision) {
        return (documentData.isST_73_5YEARS() && isSt73Decision(suspensionDecision)
                || (documentData.isST_74_3YEARS() && isSt74Decision(suspensionDecision)));
    }

    private boolean isSt73Decision(SuspensionDecision suspensionDecision) {
        return "st_73".equals(suspensionDecision.getSuspensionClause());
    }

    private boolean isSt74Decision(SuspensionDecision suspensionDecision) {
        return "st_74".equals(suspensionDecision.getSuspensionClause());
    }

    /**
     * For ST_73 the limit message depends on whether DocumentService.isExistsInDics finds the rnn.
     * The empty string is returned only when neither flag is set, a case in which overflow is
     * never reported.
     */
    private String getOverflowPeriodErrorMsg(SuspensionDocumentData documentData) {
        if (documentData.isST_73_5YEARS()) {
            return (is5YearKeepForSt73(documentData.getPayerRNN()) ? OVERFLOW_PERIOD_5YEARS : OVERFLOW_PERIOD_3YEARS_213);
        }
        if (documentData.isST_74_3YEARS()) {
            return OVERFLOW_PERIOD_3YEARS;
        }
        return "";
    }

    /**
     * The limit is 5 or 3 years for ST_73 forms, depending on isExistsInDics, and 3 years for
     * ST_74 forms. Forms with neither flag never exceed.
     */
    private boolean isPeriodExceedLimit(final DateInterval period, SuspensionDocumentData documentData) {
        if (documentData.isST_73_5YEARS()) {
            return isPeriodExceed5Years(period, is5YearKeepForSt73(documentData.getPayerRNN()));
        }
        if (documentData.isST_74_3YEARS()) {
            return isPeriodExceed3Years(period);
        }
        return false;
    }

    /**
     * Sums the collected intervals into a single day count and builds one interval of that length
     * starting at the earliest start, which is then checked against the limit.
     */
    private boolean isTotalPeriodExceedLimit(List<DateInterval> periodList, SuspensionDocumentData documentData) {
        if (periodList.isEmpty()) {
            return false;
        }

        // Sorts the caller's list in place, using DateInterval's own ordering, so that prevEndDate
        // refers to the preceding interval.
        Collections.sort(periodList);

        long days = 0l;
        Date prevEndDate = null;

        for (DateInterval period : periodList) {
            days += DateUtil.getCountDays(period.getStartDate(), period.getEndDate());
            // Each interval adds one day on top of getCountDays, except when it starts on exactly
            // the same Date the previous one ended. Example: two non-adjoining intervals with
            // counts d1 and d2 give d1+1+d2+1, and adjoining ones give d1+1+d2.
            if (prevEndDate == null || !prevEndDate.equals(period.getStartDate())) {
                days += 1l;
            }
            prevEndDate = period.getEndDate();
        }

        // A new Date is built because addDays is called for its effect on endDate; its return
        // value is not used, and the copy keeps the first interval's start unchanged.
        Date endDate = new Date(periodList.get(0).getStartDate().getTime());
        DateUtil.addDays(endDate, days);
        DateInterval totalPeriod = new DateInterval(periodList.get(0).getStartDate(), endDate);
        return isPeriodExceedLimit(totalPeriod, documentData);
    }

    /**
     * Both dates are cut to the start of their day, so only calendar days are compared. For
     * example, a reference at 14:00 and a start at 00:00 on the same day compare as equal and
     * pass.
     */
    private boolean currentCheck(final Date currentDate, final Date incomeStartDate) {
        LOGGER.debug("currentDate " + DateUtil.formatDate(currentDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES_hh_MM_SS_COLONS));
        LOGGER.debug("incomeStartDate " + DateUtil.formatDate(incomeStartDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES_hh_MM_SS_COLONS));

        final Date current = DateUtil.sliceToStartDate(currentDate);
        final Date income = DateUtil.sliceToStartDate(incomeStartDate);

        return income.after(current) || income.equals(current);
    }

    private boolean is5YearKeepForSt73(String rnn) {
        return getService(DocumentService.class).isExistsInDics(rnn);
    }

    private boolean isPeriodExceed5Years(final DateInterval interval, final boolean is5YearKeep) {
        return isPeriodExceedYears(interval, (is5YearKeep ? 5 : 3));
    }

    private boolean isPeriodExceed3Years(final DateInterval interval) {
        return isPeriodExceedYears(interval, 3);
    }

    /**
     * Calendar.add moves the start forward by whole years. The check fails only when the end is
     * strictly later than that point, so an end exactly N years after the start still passes.
     */
    private boolean isPeriodExceedYears(final DateInterval interval, final int years) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(interval.getStartDate());
        cal.add(Calendar.YEAR, years);

        return interval.getEndDate().compareTo(cal.getTime()) > 0;
    }

    /**
     * The end date is chosen in priority order: the day before the resumption start, then the
     * prolongation end, then the planned period end.
     */
    private Date getEndPeriodDate(SuspensionDecision suspensionDecision) {
        Date relatedEndDate;

        if (suspensionDecision.getResumptionStartDateWithoutTime() != null) {
            relatedEndDate = DateUtil.getPreviousDayDate(suspensionDecision.getResumptionStartDateWithoutTime());
        } else if (suspensionDecision.getProlongationEndDate() != null) {
            relatedEndDate = suspensionDecision.getProlongationEndDate();
        } else {
            relatedEndDate = suspensionDecision.getPeriodEndDate();
        }
        return relatedEndDate;
    }

    private String getField(final String fieldName, final FnoDataLight data) {
        return FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, fieldName));
    }

    /**
     * Parses form date fields written in the DD_MM_YYYY_DOTS format.
     */
    private Date getParsedDate(String date) {
        return DateUtil.parseDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
    }
}
