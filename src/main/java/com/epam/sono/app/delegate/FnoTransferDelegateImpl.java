/*
 * Forwards form content transfer calls to a FnoTransferFacade obtained from ServiceLocator.
 * unloadFnoContent and loadFnoContent share one facade that is looked up once and cached.
 * loadFnoContentToLocalDB instead asks ServiceLocator.getInstance(false) for a facade on every
 * call and does not keep it.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.FnoTransferFacade;

public class FnoTransferDelegateImpl implements FnoTransferDelegate {

    private FnoTransferFacade transferFacade = null;

    @Override
    public FnoContent unloadFnoContent(Long fnoId) throws BusinessException {
        return getTransferFacade().unloadFnoContent(fnoId);
    }

    @Override
    public Long loadFnoContent(FnoContent fnoContent) {
        return getTransferFacade().loadFnoContent(fnoContent);
    }

    @Override
    public Long loadFnoContentToLocalDB(FnoContent fnoContent){
        // A local variable shadows the cached field here, so this facade is neither stored nor
        // reached by shutdownDB.
        FnoTransferFacade transferFacade = ServiceLocator.getInstance(false)
                .getService("FnoTransferFacade", FnoTransferFacade.class);
        return transferFacade.loadFnoContent(fnoContent);
    }

    @Override
    public void shutdownDB() {
        // Acts only on the cached facade, so nothing happens if unload or load has not run yet.
        if (transferFacade != null) {
            transferFacade.shutdownDB();
        }
    }

    private FnoTransferFacade getTransferFacade() {
        if (transferFacade == null) {
            transferFacade = ServiceLocator.getInstance()
                    .getService("FnoTransferFacade", FnoTransferFacade.class);
        }
        return transferFacade;
    }
}
