/*
 * Wraps another DataContextProvider, passing its type context through unchanged while wrapping
 * each value context in a DataValueContextDecorator, so simple-path values that are null read as
 * the string "0".
 */
package com.epam.sono.business.server.impl.chargescript;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContextProvider;

public class DataContextProviderDecorator implements DataContextProvider {
    private DataContextProvider source;

    public DataContextProviderDecorator(DataContextProvider source) {
        this.source = source;
    }

    public DataContext getTypeContext() {
        return source.getTypeContext();
    }

    public DataContext getValueContext() {
        return new DataValueContextDecorator(source.getValueContext());
    }

}
