package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.adapters.HeaderMouseAdapter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SpecialTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ColorableTableCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.MultilineHeaderRenderer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table that is designed to be used when several pieces of information
 * need to be shown in tabular and tree-like manner
 */
public class SpecialTable extends JTable implements Sortable {

    /**
     * The unique identifier of class version for serialization
     */
    private static final long serialVersionUID = -5529907140752491235L;

    /**
     * The amendment that needs to be used in computations in case of vertical sizing
     */
    private static final int VERTICAL_AMENDMENT = -2;

    /**
     * The table header custom renderer
     */
    private MultilineHeaderRenderer headerRenderer;

    /**
     * The flag is set to true when user presses the mouse on this table
     */
    private boolean isClicked;

    /**
     * The localization bundle for internalisation purposes
     */
    protected ResourceBundle bundle;


    /**
     * Default constructor
     *
     * @param model special model that needs to be set as model of current table
     */
    public SpecialTable(SpecialTableModel model) {
        super(model);
        isClicked = false;
        bundle = ResourceBundle.getBundle("i18n.ni.labels");
        final JTableHeader tableHeader = getTableHeader();
        // Reordering stays off because columnMarginChanged copies widths by view position into an
        // array sized by model columns. The two must line up.
        tableHeader.setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        headerRenderer = new MultilineHeaderRenderer(this);
        // The same renderer instance is passed to HeaderMouseAdapter, so the pressed and sorted
        // state it records is what the header paints.
        tableHeader.setDefaultRenderer(headerRenderer);
        tableHeader.addMouseListener(new HeaderMouseAdapter(this, headerRenderer));
        JTable table = this;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // This flag is read by HeaderMouseAdapter. Within this class it never goes back to
                // false once set.
                isClicked = true;
            }
        });
        getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            @Override
            public void columnAdded(TableColumnModelEvent e) {
            }

            @Override
            public void columnRemoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnMoved(TableColumnModelEvent e) {
            }

            // This fires on column resize and passes all current widths, in view order, to the
            // enclosing TableTreeControl's selected level.
            @Override
            public void columnMarginChanged(ChangeEvent e) {
                // The parent is null until the table is placed in a container. Before then, width
                // changes are not passed on.
                if (table.getParent() != null) {
                    Container grandParent = table.getParent().getParent();
                    if (grandParent instanceof TableTreeControl) {
                        int i = 0;
                        int[] arr = new int[table.getModel().getColumnCount()];
                        TableColumnModel columnModel = table.getColumnModel();
                        Enumeration<TableColumn> columns = columnModel.getColumns();
                        while (columns.hasMoreElements()) {
                            TableColumn column = columns.nextElement();
                            arr[i++] = column.getWidth();
                        }
                        ((TableTreeControl) grandParent).setColumnsWidthsOnSelectedLevel(arr);

                        if (isEditing()) {
                            getCellEditor().stopCellEditing();
                        }
                    }
                }
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });

        // This factory is overridable and runs inside this constructor. An override therefore runs
        // before its own class's fields are assigned and must not rely on them.
        FractionCellRenderer fractionRenderer = getNewFractionCellRenderer();
        fractionRenderer.applyRenderer(this);
    }

    /**
     * Method to manage creation of right instance of fraction cell renderer to use in table
     *
     * @return right instance of fraction cell renderer to use in table
     */
    protected FractionCellRenderer getNewFractionCellRenderer() {
        return new FractionCellRenderer();
    }

    /**
     * Method to apply specified columns widths to current table
     *
     * @param widths The specified columns widths to apply
     */
    public void setColumnsWidths(int[] widths) {
        // A null array, or one whose length differs from the model column count, is ignored
        // without notice.
        int amount = getModel().getColumnCount();
        if (widths != null && widths.length == amount) {
            TableColumnModel columnModel = getColumnModel();
            for (int i = 0; i < amount; i++) {
                columnModel.getColumn(i).setPreferredWidth(widths[i]);
            }
        }
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setData(ArrayList<Object[]> data) {
        ((SpecialTableModel) getModel()).setData(data);
        // After new data arrives, the preferred height is recomputed to fit the tallest cell of
        // each row.
        setComputedPreferredSize(this);
    }

    public void setData(Object[] rowData) {
        // A single row is wrapped in a one-element list and goes through the same path.
        ArrayList<Object[]> data = new ArrayList<Object[]>();
        data.add(rowData);
        setData(data);
    }

    @Override
    public void sortByColumn(int columnIndex, boolean sortAscending) {
        // The header state is updated even when the model is empty, so the sort indicator shows
        // before any data arrives.
        headerRenderer.setSelectedColumn(columnIndex, sortAscending);
        if (isEditing()) {
            getCellEditor().stopCellEditing();
        }
        // Once the model has rows, it must implement Sortable for this cast.
        if (getModel().getRowCount() > 0) {
            ((Sortable) getModel()).sortByColumn(columnIndex, sortAscending);
        }
    }

    /**
     * Method to set computed height of table based on values stored in it
     *
     * @param table The table to apply height to
     */
    public static void setComputedPreferredSize(JTable table) {
        // Only the height is replaced; the current preferred width is kept.
        table.setPreferredSize(new Dimension(table.getPreferredSize().width, determinePreferredTableWithoutHeaderHeight(table)));
    }


    /**
     * Method to compute text height for <code>JTable</code> without header
     *
     * @param table The table to determine preferred height for
     * @return int height of table (rows) - not including table header
     */
    public static int determinePreferredTableWithoutHeaderHeight(JTable table) {
        // Each row counts its tallest renderer component minus 2. For example, rows with tallest
        // cells of 18 and 34 give 16 + 32 = 48.
        int sum = 0;
        int tempVal;
        int max;
        TableColumnModel model = table.getColumnModel();
        TableColumn column;
        Enumeration<TableColumn> columns;
        TableCellRenderer renderer;
        for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
            max = 0;
            tempVal = 0;
            int columnIndex = 0;
            columns = model.getColumns();
            while (columns.hasMoreElements()) {
                column = columns.nextElement();
                renderer = column.getCellRenderer();
                if (renderer == null) {
                    // A column without its own renderer is measured with the Object renderer,
                    // regardless of its column class.
                    renderer = table.getDefaultRenderer(Object.class);
                }
                tempVal = renderer.getTableCellRendererComponent(table, table.getValueAt(rowIndex, columnIndex), false, false, rowIndex, columnIndex).getPreferredSize().height;
                max = Math.max(max, tempVal);
                columnIndex++;
            }
            sum += max + VERTICAL_AMENDMENT;
        }
        // An empty table yields 0. A non-empty table whose sum is 0 or below keeps its current
        // preferred height instead.
        if (sum <= 0 && !(sum == 0 && table.getRowCount() == 0)) {
            return table.getPreferredSize().height;
        } else {
            return sum;
        }
    }

    /**
     * Method to apply colorable cell renderer to table
     */
    protected void applyColorableCellRenderer() {
        ColorableTableCellRenderer colorableRenderer = getNewColorableTableCellRenderer();
        // One shared instance serves all these classes. Columns with their own renderer keep it,
        // because a column renderer takes precedence over class defaults.
        setDefaultRenderer(Object.class, colorableRenderer);
        setDefaultRenderer(Number.class, colorableRenderer);
        setDefaultRenderer(Boolean.class, colorableRenderer);
        setDefaultRenderer(Date.class, colorableRenderer);
        setDefaultRenderer(ImageIcon.class, colorableRenderer);
        setDefaultRenderer(Icon.class, colorableRenderer);
    }

    /**
     * Method to manage creation of right instance of color renderer to use in table
     *
     * @return right instance of color renderer to use in table
     */
    protected ColorableTableCellRenderer getNewColorableTableCellRenderer() {
        return new ColorableTableCellRenderer();
    }
}
