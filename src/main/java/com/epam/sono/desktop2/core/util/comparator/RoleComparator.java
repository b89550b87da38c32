/*
 * Orders Role objects by name, ignoring case, with null roles and null names placed first.
 */
package com.epam.sono.desktop2.core.util.comparator;

import com.epam.sono.business.entity.security.Role;

import java.util.Comparator;

public final class RoleComparator implements Comparator<Role> {

    @Override
    public int compare(final Role role1, final Role role2) {
        final int BEFORE = -1;
        final int EQUAL = 0;
        final int AFTER = 1;
        if (role1 == role2) {
            return EQUAL;
        }
        if (role1 == null) {
            return BEFORE;
        }
        if (role2 == null) {
            return AFTER;
        }
        // A null name sorts first.
        if (role1.getName() == null) {
            return role2.getName() == null ? EQUAL : BEFORE;
        }
        if (role2.getName() == null) {
            return AFTER;
        }
        // Both names are lower-cased with the default locale before comparing, so "admin" and
        // "Admin" compare as EQUAL.
        return role1.getName().toLowerCase().compareTo(role2.getName().toLowerCase());
    }
}
