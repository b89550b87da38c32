/*
 * Holds payer search results as string rows under seven header keys, the last of which is the
 * payer id. The id is kept in the row data but hidden from the view by getColumnCount. Rows are
 * appended with addRow, and rowCount is kept in step with the data list by hand.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;

/**
 * Модель таблицы поиска плательщиков
 */
public class PayerSearchTableModel extends ZAbstractTableModel<String> {

    private static final long serialVersionUID = 999384778196633928L;

    public PayerSearchTableModel() {
        columnResKeys = new ResourceKeyHolder[]{
                ERegistrationKeyHolder.RNN,
                ERegistrationKeyHolder.PAYER,
                ERegistrationKeyHolder.CERTIFICATE_SERIES,
                ERegistrationKeyHolder.CERTIFICATE_NUMBER,
                ERegistrationKeyHolder.CERTIFICATE_STATUS,
                ERegistrationKeyHolder.IIN_BIN,
                ERegistrationKeyHolder.ID
        };
        rowCount = 0;
    }

    @Override
    public void addRow(Object[] vals) {
        // Each row must be a String[]; any other array type fails the cast with
        // ClassCastException.
        data.add((String[]) vals);
        rowCount++;
    }

    @Override
    public void clear() {
        data.clear();
        rowCount = 0;
    }

    // The last column holds the payer id and is not displayed
    @Override
    public int getColumnCount() {
        return columnNames.length - 1;
    }

    public Long getPayerId(int rowIndex) {
        // Reads the hidden id at index 6 and parses it; a non-numeric value throws
        // NumberFormatException.
        return Long.valueOf(getValueAt(rowIndex, 6).toString());
    }
}
