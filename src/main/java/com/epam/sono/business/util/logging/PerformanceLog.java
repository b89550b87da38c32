/*
 * Builds one text line of elapsed milliseconds per completed step, each timed from construction or
 * the previous log call, e.g. "perf_log_db load 12; save 30;".
 */
package com.epam.sono.business.util.logging;

import java.util.Date;

public class PerformanceLog {
	private StringBuffer log = new StringBuffer();
	private long lastCommandStart;

	public PerformanceLog(String type){
		log.append("perf_log_"+type);
		lastCommandStart = new Date().getTime();
	}
	public void log(String commandCompleted)
	{
		long now = new Date().getTime();
		log.append(" "+commandCompleted +" "+(now-lastCommandStart)+";");
		lastCommandStart = now;
	}
	public String getLogString(){
		return log.toString();
	}
}
