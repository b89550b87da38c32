/*
 * Base for component holders that stores the Swing cell editor handed over through setEditor, for
 * subclasses.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

public abstract class AbstractComponentHolder implements ComponentHolder {
    protected javax.swing.CellEditor editor;

    public void setEditor( javax.swing.CellEditor editor ) {
        this.editor = editor;
    }
}
