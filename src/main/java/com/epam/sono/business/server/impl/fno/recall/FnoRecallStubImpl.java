/*
 * Recall chain step whose execute body is empty, so running it leaves both income and outcome
 * exactly as they arrived and never sets an error key.
 */
package com.epam.sono.business.server.impl.fno.recall;

import com.epam.sono.business.server.api.fno.recall.FnoRecallStub;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.RecallIncome;
import com.epam.sono.business.server.impl.fno.check.params.RecallOutcome;

/**
 * Stub chain for recall process
 *
 * @see FnoRecallStub
 */
public class FnoRecallStubImpl extends AbstractChainService<RecallIncome, RecallOutcome> implements FnoRecallStub<RecallIncome, RecallOutcome> {

    @Override
    protected void execute(RecallIncome income, RecallOutcome outcome) throws ChainExecutionException {

    }
}
