/*
 * Orders tax departments by name in the collation of the current default language. On each call it
 * checks whether the default locale is Kazakh. If so, it compares official names with a Kazakh
 * Collator; otherwise it compares Russian names with a Russian Collator. Null departments and null
 * names both sort first in ascending order and last in descending.
 */
package com.epam.sono.desktop.ui.common.util.comparators;

import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.util.LocaleUtil;

import java.text.Collator;
import java.util.Comparator;

public class TaxDepartmentComparatorByName implements Comparator<TaxDepartment> {

    private short ascending = 1;

    public TaxDepartmentComparatorByName(boolean ascending ) {
        if ( !ascending ) this.ascending = -1;
    }

    @Override
    public int compare(TaxDepartment value1, TaxDepartment value2) {
        if( value1 != null ) {
            if( value2 != null ) {
                String name1;
                String name2;
                Collator collator;
                if (LocaleUtil.defaultLocaleIsKazakh()) {
                    collator = Collator.getInstance(LocaleUtil.KAZ_LOCALE);
                    name1 = value1.getDepartmentOfficalName();
                    name2 = value2.getDepartmentOfficalName();
                } else {
                    collator = Collator.getInstance(LocaleUtil.RUS_LOCALE);
                    name1 = value1.getDepartmentRusName();
                    name2 = value2.getDepartmentRusName();
                }
                if (name1 != null) {
                    if (name2 != null) {
                        // Both names are lower-cased with the default locale's rules before
                        // collating, so case does not change the order. The collator then orders
                        // letters by the chosen language's alphabet rather than by char code.
                        return collator.compare(name1.toLowerCase(), name2.toLowerCase()) * ascending;
                    } else {
                        return ascending;
                    }
                } else {
                    if (name2 != null) {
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
