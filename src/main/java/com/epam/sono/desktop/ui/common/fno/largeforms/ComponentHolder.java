/*
 * Contract CellEditor uses to load, read and lock a cell component through string values.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import java.awt.Component;

public interface ComponentHolder {
    public Component getComponent();

    public void setValue( String value );

    public void setEditable( boolean value );

    public String getValue();
}
