/*
 * Builds an XsdError from the first four quoted parameters of the message, passing them through
 * the parent's fillXsdErrorParams in index order.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcAttribute_4_ErrorBuilder extends AbstractXsdErrorBuilder {
    @Override
    public XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage) {
        XsdError xsdError = new XsdError();
        LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);

        return xsdError;
    }

    /**
     * Only the middle two, indexes 1 and 2, are flagged localizable; 0 and 3 are not. Any index
     * the message lacks yields a null value.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, false);
        paramsMap.put(1, true);
        paramsMap.put(2, true);
        paramsMap.put(3, false);
        return paramsMap;
    }
}
