/*
 * Orders Function objects by display name. It uses the Kazakh name when the locale equals
 * LocaleUtil.KAZ_LOCALE and the default name otherwise. The locale can be given to the constructor
 * or changed later through setLocale.
 */
package com.epam.sono.desktop2.core.util.comparator;

import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.util.LocaleUtil;

import java.util.Comparator;
import java.util.Locale;

public final class FunctionComparator implements Comparator<Function> {

    /**
     * Null by default, which makes compare use the default name.
     */
    private Locale locale;

    public FunctionComparator() {
    }

    public FunctionComparator(final Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(final Locale locale) {
        this.locale = locale;
    }

    @Override
    public int compare(final Function function1, final Function function2) {
        final int BEFORE = -1;
        final int EQUAL = 0;
        final int AFTER = 1;
        if (function1 == function2) {
            return EQUAL;
        }
        if (function1 == null) {
            return BEFORE;
        }
        if (function2 == null) {
            return AFTER;
        }
        // If the first function's name is null, this returns BEFORE even when the second's is null
        // too. Otherwise a null second name returns AFTER. Two present names compare with
        // String.compareTo, which is case-sensitive.
        if (locale != null && locale.equals(LocaleUtil.KAZ_LOCALE)) {
            return function1.getNameKaz() == null ? BEFORE : function2.getNameKaz() == null ? AFTER
                    : function1.getNameKaz().compareTo(function2.getNameKaz());
        } else {
            return function1.getName() == null ? BEFORE : function2.getName() == null ? AFTER
                    : function1.getName().compareTo(function2.getName());
        }
    }
}
