/*
 * Builds an XsdError for the cvc-type.3.1.3 key from a raw validator message. createXsdError hands
 * the message and a two-entry index map to the inherited fillXsdErrorParams, then stores the cvc
 * type and the returned parameter list on a new error object.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Is used for error "cvc-type.3.1.3". Specified error parameters indexes are
 * replaced: {[1]} value
 *
 */
public class CvcType_3_1_3_ErrorBuilder extends AbstractXsdErrorBuilder {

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
	 * Insertion order keeps index 0 ahead of index 1; only index 1, the value named in the class
	 * comment, is marked true.
	 */
	private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
		LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<Integer, Boolean>();
		paramsMap.put(0, false);
		paramsMap.put(1, true);
		return paramsMap;
	}

}
