/*
 * Shows a table of blank declaration forms so the user can pick one to create. The form headers
 * are loaded once in the constructor; initStaticComponents must run before initDynamicComponents,
 * because the latter wires listeners to the buttons it creates. On Choose or Cancel the listener
 * stores the result in fnoId and disposes the parent frame, so callers read getFnoId afterwards,
 * with null meaning nothing was chosen.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.model.NewDeclHeader;
import com.epam.sono.app.model.NewDeclarationsListModel;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class DeclarationOpenDialog implements IControllerLife, Controller {
    private static final String CHOOSE_BTTN = GuiBundleHolder.getMessage(DesktopKeyHolder.DECLARATIONOPENDIALOG_CHOOSE_BTTN);
    private static final String CANCEL_BTTN = GuiBundleHolder.getMessage(DesktopKeyHolder.DECLARATIONOPENDIALOG_CANCEL_BTTN);
    private static final String FORM_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.DECLARATIONOPENDIALOG_FORM_CODE);
    private static final String FORM_VERSION = GuiBundleHolder.getMessage(DesktopKeyHolder.DECLARATIONOPENDIALOG_FORM_VERSION);
    private static final String DECL_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.DECLARATIONOPENDIALOG_DECL_NAME);
    private JFrame parentFrame;


    /**
     * Row i of the table shows element i of this list, so the listener can map a selected row back
     * to its header.
     */
    private ArrayList<NewDeclHeader> tableData;
    private String[] columnNames = {FORM_CODE, FORM_VERSION, DECL_NAME};

    private JPanel contentPanel;
    private JScrollPane scrollPane;
    private JTable headerTable;
    private JPanel bttnPane;
    private JButton chooseBttn;
    private JButton cancelBttn;

    private Long fnoId;

    public DeclarationOpenDialog(JFrame parentFrame) {
        this.parentFrame = parentFrame;
        // The form headers are fixed when the dialog is constructed and are not reloaded later.
        NewDeclarationsListModel model = new NewDeclarationsListModel(true);
        tableData = model.getBlanks();

    }

    @Override
    public void initStaticComponents() {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        // Copies the code, version and description of each header into a fixed 3-column array; an
        // empty header list gives a table with no rows.
        final Object[][] rowData = new Object[tableData.size()][3];
        for (int i = 0; i < tableData.size(); i++) {
            rowData[i][0] = (tableData.get(i)).getCode();
            rowData[i][1] = tableData.get(i).getFormversion();
            rowData[i][2] = tableData.get(i).getDescription();
        }

        headerTable = new JTable();
        // The model serves rows from rowData instead of the DefaultTableModel's own storage, so
        // its row and column counts come from the array and the names.
        headerTable.setModel(new DefaultTableModel() {
            private static final long serialVersionUID = 2921880117518084882L;

            public String getColumnName(int column) {
                return columnNames[column];
            }

            public int getRowCount() {
                return rowData.length;
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            public Object getValueAt(int row, int col) {
                return rowData[row][col];
            }

            // Cells are read-only to the user, so setValueAt is reached only from code.
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            public void setValueAt(Object value, int row, int col) {
                rowData[row][col] = value;
                fireTableCellUpdated(row, col);
            }
        });

        // With single selection, getSelectedRow identifies exactly one chosen header.
        headerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Caps the code and version columns at 100 and 70 pixels, leaving the remaining width to
        // the name.
        headerTable.getColumnModel().getColumn(0).setMaxWidth(100);
        headerTable.getColumnModel().getColumn(1).setMaxWidth(70);

        scrollPane = new JScrollPane(headerTable);
        contentPanel.add(scrollPane, BorderLayout.CENTER);

        bttnPane = new JPanel();
        bttnPane.setLayout(new FlowLayout(FlowLayout.RIGHT));

        cancelBttn = new JButton(CANCEL_BTTN);
        bttnPane.add(cancelBttn);
        chooseBttn = new JButton(CHOOSE_BTTN);
        bttnPane.add(chooseBttn);
        contentPanel.add(bttnPane, BorderLayout.SOUTH);
    }

    @Override
    public void initDynamicComponents() {
        // One listener serves both buttons and tells them apart by action command, so these
        // strings must match the literals the listener compares against.
        DeclarationOpenDialogListener l = new DeclarationOpenDialogListener(this);
        cancelBttn.addActionListener(l);
        cancelBttn.setActionCommand("Cancel");

        chooseBttn.addActionListener(l);
        chooseBttn.setActionCommand("Choose");
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
    }

    @Override
    public JPanel getPanel() {
        return contentPanel;
    }

    public JTable getHeaderTable() {
        return headerTable;
    }

    /**
     * Null means the dialog was cancelled or nothing has been chosen yet.
     */
    public void setFnoId(Long fnoId) {
        this.fnoId = fnoId;
    }

    public Long getFnoId() {
        return fnoId;
    }

    public ArrayList<NewDeclHeader> getTableData() {
        return tableData;
    }

    public JFrame getParentFrame() {
        return parentFrame;
    }
}
