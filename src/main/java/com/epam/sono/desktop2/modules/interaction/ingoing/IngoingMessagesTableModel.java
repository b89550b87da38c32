/*
 * Adapts a list of EISInMessage objects to a nine-column table. Rows are added one message at a
 * time, and each cell is rendered as text from one getter of the message. sortByColumn stores the
 * chosen column and direction in fields, then reorders the list in place with an inner comparator
 * that reads those fields. getRows returns the backing list itself, so changes made through it
 * alter the table without firing a change event.
 */
package com.epam.sono.desktop2.modules.interaction.ingoing;

import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Ingoing messages table model
 *
 */
class IngoingMessagesTableModel extends ZAbstractTableModel {
    private static final long serialVersionUID = 5079266859228907056L;

    /**
     * Backing list in display order; sortByColumn reorders it and getRowCount reads its size.
     */
    private List<EISInMessage> messages = new ArrayList<EISInMessage>();
    /**
     * The last sort column and direction are kept in fields so the inner comparator can read them;
     * both are set just before each sort.
     */
    private int columnIndex;
    private boolean sortAscending;

    /**
     * One formatter, built from the long pattern, is shared by every date cell of every instance.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            IngoingMessagesPageConst.LONG_DATE_FORMAT);

    /**
     * Column positions. getRow sizes its array as COLUMN_ERRORS_INDEX + 1, so that bound must stay
     * the highest index.
     */
    private static final int COLUMN_ID_INDEX = 0;
    private static final int COLUMN_CORRELATION_ID = 1;
    private static final int COLUMN_SYSTEM_INDEX = 2;
    private static final int COLUMN_TYPE_INDEX = 3;
    private static final int COLUMN_DATE_INDEX = 4;
    private static final int COLUMN_RESPONSE_DATE = 5;
    private static final int COLUMN_REPLY_INDEX = 6;
    private static final int COLUMN_TRANSPORT_INDEX = 7;
    private static final int COLUMN_ERRORS_INDEX = 8;


    IngoingMessagesTableModel(final ResourceKeyHolder... colNames) {
        super(colNames);
    }

    @Override
    public void addRow(final Object[] vals) {
        // Rows must be EISInMessage objects, so the generic array form of addRow is refused.
        throw new UnsupportedOperationException();
    }
    
    public void addRow(final EISInMessage val) {
        this.messages.add(val);
        ++this.rowCount;
    }

    @Override
    public int getRowCount() {
        return this.messages.size();
    }
    
    @Override
    public void clear() {
        this.messages.clear();
    }

    /**
     * Fallback for any reference value: null becomes an empty string, and anything else becomes
     * its toString.
     */
    private String format(final Object o) {
        return o == null ? "" : o.toString();
    }

    private String format(final boolean b) {
        return b ? IngoingMessagesPageConst.YES : IngoingMessagesPageConst.NO;
    }

    /**
     * Chosen over format(Object) whenever the argument's static type is Date or a subtype, because
     * it is the more specific overload; null gives an empty cell.
     */
    private String format(final Date d) {
        return d == null ? "" : DATE_FORMAT.format(d);
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        // Adds a leading space to every rendered cell. Callers that need the bare text, such as
        // getRow, use getSimpleValueAt instead.
        return " " + getSimpleValueAt(rowIndex, columnIndex);
    }

    /**
     * A row outside the list makes the ArrayList throw IndexOutOfBoundsException, while an unknown
     * column yields "?" rather than failing.
     */
    public Object getSimpleValueAt(final int rowIndex, final int columnIndex) {
        final EISInMessage message = this.messages.get(rowIndex);
        switch (columnIndex) {
            case COLUMN_ID_INDEX: {
                return format(message.getId());
            }
            case COLUMN_CORRELATION_ID: {
                return format(message.getIdentity());
            }
            case COLUMN_SYSTEM_INDEX: {
                return format(message.getSourceSystem());
            }
            case COLUMN_TYPE_INDEX: {
                return format(message.getDocumentType());
            }
            case COLUMN_DATE_INDEX: {
                return format(message.getReceivingDate());
            }
            case COLUMN_RESPONSE_DATE: {
                return format(message.getResponseDate());
            }
            case COLUMN_REPLY_INDEX: {
                return format(message.getResponseId());
            }
            case COLUMN_TRANSPORT_INDEX: {
                return format(message.getTransportName());
            }
            case COLUMN_ERRORS_INDEX: {
                return format(message.hasError());
            }
            default: {
                return "?";
            }
        }
    }

    @Override
    public void sortByColumn(final int columnIndex, final boolean sortAscending) {
        this.columnIndex = columnIndex;
        this.sortAscending = sortAscending;
        // Collections.sort is stable, so rows that compare equal keep their previous relative
        // order, and ties in this column keep the result of an earlier sort.
        Collections.sort(this.messages, new IngoingMessagesComparator());
        // Notifies listeners that the whole table changed, since any row may have moved.
        fireTableDataChanged();
    }

    private class IngoingMessagesComparator implements Comparator<EISInMessage> {
        @Override
        public int compare(final EISInMessage o1, final EISInMessage o2) {
            // Descending order negates the ascending result, so nulls, which sort first in
            // ascending order, sort last in descending order.
            return sortAscending ? simpleCompare(o1, o2) : -1 * simpleCompare(o1, o2);
        }

        /**
         * Null-aware comparison: two nulls are equal, and a single null sorts first. For example,
         * comparing null with a non-null date returns -1.
         */
        private <T extends Comparable<T>> int compare(final T d1, final T d2) {
            if (d1 == null && d2 == null) {
                return 0;
            }
            if (d1 == null) {
                return -1;
            }
            if (d2 == null) {
                return 1;
            }
            return d1.compareTo(d2);
        }

        private int simpleCompare(final EISInMessage o1, final EISInMessage o2) {
            switch (columnIndex) {
            case COLUMN_ID_INDEX:
                return compare(o1.getId(), o2.getId());

            case COLUMN_CORRELATION_ID:
                return format(o1.getCorrelationId()).compareTo(format(o2.getCorrelationId()));

            case COLUMN_SYSTEM_INDEX:
                // These columns compare their formatted strings, so a null sorts as the empty
                // string, ahead of any non-empty text.
                return format(o1.getSourceSystem()).compareTo(format(o2.getSourceSystem()));

            case COLUMN_TYPE_INDEX:
                return format(o1.getDocumentType()).compareTo(format(o2.getDocumentType()));

            case COLUMN_DATE_INDEX:
                return compare(o1.getReceivingDate(), o2.getReceivingDate());

            case COLUMN_RESPONSE_DATE:
                return compare(o1.getResponseDate(), o2.getResponseDate());

            case COLUMN_REPLY_INDEX:
                return format(o1.getResponseId()).compareTo(format(o2.getResponseId()));

            case COLUMN_TRANSPORT_INDEX:
                return format(o1.getTransportName()).compareTo(format(o2.getTransportName()));

            case COLUMN_ERRORS_INDEX:
                // Compares the YES and NO labels as strings, so the order of the two groups
                // depends on the bundle's text.
                return format(o1.hasError()).compareTo(format(o2.hasError()));

            default:
                // Unknown columns compare every pair as equal, and the stable sort then leaves the
                // list order unchanged.
                return 0;
            }
        }
    }

    @Override
    public Object[] getRow(final int row) {
        // One entry per column, holding the unpadded strings from getSimpleValueAt.
        final Object[] newRow = new Object[ COLUMN_ERRORS_INDEX + 1 ];
        for (int i = 0; i < newRow.length; i++) {
            newRow[i] = getSimpleValueAt(row, i);
        }
        return newRow;
    }

    public List<EISInMessage> getRows() {
        return this.messages;
    }

    /**
     * Lets callers find the errors column without using the private index constant.
     */
    public int getColumnErrorsIndex() {
        return COLUMN_ERRORS_INDEX;
    }
}
