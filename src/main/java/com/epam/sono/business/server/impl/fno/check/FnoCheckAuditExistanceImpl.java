/*
 * Hands the active-audit check for the accepted document to
 * DefaultFnoCheckService.checkAuditForFNO, passing only the document id. A BusinessException from
 * that call becomes a check error, so the chain keeps running; any other exception propagates.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.server.api.DefaultFnoCheckService;
import com.epam.sono.business.server.api.fno.check.FnoCheckAuditExistance;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.exception.BusinessException;

/**
 * Реализация сервис-чекера существования активного аудита ФНО
 */
public class FnoCheckAuditExistanceImpl 
    extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> 
    implements FnoCheckAuditExistance<CheckAcceptFnoIncome, CheckFnoOutcome> {

    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome)
            throws ChainExecutionException {

        try {
            getService(DefaultFnoCheckService.class).checkAuditForFNO(income.getDocument().getId());
        } catch (BusinessException e) {
            // The exception message becomes the error text unchanged, with no field name.
            outcome.addCheckErrorMessage(e.getMessage());
        }        
        
    }
}
