/*
 * Labels the two report groups, declaration and invoice, for GUI display. toString fetches the
 * localized message for the group's key on each call.
 */
package com.epam.sono.desktop2.modules.ts.guicommon;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;

public enum GuiIncomingReportGroupEnum {
    DECLARATION_GROUP(TSKeyHolder.REPORT_GROUP_TYPE_DECLARATION),
    INVOICE_GROUP(TSKeyHolder.REPORT_GROUP_TYPE_INVOICE);

    private TSKeyHolder tsKeyHolder;

    GuiIncomingReportGroupEnum(TSKeyHolder tsKeyHolder) {
        this.tsKeyHolder = tsKeyHolder;
    }

    @Override
    public String toString() {
        return GuiBundleHolder.getMessage(tsKeyHolder);
    }
}
