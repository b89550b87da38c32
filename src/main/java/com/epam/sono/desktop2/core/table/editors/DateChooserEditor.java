/*
 * Provides a table cell editor built on one reused date chooser. Each edit loads the cell's value
 * into the chooser, and the table reads the chosen date back when editing stops.
 */
package com.epam.sono.desktop2.core.table.editors;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a date cell with a date chooser; a cell that holds no Date starts empty.
 */
public class DateChooserEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    private final JDateChooser dateChooser = new JDateChooser();

    public DateChooserEditor() {
        dateChooser.setDateFormatString("dd.MM.yyyy");
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Any value that is not a Date, null included, clears the chooser, so a date from the cell
        // edited before is not carried over.
        dateChooser.setDate(value instanceof Date ? (Date) value : null);
        return dateChooser;
    }

    @Override
    public Object getCellEditorValue() {
        return dateChooser.getDate();
    }
}
