/*
 * Blocks acceptance of a tax report (FNO) document once its filing limitation period has run out,
 * as one link in a chain of accept checks. execute applies a fixed sequence of guards and returns
 * without touching the outcome at the first one that fails. The guards require a document with a
 * declaration type, an allowed combination of declaration subtypes, a form code in the blocked
 * list, and a submit date past the deadline. Only when every guard passes is the error message
 * added to the outcome. The deadline is the end of the covered period plus five years for payers
 * known to DocumentService, and plus three years for all others.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.fno.check.FnoBlockByLimitationPeriod;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

/**
 * Implementation for
 * {@link FnoBlockByLimitationPeriod} .
 */
public class FnoBlockByLimitationPeriodImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements FnoBlockByLimitationPeriod<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(FnoBlockByLimitationPeriodImpl.class);

    /**
     * Text added to the outcome when the deadline check fails; it is the only message this check
     * produces.
     */
    private String limitationPeriodErrorMessage = "Срок исковой давности по представлению ФНО истек";

    /**
     * Form codes subject to this check. Membership is an exact match on the document's form code,
     * so a code not listed is never blocked here.
     */
    private static List<String> BLOCKED_FNO_LIST = Arrays.asList(new String[]{
            FnoCodeEnum.FNO_100_00.getCode(),
            FnoCodeEnum.FNO_101_03.getCode(),
            FnoCodeEnum.FNO_101_04.getCode(),
            FnoCodeEnum.FNO_110_00.getCode(),
            FnoCodeEnum.FNO_180_00.getCode(),
            FnoCodeEnum.FNO_150_00.getCode(),
            FnoCodeEnum.FNO_200_00.getCode(),
            FnoCodeEnum.FNO_220_00.getCode(),
            FnoCodeEnum.FNO_230_00.getCode(),
            FnoCodeEnum.FNO_240_00.getCode(),
            FnoCodeEnum.FNO_250_00.getCode(),
            FnoCodeEnum.VAT_DECLARATION_300.getCode(),
            FnoCodeEnum.FNO_320_00.getCode(),
            FnoCodeEnum.FNO_328_00.getCode(),
            FnoCodeEnum.FNO_400_00.getCode(),
            FnoCodeEnum.FNO_421_00.getCode(),
            FnoCodeEnum.FNO_510_00.getCode(),
            FnoCodeEnum.FNO_540_00.getCode(),
            FnoCodeEnum.FNO_560_00.getCode(),
            FnoCodeEnum.FNO_570_00.getCode(),
            FnoCodeEnum.FNO_590_00.getCode(),
            FnoCodeEnum.FNO_600_00.getCode(),
            FnoCodeEnum.FNO_700_00.getCode(),
            FnoCodeEnum.FNO_701_00.getCode(),
            FnoCodeEnum.FNO_701_01.getCode(),
            FnoCodeEnum.FNO_710_00.getCode(),
            FnoCodeEnum.FNO_851_00.getCode(),
            FnoCodeEnum.FNO_860_00.getCode(),
            FnoCodeEnum.FNO_870_00.getCode(),
            FnoCodeEnum.FNO_871_00.getCode(),
            FnoCodeEnum.FNO_910_00.getCode(),
            FnoCodeEnum.FNO_911_00.getCode(),
            FnoCodeEnum.FNO_912_00.getCode(),
            FnoCodeEnum.FNO_913_00.getCode(),
            FnoCodeEnum.FNO_920_00.getCode()});

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document document = income.getDocument();

        // Документ отсутствует или тип декларации не задан
        if (document == null || document.getDeclarationType() == null) {
            // Returning without an error lets the chain continue as if the check passed. The null
            // checks come first because every later step reads the document and its subtypes.
            return;
        }

        // Start checkings
        //
        // Проверка типов декларации
        if (!isValidDeclarationType(document)) {
            // Subtype combinations outside the accepted set never reach the deadline check.
            return;
        }
        // Проверка что код ФНО входит в список заблокированных ФНО
        if (!BLOCKED_FNO_LIST.contains(document.getDocVersion().getDoc().getCode())) {
            return;
        }

        // Проверка даты подачи декларации
        if (!isNYearsPassed(document)) { // 'N' years not passed
            // The deadline has not passed, so the outcome stays untouched and acceptance can
            // continue.
            return;
        }

        // Add error message and block ACCEPT process
        outcome.addCheckErrorMessage(limitationPeriodErrorMessage);
    }

    /**
     * Accepts exactly one subtype that is regular, primary, additional or liquidation, or exactly
     * two subtypes that together include primary and liquidation. Any other count, including an
     * empty set, yields false. For example, {primary, additional} fails because liquidation is
     * missing.
     */
    private boolean isValidDeclarationType(Document document) {
        Set<TabDeclarationType> typeSet = document.getDeclarationSubTypes();
        List<TabDeclarationType> typeList = new ArrayList<TabDeclarationType>();
        typeList.addAll(typeSet);

        if (typeSet.size() == 1) {
            for (TabDeclarationType type : typeSet) {
                if (type.isRegular() || type.isPrimary() || type.isAdditional() || type.isLiquidation()) {
                    return true;
                }
            }
        } else if (typeSet.size() == 2) {
            boolean hasPrimary = false;
            boolean hasLiquidation = false;
            for (TabDeclarationType type : typeSet) {
                if (type.isPrimary()) {
                    hasPrimary = true;
                }
                if (type.isLiquidation()) {
                    hasLiquidation = true;
                }
            }
            if (hasPrimary && hasLiquidation) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether the submit date lies beyond the deadline. It asks DocumentService whether
     * the payer's RNN is in its dictionaries, builds the period end as a day.month.year string and
     * parses it, then adds 5 years if the payer is present and 3 if not. Only calendar days are
     * compared, and a positive comparison result counts as late. Example: period end "30.06",
     * report year 2015 and a payer not present give 30.06.2018, so a submission on 01.07.2018
     * returns true.
     */
    private boolean isNYearsPassed(Document document) {
        LOG.info("Start checking in SOURCE_ORG, MONITORING_LIST...");
        LOG.info("  Tax payer RNN: {}", document.getPayerRnn());
        boolean isExistsInDics = getService(DocumentService.class).isExistsInDics(document.getPayerRnn());
        LOG.info("  isExistsInDics {}", isExistsInDics);

        // Find end date of the period covered by FNO document
        // If period covered by FNO not exits then end date of the 'reportYear' year is set
        TabDocPeriod period = document.getDocPeriod();
        Integer reportYear = document.getReportYear();
        Date periodEnd = null;
        if (period != null) {
            periodEnd = DateFormat.parse(period.getEndDate() + "." + reportYear);
        } else {
            // Without a covered period the whole report year is assumed, so the period ends on 31
            // December of that year.
            periodEnd = DateFormat.parse("31.12." + reportYear);
        }
        // Add 'N' years to calculate last day when FNO document must be sent
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(periodEnd.getTime());
        // Calendar.add clamps the day when the target month is shorter, so a period ending
        // 29.02.2016 plus 3 years gives 28.02.2019.
        calendar.add(GregorianCalendar.YEAR, isExistsInDics ? 5 : 3);
        LOG.info("  GregorianCalendar {}", calendar.getTime());
        // Now check
        return DateUtil.compareWithoutTime(document.getSubmitDate(), calendar.getTime())  > 0;
    }

}
