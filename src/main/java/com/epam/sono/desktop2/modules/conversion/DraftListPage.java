/*
 * Lets the user import a conversion list from an xls file into an editable draft table, then save,
 * approve or delete rows. Column 0 holds a checkbox per row, and a checkbox drawn in that column's
 * header checks or clears all rows at once. A model listener and checkBoxClicked keep the header
 * and rows in step; the isChanging flag stops them from triggering each other in a loop.
 * updateButtons keeps button states matched to the model. After a save or approve, the page
 * refreshes the find pages it was given and marks the current-list page for reload.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.app.delegate.ConversionListDelegate;
import com.epam.sono.app.delegate.ConversionListDelegateImpl;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.combined.OpenSaveFileDialog;
import com.epam.sono.desktop2.api.combined.ZTextAreaDialog;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DraftListPage extends ZAbstractModulePage {
    private static final Logger LOG = Logger.getLogger(DraftListPage.class);

    private static final String EXTENSION = "xls";
    /*
     * Resource bundle messages
     */
    private static final String IMPORT_TITLE = GuiBundleHolder.getMessage(ConversionListKeyHolder.IMPORT_TITLE);
    private static final String IMPORT_STRUCTURE_ERROR = GuiBundleHolder
            .getMessage(CommonListKeyHolder.DRAFTLISTPAGE_IMPORT_STRUCTURE_ERROR);
    private static final String IMPORT_DATA_ERROR = GuiBundleHolder
            .getMessage(CommonListKeyHolder.DRAFTLISTPAGE_IMPORT_DATA_ERROR);

    private static final String SAVE_TITLE = GuiBundleHolder.getMessage(CommonListKeyHolder.SAVE_TITLE);
    private static final String SAVE_SUCCESSFUL = GuiBundleHolder.getMessage(ConversionListKeyHolder.SAVE_SUCCESSFUL);

    private static final String APPROVE_TITLE = GuiBundleHolder.getMessage(ConversionListKeyHolder.COMMON_APROVE);
    
    private static final String NO_CHECKED_TAXPAYERS = GuiBundleHolder.getMessage(CommonListKeyHolder.NO_CHECKED_TAXPAYERS);

    private static final String DELETE_CONFIRMATION_PROMPT = GuiBundleHolder
            .getMessage(CommonListKeyHolder.DELETE_CONFIRMATION_PROMPT);
    private static final String DELETE_TITLE = GuiBundleHolder.getMessage(CommonListKeyHolder.DELETE_TITLE);
    private static final String DELETE_SUCCESSFUL = GuiBundleHolder.getMessage(CommonListKeyHolder.DELETE_SUCCESSFUL);

    /**
     * Width of each column by model index; index 0 is the checkbox column.
     */
    private static final int[] COLUMNS_WIDTH = { 10, 100, 100, 500, 100 };
    private static final int BUTTON_WIDTH = 180;
    /**
     * Extra pixels added to the checkbox column's default minimum width; the sum is used as both
     * its minimum and maximum.
     */
    private static final int WIDTH_AMENDMENT = 8;
    private DraftListTableModel tableModel;
    /**
     * Current conversion lists loaded once in init and passed to approveSelected; the list stays
     * empty when the lookup throws NoObjectException.
     */
    private List<ConversionList> currentLists;

    // References to the other pages
    private CurrentListPage currentListPage;
    private FindListPage findListPage;
    private FindTaxPayerPage findTaxPayerPage;

    // Conversion list Services
    private ConversionListDelegate conversionListDelegate;

    // GUI elements
    private ZwLabel importedCounts;
    private ZwButton importButton;
    private ZwButton saveButton;
    private ZwButton approveButton;
    private ZwButton deleteButton;
    private CheckBoxHeader header;

    /**
     * Set after a successful import and cleared after a save; ConversionTabbedPage reads it
     * through hasUnsavedChanges.
     */
    public boolean hasUnsavedChanges = false;

    /**
     * Convenience methods
     */

    private void showMsgDialog(String title, String message) {
        ZTextAreaDialog msgDialog = new ZTextAreaDialog(message);
        new ZwDialog(msgDialog, AbstractSonoClient.getApplicationFrame(), title, true).setVisible(true);
    }

    /**
     * Convenience method enabling buttons according to the table state
     */
    private void updateButtons() {
        // The buttons are created in init after constructTable, so model events fired earlier
        // reach this method while they are still null; the null checks cover that.
        boolean contentChanged = tableModel.isContentChanged();

        if (importButton != null) {
            importButton.setEnabled(true);
        }
        if (saveButton != null) {
            saveButton.setEnabled(contentChanged);
        }
        if (approveButton != null) {
            // Approve needs saved content and at least one row. After an import contentChanged is
            // true, so Save is on and Approve is off until a save succeeds.
            approveButton.setEnabled(!contentChanged && tableModel.getRowCount() > 0);
        }
        if (deleteButton != null) {
            // Delete follows whether any row is checked, and the model listener calls this after
            // every checkbox edit.
            deleteButton.setEnabled(tableModel.hasChecked());
        }
    }

    private ZwButton createButton(ResourceKeyHolder title, String iconName, ActionListener listener) {
        ZwButton button = ComponentFactory.button(title, iconName);
        button.setFixWidth(BUTTON_WIDTH);
        button.addActionListener(listener);
        return button;
    }

    private void loadConversionLists() {
        conversionListDelegate = new ConversionListDelegateImpl();

        currentLists = new ArrayList<ConversionList>();

        // When no current list exists the delegate throws NoObjectException. It is logged at debug
        // level and currentLists stays empty, so approveSelected later receives an empty list.
        try {
            currentLists.addAll(conversionListDelegate.findCurrentConversionList());
        } catch (NoObjectException e) {
            LOG.debug("findCurrentList", e.getMessage());
        }
        for (ConversionList currentList : currentLists) {
            LOG.debug("Found Current: " + currentList.getVersion());
        }
    }

    /**
     * Constructs Main table: with checkbox in a header and TableModlistener
     */
    private ZwTable constructTable() {
        // Main table
        tableModel = new DraftListTableModel(startPagePanel.getJComponent(), true);
        // Added before the table is created, so all model edits, inserts and deletes update the
        // buttons.
        tableModel.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                switch (e.getType()) {
                    case TableModelEvent.UPDATE:
                        // Only edits to the checkbox column resync the header. Whole-row updates
                        // report TableModelEvent.ALL_COLUMNS (-1) and go straight on to
                        // updateButtons.
                        if (e.getColumn() == 0) {
                            checkBoxClicked(false);
                        }
                        // falls through
                    case TableModelEvent.DELETE:
                    // Inserts and deletes only refresh button states; other event types are
                    // ignored.
                    case TableModelEvent.INSERT:
                        updateButtons();
                        break;
                }
            }
        });

        ZwTable table = ComponentFactory.table();
        table.setModel(tableModel);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnsWidths(COLUMNS_WIDTH);

        TableColumnModel columnModel = table.getColumnModel();

        // Clicking the header toggles its checkbox, which fires this listener and pushes the
        // header state to every row.
        header = new CheckBoxHeader(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                checkBoxClicked(true);
            }
        });

        TableColumn flagColumn = columnModel.getColumn(0);
        JTable jTable = (JTable) table.getJComponent();

        // Making min equal to max fixes the column at its default minimum plus WIDTH_AMENDMENT.
        int width = flagColumn.getMinWidth() + WIDTH_AMENDMENT;
        flagColumn.setMinWidth(width);
        flagColumn.setMaxWidth(width);
        flagColumn.setResizable(false);

        // Boolean's default editor and renderer draw and edit this column as checkboxes.
        flagColumn.setCellEditor(jTable.getDefaultEditor(Boolean.class));
        flagColumn.setCellRenderer(jTable.getDefaultRenderer(Boolean.class));
        // The header renderer is the CheckBoxHeader, which also registers itself as a mouse
        // listener on the header when it is first painted.
        flagColumn.setHeaderRenderer(header);

        // Data columns
        for (int i = 1; i < columnModel.getColumnCount() - 1; i++) {
            // Runs from 1 to getColumnCount() - 2, so neither the flag column nor the last model
            // column gets a preferred width here.
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(COLUMNS_WIDTH[i]);
        }

        return table;
    }

    /**
     * Guards against re-entrant updates between the header checkbox and the rows
     */
    private boolean isChanging = false;

    /**
     * With isParentChanged false, the header is set from the rows; with true, every row is set
     * from the header. Each path can start the other through the model listener or the header's
     * item listener. The isChanging guard turns any nested call into a no-op until the outer call
     * finishes.
     */
    private void checkBoxClicked(boolean isParentChanged) {
        if (!isChanging) {
            isChanging = true;
            try {
                if (!isParentChanged) {
                    // An empty table leaves allChecked false, so the header is unchecked when
                    // there are no rows. Example: rows true, false, true stop the loop at index 1
                    // with allChecked false, while rows true, true end with true.
                    boolean allChecked = tableModel.getRowCount() != 0;

                    // Are all rows checked?
                    for (int i = 0; i < tableModel.getRowCount(); i++) {
                        boolean isChecked = tableModel.getRowChecked(i);
                        allChecked = isChecked;
                        if (!isChecked) {
                            break;
                        }
                    }
                    // The overridden setSelected ignores a call with the current state, so this
                    // fires no item event unless the header actually changes.
                    header.setSelected(allChecked);
                } else {
                    boolean state = header.isSelected();
                    for (int i = 0; i < tableModel.getRowCount(); i++) {
                        // Any column-0 update raised by setRowChecked hits the guard, so the
                        // header is not recomputed mid-loop, while the listener still calls
                        // updateButtons.
                        tableModel.setRowChecked(i, state);
                    }
                }
            } finally {
                // Reset in finally so an exception cannot leave the guard set and block all later
                // syncing.
                isChanging = false;
            }
        }
    }

    /*
     * Button listeners.
     */
    // Import
    private void onImport() {
        // Stays null, and nothing is imported, unless the dialog is approved and the chosen file
        // exists.
        String path = null;

        OpenSaveFileDialog fileChooser = new OpenSaveFileDialog(EXTENSION, true);
        int returnValue = fileChooser.showDialog(startPagePanel);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getFile();
            if (file != null) {
                if (file.exists()) {
                    path = file.getAbsolutePath();
                }
            }
        }

        if (path != null) {
            try {
                ConversionListImport importFromExcel = new ConversionListImport(path);
                ConversionList importedList = importFromExcel.getConversionList();
                // When getConversionList returns null, the import's getMistakes() text is shown
                // after the data-error message.
                if (importedList != null) {
                    int insertedCount = tableModel.importDraftList(importedList);
                    // A count of -1 from the model skips all UI updates. Otherwise the header is
                    // resynced for the new rows, the buttons are updated, and the label shows the
                    // count from this import alone, not a running total.
                    if (insertedCount != -1) {
                        checkBoxClicked(false);
                        updateButtons();
                        importedCounts.setText(String.valueOf(insertedCount));
                        hasUnsavedChanges = true;
                    }
                } else {
                    showMsgDialog(IMPORT_TITLE, IMPORT_DATA_ERROR + importFromExcel.getMistakes());
                }
            } catch (Exception e) {
                // Any exception from reading or importing is reported as a structure error in a
                // warning dialog.
                JOptionPane.showMessageDialog(startPagePanel.getJComponent(), IMPORT_STRUCTURE_ERROR,
                        IMPORT_TITLE, JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            }
        }
    }

    // Delete
    private void onDelete() {
        if (tableModel.hasChecked()) {
            // OK_OPTION has the same value as YES_OPTION, so answering Yes confirms the deletion.
            if (JOptionPane.showConfirmDialog(startPagePanel.getJComponent(), DELETE_CONFIRMATION_PROMPT,
                    DELETE_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
                int removedCount = tableModel.removeCheckedRows();
                // DELETE_SUCCESSFUL is used as a String.format pattern, with the removed count as
                // its only argument.
                JOptionPane.showMessageDialog(startPagePanel.getJComponent(), String.format(DELETE_SUCCESSFUL, removedCount), DELETE_TITLE,
                        JOptionPane.INFORMATION_MESSAGE);
                updateButtons();
                // The header is recomputed from the remaining rows; it becomes unchecked if the
                // table is now empty.
                checkBoxClicked(false);
            }
        }
    }

    // Save
    private void onSave() {
        // Does nothing when there is no unsaved content.
        if (tableModel.isContentChanged()) {
            tableModel.saveChangedContent();
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), SAVE_SUCCESSFUL, SAVE_TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
            updateButtons();
            // The find pages passed to the constructor are reinitialised after each save.
            findListPage.reInit();
            findTaxPayerPage.reInit();
            hasUnsavedChanges = false;
        }
    }

    // Approve
    private void onApprove() {
        if (tableModel.hasChecked()) {
            // Uses the current lists loaded in init; they are not reloaded here, so later
            // approvals see the same snapshot.
            tableModel.approveSelected(currentLists);
            // Marks the current-list page stale, so ConversionTabbedPage's tab listener reloads it
            // the next time its tab is selected.
            currentListPage.isChanged = true;
            checkBoxClicked(false);
            updateButtons();
            findListPage.reInit();
            findTaxPayerPage.reInit();
        } else {
            // The Approve button's state does not depend on checked rows, so this message handles
            // a click with none checked.
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), NO_CHECKED_TAXPAYERS, APPROVE_TITLE,
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        // startPagePanel must exist before constructTable, which passes its component to the
        // model.
        startPagePanel = ContainerFactory.panelOneCell();

        // Current lists are loaded before the table is built, so approve has them from the first
        // click.
        loadConversionLists();

        // Add scrolling main table
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(constructTable());

        // Top buttons
        ZwBox buttonsPanel = ContainerFactory.box(true, false);

        // Import button
        importButton = createButton(CommonListKeyHolder.IMPORT_BUTTON, null, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onImport();
            }
        });
        buttonsPanel.add(importButton);
        buttonsPanel.strut(10);

        // Save button
        saveButton = createButton(CommonListKeyHolder.SAVE_BUTTON, "/page_save.png", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSave();
            }
        });
        buttonsPanel.add(saveButton);
        buttonsPanel.strut(10);

        // Approve Button
        approveButton = createButton(CommonListKeyHolder.APPROVE_BUTTON, null, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onApprove();
            }
        });
        buttonsPanel.add(approveButton);
        buttonsPanel.strut(10);

        // Delete button
        deleteButton = createButton(CommonListKeyHolder.DELETE_BUTTON, "/delete.gif", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDelete();
            }
        });
        buttonsPanel.add(deleteButton);

        // Lower elements
        ZwBox importedCountsBox = ContainerFactory.box(true, false);
        importedCountsBox.strut();
        importedCountsBox.add(ComponentFactory.label(CommonListKeyHolder.IMPORTED_COUNTS));
        importedCountsBox.strut();
        importedCounts = ComponentFactory.label("0");
        importedCountsBox.add(importedCounts);

        ZwBox container = ContainerFactory.box(false, false);

        container.strut();
        container.add(buttonsPanel);
        container.strut(10);
        container.add(scrollingTable);
        container.strut();
        container.add(importedCountsBox);
        container.strut();
        startPagePanel.add(container);

        // Sets the initial button states once all four buttons exist.
        updateButtons();

    }

    /**
     * Only stores the sibling pages; no component is created until init.
     */
    public DraftListPage(CurrentListPage currentListPage, FindListPage findListPage, FindTaxPayerPage findTaxPayerPage) {
        this.currentListPage = currentListPage;
        this.findListPage = findListPage;
        this.findTaxPayerPage = findTaxPayerPage;
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonListKeyHolder.PAGE_NAME);
    }

    /*
     * Inner class to manage checkbox in TableHeader.
     */
    class CheckBoxHeader extends JCheckBox implements TableCellRenderer, MouseListener {
        private static final long serialVersionUID = -4518582792283144713L;
        protected int column;
        protected boolean mousePressed = false;
        protected CheckBoxHeader rendererComponent;
        private final String TOOLTIP_TEXT = GuiBundleHolder.getMessage(CommonListKeyHolder.TOOLTIP_TEXT);

        /**
         * One instance serves as both the header renderer for column 0 and the header's mouse
         * listener. Painting returns this checkbox, and clicks inside its column call doClick,
         * which toggles it and fires the item listener given here.
         */
        public CheckBoxHeader(ItemListener itemListener) {
            rendererComponent = this;
            rendererComponent.addItemListener(itemListener);
            rendererComponent.setToolTipText(TOOLTIP_TEXT); //$NON-NLS-1$
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (table != null) {
                JTableHeader header = table.getTableHeader();
                if (header != null) {
                    rendererComponent.setForeground(header.getForeground());
                    rendererComponent.setBackground(GuiDecoration.COLOR_COMPONENT_BGD);
                    rendererComponent.setFont(header.getFont());
                    // Removing before adding keeps a single registration, even though the renderer
                    // is asked for its component on every header repaint. Removing a listener that
                    // was never added does nothing.
                    header.removeMouseListener(rendererComponent);
                    header.addMouseListener(rendererComponent);
                }
            }
            // Records the view column this renderer paints, for comparison in handleClickEvent.
            setColumn(column);
            setBorder(UIManager.getBorder("TableHeader.cellBorder")); //$NON-NLS-1$
            setBorderPainted(true);
            rendererComponent.setText(""); //$NON-NLS-1$
            return rendererComponent;
        }

        protected void setColumn(int column) {
            this.column = column;
        }

        public int getColumn() {
            return column;
        }

        protected void handleClickEvent(MouseEvent e) {
            // Acts only on a click that follows a press seen by this listener. Clearing the flag
            // means one press yields at most one toggle.
            if (mousePressed) {
                mousePressed = false;
                JTableHeader header = (JTableHeader) e.getSource();
                JTable tableView = header.getTable();
                TableColumnModel columnModel = tableView.getColumnModel();
                int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                int column = tableView.convertColumnIndexToModel(viewColumn);

                // The click must land on the column this renderer paints. getColumnIndexAtX gives
                // -1 outside every column, and the model conversion keeps that -1.
                if (viewColumn == this.column && column != -1) {
                    doClick();
                }
            }
        }

        @Override
        public void setSelected(boolean b) {
            // Equal states are skipped, so no item event or repaint happens. The panel is
            // repainted because the header shows this checkbox only as a painted image.
            if (this.isSelected() != b) {
                super.setSelected(b);
                startPagePanel.repaint();
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // The header is repainted after handling, so the toggled state becomes visible.
            handleClickEvent(e);
            ((JTableHeader) e.getSource()).repaint();
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Only records the press; the toggle happens in mouseClicked.
            mousePressed = true;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }

}
