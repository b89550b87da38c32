/*
 * Adapts a JCheckBox to ComponentHolder. Values are "true" or "false" strings;
 * Boolean.parseBoolean leaves the box unchecked for any other input, including null. Editability
 * is mapped to enabled.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import java.awt.Component;

import javax.swing.JCheckBox;

public class CheckBoxHolder extends AbstractComponentHolder {

    private JCheckBox component;

    public CheckBoxHolder( JCheckBox component ) {
        this.component = component;
    }

    @Override
    public Component getComponent() {
        return component;
    }

    @Override
    public String getValue() {
        return Boolean.toString( component.isSelected() );
    }

    @Override
    public void setEditable( boolean editable ) {
        component.setEnabled( editable );
    }

    @Override
    public void setValue( String value ) {
        component.setSelected( Boolean.parseBoolean( value ) );
    }

}
