/*
 * Localizes XSD validation errors. Every entry point turns its input into a list of message
 * strings, and ValidationEvents contribute their message text. ErrorMessagesToXsdErrorsConverter
 * turns that list into XsdError objects. Each XsdError becomes a LocalizedErrorWrapper: its cvc
 * type selects a template in ExternalBundleHolder, and its parameters, localized or raw, fill the
 * template's placeholders. When useDefaultLocale is true, every message uses ru regardless of the
 * given locale.
 */
package com.epam.soto.localization.impl;

import com.epam.soto.common.impl.localization.ExternalBundleHolder;
import com.epam.soto.common.utils.StringUtils;
import com.epam.soto.localization.api.XsdErrorsLocalizer;
import com.epam.soto.localization.impl.enums.LocalizationStatusEnum;
import com.epam.soto.localization.impl.enums.fields.ElementsAndAttributesKeyHolder;
import com.epam.soto.localization.impl.enums.fields.ElementsAndAttributesMap;
import com.epam.soto.localization.impl.error.XsdError;
import com.epam.soto.localization.impl.error.wrappers.LocalizedErrorWrapper;
import com.epam.soto.localization.impl.error.wrappers.XsdErrorParamWrapper;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.ValidationEvent;

public class XsdErrorsLocalizerImpl implements XsdErrorsLocalizer {

    public static final String PARAMS_DELIMITER = ", ";

    @Override
    public LinkedList<LocalizedErrorWrapper> localizeXsdErrorsFromEventList(LinkedList<ValidationEvent> validationEventList,
            Locale locale, boolean useDefaultLocale) {

        LinkedList<LocalizedErrorWrapper> result = new LinkedList<LocalizedErrorWrapper>();

        // Null or empty input gives an empty result list. Messages dropped by the converter
        // produce no wrapper, so the result can be shorter than the input.
        if (validationEventList != null && !validationEventList.isEmpty()) {
            LinkedList<String> errorMessageList = convertEventsToErrorMessage(validationEventList);
            LinkedList<XsdError> xsdErrorList = splitErrorMessages(errorMessageList);
            for (XsdError xsdError : xsdErrorList) {
                result.add(localizeXsdError(xsdError, getLocale(locale, useDefaultLocale)));
            }
        }

        return result;
    }

    @Override
    public LinkedList<LocalizedErrorWrapper> localizeXsdErrorsFromList(LinkedList<String> xsdErrorMessagesList,
            Locale locale, boolean useDefaultLocale) {
        LinkedList<LocalizedErrorWrapper> result = new LinkedList<LocalizedErrorWrapper>();
        if (xsdErrorMessagesList != null && !xsdErrorMessagesList.isEmpty()) {
            List<XsdError> xsdErrorList = splitErrorMessages(xsdErrorMessagesList);
            for (XsdError xsdError : xsdErrorList) {
                result.add(localizeXsdError(xsdError, getLocale(locale, useDefaultLocale)));
            }
        }
        return result;
    }

    @Override
    public LocalizedErrorWrapper localizeXsdError(String xsdError, Locale locale, boolean useDefaultLocale) {
        LocalizedErrorWrapper result = new LocalizedErrorWrapper();
        // A null or empty message returns a wrapper with nothing set. Otherwise the message is
        // wrapped in a one-element list so it goes through the same converter path as the list
        // methods.
        if (!StringUtils.isEmptyString(xsdError)) {
            LinkedList<String> errorMessages = new LinkedList<String>();
            errorMessages.add(xsdError);
            List<XsdError> xsdErrorList = splitErrorMessages(errorMessages);
            result = localizeXsdError(xsdErrorList.get(0), getLocale(locale, useDefaultLocale));
        }

        return result;
    }

    /**
     * Converts list of ValidationEvents to the List<String> error messages
     * 
     * @param validationEvents
     * @return List<String>
     */
    private LinkedList<String> convertEventsToErrorMessage(List<ValidationEvent> validationEvents) {
        LinkedList<String> errorMessageList = new LinkedList<String>();
        for (ValidationEvent validationEvent : validationEvents) {
            errorMessageList.add(validationEvent.getMessage());
        }

        return errorMessageList;
    }

    /**
     * Divides list of messages to separate errors and groups params
     * 
     * @param errorMessages
     * @return LinkedList<XsdError>
     */
    private LinkedList<XsdError> splitErrorMessages(LinkedList<String> errorMessages) {
        ErrorMessagesToXsdErrorsConverter converter = new ErrorMessagesToXsdErrorsConverter();
        LinkedList<XsdError> xsdErrors = converter.convertErrorMessagesToXsdErrors(errorMessages);

        return xsdErrors;
    }

    private LocalizedErrorWrapper localizeXsdError(XsdError xsdError, Locale locale) {
        LocalizedErrorWrapper localizedErrorWrapper = new LocalizedErrorWrapper();

        LinkedList<XsdErrorParamWrapper> params = xsdError.getErrorParamsList();

        // The status is copied in every case; only FAILED also gets a log text that carries the
        // untranslated source message.
        localizedErrorWrapper.setLocalizationStatus(xsdError.getLocalizationStatus());

        if (LocalizationStatusEnum.FAILED == xsdError.getLocalizationStatus()) {
            localizedErrorWrapper.setMessageForLog("Localization failed. Undefined error message: "
                    + xsdError.getSourceErrorMessage());
        }

        // The localized parameters are passed as MessageFormat arguments in list order, so the
        // first one fills {0}. Without parameters, the template is formatted with no arguments.
        if (params != null && !params.isEmpty()) {
            LinkedList<String> resultParams = localizeXsdErrorParams(params, locale);

            localizedErrorWrapper.setLocalizedError(ExternalBundleHolder.getLocalizedMessage(locale,
                    xsdError.getCvcErrorType(), resultParams.toArray()));
        } else {
            localizedErrorWrapper.setLocalizedError(ExternalBundleHolder.getLocalizedMessage(locale,
                    xsdError.getCvcErrorType()));
        }

        return localizedErrorWrapper;
    }

    private LinkedList<String> localizeXsdErrorParams(LinkedList<XsdErrorParamWrapper> errorParamsList, Locale locale) {
        LinkedList<String> resultParams = new LinkedList<String>();
        for (XsdErrorParamWrapper xsdErrorParamWrapper : errorParamsList) {
            // Handle empty value of parameter
            if (xsdErrorParamWrapper.getValue() == null) {
                resultParams.add(StringUtils.EMPTY_STRING);
            } else {
                if (xsdErrorParamWrapper.isLocalizable()) {
                    resultParams.add(localizeParameter(xsdErrorParamWrapper, locale));
                } else {
                    // A parameter that is not localizable contributes only the first string of its
                    // value list.
                    resultParams.add(((LinkedList<String>) xsdErrorParamWrapper.getValue()).get(0));
                }
            }

        }

        return resultParams;
    }

    private String localizeParameter(XsdErrorParamWrapper xsdErrorParam, Locale locale) {
        StringBuilder localizedParamBuilder = new StringBuilder();

        // Every value is upper-cased and looked up in ElementsAndAttributesMap, and the results
        // are joined with ", ". For values ["x", "y"] where only "x" has an entry, the output is
        // the localized text of x, then ", y".
        LinkedList<String> paramsValues = (LinkedList<String>) xsdErrorParam.getValue();
        int paramsCount = paramsValues.size();
        for (int paramIndex = 0; paramIndex < paramsCount; paramIndex++) {
            String param = paramsValues.get(paramIndex);
            ElementsAndAttributesKeyHolder elementsAndAttributesKeyHolder = null;

            try {
                elementsAndAttributesKeyHolder = ElementsAndAttributesMap
                        .getElementsAndAttributesMapInstance().get(param.toUpperCase());

                localizedParamBuilder.append(ExternalBundleHolder.getLocalizedMessage(locale,
                        elementsAndAttributesKeyHolder));
                addParamsDelimiter(localizedParamBuilder, paramIndex, paramsCount);
            } catch (NullPointerException e) {
                localizedParamBuilder.append(param); // append not localizable
                                                     // parameter
                addParamsDelimiter(localizedParamBuilder, paramIndex, paramsCount);
            }

        }

        return localizedParamBuilder.toString();
    }

    private void addParamsDelimiter(StringBuilder localizedParamBuilder, int paramIndex, int paramsCount) {
        // The delimiter goes after every value except the last: for three values, it follows
        // indices 0 and 1 only.
        if (paramIndex + 1 != paramsCount) {
            localizedParamBuilder.append(PARAMS_DELIMITER);
        }
    }
    
    private Locale getLocale(Locale currentLocale, boolean useDefaultLocale) {
        // The default is ru. Any other locale is passed on unchanged, and ExternalBundleHolder
        // later falls back to ru for null or unsupported languages.
        if(useDefaultLocale) {
            return new Locale(ExternalBundleHolder.LOCALE_DEFAULT);
        }
        
        return currentLocale;
    }

}
