/*
 * Pins the output of NumberFormat's formatters, with comma and dot separators and rounding against
 * truncation, and of the currency string converter. It also checks that null or empty text parses
 * to null rather than zero.
 */
package com.epam.sono.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

import com.epam.sono.business.util.converter.CurrencyToStringConverter;

/** How tax amounts are rounded and written on forms and in exports. */
public class NumberFormatTest {

    @Test
    public void amountsRoundOrTruncateToTwoPlacesAsEachFormatterPromises() {
        // formatDouble uses a comma and always two places, rounding 3.456 up to 3,46 and writing
        // 3.0 as 3,00.
        assertEquals("3,46", NumberFormat.formatDouble(3.456));
        assertEquals("3,00", NumberFormat.formatDouble(3.0));
        assertEquals("3.46", NumberFormat.formatDoubleDot(3.456));
        // truncates from the binary value: 0.29 is stored just below 0.29
        assertEquals("0.28", NumberFormat.roundDouble(0.29));
        // roundDouble cuts rather than rounds, so 1.999 gives 1.99.
        assertEquals("1.99", NumberFormat.roundDouble(1.999));
        // roundBigDecimal works on the exact decimal and rounds the half up, so 2.345 gives 2.35.
        assertEquals("2.35", NumberFormat.roundBigDecimal(new BigDecimal("2.345")));
        assertEquals("1234567.5", CurrencyToStringConverter.convert(1234567.5));
        // 1.2E8 comes out as plain digits with no exponent and no .0, while 1234567.5 keeps its
        // single fraction digit.
        assertEquals("120000000", CurrencyToStringConverter.convert(1.2E8));
        assertNull(CurrencyToStringConverter.convert(null));
    }

    @Test
    public void emptyTextParsesToNoAmount() {
        assertNull(NumberFormat.parseInteger(""));
        assertNull(NumberFormat.parseDouble(null));
        // Empty text and null both give null for integer, double and BigDecimal alike.
        assertNull(NumberFormat.parseBigDecimal(""));
        assertEquals(Integer.valueOf(-7), NumberFormat.parseInteger("-7"));
        // BigDecimal equals also compares scale, so the parsed value must keep the two places of
        // the text.
        assertEquals(new BigDecimal("10.50"), NumberFormat.parseBigDecimal("10.50"));
    }
}
