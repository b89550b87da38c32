/*
 * Orders Postponement objects by numeric id. The constructor's flag becomes a multiplier of 1 or
 * -1 that scales each non-zero result.
 */
package com.epam.sono.business.entity.notification.comparators;

import com.epam.sono.business.entity.fnodata.application.Postponement;

import java.util.Comparator;

/**
 * Используется для сравнения идентификаторов заявлений на отсрочку
 */
public class PostponementsComparator implements Comparator<Postponement> {

    private short  ascending = 1;

    /**
     * @param ascending Направление сортировки
     */
    public PostponementsComparator(boolean ascending) {
        super();
        if (!ascending) {
            this.ascending = -1;
        }
    }

    @Override
    public int compare(Postponement value1, Postponement value2) {
        // Ids compare as numbers, so 2 sorts before 10 when ascending. Null objects or ids come
        // first when ascending and last when descending, and two nulls count as equal.
        if (value1 != null) {
            if (value2 != null) {
                Long name1 = value1.getId();
                Long name2 = value2.getId();
                if (name1 != null) {
                    if (name2 != null) {
                        return ascending * name1.compareTo(name2);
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
