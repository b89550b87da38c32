/*
 * Shows draft own-goods lists in a table whose first column holds check boxes, and lets the user
 * import a list from an xls file, save changes, approve the checked rows and delete the checked
 * rows. init builds the panel, loads the current lists through the delegate and builds the table
 * and button bar. Model events and the header check box both go through checkBoxClicked, which
 * keeps the header box and the row boxes in step. After each action updateButtons recomputes which
 * buttons are enabled from the model's state, and save or approve re-initialise the two find pages
 * passed to the constructor.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.app.delegate.OwnGoodsListDelegate;
import com.epam.sono.app.delegate.OwnGoodsListDelegateImpl;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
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
import java.util.Arrays;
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

    /**
     * Passed to OpenSaveFileDialog in onImport as the file extension for the chooser.
     */
    private static final String EXTENSION = "xls";  //$NON-NLS-1$
    private static final String IMPORT_TITLE = GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.IMPORT_TITLE);
    private static final String IMPORT_STRUCTURE_ERROR = GuiBundleHolder.getMessage(CommonListKeyHolder.DRAFTLISTPAGE_IMPORT_STRUCTURE_ERROR);
    private static final String IMPORT_DATA_ERROR = GuiBundleHolder.getMessage(CommonListKeyHolder.DRAFTLISTPAGE_IMPORT_DATA_ERROR);
    private static final String SAVE_TITLE = GuiBundleHolder.getMessage(CommonListKeyHolder.SAVE_TITLE);
    private static final String SAVE_SUCCESSFUL = GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.SAVE_SUCCESSFUL);
    private static final String APPROVE_TITLE = GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.COMMON_APROVE);
    private static final String NO_CHECKED_TAXPAYERS = GuiBundleHolder.getMessage(CommonListKeyHolder.NO_CHECKED_TAXPAYERS);
    private static final String DELETE_CONFIRMATION_PROMPT = GuiBundleHolder.getMessage(CommonListKeyHolder.DELETE_CONFIRMATION_PROMPT);
    private static final String DELETE_TITLE = GuiBundleHolder.getMessage(CommonListKeyHolder.DELETE_TITLE);
    private static final String DELETE_SUCCESSFUL = GuiBundleHolder.getMessage(CommonListKeyHolder.DELETE_SUCCESSFUL);
    /**
     * Index 0 belongs to the check-box column; constructTable hands the whole array to
     * setColumnsWidths and then re-applies preferred widths only for indexes 1 to columnCount-2,
     * so with five model columns it sets 100, 100 and 500 on columns 1 to 3.
     */
    private static final int[] COLUMNS_WIDTH = new int[]{10, 100, 100, 500, 100};
    private static final int BUTTON_WIDTH = 180;
    /**
     * Added to the flag column's minimum width, and the sum is used as both minimum and maximum;
     * with Swing's default minimum of 15 the column is fixed at 23 pixels.
     */
    private static final int WIDTH_AMENDMENT = 8; // For resize checkbox column

    private DraftListTableModel tableModel;
    private List<OwnGoodsList> currentLists;
    private CurrentListPage currentListPage;
    private FindListPage findListPage;
    private FindTaxPayerPage findTaxPayerPage;
    private OwnGoodsListDelegate ownGoodsListDelegate;
    private ZwLabel importedCounts;
    private ZwButton importButton;
    private ZwButton saveButton;
    private ZwButton approveButton;
    private ZwButton deleteButton;
    private CheckBoxHeader header;
    /**
     * Set to true only after an import inserts rows and cleared only by onSave; delete and approve
     * leave it unchanged.
     */
    public boolean hasUnsavedChanges = false;

    /**
     * The dialog is modal, so this call blocks until the user closes it; a text area is used so
     * long mistake lists stay readable.
     */
    private void showMsgDialog(String title, String message) {
        ZTextAreaDialog msgDialog = new ZTextAreaDialog(message);
        new ZwDialog(msgDialog, AbstractSonoClient.getApplicationFrame(), title, true).setVisible(true);
    }

    /**
     * Import is always enabled, save only while the model holds unsaved content, approve only when
     * nothing is unsaved and at least one row exists, and delete only while a row is checked. The
     * null checks let this run from table-model events before init has created the buttons.
     */
    private void updateButtons() {
        boolean contentChanged = tableModel.isContentChanged();
        if (importButton != null) {
            importButton.setEnabled(true);
        }
        if (saveButton != null) {
            saveButton.setEnabled(contentChanged);
        }
        if (approveButton != null) {
            approveButton.setEnabled(!contentChanged && tableModel.getRowCount() > 0);
        }
        if (deleteButton != null) {
            deleteButton.setEnabled(tableModel.hasChecked());
        }
    }

    private ZwButton createButton(ResourceKeyHolder title, String iconName, ActionListener listener) {
        ZwButton button = ComponentFactory.button(title, iconName);
        button.setFixWidth(BUTTON_WIDTH);
        button.addActionListener(listener);
        return button;

    }

    /**
     * Creates the delegate that every later call uses. A NoObjectException is only logged, so init
     * goes on with an empty list of current lists instead of failing.
     */
    private void loadOwnGoodsLists() {

        ownGoodsListDelegate = new OwnGoodsListDelegateImpl();
        currentLists = new ArrayList<>();
        try {
            currentLists.addAll(ownGoodsListDelegate.findCurrentOwnGoodsList());
        } catch (NoObjectException e) {
            LOG.debug("findCurrentList", e.getMessage());
        }

        for (OwnGoodsList currentList : currentLists) {
            LOG.debug("Found Current: " + currentList.getVersion());
        }
    }

    private ZwTable constructTable() {

        // startPagePanel must already exist here, which is why init creates it first.
        tableModel = new DraftListTableModel(startPagePanel.getJComponent(), true);
        tableModel.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                // UPDATE has no break, so it falls through to the DELETE/INSERT case: every update
                // refreshes the buttons, and an update reported on column 0 also re-syncs the
                // header box. Updates reported for all columns carry column -1 and skip the
                // re-sync.
                switch (e.getType()) {
                    case TableModelEvent.UPDATE:
                        if (e.getColumn() == 0) {
                            checkBoxClicked(false);
                        }
                    case TableModelEvent.DELETE:
                    case TableModelEvent.INSERT:
                        updateButtons();
                        break;
                    default:
                        break;
                }
            }
        });
        ZwTable table = ComponentFactory.table();
        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        table.setColumnsWidths(COLUMNS_WIDTH);

        TableColumnModel columnModel = table.getColumnModel();
        // Toggling the header box runs checkBoxClicked(true), which copies its state onto every
        // row.
        header = new CheckBoxHeader(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                checkBoxClicked(true);
            }
        });

        TableColumn flagColumn = columnModel.getColumn(0);
        // The cast relies on ZwTable wrapping a JTable; it is needed to get Swing's default
        // Boolean editor and renderer.
        JTable jTable = (JTable) table.getJComponent();
        int width = flagColumn.getMinWidth() + WIDTH_AMENDMENT;
        flagColumn.setMinWidth(width);
        flagColumn.setMaxWidth(width);
        flagColumn.setResizable(false);
        // The Boolean editor and renderer make column 0 show and edit real check boxes rather than
        // text.
        flagColumn.setCellEditor(jTable.getDefaultEditor(Boolean.class));
        flagColumn.setCellRenderer(jTable.getDefaultRenderer(Boolean.class));
        flagColumn.setHeaderRenderer(header);


        for (int i = 1; i < columnModel.getColumnCount() - 1; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(COLUMNS_WIDTH[i]);
        }

        return table;
    }

    /**
     * Re-entrance guard. Setting row flags fires column-0 UPDATE events that call
     * checkBoxClicked(false), and setting the header fires an item event that calls
     * checkBoxClicked(true). Without the flag the header and the rows would keep triggering each
     * other.
     */
    private boolean isChanging = false;

    private void checkBoxClicked(boolean isParentChanged) {
        if (!isChanging) {
            isChanging = true;
            try {
                if (!isParentChanged) {
                    // Starts as true only when rows exist. The loop keeps the last value it read
                    // and stops at the first unchecked row: for rows [true, false, true] it stops
                    // at index 1 with false, and an empty table leaves the header unchecked.
                    boolean allChecked = tableModel.getRowCount() != 0;
                    for (int i = 0; i < tableModel.getRowCount(); i++) {
                        boolean isChecked = tableModel.getRowChecked(i);
                        allChecked = isChecked;
                        if (!isChecked) {
                            break;
                        }
                    }
                    header.setSelected(allChecked);
                } else {
                    // The header has already changed by the time its item event arrives, so its
                    // new state is pushed to every row.
                    boolean state = header.isSelected();
                    for (int i = 0; i < tableModel.getRowCount(); i++) {
                        tableModel.setRowChecked(i, state);
                    }
                }
            } finally {
                // Resetting in finally keeps later clicks working even if the model throws part
                // way through.
                isChanging = false;
            }
        }
    }

    /**
     * A path is set only when the user approves the chooser and the chosen file exists; otherwise
     * the method does nothing.
     */
    private void onImport() {
        OwnGoodsListImport importFromExcel;
        String path = null;
        OpenSaveFileDialog fileChooser = new OpenSaveFileDialog(EXTENSION, true);
        int returnValue = fileChooser.showDialog(startPagePanel);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getFile();
            if (file != null && file.exists()) {
                path = file.getAbsolutePath();
            }
        }

        if (path != null) {
            try {
                importFromExcel = new OwnGoodsListImport(path);
                OwnGoodsList importedList = importFromExcel.getOwnGoodsList();
                if (importedList != null) {
                    // A return of -1 counts as no import: the header, buttons, count label and
                    // unsaved flag stay as they were.
                    int insertedCount = tableModel.importDraftList(importedList);
                    if (insertedCount != -1) {
                        // New rows may arrive unchecked, so the header is re-evaluated before the
                        // buttons are refreshed.
                        checkBoxClicked(false);
                        updateButtons();
                        importedCounts.setText(String.valueOf(insertedCount));
                        hasUnsavedChanges = true;
                    }
                } else {
                    // A null list means the file parsed but its data failed checks; the importer's
                    // collected mistakes are appended to the message.
                    showMsgDialog(IMPORT_TITLE, IMPORT_DATA_ERROR + importFromExcel.getMistakes());

                }


            } catch (Exception e) {
                // Any exception, including one from the importer's constructor, is reported to the
                // user as a structure error.
                JOptionPane.showMessageDialog(startPagePanel.getJComponent(), IMPORT_STRUCTURE_ERROR, IMPORT_TITLE, JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            }
        }

    }

    private void onDelete() {
        if (tableModel.hasChecked()) {
            if (JOptionPane.showConfirmDialog(startPagePanel.getJComponent(), DELETE_CONFIRMATION_PROMPT, DELETE_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // The count returned by the model fills the format placeholder in
                // DELETE_SUCCESSFUL.
                int removedCount = tableModel.removeCheckedRows();
                JOptionPane.showMessageDialog(startPagePanel.getJComponent(), String.format(DELETE_SUCCESSFUL, removedCount), DELETE_TITLE, JOptionPane.INFORMATION_MESSAGE);
                updateButtons();
                // Removing rows can leave every remaining row checked, or none, so the header
                // state is recomputed.
                checkBoxClicked(false);
            }
        }
    }

    private void onSave() {
        if (tableModel.isContentChanged()) {
            // The find pages are re-initialised only after the save, so they read the stored
            // content.
            tableModel.saveChangedContent();
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), SAVE_SUCCESSFUL, SAVE_TITLE, JOptionPane.INFORMATION_MESSAGE);
            updateButtons();
            findListPage.reInit();
            findTaxPayerPage.reInit();
            hasUnsavedChanges = false;
        }

    }

    private void onApprove() {
        if (tableModel.hasChecked()) {
            // The current lists loaded during init are passed with the checked rows. Because the
            // approve button is enabled only when nothing is unsaved, this acts on rows that have
            // already been saved.
            tableModel.approveSelected(currentLists);
            // Flags the current-list page so it can tell that the lists have changed.
            currentListPage.isChanged = true;
            checkBoxClicked(false);
            updateButtons();
            findListPage.reInit();
            findTaxPayerPage.reInit();
        } else {
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), NO_CHECKED_TAXPAYERS, APPROVE_TITLE, JOptionPane.ERROR_MESSAGE);
        }

    }

    @Override
    public void init() throws ZCannotInitModulePageException {

        // The panel must exist before constructTable, because the table model is built with the
        // panel's component.
        startPagePanel = ContainerFactory.panelOneCell();

        loadOwnGoodsLists();

        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(constructTable());

        ZwBox buttonsPanel = ContainerFactory.box(true, false);

        importButton = createButton(CommonListKeyHolder.IMPORT_BUTTON, null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onImport();
            }
        });
        buttonsPanel.add(importButton);

        buttonsPanel.strut(10);

        saveButton = createButton(CommonListKeyHolder.SAVE_BUTTON, "/page_save.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onSave();
            }
        });
        buttonsPanel.add(saveButton);

        buttonsPanel.strut(10);

        approveButton = createButton(CommonListKeyHolder.APPROVE_BUTTON, null, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onApprove();
            }
        });
        buttonsPanel.add(approveButton);
        buttonsPanel.strut(10);

        deleteButton = createButton(CommonListKeyHolder.DELETE_BUTTON, "/delete.gif", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onDelete();
            }

        });
        buttonsPanel.add(deleteButton);

        ZwBox importedCountsBox = ContainerFactory.box(true, false);
        importedCountsBox.strut();
        importedCountsBox.add(ComponentFactory.label(CommonListKeyHolder.IMPORTED_COUNTS));
        importedCountsBox.strut();
        // Starts at "0" and is replaced with the inserted-row count after each successful import.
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
        // Sets the starting state: with an unchanged model, approve depends only on whether rows
        // exist.
        updateButtons();
    }

    /**
     * Only stores the sibling pages. The table model and buttons are created in init, so init must
     * run before any action handler.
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


    /**
     * Class that augments JCheckBox in order to put it in the header of a
     * column. Also, a header mouse listener is added.
     */
    class CheckBoxHeader extends JCheckBox
            implements TableCellRenderer, MouseListener {

        private static final long serialVersionUID = -4538582892283143703L;
        protected int column;
        protected boolean mousePressed = false;
        protected CheckBoxHeader rendererComponent;
        private final String TOOLTIP_TEXT = GuiBundleHolder.getMessage(CommonListKeyHolder.TOOLTIP_TEXT);

        /**
         * The check box is its own renderer. rendererComponent is simply this, and the item
         * listener added here is how header toggles reach the page.
         */
        public CheckBoxHeader(ItemListener itemListener) {
            rendererComponent = this;
            rendererComponent.addItemListener(itemListener);

            rendererComponent.setToolTipText(TOOLTIP_TEXT);
        }

        /**
         * Copies the header's foreground and font, uses the application background and records the
         * column being painted. It adds itself as a mouse listener on the header only if it is not
         * already one, since this runs on every repaint. The text is cleared so only the box
         * shows.
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            if (table != null) {
                JTableHeader header = table.getTableHeader();
                if (header != null) {
                    rendererComponent.setForeground(header.getForeground());
                    rendererComponent.setBackground(GuiDecoration.COLOR_COMPONENT_BGD);
                    rendererComponent.setFont(header.getFont());
                    // Without this contains check, every repaint would add another listener, and
                    // one click would toggle the box several times.
                    if (!Arrays.asList(header.getMouseListeners()).contains(rendererComponent)) {
                        header.addMouseListener(rendererComponent);
                    }
                }
            }
            setColumn(column);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setBorderPainted(true);
            rendererComponent.setText("");
            return rendererComponent;
        }

        protected void setColumn(int column) {
            this.column = column;
        }

        public int getColumn() {
            return column;
        }

        /**
         * Acts only after a press on the header. It maps the click's x position to a view column
         * and compares that with the column last rendered. On a match doClick toggles the box and
         * fires the item event that updates all rows.
         */
        protected void handleClickEvent(MouseEvent e) {
            if (mousePressed) {
                mousePressed = false;
                JTableHeader header = (JTableHeader) e.getSource();
                JTable tableView = header.getTable();
                TableColumnModel columnModel = tableView.getColumnModel();
                int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                int column = tableView.convertColumnIndexToModel(viewColumn);

                if (viewColumn == this.column && column != -1) {
                    doClick();
                }
            }
        }

        /**
         * The header is painted as a stamp, so a state change is invisible until it is repainted.
         * Repainting only on a real change avoids needless repaints when checkBoxClicked sets the
         * same value again.
         */
        @Override
        public void setSelected(boolean b) {
            if (isSelected() != b) {
                super.setSelected(b);
                startPagePanel.repaint();
            }

        }

        /**
         * Repaints the header after handling the click so the toggled box shows at once.
         */
        public void mouseClicked(MouseEvent e) {
            handleClickEvent(e);
            ((JTableHeader) e.getSource()).repaint();
        }

        /**
         * Records the press so that handleClickEvent reacts only to a click that began on the
         * header.
         */
        public void mousePressed(MouseEvent e) {
            mousePressed = true;
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }
}
