/*
 * Holds barcode rows as string arrays, keeping the inherited data list and row counter in step on
 * every add and clear, and reports only the first five of its nine column headings to the table.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.barcode;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

import java.util.List;

public class BarcodeTableModel extends ZAbstractTableModel<String> {
    /**
     * Only the first five keys in columnResKeys (RNN, IIN/BIN, FNO code, page, result) become
     * columns, so the last four headings are never displayed.
     */
    private static final int VISIBLE_COLUMN_COUNT = 5;
    private static final long serialVersionUID = -7354387161948772772L;

    public BarcodeTableModel() {
        super();
        columnResKeys = new ResourceKeyHolder[]{
                CommonKeyHolder.RNN,
                CommonKeyHolder.IIN_BIN,
                FnoCompletionKeyHolder.BarcodeTableModel_FNO_CODE,
                FnoCompletionKeyHolder.PAGE,
                FnoCompletionKeyHolder.RESULT,
                FnoCompletionKeyHolder.GROUP_NUMDER,
                FnoCompletionKeyHolder.CURRENT_PAGE,
                FnoCompletionKeyHolder.FORM_NUMBER,
                FnoCompletionKeyHolder.FORM_NAME
        };
        rowCount = 0;
    }

    @Override
    public void addRow(Object[] vals) {
        // Callers must pass a String[]; any other array type fails this cast with
        // ClassCastException before the counter is incremented.
        data.add((String[]) vals);
        rowCount++;
    }

    @Override
    public void clear() {
        data.clear();
        rowCount = 0;
    }

    @Override
    public int getColumnCount() {
        return VISIBLE_COLUMN_COUNT;
    }

    @Override
    public List<Object[]> getData() {
        return data;
    }
}
