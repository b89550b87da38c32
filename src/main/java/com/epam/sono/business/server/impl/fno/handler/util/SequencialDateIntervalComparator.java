/*
 * Orders date intervals with before: it returns -1 when the first interval is before the second
 * and 1 otherwise, and a null argument raises NullPointerException.
 */
package com.epam.sono.business.server.impl.fno.handler.util;

import com.epam.sono.business.util.DateInterval;

import java.util.Comparator;

public class SequencialDateIntervalComparator implements Comparator<DateInterval> {

    public int compare(DateInterval o1, DateInterval o2) {
        if (o1 == null || o2 == null) {
            throw new NullPointerException("DateIntervals cant be null");
        }
        return o1.before(o2) ? -1 : 1;
    }
}
