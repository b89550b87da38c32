/*
 * Builds an XsdError from the first three quoted values of the message, through the parent's
 * fillXsdErrorParams.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcComplexType_5_1_ErrorBuilder extends AbstractXsdErrorBuilder {

    @Override
    public XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage) {
        XsdError xsdError = new XsdError();
        LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);

        return xsdError;
    }

    /**
     * The first two parameters are flagged localizable and the third is not. Example: a message
     * quoting 'x', 'y' and '5' gives [x], [y], [5] with flags true, true, false.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, true);
        paramsMap.put(1, true);
        paramsMap.put(2, false);
        return paramsMap;
    }
}
