/*
 * Runs the auto-update check and exits the JVM when an update was applied, or when it failed for
 * an NI client.
 */
package com.epam.sono.desktop2.shell;

import com.epam.sono.desktop.installer.autoupdate.AutoUpdate;
import com.epam.sono.desktop.installer.autoupdate.AutoUpdateStateEnum;

import org.apache.log4j.Logger;

public class AutoupdateRunner {
	
	private static final Logger LOGGER = 
			Logger.getLogger(AutoupdateRunner.class);
	
	public void checkSchedule(boolean clientNI) {
		LOGGER.debug("Checking autoupdate schedule...");
		AutoUpdateStateEnum state = AutoUpdate.tryUpdate(clientNI);
		// Any other state returns normally, so startup continues.
		if (state.equals(AutoUpdateStateEnum.UPDATE) || 
				(clientNI && state.equals(AutoUpdateStateEnum.FAILED))) {
			System.exit(0);
		}
		
	}
}
