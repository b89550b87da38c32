/*
 * Process-wide singleton that passes each log line to every registered listener in the order they
 * were added; with no listeners registered, lines are dropped.
 */
package com.epam.sono.desktop.installer.progress.events;

import java.util.ArrayList;

public class LogEventHandler {
	private static LogEventHandler instance = new LogEventHandler();
	
	private LogEventHandler(){}
	
	public static LogEventHandler getLogEventHandler(){
		return instance;
	}
	private ArrayList<LogListener> logListeners = new ArrayList<LogListener>();
	
	
	public void log(String s){
		for(LogListener logger:logListeners){
			logger.log(s);
		}
	}
	
	public void logStackTrace(Throwable e){
		// A null message is passed on as null, followed by one line per stack frame.
		log(e.getMessage());
		for(StackTraceElement el:e.getStackTrace()){
			log(el.toString());
		}
	}
	
	public void addLogListener(LogListener listener){
		logListeners.add(listener);
	}
	
	public static interface LogListener{
		public void log(String s); 
	}
}
