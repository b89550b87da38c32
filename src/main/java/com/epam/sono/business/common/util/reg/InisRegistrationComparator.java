/*
 * Orders INIS registrations newest first by registration date, because the earlier of two dates
 * gives 1 and sorts after. For example, dates at 10 ms and 20 ms put the 20 ms entry first. Both
 * registrations and their dates must be non-null.
 */
package com.epam.sono.business.common.util.reg;

import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;

import java.util.Comparator;

public abstract class InisRegistrationComparator {

    public static Comparator<InisRegistration> COMPARE_BY_REG_DATE = new Comparator<InisRegistration>() {

        @Override
        public int compare(InisRegistration o1, InisRegistration o2) {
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
