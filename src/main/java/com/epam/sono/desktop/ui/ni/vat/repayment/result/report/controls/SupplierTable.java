package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.adapters.TableMouseMotionAdapter;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SpecialTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.SupplierTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ColorableTableCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.FractionCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.MultilineCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ViolationsCellEditor;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.cell.ViolationsCellRenderer;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table that is designed to be used for suppliers
 */
public class SupplierTable extends SpecialTable {

    /**
     * The unique identifier of class version for serialization
     */
    private static final long serialVersionUID = -8467586453979904884L;

    /**
     * Amendment added to the minimum width of the processing flag column
     */
    protected static final int WIDTH_AMENDMENT = 3;

    /**
     * Table columns points preferred widths
     */
    private static final int[] WIDTHS = new int[]{0, 35, 115, 100, 42, 52, 80, 80, 80, 80, 85, 80, 85, 245};

    /**
     * Constructor for the given model
     *
     * @param model special model that needs to be set as model of current table
     */
    protected SupplierTable(SpecialTableModel model) {
        super(model);
        // The superclass constructor has already run getNewFractionCellRenderer before init, so
        // that override must work without init having been called.
        init();
    }

    /**
     * Default constructor
     *
     * @param level The current related tree level number
     */
    public SupplierTable(int level) {
        this(new SupplierTableModel(level));
    }

    /**
     * Method to init this table
     */
    protected void init() {
        // Only the header state and any rows are sorted here. An empty model is left as it is by
        // SpecialTable.sortByColumn.
        sortByColumn(getSortColumn(), true);
        applyColorableCellRenderer();
        // WIDTHS has 14 entries and is applied only to a 14-column model.
        setColumnsWidths(getWidths());
        TableColumnModel columnModel = getColumnModel();
        TableColumn flagColumn = columnModel.getColumn(getFlagProcessingColumn());
        flagColumn.setResizable(false);
        // Setting minimum and maximum to the same value fixes the width and overrides the 0 from
        // WIDTHS. With the TableColumn default minimum of 15, the column becomes 18 wide.
        int width = flagColumn.getMinWidth() + WIDTH_AMENDMENT;
        flagColumn.setMinWidth(width);
        flagColumn.setMaxWidth(width);

        TableColumn violsColumn = columnModel.getColumn(getViolationColumn());
        violsColumn.setCellRenderer(new ViolationsCellRenderer(getViolationColumn()));
        // TableMouseMotionAdapter opens this editor when the pointer hovers over this column.
        violsColumn.setCellEditor(new ViolationsCellEditor());

        columnModel.getColumn(getInvoicesColumn()).
                setCellRenderer(new MultilineCellRenderer(getViolationColumn()));
        addMouseMotionListener(new TableMouseMotionAdapter(this, getViolationColumn()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getToolTipText(MouseEvent e) {
        String tip = null;
        Point p = e.getPoint();
        int rowIndex = rowAtPoint(p);
        int viewColumnIndex = columnAtPoint(p);
        int realColumnIndex = convertColumnIndexToModel(viewColumnIndex);

        // A tooltip is produced only over the flag column when its value is a Boolean. Everywhere
        // else null is returned, so no tooltip is shown.
        if (realColumnIndex == getFlagProcessingColumn()) {
            Object value = getValueAt(rowIndex, realColumnIndex);
            if (value instanceof Boolean) {
                tip = bundle.getString((Boolean) value ? "PyramidReportPage.tip.record.processed" :
                        "PyramidReportPage.tip.record.not.processed");
                tip = "<html><p bgcolor='yellow'>&nbsp;" + tip + "&nbsp;</p>";
            }
        }
        return tip;
    }

    /**
     * Method to pass the column index to be considered as one to sort by by default
     *
     * @return The column index to be considered as one to sort by by default
     */
    protected int getSortColumn() {
        // Subclasses override these index getters to change layout. Each index must match its
        // position in getWidths.
        return 1;
    }

    /**
     * Method to get table columns points preferred widths
     *
     * @return table columns points preferred widths
     */
    protected int[] getWidths() {
        return WIDTHS;
    }

    /**
     * Method to get the column index  that is used to represent violations
     *
     * @return the column index  that is used to represent violations
     */
    protected int getViolationColumn() {
        return 12;
    }

    /**
     * Method to pass the column index  that is used to represent processing flag in this model
     *
     * @return the column index  that is used to represent processing flag in this model
     */
    protected int getFlagProcessingColumn() {
        return 0;
    }

    /**
     * Method to pass the column index  that is used to represent invoices
     *
     * @return the column index  that is used to represent invoices
     */
    protected int getInvoicesColumn() {
        return 13;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ColorableTableCellRenderer getNewColorableTableCellRenderer() {
        // The violation column index is passed so the renderer can tell that column apart from the
        // others.
        return new ColorableTableCellRenderer(getViolationColumn());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected FractionCellRenderer getNewFractionCellRenderer() {
        return new FractionCellRenderer(getViolationColumn());
    }
}
