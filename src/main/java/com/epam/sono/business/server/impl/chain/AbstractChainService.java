/*
 * Base for chain-of-responsibility links that pass one shared income object and one shared outcome
 * object along the chain. Each link holds at most one successor. setSuccessor returns the link
 * itself rather than the successor, and getConclusive recurses through successors to reach the
 * last link. executeChain runs this link's execute and continues only while the outcome reports
 * chain success, whereas executePipeChain runs every remaining link whatever the outcome.
 * Subclasses supply only execute.
 */
package com.epam.sono.business.server.impl.chain;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.chain.ChainOutcomeMarker;
import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.logging.Logger;

public abstract class AbstractChainService<T extends ChainIncomeMarker, R extends ChainOutcomeMarker>
        extends AbstractService implements ChainService<T, R> {
    private static final Logger LOGGER = Logger.getLogger(AbstractChainService.class);

    private ChainService<T, R> successor;

    @Override
    public <C extends ChainService<T, R>> ChainService<T, R> setSuccessor(C successor) {
        this.successor = successor;
        return this;
    }

    @Override
    public ChainService<T, R> getConclusive() {
        ChainService<T, R> current = this;
        if (successor != null) {
            current = successor.getConclusive();
        }
        return current;
    }

    @Override
    public final void executeChain(T income, R outcome) throws ChainExecutionException {
        LOGGER.debug("  Execute chain element : {}", new Object[] { this.getClass().getSimpleName() });
        execute(income, outcome);
        // Stops at the first link whose execute leaves the outcome unsuccessful; an exception
        // thrown from execute also ends the walk before any successor runs.
        if (successor != null && outcome.isChainSuccess()) {
            successor.executeChain(income, outcome);
        } else {
            LOGGER.debug("Chain was executed successfully");
        }
    }

    @Override
    public final void executePipeChain(T income, R outcome) throws ChainExecutionException {
        LOGGER.debug("  Execute chain element : {}", new Object[] { this.getClass().getSimpleName() });
        execute(income, outcome);
        if (successor != null) {
            successor.executePipeChain(income, outcome);
        } else {
            LOGGER.debug("Chain was executed successfully");
        }
    }

    protected abstract void execute(T income, R outcome) throws ChainExecutionException;

}
