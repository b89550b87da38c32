/*
 * Builds an XsdError from four of the message's quoted parameters, chosen by index through the
 * parent's fillXsdErrorParams.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcComplexType3_1_ErrorBuilder extends AbstractXsdErrorBuilder {
    @Override
    public XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage) {
        XsdError xsdError = new XsdError();
        LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);

        return xsdError;
    }

    /**
     * Index 3 is skipped, so the result holds parameters 0, 1, 2 and 4 in that order, with 1 and 2
     * flagged localizable. A message with only four quoted values gets a null last entry.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, false);
        paramsMap.put(1, true);
        paramsMap.put(2, true);
        paramsMap.put(4, false);

        return paramsMap;
    }
}
