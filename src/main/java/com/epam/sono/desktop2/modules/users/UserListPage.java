/*
 * Builds the user-management page: a table with one row per login and one column per function
 * right, and buttons to create or delete a user, change a password, and save or discard the table.
 * initData loads the columns and rows through UserManagementHelper into tableModel. Rights edits
 * stay in that model until saveChanges writes the whole table back, while delete removes the user
 * on the backend at once. Button states are recomputed from the selected row after mouse, key and
 * selection events. A static observable shared by every instance broadcasts the row count after
 * each add or delete.
 */
package com.epam.sono.desktop2.modules.users;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class UserListPage extends ZAbstractModulePage {

    /**
     * Each button strip spans the full monitor width at a fixed 30-pixel height, so the three
     * strips around the table keep a constant size.
     */
    private static final Dimension BUTTON_PANEL_SIZE = new Dimension(GuiUtils.monitorSize().width, 30);
    /**
     * Base button width, offset per button below: create is 220, delete 180 and change password
     * 150.
     */
    private static final int BUTTON_SIZE = 180;

    private ZwButton createUserBtn;
    private ZwButton deleteUserBtn;
    private ZwButton changePaswBtn;
    private ZwButton saveBtn;
    private ZwButton cancelBtn;

    private ZwTable userListTable;
    private UserListTableModel tableModel;

    private UserManagementHelper helper = new UserManagementHelper();
    /**
     * Static, so observers added through addUserCountObserver before any page exists still get
     * counts from every page instance.
     */
    private static Observable userCountObservable = new UserCountObservable();

    @Override
    public void init() throws ZCannotInitModulePageException {

        ZwPanel content = ContainerFactory.box(false);

        ZwPanel upperButtons = ContainerFactory.panelFlowed(false); // Panel for upper buttons
        upperButtons.setFixSize(BUTTON_PANEL_SIZE);
        ZwPanel tableHeader = ContainerFactory.panelFlowed(false); // Panel for table name
        tableHeader.setFixSize(BUTTON_PANEL_SIZE);
        ZwPanel lowerButtons = ContainerFactory.panelFlowed(true); // Panel for buttons, where Save & Cancel
        lowerButtons.setFixSize(BUTTON_PANEL_SIZE);

// Creating button
        createUserBtn = ComponentFactory.button(LoginKeyHolder.CREATE_USER_TEXT);
        createUserBtn.addActionListener(new CreateUserListener());

// Deleting button
        deleteUserBtn = ComponentFactory.button(LoginKeyHolder.DELETE_USER_TEXT);
        DeleteUserListener deleteListener = new DeleteUserListener();
        deleteUserBtn.addActionListener(deleteListener);
        // Releasing Delete while this button has focus runs the same listener as a click.
        registerKeyboardAction(deleteUserBtn, deleteListener, KeyEvent.VK_DELETE);
        // Only a starting value; initData, reached through constructTable below, recomputes it
        // from the selected row.
        deleteUserBtn.setEnabled(false);

// Changing password button
        changePaswBtn = ComponentFactory.button(LoginKeyHolder.CHANGE_PASSWORD_TEXT);
        changePaswBtn.addActionListener(new ChangePasswordListener());

// Adding upper buttons to corresponding panel
        upperButtons.add(createUserBtn);
        upperButtons.add(deleteUserBtn);
        upperButtons.add(changePaswBtn);
        createUserBtn.setFixWidth(BUTTON_SIZE + 40);
        deleteUserBtn.setFixWidth(BUTTON_SIZE);
        changePaswBtn.setFixWidth(BUTTON_SIZE - 30);

        content.add(upperButtons);

// Adding table name
        ZwLabel tableName = ComponentFactory.label(LoginKeyHolder.TABLE_NAME);
        tableHeader.add(tableName);

        content.add(tableHeader);
        // Must come after the upper buttons are created, because initData calls
        // updateDeleteEnabled, which touches deleteUserBtn, and the table's key listener uses
        // changePaswBtn.
        content.add(constructTable());  // Adding table

// Creating Save button for the panel
        saveBtn = ComponentFactory.button(LoginKeyHolder.SAVE_TEXT);
        SaveFunctionsListener saveListener = new SaveFunctionsListener();
        saveBtn.addActionListener(saveListener);
        registerKeyboardAction(saveBtn, saveListener, KeyEvent.VK_ENTER);
        // Save is enabled only by a click on an editable cell in SelectTableRowListener; Enter
        // fires it only while the button has focus.
        saveBtn.setEnabled(false);
// Creating Cancel button for the panel
        cancelBtn = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        CancelListener cancelListener = new CancelListener();
        cancelBtn.addActionListener(cancelListener);
        registerKeyboardAction(cancelBtn, cancelListener, KeyEvent.VK_ESCAPE);
// Adding buttons to the panel
        lowerButtons.add(saveBtn);
        lowerButtons.add(cancelBtn);
// Adding panel with buttons to the main panel
        content.add(lowerButtons);
// Adding main panel to the UI
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(content);
    }

    /**
     * Observers get the current table row count as an Integer argument.
     */
    public static void addUserCountObserver(Observer obj) {
        userCountObservable.addObserver(obj);
    }

    private void registerKeyboardAction(ZwButton button, ActionListener listener, int keyCode) {
        // The true flag makes the stroke fire on key release, and WHEN_FOCUSED limits it to when
        // the button itself has focus.
        button.registerKeyboardAction(listener, KeyStroke.getKeyStroke(keyCode, 0, true), JComponent.WHEN_FOCUSED);
    }

    private ZwJComponentHolder constructTable() {
        // Delete enablement is re-evaluated when the locale refreshes and whenever the selected
        // row changes, not only on clicks.
        userListTable = new ZwTable() {
            @Override
            public void refreshLocale() {
                super.refreshLocale();
                updateDeleteEnabled();
            }

            @Override
            protected void changedRowSelectionInterval() {
                updateDeleteEnabled();
            }
        };
        // Single selection keeps getSelectedUser and the delete and password actions tied to
        // exactly one row.
        userListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        userListTable.addMouseListener(new SelectTableRowListener());
        // Arrow-key navigation moves the selection without a mouse event, so both key handlers
        // refresh the change-password and delete buttons too.
        userListTable.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent keyEvent) {
                changePaswBtn.setEnabled(userListTable.getSelectedRow() >= 0);
                updateDeleteEnabled();

            }

            @Override
            public void keyTyped(KeyEvent keyEvent) {
                changePaswBtn.setEnabled(userListTable.getSelectedRow() >= 0);
                updateDeleteEnabled();
            }
        });
        initData();

        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(userListTable);
        return scrollingTable;
    }

    private void initData() {
        // The selected index is read before the model is replaced so a reload keeps the same row
        // where possible; for example, row 4 selected and a reload returning 3 rows falls back to
        // row 0.
        int row = userListTable.getSelectedRow();
        if (row < 0) //if nothing is selected - then set to first
            row = 0;
        // A fresh model is built on each call, so unsaved edits held in the old model are dropped;
        // cancelChanges depends on this.
        tableModel = new UserListTableModel();
        tableModel.setColumnNames(helper.getUserListColumnNames());
        tableModel.setData(helper.getUserListData());
        userListTable.setModel(tableModel);
        if (userListTable.getRowCount() > 0) {
            if (row > userListTable.getRowCount() - 1)
                row = 0;
            userListTable.setSelectedRow(row);
        }
        // Focus goes to the table so its key listener and the keyboard shortcuts work without a
        // click first.
        userListTable.getJComponent().requestFocusInWindow();
        updateDeleteEnabled();
    }

    /**
     * Returns the login from column 0 of the selected row, or null when no row is selected.
     */
    private String getSelectedUser() {
        int selectedRow = userListTable.getSelectedRow();
        String selectedUser = null;
        if (selectedRow >= 0)
            selectedUser = (String) tableModel.getValueAt(selectedRow, 0);
        return selectedUser;
    }

    /**
     * Cancel reloads the table from the backend, then deactivates the module and clears the shell
     * area and its info text.
     */
    private final class CancelListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            cancelChanges();
            saveBtn.setEnabled(false);

            ModuleManager.getInstance().deactivateCurrentModule();
            ShellModuleArea.getInstance().clear();
            ShellModuleArea.getInstance().setInfoText((MessageWraper) null);
        }
    }

    /**
     * The dialog is modal, so setVisible blocks until it closes; a non-null new user means one was
     * created, and its row is added with every rights column set to true before the new count is
     * broadcast.
     */
    private final class CreateUserListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            CreateUserPage dialogPage = new CreateUserPage();
            new ZwDialog(dialogPage, SonoClientNP.getApplicationFrame(),
                    GuiBundleHolder.getMessage(LoginKeyHolder.CREATE_USER_TEXT), true).setVisible(true);
            if (dialogPage.getNewUser() != null) {
                tableModel.addRow(helper.getNewUserListRow(dialogPage.getNewUser(), true));
                userCountObservable.notifyObservers(tableModel.getRowCount());
            }
        }
    }

    /**
     * Opens a modal password dialog for the selected login; with no selection it only turns off
     * the password and delete buttons.
     */
    private final class ChangePasswordListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            String selectedUser = getSelectedUser();
            if (selectedUser != null) {
                ChangePasswordPage dialogPage = new ChangePasswordPage(selectedUser);
                new ZwDialog(dialogPage, SonoClientNP.getApplicationFrame(),
                        GuiBundleHolder.getMessage(LoginKeyHolder.CHANGE_PASSWORD_TEXT), true).setVisible(true);
            } else { //if no row is selected
                changePaswBtn.setEnabled(false);
                deleteUserBtn.setEnabled(false);
            }
        }
    }

    /**
     * Writes the whole table to the backend, then keeps Save disabled until the next click on an
     * editable cell.
     */
    private final class SaveFunctionsListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            saveChanges();
            saveBtn.setEnabled(false);
            updateDeleteEnabled();
        }
    }

    private final class DeleteUserListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            String selectedUser = getSelectedUser();

            // With no selection there is nothing to act on, so both selection-dependent buttons
            // are turned off.
            if (selectedUser == null) {
                changePaswBtn.setEnabled(false);
                deleteUserBtn.setEnabled(false);
                return;
            } 
            // The login "admin" is never deleted; the button is only switched off.
            if (selectedUser.equals("admin")) {
                deleteUserBtn.setEnabled(false);
                return;
            }

            int choice = JOptionPane.showConfirmDialog(
                    SonoClientNP.getApplicationFrame(),
                    GuiBundleHolder.getMessage(LoginKeyHolder.DELETE_CONFIRM_TEXT, selectedUser),
                    GuiBundleHolder.getMessage(LoginKeyHolder.DELETE_CONFIRM_TITLE),
                    JOptionPane.YES_NO_OPTION);

            if (choice == JOptionPane.YES_OPTION) {
                // The backend removal comes before the row is removed, and the row index is read
                // again from the table, which still matches the confirmed user because the dialog
                // was modal.
                helper.deleteUser(selectedUser);
                tableModel.deleteRow(userListTable.getSelectedRow());
                userCountObservable.notifyObservers(userListTable.getRowCount());
                // After a deletion the selection moves to the first remaining row, if any.
                if ((userListTable.getRowCount() > 0))
                    userListTable.setSelectedRow(0);
            }
            updateDeleteEnabled();
        }
    }

    /**
     * Mouse presses and releases both recompute button states, so a selection made by dragging is
     * caught as well.
     */
    private final class SelectTableRowListener extends MouseAdapter {
        private void updateButtonsState() {
            String selectedUser = getSelectedUser();

            updateDeleteEnabled();
            changePaswBtn.setEnabled(selectedUser != null);
            // A press or release on an editable cell counts as an edit: Save is enabled and the
            // inherited changed flag is set, which saveChanges and cancelChanges clear again.
            if (tableModel.isCellEditable(userListTable.getSelectedRow(), userListTable.getSelectedColumn())) {
            	saveBtn.setEnabled(true);
                changed = true;  
            }
        }

        @Override
        public void mousePressed(MouseEvent e) {
            updateButtonsState();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            updateButtonsState();
        }
    }

    public void saveChanges() {
        helper.saveUserTable(tableModel.getData());
        changed = false;
    }

    /**
     * Discards unsaved rights edits by reloading the table from the backend.
     */
    public void cancelChanges() {
        initData();
        changed = false;
    }

    /**
     * Delete is allowed only for a selected row whose login is not "admin".
     */
    private void updateDeleteEnabled() {
        String selectedUser = getSelectedUser();

        deleteUserBtn.setEnabled(selectedUser != null && !selectedUser.equals("admin"));
    }

    /**
     * Observable notifies only after setChanged, so this override sets the flag before every
     * broadcast and clears it afterwards; each notifyObservers call therefore reaches all
     * observers.
     */
    private static class UserCountObservable extends Observable {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
            clearChanged();
        }
    }
}
