/*
 * Handles the Choose and Cancel buttons of DeclarationOpenDialog by storing the chosen form id, or
 * null, in the dialog and disposing its parent frame.
 */
package com.epam.sono.desktop.ui.common.fno;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class DeclarationOpenDialogListener implements ActionListener {
    private DeclarationOpenDialog dialog;

    DeclarationOpenDialogListener(DeclarationOpenDialog declarationOpenDialog) {

        dialog = declarationOpenDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {


        if ("Choose".equals(event.getActionCommand())) {
            JTable table = dialog.getHeaderTable();
            int row = table.getSelectedRow();
            // With no row selected, Choose does nothing and the frame stays open; the row index
            // maps straight to tableData because the table rows are built in list order and no
            // sorter is set.
            if (row != -1) {
                Long fnoId = dialog.getTableData().get(row).getId();
                dialog.setFnoId(fnoId);
                dialog.getParentFrame().dispose();
            }
        }
        // Cancel clears any id stored earlier, so callers see null.
        if ("Cancel".equals(event.getActionCommand())) {
            dialog.setFnoId(null);
            dialog.getParentFrame().dispose();
        }
    }
}
