/*
 * Receives batches of compensate-VAT records and removal records and passes each batch on in two
 * steps: the whole list goes to the data-provider service first, then every element is saved
 * singly through the interaction service. Both services are fetched through the inherited
 * getService on each use, so the bean keeps no state between calls.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.integration.CompensateVatInfo;
import com.epam.sono.business.entity.integration.CompensateVatRemoveInfo;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.facade.ejb.api.local.CompensateVatFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.CompensateVatFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "CompensateVatFacade")
public class CompensateVatFacadeBean extends AbstractFacadeBean implements CompensateVatFacadeRemote, CompensateVatFacadeLocal {

    private InisInteractionDataProviderService getInisInteractionDataProviderService() {
        return getService(InisInteractionDataProviderService.class);
    }

    private InisInteractionService getInisInteractionService() {
        return getService(InisInteractionService.class);
    }

    /**
     * The batch store runs before any single save, so a failure in the loop comes after the batch
     * call has already run. An empty list still reaches the batch call but skips the loop.
     */
    public void addCompensateVatInfo(List<CompensateVatInfo> infos) {
        getInisInteractionDataProviderService().storeCompensateVatInfo(infos);
        for (CompensateVatInfo info : infos) {
            getInisInteractionService().saveCompensateVatInfo(info);
        }
    }

    /**
     * Uses the same order as adding: one batch store of the removal records, then one save per
     * record in list order.
     */
    public void removeCompensateVatInfo(List<CompensateVatRemoveInfo> infos) {
        getInisInteractionDataProviderService().storeCompensateVatRemoveInfo(infos);
        for (CompensateVatRemoveInfo info : infos) {
            getInisInteractionService().saveCompensateVatRemoveInfo(info);
        }
    }
}
