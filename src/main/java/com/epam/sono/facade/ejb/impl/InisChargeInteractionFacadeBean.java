/*
 * Exposes, as the stateless EJB named InisChargeInteractionFacade, the building of a storno
 * registry of a given StornoRegistryTypeEnum from either a registration number or a document id.
 * Both entry points call the overloaded generateStornoRegistry of StornoRegistryBuilderService and
 * return its boolean. A NoInitialIDFoundException from the service passes straight through to the
 * caller.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.facade.ejb.api.local.InisChargeInteractionFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.InisChargeInteractionFacadeRemote;

import javax.ejb.Stateless;

@Stateless(name = "InisChargeInteractionFacade")
public class InisChargeInteractionFacadeBean extends AbstractFacadeBean implements InisChargeInteractionFacadeRemote,
		InisChargeInteractionFacadeLocal {

	@Override
	public boolean generateStornoRegistryByRegNumber(String regNumber, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException {
		// The String argument selects the regNumber overload of the service method, while the
		// method below selects the Long docId overload.
		return getStornoRegisryBuilderService().generateStornoRegistry(regNumber, registryType);
	}

	@Override
	public boolean generateStornoRegistry(Long docId, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException {
		return getStornoRegisryBuilderService().generateStornoRegistry(docId, registryType);
	}

	private StornoRegistryBuilderService getStornoRegisryBuilderService() {
		return getService(StornoRegistryBuilderService.class);
	}
}
