/*
 * Callback contract through which a listener is handed each FieldChangedEvent.
 */
package com.epam.sono.app.model.fno.listeners;

public interface FieldChangeListener {
    public void fieldChanged(FieldChangedEvent e);
}
