package com.epam.soto.localization.api;

import com.epam.soto.localization.impl.error.wrappers.LocalizedErrorWrapper;

import java.util.LinkedList;
import java.util.Locale;

import javax.xml.bind.ValidationEvent;

/**
 * Interface for localization of base xsd errors
 * 
 */
public interface XsdErrorsLocalizer {
    /**
     * Performs localization of List<ValidationEvent> Takes values of message
     * fields. Splits these fields to separate errors and extracts needed
     * values. Searches for defined templates and localizes them and extracted
     * values. Adds localized template and parameters to results. Returns list
     * with all xsd errors.
     * 
     * @param LinkedList
     *            <ValidationEvent> validationEventList - list of xml xsd errors
     * 
     * @return LinkedList<LocalizedErrorWrapper> - list, containing info about localized errors
     */
    public LinkedList<LocalizedErrorWrapper> localizeXsdErrorsFromEventList(
            LinkedList<ValidationEvent> validationEventList, Locale locale, boolean useDefaultLocale);

    /**
     * Performs localization of List<String> Searches for defined templates and
     * localizes them and extracted values. Adds localized template and
     * parameters to results. Returns list with all xsd errors.
     * 
     * @param LinkedList
     *            <String> xsdErrorMessagesList - list of xml xsd errors
     * 
     * @return LinkedList<LocalizedErrorWrapper> - list, containing info about localized errors
     */
    public LinkedList<LocalizedErrorWrapper> localizeXsdErrorsFromList(LinkedList<String> xsdErrorMessagesList,
            Locale locale, boolean useDefaultLocale);

    /**
     * Performs localization of single String xsd error. Searches for defined
     * templates, localizes them and extracted values. Adds localized template
     * and parameters to the result.
     * 
     * @param String
     *            xsdError - xml xsd error message
     * 
     * @return LocalizedErrorWrapper - info about the localized error
     */
    public LocalizedErrorWrapper localizeXsdError(String xsdError, Locale locale, boolean useDefaultLocale);

}
