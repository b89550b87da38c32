/*
 * Extracts the single-quoted parameters of a validation message and pairs chosen ones with
 * localizable flags to fill an XsdError. Subclasses call fillXsdErrorParams with an ordered map of
 * parameter indexes, which parses the message with getErrorParamsFromString. In that parse, each
 * quoted value becomes a one-item list. When the value contains the sign ": it becomes instead a
 * list of the names that follow each sign.
 */
package com.epam.soto.localization.impl.factory.builders;

import com.epam.soto.common.utils.StringUtils;
import com.epam.soto.localization.impl.enums.cvc.CvcTypeKeyHolder;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractXsdErrorBuilder {

    public static final String PARAMETER_REG_EXP = "\\s'(.*?)'";
    public static final String LIST_OF_PARAMETER_REG_EXP = "\":(.*?),";
    public static final String LIST_OF_PARAMETER_SIGN = "\":";

    public abstract XsdError createXsdError(CvcTypeKeyHolder cvcType, String errorMessage);

    /**
     * Each match of whitespace plus a quoted value loses its first two characters and its closing
     * quote, and non-greedy matching keeps adjacent values apart. Example: "Value 'abc' of 'id'"
     * yields [[abc], [id]]. An empty message gives an empty list.
     */
    protected LinkedList<LinkedList<String>> getErrorParamsFromString(String errorMessage) {
        LinkedList<LinkedList<String>> params = new LinkedList<>();
        if (!StringUtils.isEmptyString(errorMessage)) {
            Pattern pattern = Pattern.compile(PARAMETER_REG_EXP);
            Matcher matcher = pattern.matcher(errorMessage);
            String param;
            while (matcher.find()) {
                param = matcher.group();
                param = param.substring(2, param.length() - 1);
                if (isSingleParam(param)) {
                    params.add(fillSingleParam(param));
                } else {
                    params.add(fillPluralParam(param));
                }
            }
        }
        return params;
    }

    protected LinkedList<XsdErrorParamWrapper> fillXsdErrorParams(String errorMessage,
                                                                  LinkedHashMap<Integer, Boolean> paramsIndexesMap) {
        LinkedList<XsdErrorParamWrapper> xsdErrorParamsList = new LinkedList<>();
        LinkedList<LinkedList<String>> params = getErrorParamsFromString(errorMessage);

        // Output order and size follow the map's keys, not the message. A key past the end of the
        // parsed list gives a wrapper with a null value.
        for (Integer index : paramsIndexesMap.keySet()) {
            XsdErrorParamWrapper xsdErrorParam = new XsdErrorParamWrapper();
            xsdErrorParam.setValue(getParameterFromListSafely(params, index));
            xsdErrorParam.setLocalizable(paramsIndexesMap.get(index));
            xsdErrorParamsList.add(xsdErrorParam);
        }

        return xsdErrorParamsList;
    }

    protected LinkedList<String> getParameterFromListSafely(LinkedList<LinkedList<String>> paramsList, int paramIndex) {
        return paramIndex < paramsList.size() ? paramsList.get(paramIndex) : null;
    }

    private boolean isSingleParam(String param) {
        return !param.contains(LIST_OF_PARAMETER_SIGN);
    }

    private LinkedList<String> fillSingleParam(String param) {
        LinkedList<String> currentParam;
        currentParam = new LinkedList<>();
        currentParam.add(param);
        return currentParam;
    }

    private LinkedList<String> fillPluralParam(String paramList) {
        LinkedList<String> currentParam;
        currentParam = new LinkedList<>();
        // Turning '}' into ',' lets the last item end with a comma like the others. Example:
        // {"ns":a,"ns":b} yields [a, b], each item being the text between ": and the next comma.
        String newParam = paramList.replace("}", ",");
        Pattern pattern = Pattern.compile(LIST_OF_PARAMETER_REG_EXP);
        Matcher matcher = pattern.matcher(newParam);
        String param;
        while (matcher.find()) {
            param = matcher.group();
            param = param.substring(2, param.length() - 1);
            currentParam.add(param);
        }
        return currentParam;
    }
}
