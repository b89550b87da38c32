package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the violations cell: shows the violation letters as the renderer does, so their
 * tooltips can be reached, and never changes the value.
 */
public class ViolationsCellEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    private Object value;

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        return new ViolationsCellRenderer(column).getTableCellRendererComponent(table, value, true, true, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
