/*
 * Checks the running VM version string and returns a localized error message when it differs,
 * otherwise null.
 */
package com.epam.sono.app.util.configuration.validation;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public class SystemValidator {
	public SystemValidator(){
	}

	public String checkSystem(){
		String result = null;
		String currentVersion = System.getProperty("java.vm.version");
		// Exact string equality, so any other build string produces the message.
		if(!currentVersion.equals("24.80-b11")) {
			result = CommonBundleHolder.getMessage(AppKeyHolder.SYSTEM_VALIDATOR_VERSION_ERROR) + " " + currentVersion + ").";
		}
		return result;
	}
}
