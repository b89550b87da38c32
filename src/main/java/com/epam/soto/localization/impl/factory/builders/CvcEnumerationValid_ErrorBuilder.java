/*
 * Builds an XsdError for a cvc type by pairing the validator message with a fixed two-entry
 * key-to-flag map. The resulting parameter list is stored on the error. Each call works on freshly
 * created objects and keeps no state.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcEnumerationValid_ErrorBuilder extends AbstractXsdErrorBuilder {

    @Override
    public XsdError createXsdError(final CvcTypeKeyHolder cvcType, final String errorMessage) {
        final XsdError xsdError = new XsdError();
        final LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);
        return xsdError;
    }

    /**
     * Keys 0 and 1, both false, in that order. This matches the CvcDataTypeValid 1_2_3 builder's
     * map.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        final LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, Boolean.FALSE);
        paramsMap.put(1, Boolean.FALSE);
        return paramsMap;
    }
}
