/*
 * Orders NdsReturnError objects by error description, using the default-locale Collator so text
 * sorts by language rules rather than raw character codes. The constructor's flag is stored once
 * as a multiplier of 1 or -1.
 */
package com.epam.sono.business.entity.notification.comparators;

import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;

import java.text.Collator;
import java.util.Comparator;

/**
 * Используется для сравнения ошибок при разборе уведомлений типа NDS_RETURN
 */
public class NdsReturnErrorComparator implements Comparator<NdsReturnError> {

    private short  ascending = 1;

    /**
     * @param ascending Направление сортировки
     */
    public NdsReturnErrorComparator(boolean ascending) {
        super();
        if (!ascending) {
            this.ascending = -1;
        }
    }

    @Override
    public int compare(NdsReturnError value1, NdsReturnError value2) {
        // Null objects, and then null descriptions, sort first when ascending and last when
        // descending, because each non-zero result is scaled by the multiplier. For example, when
        // descending, a null against any object gives -(-1) = 1.
        if (value1 != null) {
            if (value2 != null) {
                Collator collator = Collator.getInstance();
                String name1 = value1.getErrorDescr();
                String name2 = value2.getErrorDescr();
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
