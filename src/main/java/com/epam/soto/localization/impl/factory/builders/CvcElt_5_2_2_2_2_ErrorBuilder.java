/*
 * Converts a validator message into an XsdError. The error's parameter list comes from a fixed
 * four-entry key-to-flag map, and the cvc type is stored as supplied. The map is rebuilt on every
 * call, so instances hold no state.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcElt_5_2_2_2_2_ErrorBuilder extends AbstractXsdErrorBuilder {

    @Override
    public XsdError createXsdError(final CvcTypeKeyHolder cvcType, final String errorMessage) {
        final XsdError xsdError = new XsdError();
        final LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);
        return xsdError;
    }

    /**
     * Keys run 0, 1, 2, 3 in order. Key 0 is false and the other three are true, the opposite of
     * the 5_2_2_2_1 builder except at keys 0 and 1.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        final LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, Boolean.FALSE);
        paramsMap.put(1, Boolean.TRUE);
        paramsMap.put(2, Boolean.TRUE);
        paramsMap.put(3, Boolean.TRUE);
        return paramsMap;
    }
}
