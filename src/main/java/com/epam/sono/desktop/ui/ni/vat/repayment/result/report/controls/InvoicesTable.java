package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.InvoicesTableModel;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;

import javax.swing.ListSelectionModel;

/**
 * Table that is designed to be used for invoices
 */
public class InvoicesTable extends SpecialTable {

    /**
     * The unique identifier of class version for serialization
     */
    private static final long serialVersionUID = -2766297106506282404L;

    /**
     * Table columns points preferred widths
     */
    private static final int[] WIDTHS = new int[]{100, 115, 80, 92, 90, 99, 90, 100, 95, 112, 72, 105, 118};

    /**
     * Default constructor
     */
    public InvoicesTable() {
        super(new InvoicesTableModel());
        // SpecialTable.sortByColumn sorts the model only when it has rows. The model is therefore
        // also called directly, so it receives column 3 ascending even while empty.
        sortByColumn(3, true);
        ((Sortable) getModel()).sortByColumn(3, true);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // WIDTHS holds 13 entries. It is applied only if the model has exactly 13 columns.
        setColumnsWidths(WIDTHS);
    }
}
