/*
 * Passes storno registry generation to the InisChargeInteractionFacade, which is looked up on
 * first use and cached.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.facade.api.InisChargeInteractionFacade;

public class InisChargeInteractionDelegateImpl implements InisChargeInteractionDelegate {

    private InisChargeInteractionFacade inisChargeInteractionFacade;

    @Override
    public boolean generateStornoRegistry(String regNumber, StornoRegistryTypeEnum stornoRegistryType)
            throws NoInitialIDFoundException {
        // The registry-number overload maps to generateStornoRegistryByRegNumber, and the
        // document-ID overload below maps to generateStornoRegistry. The boolean result and any
        // NoInitialIDFoundException come straight from the facade.
        return getInisChargeInteractionFacade().generateStornoRegistryByRegNumber(regNumber, stornoRegistryType);
    }

    @Override
    public boolean generateStornoRegistry(Long docId, StornoRegistryTypeEnum stornoRegistryType)
            throws NoInitialIDFoundException {
        return getInisChargeInteractionFacade().generateStornoRegistry(docId, stornoRegistryType);
    }

    private InisChargeInteractionFacade getInisChargeInteractionFacade() {
        // The facade is looked up by service name once; later calls reuse the cached reference.
        if (inisChargeInteractionFacade == null) {
            inisChargeInteractionFacade = ServiceLocator.getInstance()
                    .getService("InisChargeInteractionFacade", InisChargeInteractionFacade.class);
        }
        return inisChargeInteractionFacade;
    }
}
