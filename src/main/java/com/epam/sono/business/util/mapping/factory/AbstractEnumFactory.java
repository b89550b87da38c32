/*
 * Holds a static factory method that, as written, returns null.
 */
package com.epam.sono.business.util.mapping.factory;

import com.epam.sono.business.util.AbstractEnum;

public class AbstractEnumFactory {
    public static AbstractEnum createAbstractEnum() {
        return null;
    }
}
