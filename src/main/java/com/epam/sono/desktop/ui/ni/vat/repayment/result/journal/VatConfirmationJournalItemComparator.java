/*
 * Orders confirmation journal items by the column and direction held in the inherited condition,
 * for sorting the confirmation journal table. Column indexes 0 to 3 match the table model's DATE,
 * ACTION, CAUSE and SOURCE constants.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.journal;

import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalItem;
import com.epam.sono.desktop.ui.ni.vat.SortedTableComparator;

import java.util.NoSuchElementException;

public class VatConfirmationJournalItemComparator extends SortedTableComparator<VatConfirmationJournalItem> {

    public VatConfirmationJournalItemComparator() {
    }

    @Override
    public int compare(VatConfirmationJournalItem o1, VatConfirmationJournalItem o2) {
        Comparable val1 = null;
        Comparable val2 = null;
        // The condition is read on every call, so one comparator instance follows whatever column
        // is currently chosen. An index outside 0 to 3 throws NoSuchElementException.
        switch (condition.getColumnIndex()) {
            case 0:
                val1 = o1.getActionDate();
                val2 = o2.getActionDate();
                break;
            case 1:
                val1 = o1.getAction();
                val2 = o2.getAction();
                break;
            case 2:
                val1 = o1.getCause();
                val2 = o2.getCause();
                break;
            case 3:
                val1 = o1.getSource();
                val2 = o2.getSource();
                break;
            default:
                throw new NoSuchElementException("Illegal column index: " + condition.getColumnIndex());
        }

        int result;
        if (val1 != null && val2 != null) {
            result = val1.compareTo(val2);
        } else {
            // The inherited compareNulls decides the order when either value is null, so compareTo
            // is never called on null.
            result = compareNulls(val1, val2);
        }
        // Only the sign flips. For example, a compareTo result of 1 becomes -1, which puts o1
        // before o2 when descending.
        if (!condition.isAscSort()) {
            result = -result; // desc sort
        }
        return result;
    }
}
