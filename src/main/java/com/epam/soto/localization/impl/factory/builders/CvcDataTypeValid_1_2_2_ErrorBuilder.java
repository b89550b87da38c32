/*
 * Converts a validator message into an XsdError that carries the given cvc type and a parameter
 * list. The list is derived from the message through a fixed two-entry map from integer key to
 * flag. No field is kept, so each call works only on its own new objects.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcDataTypeValid_1_2_2_ErrorBuilder extends AbstractXsdErrorBuilder {

    @Override
    public XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage) {
        XsdError xsdError = new XsdError();
        LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);
        return xsdError;
    }

    /**
     * The map holds 0→false and then 1→true, in insertion order. It has the same layout as the
     * 1_2_1 builder.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        final LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, Boolean.FALSE);
        paramsMap.put(1, Boolean.TRUE);
        return paramsMap;
    }
}
