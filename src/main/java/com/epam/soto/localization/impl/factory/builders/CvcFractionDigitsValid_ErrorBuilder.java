/*
 * Supplies the key-to-flag map that the digits-validation base builder uses, with keys 0, 1 and 2
 * all false.
 */
package com.epam.soto.localization.impl.factory.builders;

import java.util.LinkedHashMap;

public class CvcFractionDigitsValid_ErrorBuilder extends AbstractDigitsValid_ErrorBuilder {

    @Override
    protected LinkedHashMap<Integer, Boolean> getErrorParamsMap() {
        final LinkedHashMap<Integer, Boolean> paramsMap = new LinkedHashMap<>();
        paramsMap.put(0, Boolean.FALSE);
        paramsMap.put(1, Boolean.FALSE);
        paramsMap.put(2, Boolean.FALSE);
        return paramsMap;
    }
}
