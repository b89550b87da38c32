/*
 * Singleton factory that wraps a layout row in a RowProxy bound to a row position; getInstance
 * returns the single eagerly created instance.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.business.common.largesupport.RowProxy;
import com.epam.sono.business.entity.fnodom.layout.Row;

public final class LargeFnoProxyFactory {

    private static final LargeFnoProxyFactory INSTANCE = new LargeFnoProxyFactory();

    private LargeFnoProxyFactory() {
    }

    public static LargeFnoProxyFactory getInstance() {
        return INSTANCE;
    }

    public Row createRowProxy(Row original, int rowPosition) {
        return new RowProxy(original, rowPosition);
    }
}
