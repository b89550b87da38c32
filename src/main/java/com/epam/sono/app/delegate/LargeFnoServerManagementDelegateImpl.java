/*
 * Passes received large-FNO data chunks to the LargeFnoServerManagementFacade, which is fetched
 * from the ServiceLocator on first use and cached.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.LargeFnoServerManagementFacade;

/**
 * Implementation of {@link LargeFnoServerManagementDelegate}.
 */
public class LargeFnoServerManagementDelegateImpl implements LargeFnoServerManagementDelegate {

    private LargeFnoServerManagementFacade managementFacade;

    /**
     * @return facade
     */
    private LargeFnoServerManagementFacade getLargeFnoServerManagementFacade() {
        if (managementFacade == null) {
            // Unlike the client-side delegate, this one requests the locator with true.
            managementFacade = ServiceLocator.getInstance(true).getService("LargeFnoServerManagementFacade",
                    LargeFnoServerManagementFacade.class);
        }
        return managementFacade;
    }
    
    @Override
    public void appendLargeFNODataChunk(Long documentId, byte[] largeFnoDataChunk, boolean transmissionFinished,
            boolean append) throws BusinessException {
        // Both flags, transmissionFinished and append, reach the facade unchanged; the delegate
        // keeps no chunk state of its own.
        getLargeFnoServerManagementFacade().appendLargeFNODataChunk(documentId, largeFnoDataChunk,
                transmissionFinished, append);
    }
}
