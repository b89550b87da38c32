package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.MonitoringListDelegate;
import com.epam.sono.app.delegate.MonitoringListDelegateImpl;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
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

/**
 * GUI for import Excel representation of Draft Monitoring Lists to Sono database.
 * It consist of importing Excel and storing it in functional table.
 * Header of table works as Checkbox and associated with to all checkboxes in the lists.
 */
public class DraftListPage extends ZAbstractModulePage {
    private static final Logger LOG = Logger.getLogger(DraftListPage.class);
    private static final String EXTENSION = "xls";
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    private static final String IMPORT_TITLE = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.IMPORT_TITLE);
    private static final String IMPORT_STRUCTURE_ERROR = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.DRAFTLISTPAGE_IMPORT_STRUCTURE_ERROR);
    private static final String IMPORT_DATA_ERROR = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.DRAFTLISTPAGE_IMPORT_DATA_ERROR);
    private static final String SAVE_TITLE = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.SAVE_TITLE);
    private static final String SAVE_SUCCESSFUL = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.SAVE_SUCCESSFUL);
    private static final String APPROVE_TITLE = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.APPROVE_TITLE);
    private static final String NO_CHECKED_TAXPAYERS = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.NO_CHECKED_TAXPAYERS);
    private static final String DELETE_CONFIRMATION_PROMPT = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.DELETE_CONFIRMATION_PROMPT);
    private static final String DELETE_TITLE = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.DELETE_TITLE);
    private static final String DELETE_SUCCESSFUL = GuiBundleHolder
            .getMessage(MonitoringlistKeyHolder.DELETE_SUCCESSFUL);
    private static final int[] COLUMNS_WIDTH = {10, 30, 90, 250, 230, 100, 140, 150, 100}; // size for
    // each
    // column
    private static final int BUTTON_WIDTH = 180;
    private static final int WIDTH_AMENDMENT = 8;
    private DraftListTableModel tableModel;
    private List<MonitoringList> currentMonitoringLists;
    private CurrentListPage currentListPage;
    private FindListPage findListPage;
    private FindTaxPayerPage findTaxPayerPage;
    private MonitoringListDelegate monitoringListDelegate;
    private ZwLabel importedCounts;
    private ZwButton importButton;
    private ZwButton saveButton;
    private ZwButton approveButton;
    private ZwButton deleteButton;
    private CheckBoxHeader header;
    /**
     * Set by a successful import and cleared only by a save.
     */
    public boolean hasUnsavedChanges = false;

    private void showMsgDialog(String title, String msg) {
        ZTextAreaDialog msgDialog = new ZTextAreaDialog(msg);
        ZwDialog dialog = new ZwDialog(msgDialog, AbstractSonoClient.getApplicationFrame(), title,
                true);
        // The dialog is modal, so this call returns only after it is closed.
        dialog.setVisible(true);
    }

    private void updateButtons() {
        boolean contentChanged = tableModel.isContentChanged();
        // Buttons may be null while the table exists but init has not created them yet, since the
        // table listener can call this first.
        if (this.importButton != null) {
            this.importButton.setEnabled(true);
        }
        if (this.saveButton != null) {
            this.saveButton.setEnabled(contentChanged);
        }
        if (this.approveButton != null) {
            // Approve needs saved content and at least one row; delete needs a checked row.
            this.approveButton.setEnabled(!contentChanged && tableModel.getRowCount() > 0);
        }
        if (this.deleteButton != null) {
            this.deleteButton.setEnabled(tableModel.hasChecked());
        }
    }

    private ZwButton createButton(ResourceKeyHolder title, String iconName, ActionListener listener) {
        ZwButton button = ComponentFactory.button(title, iconName);
        button.setFixWidth(BUTTON_WIDTH);
        button.addActionListener(listener);
        return button;
    }

    private void loadMonitoringLists() {
        monitoringListDelegate = new MonitoringListDelegateImpl();
        currentMonitoringLists = new ArrayList<MonitoringList>();
        try {
            // NoObjectException means no current list exists; the list then stays empty and
            // approval gets an empty list.
            currentMonitoringLists.addAll(monitoringListDelegate.findCurrentMonitoringList());
        } catch (NoObjectException e) {
            LOG.debug("findCurrentMonitoringList", e.getMessage());
        }

        // debug purposes
        for (MonitoringList currentMonitoringList : currentMonitoringLists) {
            LOG.debug("Found Current: " + currentMonitoringList.getOrderDate().toString());
        }
    }

    /**
     * Returns the ids of the draft lists shown in the table.
     *
     * @return list of Ids of Draft list, or null if the table is not built yet
     */
    public List<Long> getDraftLists() {
        List<Long> draftListIds;
        if (tableModel != null) {
            // Null before init has built the table.
            draftListIds = tableModel.getDraftListIds();
        } else {
            draftListIds = null;
        }
        return draftListIds;
    }

    private ZwTable constructTable() {
        tableModel = new DraftListTableModel(startPagePanel.getJComponent(), true);
        tableModel.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                // UPDATE has no break: every update, on the checkbox column or not, falls through
                // and also refreshes the buttons.
                switch (e.getType()) {
                    case TableModelEvent.UPDATE:
                        // Only column 0 holds the row checkboxes, so only its updates need the
                        // header resynced.
                        if (e.getColumn() == 0) {
                            DraftListPage.this.checkBoxClicked(false);
                        }
                    case TableModelEvent.DELETE:
                    case TableModelEvent.INSERT:
                        DraftListPage.this.updateButtons();
                }
            }
        });

        ZwTable table = ComponentFactory.table();
        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnsWidths(COLUMNS_WIDTH);
        TableColumnModel columnModel = table.getColumnModel();
        header = new CheckBoxHeader(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                DraftListPage.this.checkBoxClicked(true);
            }
        });
        TableColumn flagColumn = columnModel.getColumn(0);
        JTable jTable = ((JTable) table.getJComponent());
        // The flag column is fixed at its minimum plus WIDTH_AMENDMENT, so a minimum of 15 becomes
        // a fixed width of 23.
        int width = flagColumn.getMinWidth() + WIDTH_AMENDMENT;
        flagColumn.setMinWidth(width);
        flagColumn.setMaxWidth(width);
        flagColumn.setResizable(false);
        // Boolean's default editor and renderer turn the flag cells into checkboxes.
        flagColumn.setCellEditor(jTable.getDefaultEditor(Boolean.class));
        flagColumn.setCellRenderer(jTable.getDefaultRenderer(Boolean.class));
        flagColumn.setHeaderRenderer(header);

        // Column 0 keeps its fixed width and the last column gets no preferred width here;
        // COLUMNS_WIDTH needs an entry for every index the loop reaches.
        for (int i = 1; i < columnModel.getColumnCount() - 1; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(COLUMNS_WIDTH[i]);
        }

        return table;

    }

    private boolean isChanging = false;

    // Syncs the header checkbox with the row checkboxes, or applies the header state to all rows;
    // isChanging guards against re-entry from the resulting events
    private void checkBoxClicked(boolean isParentChanged) {
        // Setting the header from the rows fires its item listener, and setting the rows from the
        // header fires column 0 updates; while isChanging is true those nested calls return at
        // once, so syncing the header never pushes its state back onto every row.
        if (!isChanging) {
            isChanging = true;
            try {
                if (!isParentChanged) {
                    // An empty table leaves the header unchecked; otherwise the loop stops at the
                    // first unchecked row, so rows checked, checked, unchecked give false.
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
                    boolean state = header.isSelected();
                    for (int i = 0; i < tableModel.getRowCount(); i++) {
                        tableModel.setRowChecked(i, state);
                    }
                }
            } finally {
                isChanging = false;
            }
        }
    }

    // Import Monitoring list into Draft table
    private void onImport() {
        String path = null;
        // Looking for File to import
        OpenSaveFileDialog fileChooser = new OpenSaveFileDialog(EXTENSION, true);
        int returnValue = fileChooser.showDialog(startPagePanel);
        // Only a return of 0 with an existing file goes on to import; anything else leaves path
        // null and does nothing.
        if (returnValue == 0) {
            File file = fileChooser.getFile();
            if (file != null && file.exists()) {
                path = file.getAbsolutePath();
            }
        }
        if (path != null) {
            try {
                MonitoringListImport importFromExcel = new MonitoringListImport(path);
                MonitoringList importedMonitoringList = importFromExcel.getMonitoringList();

                // Check result of importing
                if (importedMonitoringList != null) { // Import OK, continue handling list
                    int insertedCount;
                    insertedCount = tableModel.importDraftList(importedMonitoringList);
                    // -1 from importDraftList means nothing was added, so the counter, buttons and
                    // unsaved flag stay as they are.
                    if (insertedCount != -1) {
                        // The header is resynced before the buttons so it reflects the newly added
                        // rows.
                        checkBoxClicked(false);
                        updateButtons();
                        importedCounts.setText(String.valueOf(insertedCount));
                        hasUnsavedChanges = true;
                    }
                } else {// Import failed
                    // A null list means the file was read but its data failed checks; the
                    // collected mistakes are appended to the message.
                    this.showMsgDialog(IMPORT_TITLE, IMPORT_DATA_ERROR + importFromExcel.getMistakes());
                }
            } catch (Exception e) {
                // Any exception while reading the file is reported as a structure error.
                JOptionPane.showMessageDialog(startPagePanel.getJComponent(), IMPORT_STRUCTURE_ERROR,
                        IMPORT_TITLE, JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            }

        }

    }

    private void onDelete() {

        if (tableModel.hasChecked()) {
            int option = JOptionPane.showConfirmDialog(startPagePanel.getJComponent(),
                    DELETE_CONFIRMATION_PROMPT, DELETE_TITLE, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            if (option == JOptionPane.YES_OPTION) {
                int removedCount = tableModel.removeCheckedRows();
                JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                        String.format(DELETE_SUCCESSFUL, removedCount), DELETE_TITLE,
                        JOptionPane.INFORMATION_MESSAGE);
                updateButtons();
                checkBoxClicked(false);
            }
        }
    }

    private void onSave() {
        if (tableModel.isContentChanged()) {
            tableModel.saveChangedContent();
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), SAVE_SUCCESSFUL, SAVE_TITLE,
                    JOptionPane.INFORMATION_MESSAGE);
            updateButtons();
            // The other pages are reloaded after saving so they show the stored lists.
            findListPage.reInit();
            findTaxPayerPage.reInit();
            hasUnsavedChanges = false;
        }
    }

    private void onApprove() {
        // Performs Approve of selected Taxpayers
        if (tableModel.hasChecked()) {
            // Approval is checked against the current lists loaded in init.
            tableModel.approveSelected(currentMonitoringLists);
            // Tells the current list page to rebuild its tables the next time it is shown.
            currentListPage.isChanged = true;//enable force update of tables
            checkBoxClicked(false);
            updateButtons();
            findListPage.reInit();
            findTaxPayerPage.reInit();
        } else {
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), NO_CHECKED_TAXPAYERS,
                    APPROVE_TITLE, JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void init() throws ZCannotInitModulePageException {

        // The panel must exist before constructTable, which hands its component to the table
        // model.
        startPagePanel = ContainerFactory.panelOneCell();

        this.loadMonitoringLists();
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(constructTable());
        ZwBox buttonsPanel = ContainerFactory.box(true, false);
        this.importButton = createButton(MonitoringlistKeyHolder.IMPORT_BUTTON, null,
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        DraftListPage.this.onImport();
                    }
                });
        buttonsPanel.add(importButton);
        buttonsPanel.strut(10);
        this.saveButton = createButton(MonitoringlistKeyHolder.SAVE_BUTTON, "/page_save.png",
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        DraftListPage.this.onSave();
                    }
                });
        buttonsPanel.add(saveButton);
        buttonsPanel.strut(10);

        this.approveButton = createButton(MonitoringlistKeyHolder.APPROVE_BUTTON, null,
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        DraftListPage.this.onApprove();
                    }
                });
        buttonsPanel.add(approveButton);
        buttonsPanel.strut(10);

        this.deleteButton = createButton(MonitoringlistKeyHolder.DELETE_BUTTON, "/delete.gif",
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        DraftListPage.this.onDelete();
                    }
                });

        buttonsPanel.add(deleteButton);

        ZwBox importedCountsBox = ContainerFactory.box(true, false);
        importedCountsBox.strut();
        importedCountsBox.add(ComponentFactory.label(MonitoringlistKeyHolder.IMPORTED_COUNTS));
        importedCountsBox.strut();
        this.importedCounts = ComponentFactory.label("0");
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

        // Sets the initial button state once every button exists.
        this.updateButtons();
    }

    public DraftListPage(CurrentListPage currentListPage, FindListPage findListPage, FindTaxPayerPage findTaxPayerPage) {
        this.currentListPage = currentListPage;
        this.findListPage = findListPage;
        this.findTaxPayerPage = findTaxPayerPage;
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(MonitoringlistKeyHolder.PAGE_NAME);
    }

    /**
     * This class represents field with checkbox on standard table header
     */
    class CheckBoxHeader extends JCheckBox implements TableCellRenderer, MouseListener {
        private static final long serialVersionUID = -4538582892283143703L;
        protected int column;
        protected boolean mousePressed = false;
        protected CheckBoxHeader rendererComponent;
        private final String TOOLTIP_TEXT = GuiBundleHolder.getMessage(MonitoringlistKeyHolder.TOOLTIP_TEXT);

        public CheckBoxHeader(ItemListener itemListener) {
            // The checkbox is its own renderer component, so the state painted in the header is
            // the state the item listener sees.
            rendererComponent = this;
            rendererComponent.addItemListener(itemListener);
            rendererComponent.setToolTipText(TOOLTIP_TEXT);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            if (table != null) {
                JTableHeader header = table.getTableHeader();
                if (header != null) {
                    rendererComponent.setForeground(header.getForeground());
                    rendererComponent.setBackground(GuiDecoration.COLOR_COMPONENT_BGD);
                    rendererComponent.setFont(header.getFont());
                    header.removeMouseListener(rendererComponent);
                    header.addMouseListener(rendererComponent);
                }
            }
            // Remembers which view column is drawn with this header so handleClickEvent can match
            // clicks against it.
            setColumn(column);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setBorderPainted(true);
            rendererComponent.setText("");
            return rendererComponent;
        }

        protected void setColumn(int column) {
            this.column = column;
        }

        @SuppressWarnings("unused")
        public int getColumn() {
            return column;
        }

        protected void handleClickEvent(MouseEvent e) {
            // A click counts only after a press on the header, and only when it lands on the
            // column this renderer last drew; doClick toggles the box and so reaches
            // checkBoxClicked(true) through the item listener.
            if (mousePressed) {
                mousePressed = false;
                JTableHeader header = (JTableHeader) (e.getSource());
                JTable tableView = header.getTable();
                TableColumnModel columnModel = tableView.getColumnModel();
                int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                // convertColumnIndexToModel gives -1 when x falls outside every column.
                int column = tableView.convertColumnIndexToModel(viewColumn);

                if (viewColumn == this.column && column != -1) {
                    doClick();
                }
            }
        }

        // Only an actual state change is applied and repainted
        @Override
        public void setSelected(boolean b) {
            // The header is only painted through the renderer, so the page is repainted to show a
            // new state; an equal value changes nothing and fires no repaint.
            if (isSelected() != b) {
                super.setSelected(b);
                startPagePanel.repaint();
            }
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            // The header shows a painted copy of the checkbox, so it is repainted after a toggle.
            handleClickEvent(e);
            ((JTableHeader) e.getSource()).repaint();
        }

        @Override
        public void mousePressed(MouseEvent e) {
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
