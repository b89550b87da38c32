/*
 * A table model of TaxObligationData rows kept in a plain list. It maps column indexes to fields
 * on each row. Only the INIS date, CBC and sum columns can be edited. Edits are converted from
 * strings. The charge and decrease sums cannot both be entered while the other one holds a value.
 * Sorting uses an inner comparator that puts nulls first when ascending, parses tax periods into
 * dates, and fires a data-changed event after sorting.
 */
package com.epam.sono.desktop2.modules.vat.repayment.simplified;

import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

@SuppressWarnings("rawtypes")
class TaxObligationDataTableModel extends ZAbstractTableModel<TaxObligationData> {
    private static final long serialVersionUID = 1228495768552657560L;
    private boolean editable;
    private List<TaxObligationData> items;
    /**
     * A pseudo-column that getValueAt answers with the row's charged flag. It is not handled by
     * setValueAt or sorting, so sorting on it throws.
     */
    public static final int CHARGED_FLAG = -1;
    private static final int COLUMN_ID = 0;
    public static final int COLUMN_STATUS = 1;
    private static final int COLUMN_FNO_NUMBER = 2;
    private static final int COLUMN_FNO_CODE = 3;
    private static final int COLUMN_LAST_CONTROL_DATE = 4;
    private static final int COLUMN_TAX_PERIOD = 5;
    private static final int COLUMN_TYPE = 6;
    private static final int COLUMN_SUBMITING_DATE = 7;
    private static final int COLUMN_CURRENCY = 8;
    private static final int COLUMN_TAX_OBLIGATION_FNO_CHARGE_SUM = 9;
    private static final int COLUMN_TAX_OBLIGATION_FNO_DECREASE_SUM = 10;
    private static final int COLUMN_TAX_OBLIGATION_FNO_NATIVE_SUM = 11;
    public static final int COLUMN_TAX_OBLIGATION_INIS_CHARGE_DATE = 12;
    public static final int COLUMN_TAX_OBLIGATION_INIS_CBC = 13;
    public static final int COLUMN_TAX_OBLIGATION_INIS_PAYMENT_DATE = 14;
    public static final int COLUMN_TAX_OBLIGATION_INIS_CHARGE_SUM = 15;
    public static final int COLUMN_TAX_OBLIGATION_INIS_DECREASE_SUM = 16;

    /**
     * The column names come from resource keys passed to the base class. The row list starts
     * empty.
     */
    TaxObligationDataTableModel(boolean editable, ResourceKeyHolder... colNames) {
        super(colNames);
        this.editable = editable;
        this.items = new ArrayList<>();
    }

    @Override
    public void addRow(Object[] vals) {
        // Raw object arrays are rejected. Use the typed addRow instead.
        throw new UnsupportedOperationException();
    }

    public void addRow(TaxObligationData val) {
        // No table event is fired here, so views are not notified of the new row by this method.
        items.add(val);
    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public void clear() {
        items.clear();
    }

    public List<TaxObligationData> getRows() {
        // Returns the backing list itself, so changes made through it act on the model's rows
        // directly.
        return items;
    }

    /**
     * Appends the year to each day-and-month bound. For example, "01.01" and "31.03" in 2020
     * become "01.01.2020 - 31.03.2020". Returns an empty string if the period or the year is
     * missing.
     */
    private String format(TabDocPeriod period, Integer reportYear) {
        if (period != null && reportYear != null) {
            return period.getStartDate() + '.' + reportYear + " - " + period.getEndDate() + '.' + reportYear;
        }
        return "";
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // An out-of-range row fails in List.get with an IndexOutOfBoundsException before any
        // column is checked.
        TaxObligationData item = items.get(rowIndex);
        switch (columnIndex) {
            case CHARGED_FLAG:
                return item.isCharged();
            case COLUMN_ID:
                return item.getUiId();
            case COLUMN_STATUS:
                // The status is read from the row's parent list, so setting it in setValueAt
                // affects that list object.
                return item.getList().getStatus() != null ? item.getList().getStatus().getShortStatus() : null;
            case COLUMN_FNO_NUMBER:
                return item.getFnoNumber();
            case COLUMN_FNO_CODE:
                return item.getFnoCode();
            case COLUMN_LAST_CONTROL_DATE:
                return item.getLastControlDate();
            case COLUMN_TAX_PERIOD:
                return format(item.getPeriod(), item.getReportYear());
            case COLUMN_TYPE:
                if (item.getDeclarationType() == null) {
                    return null;
                }
                return item.getDeclarationType().getTypeDesc();
            case COLUMN_SUBMITING_DATE:
                return item.getSubmitingDate();
            case COLUMN_CURRENCY:
                if (item.getCurrency() == null) {
                    return null;
                }
                return item.getCurrency().getSymbol();
            case COLUMN_TAX_OBLIGATION_FNO_CHARGE_SUM:
                return item.getFnoChargeSum();
            case COLUMN_TAX_OBLIGATION_FNO_DECREASE_SUM:
                return item.getFnoDecreaseSum();
            case COLUMN_TAX_OBLIGATION_FNO_NATIVE_SUM:
                return item.getFnoNativeSum();
            case COLUMN_TAX_OBLIGATION_INIS_CHARGE_DATE:
                return item.getInisChargeDate();
            case COLUMN_TAX_OBLIGATION_INIS_CBC:
                return item.getInisCbc();
            case COLUMN_TAX_OBLIGATION_INIS_PAYMENT_DATE:
                return item.getInisPaymentDate();
            case COLUMN_TAX_OBLIGATION_INIS_CHARGE_SUM:
                return item.getInisChargeSum();
            case COLUMN_TAX_OBLIGATION_INIS_DECREASE_SUM:
                return item.getInisDecreaseSum();
            default:
                throw new NoSuchElementException("Illegal column index: " + columnIndex);
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Only the status, INIS date, CBC and sum columns are accepted. Any other column throws.
        TaxObligationData item = items.get(rowIndex);
        BigDecimal newValue;
        switch (columnIndex) {
            case COLUMN_STATUS:
                item.getList().setStatus((TaxObligationReason) aValue);
                break;
            case COLUMN_TAX_OBLIGATION_INIS_CHARGE_DATE:
                item.setInisChargeDate((Date) aValue);
                break;
            case COLUMN_TAX_OBLIGATION_INIS_CBC:
                // A value that is neither a Long nor a parsable string is stored as null, which
                // clears the CBC.
                item.setInisCbc(convertToLong(aValue));
                break;
            case COLUMN_TAX_OBLIGATION_INIS_PAYMENT_DATE:
                item.setInisPaymentDate((Date) aValue);
                break;
            case COLUMN_TAX_OBLIGATION_INIS_CHARGE_SUM:
                newValue = convertToBigDecimal(aValue);
                // A value the rule rejects is dropped without any notice, and the old sum is kept.
                if (checkSumFildEditable(newValue, rowIndex, columnIndex)) {
                    item.setInisChargeSum(newValue);
                }
                break;
            case COLUMN_TAX_OBLIGATION_INIS_DECREASE_SUM:
                newValue = convertToBigDecimal(aValue);
                if (checkSumFildEditable(newValue, rowIndex, columnIndex)) {
                    item.setInisDecreaseSum(newValue);
                }
                break;
            default:
                throw new NoSuchElementException("Illegal editable column index: " + columnIndex);
        }
    }

    /**
     * Accepts a Long as is and parses a String. Anything else, or unparsable text, becomes null.
     */
    private Long convertToLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof String) {
            try {
                return new Long((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Accepts a BigDecimal or parses a String. An empty or invalid string throws
     * NumberFormatException, which is caught and turned into null, so such input clears the sum
     * rather than failing.
     */
    private BigDecimal convertToBigDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        } else if (value instanceof String) {
            try {
                return new BigDecimal((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Columns 12 to 14 are always editable when the model is editable. Columns 15 and 16
        // follow the sum rule.
        return editable // ensure is allowed to edit table
                && (
                (columnIndex >= COLUMN_TAX_OBLIGATION_INIS_CHARGE_DATE && columnIndex <= COLUMN_TAX_OBLIGATION_INIS_PAYMENT_DATE) // common fields
                        || checkSumFildEditable(rowIndex, columnIndex) // sum fields
        );
    }

    /**
     * Example: with charge 100 and decrease empty, charge stays editable and decrease is locked.
     * With both empty or both filled, both are editable. Any other column returns false.
     */
    private boolean checkSumFildEditable(int rowIndex, int columnIndex) {
        boolean isChargeSumEmpty = getValueAt(rowIndex, COLUMN_TAX_OBLIGATION_INIS_CHARGE_SUM) == null;
        boolean isDecreaseSumEmpty = getValueAt(rowIndex, COLUMN_TAX_OBLIGATION_INIS_DECREASE_SUM) == null;

        boolean isBothFilled = !isChargeSumEmpty && !isDecreaseSumEmpty;
        // a sum field is not editable while only the other sum field is filled
        return (columnIndex == COLUMN_TAX_OBLIGATION_INIS_CHARGE_SUM && (isDecreaseSumEmpty || isBothFilled))
                    || (columnIndex == COLUMN_TAX_OBLIGATION_INIS_DECREASE_SUM && (isChargeSumEmpty || isBothFilled));
    }

    /**
     * The rule applied at assignment time: a sum may be set only if the other sum is empty, or if
     * the new value is null. For example, with decrease at 50, entering 10 as the charge is
     * ignored, but clearing the charge is allowed.
     */
    private boolean checkSumFildEditable(Object newValue, int rowIndex, int columnIndex) {
        boolean isChargeSumEmpty = getValueAt(rowIndex, COLUMN_TAX_OBLIGATION_INIS_CHARGE_SUM) == null;
        boolean isDecreaseSumEmpty = getValueAt(rowIndex, COLUMN_TAX_OBLIGATION_INIS_DECREASE_SUM) == null;

        // editble only if one or none fild are filled after assigning new value
        return (columnIndex == COLUMN_TAX_OBLIGATION_INIS_CHARGE_SUM && (isDecreaseSumEmpty || newValue == null))
                || (columnIndex == COLUMN_TAX_OBLIGATION_INIS_DECREASE_SUM && (isChargeSumEmpty || newValue == null));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void sortByColumn(int columnIndex, boolean sortAscending) {
        // These sort fields come from the base class and are read by the comparator, so they must
        // be set before sorting.
        sortColumnIndex = columnIndex;
        isAscent = sortAscending;
        forcedSorting = true;
        // An empty model is not sorted and fires no event. Otherwise the list is reordered in
        // place and a full data-changed event is fired.
        if (getRowCount() > 0) {
            Collections.sort(items, new TaxObligationComparator());
            fireTableDataChanged();
        }
    }

    private class TaxObligationComparator implements Comparator<TaxObligationData> {

        @Override
        public int compare(TaxObligationData o1, TaxObligationData o2) {
            // Descending order negates the result, which moves null values to the end.
            return isAscent ? simpleCompare(o1, o2) : -simpleCompare(o1, o2);
        }

        /**
         * Nulls sort before non-null values, and two nulls are equal. Non-null values use their
         * natural order.
         */
        private <T extends Comparable<T>> int compare(T d1, T d2) {
            if (d1 == null && d2 == null) {
                return 0;
            } else if (d1 == null) {
                return -1;
            } else if (d2 == null) {
                return 1;
            }
            return d1.compareTo(d2);
        }

        /**
         * Builds a "day.month.year" string and parses it with the project's DateFormat. Returns
         * null if either part is missing.
         */
        private Date convertToDate(String dayAndMonth, Integer reportYear) {
            if (dayAndMonth != null && reportYear != null) {
                return DateFormat.parse(dayAndMonth + '.' + reportYear);
            }
            return null;
        }

        @SuppressWarnings({"unchecked"})
        private int simpleCompare(TaxObligationData v1, TaxObligationData v2) {
            switch (sortColumnIndex) {
                case COLUMN_ID:
                    return compare(v1.getUiId(), v2.getUiId());
                case COLUMN_STATUS:
                    // Every pair compares as equal. Collections.sort is stable, so sorting on
                    // status keeps the current row order.
                    return 0;
                case COLUMN_FNO_NUMBER:
                    return compare(v1.getFnoNumber(), v2.getFnoNumber());
                case COLUMN_FNO_CODE:
                    return compare(v1.getFnoCode(), v2.getFnoCode());
                case COLUMN_LAST_CONTROL_DATE:
                    return compare(v1.getLastControlDate(), v2.getLastControlDate());
                // Sorts by start date, then by end date. Like format, a missing period is
                // treated as null.
                case COLUMN_TAX_PERIOD: {
                    Date d1 = convertToDate(v1.getPeriod() != null ? v1.getPeriod().getStartDate() : null, v1.getReportYear());
                    Date d2 = convertToDate(v2.getPeriod() != null ? v2.getPeriod().getStartDate() : null, v2.getReportYear());
                    int r = compare(d1, d2);
                    if (r == 0) {
                        d1 = convertToDate(v1.getPeriod() != null ? v1.getPeriod().getEndDate() : null, v1.getReportYear());
                        d2 = convertToDate(v2.getPeriod() != null ? v2.getPeriod().getEndDate() : null, v2.getReportYear());
                        r = compare(d1, d2);
                    }
                    return r;
                }
                // Both type and currency compare by their display text, with a missing object
                // treated as null.
                case COLUMN_TYPE: {
                    TabDeclarationType t1 = v1.getDeclarationType();
                    TabDeclarationType t2 = v2.getDeclarationType();
                    return compare(t1 != null ? t1.getTypeDesc() : null, t2 != null ? t2.getTypeDesc() : null);
                }
                case COLUMN_SUBMITING_DATE:
                    return compare(v1.getSubmitingDate(), v2.getSubmitingDate());
                case COLUMN_CURRENCY: {
                    CurrencyType c1 = v1.getCurrency();
                    CurrencyType c2 = v2.getCurrency();
                    return compare(c1 != null ? c1.getSymbol() : null, c2 != null ? c2.getSymbol() : null);
                }
                case COLUMN_TAX_OBLIGATION_FNO_CHARGE_SUM:
                    return compare(v1.getFnoChargeSum(), v2.getFnoChargeSum());
                case COLUMN_TAX_OBLIGATION_FNO_DECREASE_SUM:
                    return compare(v1.getFnoDecreaseSum(), v2.getFnoDecreaseSum());
                case COLUMN_TAX_OBLIGATION_FNO_NATIVE_SUM:
                    return compare(v1.getFnoNativeSum(), v2.getFnoNativeSum());
                case COLUMN_TAX_OBLIGATION_INIS_CHARGE_DATE:
                    return compare(v1.getInisChargeDate(), v2.getInisChargeDate());
                case COLUMN_TAX_OBLIGATION_INIS_CBC:
                    return compare(v1.getInisCbc(), v2.getInisCbc());
                case COLUMN_TAX_OBLIGATION_INIS_PAYMENT_DATE:
                    return compare(v1.getInisPaymentDate(), v2.getInisPaymentDate());
                case COLUMN_TAX_OBLIGATION_INIS_CHARGE_SUM:
                    return compare(v1.getInisChargeSum(), v2.getInisChargeSum());
                case COLUMN_TAX_OBLIGATION_INIS_DECREASE_SUM:
                    return compare(v1.getInisDecreaseSum(), v2.getInisDecreaseSum());
                default:
                    // This is reached for any unknown index, including CHARGED_FLAG.
                    throw new NoSuchElementException("Illegal column index: " + sortColumnIndex);
            }
        }
    }

}
