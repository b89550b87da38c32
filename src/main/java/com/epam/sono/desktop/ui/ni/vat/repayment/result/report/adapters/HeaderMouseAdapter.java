/*
 * Turns mouse actions on a table header into column sorting and column auto-fitting. A left press
 * sorts by the pressed column, either through a Sortable table or directly through a Sortable
 * model. It also repeats the sort in an enclosing TableTreeControl. The release clears the pressed
 * look and reselects the row saved at press time. A double click on a column border resizes that
 * column to fit its content. The press and release share the renderer's pressed column and the
 * saved selected row.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.adapters;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SpecialTable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.TableTreeControl;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Selectable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.SortableRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Mouse adapter that fires sorting for current rendered column
 */
public class HeaderMouseAdapter extends MouseAdapter {

    /**
     * Constant used to mark that no column is pressed
     */
    private static final int UNCERTAIN_VALUE = -1;
    /**
     * The table that is part of this adapter
     */
    private JTable table;
    /**
     * The table header to add mouse listener to
     */
    private JTableHeader header;
    /**
     * The table renderer to manage sorting state for table
     */
    private SortableRenderer renderer;
    /**
     * The one previously selected row
     */
    private int selectedRow = 0;

    /**
     * Default constructor
     *
     * @param table    The table that is part of this adapter
     * @param renderer The table renderer to manage sorting state for table
     */
    public HeaderMouseAdapter(JTable table, SortableRenderer renderer) {
        this.table = table;
        // The header is read once here, so the adapter keeps listening to whichever header the
        // table had at construction.
        header = table.getTableHeader();
        this.renderer = renderer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // A non-default cursor, such as the resize cursor used by mouseClicked, means the press is
        // a border drag, so no sort starts.
        if (header.getCursor() == Cursor.getDefaultCursor() && SwingUtilities.isLeftMouseButton(e)) {
            int viewColumnIndex = header.columnAtPoint(e.getPoint());
            // columnAtPoint gives -1 outside any column, and this conversion keeps it negative, so
            // the range check below skips such presses.
            final int realColumnIndex = header.getTable().convertColumnIndexToModel(viewColumnIndex);
            // Saved so that mouseReleased can reselect this row index once sorting has reordered
            // the rows.
            selectedRow = header.getTable().getSelectedRow();
            // Any nonzero renderer state for this column sorts ascending, and zero sorts
            // descending.
            boolean isAscent = 0 != renderer.getState(viewColumnIndex);
            renderer.setPressedColumn(viewColumnIndex);
            header.repaint();
            JTable table = header.getTable();
            // Stopping the edit writes the editor value into the cell being edited before the rows
            // move.
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            if (realColumnIndex >= 0 && realColumnIndex < table.getModel().getColumnCount()) {
                // A Sortable table updates its header renderer and model itself. Otherwise the
                // adapter marks the renderer and sorts the model, but only when the model has
                // rows.
                if (table instanceof Sortable) {
                    ((Sortable) table).sortByColumn(realColumnIndex, isAscent);
                } else {
                    renderer.setSelectedColumn(viewColumnIndex, isAscent);
                    if (table.getModel() instanceof Sortable && table.getModel().getRowCount() > 0) {
                        ((Sortable) table.getModel()).sortByColumn(realColumnIndex, isAscent);
                    }
                }
                // Repeats the sort on an enclosing TableTreeControl. changePreviousToCurrent runs
                // only if the table body has been pressed before.
                final Container grandParent = table.getParent().getParent();
                if (grandParent instanceof TableTreeControl && table instanceof SpecialTable) {
                    if (((SpecialTable) table).isClicked()) {
                        ((TableTreeControl) grandParent).changePreviousToCurrent();
                    }
                    ((TableTreeControl) grandParent).sortByColumn(realColumnIndex, isAscent);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        // -1 clears the pressed-column highlight set in mousePressed.
        renderer.setPressedColumn(UNCERTAIN_VALUE);
        header.repaint();

        final JTable table = header.getTable();
        // The restore is skipped for Selectable models, when no row was selected (-1), or when the
        // saved row is beyond the current row count.
        if (!(table.getModel() instanceof Selectable) &&
                selectedRow >= 0 && selectedRow < header.getTable().getModel().getRowCount()) {
            header.getTable().setRowSelectionInterval(selectedRow, selectedRow);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            final int reserve = 4;
            final Cursor cursor = header.getCursor();
            if (cursor.getType() == Cursor.E_RESIZE_CURSOR) {
                TableColumnModel tableColumnModel = table.getColumnModel();
                // Looking 3 pixels left of the pointer picks the column to the left of the border
                // being double-clicked.
                final int columnModelIndex = tableColumnModel.getColumnIndexAtX(e.getX() - 3);
                TableColumn column = tableColumnModel.getColumn(columnModelIndex);

                TableCellRenderer tableCellRenderer = column.getHeaderRenderer();
                if (tableCellRenderer == null) {
                    tableCellRenderer = table.getTableHeader().getDefaultRenderer();
                }
                Component component = tableCellRenderer.getTableCellRendererComponent(table, column.getHeaderValue(),
                        false, false, 0, 0);
                int width = component.getPreferredSize().width;

                for (int r = 0; r < table.getRowCount(); r++) {
                    tableCellRenderer = table.getCellRenderer(r, columnModelIndex);
                    component = tableCellRenderer.getTableCellRendererComponent(table,
                            table.getValueAt(r, columnModelIndex),
                            false, false, r, columnModelIndex);
                    // The width is the widest of the header and every row. For example, a header
                    // of 60 and cells of 72 and 85 give 85, and the reserve then makes it 89.
                    width = Math.max(width, component.getPreferredSize().width);
                }

                width += reserve;
                column.setPreferredWidth(width);
            }
        }
    }
}
