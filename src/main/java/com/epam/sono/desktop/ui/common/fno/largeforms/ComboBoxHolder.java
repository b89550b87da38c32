/*
 * Wraps a JComboBox as a cell-editor component holder: it reads and writes the value as a string
 * and exposes the items as the reference list that CellEditor checks entered values against.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComboBox;

public class ComboBoxHolder extends AbstractComponentHolder implements IHolderWithReferenceField {
    private JComboBox component;

    public ComboBoxHolder( JComboBox component ) {
        this.component = component;
    }

    @Override
    public Component getComponent() {
        return component;
    }

    @Override
    public String getValue() {
        // When editable, reads the editor's item, so typed text not in the list is returned too.
        // validateCellValue catches that against the reference list.
        if( !component.isEditable() ) {
            Object selected = component.getSelectedItem();
            // A non-editable box with nothing selected yields an empty string, and CellEditor
            // skips the reference-list check for empty values.
            return selected == null ? "" : selected.toString();
        }
        return component.getEditor().getItem().toString();
    }

    @Override
    public void setValue( String value ) {
        component.setSelectedItem( value );
    }

    @Override
    public void setEditable( boolean editable ) {
        component.setEditable( editable );
    }

    @Override
    public ArrayList<String> getReferenceList() {
        ArrayList<String> referenceList = new ArrayList<String>( component.getItemCount() );
        for( int index = 0; index < component.getItemCount(); index++ )
            referenceList.add( ( String ) component.getItemAt( index ) );
        return referenceList;
    }
}
