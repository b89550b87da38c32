/*
 * Turns a validator message into an XsdError whose parameter list is derived from a single-entry
 * key-to-flag map. The cvc type is stored as given. Every call allocates its own map and error.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class CvcElt_1_ErrorBuilder extends AbstractXsdErrorBuilder {

    @Override
    public XsdError createXsdError(final CvcTypeKeyHolder cvcType, final String errorMessage) {
        final XsdError xsdError = new XsdError();
        final LinkedList<XsdErrorParamWrapper> xsdErrorParams = fillXsdErrorParams(errorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);
        return xsdError;
    }

    /**
     * Only key 0, flagged true. Unlike most sibling builders, the local variable here is not
     * final, but it is never reassigned.
     */
    private LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, Boolean.TRUE);
        return paramsMap;
    }
}
