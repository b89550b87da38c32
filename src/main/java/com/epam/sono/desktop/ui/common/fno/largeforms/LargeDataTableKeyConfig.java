/*
 * Replaces a JTable's Tab, Shift-Tab, Enter, Shift-Enter, Down and Up actions so that cell editing
 * moves through the tables on a form's tabbed pages. Each action reads the lead row and column
 * from the source table's selection models and picks the next cell. It may first append a row
 * through LargeTableModel.addNewRow or switch the form's tab. It then starts editing that cell in
 * the table of the currently opened page. configureTable stores the input and action maps that the
 * private configure methods share, so a later call for another table overwrites them.
 */
package com.epam.sono.desktop.ui.common.fno.largeforms;

import com.epam.sono.desktop.ui.common.fno.CForm;
import com.epam.sono.desktop.ui.common.fno.page.CFnoPage;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class LargeDataTableKeyConfig {

    /**
     * Supplies the tabbed pane, the declaration's auto-add flag, the page list and the opened page
     * index that all navigation decisions use.
     */
    private CForm form;
    private InputMap inputMap;
    private ActionMap actionMap;

    public LargeDataTableKeyConfig(CForm form) {
        this.form = form;
    }

    /**
     * Configures key behaviour for table components.
     *
     * @param table - table which key behaviour is being configured
     */
    public void configureTable(JTable table) {
        // The action names come from the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so the bindings
        // also apply while a cell editor inside the table has focus. Each new Action is stored
        // under the existing name, which replaces the table's default action instead of adding a
        // new key binding.
        inputMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        actionMap = table.getActionMap();
        //handle keys tab, shift-tab, enter, shift-enter and arrows
        configureTableTab();
        configureTableShiftTab();
        configureTableEnter();
        configureTableShiftEnter();
        configureTableArrowKeys();
    }

    private void configureTableTab() {
        String key = (String) inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        Action tabAction = new AbstractAction(key) {

            @Override
            public void actionPerformed(ActionEvent evt) {
                JTable table = (JTable) evt.getSource();
                int row = getFocusedRow(table);
                int col = getFocusedColumn(table);
                int selectedIndex = form.getTabbedPane().getSelectedIndex();
                boolean invokeLater = false;
                // Tab on the last cell of the last tab appends a row when auto-add is on. For
                // example, with 5 rows and focus on (4, last column), addNewRow makes 6 rows and
                // the target becomes (5, 0). Otherwise the key does nothing.
                if (isLastRow(table, row) && isLastColumn(table, col) && isLastTab(selectedIndex)) {
                    if (isRowAdditionEnabled()) {
                        ((LargeTableModel) table.getModel()).addNewRow();
                        // The new row stays in this table, and selecting its cell is deferred
                        // until the row addition has been processed.
                        invokeLater = true;
                        row = table.getRowCount()-1;
                        col = 0;
                    } else {
                        return;
                    }
                } else if (isLastRow(table, row) && isLastColumn(table, col)) {
                    // On the last cell of a non-last tab, editing continues at (0, 0) of the next
                    // page's table. Selection is queued with invokeLater so it runs after events
                    // already pending from the tab change.
                    switchTab(true);
                    invokeLater = true;
                    row = 0;
                    col = 0;
                } else if (isLastColumn(table, col)) {
                    // Tab moves row-wise, so it wraps from the end of a row to column 0 of the
                    // next row.
                    row++;
                    col = 0;
                } else {
                    col++;
                }
                setSelectedCell(getCurrentTable(), row, col, invokeLater);
            }
        };
        actionMap.put(key, tabAction);
    }

    private void configureTableShiftTab() {
        String key = (String) inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        Action shiftTabAction = new AbstractAction(key) {

            @Override
            public void actionPerformed(ActionEvent evt) {
                JTable table = (JTable) evt.getSource();
                int row = getFocusedRow(table);
                int col = getFocusedColumn(table);
                int selectedIndex = form.getTabbedPane().getSelectedIndex();
                boolean invokeLater = false;
                // Shift-Tab on (0, 0) of the first tab is ignored; on any other tab it goes to the
                // last cell of the previous page.
                if (row == 0 && col == 0 && selectedIndex == 0) {
                    return;
                } else if (row == 0 && col == 0) {
                    switchTab(false);
                    invokeLater = true;
                    // Row and column counts are read from getCurrentTable(), which resolves
                    // through form.getOpenedPageIndex() after the switch, not from the event
                    // source.
                    row = getCurrentTable().getRowCount() - 1;
                    col = getCurrentTable().getColumnCount() - 1;
                } else if (col == 0) {
                    row--;
                    col = getCurrentTable().getColumnCount() - 1;
                } else {
                    col--;
                }
                setSelectedCell(getCurrentTable(), row, col, invokeLater);
            }
        };
        actionMap.put(key, shiftTabAction);
    }

    private void configureTableEnter() {
        String key = (String) inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        Action enterAction = new AbstractAction(key) {

            @Override
            public void actionPerformed(ActionEvent evt) {
                JTable table = (JTable) evt.getSource();
                int row = getFocusedRow(table);
                int col = getFocusedColumn(table);
                int selectedIndex = form.getTabbedPane().getSelectedIndex();
                boolean invokeLater = false;
                // This branch is tested first, so with auto-add enabled Enter on the last row
                // always appends a row and the two tab branches below run only when auto-add is
                // off. Example: a 3-row table at (2, 4) gets a new row and editing moves to (3,
                // 1), with no deferral.
                if (isLastRow(table, row) && isRowAdditionEnabled()) {
                    ((LargeTableModel) table.getModel()).addNewRow();
                    row++;
                    col = 1;
                } else if (isLastRow(table, row) && isLastColumn(table, col) && isLastTab(selectedIndex)) {
                    return;
                } else if (isLastRow(table, row) && isLastColumn(table, col)) {
                    switchTab(true);
                    invokeLater = true;
                    row = 0;
                    col = 0;
                } else if (isLastRow(table, row)) {
                    // Enter moves column-wise, so from the bottom of a column it goes to the top
                    // of the next column.
                    row = 0;
                    col++;
                } else {
                    row++;
                }
                setSelectedCell(getCurrentTable(), row, col, invokeLater);
            }
        };
        actionMap.put(key, enterAction);
    }

    private void configureTableShiftEnter() {
        String key = (String) inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK));
        Action shiftEnterAction = new AbstractAction(key) {

            @Override
            public void actionPerformed(ActionEvent evt) {
                JTable table = (JTable) evt.getSource();
                int row = getFocusedRow(table);
                int col = getFocusedColumn(table);
                int selectedIndex = form.getTabbedPane().getSelectedIndex();
                boolean invokeLater = false;
                if (row == 0 && col == 0 && selectedIndex == 0) {
                    return;
                } else if (row == 0 && col == 0) {
                    switchTab(false);
                    invokeLater = true;
                    row = getCurrentTable().getRowCount() - 1;
                    col = getCurrentTable().getColumnCount() - 1;
                } else if (row == 0) {
                    row = getCurrentTable().getRowCount() - 1;
                    col--;
                } else {
                    row--;
                }
                setSelectedCell(getCurrentTable(), row, col, invokeLater);
            }
        };
        actionMap.put(key, shiftEnterAction);
    }

    private void configureTableArrowKeys() {
        //configure down arrow key
        String keyDown = (String) inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        Action downAction = new AbstractAction(keyDown) {

            public void actionPerformed(ActionEvent evt) {
                JTable table = (JTable) evt.getSource();
                int row = getFocusedRow(table);
                int col = getFocusedColumn(table);
                // Down on the last row appends a row when auto-add is on and otherwise does
                // nothing. It never switches tabs.
                if (isLastRow(table, row)) {
                    if (isRowAdditionEnabled()) {
                        ((LargeTableModel) table.getModel()).addNewRow();
                    } else {
                        return;
                    }
                }
                setSelectedCell(getCurrentTable(), row + 1, col, false);
            }
        };
        actionMap.put(keyDown, downAction);

        //configure up arrow key
        String keyUp = (String) inputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        Action upAction = new AbstractAction(keyUp) {

            public void actionPerformed(ActionEvent evt) {
                JTable table = (JTable) evt.getSource();
                int row = getFocusedRow(table);
                int col = getFocusedColumn(table);
                // Up on row 0 does nothing; it neither wraps nor changes tab.
                if (row != 0) {
                    setSelectedCell(getCurrentTable(), row - 1, col, false);
                }
            }
        };
        actionMap.put(keyUp, upAction);
    }

    private boolean isLastTab(int selectedIndex) {
        return selectedIndex == form.getTabbedPane().getTabCount() - 1;
    }

    private boolean isLastColumn(JTable table, int column) {
        return column == table.getColumnCount() - 1;
    }

    private boolean isLastRow(JTable table, int row) {
        return row == table.getRowCount() - 1;
    }

    private boolean isRowAdditionEnabled() {
        return form.getDeclaration().isRowAutoAddEnabled();
    }

    private static int getFocusedRow(JTable table) {
        // Uses the lead index rather than the selection, so the position is the cell last moved to
        // even when several rows are selected.
        return table.getSelectionModel().getLeadSelectionIndex();
    }

    private static int getFocusedColumn(JTable table) {
        return table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
    }

    private void switchTab(boolean forward) {
        int tabsCount = form.getTabbedPane().getTabCount();
        int selectedIndex = form.getTabbedPane().getSelectedIndex();
        // Forward goes from the last tab to 0, otherwise to the opened page index plus one.
        // Backward goes from index 0 to the last tab, otherwise to the opened index minus one;
        // with 3 tabs, forward from 2 gives 0. The actions here call it forward only from a
        // non-last tab and backward only from a non-first tab, so the wrap branches are not
        // reached from them.
        form.getTabbedPane().setSelectedIndex(
                forward ? (isLastTab(selectedIndex) ? 0 : (form.getOpenedPageIndex() + 1)) : (selectedIndex > 0 ? (form
                        .getOpenedPageIndex() - 1) : (tabsCount - 1)));
    }

    private JTable getCurrentTable() {
        // After a tab switch this table can differ from the action's event source, which is why
        // every action selects through it.
        LargeDataTable table = form.getFnoPages().get(form.getOpenedPageIndex()).getLargeDataTable();
        return table.getTable();
    }

    private void setSelectedCell(final JTable table, final int row, final int col, boolean invokeLater) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // Navigation takes effect only if the model reports the target cell editable and
                // editCellAt starts an editor. Otherwise the key press leaves focus unchanged, for
                // example when Enter's new row targets a column 1 that is read-only. The selection
                // is updated after editing starts, and the editor, cast to CellEditor, then takes
                // focus.
                if (table != null && table.getModel().isCellEditable(row, col)) {
                    if (table.editCellAt(row, col)) {
                        table.changeSelection(row, col, false, false);
                        ((CellEditor) table.getCellEditor(row, col)).requestFocus();
                    }
                }
            }
        };
        // Only tab switches and Tab's row addition pass true here. Every other move runs
        // immediately on the calling thread.
        if (invokeLater) {
            SwingUtilities.invokeLater(action);
        } else {
            action.run();
        }
    }

}
