/*
 * Checks that the document was filled in on the template version currently in force for its form
 * and period. It copies the form code, version, period dates, report year and, when present, the
 * period id into a FormRequisites. It then asks FnoDataService.isActualTemplate for the actual
 * version and reports an error when that differs from the document's own version.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.fno.check.FnoCheckTemplateActuality;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

/**
 * Проверка актуальности шаблона ФНО. Проверка не проводится для действий RECALL и COMPLETION.
 */
public class FnoCheckTemplateActualityImpl
        extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements FnoCheckTemplateActuality<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final String NOT_ACTUAL_TEMPLATE_MESSAGE = "Версия шаблона ФНО не актуальна";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        // The early return means no FnoDataService lookup is made for these actions and no error
        // is added.
        if (CheckFnoActionTypeEnum.RECALL.equals(income.getCheckFnoActionType())
                || CheckFnoActionTypeEnum.COMPLETION.equals(income.getCheckFnoActionType())) {
            return;
        }
        FnoDataService service = getService(FnoDataService.class);
        Document doc = income.getDocument();
        FormRequisites requisites = new FormRequisites();
        requisites.setFnoCode(doc.getDocVersion().getDoc().getCode());
        requisites.setFnoVersion(doc.getDocVersion().getVersion());
        requisites.setPeriodStartDate(doc.getPeriodStartDate());
        requisites.setPeriodEndDate(doc.getPeriodEndDate());
        requisites.setReportYear(doc.getReportYear());
        // A document without a period leaves docPeriodId unset rather than failing on the null
        // period.
        if (doc.getDocPeriod() != null) {
            requisites.setDocPeriodId(doc.getDocPeriod().getId());
        }
        // The comparison is done as strings against the version's decimal text: version 3 passes
        // only when the service returns "3". A null result never equals, so it counts as not
        // actual. getFnoVersion must be non-null here, or toString throws.
        if (!requisites.getFnoVersion().toString().equals(service.isActualTemplate(requisites))) {
            outcome.addCheckErrorMessage(NOT_ACTUAL_TEMPLATE_MESSAGE);
        }
    }

}
