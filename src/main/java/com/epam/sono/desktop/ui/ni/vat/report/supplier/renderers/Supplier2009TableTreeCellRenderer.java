/*
 * Uses the supplier table tree cell renderer unchanged, except that its table factory returns a
 * Supplier2009Table for the requested level, so every rendered row gets that table type.
 */
package com.epam.sono.desktop.ui.ni.vat.report.supplier.renderers;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls.SupplierTable;
import com.epam.sono.desktop.ui.ni.vat.report.supplier.controls.Supplier2009Table;

/**
 * implementation of TableTreeCellRenderer for Supplier2009Table
 */
public class Supplier2009TableTreeCellRenderer
        extends com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.SupplierTableTreeCellRenderer {
    private static final long serialVersionUID = 5633588569944703240L;

    @Override
    protected SupplierTable getTable(int level) {
        return new Supplier2009Table(level);
    }
}
