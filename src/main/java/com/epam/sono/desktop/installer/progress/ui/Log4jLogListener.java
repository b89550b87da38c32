/*
 * Sends each log line to log4j at debug level. It registers with the LogEventHandler singleton
 * only through the true-argument constructor or through autoadd.
 */
package com.epam.sono.desktop.installer.progress.ui;

import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import org.apache.log4j.Logger;

public class Log4jLogListener implements LogEventHandler.LogListener{
	
	private static final Logger log = Logger.getLogger(Log4jLogListener.class);
	
	public Log4jLogListener() {
		//nothing
	}
	
	public Log4jLogListener(boolean autoAdd) {
		this();
		if (autoAdd) {
			autoadd();
		}
	}

	protected void autoadd() {
		LogEventHandler.getLogEventHandler().addLogListener(this);
	}
	
	@Override
	public void log(String s) {
		log.debug(s);
	}

}
