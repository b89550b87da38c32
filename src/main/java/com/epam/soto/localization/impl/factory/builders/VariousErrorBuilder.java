package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;

/**
 * Is used for "Various" errors which do not have specified error parameters
 *
 */
public class VariousErrorBuilder extends AbstractXsdErrorBuilder {

	/**
	 * Only the error type is set; the message is ignored and no parameter list is attached.
	 */
	@Override
	public XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage) {
		XsdError xsdError = new XsdError();
		xsdError.setCvcErrorType(cvcType);
		return xsdError;
	}
}
