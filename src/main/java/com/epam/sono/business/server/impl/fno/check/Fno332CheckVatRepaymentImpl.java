/*
 * Chain step over accepted 332 declarations, typed on CheckAcceptFnoIncome and CheckFnoOutcome,
 * whose execute body is empty, so running it adds no check messages and the outcome passes on as
 * received.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.server.api.fno.check.Fno332CheckVatRepayment;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.logging.Logger;

public class Fno332CheckVatRepaymentImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements Fno332CheckVatRepayment<CheckAcceptFnoIncome, CheckFnoOutcome> {
    private static final Logger LOG = Logger.getLogger(Fno332CheckVatRepaymentImpl.class);


    /**
     * The body neither reads income nor touches outcome.
     */
    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

    }
}
