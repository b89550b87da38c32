/*
 * Builds an XsdError whose parameter list holds just the message's first quoted value, found by
 * the parent's parser.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcComplexType_2_1_ErrorBuilder extends AbstractXsdErrorBuilder
{
	@Override
	public XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage)
	{
		XsdError xsdError = new XsdError();
		LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

		xsdError.setCvcErrorType(cvcType);
		xsdError.setErrorParamsList(xsdErrorParams);

		return xsdError;
	}

	/**
	 * The single entry is flagged not localizable. If the message has no quoted value, the entry's
	 * value is null rather than the entry being missing.
	 */
	private LinkedHashMap<Integer, Boolean> getErrorParamsMap()
	{
		LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
		paramsMap.put(0, false);
		return paramsMap;
	}
}
