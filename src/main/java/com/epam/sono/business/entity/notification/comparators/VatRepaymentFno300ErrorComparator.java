/*
 * Orders VatRepaymentFno300Error objects by description using a default-locale Collator. The
 * constructor turns its flag into a multiplier of 1 or -1 that scales every non-zero result.
 */
package com.epam.sono.business.entity.notification.comparators;

import com.epam.sono.business.entity.notification.VatRepaymentFno300Error;

import java.text.Collator;
import java.util.Comparator;

/**
 * Используется для сравнения ошибок при разборе уведомлений типа VAT_REPAYMENT_FNO_300
 */
public class VatRepaymentFno300ErrorComparator implements Comparator<VatRepaymentFno300Error> {
    
    private short  ascending = 1;

    /**
     * @param ascending Направление сортировки
     */
    public  VatRepaymentFno300ErrorComparator(boolean ascending) {
        super();
        if (!ascending) {
            this.ascending = -1;
        }
    }

    @Override
    public int compare(VatRepaymentFno300Error value1, VatRepaymentFno300Error value2) {
        if (value1 != null) {
            if (value2 != null) {
                // A null object or null description sorts before a non-null one when ascending and
                // after it when descending. Both null at the same level compare equal; for
                // example, ascending, "B" against a null description gives 1.
                Collator collator = Collator.getInstance();
                String name1 = value1.getDescription();
                String name2 = value2.getDescription();
                if (name1 != null) {
                    if (name2 != null) {
                        return ascending * collator.compare(name1, name2);
                    }
                    return ascending;
                } else if (name2 != null) {
                    return -ascending;
                }
                return 0;
            }
            return ascending;
        } else if (value2 != null) {
            return -ascending;
        }
        
        return 0;
    }

}
