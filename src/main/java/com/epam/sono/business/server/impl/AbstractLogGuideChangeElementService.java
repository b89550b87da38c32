/*
 * Writes an audit record for a change to a guide, with the user name, guide name, change type and
 * current time, and hands it to LogGuideChangeElementService for storage.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.guides.LogGuideChangeElement;
import com.epam.sono.business.server.api.LogGuideChangeElementService;

import java.util.Date;

public class AbstractLogGuideChangeElementService extends
		AbstractPersistingService {

	/**
	 * The date recorded is the moment of this call, not the moment of the change itself.
	 */
	public void saveLogGuideChangeElementInfo(String user, String entity,
			String operation) {
		LogGuideChangeElementService logGuideChangeElementService = getLogGuideChangeElementService();
		LogGuideChangeElement logGuideChangeElement = new LogGuideChangeElement();
		logGuideChangeElement.setUserName(user);
		logGuideChangeElement.setDate(new Date());
		logGuideChangeElement.setGuideName(entity);
		logGuideChangeElement.setChangeType(operation);
		logGuideChangeElementService
				.saveLogGuideChangeElement(logGuideChangeElement);
	}

	/**
	 * Looks the service up through getService on every call instead of keeping it in a field.
	 */
	private LogGuideChangeElementService getLogGuideChangeElementService() {
		return getService(LogGuideChangeElementService.class);
	}

}
