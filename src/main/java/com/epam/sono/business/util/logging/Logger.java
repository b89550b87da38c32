/*
 * Wraps a log4j logger obtained through SonoLoggerRepository and formats messages with SLF4J's
 * MessageFormatter, filling {} placeholders from the trailing arguments only after checking that
 * the level is enabled. Each level has a plain overload that delegates with a null throwable, and
 * debug helpers build fixed start, flow and end messages around a method name. Timing helpers keep
 * a start time in the log4j MDC under DEBUG_TIME, so begin and end must run as a non-nested pair
 * on one thread.
 */
package com.epam.sono.business.util.logging;

import com.epam.sono.business.util.StringUtil;

import java.util.Collection;

import org.apache.log4j.Level;
import org.apache.log4j.MDC;
import org.slf4j.helpers.MessageFormatter;

public final class Logger {
	public static final String DYNA_LOGGING_PROP_PREFIX = "LOGGING_";
	public static final String LOGGING_DEBUG_TIME_KEY = "DEBUG_TIME";
	private org.apache.log4j.Logger logger;

	private Logger(Class<?> clazz) {
		logger = SonoLoggerRepository.getLogger(clazz);
	}

	private Logger(Class<?> clazz, String loggerName) {
		logger = SonoLoggerRepository.getLogger(clazz, loggerName);
	}

	/**
	 * Creates a new wrapper on every call; nothing is cached here.
	 */
	public synchronized static Logger getLogger(Class<?> clazz) {
		return new Logger(clazz);
	}

	public synchronized static Logger getLogger(Class<?> clazz,String logger) {
		return new Logger(clazz,logger);
	}

	public void trace(String message, Object... params) {
		// Passing null selects the Throwable overload, so a Throwable given right after the
		// message is taken as the throwable, not as a placeholder argument.
		trace(message, null, params);
	}

	public void trace(String message, Throwable throwable, Object... params) {
		// The check skips formatting when the level is off; for example arrayFormat("Found {} of
		// {}", 3, 5) yields "Found 3 of 5".
		if (logger.isEnabledFor(Level.TRACE)) {
			logger.trace(MessageFormatter.arrayFormat(message, params).getMessage(), throwable);
		}
	}

	public void debug(String message, Object... params) {
		debug(message, null, params);
	}

	public void debug(String message, Throwable throwable, Object... params) {
		if (logger.isEnabledFor(Level.DEBUG)) {
			logger.debug(MessageFormatter.arrayFormat(message, params).getMessage(), throwable);
		}
	}

	public void info(String message, Object... params) {
		info(message, null, params);
	}

	public void info(String message, Throwable throwable, Object... params) {
		if (logger.isEnabledFor(Level.INFO)) {
			logger.info(MessageFormatter.arrayFormat(message, params).getMessage(), throwable);
		}
	}

	public void warn(String message, Object... params) {
		warn(message, null, params);
	}

	public void warn(String message, Throwable throwable, Object... params) {
		if (logger.isEnabledFor(Level.WARN)) {
			logger.warn(MessageFormatter.arrayFormat(message, params).getMessage(), throwable);
		}
	}


	public void error(String message, Object... params) {
		error(message, null, params);
	}

	public void error(String message, Throwable throwable, Object... params) {
		if (logger.isEnabledFor(Level.ERROR)) {
			logger.error(MessageFormatter.arrayFormat(message, params).getMessage(), throwable);
		}
	}


	public void fatal(String message, Object... params) {
		fatal(message, null, params);
	}

	public void fatal(String message, Throwable throwable, Object... params) {
		if (logger.isEnabledFor(Level.FATAL)) {
			logger.fatal(MessageFormatter.arrayFormat(message, params).getMessage(), throwable);
		}
	}

	public boolean isDebugEnabled(){
		return logger.isDebugEnabled();
	}

	public boolean isTraceEnabled(){
		return logger.isTraceEnabled();
	}

	// ######### Debug helpers for business methods ########
	public void debugMethodStarts(String methodName) {
		debugMethodStarts(methodName, null);
	}

	public void debugMethodStarts(String methodName, String paramsMessage, Object... paramsValue) {
		if (logger.isDebugEnabled()) {
			String result = methodName + "... starts";
			if (!StringUtil.isEmptyString(paramsMessage)) {
				// For example debugMethodStarts("load", "id={}", 7) logs "load... starts (id=7)".
				result = result + " (" + MessageFormatter.arrayFormat(paramsMessage, paramsValue).getMessage() + ")";
			}
			logger.debug(result);
		}
	}

	public void debugDuringMethodFlow(String methodName,String message, Object... params){
		if (logger.isDebugEnabled()){
			StringBuilder resultMessage = new StringBuilder(methodName);
			resultMessage.append("... ");
			resultMessage.append(message);
			// The method name is joined in before formatting, so braces in it count as
			// placeholders too; ("save", "wrote {} rows", 4) gives "save... wrote 4 rows".
			logger.debug(MessageFormatter.arrayFormat(resultMessage.toString(), params).getMessage());
		}
	}

	public void debugMethodEnds(String methodName) {
		if (logger.isDebugEnabled()) {
			StringBuilder message = new StringBuilder(methodName);
			message.append("... Ok");
			logger.debug(message);
		}
	}

	/**
	 * The overload is picked by compile-time type, so a collection held in an Object variable
	 * comes here and is printed whole, as in "find(result = 42)... Ok".
	 */
	public void debugMethodEnds(String methodName, Object result) {
		if (logger.isDebugEnabled()) {
			StringBuilder message = new StringBuilder(methodName);
			message.append("(result = ");
			message.append(result);
			message.append(")... Ok");
			logger.debug(message);
		}
	}

	public void debugMethodEnds(String methodName, Collection<?> result) {
		if (logger.isDebugEnabled()) {
			int resultCount = 0;
			// A null collection is logged as zero items, e.g. "list(found 0 items)... Ok".
			if (result != null) {
				resultCount = result.size();
			}
			StringBuilder message = new StringBuilder(methodName);
			message.append("(found ");
			message.append(resultCount);
			message.append(" items)");
			message.append("... Ok");
			logger.debug(message);
		}
	}

	public void debugBeginMethodTime(String methodName) {
		if (logger.isDebugEnabled()) {
			logger.debug(methodName + " starts");
			// A second begin on the same thread overwrites this start time, so with nested pairs
			// the inner end removes the key and the outer end then logs nothing.
			MDC.put(LOGGING_DEBUG_TIME_KEY, System.currentTimeMillis());
		}
	}

	public void debugEndMethodTime(String methodName) {
		if (logger.isDebugEnabled()) {
			// The cast expects the Long stored by debugBeginMethodTime; a String put under the
			// same key through putToMDC would throw ClassCastException here.
			Long startTime = (Long)MDC.get(LOGGING_DEBUG_TIME_KEY);
			// Without a recorded start, for instance when debug was off at begin, nothing is
			// logged.
			if (startTime != null) {
				long executionTime = System.currentTimeMillis() - startTime;
				logger.debug(methodName + " finished. Execution time : " + executionTime);
				MDC.remove(LOGGING_DEBUG_TIME_KEY);
			}
		}
	}

	// #### Helpers for exception catching ###
	@Deprecated
	public void errorMethod(Class<?> clazz, String methodName, String message) {
		// Skips the isEnabledFor check and placeholder formatting used elsewhere, producing
		// "Class: name Method: name Message: text".
		StringBuilder mess = new StringBuilder("Class: ").append(clazz.getName());
		logger.error(mess.append(" Method: ").append(methodName).append(" Message: ").append(message));
	}

	/**
	 * Writes into the current thread's log4j MDC, the same map the timing helpers use.
	 */
	public static void putToMDC(String key, String value) {
		MDC.put(key, value);
	}

	public static void removeFromMDC(String key) {
		MDC.remove(key);
	}
}
