package com.epam.sono.business.server.impl.fno.check.relation;

import com.epam.sono.business.server.api.fno.check.relation.Fno007BeforeAcceptCheck;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

/**
 * Реализация интерфейса {@link Fno007BeforeAcceptCheck}.
 */
public class Fno007BeforeAcceptCheckImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
        implements Fno007BeforeAcceptCheck<CheckAcceptFnoIncome, CheckFnoOutcome> {
    /**
     * Задает логику работы
     * {@link AbstractChainService#execute(Object, Object)}.
     *
     * @param income  {@link CheckAcceptFnoIncome}.
     * @param outcome {@link CheckFnoOutcome}.
     */
    @Override
    protected void execute(final CheckAcceptFnoIncome income, final CheckFnoOutcome outcome)
            throws ChainExecutionException {
    }
}
