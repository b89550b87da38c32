/*
 * Table model for accepted forms with eleven column keys. Only the first eight columns are shown;
 * the last three hold each row's document id, version and status id, which the typed getters read
 * by index. Rows come in through addRow, which keeps rowCount equal to the size of the data list,
 * and clear resets both.
 */
package com.epam.sono.desktop2.modules.fnocompletion.uo.pages;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;

/**
 * Accepted fno table model
 */
public class AcceptedFnoTableModel extends ZAbstractTableModel<Object> {
    private static final long serialVersionUID = 999384778196633928L;

    /**
     * Constructor
     */
    public AcceptedFnoTableModel() {
        //@formatter:off
        columnResKeys = new ResourceKeyHolder[]{
                UOShellKeyHolder.SEND_DATE_FIELD_TITLE,
                UOShellKeyHolder.ASSURANCE_DATE_FIELD_TITLE,
                UOShellKeyHolder.OFFICIAL_NAME_FIELD_TITLE,
                UOShellKeyHolder.CODE_FNO_FIELD_TITLE,
                CommonKeyHolder.RNN,
                UOShellKeyHolder.IIN_FIELD_TITLE,
                UOShellKeyHolder.TAX_PAYER_FIELD_TITLE,
                UOShellKeyHolder.STATE_FNO_FIELD_TITLE,
                UOShellKeyHolder.FNO,
                UOShellKeyHolder.FNO,
                UOShellKeyHolder.STATE_FNO_FIELD_TITLE // hidden columns document id, version, status id
        };
        //@formatter:on
        rowCount = 0;
    }

    @Override
    public void addRow(Object[] vals) {
        // rowCount is tracked apart from data, so every add must also increment it to keep the two
        // equal.
        data.add(vals);
        rowCount++;
    }

    @Override
    public void clear() {
        // data and rowCount must be reset together for the same reason as in addRow.
        data.clear();
        rowCount = 0;
    }

    /**
     * Get column count
     */
    @Override
    public int getColumnCount() {
        // With 11 keys this gives 8, so indices 8, 9 and 10 are left out of the visible table
        // while the getters below still read them.
        return columnResKeys.length - 3; // only visible columns
    }

    /**
     * Get form code value
     */
    public String getFormCode(int rowIndex) {
        // Index 3 is the CODE_FNO_FIELD_TITLE column; the cast expects the cell to hold a String.
        return (String) getValueAt(rowIndex, 3);
    }

    /**
     * Get version value
     */
    public Integer getVersion(int rowIndex) {
        // Index 11 - 2 = 9 is parsed from its text, so a non-numeric cell throws
        // NumberFormatException and a null cell throws NullPointerException.
        return new Integer(getValueAt(rowIndex, columnResKeys.length - 2).toString());
    }

    /**
     * Get document id
     */
    public Long getDocumentId(int rowIndex) {
        // Index 11 - 3 = 8, the first hidden column, parsed the same way as the version.
        return Long.valueOf(getValueAt(rowIndex, columnResKeys.length - 3).toString());
    }

    /**
     * Get status id
     */
    public Long getStatusId(int rowIndex) {
        // Index 11 - 1 = 10, the last hidden column.
        return Long.valueOf(getValueAt(rowIndex, columnResKeys.length - 1).toString());
    }
}
