/*
 * Holds the labels, titles and messages for the document search page, looked up from the GUI
 * resource bundle by VatKeyHolder keys, together with icon resource paths and fixed pixel sizes.
 * The values are static finals, so each message is read once when the class is first initialized.
 */
package com.epam.sono.desktop2.modules.vat.repayment.search;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;

public class DocumentSearchPageConst {

    /**
     * Each bundle lookup runs during class initialization, so the text is fixed from then on.
     */
    public static  final String TITLE_TAXPAYER = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_TITLE_TAXPAYER);
    public static  final String TITLE_DOCUMENT = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_TITLE_DOCUMENT);
    public static  final String NOT_FOUND_TITLE = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_NOT_FOUND_TITLE);
    public static  final String NOT_FOUND_MESSAGE = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_NOT_FOUND_MESSAGE);

    public static  final String ITEM_TAX_ORG = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_TAX_ORG);
    public static  final String ITEM_RNN = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_RNN);
    public static  final String ITEM_INN_BIN = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_INN_BIN);
    public static  final String ITEM_TAX_PAYER = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_TAX_PAYER);
    public static  final String ITEM_FNO_CODE = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_FNO_CODE);
    public static  final String ITEM_FNO_NAME = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_FNO_NAME);
    public static  final String ITEM_SUBMIT_DATE = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_SUBMIT_DATE);
    public static  final String ITEM_ACCEPT_DATE = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_ACCEPT_DATE);
    public static  final String ITEM_REG_NUMBER = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_REG_NUMBER);
    public static  final String ITEM_DOC_TYPE = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_DOC_TYPE);
    public static  final String ITEM_DOC_STATUS = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_DOC_STATUS);
    public static  final String ITEM_MEDIA_TYPE = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_MEDIA_TYPE);

    public static  final String ITEM_TAX_PERIOD = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_ITEM_TAX_PERIOD);

    public static  final String BUTTON_SEARCH = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_BUTTON_SEARCH);
    public static  final String BUTTON_RESET = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_BUTTON_RESET);
    public static  final String BUTTON_PRINT = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_BUTTON_PRINT);
    public static  final String BUTTON_SAVE = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_BUTTON_SAVE);

    /**
     * Form display names are also read from the bundle by their keys.
     */
    public static  final String FNO_NAME_300 = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_FNO_NAME_300);
    public static  final String FNO_NAME_302 = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_FNO_NAME_302);
    public static  final String FNO_NAME_332 = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_FNO_NAME_332);
    public static  final String FNO_NAME_333 = GuiBundleHolder.getMessage(VatKeyHolder.FNO_SEARCH_FNO_NAME_333);

    /**
     * Resource paths that DocumentSearchPage passes to ComponentFactory.button together with the
     * button labels.
     */
    public static final String ICON_SEARCH = "/find.png";
    public static final String ICON_RESET = "/table_refresh.png";
    public static final String ICON_PRINT = "/printer.png";
    public static final String ICON_SAVE = "/save.png";

    public static final int ROW_HEIGHT = 20;
    public static final int HEADER_HEIGHT = 30;
    /**
     * DocumentSearchPage applies this as the fixed width of both the Search and the Reset button.
     */
    public static final int BUTTON_WIDTH = 120;
}
