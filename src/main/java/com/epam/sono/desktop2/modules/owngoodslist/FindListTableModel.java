/*
 * Holds rows for the own goods list tables. Each row carries display columns plus a hidden
 * FindListTag that wraps the entity, so id and state lookups find the right list even after
 * sorting. The two populate methods use different row layouts and each sets TAG_COLUMN_INDEX to
 * where its tag sits. Tag lookups therefore read the layout of the last populate call; before any
 * call the index is 0.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListStateEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.List;

public class FindListTableModel extends TaggedTableModelWithOrdinal {

    private static final long serialVersionUID = 1927495128906825963L;

    /**
     * Mutable despite the constant-style name: 6 after populateByOwnGoodsList (id sits at 5), 5
     * after populateHistoryOwnGoodsList (no id column).
     */
    private int TAG_COLUMN_INDEX;

    public class FindListTag {
        private OwnGoodsList list;

        public FindListTag(OwnGoodsList list) {
            this.list = list;
        }

        public OwnGoodsList getList() {
            return list;
        }

        public void setList(OwnGoodsList list) {
            this.list = list;
        }

    }

    public FindListTableModel(ResourceKeyHolder[] colNames, int ordinalColumnIndex) {
        super(colNames, ordinalColumnIndex);
    }

    public Long getListID(int rowIndex) {
        // Reads the id from the wrapped entity, not from the id column, so it also works with the
        // history layout.
        return ((FindListTableModel.FindListTag) getValueAt(rowIndex, TAG_COLUMN_INDEX)).getList().getId();
    }

    public OwnGoodsListStateEnum getState(int rowIndex) {
        return ((FindListTableModel.FindListTag) getValueAt(rowIndex, TAG_COLUMN_INDEX)).getList().getState();
    }

    @Override
    public Object getRowTag(int rowIndex) {
        return getValueAt(rowIndex, TAG_COLUMN_INDEX);
    }

    public void populateByOwnGoodsList(List<OwnGoodsList> ownGoodsLists) {
        clear();
        if (ownGoodsLists != null) {
            // Numbers run 1, 2, 3… in the given list order and are stored as text in column 0, the
            // ordinal column.
            int num = 1;
            TAG_COLUMN_INDEX = 6;
            for (OwnGoodsList ownGoodsList : ownGoodsLists) {
                // Rows are added silently; FindListPage fires the table change itself after
                // populating, and updateSort then reapplies the current sort.
                addRowSilent(new Object[] {
                        String.valueOf(num),
                        ownGoodsList.getVersion(),
                        ownGoodsList.getImportDate(),
                        ownGoodsList.getAddDate(),
                        OwnGoodsEnumDictionary.getValue(ownGoodsList.getState()),
                        ownGoodsList.getId(),
                        new FindListTableModel.FindListTag(ownGoodsList)
                });
                num++;
            }
        }
        updateSort();
    }

    public void populateHistoryOwnGoodsList(List<OwnGoodsList> ownGoodsLists) {
        clear();
        if (ownGoodsLists != null) {
            int num = 1;
            TAG_COLUMN_INDEX = 5;
            for (OwnGoodsList ownGoodsList : ownGoodsLists) {
                // Same row as the search layout minus the id column, so the tag moves to index 5.
                addRowSilent(new Object[] {
                        String.valueOf(num),
                        ownGoodsList.getVersion(),
                        ownGoodsList.getImportDate(),
                        ownGoodsList.getAddDate(),
                        OwnGoodsEnumDictionary.getValue(ownGoodsList.getState()),
                        new FindListTableModel.FindListTag(ownGoodsList)
                });
                num++;
            }
        }
        updateSort();
    }

}
