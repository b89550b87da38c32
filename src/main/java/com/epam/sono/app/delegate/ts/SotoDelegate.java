/*
 * Static lookup points for the facades the application calls, each obtained by name from the
 * shared ServiceLocator. Every getter passes the simple name of the requested interface together
 * with its Class object. Nothing is cached here, so each call goes back to the locator, and
 * whether the same instance comes back depends on the locator.
 */
package com.epam.sono.app.delegate.ts;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.facade.api.TSFacade;
import com.epam.sono.facade.api.ts.SotoDeclarationFacade;
import com.epam.sono.facade.api.ts.SotoGuidesHistoryFacade;
import com.epam.sono.facade.api.ts.SotoRegistryFacade;
import com.epam.sono.facade.api.ts.SotoReportingFacade;
import com.epam.sono.facade.api.ts.SotoRequestFacade;
import com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationHelperFacade;
import com.epam.sono.facade.api.ts.references.ReferenceLoadFacade;

public class SotoDelegate {

	/**
	 * Generic helper behind every getter: the Class argument fixes the return type, so callers get
	 * a typed facade without a cast.
	 */
	private static <T> T createService(String serviceName, Class<T> serviceClass) {
		return ServiceLocator.getInstance().getService(serviceName, serviceClass);
	}

	public static TSFacade getTSFacade() {
		return createService("TSFacade", TSFacade.class);
	}

	public static SotoDeclarationFacade getDeclarationFacade() {
		return createService("SotoDeclarationFacade", SotoDeclarationFacade.class);
	}

	public static SotoRegistryFacade getRegistryFacade() {
		return createService("SotoRegistryFacade", SotoRegistryFacade.class);
	}

	public static SotoRequestFacade getRequestFacade() {
		return createService("SotoRequestFacade", SotoRequestFacade.class);
	}

	public static SotoReportingFacade getReportingFacade() {
		return createService("SotoReportingFacade", SotoReportingFacade.class);
	}

	public static ReferenceLoadFacade getReferenceLoadFacade() {
		return createService("ReferenceLoadFacade", ReferenceLoadFacade.class);
	}

	public static SotoGuidesHistoryFacade getGuidesHistoryFacade() {
		return createService("SotoGuidesHistoryFacade", SotoGuidesHistoryFacade.class);
	}

	public static TSNotificationsCreationHelperFacade getTsNotificationsCreationHelperFacade() {
		return createService("TSNotificationsCreationHelperFacade", TSNotificationsCreationHelperFacade.class);
	}




}
