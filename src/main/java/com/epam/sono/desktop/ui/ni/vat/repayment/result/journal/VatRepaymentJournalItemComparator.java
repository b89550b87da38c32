/*
 * Orders repayment journal items by the column and direction in the inherited condition, using the
 * same steps as the confirmation comparator. Columns 0 to 3 select the action date, action, cause
 * or source.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.journal;

import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalItem;
import com.epam.sono.desktop.ui.ni.vat.SortedTableComparator;

import java.util.NoSuchElementException;

public class VatRepaymentJournalItemComparator extends SortedTableComparator<VatRepaymentJournalItem> {

    public VatRepaymentJournalItemComparator() {
    }

    @Override
    public int compare(VatRepaymentJournalItem o1, VatRepaymentJournalItem o2) {
        Comparable val1 = null;
        Comparable val2 = null;
        // An index outside 0 to 3 throws NoSuchElementException before anything is compared.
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
            // compareNulls decides whenever either side is null, so compareTo only ever sees two
            // non-null values.
            result = compareNulls(val1, val2);
        }
        // For descending order the sign is flipped, so a result of -1 becomes 1.
        if (!condition.isAscSort()) {
            result = -result; // desc sort
        }
        return result;
    }
}
