/*
 * Validates the patent data carried by a PatentSonoInfoIncome as one step of a chain. Each failed
 * check adds a localized message to the shared CheckPatentOutcome, and no failure stops the checks
 * that follow. The two OGD checks, the optional MSU check and the income limit run for every
 * document. The social, pension, medical insurance and restricted activity code checks run only
 * for document kinds "primary" and "regular". Most checks delegate to PatentService, while the
 * restricted codes are loaded through a Hibernate Criteria and matched in memory.
 */
package com.epam.sono.business.server.impl.fno.patent;

import com.epam.sono.business.entity.guides.PatentRestrictedOked;
import com.epam.sono.business.entity.integration.outgoing.stm.PatentAppendixSonoInfo;
import com.epam.sono.business.server.api.PerformanceLogger;
import com.epam.sono.business.server.api.fno.patent.Fno911FinalCheck;
import com.epam.sono.business.server.api.fno.patent.PatentService;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.PerformanceLog;

import java.util.List;

import org.hibernate.Criteria;

public class Fno911FinalCheckImpl extends AbstractChainService<PatentSonoInfoIncome, CheckPatentOutcome>
        implements Fno911FinalCheck<PatentSonoInfoIncome, CheckPatentOutcome> {
    /**
     * Every check runs and only appends, so the outcome lists all failures together and reports
     * success only if none was added.
     */
    @Override
    protected void execute(PatentSonoInfoIncome income, CheckPatentOutcome outcome)
            throws ChainExecutionException {

        // The performance log takes a mark after each step and is written once at the end.
        PerformanceLogger logger = getService(PerformanceLogger.class);
        PerformanceLog performanceLog = logger.newLogObject("patent");
        PatentService patentService = getService(PatentService.class);
        if (!patentService.isOgdMatchRegistration(
                income.getPatentSonoInfo().getPayerRnn(),
                income.getPatentSonoInfo().getTaxCode())) {
            outcome.addError(
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_OGD_NOT_EQUAL_REGISTRATION_PLACE));
        }

        performanceLog.log("ogd registration check");
        if (!patentService.isOgdMatchLivePlace(
                income.getPatentSonoInfo().getPayerBinIin(),
                income.getPatentSonoInfo().getPayerRnn(),
                income.getPatentSonoInfo().getTaxCodeByPlace())) {
            outcome.addError(
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_OGD_NOT_EQUAL_LIVE_PLACE));
        }

        performanceLog.log("ogd match live check");
        // The MSU check runs only when StringUtil.isEmptyString reports a BIN MSU as present.
        if (!StringUtil.isEmptyString(income.getPatentSonoInfo().getBinMsu()) &&
                !patentService.isMsuMatchRegistration(
                        income.getPatentSonoInfo().getPayerRnn(),
                        income.getPatentSonoInfo().getBinMsu())
                ) {
            outcome.addError(CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_MSU_INVALID_VALUE));
        }

        performanceLog.log("msu check");
        checkMaxAllowedIncome(income, outcome);


        // Calling equals on the literals lets a null document kind skip the block without an
        // exception; any other kind skips the last four checks.
        if ("primary".equals(income.getPatentSonoInfo().getDocKind()) ||
                "regular".equals(income.getPatentSonoInfo().getDocKind())) {
            // Example: for version 20 or 23 the social, pension and medical fields are named
            // 911.00.005, 911.00.007 and 911.00.008; for any other version they are 911.00.007,
            // 911.00.009 and 911.00.010. So 911.00.007 names the pension field in one case and the
            // social field in the other.
            boolean isVersion20Or23 = income.getPatentSonoInfo().getDocVersion() == 20 ||
                    income.getPatentSonoInfo().getDocVersion() == 23;
            checkSocialPayment(income, outcome, isVersion20Or23);

            performanceLog.log("social payments check");
            checkPensionPayment(income, outcome, isVersion20Or23);

            performanceLog.log("pension payment check");
            checkMedicalInsurance(income, outcome, isVersion20Or23);

            performanceLog.log("med insurance check");
            checkRestrictedOkeds(income, outcome);

            performanceLog.log("restricted okeds check");
        }
        logger.writeLog(performanceLog);
    }

    private void checkMaxAllowedIncome(PatentSonoInfoIncome income, CheckPatentOutcome outcome) {
        if (getService(PatentService.class).isIncomeExceeded(income.getPatentSonoInfo())) {
            outcome.addError(
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_TOTAL_INCOME_EXCEEDED));
        }
    }

    private void checkSocialPayment(PatentSonoInfoIncome income, CheckPatentOutcome outcome, boolean isVersion20Or23) {
        Long checkResult = getService(PatentService.class).checkSocialPaymentSufficient(
                income.getPatentSonoInfo().getSocialAssigmentSum(),
                income.getPatentSonoInfo().getPatentFrom(),
                income.getPatentSonoInfo().getPatentTill());

        // A non-null result marks the payment as insufficient, and the value goes into the message
        // after the field name.
        if (checkResult != null) {
            String socialFieldName = isVersion20Or23 ? "911.00.005" : "911.00.007";
            outcome.addError(
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_INSUFFICIENT_SOCIAL_TAX,
                            socialFieldName, checkResult));
        }
    }

    private void checkMedicalInsurance(PatentSonoInfoIncome income, CheckPatentOutcome outcome, boolean isVersion20Or23) {
        if (!getService(PatentService.class).isMedicalInsuranceSufficient(
                income.getPatentSonoInfo().getMedicalInsuranceSum(),
                income.getPatentSonoInfo().getPatentFrom(),
                income.getPatentSonoInfo().getPatentTill())) {
            String medicalFieldName = isVersion20Or23 ? "911.00.008" : "911.00.010";
            outcome.addError(
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_INSUFFICIENT_MEDICAL_INSURANCE,
                            medicalFieldName));
        }
    }

    private void checkPensionPayment(PatentSonoInfoIncome income, CheckPatentOutcome outcome, boolean isVersion20Or23) {
        if (!getService(PatentService.class).isPensionPaymentSufficient(
                income.getPatentSonoInfo())) {
            String pensionChargeFieldName = isVersion20Or23 ? "911.00.007" : "911.00.009";
            outcome.addError(
                    CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_INCORRECT_PENSION_TAX,
                            pensionChargeFieldName));
        }
    }


    private void checkRestrictedOkeds(PatentSonoInfoIncome income, CheckPatentOutcome outcome) {
        // Every PatentRestrictedOked row is loaded on each call; filtering by year and version
        // happens in memory in isOkedRestricted.
        Criteria criteria = getSession().createCriteria(PatentRestrictedOked.class);
        criteria.setComment("Former class:" + getClass().getName() + " Former method:void checkRestrictedOkeds(PatentSonoInfoIncome income, CheckPatentOutcome outcome)");
        List<PatentRestrictedOked> restrictedOkeds = criteria.list();
        Integer version = null;
        Integer actualYear = null;
        version = income.getPatentSonoInfo().getDocVersion();
        actualYear = income.getPatentSonoInfo().getPeriodYear().intValue();
        // Each restricted appendix adds its own copy of the same message, so the reasons may
        // repeat it.
        for (PatentAppendixSonoInfo appendixSonoInfo : income.getPatentSonoInfo().getAppendixSet()) {
            if (isOkedRestricted(actualYear, version, appendixSonoInfo.getActivity(), restrictedOkeds)) {
                outcome.addError(
                        CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_911_INVALID_BUSINESS_ACTIVITY_CODE));
            }
        }
    }


    private boolean isOkedRestricted(Integer actualYear, Integer version, String code,
                                     List<PatentRestrictedOked> restrictedOkeds) {
        // без кода деятельности проверять нечего
        if (code == null){
            return false;
        }

        // Example: for one year and version there is a group record 47 of type 1 and an exact
        // record 4711 of type 0. Code 4711 is allowed if the group record comes first in the list
        // and restricted if the exact record comes first. Code 5610 matches neither, but a type 1
        // record was seen, so it is restricted.
        boolean hasAnyRecordWithAllowedRestriction = false;
        for (PatentRestrictedOked oked : restrictedOkeds) {
            // Records of other years or versions are skipped; equals compares the values, not the
            // boxed instances.
            if (actualYear.equals(oked.getYear()) && version.equals(oked.getVersion())) {
                // type = 1 - код разрешён, type = 0 - код запрещён.
                // первая подходящая запись решает сразу; если подходящей нет,
                // а разрешающие записи есть, то код считается запрещённым
                if (oked.getType() == 1) {
                    hasAnyRecordWithAllowedRestriction = true;
                }
                // группа: код сравнивается по префиксу
                if (oked.getIsGroup() == 1) {
                    // Example: a group record with code 47 matches the activity codes 47 and 4711
                    // but not 5647.
                    if (code.startsWith(oked.getCode())) {
                        if (oked.getType() == 1) {
                            return false;
                        } else if (oked.getType() == 0) {
                            return true;
                        }
                    }
                } else if (oked.getIsGroup() == 0) {
                    // A non-group record needs an exact match; a matching record whose type is
                    // neither 0 nor 1 decides nothing, and the loop goes on.
                    if (code.equals(oked.getCode())) {
                        if (oked.getType() == 1) {
                            return false;
                        } else if (oked.getType() == 0) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when no record decided; if the year and version have only type 0 records, a code
        // they do not list is allowed.
        if (hasAnyRecordWithAllowedRestriction){
            return true;
        }
        return false;
    }
}
