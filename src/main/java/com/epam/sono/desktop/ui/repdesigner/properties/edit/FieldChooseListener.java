package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.fields.Field;

import javax.swing.JComponent;

/**
 * Notified when a field is selected or deselected, together with the component that shows it.
 */
public interface FieldChooseListener {
    void fieldChosen(Field field, JComponent component);
    void fieldUnchosen(Field field, JComponent component);
}
