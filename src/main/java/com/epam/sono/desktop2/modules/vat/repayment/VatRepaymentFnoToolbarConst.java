/*
 * Static captions and icon file names for the VAT repayment form toolbar: save, print (form or
 * errors), and a form-actions menu with clear, check, find and auto-calculate entries. Each
 * caption is a static final field, so its text is fetched from GuiBundleHolder once, when the
 * class is first initialized, and later changes to the bundle are not picked up.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.vat.VatKeyHolder;

public abstract class VatRepaymentFnoToolbarConst {
    /**
     * The private constructor, together with the abstract modifier, keeps the class from being
     * instantiated; it only holds constants.
     */
    private VatRepaymentFnoToolbarConst() {
    }

    public final static String SAVE_BUT_TEXT = GuiBundleHolder.getMessage(VatKeyHolder.SAVE_BUT_TEXT);
    /**
     * Icon constants are plain file names, not bundle lookups, so they are the same in every
     * locale.
     */
    public final static String SAVE_BUT_ICON = "page_save.png";
    public final static String PRINT_BUT_TEXT = GuiBundleHolder.getMessage(VatKeyHolder.PRINT_BUT_TEXT);
    public final static String PRINT_BUT_ICON = "printer.png";
    public final static String PRINT_FNO_ITEM_TEXT = GuiBundleHolder.getMessage(VatKeyHolder.PRINT_FNO_ITEM_TEXT);
	public final static String PRINT_ERRORS_ITEM_TEXT = GuiBundleHolder.getMessage(VatKeyHolder.PRINT_ERRORS_ITEM_TEXT);
    public final static String FNO_ACTIONS_BUT_TEXT = GuiBundleHolder.getMessage(VatKeyHolder.FNO_ACTIONS_BUT_TEXT);
    public final static String FNO_CLEAR_ITEM_TEXT = GuiBundleHolder.getMessage(VatKeyHolder.FNO_CLEAR_ITEM_TEXT);
    public final static String FNO_CHECK_ITEM_TEXT = GuiBundleHolder.getMessage(VatKeyHolder.FNO_CHECK_ITEM_TEXT);
    public final static String FNO_FIND_ITEM_TEXT = GuiBundleHolder.getMessage(VatKeyHolder.FNO_FIND_ITEM_TEXT);
    public final static String FNO_AUTOCALC_ITEM_TEXT = GuiBundleHolder.getMessage(VatKeyHolder.FNO_AUTOCALC_ITEM_TEXT);
}
