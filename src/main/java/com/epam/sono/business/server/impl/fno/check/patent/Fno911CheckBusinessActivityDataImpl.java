/*
 * Validates the economic activity codes (OKED) of form 911 as one step of a check chain, adding
 * errors to the shared CheckFnoOutcome. execute runs only for form versions 20 and above, and only
 * when the data has a document or the action is COMPLETION. CheckBusinessActivityDataHelper first
 * checks the activities and collects pairs of code and field name. Outside local configuration,
 * all PatentRestrictedOked rows are then loaded, and isOkedRestricted tests each collected code
 * against the rows for the form year and version.
 */
package com.epam.sono.business.server.impl.fno.check.patent;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.guides.PatentRestrictedOked;
import com.epam.sono.business.server.api.fno.check.patent.Fno911CheckBusinessActivityData;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.check.params.CheckPersistFnoIncome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;

import org.hibernate.Criteria;

/**
 * Реализация сервиса для проверки Данные о видах экономической деятельности ФНО 911
 */
public class Fno911CheckBusinessActivityDataImpl extends AbstractChainService<CheckPersistFnoIncome, CheckFnoOutcome>
        implements Fno911CheckBusinessActivityData<CheckPersistFnoIncome, CheckFnoOutcome> {

    /**
     * Сообщение об ошибке при недопустимом виде экономической деятельности
     */
    private static final String OKED_RESTRICTED_MESSAGE = "Указанный вид деятельности запрещен для выдачи патента";

    /**
     * Сообщение об ошибке при некорректном годе
     */
    private static final String OKED_YEAR_MESSAGE = "Неверно указан налоговый период ";

    /**
     * Lowest form version this check handles; older versions pass through without any error.
     */
    private static final int VERSION_20 = 20;

    @Override
    protected void execute(CheckPersistFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        if (income.getFnoData() == null || income.getFnoData().getVersion() < VERSION_20) {
            return;
        }
        // The helper call and the restriction lookup run only for stored data with a document or
        // for a completion action; other cases add nothing.
        if ((income.getFnoData() != null && income.getFnoData().getDocument() != null)
                || CheckFnoActionTypeEnum.COMPLETION == income.getCheckFnoActionType()) {
            CheckBusinessActivityDataHelper dataHelper = new CheckBusinessActivityDataHelper();
            dataHelper.checkBusinessActivities(income.getFnoData(), outcome);
            // The guide table lookup is skipped in local configuration, so there only
            // checkBusinessActivities adds errors.
            if (!ServerConfiguration.isLocal()) {
                Criteria criteria = getSession().createCriteria(PatentRestrictedOked.class);
                criteria.setComment("Former class:" + this.getClass().getName() +
                        " Former method:void checkTaxCode(String taxOrgCode, String taxCodeFieldName, CheckFnoOutcome outcome)");
                List<PatentRestrictedOked> restrictedOkeds = criteria.list();
                FnoData fnoYear = income.getFnoData();
                Integer actualYear = null;
                List<CheckBusinessActivityDataHelper.OkedsData> okeds = dataHelper.getOkeds();
                try {
                    // The form year selects which guide rows apply; if it cannot be derived, one
                    // general tax period error is added and no code is tested.
                    actualYear = FnoDataHelper.getFormYear(fnoYear);
                } catch (BusinessException e) {
                    outcome.addCheckErrorMessage(OKED_YEAR_MESSAGE);
                    return;
                }
                // Stops at the first restricted code, so at most one restriction error is
                // reported, on that code's field.
                for (CheckBusinessActivityDataHelper.OkedsData oked : okeds) {
                    if (isOkedRestricted(actualYear, income.getFnoData().getVersion(), oked.okedNumber, restrictedOkeds)) {
                        outcome.addCheckErrorMessage(oked.okedFieldName, OKED_RESTRICTED_MESSAGE);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns true when a code is barred for the given year and version. Only rows with both
     * values equal are used, in list order, and the first row whose code matches decides: type 1
     * allows and type 0 bars. Group rows (isGroup 1) match by prefix, other rows by the exact
     * code. A null code is never barred.
     */
    private boolean isOkedRestricted(Integer actualYear, Integer actualVersion, String code,
                                     List<PatentRestrictedOked> restrictedOkeds) {
        if (code == null) {
            return false;
        }
        boolean hasAnyRecordWithAllowedRestriction = false;
        for (PatentRestrictedOked oked : restrictedOkeds) {
            if (actualYear.equals(oked.getYear()) && actualVersion.equals(oked.getVersion())) {
                if (oked.getType() == 1) {
                    hasAnyRecordWithAllowedRestriction = true;
                }
                if (oked.getIsGroup() == 1) {
                    if (code.startsWith(oked.getCode())) {
                        if (oked.getType() == 1) {
                            return false;
                        } else if (oked.getType() == 0) {
                            return true;
                        }
                    }
                } else if (oked.getIsGroup() == 0) {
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
        // With no matching row, any type 1 row for this year and version turns the list into an
        // allow list, so an unlisted code is barred. Example: the only row is group "47" with type
        // 1; code "47111" is allowed by prefix, while code "56101" is barred here.
        if (hasAnyRecordWithAllowedRestriction) {
            return true;
        }
        return false;
    }

}
