package com.epam.sono.app.helper.fno.export;

import com.epam.sono.app.context.ClientContext;

/**
 * Factory to get export strategy for export fno for current type of client.
 *
 */
public final class FNOExportStrategyFactory {

    /**
     * Created eagerly. The private constructor and the final class keep this the only instance.
     */
    private static final FNOExportStrategyFactory INSTANCE = new FNOExportStrategyFactory();

    private FNOExportStrategyFactory() {}

    /**
     * Returns instance of current factory as singleton for current client.
     *
     * @return instance of current factory as singleton for current client.
     */
    public static FNOExportStrategyFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Returns strategy of export FNO for the current type of client.
     *
     * @param isManualExport
     *            <code>true</code> if manual export required, <code>false</code> if auto export.
     * @return strategy of export FNO for the current type of client.
     */
    public FNOExportStrategy getFnoExportStrategy(boolean isManualExport) {
        // NP is checked before NI, so NP wins if both report true. If neither does, an
        // UnsupportedOperationException is thrown; there is no default strategy.
        if (ClientContext.getInstance().isNP()) {
            return new NPFNOExportStrategy(isManualExport);
        } else if (ClientContext.getInstance().isNI()) {
            return new NIFNOExportStrategy(isManualExport);
        } else {
            throw new UnsupportedOperationException("Unable to create the strategy: "
                    + "unsupported type of the client.");
        }
    }

    /**
     * Returns strategy of export FNO for the current type of client.
     *
     * @param isManualExport
     *            <code>true</code> if manual export required, <code>false</code> if auto export.
     * @param useSignature
     *            <code>true</code> if signature file should be saved, <code>false</code> otherwise.
     *
     * @return strategy of export FNO for the current type of client.
     */
    public FNOExportStrategy getFnoExportStrategy(boolean isManualExport, boolean useSignature) {
        // The signature flag is applied after creation. Whether it has any effect depends on the
        // concrete strategy, since the base implementation ignores it.
        FNOExportStrategy strategy = getFnoExportStrategy(isManualExport);
        strategy.useSignature(useSignature);
        return strategy;
    }
}
