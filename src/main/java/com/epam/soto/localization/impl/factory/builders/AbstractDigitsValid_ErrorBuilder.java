/*
 * Rewrites bare numbers in a validation message as single-quoted parameters, then builds an
 * XsdError from the result with the parent's parameter parser. The rewrite has to come first,
 * because that parser only picks up values written as whitespace followed by a quoted string.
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

public abstract class AbstractDigitsValid_ErrorBuilder extends AbstractXsdErrorBuilder {

    public static final String NUMBER_PARAMS_REG_EXP = "\\s[0-9]{1,}";
    public static final String PARAM_OPENED_QUOTE = " '";
    public static final String PARAM_CLOSED_QUOTE = "'";

    @Override
    public XsdError createXsdError(CvcTypeKeyHolder cvcType, final String errorMessage) {

        XsdError xsdError = new XsdError();
        String convertedErrorMessage = convertErrorMessageNumParamsToCommonFormat(errorMessage);
        LinkedList<XsdErrorParamWrapper> xsdErrorParams
                = fillXsdErrorParams(convertedErrorMessage, getErrorParamsMap());

        xsdError.setCvcErrorType(cvcType);
        xsdError.setErrorParamsList(xsdErrorParams);

        return xsdError;
    }

    /**
     * Example: "Value 12 is less than 3" becomes "Value '12' is less than '3'", since each match
     * such as " 12" is trimmed and rewrapped as " '12'". Numbers already in quotes have no
     * whitespace right before them and stay as they are. An empty message, as judged by
     * StringUtils.isEmptyString, is returned unchanged.
     */
    private String convertErrorMessageNumParamsToCommonFormat(String errorMessage) {
        if (!StringUtils.isEmptyString(errorMessage)) {
            Pattern pattern = Pattern.compile(NUMBER_PARAMS_REG_EXP);
            Matcher matcher = pattern.matcher(errorMessage);
            String param;
            StringBuffer convertedMessage = new StringBuffer();
            while (matcher.find()) {
                param = matcher.group();
                matcher.appendReplacement(convertedMessage, Matcher.quoteReplacement(
                        PARAM_OPENED_QUOTE + param.trim() + PARAM_CLOSED_QUOTE));
            }
            matcher.appendTail(convertedMessage);
            errorMessage = convertedMessage.toString();
        }
        return errorMessage;
    }

    /**
     * Keys are indexes into the quoted parameters of the converted message, and values become
     * localizable flags.
     */
    protected abstract LinkedHashMap<Integer, Boolean> getErrorParamsMap();
}
