/*
 * Pairs a department code with a display name and has no setters; equals and hashCode use only the
 * code, so the same code with different names counts as equal, and ALL matches any instance with
 * an empty code.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

/**
 * Tax department code and name for search combos; ALL (empty code) means any department.
 */
public class TaxDepartmentLite {
    public static final TaxDepartmentLite ALL = new TaxDepartmentLite("", CommonBundleHolder.getMessage(AppKeyHolder.ALL));
    private String code;
    private String name;

    public TaxDepartmentLite(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // An empty code shows the name alone, as for ALL; code "12" with name "X" gives "12 X".
        return code.length() == 0 ? name : code + " " + name;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TaxDepartmentLite)) {
            return false;
        }
        return code.equals(((TaxDepartmentLite) obj).getCode());
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
