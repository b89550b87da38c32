/*
 * Performs the same rows check as RowsStructureChainServiceImpl and differs only in the validator:
 * the getValidator override resolves RowsValidatorServiceSONO, so the inherited execute passes
 * every sheet group to that service.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.RowsStructureChainServiceSONO;
import com.epam.sono.business.server.api.fno.check.ts.RowsValidatorService;
import com.epam.sono.business.server.api.fno.check.ts.RowsValidatorServiceSONO;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;

public class RowsStructureChainServiceSONOImpl
    extends RowsStructureChainServiceImpl
    implements RowsStructureChainServiceSONO<ChainIncomeMarker, CheckFnoOutcome> {

    public RowsStructureChainServiceSONOImpl() {
        super();
    }

    /**
     * The returned service is used through the RowsValidatorService type, since the inherited
     * execute calls validate on that type.
     */
    @Override
    protected RowsValidatorService getValidator() {
        return getService(RowsValidatorServiceSONO.class);
    }

}
