package com.epam.sono.desktop.ui.common.factory;

import com.epam.sono.desktop.ui.common.control.FormattedFormTextControl;
import com.epam.sono.desktop.ui.common.control.ValidatedFormCalendarControl;

import java.util.Date;

/**
 * Builds formatted form input controls. Most getters come in pairs: one overload takes canBeNull
 * explicitly and the other leaves it to the implementation.
 */
public interface DataFieldFactory {

    FormattedFormTextControl getEEAgreementField(String title, String toolTip);

    FormattedFormTextControl getRnnField(String title, String toolTip, String text, int size);

    FormattedFormTextControl getRnnField(String title, String toolTip, boolean canBeNull, String text, int size);

    FormattedFormTextControl getCertificateSeries(String title, String toolTip, String text, int size);

    FormattedFormTextControl getCertificateSeries(String title, String toolTip, boolean canBeNull, String text, int size);

    FormattedFormTextControl getCertificateNumber(String title, String toolTip, String text, int size);

    FormattedFormTextControl getCertificateNumber(String title, String toolTip, boolean canBeNull, String text, int size);

    FormattedFormTextControl getFormIncomingNumber(String title, String toolTip, boolean canBeNull);

    FormattedFormTextControl getFormIncomingNumber(String title, String toolTip);

    FormattedFormTextControl getSearchResultNumber(String title, String toolTip, String text, int size);

    FormattedFormTextControl getSearchResultNumber(String title, String toolTip, boolean canBeNull, String text, int length);

    FormattedFormTextControl getLimitedSizeField(String title, String toolTip, int length);

    FormattedFormTextControl getLimitedSizeField(String title, String toolTip, boolean canBeNull, int length);

    FormattedFormTextControl getLimitedSizeNumberField(String title, String toolTip, int length);

    FormattedFormTextControl getLimitedSizeNumberField(String title, String toolTip, boolean canBeNull, int length);

    /**
     * The parameter order puts text between the two digit limits, so the two int arguments are
     * easy to swap by mistake.
     */
    FormattedFormTextControl getFixedSizeNumberField(String title, String toolTip, boolean canBeNull, int maxIntegerDigits,
                                                     String text, int maxFractionDigits);

    FormattedFormTextControl getNumberField(String title, String toolTip);

    FormattedFormTextControl getFixedSizeNumberField(String title, String toolTip, int maxIntegerDigits, String text, int maxFractionDigits);

    /**
     * nullable is an int here, not a boolean like canBeNull in the text-field getters.
     */
    ValidatedFormCalendarControl getValidatedDateControl(String title, Date date, String toolTip, int nullable);

    ValidatedFormCalendarControl getValidatedDateControl(String title, Date date, String toolTip, String mmddhhmmss, int nullableDateTime);
}
