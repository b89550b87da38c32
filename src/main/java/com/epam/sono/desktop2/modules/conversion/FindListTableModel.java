/*
 * Table model for conversion-list rows, used for search results and for history. Each row carries
 * display values and, in its last column, a FindListTag wrapping the source ConversionList.
 * TAG_COLUMN_INDEX records where that tag sits: populateByConversionList sets it to 6 and
 * populateHistoryConversionList to 5, because history rows have no id column. getListID, getState
 * and getRowTag read the tag back through that index, so they rely on a populate method having run
 * first.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionListStateEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.List;

public class FindListTableModel extends TaggedTableModelWithOrdinal {

    private static final long serialVersionUID = 1827495128906829963L;

    /**
     * Holds 0 until a populate method sets it to the tag column of the current row layout.
     */
    private int TAG_COLUMN_INDEX;

    public class FindListTag {
        private ConversionList list;

        public FindListTag(ConversionList list) {
            this.list = list;
        }

        public ConversionList getList() {
            return list;
        }

        public void setList(ConversionList list) {
            this.list = list;
        }
    }

    public FindListTableModel(ResourceKeyHolder[] colNames, int ordinalColumnIndex) {
        super(colNames, ordinalColumnIndex);
    }

    /**
     * Casts the tag cell of the given row; the row index goes straight to getValueAt.
     */
    public Long getListID(int rowIndex) {
        return ((FindListTag) getValueAt(rowIndex, TAG_COLUMN_INDEX)).getList().getId();
    }

    public ConversionListStateEnum getState(int rowIndex) {
        return ((FindListTag) getValueAt(rowIndex, TAG_COLUMN_INDEX)).getList().getState();
    }

    @Override
    public Object getRowTag(int rowIndex) {
        return getValueAt(rowIndex, TAG_COLUMN_INDEX);
    }

    /**
     * Clears the rows, numbers them from "1", adds them without per-row events and sorts once at
     * the end; two lists give rows "1" and "2" with the id in column 5 and the tag in column 6.
     */
    public void populateByConversionList(List<ConversionList> conversionLists) {
        clear();
        if (conversionLists != null) {
            int num = 1;
            TAG_COLUMN_INDEX = 6;
            for (ConversionList conversionList : conversionLists) {
                addRowSilent(new Object[]{String.valueOf(num), conversionList.getVersion(),
                        conversionList.getImportDate(),
                        conversionList.getAddDate(),
                        ConversionEnumDictionary.getValue(conversionList.getState()),
                        conversionList.getId(),
                        new FindListTag(conversionList)});
                num++;
            }
        }
        updateSort();
    }

    /**
     * Same as populateByConversionList but without the id column, so each row has six cells and
     * the tag sits in column 5.
     */
    public void populateHistoryConversionList(List<ConversionList> conversionLists) {
        clear();
        if (conversionLists != null) {
            int num = 1;
            TAG_COLUMN_INDEX = 5;
            for (ConversionList conversionList : conversionLists) {
                addRowSilent(new Object[]{String.valueOf(num), conversionList.getVersion(),
                        conversionList.getImportDate(),
                        conversionList.getAddDate(),
                        ConversionEnumDictionary.getValue(conversionList.getState()),
                        new FindListTag(conversionList)});
                num++;
            }
        }
        updateSort();
    }
}
