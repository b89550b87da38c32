/*
 * Checks whether a document's template version is still the current one for its code and reporting
 * period. The document's requisites are copied into a FormRequisites and passed to
 * FnoDataService.isActualTemplate, whose string result is compared with the version. A mismatch
 * adds a plain message without setting the critical flag.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.fno.check.Fno018CheckTemplateActuality;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

public class Fno018CheckTemplateActualityImpl
        extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
        Fno018CheckTemplateActuality<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final String NOT_ACTUAL_TEMPLATE_MESSAGE = "Версия шаблона ФНО не актуальна";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome)
            throws ChainExecutionException {

        // Recall and completion actions skip the check, so only other action types reach the
        // lookup.
        if (CheckFnoActionTypeEnum.RECALL.equals(income.getCheckFnoActionType())
                || CheckFnoActionTypeEnum.COMPLETION
                        .equals(income.getCheckFnoActionType())) {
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
        // The period id is set only when the document has a period; otherwise it stays unset in
        // the requisites.
        if (doc.getDocPeriod() != null) {
            requisites.setDocPeriodId(doc.getDocPeriod().getId());
        }

        // The version is compared as text, e.g. version 3 passes only if the service returns "3";
        // a null result never matches and so also adds the error.
        if (!requisites.getFnoVersion().toString().equals(service.isActualTemplate(requisites))) {
            outcome.addCheckErrorMessage(NOT_ACTUAL_TEMPLATE_MESSAGE);
        }

    }

}
