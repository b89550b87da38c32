/*
 * Recall chain step that reads the FNO531_RECALL_DISABLED server configuration parameter and sets
 * an error key on the outcome only when the value is exactly "1"; any other value leaves the
 * outcome as it is.
 */
package com.epam.sono.business.server.impl.fno.recall;

import com.epam.sono.business.server.api.fno.recall.Fno531CheckRecallEnabled;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.RecallIncome;
import com.epam.sono.business.server.impl.fno.check.params.RecallOutcome;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;

/**
 * @see Fno531CheckRecallEnabled
 */
public class Fno531CheckRecallEnabledImpl extends AbstractChainService<RecallIncome, RecallOutcome> implements Fno531CheckRecallEnabled<RecallIncome, RecallOutcome> {

    @Override
    protected void execute(RecallIncome income, RecallOutcome outcome) throws ChainExecutionException {
        boolean isFno531RecallDisabled = false;
        // Any exception while reading the configuration is swallowed, so the flag stays false and
        // recall goes on; a null parameter also counts as enabled because the comparison is
        // "1".equals(...).
        try {
            isFno531RecallDisabled =
                    "1".equals(Configurator.getConfiguration(ServerConfiguration.class).getParameter(
                            ServerConfiguration.ServerConfigurationParameter.FNO531_RECALL_DISABLED));
        } catch (Exception ignored) {
        }

        if (isFno531RecallDisabled) {
            outcome.setErrorKey(ExceptionKeyHolder.MESSAGE_RECALL_FNO_531_DISABLED);
        }
    }
}
