/*
 * Holds the labels, dialog texts, icon paths and pixel sizes used by the processing page. The
 * strings are looked up through GuiBundleHolder once, when the class is first initialized, so each
 * constant keeps the text found at that moment.
 */
package com.epam.sono.desktop2.modules.vat.repayment.fno300;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

public class ProcessingFno300PageConst {

    public static final String FILTER_DOCUMENT = GuiBundleHolder.getMessage(VatKeyHolder.PROCESSING_FNO300_FILTER_TITLE);
    public static final String BUTTON_SEARCH = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_BUTTON_SEARCH);
    public static final String BUTTON_PROCESS = GuiBundleHolder.getMessage(VatKeyHolder.PROCESSING_FNO_300_BUTTON_PROCESS);
    public static final String DIALOG_TITLE = GuiBundleHolder.getMessage(VatKeyHolder.PROCESSING_FNO_300_DIALOG_TITLE);
    public static final String DIALOG_MESSAGE_NOT_FOUND = GuiBundleHolder.getMessage(VatKeyHolder.PROCESSING_FNO_300_DIALOG_MESSAGE_NOT_FOUND);
    public static final String DIALOG_MESSAGE_NOT_SELECTED = GuiBundleHolder.getMessage(VatKeyHolder.PROCESSING_FNO_300_DIALOG_MESSAGE_NOT_SELECTED);
    /**
     * Pattern into which the number of selected rows is formatted as argument 0.
     */
    public static final String DIALOG_MESSAGE_PROCESS = GuiBundleHolder.getMessage(VatKeyHolder.PROCESSING_FNO_300_DIALOG_MESSAGE_PROCESS);

    public static final String ICON_SEARCH = "/find.png";
    public static final String ICON_PROCESS = "/table_go.png";
    /**
     * Pixel sizes for the table row height, the header height and the fixed width shared by both
     * buttons.
     */
    public static final int ROW_HEIGHT = 20;
    public static final int HEADER_HEIGHT = 30;
    public static final int BUTTON_WIDTH = 120;
}
