/*
 * Builds an XsdError from a validator message for the cvc type it is given. The message is paired
 * with a fixed two-entry map from integer key to flag, and the resulting parameter list is stored
 * on the error. Each call creates a fresh map and a fresh error, so calls share no state.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcDataTypeValid_1_2_1_ErrorBuilder extends AbstractXsdErrorBuilder {

    @Override
    public XsdError createXsdError(final CvcTypeKeyHolder cvcType, final String errorMessage) {
        final XsdError xsdError = new XsdError();
        final LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);
        return xsdError;
    }

    /**
     * LinkedHashMap keeps insertion order, so entries are read as key 0 (false) and then key 1
     * (true).
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        final LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, Boolean.FALSE);
        paramsMap.put(1, Boolean.TRUE);
        return paramsMap;
    }
}
