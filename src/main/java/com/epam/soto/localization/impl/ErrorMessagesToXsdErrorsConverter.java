/*
 * Turns raw XSD validation messages into XsdError objects. The text before the first colon of each
 * message is upper-cased and looked up in CvcTypesMap to pick a cvc type. XsdErrorsFactory then
 * gives the builder for that type. Null or empty messages, and types with no builder, are dropped,
 * so the output can be shorter than the input.
 */
package com.epam.soto.localization.impl;

import com.epam.soto.common.utils.StringUtils;
import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.enums.cvc.CvcTypesMap;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.factory.XsdErrorsFactory;
import com.epam.soto.localization.impl.factory.builders.AbstractXsdErrorBuilder;

import java.util.LinkedList;

public class ErrorMessagesToXsdErrorsConverter {

	public static final int ERROR_MESSAGE_STRING_START_INDEX = 0;
	public static final String CVC_TYPE_DELIMITER = ":";

	public LinkedList<XsdError> convertErrorMessagesToXsdErrors(
			LinkedList<String> errorMessages) {
		LinkedList<XsdError> xsdErrors = new LinkedList<XsdError>();
		for (String xsdErrorMessage : errorMessages) {
			XsdError xsdError = convertOneMessageToError(xsdErrorMessage);
			if (xsdError != null) {
				xsdErrors.add(xsdError);
			}
		}

		return xsdErrors;
	}

	private XsdError convertOneMessageToError(String errorMessage) {
		if (!StringUtils.isEmptyString(errorMessage)) {
			CvcTypeKeyHolder cvcType = getCvcTypeFromErrorMessage(errorMessage);
			AbstractXsdErrorBuilder builder = XsdErrorsFactory
					.getXsdErrorBuilder(cvcType);

			// A null builder makes this message yield null, and the loop above skips it.
			return builder != null ? builder.createXsdError(cvcType,
					errorMessage) : null;
		} else {
			return null;
		}
	}

	private CvcTypeKeyHolder getCvcTypeFromErrorMessage(String errorMessage) {
		CvcTypeKeyHolder cvcTypeKeyHolder = null;
		// For "abc.1: text" the lookup key is "ABC.1"; with no colon, or a colon at index 0 that
		// leaves an empty prefix, no lookup is made.
		int cvcTypeDelimiterIndex = errorMessage.indexOf(CVC_TYPE_DELIMITER);

		if (-1 != cvcTypeDelimiterIndex) {
			String cvcError = errorMessage.substring(
					ERROR_MESSAGE_STRING_START_INDEX, cvcTypeDelimiterIndex);
			if (!StringUtils.isEmptyString(cvcError)) {
				// Any NullPointerException from the map lookup leaves the type null, so the
				// fallback below applies.
				try {
					cvcTypeKeyHolder = CvcTypesMap.getInstance().get(
							cvcError.toUpperCase());
				} catch (NullPointerException e) {
					// Do nothing
				}
			}
		}

		// Unknown or missing prefixes map to XSD_ERROR_LOCALIZATION_UNDEFINED instead of null.
		cvcTypeKeyHolder = cvcTypeKeyHolder != null ? cvcTypeKeyHolder
				: CvcTypeKeyHolder.XSD_ERROR_LOCALIZATION_UNDEFINED;

		return cvcTypeKeyHolder;
	}

}
