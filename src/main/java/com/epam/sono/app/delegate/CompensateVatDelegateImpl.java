/*
 * Forwards compensated VAT add and remove lists to CompensateVatFacade, which is fetched by name
 * from ServiceLocator on first use and reused per instance.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.integration.CompensateVatInfo;
import com.epam.sono.business.entity.integration.CompensateVatRemoveInfo;
import com.epam.sono.facade.api.CompensateVatFacade;

import java.util.List;

public class CompensateVatDelegateImpl implements CompensateVatDelegate {

	private CompensateVatFacade facade;

	private CompensateVatFacade getCompensateVatFacade() {
		if(facade == null) {
			facade = ServiceLocator.getInstance().getService("CompensateVatFacade", CompensateVatFacade.class);
		}
		return facade;
	}

	@Override
	public void addCompensateVatInfo(List<CompensateVatInfo> list) {
		getCompensateVatFacade().addCompensateVatInfo(list);
	}

	@Override
	public void removeCompensateVatRemoveInfo(List<CompensateVatRemoveInfo> list) {
		// Forwards the list to the facade's removeCompensateVatInfo.
		getCompensateVatFacade().removeCompensateVatInfo(list);
	}
}
