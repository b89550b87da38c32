/*
 * Mutable holder for one validation outcome: the localized error list, a business error string,
 * and whether an exception occurred together with its log message. Each field stays null or false
 * until its setter is called, so readers have to check before use.
 */
package com.epam.soto.validation.dto;

import com.epam.soto.localization.impl.error.wrappers.LocalizedErrorWrapper;

import java.util.LinkedList;

public class ValidationResultDto {

	private LinkedList<LocalizedErrorWrapper> localizedErrorWrappers;

	private String validationBusinessError;

	private boolean hasException;
	
	private String exceptionMessageForLog;

	public String getValidationBusinessError() {
		return validationBusinessError;
	}

	public void setValidationBusinessError(String validationBusinessError) {
		this.validationBusinessError = validationBusinessError;
	}

	/**
	 * Named hasException rather than isHasException; RunnerForTest reads the flag through this
	 * name.
	 */
	public boolean hasException() {
		return hasException;
	}

	public void setHasException(boolean hasException) {
		this.hasException = hasException;
	}

	public String getExceptionMessageForLog() {
		return exceptionMessageForLog;
	}

	public void setExceptionMessageForLog(String exceptionMessageForLog) {
		this.exceptionMessageForLog = exceptionMessageForLog;
	}

	public LinkedList<LocalizedErrorWrapper> getLocalizedErrorWrappers() {
		return localizedErrorWrappers;
	}

	/**
	 * The list is kept by reference, so later changes made by the caller show through the getter.
	 */
	public void setLocalizedErrorWrappers(LinkedList<LocalizedErrorWrapper> localizedErrorWrappers) {
		this.localizedErrorWrappers = localizedErrorWrappers;
	}


	
}
