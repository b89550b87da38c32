package com.epam.sono.business.client.util;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;

import java.util.Comparator;

/**
 * Comparing two Row classes.
 *
 */
public class RowComparator implements Comparator<Row> {

    /**
     * Comparing two rows by first(left-upper corner) fields.
     * 
     * @param row1Self
     *            self Row
     * @param row2Other
     *            other Row
     * @return comparing result of first fields of 1 row and 2 row
     */
    public int compare(final Row row1Self, final Row row2Other) {

        // The "first" field is the first in the set's iteration order, so the result depends on
        // getFields iterating in a stable order.
        final Field[] fields1 = row1Self.getFields().toArray(new Field[row1Self.getFields().size()]);
        final Field[] fields2 = row2Other.getFields().toArray(new Field[row2Other.getFields().size()]);

        if (fields1.length > 0 && fields2.length > 0) {

            // Only Y is compared, so rows whose first fields share Y compare as equal.
            final double y1 = fields1[0].getY();
            final double y2 = fields2[0].getY();
            
            if (y1 < y2) {
                return -1;
            }
            if (y1 == y2) {
                return 0;
            }
            return 1;
        }

        if (fields1.length == 0 && fields2.length == 0) {
            return 0;
        }
        // An empty row sorts before any row that has fields.
        if (fields1.length == 0) {
            return -1;
        }
        return 1;
    }
}
