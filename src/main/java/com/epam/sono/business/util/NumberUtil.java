package com.epam.sono.business.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Number helpers.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * Converts numbers, e.g. BigDecimal ids from a native query, to Long; a null element stays null.
     */
    public static List<Long> convertToLong(List<? extends Number> numbers) {
        List<Long> result = new ArrayList<Long>(numbers.size());
        for (Number number : numbers) {
            result.add(number == null ? null : Long.valueOf(number.longValue()));
        }
        return result;
    }

    /**
     * Sums the values, skipping nulls; no values or only nulls give zero.
     */
    public static BigDecimal getSum(BigDecimal... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal value : values) {
            if (value != null) {
                sum = sum.add(value);
            }
        }
        return sum;
    }
}
