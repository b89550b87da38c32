/*
 * Holds one parsed XSD validation error: its CvcTypeKeyHolder key, an ordered list of wrapped
 * message parameters, the raw message text and a localization status. The status starts as
 * SUCESSFUL, so a new instance reports success until setLocalizationStatus changes it.
 */
package com.epam.soto.localization.impl.error;

import com.epam.soto.localization.impl.enums.LocalizationStatusEnum;
import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedList;

public class XsdError {

	/**
	 * Defaults to SUCESSFUL, so callers that never set the status still get a non-null value from
	 * getLocalizationStatus.
	 */
	private LocalizationStatusEnum localizationStatus = LocalizationStatusEnum.SUCESSFUL;

	private CvcTypeKeyHolder cvcErrorType;

	private LinkedList<XsdErrorParamWrapper> errorParamsList;

	private String sourceErrorMessage;

	public CvcTypeKeyHolder getCvcErrorType() {
		return cvcErrorType;
	}

	public void setCvcErrorType(CvcTypeKeyHolder cvcErrorType) {
		this.cvcErrorType = cvcErrorType;
	}

	/**
	 * Returns the stored list itself, so changes made through the result alter this error's
	 * parameters.
	 */
	public LinkedList<XsdErrorParamWrapper> getErrorParamsList() {
		return errorParamsList;
	}

	public void setErrorParamsList(LinkedList<XsdErrorParamWrapper> errorParamsList) {
		this.errorParamsList = errorParamsList;
	}

	public String getSourceErrorMessage() {
		return sourceErrorMessage;
	}

	public void setSourceErrorMessage(String sourceErrorMessage) {
		this.sourceErrorMessage = sourceErrorMessage;
	}

	public LocalizationStatusEnum getLocalizationStatus() {
		return localizationStatus;
	}

	public void setLocalizationStatus(LocalizationStatusEnum localizationStatus) {
		this.localizationStatus = localizationStatus;
	}
	
	/**
	 * Only cvcErrorType is printed; the parameters, the source message and the status are left out
	 * of the text.
	 */
	@Override
	public String toString(){
		return new StringBuilder()
							.append("XsdError{")
							.append("cvcErrorType='").append(cvcErrorType).append('\'')
							.append('}')
							.toString();
	}
	
}
