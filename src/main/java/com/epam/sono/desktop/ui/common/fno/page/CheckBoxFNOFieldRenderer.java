/*
 * Renders a checkbox field that starts checked only when the field's default value is the string
 * "1". Focus is reported through the inherited listener, and clicks and state changes are reported
 * to the context as field actions.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.desktop.ui.common.control.CustomizedIconCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class CheckBoxFNOFieldRenderer extends AbstractFNOFieldRenderer {

    private CheckBoxFieldListener checkboxFieldActionListener = new CheckBoxFieldListener();

    protected CheckBoxFNOFieldRenderer(FNOFieldRendereringContext context) {
        super(context);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        Field field = (Field) widget;
        // A null default, or any other value such as "true", starts unchecked.
        JCheckBox checkBox = new CustomizedIconCheckBox(field.getDefaultValue() != null && field.getDefaultValue().equals("1"));
        checkBox.setOpaque(false);
        return checkBox;
    }

    @Override
    protected void createListeners(Widget widget, JComponent component) {
        // Besides the inherited focus listener, the box gets an action listener and an item
        // listener, and both report through fireActionPerformed.
        super.createListeners(widget, component);
        ((JCheckBox) component).addActionListener(checkboxFieldActionListener);
        ((JCheckBox) component).addItemListener(componentActionListener);
    }

    private class CheckBoxFieldListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            renderingContext.fireActionPerformed((JComponent) e.getSource());
        }
    }
}
