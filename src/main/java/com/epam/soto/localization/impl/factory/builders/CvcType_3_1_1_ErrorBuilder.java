/*
 * Builds an XsdError for the cvc-type.3.1.1 key from a raw validator message. createXsdError hands
 * the message and a one-entry index map to the inherited fillXsdErrorParams, then stores the cvc
 * type and the returned parameter list on a new error object.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Is used for error "cvc-type.3.1.1". Specified error parameters indexes are
 * replaced: {[0]} node name
 *
 */
public class CvcType_3_1_1_ErrorBuilder extends AbstractXsdErrorBuilder {

	@Override
	public XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage) {
		XsdError xsdError = new XsdError();
		LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage,
				getErrorParamsMap());
		xsdError.setCvcErrorType(cvcType);
		xsdError.setErrorParamsList(xsdErrorParams);
		return xsdError;
	}

	/**
	 * Index 0 is the only key and is marked true, matching the node name that the class comment
	 * lists as the replaced parameter.
	 */
	private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
		LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<Integer, Boolean>();
		paramsMap.put(0, true);
		return paramsMap;
	}

}
