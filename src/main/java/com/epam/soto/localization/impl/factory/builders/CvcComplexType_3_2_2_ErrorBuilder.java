/*
 * Builds an XsdError holding the given type and the first two single-quoted values found in the
 * message.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcComplexType_3_2_2_ErrorBuilder extends AbstractXsdErrorBuilder {

    @Override
    public XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage) {
        XsdError xsdError = new XsdError();
        LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);

        return xsdError;
    }

    /**
     * Indexes 0 and 1 are both flagged localizable. The map's insertion order fixes the order of
     * the output list, and a missing value comes back as null.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, true);
        paramsMap.put(1, true);
        return paramsMap;
    }
}
