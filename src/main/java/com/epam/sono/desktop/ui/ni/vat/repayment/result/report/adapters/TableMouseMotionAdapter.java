package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.adapters;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTable;

/**
 * Mouse motion adapter that selects the hovered column and starts editing
 * of the violations cell under the cursor
 */
public class TableMouseMotionAdapter extends MouseMotionAdapter {

    /**
     * The table that is part of this adapter
     */
    private JTable table;
    /**
     * The column index of the violations column
     */
    private int violationsColumnIndex;

    /**
     * Default constructor
     *
     * @param table                 The table that is part of this adapter
     * @param violationsColumnIndex The column index of the violations column
     */
    public TableMouseMotionAdapter(JTable table, int violationsColumnIndex) {
        this.table = table;
        this.violationsColumnIndex = violationsColumnIndex;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        Point p = e.getPoint();
        int rowIndex = table.rowAtPoint(p);
        int columnIndex = table.columnAtPoint(p);
        int realColumnIndex = table.convertColumnIndexToModel(columnIndex);
        // rowAtPoint and columnAtPoint give -1 off the cells, so hovering outside the rows changes
        // nothing.
        if (rowIndex < table.getRowCount() && rowIndex >= 0 && columnIndex < table.getColumnCount() &&
                columnIndex >= 0) {
            table.setColumnSelectionInterval(columnIndex, columnIndex);
        } else {
            return;
        }

        if (realColumnIndex == violationsColumnIndex) {
            // The editor is opened only when the editing column differs, which includes after it
            // was stopped. Moving along rows within the column keeps the editor where it opened.
            if (columnIndex != table.getEditingColumn()) {
                table.setEditingColumn(columnIndex);
                table.editCellAt(rowIndex, columnIndex);
            }
        } else {
            // Leaving the violations column closes its editor and commits the value.
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
        }
    }
}
