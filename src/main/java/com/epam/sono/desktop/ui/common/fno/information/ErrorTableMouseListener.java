package com.epam.sono.desktop.ui.common.fno.information;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.fields.Field;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Mouse listener of the errors table.
 */
class ErrorTableMouseListener extends MouseAdapter {

    private JTable table;
    private FnoModel fnoModel;

    /**
     * Default constructor.
     */
    ErrorTableMouseListener() {
    };

    @Override
    public void mouseClicked(MouseEvent e) {
        super.mousePressed(e);

        // Clicks do nothing until both setTable and setFnoModel have been called.
        if (table != null && fnoModel != null) {
            if (table.getSelectedRow() >= 0) {
                // Column 2 holds the Field. It is null for FLK errors not bound to a field, and
                // then the focused field is set to null.
                Field field = (Field) table.getModel().getValueAt(table.getSelectedRow(), 2);
                fnoModel.setFocusedField(field);
                // The model is told to refresh so that the form reflects the new focus.
                fnoModel.dataUpdated();
            }
        }
    }

    /**
     * Sets the JTable implementation for the mouse listener.
     * 
     * @param tbl - the JTable implementation of an Error page
     */
    public void setTable(JTable tbl) {
        table = tbl;
    }

    /**
     * Sets the fno model for the listener.
     * 
     * @param fnoModel - model to set
     */
    public void setFnoModel(FnoModel fnoModel) {
        this.fnoModel = fnoModel;
    }
}
