/*
 * Base for installer UIs: constructing any subclass registers that instance with both singleton
 * handlers, so from then on it receives every log and progress call.
 */
package com.epam.sono.desktop.installer.progress.ui;

import com.epam.sono.desktop.installer.progress.events.LogEventHandler;
import com.epam.sono.desktop.installer.progress.events.ProgressEventHandler;

public abstract class DBInstToolUI implements LogEventHandler.LogListener,ProgressEventHandler.ProgressListener{

	public DBInstToolUI() {
		LogEventHandler.getLogEventHandler().addLogListener(this);
		ProgressEventHandler.getProgressEventHandler().addProgressListener(this);
	}

	abstract void init();
}
