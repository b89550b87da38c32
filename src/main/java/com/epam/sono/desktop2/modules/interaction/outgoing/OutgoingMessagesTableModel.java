/*
 * Keeps a list of outgoing message entities and presents them as rows of a nine-column table,
 * turning each entity field into display text on request. Rows enter only through
 * addRow(EISOutMessage); the Object[] variant is refused. sortByColumn stores the column and
 * direction in fields that the inner comparator reads while it reorders the list in place, then
 * notifies listeners. getValueAt, getRow and getRowByRowIndex all read the list at its current,
 * possibly sorted, position.
 */
package com.epam.sono.desktop2.modules.interaction.outgoing;

import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Outgoing messages list items table model. 
 */
class OutgoingMessagesTableModel extends ZAbstractTableModel {

    private static final long serialVersionUID = -7471497636792519367L;

    /**
     * Table data.
     */
    private List<EISOutMessage> messages = new ArrayList<EISOutMessage>();

    /*
     * for sort table
     */
    private int columnIndex;
    /**
     * Column and direction of the latest sortByColumn call. The comparator reads them on every
     * comparison, so they must be set before the list is sorted.
     */
    private boolean sortAscending;

    /**
     * One formatter shared by every instance of this model, using the long day.month.year
     * hour:minute:second pattern.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(OutgoingMessagesPageConst.LONG_DATE_FORMAT);

    /**
     * Column positions that getSimpleValueAt, the comparator and getRow switch on. They must
     * follow the order of the column names given to the constructor, and getRow assumes exactly
     * the positions 0 to 8.
     */
    private static final int COLUMN_ID_INDEX = 0;
    private static final int COLUMN_CORRELATION_ID = 1;
    private static final int COLUMN_SYSTEM_INDEX = 2;
    private static final int COLUMN_TYPE_INDEX = 3;
    private static final int COLUMN_DATE_INDEX = 4;
    private static final int COLUMN_RESPONSE_DATE = 5;
    private static final int COLUMN_RESPONSE_ID = 6;
    private static final int COLUMN_TRANSPORT_INDEX = 7;
    private static final int COLUMN_ERRORS_INDEX = 8;

    /** 
     * Create table model. 
     * @param colNames local names of columns
     */
    OutgoingMessagesTableModel(ResourceKeyHolder... colNames) {
        super(colNames);
    }

    @Override
    public void addRow(Object[] vals) {
        // Rows must be EISOutMessage objects so that sorting and getRowByRowIndex can reach the
        // entity, so the untyped form is rejected.
        throw new UnsupportedOperationException();
    }

    /**
     *  Add single row.
     * @param val object for add
     */
    public void addRow(EISOutMessage val) {
        messages.add(val);
        rowCount++;
    }

    /**
     * Returns row by specified index of the row.
     * @param rowIndex index of the row
     * @return message of the row
     */
    public EISOutMessage getRowByRowIndex(int rowIndex) {
        return messages.get(rowIndex);
    }

    @Override
    public int getRowCount() {
        // The count comes from the list itself, so it always matches what getValueAt can index.
        return messages.size();
    }

    @Override
    public void clear() {
        messages.clear();
    }

    private String format(Object o) {
        // Null becomes an empty string, so empty cells show as blank, and null text sort keys
        // compare as empty text, ahead of any non-empty value.
        return (o == null ? "" : o.toString());
    }

    private String format(boolean b) {
        return (b ? OutgoingMessagesPageConst.YES : OutgoingMessagesPageConst.NO);
    }

    private String format(Date d) {
        // Formats with the long pattern, giving day.month.year followed by hours, minutes and
        // seconds; null gives an empty string.
        return (d == null ? "" : DATE_FORMAT.format(d));
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Every displayed cell gets one leading space, so an id of 42 shows as " 42". getRow reads
        // getSimpleValueAt instead and gets no space.
        return " " + getSimpleValueAt(rowIndex, columnIndex);
    }

    private Object getSimpleValueAt(int rowIndex, int columnIndex) {
        EISOutMessage message = messages.get(rowIndex);

        switch (columnIndex) {
        case COLUMN_ID_INDEX:
            return format(message.getId());
        case COLUMN_CORRELATION_ID:
            return format(message.getIdentity());
        case COLUMN_SYSTEM_INDEX:
            return format(message.getTargetSystem());
        case COLUMN_TYPE_INDEX:
            return format(message.getDocumentType());
        case COLUMN_DATE_INDEX:
            return format(message.getSendingDate());
        case COLUMN_RESPONSE_DATE:
            return format(message.getResponseDate());
        case COLUMN_RESPONSE_ID:
            return format(message.getResponseId());
        case COLUMN_TRANSPORT_INDEX:
            return format(message.getTransportName());
        case COLUMN_ERRORS_INDEX:
            return format(message.hasError());

        default:
            // An index outside 0 to 8 shows a question mark instead of throwing.
            return "?";
        }
    }
    
    @Override
    public void sortByColumn(int columnIndex, boolean sortAscending) {
        this.columnIndex = columnIndex;
        this.sortAscending = sortAscending;
        // Sorting reorders the backing list itself, so afterwards getRowByRowIndex, getRow and
        // getRows all follow the new order. fireTableDataChanged makes the view redraw from that
        // order.
        Collections.sort(messages, new OutgoingMessagesComparator());
        fireTableDataChanged();
    }

    /**
     * Comparator for outgoing table data.
     */
    private class OutgoingMessagesComparator implements Comparator<EISOutMessage> {
        @Override
        public int compare(EISOutMessage o1, EISOutMessage o2) {
            // Descending order is the ascending result negated, so ties stay ties.
            return (sortAscending ? simpleCompare(o1, o2) : -simpleCompare(o1, o2));
        }

        private <T extends Comparable<T>> int compare(T d1, T d2) {
            // Null-aware comparison for values with their own compareTo. In ascending order a null
            // sorts before any value, so a missing response date comes before any present date;
            // two nulls are equal.
            if (d1 == null && d2 == null) {
                return 0;
            } else if (d1 == null) {
                return -1;
            } else if (d2 == null) {
                return 1;
            } else {
                return d1.compareTo(d2);
            }
        }

        private int simpleCompare(EISOutMessage o1, EISOutMessage o2) {
            switch (columnIndex) {
            // Ids, dates and response ids compare with their own compareTo, while the other
            // columns compare their formatted text.
            case COLUMN_ID_INDEX:
                return compare(o1.getId(), o2.getId());
            case COLUMN_CORRELATION_ID:
                return format(o1.getIdentity()).compareTo(format(o2.getIdentity()));
            case COLUMN_SYSTEM_INDEX:
                return format(o1.getTargetSystem()).compareTo(format(o2.getTargetSystem()));
            case COLUMN_TYPE_INDEX:
                return format(o1.getDocumentType()).compareTo(format(o2.getDocumentType()));
            case COLUMN_DATE_INDEX:
                return compare(o1.getSendingDate(), o2.getSendingDate());
            case COLUMN_RESPONSE_DATE:
                return compare(o1.getResponseDate(), o2.getResponseDate());
            case COLUMN_RESPONSE_ID:
                return compare(o1.getResponseId(), o2.getResponseId());
            case COLUMN_TRANSPORT_INDEX:
                return format(o1.getTransportName()).compareTo(format(o2.getTransportName()));
            case COLUMN_ERRORS_INDEX:
                // The errors column compares the YES or NO bundle text, so which group comes first
                // depends on the translated words.
                return format(o1.hasError()).compareTo(format(o2.hasError()));

            default:
                // Unknown columns treat every pair as equal. Collections.sort is stable, so the
                // existing order is kept.
                return 0;
            }
        }
    }

    /**
     * Return list of rows.
     * @return list of rows 
     */
    public List<EISOutMessage> getRows() {
        // Returns the model's own list, not a copy. Changes a caller makes alter the table
        // contents without any change event.
        return messages;
    }
    
    @Override
    public Object[] getRow(int row) {
        // Nine slots, one per column index 0 to 8, filled with cell values that have no leading
        // space.
        Object[] newRow = new Object[9];
        for (int i = 0; i < newRow.length; i++) {
            newRow[i] = getSimpleValueAt(row, i);
        }
        return newRow;
    }
    
    /**
     * Exposes the errors column position to code outside the model.
     */
    public int getColumnErrorsIndex() {
        return COLUMN_ERRORS_INDEX;
    }

}
