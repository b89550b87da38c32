/*
 * Picks the FNO import strategy that matches the current client type reported by the shared
 * ClientContext, through one eagerly created singleton factory.
 */
package com.epam.sono.app.helper.fno.xml;

import com.epam.sono.app.context.ClientContext;

public final class FNOImportStrategyFactory {

    private static final FNOImportStrategyFactory INSTANCE = new FNOImportStrategyFactory();

    private FNOImportStrategyFactory() {
    }

    public static FNOImportStrategyFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The NI check runs first, so if both flags are set the NI strategy wins; if neither is set,
     * an UnsupportedOperationException is thrown. Each call builds a new strategy object.
     */
    public FNOImportStrategy getFNOImportStrategy() {
        if (ClientContext.getInstance().isNI()) {
            return new FNOImportNIStrategy();
        } else if (ClientContext.getInstance().isNP()) {
            return new FNOImportNPStrategy();
        } else {
            throw new UnsupportedOperationException("Unable to create the instance of import strategy: "
                    + "unsupported type of the client");
        }
    }
}
