package com.epam.sono.desktop2.modules.interaction.outgoing;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.Map;

/**
 * Table model for errors resend operation if "more info" pressed
 */
public class ResendOutgoingMessagesTableModel extends ZAbstractTableModel {
    

    private static final long serialVersionUID = 7390551821512676565L;

    public ResendOutgoingMessagesTableModel(ResourceKeyHolder... colNames) {
        super(colNames);
    }
 
    /**
     * Clear main AbstractTableModel and add new information of errors resend operations from map,
     * update table with new information
     * 
     * @param errorMessages a map contains id of messages as key and error of resend operation as value
     */
    public void update(Map<Long, String> errorMessages) {
        // Old rows are dropped first, so repeated calls do not accumulate. Rows follow the map's
        // iteration order, an empty map gives an empty table, and a null map throws
        // NullPointerException.
        clear();
        for (Map.Entry<Long, String> entry : errorMessages.entrySet()) {
            Object[] row = new Object[] {entry.getKey(), entry.getValue()};
            addRow(row);
        }
        fireTableDataChanged();
    }
}
