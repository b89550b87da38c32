/*
 * Forwards DIP compensation add and remove lists to CompensateVatDipFacade, which is looked up by
 * name through ServiceLocator on first use and cached per instance.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.integration.CompensateVatDipInfo;
import com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo;
import com.epam.sono.facade.api.CompensateVatDipFacade;

import java.util.List;

public class CompensateVatDipDelegateImpl implements CompensateVatDipDelegate {

	private CompensateVatDipFacade facade;

	private CompensateVatDipFacade getCompensateVatDipFacade() {
		if(facade == null) {
			facade = ServiceLocator.getInstance().getService("CompensateVatDipFacade", CompensateVatDipFacade.class);
		}
		return facade;
	}

	@Override
	public void addCompensateVatDipInfo(List<CompensateVatDipInfo> list) {
		getCompensateVatDipFacade().addCompensateVatDipInfo(list);
	}

	@Override
	public void removeCompensateVatDipRemoveInfo(List<CompensateVatDipRemoveInfo> list) {
		// Calls the facade's removeCompensateVatDipInfo with the remove-info list.
		getCompensateVatDipFacade().removeCompensateVatDipInfo(list);
	}
}
