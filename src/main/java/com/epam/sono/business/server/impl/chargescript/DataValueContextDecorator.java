/*
 * Wraps a DataContext and forwards every call to it unchanged, except value lookups, where a
 * simple-path holder whose value is missing is swapped for one holding the string "0".
 */
package com.epam.sono.business.server.impl.chargescript;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataValueHolder;
import com.epam.sono.business.common.repository.parser.scripting.commontype.HolderCreationListener;
import com.epam.sono.business.common.repository.parser.scripting.commontype.NullValueException;
import com.epam.sono.business.common.repository.parser.scripting.commontype.ValueHolderFactory;

public class DataValueContextDecorator implements DataContext {
    private DataContext source;

    public DataValueContextDecorator(DataContext source) {
        this.source = source;
    }

    public void addHolderCreationListener(HolderCreationListener listener) {
        source.addHolderCreationListener(listener);
    }

    public Object getCurrentElement() {
        return source.getCurrentElement();
    }

    public String getCurrentId() {
        return source.getCurrentId();
    }

    public DataValueHolder getDataValueHolder(String id) throws IllegalArgumentException {
        DataValueHolder result = source.getDataValueHolder(id);
        // Only ConcreteValueHolder results are checked; formula adaptors and null results pass
        // through as returned.
        if (result instanceof DataValueContext.ConcreteValueHolder) {
            Object value;
            try {
                value = result.getValue();
            } catch (NullValueException e) {
                value = null;
            }
            if (value == null) {
                // The replacement is a new holder with the default STRING type, so a type set on
                // the original through setDataType does not carry over; for example a missing
                // numeric field becomes "0" of type STRING.
                result = new DataValueContext.ConcreteValueHolder("0");
            }
        }
        return result;
    }

    public void removeHolderCreationListener(HolderCreationListener listener) {
        source.removeHolderCreationListener(listener);
    }

    public void setCurrentElement(Object element) throws IllegalArgumentException {
        source.setCurrentElement(element);
    }

    public void setCurrentId(String id) {
        source.setCurrentId(id);
    }

    public void setValueHolderFactory(ValueHolderFactory factory) {
        source.setValueHolderFactory(factory);
    }

}
