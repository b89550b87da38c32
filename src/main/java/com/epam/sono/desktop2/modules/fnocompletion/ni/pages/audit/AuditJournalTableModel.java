/*
 * Table model for the audit journal. The constructor fixes fourteen localized column headers. Rows
 * of strings are appended to the inherited data list, and the inherited row counter is kept in
 * step by hand.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.audit;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

public class AuditJournalTableModel extends ZAbstractTableModel<String> {
    private static final long serialVersionUID = 999384778196633928L;

    public AuditJournalTableModel() {
        columnResKeys = new ResourceKeyHolder[]{
                FnoCompletionKeyHolder.CODE_NO,
                CommonKeyHolder.RNN,
                CommonKeyHolder.IIN_BIN,
                FnoCompletionKeyHolder.PAYER_NAME,
                FnoCompletionKeyHolder.TAX_CODE,
                FnoCompletionKeyHolder.DATE_REGISTER,
                FnoCompletionKeyHolder.AUDIT_NUMBER,
                FnoCompletionKeyHolder.CBC_CODE,
                FnoCompletionKeyHolder.AUDIT_FNO_CODE,
                FnoCompletionKeyHolder.AUDIT_TYPE,
                FnoCompletionKeyHolder.AUDIT_OPERATION,
                FnoCompletionKeyHolder.OPERATION_DATE,
                FnoCompletionKeyHolder.TAX_PERIOD,
                FnoCompletionKeyHolder.AUDIT_PERIOD};

        rowCount = 0;
    }

    @Override
    public void addRow(Object[] values) {
        // Each row must be a String[]; any other array type fails this cast with a
        // ClassCastException.
        data.add((String[]) values);
        // The counter is not derived from the data list, so every add and every clear has to
        // update both.
        rowCount++;
    }

    @Override
    public void clear() {
        data.clear();
        rowCount = 0;
    }
}
