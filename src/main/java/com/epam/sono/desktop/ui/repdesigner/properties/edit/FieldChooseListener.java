package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.business.entity.fnodom.fields.Field;

import javax.swing.JComponent;

/**
 * Notified when a field is selected in or deselected from the given parent component.
 */
public interface FieldChooseListener {
    void fieldChosen(Field field, JComponent parent);
    void fieldUnchosen(Field field, JComponent parent);
}
