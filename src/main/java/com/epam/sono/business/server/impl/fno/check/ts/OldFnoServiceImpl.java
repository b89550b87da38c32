/*
 * Chain step that reports the form mismatch for every input: execute ignores the income and always
 * adds ERROR_OLD_FNO to the outcome under the id_buyer field name, so any chain that includes this
 * step fails the check.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.OldFnoService;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

/**
 * ФЛК 'Не соответствует форме Заявления, установленной приказом МФ РК от 02 июля 2010г. № 318'
 */
public class OldFnoServiceImpl
    extends AbstractChainService<ChainIncomeMarker, CheckFnoOutcome>
    implements OldFnoService<ChainIncomeMarker, CheckFnoOutcome> {

    private static final String ERROR_OLD_FNO = "Не соответствует  форме Заявления, установленной приказом МФ РК от 02 июля 2010г. № 318";

    @Override
    protected void execute(ChainIncomeMarker income, CheckFnoOutcome outcome)
        throws ChainExecutionException {
        outcome.addCheckErrorMessage("id_buyer", ERROR_OLD_FNO);
    }

}
