/*
 * Validates one submitted FNO 001 form as a step of a processing chain, adding error messages to
 * the outcome keyed by form field name. It reads the taxpayer identifiers, the article 213/214
 * flags and up to three date groups (A and B with a start and an end, C with a start only).
 * Identifier and group-layout checks run first and most of them stop the method at the first
 * failure. Only then are the dates of the single filled group parsed and compared, through
 * currentCheck, against the post date or today's Astana date. The form values are written into
 * instance fields on each call, so an instance holds the values of its latest call.
 */
package com.epam.sono.business.server.impl.fno.check.relation.fno001;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.fno001.Fno001CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;

public class Fno001CheckFlkImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements Fno001CheckFlk<CheckPersistFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(Fno001CheckFlkImpl.class);

    /**
     * Messages for the identifier, article and group-layout checks, each attached to the field key
     * given where it is added.
     */
    private static final String RNN_ERROR = "поле РНН не заполнено";
    private static final String BIN_ERROR = "поле БИН не заполнено";
    private static final String ST_ERROR = "обязательно заполнение одной из статей 213 или 214";
    private static final String EMPTY_ERROR = "обязательно заполнение минимум одной группы полей – А, В или С";
    private static final String OVERFLOW_ERROR = "обязательно заполнение только одной группы полей – А, В или С";
    private static final String ST74_ERROR = "При указании в поле 3 значения «214»  поле 3С не заполняется. Деятельность возобновляется на основании Расчета для получения патента (ф.911.00)";

    /**
     * Messages for a half-filled or reversed A or B period.
     */
    public static final String PARTIAL_ERROR_A = "Период приостановления указан не полностью";
    public static final String PARTIAL_ERROR_B = "Период продления указан не полностью";
    public static final String DATE_AFTER = "Период приостановления указан некорректно";
    public static final String DATE_AFTER_B = "Период продления указан некорректно";

    /**
     * Set from the form at the start of each execute call and read only later in that same call.
     */
    private String fromA;
    private String toA;
    private String fromB;
    private String toB;
    private String fromC;
    private String rnn;
    /**
     * When present, this replaces the current date as the earliest allowed start for every group,
     * but A and B end dates are still checked against today.
     */
    private Date postDate;

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        FnoData data = income.getFnoData();
        this.rnn = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "rnn"));
        String iin = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "iin"));
        String st73 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "st_73"));
        String st74 = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "st_74"));
        this.fromA = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "from_tax_period_A"));
        this.toA = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "to_tax_period_A"));
        this.fromB = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "from_tax_period_B"));
        this.toB = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "to_tax_period_B"));
        this.fromC = FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "from_tax_period_C"));
        this.postDate = DateUtil.parseDate(FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, "post_date")),
                DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);

        // Read once, so every comparison in one call uses the same moment.
        Date currentDate = DateUtil.getAstanaCurrentDate();

        // The registry flag decides which identifier is mandatory. A missing one ends the check
        // with that single error, and a missing IIN is reported under the "iin" key with the BIN
        // message.
        if (getService(TaxPayerRegistryService.class).isIinBinRequired()) {
            if (StringUtil.isEmptyString(iin)) {
                outcome.addCheckErrorMessage("iin", BIN_ERROR);
                LOGGER.debug("StringUtil.isEmptyString(iin)");
                return;
            }
        } else {
            if (StringUtil.isEmptyString(rnn)) {
                outcome.addCheckErrorMessage("rnn", RNN_ERROR);
                LOGGER.debug("StringUtil.isEmptyString(rnn)");
                return;
            }
        }
        // No return here, so the checks below still run and can add more errors next to this one.
        if (StringUtil.isEmptyString(st73) && StringUtil.isEmptyString(st74)) {
            outcome.addCheckErrorMessage("st_w", ST_ERROR);
            LOGGER.debug("StringUtil.isEmptyString(st73) && StringUtil.isEmptyString(st74)");
        }

        // A group with only one of its two fields set is neither full nor empty. For example,
        // fromA "01.02.2020" with an empty toA gives isAEmpty false and isAFullyFilled false,
        // which triggers the partial error below.
        boolean isAFullyFilled = !StringUtil.isEmptyString(fromA) && !StringUtil.isEmptyString(toA);
        boolean isBFullyFilled = !StringUtil.isEmptyString(fromB) && !StringUtil.isEmptyString(toB);
        boolean isAEmpty = StringUtil.isEmptyString(fromA) && StringUtil.isEmptyString(toA);
        boolean isBEmpty = StringUtil.isEmptyString(fromB) && StringUtil.isEmptyString(toB);
        boolean isCEmpty = StringUtil.isEmptyString(fromC);

        if (!isAEmpty && !isAFullyFilled) {
            outcome.addCheckErrorMessage("from_tax_period_A", PARTIAL_ERROR_A);
            LOGGER.debug("isAEmpty && !isAFullyFilled");
            return;
        }
        if (!isBEmpty && !isBFullyFilled) {
            outcome.addCheckErrorMessage("from_tax_period_B", PARTIAL_ERROR_B);
            LOGGER.debug("isBEmpty && !isBFullyFilled");
            return;
        }
        // At least one of the three groups must hold a value.
        if (isAEmpty && isBEmpty && isCEmpty) {
            outcome.addCheckErrorMessage("date_w", EMPTY_ERROR);
            LOGGER.debug("isAEmpty && isBEmpty && isCEmpty");
            return;
        }
        // Any two non-empty groups fail here, so past this point exactly one group is non-empty
        // and at most one of the date blocks below runs.
        if ((!isAEmpty && !isBEmpty) || (!isBEmpty && !isCEmpty) || (!isAEmpty && !isCEmpty)) {
            outcome.addCheckErrorMessage("date_w", OVERFLOW_ERROR);
            LOGGER.debug("(!isAEmpty && !isBEmpty) || (!isBEmpty && !isCEmpty) || ((!isAEmpty && !isCEmpty))");
            return;
        }
        // Boolean.parseBoolean is true only for "true", ignoring case, and false for null or any
        // other text, so group C is rejected only when article 214 is explicitly marked.
        if (Boolean.parseBoolean(st74) && !isCEmpty) {
            outcome.addCheckErrorMessage("from_tax_period_C", ST74_ERROR);
            LOGGER.debug("!StringUtil.isEmptyString(st74) && st74.equals(\"true\") && !isCEmpty");
            return;
        }
        if (isAFullyFilled) {
            Date fromADate = DateUtil.parseDate(fromA, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            Date toADate = DateUtil.parseDate(toA, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            // before is strict, so equal start and end dates pass. Returning here skips the start
            // and end checks against the current or post date.
            if (toADate.before(fromADate)) {
                outcome.addCheckErrorMessage("to_tax_period_A", DATE_AFTER);
                return;
            }
            // The start must fall on or after the post date if one was given, otherwise on or
            // after today.
            if (postDate != null) {
                if (!currentCheck(postDate, fromADate)) {
                    outcome.addCheckErrorMessage("from_tax_period_A", Fno001CheckRelatedDecisionsImpl.POSTDATE_Af);
                }
            } else {
                if (!currentCheck(currentDate, fromADate)) {
                    outcome.addCheckErrorMessage("from_tax_period_A", Fno001CheckRelatedDecisionsImpl.CURRENT_Af);
                }
            }
            // Unlike the start, the end is always checked against today.
            if (!currentCheck(currentDate, toADate)) {
                outcome.addCheckErrorMessage("to_tax_period_A", Fno001CheckRelatedDecisionsImpl.CURRENT_At);
            }
        }
        // The same rules as group A, applied to the extension period with its own messages.
        if (isBFullyFilled) {
            Date fromBDate = DateUtil.parseDate(fromB, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            Date toBDate = DateUtil.parseDate(toB, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            if (toBDate.before(fromBDate)) {
                outcome.addCheckErrorMessage("to_tax_period_B", DATE_AFTER_B);
                return;
            }
            if (postDate != null) {
                if (!currentCheck(postDate, fromBDate)) {
                    outcome.addCheckErrorMessage("from_tax_period_B", Fno001CheckRelatedDecisionsImpl.POSTDATE_Bf);
                }
            } else {
                if (!currentCheck(currentDate, fromBDate)) {
                    outcome.addCheckErrorMessage("from_tax_period_B", Fno001CheckRelatedDecisionsImpl.CURRENT_Bf);
                }
            }
            if (!currentCheck(currentDate, toBDate)) {
                outcome.addCheckErrorMessage("to_tax_period_B", Fno001CheckRelatedDecisionsImpl.CURRENT_Bt);
            }
        }
        // Group C has no end date, so only its start is compared with the post date or today.
        if (!isCEmpty) {
            Date fromCDate = DateUtil.parseDate(fromC, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
            if (postDate != null) {
                if (!currentCheck(postDate, fromCDate)) {
                    outcome.addCheckErrorMessage("from_tax_period_C", Fno001CheckRelatedDecisionsImpl.POSTDATE_C);
                }
            } else {
                if (!currentCheck(currentDate, fromCDate)) {
                    outcome.addCheckErrorMessage("from_tax_period_C", Fno001CheckRelatedDecisionsImpl.CURRENT_C);
                }
            }
        }
    }


    // True when incomeStartDate falls on or after currentDate, compared by day.
    private boolean currentCheck(Date currentDate, Date incomeStartDate) {
        // Both dates are logged with their time of day, before the time is cut away below.
        LOGGER.debug("currentDate " + DateUtil.formatDate(currentDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES_hh_MM_SS_COLONS));
        LOGGER.debug("incomeStartDate " + DateUtil.formatDate(incomeStartDate, DateUtil.DateFormatEnum.DD_MM_YYYY_DASHES_hh_MM_SS_COLONS));
        // Cutting both values to the start of their day means a time earlier on the same day still
        // passes. For example, a current time of 15.03 14:00 and a start of 15.03 09:00 become
        // equal, and the method returns true.
        Date current = DateUtil.sliceToStartDate(currentDate);
        Date income = DateUtil.sliceToStartDate(incomeStartDate);
        // "After or equal" is the same as "not before", so a start on the reference day is
        // accepted.
        return income.after(current) || income.equals(current);
    }

}
