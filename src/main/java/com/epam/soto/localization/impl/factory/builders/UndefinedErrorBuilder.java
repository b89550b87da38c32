/*
 * Turns a message with no recognised error key into an XsdError without extracting any parameters.
 * createXsdError keeps the given cvc type and the whole raw message and sets the localization
 * status to FAILED.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.LocalizationStatusEnum;
import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;

import java.util.LinkedList;

/**
 * Is used for unspecified error. Contains original error message.
 *
 */
public class UndefinedErrorBuilder extends AbstractXsdErrorBuilder {

	@Override
	public XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage) {
		XsdError xsdError = new XsdError();
		xsdError.setCvcErrorType(cvcType);
		// The message is stored unchanged as the source message, because no parameter list is
		// built for this error.
		xsdError.setSourceErrorMessage(errorMessage);
		xsdError.setLocalizationStatus(LocalizationStatusEnum.FAILED);
		return xsdError;
	}

	private LinkedList<LinkedList<String>> fillErrorParamWrapperValue(
			String errorMessage) {
		LinkedList<LinkedList<String>> paramWrapperValues = new LinkedList<>();
		LinkedList<String> paramValue = new LinkedList<>();
		paramValue.add(errorMessage);
		paramWrapperValues.add(paramValue);
		return paramWrapperValues;
	}

}
