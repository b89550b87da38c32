/*
 * Orders tax organisations by department code, with null organisations and null codes first in
 * ascending order and last in descending.
 */
package com.epam.sono.desktop.ui.common.util.comparators;

import com.epam.sono.business.entity.guides.TaxOrg;

import java.util.Comparator;

public class TaxOrgComparatorByCode implements Comparator<TaxOrg> {

    /**
     * 1 for ascending, -1 for descending; every result is multiplied or signed by it.
     */
    private short ascending = 1;

    public TaxOrgComparatorByCode(boolean ascending ) {
        if ( !ascending ) this.ascending = -1;
    }

    @Override
    public int compare(TaxOrg value1, TaxOrg value2) {
        if( value1 != null ) {
            if( value2 != null ) {
                String code1 = value1.getDepartmentCode();
                String code2 = value2.getDepartmentCode();
                if (code1 != null) {
                    if (code2 != null) {
                        // String.compareTo is case-sensitive and goes by char values, not numeric
                        // value: "0302" sorts before "302", and "10" before "9".
                        return code1.compareTo(code2) * ascending;
                    } else {
                        return ascending;
                    }
                } else {
                    if (code2 != null) {
                        return -ascending;
                    } else {
                        return 0;
                    }
                }

            } else {
                return ascending;
            }
        } else {
            if( value2 != null ) {
                return -ascending;
            } else {
                return 0;
            }
        }
    }
}
