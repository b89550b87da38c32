/*
 * Flags an FNO document when the payer has tax debt on the document's acceptance date. The debt
 * record is looked up by acceptance date and payer IIN. An error with the fixed reason text is
 * added only when a record exists and its status equals the YES status id. No record, or any other
 * status, leaves the outcome untouched.
 */
package com.epam.sono.business.server.impl.fno.check.suspension;

import com.epam.sono.business.entity.fnodata.Debt;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.DebtStatusEnum;
import com.epam.sono.business.server.api.DebtService;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001DebtCheck;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.logging.Logger;

/**
 * Проверка наличия налоговой задолженности на дату подачи заявления.
 */
public class Fno001DebtCheckImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno001DebtCheck<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOG = Logger.getLogger(Fno001DebtCheckImpl.class);

    /**
     * Added as a message without a field key, so it is not tied to any form field.
     */
    public final static String REASON = "наличие налоговой задолженности на дату подачи заявления";

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
        Document doc = income.getDocument();
        LOG.debug("Execute debt checking... Doc: " + doc.getId());
        // The argument order is date first, then IIN.
        Debt debt = getService(DebtService.class).findDebtByDateByInnAndDate(doc.getAcceptDate(), doc.getPayerIin());

        // поиск задолженности
        if(debt != null && DebtStatusEnum.YES.getStatusId().equals(debt.getDebtStatus())) {
            LOG.debug("Debt is present... Doc: " + doc.getId());
            outcome.addCheckErrorMessage(REASON);
        }
    }
}
