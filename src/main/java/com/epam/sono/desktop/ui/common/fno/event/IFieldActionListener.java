/*
 * Callback invoked when a field's component fires an action, given the field and its component.
 */
package com.epam.sono.desktop.ui.common.fno.event;

import com.epam.sono.business.entity.fnodom.fields.Field;

import javax.swing.JComponent;

public interface IFieldActionListener {
    public void fieldAction(Field field, JComponent component);
}
