/*
 * Forwards both log queries to a LogGuideChangeElementFacade that is located once through the
 * no-argument ServiceLocator and cached in a field. The interface's
 * getLogGuideChangeElementsByTableName maps to the facade's singular
 * getLogGuideChangeElementByTableName.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.guides.LogGuideChangeElement;
import com.epam.sono.facade.api.LogGuideChangeElementFacade;

import java.util.List;

public class LogGuideChangeElementDelegateImpl implements LogGuideChangeElementDelegate{
	
	private LogGuideChangeElementFacade logGuideChangeElement;


	@Override
	public List<LogGuideChangeElement> getLogGuideChangeElements() {
		return getLogGuideChangeElementFacade().getLogGuideChangeElements();
	}

	@Override
	public List<LogGuideChangeElement> getLogGuideChangeElementsByTableName(
			String tabName) {
		return getLogGuideChangeElementFacade().getLogGuideChangeElementByTableName(tabName);
	}
	
	/**
	 * ServiceLocationException is declared here but not caught by either public method, so if the
	 * lookup throws it, it passes straight through to their callers.
	 */
	private LogGuideChangeElementFacade getLogGuideChangeElementFacade()throws ServiceLocationException {
		if (logGuideChangeElement == null) {
			final ServiceLocator locator = ServiceLocator.getInstance();
			logGuideChangeElement = locator.getService("LogGuideChangeElementFacade", LogGuideChangeElementFacade.class);
		}
		return logGuideChangeElement;
	}

}
