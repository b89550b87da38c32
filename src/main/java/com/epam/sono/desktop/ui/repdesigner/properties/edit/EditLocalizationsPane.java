/*
 * Builds a Swing panel for searching, editing and saving localized messages, each with Russian
 * text, Kazakh text and a message type, all kept in one LocalisationItems holder. The constructor
 * stamps the holder with the current FNO id, and init lays out a search form, a results table and
 * buttons. The table model builds its rows from the message codes the holder's match method
 * returns, and writes edited rows back into the holder before a save. Saving runs in a
 * ThreadWithProgressDialog that sends only the modified items through the delegate, then publishes
 * the holder to the repository context and notifies the registered FormPropertiesChangeListeners.
 * A double-click or the generate button opens a separate edit frame, and the table reloads
 * whenever that frame loses focus.
 */
package com.epam.sono.desktop.ui.repdesigner.properties.edit;

import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalisationUtil;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.reference.enums.LocalizationType;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.listeners.SortingTableMouseAdapter;
import com.epam.sono.desktop.ui.common.table.ArrayListDataModel;
import com.epam.sono.desktop.ui.repdesigner.DesignerContext;
import com.epam.sono.desktop.ui.repdesigner.ThreadWithProgressDialog;
import com.epam.sono.desktop.ui.repdesigner.properties.listeners.FormPropertiesChangeListener;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class EditLocalizationsPane {

    private static final Logger LOGGER = Logger.getLogger(EditLocalizationsPane.class);
    private JPanel contentPanel;
    private LocalizationPanel localizationPanel;
    private JPanel topPanel;
    private JTable resultTable;
    private JPanel btnPanel;
    private JButton searchBtn;
    private JButton saveChangesBtn;
    private JLabel fnoNotSaveLabel;
    private JButton generateLocalizationButton;
    private LocalizationsSearchTableModel model;
    /**
     * The shared holder: search, table rebuilds, the edit frame and saving all read or change this
     * one instance.
     */
    private LocalisationItems locHolder;
    private LocalizationDelegateImpl delegate;
    /**
     * Created in initSortingListenerOnTable, which table() calls; updateData uses it, so table()
     * must run before the first updateData.
     */
    private SortingTableMouseAdapter mouseAdapter;
    /**
     * Each listener here gets fireFormLocalizationChanged after a save once a repository context
     * exists.
     */
    private List<FormPropertiesChangeListener> formPropertiesChangeListenerList = new ArrayList<FormPropertiesChangeListener>();
    /**
     * Kept so that only one edit frame is shown at a time; a disposed frame stays referenced but
     * is no longer visible, so the next open builds a new one.
     */
    private JFrame editLocalizationFrame;

    private static final String RES_SEARCH = GuiBundleHolder.getMessage(DesktopKeyHolder.EDITLOCALIZATIONSPANE_RES_SEARCH);
    private static final String RES_SAVE_CHANGES = GuiBundleHolder.getMessage(DesktopKeyHolder.EDITLOCALIZATIONSPANE_RES_SAVE_CHANGES);
    private static final String RES_GENERATE_LOC = GuiBundleHolder
            .getMessage(DesktopKeyHolder.EDITLOCALIZATIONSPANE_RES_GENERATE_LOC);
    private static final String VIEW = GuiBundleHolder.getMessage(DesktopKeyHolder.EEAGREEMENT_INFO_TITLE);
    private static final String LOCALIZATION_CODE = LocalizationPanel.VALUE_CODE;
    private static final String LOCALIZATION_RUS = LocalizationPanel.VALUE_RUS;
    private static final String LOCALIZATION_KAZ = LocalizationPanel.VALUE_KAZ;
    private static final String COLUMN_NAME_TYPE = GuiBundleHolder.getMessage(DesktopKeyHolder.EDITLOCALIZATIONSPANE_COLUMN_NAME_TYPE);
    private static final String RES_FNO_NOT_SAVE = GuiBundleHolder.getMessage(DesktopKeyHolder.EDITLOCALIZATIONSPANE_RES_FNO_NOT_SAVE);

    /**
     * These indices must match the order of the column names set in the
     * LocalizationsSearchTableModel constructor.
     */
    private static final int CODE_COLUMN_NUMBER = 0;
    private static final int RUS_COLUMN_NUMBER = 1;
    private static final int KAZ_COLUMN_NUMBER = 2;
    private static final int TYPE_COLUMN_NUMBER = 3;
    private static final int COLUMN_COUNT = 4;

    /**
     * Optional host window: it parents the save progress dialog and is hidden after a save, and
     * every use checks for null.
     */
    private JFrame frame;

    public EditLocalizationsPane(LocalisationItems localisationItems) {
        locHolder = localisationItems;
        delegate = new LocalizationDelegateImpl();
        // The FNO id is set before init, so every later search and save works on a holder tagged
        // with the current FNO.
        locHolder.setFnoID(RepositoryContext.context().getFnoID());
        init();
    }

    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    public void addFormPropertiesChangeListener(FormPropertiesChangeListener listener) {
        formPropertiesChangeListenerList.add(listener);
    }

    public void removeFormPropertiesChangeListener(FormPropertiesChangeListener listener) {
        formPropertiesChangeListenerList.remove(listener);
    }

    /**
     * Refreshes the fields of the existing localization panel without recreating it via
     * {@link EditLocalizationsPane#init()}.
     */
    public void refreshLocalizationFields() {
        if (localizationPanel != null) {
            localizationPanel.refreshFields();
        }
    }

    /**
     * Rebuilds the whole panel; calling it again replaces the panels, table and model. table()
     * must run before setAvailableActions' listeners fire and before the first updateData, because
     * it creates model and mouseAdapter.
     */
    public void init() {
        Insets insets = new Insets(0, 5, 0, 5);
        int anch = GridBagConstraints.LINE_START;
        int fillHor = GridBagConstraints.HORIZONTAL;
        int fillBoth = GridBagConstraints.BOTH;

        contentPanel = new JPanel(new GridBagLayout());
        localizationPanel = new LocalizationPanel();

        localizationPanel.setValueLocEditable(true);
        localizationPanel.setCodeLocEditable(true);

        topPanel = localizationPanel.getPanel();
        btnPanel = new JPanel();
        localizationPanel.setCode(localizationPanel.getCode());
        searchBtn = new JButton(RES_SEARCH);
        searchBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String code = localizationPanel.getCodeValue();
                String rus = localizationPanel.getRusValue();
                String kaz = localizationPanel.getKazValue();

                // The three field values go to the holder as match criteria, and the table is
                // rebuilt from the codes that come back.
                model.updateData(locHolder.matchByCodeRLocKLoc(code, rus, kaz));
            }
        });
        saveChangesBtn = new JButton(RES_SAVE_CHANGES);
        generateLocalizationButton = new JButton(RES_GENERATE_LOC);
        fnoNotSaveLabel = new JLabel(RES_FNO_NOT_SAVE);

        btnPanel.add(searchBtn);
        // Save and generate are shown only when the designer allows editing; search is always
        // available.
        saveChangesBtn.setVisible(DesignerContext.getInstance().isEditEnabled());
        btnPanel.add(saveChangesBtn);
        generateLocalizationButton.setVisible(DesignerContext.getInstance().isEditEnabled());
        btnPanel.add(generateLocalizationButton);

        // The table row gets weight 100 against 5 for the other rows, so it takes nearly all the
        // extra height.
        contentPanel.add(topPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 5.0D, anch, fillHor, insets, 0, 0));
        contentPanel.add(table(), new GridBagConstraints(0, 1, 1, 1, 100.0D, 100.0D, anch, fillBoth, insets, 0, 0));
        contentPanel.add(fnoNotSaveLabel, new GridBagConstraints(0, 2, 1, 1, 1.0D, 5.0D, anch, fillHor, insets, 0, 0));
        contentPanel.add(btnPanel, new GridBagConstraints(0, 3, 1, 1, 1.0D, 5.0D, anch, fillHor, insets, 0, 0));
        setAvailableActions();

        // Message types are corrected before the first load, so the rows built next read the
        // corrected types.
        locHolder.correctMessageTypes();
        // Initial fill, matching with null for every criterion.
        model.updateData(locHolder.matchByCodeRLocKLoc(null, null, null));
        resultTable.addMouseListener(new MouseAdapter() {

            // Last single-clicked row; starting at -1 means the first click on any row never opens
            // an editor.
            int previousRow = -1;

            @Override
            public void mouseClicked(MouseEvent e) {
                if (DesignerContext.getInstance().isReadOnly()) {
                    return;
                }

                int selectedRow = resultTable.getSelectedRow();
                int selectedColumn = resultTable.getSelectedColumn();

                // Every click first restores the constructor's lock (CODE, KAZ); only the second
                // click in a row narrows it below, just for the editor it opens.
                model.setNotEditableColumns(CODE_COLUMN_NUMBER, KAZ_COLUMN_NUMBER);

                // A double-click opens the edit frame for the row's code; consuming the event
                // keeps it from being handled twice.
                if (e.getClickCount() == 2 && !e.isConsumed()) {
                    e.consume();
                    // The cast holds because updateData and addNewLocalization both put a Long in
                    // the code column.
                    Long code = (Long) model.getValueAt(selectedRow, CODE_COLUMN_NUMBER);
                    initializeEditLocalizationDialog(code);

                } else if (e.getClickCount() == 1) {
                    // Editing starts only on a repeated single click in the same row
                    if (previousRow != selectedRow) {
                        previousRow = selectedRow;

                    } else {
                        // With the lock narrowed to the code column, the cell clicked twice can be
                        // edited, for example a Kazakh text cell.
                        model.setNotEditableColumns(CODE_COLUMN_NUMBER, CODE_COLUMN_NUMBER);
                        resultTable.editCellAt(selectedRow, selectedColumn);
                    }
                }

            }
        });

    }

    /**
     * Wires the generate and save buttons and hides the not-saved label, which nothing here shows
     * again.
     */
    private void setAvailableActions() {

        generateLocalizationButton.addActionListener(new GenerateLocalizationListener());

        saveChangesBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                // An open editor is committed first, so the text being typed reaches the model
                // before updateLocalizations reads the rows.
                TableCellEditor cellEditor = resultTable.getCellEditor();
                if (cellEditor != null) {
                    cellEditor.stopCellEditing();
                }

                // Rows are copied into the holder on the event thread, before the background work
                // reads it.
                model.updateLocalizations();

                ThreadWithProgressDialog threadAndProgress = new ThreadWithProgressDialog(frame,
                        GuiBundleHolder.getMessage(DesktopKeyHolder.EDITLOCALIZATIONSPANE_THREADANDPROGRESS),
                        "SaveLocalizations", getPanel()) {
                    @Override
                    protected void executeInThread() {

                        // Only changed items are sent, so an unchanged holder makes no server
                        // call.
                        LocalisationItems modifiedHolder = LocalisationUtil.getModifiedLocalizations(locHolder);

                        if (!modifiedHolder.isEmpty()) {

                            if (LOGGER.isDebugEnabled()) {

                                LOGGER.debug(
                                        "Localisations(count-rus={}, count-kaz={}) will be sent to server for fno-id={}",
                                        modifiedHolder.getRusLocalisations().size(),
                                        modifiedHolder.getKazLocalisations().size(),
                                        locHolder.getFnoID());
                            }

                            LocalisationItems savedHolder = delegate.saveLocalizationHolder(modifiedHolder, false);
                            // The server's reply updates the saved status of the items in
                            // locHolder.
                            LocalisationUtil.setSavedStatus(locHolder, savedHolder);
                        } else {
                            LOGGER.debug("No localizations to save. Server call won't be triggered");
                        }
                    }

                    @Override
                    protected void doAfterGoodRun() {
                        // Without a repository context, nothing is published or repainted and the
                        // frame stays open.
                        RepositoryContext context = RepositoryContext.context();
                        if (context != null) {
                            context.setLocalizationHolder(locHolder);
                            for (FormPropertiesChangeListener listener : formPropertiesChangeListenerList) {
                                listener.fireFormLocalizationChanged();
                            }
                            JOptionPane.showMessageDialog(contentPanel, CommonBundleHolder.getMessage(
                                    AppKeyHolder.EDIT_LOCALIZATIONS_PANE_CHANGES_SAVED_SUCCESSFULLY));
                            context.repaintDesignerApplyLocalizations();
                            if (frame != null) {
                                frame.setVisible(false);
                            }
                        }
                    }
                };

                // Starts the background save with its progress dialog.
                threadAndProgress.doRun();
            }
        });

        fnoNotSaveLabel.setVisible(false);

    }

    /**
     * Creates the model, the table, the type-column combo editor and the header sorting hook, and
     * returns the table inside a scroll pane.
     */
    private JScrollPane table() {

        model = new LocalizationsSearchTableModel();
        resultTable = new JTable(model) {

            private static final long serialVersionUID = 3428144184432356497L;

            // An open editor is committed before a column moves, so it is not left over a shifted
            // column.
            @Override
            public void columnMoved(TableColumnModelEvent e) {
                if (this.isEditing()) {
                    this.cellEditor.stopCellEditing();
                }
                super.columnMoved(e);
            }

            @Override
            public void columnMarginChanged(ChangeEvent e) {
                if (this.isEditing()) {
                    this.cellEditor.stopCellEditing();
                }
                super.columnMarginChanged(e);
            }

        };

        // The cast relies on the default header renderer being a JLabel; a preferred height of 30
        // makes the header taller.
        JLabel l = (JLabel) resultTable.getTableHeader().getDefaultRenderer();
        l.setPreferredSize(new Dimension(0, 30));

        TableColumn messageTypeColumn = resultTable.getColumnModel().getColumn(TYPE_COLUMN_NUMBER);
        setupTypeColumn(resultTable, messageTypeColumn);
        initSortingListenerOnTable();

        JScrollPane scroll = new JScrollPane(resultTable);
        return scroll;
    }

    public JPanel getPanel() {
        return contentPanel;
    }

    /**
     * Asks the delegate for a fresh message code and opens the edit frame for it.
     */
    class GenerateLocalizationListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            Long messageCode = delegate.generateMessageCode();

            initializeEditLocalizationDialog(messageCode);
        }
    }

    /**
     * If an edit frame is already visible it is only brought to front and the new code is ignored,
     * so double-clicking another row keeps editing the first code.
     */
    private void initializeEditLocalizationDialog(Long code) {
        if (editLocalizationFrame != null && editLocalizationFrame.isVisible()) {
            editLocalizationFrame.toFront();
            return;
        }
        editLocalizationFrame = new JFrame();
        editLocalizationFrame.setTitle(RES_GENERATE_LOC);
        editLocalizationFrame.setSize(new Dimension(500, 350));
        EditLocalizationDialog editLocalizationDialog = new EditLocalizationDialog(editLocalizationFrame, locHolder,
                code);

        // The dialog is initialized in three steps, in this order, before its panel is added to
        // the frame.
        editLocalizationDialog.initStaticComponents();
        editLocalizationDialog.initDynamicComponents();
        editLocalizationDialog.initData();

        editLocalizationFrame.add(editLocalizationDialog.getPanel());
        editLocalizationFrame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowDeactivated(WindowEvent e) {
                // Whenever the edit frame loses focus, including when it closes, the table reloads
                // with null criteria, so the dialog's changes appear and any search filter is
                // dropped.
                model.updateData(locHolder.matchByCodeRLocKLoc(null, null, null));
            }
        });
        editLocalizationFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        editLocalizationFrame.setVisible(true);
    }

    /**
     * Table model holding one row per message code: code, Russian text, Kazakh text and type name.
     */
    private class LocalizationsSearchTableModel extends ArrayListDataModel {

        private static final long serialVersionUID = -6293407237988515480L;

        public LocalizationsSearchTableModel() {
            super(COLUMN_COUNT);
            setColumnNames(
                    new String[] { LOCALIZATION_CODE, LOCALIZATION_RUS, LOCALIZATION_KAZ, COLUMN_NAME_TYPE });
            setColumnsVisible(new boolean[] { true, true, true, true });
            setNotEditableColumns(CODE_COLUMN_NUMBER, KAZ_COLUMN_NUMBER);
        }

        /**
         * Rebuilds every row from the given codes. A missing item leaves its text empty, and the
         * type comes from the Russian item or defaults to ERROR; a code with only a Kazakh item
         * becomes {code, "", Kazakh text, name of ERROR}.
         */
        public void updateData(Set<Long> messageCodes) {
            // The outer model field refers to this same instance once table() has run.
            model.clear();
            Object row[];

            for (Long messageCode : messageCodes) {

                row = new Object[COLUMN_COUNT];
                LocalizationItemRUS ruItem = locHolder.getRusLocalisations().get(messageCode);
                LocalizationItemKZT kzItem = locHolder.getKazLocalisations().get(messageCode);

                String ruText = "";
                String kzText = "";
                LocalizationType type = LocalizationType.ERROR;

                if (ruItem != null) {
                    ruText = ruItem.getMessage();
                    type = ruItem.getType();
                }
                if (kzItem != null) {
                    kzText = kzItem.getMessage();
                }

                row[CODE_COLUMN_NUMBER] = messageCode;
                row[RUS_COLUMN_NUMBER] = ruText;
                row[KAZ_COLUMN_NUMBER] = kzText;
                // The type is stored as its name string, the same form the combo editor offers,
                // and correctType converts it back.
                row[TYPE_COLUMN_NUMBER] = LocalizationType.nameOf(type.ordinal());

                addRow(row);
            }

            // Each rebuild ends sorted by code, ascending.
            mouseAdapter.sortByColumnAndAscending(CODE_COLUMN_NUMBER, true);
            fireTableDataChanged();
        }

        /**
         * Writes every row into the holder, changed or not; getModifiedLocalizations later picks
         * out what to send.
         */
        private void updateLocalizations() {

            for (Object[] localizationRow : getData()) {

                Object[] row = localizationRow;

                Long code = correctCode(row[CODE_COLUMN_NUMBER]);
                String rusMsg = (String) row[RUS_COLUMN_NUMBER];
                String kazMsg = (String) row[KAZ_COLUMN_NUMBER];
                String type = correctType(row[TYPE_COLUMN_NUMBER]);

                locHolder.updateMessage(code, rusMsg, kazMsg, type);
            }

        }

        /**
         * Accepts an enum value (from addNewLocalization) or a name string (from updateData or the
         * combo editor) and returns the ordinal as a string; ERROR becomes
         * Integer.toString(ERROR.ordinal()).
         */
        private String correctType(Object typeRow) {
            LocalizationType mt = null;

            if (typeRow instanceof LocalizationType) {
                mt = (LocalizationType) typeRow;
            } else if (typeRow instanceof String) {
                mt = LocalizationType.name((String) typeRow);
            }

            return Integer.toString(mt.ordinal());
        }

        /**
         * A String code is parsed and a Long passes through unchanged; "15" becomes 15L, and any
         * other value gives 0.
         */
        private Long correctCode(Object code) {
            Long result = 0l;

            if (code instanceof String) {
                result = Long.valueOf((String) code);

            } else if (code instanceof Long) {
                result = (Long) code;
            }

            return result;
        }

        public void addNewLocalization(Long newMessageCode, String rusValue, String kazValue) {
            // Unlike updateData, this row holds the ERROR enum itself rather than its name, and
            // correctType accepts both.
            Object[] newRow = new Object[] { newMessageCode, rusValue, kazValue, LocalizationType.ERROR };
            addRow(newRow);
            fireTableDataChanged();
        }
    }

    /**
     * Adds the combo items as nameOf(0) to nameOf(n-1), the same strings updateData writes, so a
     * chosen value goes back through correctType.
     */
    private void setupTypeColumn(JTable table, TableColumn typeColumn) {

        JComboBox combo = new JComboBox();

        for (int i = 0; i < LocalizationType.values().length; ++i) {
            String name = LocalizationType.nameOf(i);
            combo.addItem(name);
        }
        combo.setSelectedIndex(0);
        combo.setFont(GuiDecoration.FONT_SMALL);
        typeColumn.setCellEditor(new DefaultCellEditor(combo));
    }

    /**
     * The header sorting listener is attached only while the model has rows and removed when it is
     * empty. The identity check stops it being added again on each model change.
     */
    private void initSortingListenerOnTable() {

        mouseAdapter = new SortingTableMouseAdapter(resultTable);
        final MouseAdapter mAdapter = mouseAdapter;
        model.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {

                final JTableHeader header = resultTable.getTableHeader();

                if (model.getRowCount() != 0) {

                    MouseListener[] mouseListeners = header.getMouseListeners();

                    boolean sortingAdapterAttend = false;
                    for (int i = 0; i < mouseListeners.length; i++) {
                        if (mouseListeners[i] == mAdapter) {
                            sortingAdapterAttend = true;
                            break;
                        }
                    }
                    if (!sortingAdapterAttend) {
                        header.addMouseListener(mAdapter);
                    }
                } else {
                    header.removeMouseListener(mAdapter);
                }
            }
        });
    }

}
