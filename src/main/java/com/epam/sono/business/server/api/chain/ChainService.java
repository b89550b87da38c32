package com.epam.sono.business.server.api.chain;

import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;

/**
 * Element of a chain of responsibility over one income and one outcome object.
 */
public interface ChainService<T extends ChainIncomeMarker, R extends ChainOutcomeMarker> extends Service {

    /** Links the next element and returns this one. */
    <C extends ChainService<T, R>> ChainService<T, R> setSuccessor(C successor);

    /** @return the last element of the chain */
    ChainService<T, R> getConclusive();

    /** Runs this element and its successors while the outcome stays successful. */
    void executeChain(T income, R outcome) throws ChainExecutionException;

    /** Runs this element and all its successors whatever the outcome. */
    void executePipeChain(T income, R outcome) throws ChainExecutionException;
}
