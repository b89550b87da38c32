/*
 * Builds an XsdError for a cvc type by pairing the validator message with a fixed key-to-flag map.
 * The parameter list obtained from that pairing is set on the error. The map is rebuilt per call,
 * so there is no shared state.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcElt_3_1_ErrorBuilder extends AbstractXsdErrorBuilder {

    @Override
    public XsdError createXsdError(final CvcTypeKeyHolder cvcType, final String errorMessage) {
        final XsdError xsdError = new XsdError();
        final LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);
        return xsdError;
    }

    /**
     * Key 1 is put twice with true. A LinkedHashMap keeps a key's first insertion position when it
     * is re-put, so the map ends with three entries in the order 0→true, 1→true, 2→false.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        final LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, Boolean.TRUE);
        paramsMap.put(1, Boolean.TRUE);
        paramsMap.put(2, Boolean.FALSE);
        paramsMap.put(1, Boolean.TRUE);
        return paramsMap;
    }
}
