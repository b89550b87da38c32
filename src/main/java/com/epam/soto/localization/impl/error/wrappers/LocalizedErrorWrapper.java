/*
 * Carries the result of localizing one error: the localized text, the LocalizationStatusEnum that
 * describes the outcome, and a separate message meant for logging. It is a plain mutable holder,
 * so fields can be filled in through the constructor or set one by one afterwards.
 */
package com.epam.soto.localization.impl.error.wrappers;

import com.epam.soto.localization.impl.enums.LocalizationStatusEnum;

public class LocalizedErrorWrapper {

	private String localizedError;
	private LocalizationStatusEnum localizationStatus;
	private String messageForLog;

	/**
	 * Leaves all three fields null, so each one must be set before a reader relies on it.
	 */
	public LocalizedErrorWrapper() {

	}

	public LocalizedErrorWrapper(String localizedError, LocalizationStatusEnum localizationStatus, String messageForLog) {
		this.localizedError = localizedError;
		this.localizationStatus = localizationStatus;
		this.messageForLog = messageForLog;
	}

	public String getLocalizedError() {
		return localizedError;
	}

	public void setLocalizedError(String localizedError) {
		this.localizedError = localizedError;
	}

	public LocalizationStatusEnum getLocalizationStatus() {
		return localizationStatus;
	}

	public void setLocalizationStatus(LocalizationStatusEnum localizationStatus) {
		this.localizationStatus = localizationStatus;
	}

	public String getMessageForLog() {
		return messageForLog;
	}

	public void setMessageForLog(String messageForLog) {
		this.messageForLog = messageForLog;
	}
	
}
