/*
 * Hands raw XML byte arrays to a FNOBusinessFacade, which saves them as drafts or enqueues them,
 * and returns the Long the facade gives back. The facade is looked up by name from the
 * ServiceLocator on first use and cached.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.FNOBusinessFacade;

public class FNOBusinessDelegate {
    private static final Logger LOGGER = Logger.getLogger(FNOBusinessDelegate.class);

    /**
     * Null until getFNOBusinessFacade first runs. After that it holds the located facade for every
     * later call.
     */
    private FNOBusinessFacade docFSM;

    private FNOBusinessFacade getFNOBusinessFacade() {
        if (docFSM == null) {
            docFSM = ServiceLocator.getInstance().getService("FNOBusinessFacade", FNOBusinessFacade.class);
        }
        return docFSM;
    }

    /**
     * BusinessException and SaveDocumentException from the facade pass through unchanged; this
     * class does no logging or wrapping.
     */
    public Long createAndSaveDraft(byte[] xmlFNO) throws BusinessException, SaveDocumentException {
        return getFNOBusinessFacade().createAndSaveDraft(xmlFNO);
    }

    public Long enqueueToNK(byte[] xmlFNO) throws BusinessException, SaveDocumentException {
        return getFNOBusinessFacade().enqueueToNK(xmlFNO);
    }

    public Long createAndSaveDraftFromCabinetNP(byte[] xmlFNO) throws BusinessException, SaveDocumentException {
        return getFNOBusinessFacade().createAndSaveDraftFromCabinetNP(xmlFNO);
    }
}
