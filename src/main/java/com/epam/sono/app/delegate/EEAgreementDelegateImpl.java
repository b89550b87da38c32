/*
 * Answers the agreement check by forwarding the RNN to ElectronicExchangeFacade, which is looked
 * up by name through ServiceLocator on first use and cached per instance; a NoObjectException from
 * the facade passes through.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.ElectronicExchangeFacade;

public class EEAgreementDelegateImpl implements EEAgreementDelegate {
    private ElectronicExchangeFacade eeFacade;

    @Override
    public boolean isConcludedEEAgreementByTPayerRnn(String taxPayerRnn) throws NoObjectException {
        return getElectronicExchangeFacade().isConcludedEEAgreementByRnn(taxPayerRnn);
    }

    private ElectronicExchangeFacade getElectronicExchangeFacade() {
        if(eeFacade == null) {
            eeFacade = ServiceLocator.getInstance().getService("ElectronicExchangeFacade", ElectronicExchangeFacade.class);
        }
        return eeFacade;
    }
}
