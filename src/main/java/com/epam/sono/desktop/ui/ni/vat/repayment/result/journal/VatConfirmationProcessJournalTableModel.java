/*
 * Exposes the journal actions of one VAT confirmation as a four-column table of action date,
 * action, cause and source. Rows are fetched from VatRepaymentHelper with the confirmation id once
 * in the constructor and again on each updateData call. Sorting is left to the parent
 * SortedTableModel with a VatConfirmationJournalItemComparator, whose case numbers match the
 * column constants here.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.journal;

import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalItem;
import com.epam.sono.desktop.ui.ni.vat.SortedTableModel;

import java.util.Date;
import java.util.NoSuchElementException;

public class VatConfirmationProcessJournalTableModel extends SortedTableModel<VatConfirmationJournalItem> {

    private static final long serialVersionUID = -2613400924074981491L;
    private static final int COLUMN_COUNT = 4;

    /**
     * Column indexes used by the page's adjustDateColumn, matching the comparator's case numbers 0
     * to 3.
     */
    public static final int DATE = 0;
    public static final int ACTION = 1;
    public static final int CAUSE = 2;
    public static final int SOURCE = 3;

    private VatRepaymentHelper helper;
    private Long confirmationId;

    public VatConfirmationProcessJournalTableModel(VatRepaymentHelper helper, Long confirmationId) {
        // The query runs inside the constructor, before helper and confirmationId are stored, so
        // an exception from it aborts construction.
        super(helper.findVatConfirmationJournalActions(confirmationId), new VatConfirmationJournalItemComparator());
        this.helper = helper;
        this.confirmationId = confirmationId;
    }

    @Override
    public int getColumnCount() {

        return COLUMN_COUNT;
    }

    @Override
    public int getRowCount() {
        // Null data yields zero rows instead of a NullPointerException.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        VatConfirmationJournalItem item = data.get(rowIndex);

        switch (columnIndex) {
            case DATE:
                return item.getActionDate();
            case ACTION:
                return item.getAction();
            case CAUSE:
                return item.getCause();
            case SOURCE:
                return item.getSource();
            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {

        switch (columnIndex) {
            case DATE:
                return VatRepaymentProcessJournalPageConst.COLUMN_ACTION_DATE;
            case ACTION:
                return VatRepaymentProcessJournalPageConst.COLUMN_ACTION;
            case CAUSE:
                return VatRepaymentProcessJournalPageConst.COLUMN_CAUSE;
            case SOURCE:
                return VatRepaymentProcessJournalPageConst.COLUMN_SOURCE;

            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {

        switch (columnIndex) {
            // Returning Date.class for the date column makes JTable use the page's
            // DateCellRenderer; the other columns report String.
            case DATE:
                return Date.class;
            case ACTION:
                return String.class;
            case CAUSE:
                return String.class;
            case SOURCE:
                return String.class;
            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }
    }

    /**
     * With a null confirmationId the current rows are kept; otherwise the query is rerun and
     * setData replaces them.
     */
    public void updateData() {
        if (confirmationId != null) {
            setData(helper.findVatConfirmationJournalActions(confirmationId));
        }

    }

}
