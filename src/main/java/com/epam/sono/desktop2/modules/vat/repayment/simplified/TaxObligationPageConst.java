/*
 * Icon resource paths, each named after a button, shared as string constants by the pages of this
 * package.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

final class TaxObligationPageConst {

    public static final String SEARCH_BUTTON_ICON = "/find.png";
    public static final String CLEAR_BUTTON_ICON = "/table_refresh.png";
    public static final String REQUEST_BUTTON_ICON = "/table_go.png";
    public static final String RESPONSE_BUTTON_ICON = "/page_edit.png";
    public static final String DETAILS_BUTTON_ICON = "/more_search.png";
    public static final String INIS_DATA_BUTTON_ICON = "/time_go.png";
    public static final String ACCEPT_BUTTON_ICON = "/accept.png";
    public static final String REJECT_BUTTON_ICON = "/delete.png";

    /**
     * Private so this holder of constants is never instantiated.
     */
    private TaxObligationPageConst() {

    }
}
