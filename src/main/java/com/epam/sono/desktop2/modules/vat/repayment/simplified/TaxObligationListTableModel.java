/*
 * Holds TaxObligationList rows for a Swing table and maps each of thirteen column indices to a
 * property of a row. Three columns accept edits, and the rows can be sorted in place. Sorting
 * stores the chosen column and direction in fields that the inner comparator reads during
 * Collections.sort, so those fields must be set before each sort. updateDataFromServer merges
 * fresh values into an existing row matched by id, and getRows exposes the backing list itself.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationAdditionalStatus;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

class TaxObligationListTableModel extends ZAbstractTableModel {

    private static final long serialVersionUID = -3043965247092369663L;
    /**
     * Backing list in display order; sorting reorders it, so a row index always refers to the
     * current sorted position.
     */
    private List<TaxObligationList> items = new ArrayList<TaxObligationList>();
    /**
     * Column and direction of the latest sort, read by TaxObligationComparator; the same-named
     * parameters of getValueAt and setValueAt shadow this field, so those methods never read it.
     */
    private int columnIndex;
    private boolean sortAscending;

    /**
     * Only the id, status, note, additional status and error amount indices are public; the others
     * are used only inside this class.
     */
    public static final int COLUMN_ID = 0;
    private static final int COLUMN_PARENT_ID = 1;
    public static final int COLUMN_STATUS = 2;
    private static final int COLUMN_CREATING_DATE = 3;
    private static final int COLUMN_PROCESSING_DATE = 4;
    private static final int COLUMN_RNN = 5;
    private static final int COLUMN_IIN_BIN = 6;
    private static final int COLUMN_NAME = 7;
    private static final int COLUMN_TAX_ORGANISATION = 8;
    private static final int COLUMN_EXECUTOR = 9;
    public static final int COLUMN_NOTE = 10;
    public static final int COLUMN_ADDITIONAL_STATUS = 11;
    public static final int COLUMN_ERROR_AMMOUNT = 12;

    TaxObligationListTableModel(ResourceKeyHolder... colNames) {
        super(colNames);
    }

    /**
     * Rows must be whole TaxObligationList objects, so the array form is refused.
     */
    @Override
    public void addRow(Object[] vals) {
        throw new UnsupportedOperationException();
    }

    /**
     * Appends at the end without sorting and without firing a table event.
     */
    public void addRow(TaxObligationList val) {
        items.add(val);
        rowCount++;
    }

    /**
     * Counts the backing list directly, so the result follows items after both addRow and clear.
     */
    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public void clear() {
        items.clear();
    }

    private String format(Date d) {
        return DateUtil.formatDate(d, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS);
    }

    /**
     * Parent, status and additional status are null-checked, but taxPayer and taxDepartment must
     * be non-null for their columns. Dates go through format, and an unknown index yields the
     * string "?".
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        TaxObligationList item = items.get(rowIndex);
        switch (columnIndex) {
            case COLUMN_ID:
                return item.getId();
            case COLUMN_PARENT_ID:
                return (item.getParent() != null) ? item.getParent().getId() : null;
            case COLUMN_STATUS:
                // The short status feeds this column, while COLUMN_NOTE shows the long status of
                // the same reason object.
                return (item.getStatus() != null) ? item.getStatus().getShortStatus() : null;
            case COLUMN_CREATING_DATE:
                return format(item.getCreatingDate());
            case COLUMN_PROCESSING_DATE:
                return format(item.getProcessingDate());
            case COLUMN_RNN:
                return item.getTaxPayer().getRnn();
            case COLUMN_IIN_BIN:
                return item.getTaxPayer().getIinBin();
            case COLUMN_NAME:
                return item.getTaxPayerName();
            case COLUMN_TAX_ORGANISATION:
                return item.getTaxDepartment().getDepartmentCode();
            case COLUMN_EXECUTOR:
                return item.getInspectorName();
            case COLUMN_NOTE:
                return (item.getStatus() != null) ? item.getStatus().getLongStatus() : null;
            case COLUMN_ADDITIONAL_STATUS:
                // Shows the enum constant's name, not a localised label.
                return (item.getAdditionalStatus() != null) ? item.getAdditionalStatus().name() : null;
            case COLUMN_ERROR_AMMOUNT:
                return item.getErrorAmmount();
            default:
                return "?";
        }
    }

    /**
     * Only status, additional status and error amount are writable. aValue must have the matching
     * type or the cast throws ClassCastException, and any other column throws
     * NoSuchElementException.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

        TaxObligationList item = items.get(rowIndex);
        switch (columnIndex) {
            case COLUMN_STATUS:
                item.setStatus((TaxObligationReason) aValue);
                break;
            case COLUMN_ADDITIONAL_STATUS:
                item.setAdditionalStatus((TaxObligationAdditionalStatus) aValue);
                break;
            case COLUMN_ERROR_AMMOUNT:
                // A null amount is stored as 1, so clearing the cell leaves 1 rather than 0; a
                // non-null value must be an Integer.
                int ammount = (aValue != null) ? (Integer) aValue : 1;
                item.setErrorAmmount(ammount);
                break;
            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }
    }

    /**
     * Finds the first row whose id equals aValue's id and copies status, additional status,
     * processing date and inspector name onto it. Other fields and the row's position stay as they
     * are, no event is fired, and an unmatched id changes nothing.
     */
    public void updateDataFromServer(TaxObligationList aValue) {
        if (items != null && items.size() != 0) {
            for (TaxObligationList item : items) {
                if (item.getId().equals(aValue.getId())) {
                    item.setStatus(aValue.getStatus());
                    item.setAdditionalStatus(aValue.getAdditionalStatus());
                    item.setProcessingDate(aValue.getProcessingDate());
                    item.setInspectorName(aValue.getInspectorName());
                    return;
                }
            }
        }
    }

    /**
     * Example: sorting COLUMN_ID ascending on ids 7, null, 3 gives null, 3, 7; descending gives 7,
     * 3, null, because the whole null-aware result is negated.
     */
    @Override
    public void sortByColumn(int columnIndex, boolean sortAscending) {
        this.columnIndex = columnIndex;
        this.sortAscending = sortAscending;
        Collections.sort(items, new TaxObligationComparator());
        fireTableDataChanged();
    }

    /**
     * An inner class, so it reads the model's current columnIndex and sortAscending each time
     * compare runs.
     */
    private class TaxObligationComparator implements Comparator<TaxObligationList> {

        @Override
        public int compare(TaxObligationList o1, TaxObligationList o2) {
            return sortAscending ? simpleCompare(o1, o2) : -simpleCompare(o1, o2);
        }

        /**
         * Nulls order before any value, and two nulls count as equal.
         */
        private <T extends Comparable<T>> int compare(T d1, T d2) {
            if (d1 == null && d2 == null)
                return 0;
            if (d1 == null)
                return -1;
            if (d2 == null)
                return 1;
            return d1.compareTo(d2);
        }

        private int simpleCompare(TaxObligationList o1, TaxObligationList o2) {
            switch (columnIndex) {
                case COLUMN_ID:
                    return compare(o1.getId(), o2.getId());
                case COLUMN_PARENT_ID:
                    return compare(o1.getParent() == null ? null : o1.getParent().getId(), o2.getParent() == null ? null : o2.getParent()
                            .getId());
                case COLUMN_STATUS:
                    return compare(o1.getStatus() == null ? null : o1.getStatus().getShortStatus(), o2.getStatus() == null ? null : o2.getStatus()
                            .getShortStatus());
                case COLUMN_CREATING_DATE:
                    return compare(o1.getCreatingDate(), o2.getCreatingDate());
                case COLUMN_PROCESSING_DATE:
                    return compare(o1.getProcessingDate(), o2.getProcessingDate());
                case COLUMN_RNN:
                    return compare(o1.getTaxPayer().getRnn(), o2.getTaxPayer().getRnn());
                case COLUMN_IIN_BIN:
                    return compare(o1.getTaxPayer().getIinBin(), o2.getTaxPayer().getIinBin());
                case COLUMN_NAME:
                    return compare(o1.getTaxPayerName(), o2.getTaxPayerName());
                case COLUMN_TAX_ORGANISATION:
                    return compare(o1.getTaxDepartment().getDepartmentCode(), o2.getTaxDepartment().getDepartmentCode());
                case COLUMN_EXECUTOR:
                    return compare(o1.getInspectorName(), o2.getInspectorName());
                case COLUMN_NOTE:
                    return compare(o1.getStatus() == null ? null : o1.getStatus().getLongStatus(), o2.getStatus() == null ? null : o2.getStatus()
                            .getLongStatus());
                // Additional status, error amount and unknown columns compare as equal; since
                // Collections.sort is stable, their rows keep their previous order.
                default:
                    return 0;
            }
        }

    }

    /**
     * Returns the live list, so any change the caller makes alters the table rows directly,
     * without an event.
     */
    public List<TaxObligationList> getRows() {
        return items;
    }

    /**
     * Sorts by id with the highest id first and leaves columnIndex and sortAscending set to those
     * values for later comparisons.
     */
    public void defaultSort() {
        columnIndex = COLUMN_ID;
        sortAscending = false;
        Collections.sort(items, new TaxObligationComparator());
        fireTableDataChanged();
    }

}
