/*
 * Base class for a registration tab that lists search results in a sortable table. The constructor
 * only stores the raw model and the search parameters. createPanel later makes that model the base
 * of a ZSortableTableModel, shows the result in a JTable inside a scroll pane, and sets the table
 * field, which is null until then. Selection changes and right clicks both reach subclasses
 * through onSelection, with row indices as seen in the sorted table. The popup menu comes from the
 * abstract createContextMenu and is built on first use.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.app.model.registration.SearchParameters;
import com.epam.sono.desktop2.api.table.ZSortableTableModel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public abstract class SearchResultController extends AbstractRegistrationController {

    private TableModel model;
    private ZSortableTableModel sorter;
    private SearchParameters searchParameters;
    private JTable table;
    private JPopupMenu contextMenu;

    /**
     * The model must not be null; searchParameters may be. The sorter is made here but is linked
     * to the model only in createTable.
     */
    protected SearchResultController(final RegistrationWindow parent, AbstractTableModel model, SearchParameters searchParameters) {
        super(parent);
        if (model == null) throw new IllegalArgumentException("Table model cannot be null");
        sorter = new ZSortableTableModel();
        this.model = model;
        this.searchParameters = searchParameters;
    }

    @Override
    protected JPanel createPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        if (model.getRowCount() == 0) {
            panel.add(BorderLayout.CENTER, createNoRecordsFoundComponent());
        } else {
            JScrollPane pane = new JScrollPane(createTable());
            pane.setPreferredSize(new Dimension(450, 100));
            panel.add(pane);
        }
        return panel;
    }

    /**
     * Default for a model with no rows: the same scrolled table at 450x100.
     */
    protected JComponent createNoRecordsFoundComponent() {
        JScrollPane pane = new JScrollPane(createTable());
        pane.setPreferredSize(new Dimension(450, 100));
        return pane;
    }

    /**
     * The height is the tallest header cell, each one rendered through the column's own header
     * renderer or the header's default, with row -1. Example: cells of 18, 32 and 18 pixels give
     * 32. With no columns, or all heights 0, the header's own preferred size is returned.
     */
    protected Dimension determinePreferredHeaderSize(JTable table) {
        JTableHeader header = table.getTableHeader();
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn column;
        TableCellRenderer renderer;
        Component headerComp;
        Enumeration<TableColumn> columns;
        int colIdx = 0;
        int max = 0, tempVal = 0;
        columns = columnModel.getColumns();
        while (columns.hasMoreElements()) {
            column = columns.nextElement();
            renderer = column.getHeaderRenderer();
            if (renderer == null) {
                renderer = header.getDefaultRenderer();
            }
            headerComp = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, colIdx);
            tempVal = headerComp.getPreferredSize().height;
            max = Math.max(max, tempVal);
            colIdx++;
        }
        if (max > 0) {
            return new Dimension(header.getPreferredSize().width, max);
        }
        // Fall back to whatever the JTableHeader wants...
        return header.getPreferredSize();
    }

    /**
     * Receives a row index of the sorted view. getSelectedRow gives -1 when the selection is
     * cleared. The default does nothing.
     */
    protected void onSelection(int rowNum) {
        //template method
    }

    private JTable createTable() {

        // The table shows the sorter rather than the raw model, so every row index used below is a
        // sorted-view index.
        sorter.setBase(model);
        table = (JTable) ComponentFactory.table().getJComponent();
        table.setModel(sorter);
        setTableSize();
        // The listener is attached before row 0 is selected, so onSelection(0) runs once on
        // creation. An empty table gets neither the listener nor a selection.
        if (table.getRowCount() > 0) {
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    onSelection(table.getSelectedRow());
                }
            });
            table.setRowSelectionInterval(0, 0);
        }
        // Both press and release are checked, because Swing reports the popup trigger on press on
        // some platforms and on release on others.
        table.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }

            private void showPopup(MouseEvent e) {
                // A right click selects the row under the pointer even when it is not the popup
                // trigger. That selection change also fires the selection listener, so onSelection
                // may run more than once for one click.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    int selectedRow = table.rowAtPoint(e.getPoint());
                    // no row under the cursor
                    if (selectedRow < 0) {
                        return;
                    }
                    table.clearSelection();
                    table.setRowSelectionInterval(selectedRow, selectedRow);
                    if (e.isPopupTrigger()) {
                        // Built once and then reused for every later popup.
                        if (contextMenu == null) {
                            contextMenu = createContextMenu();
                        }
                        onSelection(selectedRow);
                        contextMenu.show(table, e.getX(), e.getY());
                    }
                }
            }
        });
        return table;
    }

    /**
     * The viewport height is the row count times the vertical scroll unit, which for a JTable is
     * one row height. Example: 5 rows of 16 pixels give 80. With no rows the height is 0.
     */
    private void setTableSize() {
        table.setPreferredSize(table.getMaximumSize());
        Dimension size = table.getPreferredScrollableViewportSize();
        size.height = table.getRowCount() * table.getScrollableUnitIncrement(table.getVisibleRect(), 1, 1);
        table.setPreferredScrollableViewportSize(size);
    }

    protected JTable getTable() {
        return table;
    }

    protected abstract JPopupMenu createContextMenu();

    /**
     * Reads from the sorter at the selected view row, so values follow the sorted order;
     * columnIndex is a column of the sorter model. Returns null when no row is selected.
     */
    protected Object getSelectedValue(int columnIndex) {
        int rowIndex = table.getSelectedRow();
        if (rowIndex != -1) {
            return table.getModel().getValueAt(rowIndex, columnIndex);
        } else {
            return null;
        }
    }

    /**
     * The unsorted model passed to the constructor; its row order can differ from the table's.
     */
    public TableModel getTableModel() {
        return model;
    }

    public TableModel getSortedTableModel() {
        return sorter;
    }

    protected SearchParameters getSearchParameters() {
        return searchParameters;
    }

    /**
     * A model with no rows or columns. Its getters return null or false, and its setter and
     * listener methods do nothing.
     */
    public static TableModel createEmptyTableModel() {
        return new TableModel() {
            @Override
            public int getRowCount() {
                return 0;
            }

            @Override
            public int getColumnCount() {
                return 0;
            }

            @Override
            public String getColumnName(int columnIndex) {
                return null;
            }

            @Override
            public Class<?> getColumnClass(int columnIndex) {
                return null;
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return null;
            }

            @Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            }

            @Override
            public void addTableModelListener(TableModelListener l) {
            }

            @Override
            public void removeTableModelListener(TableModelListener l) {
            }
        };
    }
}
