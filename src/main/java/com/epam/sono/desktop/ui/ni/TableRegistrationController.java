/*
 * Base for registration views that display a table model. createPanel builds a scrolled table, or
 * for an empty model the component from createNoRecordsFoundComponent, and then asks the subclass
 * for a context menu. createTable stores the built table in the shared table field. The selection
 * listener, the popup handler, the column-width helpers and getSelectedValue all read that field,
 * so they rely on createPanel having run. Selection changes go to onSelection, and a right click
 * selects the row under the pointer before the context menu opens.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.desktop2.GuiDecoration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * @param <T> The table model to be used to display and interact with
 */
public abstract class TableRegistrationController<T extends TableModel> extends AbstractRegistrationController {
    /**
     * Pixels added to the tallest header height in determinePreferredHeaderSize.
     */
    private static final int VERTICAL_AMENDMENT = 4;
    /**
     * Pixels taken off each header's preferred width in setPreferredColumnsWidth.
     */
    private static final int HORIZONTAL_AMENDMENT = 60;
    /**
     * Row index passed to header renderers, since Swing renders the header cell as row -1.
     */
    private static final int HEADER_INDEX = -1;

    /**
     * Checked non-null by the constructor.
     */
    protected T model;
    /**
     * Last table built by createTable or given to setTable; null before either runs.
     */
    private JTable table;
    private JScrollPane scrollPane;
    /**
     * Created in createPanel; the mouse handler creates it lazily if it is still null when a popup
     * is triggered.
     */
    private JPopupMenu contextMenu;

    @SuppressWarnings("ConstantConditions")
    protected TableRegistrationController(RegistrationWindow parent, T model) {
        super(parent);
        if (model == null) {
            throw new IllegalArgumentException("Table model cannot be null");
        }
        this.model = model;
    }

    @Override
    protected JPanel createPanel() {
        JPanel panel = new JPanel(new BorderLayout());

        // An empty model gets the placeholder component instead, so no horizontal-scroll listener
        // is attached and scrollPane stays unset.
        if (model.getRowCount() == 0) {
            panel.add(BorderLayout.CENTER, createNoRecordsFoundComponent(model));

        } else {
            scrollPane = new JScrollPane(createTable());
            panel.add(BorderLayout.CENTER, scrollPane);
            scrollPane.getHorizontalScrollBar().addAdjustmentListener(new LargeTableAdjustmentListener());
        }

        // Created after the table exists, so createContextMenu may use getTable.
        contextMenu = createContextMenu();

        return panel;
    }

    /**
     * The default placeholder still builds and wraps the table, so the column headers show with no
     * rows; subclasses may override it to return another component built from the given model.
     */
    protected JComponent createNoRecordsFoundComponent(final TableModel model) {
        return new JScrollPane(createTable());
    }

    /**
     * Sets each column's preferred width to its header renderer's preferred width minus
     * HORIZONTAL_AMENDMENT, so a header 150 px wide gives 90. Requires the table to have been
     * built.
     */
    protected void setPreferredColumnsWidth() {
        int colIdx = 0;

        TableColumnModel columnModel = table.getColumnModel();
        Enumeration<TableColumn> columns = columnModel.getColumns();

        while (columns.hasMoreElements()) {
            TableColumn column = columns.nextElement();

            TableCellRenderer renderer = column.getHeaderRenderer();

            if (renderer == null) {
                renderer = table.getTableHeader().getDefaultRenderer();
            }  //no custom renderer set to header
            column.setPreferredWidth(renderer.getTableCellRendererComponent(
                    table,
                    column.getHeaderValue(), false, false, HEADER_INDEX, colIdx).
                    getPreferredSize().width - HORIZONTAL_AMENDMENT);
            colIdx++;
        }
    }

    /**
     * During horizontal scrolling, repaints the header only when columns are not stretched to fit
     * (auto-resize off or last column only) and the default header renderer is a JLabel.
     */
    private class LargeTableAdjustmentListener implements AdjustmentListener {
        @Override
        public void adjustmentValueChanged(AdjustmentEvent evt) {
            JTableHeader header = table.getTableHeader();
            if (table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF
                    || table.getAutoResizeMode() == JTable.AUTO_RESIZE_LAST_COLUMN) {

                if (header != null && header.getDefaultRenderer() instanceof JLabel) {
                    header.repaint();
                }
            }
        }
    }

    /**
     * Queries each column's header renderer twice, once for the height to find the tallest header
     * and once for the width to set that column's preferred width. Returns width Short.MAX_VALUE
     * and the tallest height plus VERTICAL_AMENDMENT, so heights 16 and 20 give 32767 x 24. With
     * no columns max stays 0 and the header's own preferred size is returned.
     */
    protected Dimension determinePreferredHeaderSize(JTable table) {
        JTableHeader header = table.getTableHeader();

        TableColumnModel columnModel = table.getColumnModel();
        Enumeration<TableColumn> columns = columnModel.getColumns();

        int colIdx = 0;

        int max = 0;
        int tempVal = 0;

        while (columns.hasMoreElements()) {
            TableColumn column = columns.nextElement();

            TableCellRenderer renderer = column.getHeaderRenderer();

            if (renderer == null) {
                renderer = header.getDefaultRenderer();
            }  //no custom renderer set to header

            tempVal = renderer.getTableCellRendererComponent(
                    table, column.getHeaderValue(), false, false, HEADER_INDEX, colIdx).getPreferredSize().height;

            max = Math.max(max, tempVal);

            column.setPreferredWidth(renderer.getTableCellRendererComponent(
                    table, column.getHeaderValue(), false, false, HEADER_INDEX, colIdx).getPreferredSize().width);

            colIdx++;
        }

        //set max value found - to show column headers (don't miss them)
        if (max > 0) {
            return new Dimension(Short.MAX_VALUE, max + VERTICAL_AMENDMENT);
        }

        return header.getPreferredSize();
    }

    /**
     * Hook called with the selected view row on every selection change, or -1 when the selection
     * is empty; it does nothing by default.
     */
    protected void onSelection(int rowNum) {
    }

    private JTable createTable() {
        // Assigned to the field first because the listeners added below read table.
        this.table = constructTable();
        // The listener is attached before row 0 is selected, so onSelection(0) fires for the
        // initial selection; an empty table gets neither.
        if (table.getRowCount() > 0) {
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    onSelection(table.getSelectedRow());
                }
            });
            table.setRowSelectionInterval(0, 0);
        }

        // Fixes the header height from the tallest header; the same call also resets each column's
        // preferred width.
        table.getTableHeader().setPreferredSize(determinePreferredHeaderSize(table));
        table.getTableHeader().setBackground(GuiDecoration.DEFAULT_PANEL);

        table.setGridColor(GuiDecoration.COLOR_BORDER);

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }

            private void showPopup(MouseEvent e) {
                // Right button only: the row under the pointer is selected on both press and
                // release, but the menu opens only when the event is the platform's popup trigger,
                // which may be either the press or the release.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    final int selectedRow = table.rowAtPoint(e.getPoint());
                    table.clearSelection();
                    table.setRowSelectionInterval(selectedRow, selectedRow);

                    if (e.isPopupTrigger()) {
                        if (contextMenu == null) {
                            contextMenu = createContextMenu();
                        } else {
                            // Existing menu items are restyled each time the popup is triggered.
                            for (Component c : contextMenu.getComponents()) {
                                if (c instanceof JMenuItem) {
                                    ((JMenuItem) c).setFont(GuiDecoration.FONT_COMPONENT);
                                    ((JMenuItem) c).setForeground(GuiDecoration.COLOR_POPUP_MENU_TEM);
                                }
                            }
                        }

                        // createContextMenu may return null, in which case no menu is shown.
                        if (contextMenu != null) {
                            contextMenu.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                }
            }
        });

        return table;
    }

    /**
     * Override point for a custom JTable; createTable adds listeners and styling to whatever this
     * returns.
     */
    protected JTable constructTable() {
        return new JTable(model);
    }

    protected abstract JPopupMenu createContextMenu();

    /**
     * Returns the model value at the selected row and given column. Returns null when no row is
     * selected, or when no table exists yet because the NullPointerException is caught.
     */
    public Object getSelectedValue(int columnIndex) {
        try {
            final int rowIndex = table.getSelectedRow();
            if (rowIndex == -1) return null;
            return table.getModel().getValueAt(rowIndex, columnIndex);
        } catch (NullPointerException ex) {
            return null;
        }
    }

    protected JTable getTable() {
        return table;
    }

    protected void setTable(JTable table) {
        this.table = table;
    }

    public T getModel() {
        return model;
    }

    /**
     * Reads the model on each call, so it reflects rows added after the panel was built.
     */
    public boolean isNothingFound() {
        return model.getRowCount() == 0;
    }

    /**
     * Applied only when there is exactly one width per model column: a 3-column model ignores
     * {100, 50} and also ignores null.
     */
    public void setColumnsWidths(int[] widths) {
        final int amount = getModel().getColumnCount();
        if (widths != null && widths.length == amount) {
            TableColumnModel columnModel = table.getColumnModel();
            for (int i = 0; i < amount; i++) {
                columnModel.getColumn(i).setPreferredWidth(widths[i]);
            }
        }
    }
}
