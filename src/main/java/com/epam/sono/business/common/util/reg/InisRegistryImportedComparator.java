/*
 * Sorts imported registry records by registration date, newest first, comparing the millisecond
 * values explicitly. Equal dates give 0, so those records keep their relative order under a stable
 * sort such as Collections.sort. Both records and their dates must be non-null.
 */
package com.epam.sono.business.common.util.reg;

import com.epam.sono.business.entity.tax.payer.inis.InisRegistryImported;

import java.util.Comparator;

public class InisRegistryImportedComparator {
    public static Comparator<InisRegistryImported> COMPARE_BY_REG_DATE = new Comparator<InisRegistryImported>() {

        @Override
        public int compare(InisRegistryImported o1, InisRegistryImported o2) {
            long date1 = o1.getRegistrationDate().getTime();
            long date2 = o2.getRegistrationDate().getTime();
            if (date1 > date2) {
                return -1;
            }
            if (date1 < date2) {
                return 1;
            }
            return 0;
        }
    };
}
