package com.epam.sono.desktop.ui.common.factory;

import com.epam.sono.desktop.ui.common.control.FormattedFormTextControl;
import com.epam.sono.desktop.ui.common.control.ValidatedFormCalendarControl;

import java.util.Date;

/**
 * Builds formatted form input controls. Most getters come in pairs: one overload takes bold
 * explicitly and the other leaves it to the implementation.
 */
public interface DataFieldFactory {

    FormattedFormTextControl getEEAgreementField(String title, String value);

    FormattedFormTextControl getRnnField(String title, String value, String errorMessage, int priority);

    FormattedFormTextControl getRnnField(String title, String value, boolean bold, String errorMessage, int priority);

    FormattedFormTextControl getCertificateSeries(String title, String value, String errorMessage, int priority);

    FormattedFormTextControl getCertificateSeries(String title, String value, boolean bold, String errorMessage, int priority);

    FormattedFormTextControl getCertificateNumber(String title, String value, String errorMessage, int priority);

    FormattedFormTextControl getCertificateNumber(String title, String value, boolean bold, String errorMessage, int priority);

    FormattedFormTextControl getFormIncomingNumber(String title, String value, boolean bold);

    FormattedFormTextControl getFormIncomingNumber(String title, String value);

    FormattedFormTextControl getSearchResultNumber(String title, String value, String errorMessage, int priority);

    FormattedFormTextControl getSearchResultNumber(String title, String value, boolean bold, String errorMessage, int priority);

    FormattedFormTextControl getLimitedSizeField(String title, String initValue, int length);

    FormattedFormTextControl getLimitedSizeField(String title, String initValue, boolean bold, int length);

    FormattedFormTextControl getLimitedSizeNumberField(String title, String initValue, int length);

    FormattedFormTextControl getLimitedSizeNumberField(String title, String initValue, boolean bold, int length);

    /**
     * The parameter order puts errorMessage between the digit count and the priority, so the two int
     * arguments are easy to swap by mistake.
     */
    FormattedFormTextControl getFixedSizeNumberField(String title, String value, boolean bold, int symbolsCount,
                                                     String errorMessage, int priority);

    FormattedFormTextControl getNumberField(String title, String value);

    FormattedFormTextControl getFixedSizeNumberField(String title, String value, int symbolsCount, String errorMessage, int priority);

    /**
     * priority is the validation priority of the date field.
     */
    ValidatedFormCalendarControl getValidatedDateControl(String title, Date date, String errorMessage, int priority);

    ValidatedFormCalendarControl getValidatedDateControl(String title, Date date, String dateFormat, String errorMessage, int priority);
}
