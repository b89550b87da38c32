/*
 * Rejects a document whose notice date is later than the operational day of its tax department.
 * The trading day is looked up by department code through the administration service. The error is
 * attached to the notice-date tag.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.fno.check.FnoCheckNoticeDate;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

import java.util.Date;

public class FnoCheckNoticeDateImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
        FnoCheckNoticeDate<CheckAcceptFnoIncome, CheckFnoOutcome> {
    private static final String ERROR_MESSAGE = "Дата уведомления больше даты операционного дня";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Date noticeDate = income.getDocument().getNoticeDate();
        // Documents without a notice date are not checked.
        if (noticeDate != null) {
            String taxOrgCodeValue = income.getDocument().getTaxOrg().getDepartmentCode();
            // A tax organisation with no department code skips the check, because the trading day
            // cannot be looked up.
            if (taxOrgCodeValue != null) {
                Date tradingDate = getService(AdministrationService.class)
                        .findTradingDayByTaxOrgCode(taxOrgCodeValue).getTradingDay();
                // The comparison is strict: a notice date equal to the trading day passes, while
                // one a day later is reported.
                if (noticeDate.after(tradingDate)) {
                    outcome.addCheckErrorMessage(DocumentKeyFieldEnum.NOTICE_DATE.getTagName(), ERROR_MESSAGE);
                }
            }
        }
    }

}
