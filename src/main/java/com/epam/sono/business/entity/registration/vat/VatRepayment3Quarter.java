/*
 * Holds a quarter and a year with value equality, for use in sets or as a map key. The code does
 * not check that the quarter is between 1 and 4.
 */
package com.epam.sono.business.entity.registration.vat;

import java.io.Serializable;

/**
 * A quarter (1-4) of a year; equal when quarter and year are equal.
 */
public class VatRepayment3Quarter implements Serializable {
    private static final long serialVersionUID = 1L;

    private int quarter;
    private int year;

    public VatRepayment3Quarter(int quarter, int year) {
        this.quarter = quarter;
        this.year = year;
    }

    public int getQuarter() {
        return quarter;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Two objects are equal only if both quarter and year match; a subclass instance can also
     * count as equal because the check uses instanceof.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof VatRepayment3Quarter && ((VatRepayment3Quarter) obj).quarter == quarter
                && ((VatRepayment3Quarter) obj).year == year;
    }

    /**
     * For example, quarter 2 of 2020 gives 2020*4+2 = 8082. For quarters 1 to 4, different pairs
     * never give the same hash: quarter 4 of 2019 is 8080 and quarter 1 of 2020 is 8081. Do not
     * call the setters while the object is in a hash-based collection, because the hash would
     * change.
     */
    @Override
    public int hashCode() {
        return year * 4 + quarter;
    }
}
