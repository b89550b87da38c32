/*
 * Builds labelled form text and date controls by pairing a FormattedFormTextControl with an
 * input-filtering Swing document from the document factory and, for validated fields, a validator
 * from the validator factory. Each overload without a bold flag delegates with bold set to false.
 * The named fields delegate to the generic limited, fixed-size or unlimited number builders with a
 * fixed digit count. Validated builders set three things on the control's validator component: the
 * check, the error message and the priority. The factory holds no state besides its single shared
 * instance.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.desktop.ui.common.control.FormattedFormTextControl;
import com.epam.sono.desktop.ui.common.control.ValidatedFormCalendarControl;
import com.epam.sono.desktop.ui.common.control.ValidatorComponent;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.factory.DataFieldFactory;
import com.epam.sono.desktop.ui.common.factory.DocumentFactory;
import com.epam.sono.desktop.ui.common.factory.ValidatorFactory;

import java.util.Date;

public class DataFieldFactoryImpl implements DataFieldFactory {

    /**
     * Eagerly created single instance; the private constructor makes getInstance the only way to
     * obtain the factory.
     */
    private static final DataFieldFactory INSTANCE = new DataFieldFactoryImpl();

    public static DataFieldFactory getInstance() {
        return INSTANCE;
    }

    private DataFieldFactoryImpl() {
    }

    @Override
    public FormattedFormTextControl getEEAgreementField(String label, String value) {
        // Digit-only field capped at 20 characters with no validator attached, so any shorter
        // number is accepted.
        return getLimitedSizeNumberField(label, value, 20);
    }

    @Override
    public FormattedFormTextControl getRnnField(String label, String value, String errorMessage, int priority) {
        return getRnnField(label, value, false, errorMessage, priority);
    }

    @Override
    public FormattedFormTextControl getRnnField(String label, String value, boolean bold, String errorMessage, int priority) {
        ValidatorFactory validFactory = ComponentFactory.getValidatorFactory();
        // The input document limits the field to 12 digits, while the validator added below also
        // requires exactly 12 and a passing RNN check; empty input still validates.
        FormattedFormTextControl formattedControl = getLimitedSizeNumberField(label, value, bold, 12);
        formattedControl.getValidator().setValidator(validFactory.createRnnValidator());
        formattedControl.getValidator().setErrorMessage(errorMessage);
        formattedControl.getValidator().setValidationPriority(priority);
        return formattedControl;
    }

    @Override
    public FormattedFormTextControl getCertificateNumber(String label, String value, String errorMessage, int priority) {
        return getCertificateNumber(label, value, false, errorMessage, priority);
    }

    @Override
    public FormattedFormTextControl getCertificateNumber(String label, String value, boolean bold, String errorMessage, int priority) {
        // Fixed-size field of exactly 7 digits: the document accepts at most 7, and the number
        // validator rejects any non-empty value of another length.
        return getFixedSizeNumberField(label, value, bold, 7, errorMessage, priority);
    }

    @Override
    public FormattedFormTextControl getCertificateSeries(String label, String value, String errorMessage, int priority) {
        return getCertificateSeries(label, value, false, errorMessage, priority);
    }

    @Override
    public FormattedFormTextControl getCertificateSeries(String label, String value, boolean bold, String errorMessage, int priority) {
        ValidatorFactory validFactory = ComponentFactory.getValidatorFactory();
        DocumentFactory documentFactory = ComponentFactory.getDocumentFactory();
        int symbolsCount = 5;
        // Every insertion and removal must leave the whole text matching this pattern, so input is
        // only accepted in a step that yields a full match, for example pasting 12001 into an
        // empty field; typing a single digit into an empty field is rejected.
        String pattern = "\\d{0,2}001";

        FormattedFormTextControl formattedControl = new FormattedFormTextControl(
                label,
                value,
                bold,
                documentFactory.getNumberDocument(symbolsCount, pattern)
        );

        // The length check uses the same count as the document limit, so for example 001 fits the
        // pattern but fails this 5-digit check.
        formattedControl.getValidator().setValidator(validFactory.createNumberValidator(symbolsCount));
        formattedControl.getValidator().setErrorMessage(errorMessage);
        formattedControl.getValidator().setValidationPriority(priority);
        return formattedControl;
    }

    @Override
    public FormattedFormTextControl getFormIncomingNumber(String label, String value, boolean bold) {
        // Five-digit limit with no validator attached.
        return getLimitedSizeNumberField(label, value, bold, 5);
    }

    @Override
    public FormattedFormTextControl getFormIncomingNumber(String label, String value) {
        return getFormIncomingNumber(label, value, false);
    }

    @Override
    public FormattedFormTextControl getLimitedSizeField(String label, String initValue, int symbolsCount) {
        return getLimitedSizeField(label, initValue, false, symbolsCount);
    }

    @Override
    public FormattedFormTextControl getLimitedSizeField(String label, String initValue, boolean bold, int symbolsCount) {
        DocumentFactory documentFactory = ComponentFactory.getDocumentFactory();
        // Accepts any characters, not only digits, up to symbolsCount; longer pasted text is cut
        // to the space left.
        return new FormattedFormTextControl(label, initValue, bold, documentFactory.getLimitedDocument(symbolsCount));
    }

    @Override
    public FormattedFormTextControl getLimitedSizeNumberField(String label, String initValue, int symbolsCount) {
        return getLimitedSizeNumberField(label, initValue, false, symbolsCount);
    }

    @Override
    public FormattedFormTextControl getLimitedSizeNumberField(String label, String initValue, boolean bold, int symbolsCount) {
        DocumentFactory documentFactory = ComponentFactory.getDocumentFactory();
        // Number document allowing up to symbolsCount digits, or a lone minus sign typed first
        // into an empty field.
        return new FormattedFormTextControl(label, initValue, bold, documentFactory.getNumberDocument(symbolsCount));
    }

    @Override
    public FormattedFormTextControl getFixedSizeNumberField(String label, String value, boolean bold, int symbolsCount, String errorMessage, int priority) {
        ValidatorFactory validFactory = ComponentFactory.getValidatorFactory();
        DocumentFactory documentFactory = ComponentFactory.getDocumentFactory();
        // Pattern built from the count, for example 7 gives \d{0,7}; because it allows zero digits
        // the field may be cleared by removal, and the number validator then treats the empty
        // value as valid.
        String pattern = "\\d{0," + symbolsCount + "}";
        FormattedFormTextControl formattedControl = new FormattedFormTextControl(
                label,
                value,
                bold,
                documentFactory.getNumberDocument(symbolsCount, pattern)
        );

        formattedControl.getValidator().setValidator(validFactory.createNumberValidator(symbolsCount));
        formattedControl.getValidator().setErrorMessage(errorMessage);
        formattedControl.getValidator().setValidationPriority(priority);
        return formattedControl;
    }

    @Override
    public FormattedFormTextControl getFixedSizeNumberField(String label, String value, int symbolsCount, String errorMessage, int priority) {
        return getFixedSizeNumberField(label, value, false, symbolsCount, errorMessage, priority);
    }

    @Override
    public FormattedFormTextControl getNumberField(String label, String value) {
        DocumentFactory documentFactory = ComponentFactory.getDocumentFactory();
        // No length limit: any text that parses as an integer is accepted on insert.
        return new FormattedFormTextControl(label, value, documentFactory.getNumberDocument());
    }

    @Override
    public FormattedFormTextControl getSearchResultNumber(String label, String value, String errorMessage, int priority) {
        return getSearchResultNumber(label, value, false, errorMessage, priority);
    }

    @Override
    public FormattedFormTextControl getSearchResultNumber(String label, String value, boolean bold, String errorMessage, int priority) {
        // Two-digit fixed field: a value such as 5 fails validation, while 05 passes.
        return getFixedSizeNumberField(label, value, bold, 2, errorMessage, priority);
    }

    @Override
    public ValidatedFormCalendarControl getValidatedDateControl(String description, Date value, String errorMessage, int priority) {
        // A null date format is passed on, leaving the choice of format to the calendar control.
        return getValidatedDateControl(description, value, null, errorMessage, priority);
    }

    @Override
    public ValidatedFormCalendarControl getValidatedDateControl(String description, Date value, String dateFormat, String errorMessage, int priority) {
        ValidatedFormCalendarControl dateControl = new ValidatedFormCalendarControl(description, value, dateFormat);
        ValidatorComponent<Boolean> validator = dateControl.getValidator();
        // The echo validator passes only when the value given to it is Boolean.TRUE; null or false
        // fail and trigger the message below.
        validator.setValidator(ComponentFactory.getValidatorFactory().createEchoValidator());
        validator.setErrorMessage(errorMessage);
        validator.setValidationPriority(priority);
        return dateControl;
    }
}
