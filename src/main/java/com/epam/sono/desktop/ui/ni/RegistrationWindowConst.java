/*
 * Holds the localized tab titles, the close-tab button text and icon name, and the status bar
 * label for the registration window. Each string is fetched from GuiBundleHolder once, when the
 * interface is first initialized. A later change of message bundle therefore does not reach these
 * constants.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

public interface RegistrationWindowConst {

    public static final String TITLE_DEFAULT = GuiBundleHolder.getMessage(DesktopKeyHolder.REGISTRATIONWINDOWCONST_TITLE_DEFAULT);
    public static final String TITLE_TAX_PAYERS_REGISTRATION = GuiBundleHolder.getMessage(DesktopKeyHolder.REGISTRATIONWINDOWCONST_TITLE_TAX_PAYERS_REGISTRATION);
    public static final String TITLE_VAT_REPAYMENT = GuiBundleHolder.getMessage(DesktopKeyHolder.REGISTRATIONWINDOWCONST_TITLE_VAT_REPAYMENT);
    public static final String TITLE_EXCHANGE_MEMBERS_REGISTRATION = GuiBundleHolder.getMessage(DesktopKeyHolder.REGISTRATIONWINDOWCONST_TITLE_EXCHANGE_MEMBERS_REGISTRATION);

    public static final String TITLE_PYRAMID_REPORT = GuiBundleHolder.getMessage(DesktopKeyHolder.REGISTRATIONWINDOWCONST_TITLE_PYRAMID_REPORT);

    /**
     * The text comes from the common BACK key, not from a registration-window key.
     */
    public static final String BUTTON_CLOSE_TAB = GuiBundleHolder.getMessage(CommonKeyHolder.BACK);
    public static final String ICON_CLOSE_TAB = "back.png";

    public final static String STATUS_BAR = GuiBundleHolder.getMessage(DesktopKeyHolder.REGISTRATIONWINDOWCONST_STATUS_BAR);
}
