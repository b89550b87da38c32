/*
 * Identifies an employee by id with a display name. Equality and hashing use only the id, and
 * toString returns the name.
 */
package com.epam.sono.app.helper.search;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public class EmployeeLite {
    /**
     * Sentinel entry with id -1 and the localized "all" label. Because equality is by id, any
     * instance with id -1 equals it.
     */
    public static final EmployeeLite ALL = new EmployeeLite(-1L, CommonBundleHolder.getMessage(AppKeyHolder.ALL));
    private Long id;
    private String fullName;

    public EmployeeLite(Long id, String fullName) {
        this.id = id;
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getId() {
        return id;
    }

    @Override
    public String toString() {
        return fullName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EmployeeLite)) {
            return false;
        }
        return id.equals(((EmployeeLite) obj).getId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
