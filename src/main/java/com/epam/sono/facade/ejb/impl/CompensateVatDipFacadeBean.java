/*
 * Receives lists of compensate VAT DIP records, to add or to remove, and for each list first hands
 * the whole batch to the data provider service's store method, then passes each element, in list
 * order, to the interaction service's matching save method.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.integration.CompensateVatDipInfo;
import com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.facade.ejb.api.local.CompensateVatDipFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.CompensateVatDipFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name="CompensateVatDipFacade")
public class CompensateVatDipFacadeBean extends AbstractFacadeBean implements
        CompensateVatDipFacadeRemote, CompensateVatDipFacadeLocal {

    /**
     * Looked up through getService on every call instead of being held in a field.
     */
    private InisInteractionDataProviderService getInisInteractionDataProviderService() {
        return getService(InisInteractionDataProviderService.class);
    }

    private InisInteractionService getInisInteractionService() {
        return getService(InisInteractionService.class);
    }

    @Override
    public void addCompensateVatDipInfo(List<CompensateVatDipInfo> list) {
        // The store call comes before any per-item save and runs even for an empty list, where the
        // loop below then does nothing.
        getInisInteractionDataProviderService().storeCompensateVatDipInfo(list);
        for (CompensateVatDipInfo info : list) {
            getInisInteractionService().saveCompensateVatDipInfo(info);
        }
    }

    @Override
    public void removeCompensateVatDipInfo(List<CompensateVatDipRemoveInfo> list) {
        // Same order as the add path: the whole list is stored first, then there is one save per
        // element.
        getInisInteractionDataProviderService().storeCompensateVatDipRemoveInfo(list);
        for (CompensateVatDipRemoveInfo info : list) {
            getInisInteractionService().saveCompensateVatDipRemoveInfo(info);
        }
    }

}
