/*
 * Turns a validator message into an XsdError with the given cvc type. Its parameter list is
 * derived from a fixed four-entry key-to-flag map. The insertion order of that map, not the
 * numeric key order, is the order the LinkedHashMap yields to the inherited fill step.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcLengthValid_ErrorBuilder extends AbstractXsdErrorBuilder {

    @Override
    public XsdError createXsdError(final CvcTypeKeyHolder cvcType, final String errorMessage) {
        final XsdError xsdError = new XsdError();
        final LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);
        return xsdError;
    }

    /**
     * Keys are inserted 0, 1, 3, 2, so a LinkedHashMap iterates them in that order rather than
     * sorted. Only key 3 is true. The same layout appears in the max- and min-length builders.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        final LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, Boolean.FALSE);
        paramsMap.put(1, Boolean.FALSE);
        paramsMap.put(3, Boolean.TRUE);
        paramsMap.put(2, Boolean.FALSE);
        return paramsMap;
    }
}
