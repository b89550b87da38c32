/*
 * Blocks acceptance of a tax report (FNO) document that is submitted before the tax period it
 * covers has begun, as one link in a chain of accept checks. execute applies its guards in order
 * and returns without touching the outcome at the first one that fails. The guards require a
 * document with a declaration type, an allowed subtype combination, a form code in the blocked
 * list, and a submit date earlier than the period start. Only when all of them pass is the error
 * message added to the outcome. The accepted subtypes leave out additional declarations, and the
 * code list differs from the limitation-period check.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.server.api.fno.check.FnoBlockFuturePeriodCheck;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implementation for
 * {@link FnoBlockFuturePeriodCheck} .
 */
public class FnoBlockFuturePeriodCheckImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
    implements FnoBlockFuturePeriodCheck<CheckAcceptFnoIncome, CheckFnoOutcome> {

    /**
     * Message added to the outcome when a document is submitted before its period starts.
     */
    private String futurePeriodErrorMessage = "Налоговое обязательство по представлению налоговой отчетности "
            + "исполняется налогоплательщиком (налоговым агентом) по окончании налогового периода, "
            + "если иное не установлено Налоговым кодексом";

    /**
     * Form codes covered by this check, matched exactly against the document's form code.
     */
    private static List<String> BLOCKED_FNO_LIST = Arrays.asList(new String[]{
            FnoCodeEnum.FNO_100_00.getCode(),
            FnoCodeEnum.FNO_101_03.getCode(),
            FnoCodeEnum.FNO_101_04.getCode(),
            FnoCodeEnum.FNO_110_00.getCode(),
            FnoCodeEnum.FNO_150_00.getCode(),
            FnoCodeEnum.FNO_180_00.getCode(),
            FnoCodeEnum.FNO_200_00.getCode(),
            FnoCodeEnum.FNO_220_00.getCode(),
            FnoCodeEnum.FNO_230_00.getCode(),
            FnoCodeEnum.FNO_240_00.getCode(),
            FnoCodeEnum.FNO_250_00.getCode(),
            FnoCodeEnum.FNO_270_00.getCode(),
            FnoCodeEnum.VAT_DECLARATION_300.getCode(),
            FnoCodeEnum.FNO_400_00.getCode(),
            FnoCodeEnum.FNO_421_00.getCode(),
            FnoCodeEnum.FNO_500_00.getCode(),
            FnoCodeEnum.FNO_510_00.getCode(),
            FnoCodeEnum.FNO_531_00.getCode(),
            FnoCodeEnum.FNO_540_00.getCode(),
            FnoCodeEnum.FNO_560_00.getCode(),
            FnoCodeEnum.FNO_570_00.getCode(),
            FnoCodeEnum.FNO_590_00.getCode(),
            FnoCodeEnum.FNO_600_00.getCode(),
            FnoCodeEnum.FNO_641_00.getCode(),
            FnoCodeEnum.FNO_700_00.getCode(),
            FnoCodeEnum.FNO_710_00.getCode(),
            FnoCodeEnum.FNO_860_00.getCode(),
            FnoCodeEnum.FNO_870_00.getCode(),
            FnoCodeEnum.FNO_871_00.getCode(),
            FnoCodeEnum.FNO_910_00.getCode(),
            FnoCodeEnum.FNO_912_00.getCode(),
            FnoCodeEnum.FNO_913_00.getCode(),
            FnoCodeEnum.FNO_920_00.getCode()});

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document document = income.getDocument();

        // Документ отсутствует или тип декларации не задан
        if (document == null || document.getDeclarationType() == null) {
            // Returning here lets the chain go on. The null checks guard every later read of the
            // document and its subtypes.
            return;
        }

        // Start checkings
        //
        // Проверка типов декларации
        if (!isValidDeclarationType(document)) {
            return;
        }
        // Проверка что код ФНО входит в список заблокированных ФНО
        if (!BLOCKED_FNO_LIST.contains(document.getDocVersion().getDoc().getCode())) {
            // Codes outside the list are accepted whatever their submit date.
            return;
        }

        // Проверка даты подачи декларации
        if (!isFuturePeriod(document)) { // it's current or last period
            // The document was submitted on or after the period start, so no error is added.
            return;
        }

        // Add error message and block ACCEPT process
        outcome.addCheckErrorMessage(futurePeriodErrorMessage);
    }

    /**
     * Builds the period start as a day.month.year string from the covered period's start date and
     * the report year, or uses 1 January of the report year when no period is set. It then reports
     * whether the submit date is earlier, comparing days only. Example: start "01.04" and year
     * 2015 give 01.04.2015, so a submission on 15.03.2015 returns true. A submission on 01.04.2015
     * falls on the same day and does not count as earlier.
     */
    private boolean isFuturePeriod(Document document) {
        // Find start date of the period covered by FNO document
        TabDocPeriod period = document.getDocPeriod();
        Date periodStart = null;

        Integer reportYear = document.getReportYear();
        if (period != null) {
            periodStart = DateFormat.parse(period.getStartDate() + "." + reportYear);
        } else {
            periodStart = DateFormat.parse("01.01." + reportYear);
        }

        // Now check
        return DateUtil.compareWithoutTime(document.getSubmitDate(), periodStart) < 0;
    }

    /**
     * Accepts exactly one subtype that is regular, primary or liquidation, or exactly two subtypes
     * that together include primary and liquidation; every other count, including zero, gives
     * false. A single additional declaration is therefore never checked for a future period.
     */
    private boolean isValidDeclarationType(Document document) {
        Set<TabDeclarationType> typeSet = document.getDeclarationSubTypes();
        List<TabDeclarationType> typeList = new ArrayList<TabDeclarationType>();
        typeList.addAll(typeSet);

        if (typeSet.size() == 1) {
            for (TabDeclarationType type : typeSet) {
                if (type.isRegular() || type.isPrimary() || type.isLiquidation()) {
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
}
