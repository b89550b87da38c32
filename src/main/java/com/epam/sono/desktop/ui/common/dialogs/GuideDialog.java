/*
 * Runs a modal Swing dialog where the user picks a row from a reference guide table and copies one
 * of its cells into a linked text field. The constructor builds the widgets and attaches all
 * listeners once. Each showDialog call stores the field pair, resolves the value column, reloads
 * rows from GuideToFno by the field's reference key, builds a fresh GuidesViewTableModel,
 * preselects a row matching the current text, and blocks until the dialog is disposed. The
 * listeners share guideData, columnNames and guidesViewTableModel, so they only work after
 * showDialog has filled them; before that the model is null.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.business.entity.fnodom.fields.InputField;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFno;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuideToFnoImpl;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuidesViewTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GuideDialog implements IControllerLife, Controller {

    private static final String SELECT_FROM_DIRECTORY_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CFNOPAGE_GUIDEDIALOG_SETTITLE);
    private static final String SELECT_CAPTION = GuiBundleHolder.getMessage(DesktopKeyHolder.CFNOPAGE_SELECTBUTTON);
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * When the reference key equals this name and formYear is at least NEW_FORM_YEAR, column
     * COUNTRY_NUMBER_CODE_COLUMN_INDEX is collapsed to zero width.
     */
    private static final String COUNTRIES_GUIDE_NAME = "okcm";
    private static final int NEW_FORM_YEAR = 2012;
    private static final int COUNTRY_NUMBER_CODE_COLUMN_INDEX = 1;

    private ZwPanel mainPanel;
    private JDialog guideDialog;
    private ZwLabel searchLabel;
    private ZwTextField searchField;
    private ZwBox searchPanel;
    private ZwTable guideTable;
    private ZwScrollPane scrollPane;
    private ZwButton selectButton;
    private ZwLabel countLabel;
    private ZwButton cancelButton;
    private ZwBox buttonPanel;
    private InputField inputField;
    private JTextField textField;

    /**
     * Full row list from the last initDynamicComponents, after any form-code narrowing; the search
     * filter always rebuilds the model from this list, never from the model itself.
     */
    private List<Object[]> guideData;
    private ResourceKeyHolder[] columnNames;
    private GuideToFno referenceHelper = new GuideToFnoImpl();
    private GuidesViewTableModel guidesViewTableModel;
    /**
     * Model column whose value is copied into textField; when it is 0 or less,
     * getSelectedGuideValue returns an empty string.
     */
    private int guideColumnNumber;
    /**
     * Stays 0 until setFormYear is called, so the countries column is only hidden if the year is
     * set before showDialog.
     */
    private int formYear;

    public GuideDialog() {
        initStaticComponents();
    }

    /**
     * Открыть диалоговое окно
     *
     * @param inputField связанное с ним поле ввода
     * @param textField  связанное с ним текстовое поле
     */
    public void showDialog(InputField inputField, JTextField textField) {
        this.inputField = inputField;
        this.textField = textField;
        // initData first sets the column that the preselection and getSelectedGuideValue use.
        // initDynamicComponents then rebuilds the model from the field's reference key.
        initData();
        initDynamicComponents();
        // The dialog is modal, so this call blocks until die disposes it.
        guideDialog.setVisible(true);
    }

    /*
     * Initializer methods
     */
    @Override
    public void initStaticComponents() {
        mainPanel = ContainerFactory.box(false);
        searchLabel = ComponentFactory.label(DesktopKeyHolder.CFNOPAGE_LABEL_SEARCH);
        searchField = ComponentFactory.textField();

        searchPanel = ContainerFactory.box(false, false);
        searchPanel.addLine(0, searchLabel, searchField);

        guideTable = ComponentFactory.table();
        // Single-row selection lets getSelectedRow name exactly one row for the select button and
        // double click.
        guideTable.setRowSelectionAllowed(true);
        guideTable.setColumnSelectionAllowed(false);
        guideTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        guideTable.setVisible(true);
        guideTable.getTableHeader().setBackground(Color.LIGHT_GRAY);
        scrollPane = ContainerFactory.scrollPane(guideTable);

        selectButton = ComponentFactory.button(SELECT_CAPTION);
        cancelButton = ComponentFactory.button(DesktopKeyHolder.CFNOPAGE_CANCEL_BUTTON);

        countLabel = ComponentFactory.label();

        buttonPanel = ContainerFactory.box(false, false);
        buttonPanel.addLine(0, countLabel, selectButton, cancelButton);

        mainPanel.add(searchPanel, BorderLayout.CENTER);
        mainPanel.add(scrollPane);
        mainPanel.add(buttonPanel, BorderLayout.CENTER);

        guideDialog = new JDialog();
        guideDialog.setModal(true);
        guideDialog.getContentPane().setLayout(new BorderLayout());
        guideDialog.setTitle(SELECT_FROM_DIRECTORY_TITLE);
        guideDialog.setContentPane(mainPanel.getJComponent());
        guideDialog.invalidate();
        guideDialog.setBounds(100, 100, 700, 550);
        // Listeners are attached once here but read model and data fields only when events fire,
        // so they pick up whatever showDialog last built.
        initListeners();
    }

    private void initListeners() {
        guideTable.addMouseMotionListener(
                new MouseMotionAdapter() {
                    @Override
                    public void mouseMoved(MouseEvent e) {
                        // The tooltip shows the hovered cell's value: Date cells as dd.MM.yyyy,
                        // other values through toString, and null clears it.
                        int r = guideTable.rowAtPoint(e.getPoint());
                        int c = guideTable.columnAtPoint(e.getPoint());
                        Object obj = guidesViewTableModel.getValueAt(r, c);
                        String value = obj != null ? (obj instanceof Date) ? DATE_FORMAT.format(obj) : obj.toString() : null;
                        guideTable.setToolTipText(value);
                    }
                }
        );

        guideTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only left clicks count: a double click copies the value and closes the dialog. A
                // single click stores the row's id, read one column past getColumnCount, in the
                // model so a header click can find the row again.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    int row = guideTable.getSelectedRow();
                    if (e.getClickCount() > 1) {
                        textField.setText(getSelectedGuideValue(row));
                        die();
                    } else {
                        guidesViewTableModel.setId((Long) guidesViewTableModel.getValueAt(row, guidesViewTableModel.getColumnCount()));
                    }
                }
            }
        });

        selectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int r = guideTable.getSelectedRow();
                // With no selected row (-1) the dialog stays open and textField is left unchanged.
                if (r >= 0) {
                    textField.setText(getSelectedGuideValue(r));
                    die();
                }
            }
        });

        // All three document events go to one handler, so typing, deleting or attribute changes
        // all refilter the table.
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                onTextChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                onTextChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                onTextChanged();
            }

            // Rebuilds the visible rows from guideData on each edit, updates the count label and
            // selects the first match.
            private void onTextChanged() {
                // Empty search text becomes null, which means no filtering.
                String searchValue = searchField.getText() != null &&
                        searchField.getText().length() > 0 ?
                        (searchField.getText()).toLowerCase() : null;
                int totalRows = guidesViewTableModel.getRowCount();
                // Rows are cleared and a delete event fired only when rows exist, since an empty
                // model would give the range (0, -1).
                if (totalRows > 0) {
                    guidesViewTableModel.clear();
                    guidesViewTableModel.fireTableRowsDeleted(0, totalRows - 1);
                }

                List<Object[]> selectedRows;
                if (searchValue != null && searchValue.length() > 0) {
                    selectedRows = new ArrayList<Object[]>();
                    for (Object[] rowData : guideData) {
                        // Starts at 1 to skip the hidden column 0. A row is kept when any other
                        // column's text starts with the search text, ignoring case; for example
                        // "ab" matches "Abc" but not "cab". The break stops a row from being added
                        // twice.
                        for (int i = 1; i < columnNames.length; i++) {
                            if (rowData[i] != null && rowData[i].toString().toLowerCase().startsWith(searchValue)) {
                                selectedRows.add(rowData);
                                break;
                            }
                        }
                    }
                } else {
                    // Without a filter the whole guideData list is added back.
                    selectedRows = guideData;
                }

                for (Object[] rowData : selectedRows) {
                    guidesViewTableModel.addRow(rowData);
                }

                guidesViewTableModel.fireTableRowsInserted(0, selectedRows.size() - 1);
                // Shows matched rows against the total, e.g. 3 of 250 after typing a prefix.
                countLabel.setText(GuiBundleHolder.getMessage(DesktopKeyHolder.GUIDE_DIALOG_ROWS_SELECTED,
                        selectedRows.size(), guideData.size()));

                // Auto-selecting the first match lets the select button work without a click.
                if (selectedRows.size() > 0) {
                    selectRowInTable(0);
                }
            }
        });

        guideTable.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Reselects the row whose id matches the one stored by the last click or
                // selection. The loop does not stop at a match, so with duplicate ids the last
                // matching row stays selected.
                Long id = guidesViewTableModel.getId();
                int hiddenColumn = guidesViewTableModel.getColumnCount();
                for (int rowPosition = 0; rowPosition < guidesViewTableModel.getRowCount(); rowPosition++) {
                    if (guidesViewTableModel.getValueAt(rowPosition, hiddenColumn).equals(id)) {
                        selectRowInTable(rowPosition);
                    }
                }
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                die();
            }
        });

    }

    /**
     * Appends to guideDataTMP the guideData rows whose element 7, which must be a String, contains
     * codeForm. This happens only when the field's own form code equals codeForm; otherwise the
     * list is returned unchanged. For form 910.01 a row whose element 7 reads "200.02, 910.01"
     * would be kept.
     */
    public List<Object[]> fillingTable(List<Object[]> guideDataTMP, String codeForm) {

        String formCode = inputField.getSheet().getSheetGroup().getParentForm().getCode();
        if (formCode.equals(codeForm)) {
            for (Object[] data : guideData) {
                if (((String) data[7]).contains(codeForm)) {
                    guideDataTMP.add(data);
                }
            }

        }
        return guideDataTMP;
    }

    @Override
    public void initDynamicComponents() {
        String referenceKey = inputField.getReferenceKey();
        // Data is reloaded on each show, replacing any rows from a previous reference key.
        guideData = referenceHelper.getGuideData(referenceKey);
        String formCode = inputField.getSheet().getSheetGroup().getParentForm().getCode();

        // For the three keys below, when the field's form code is in the key's list, guideData is
        // narrowed to rows tagged with that code. Other forms keep the full list. Codes within
        // each list are distinct, so fillingTable runs at most once per key.
        String codeForms2_00_02[] = {"200.02", "200.05", "910.01", "910.02", "920.02", "920.03", "220.00"};
        if (referenceKey.equals("incomeAdjustment")) {
            List<Object[]> guideDataTMP = new ArrayList<Object[]>();
            for (String s : codeForms2_00_02) {
                if (formCode.equals(s)) {
                    guideData = fillingTable(guideDataTMP, formCode);
                }
            }
        }
        String codeFormSGD[] = {"100.00", "220.00", "913.00"};
        if (referenceKey.equals("adjustmentSGD")) {
            List<Object[]> guideDataTMP = new ArrayList<Object[]>();
            for (String s : codeFormSGD) {
                if (formCode.equals(s)) {
                    guideData = fillingTable(guideDataTMP, formCode);
                }
            }
        }
        String codeFormIncomeSGD[] = {"100.00", "220.00", "913.00"};
        if (referenceKey.equals("incomeSGD")) {
            List<Object[]> guideDataTMP = new ArrayList<Object[]>();
            for (String s : codeFormIncomeSGD) {
                if (formCode.equals(s)) {
                    guideData = fillingTable(guideDataTMP, formCode);
                }
            }
        }

        columnNames = referenceHelper.getGuideColumnNames(referenceKey);
        // Each show gets a new model with no selected row before rows are added; the search
        // listener keeps using this instance.
        guidesViewTableModel = new GuidesViewTableModel(columnNames);
        guidesViewTableModel.setSelectedRow(-1);

        for (Object[] rowData : guideData) {
            guidesViewTableModel.addRow(rowData);
        }

        guideTable.setModel(guidesViewTableModel);
        // Column 0 is collapsed to zero width in both the column and header models, so it stays in
        // the data but is not seen; the search also skips it.
        guideTable.getColumnModel().getColumn(0).setMaxWidth(0);
        guideTable.getColumnModel().getColumn(0).setMinWidth(0);
        guideTable.getTableHeader().getColumnModel().getColumn(0).setMaxWidth(0);
        guideTable.getTableHeader().getColumnModel().getColumn(0).setMinWidth(0);

        countLabel.setText(GuiBundleHolder.getMessage(DesktopKeyHolder.GUIDE_DIALOG_ROWS_SELECTED,
                guideData.size(), guideData.size()));

        if (referenceKey.equals(COUNTRIES_GUIDE_NAME) && formYear >= NEW_FORM_YEAR) {
            guideTable.getColumnModel().getColumn(COUNTRY_NUMBER_CODE_COLUMN_INDEX).setMaxWidth(0);
            guideTable.getColumnModel().getColumn(COUNTRY_NUMBER_CODE_COLUMN_INDEX).setMinWidth(0);
            guideTable.getTableHeader().getColumnModel().getColumn(COUNTRY_NUMBER_CODE_COLUMN_INDEX).setMaxWidth(0);
            guideTable.getTableHeader().getColumnModel().getColumn(COUNTRY_NUMBER_CODE_COLUMN_INDEX).setMinWidth(0);
        }

        // Preselects the first row whose value column contains the current text as a substring,
        // ignoring case, then stops. Empty text matches the first row that has a non-null value
        // there, since indexOf("") is 0.
        if (textField.getText() != null) {
            for (int rowPosition = 0; rowPosition < guidesViewTableModel.getRowCount(); rowPosition++ ) {
                Object obj = guidesViewTableModel.getValueAt(rowPosition, guideColumnNumber);
                if (obj != null && obj.toString().toLowerCase().indexOf(textField.getText().toLowerCase()) >= 0) {
                    selectRowInTable(rowPosition);
                    return;
                }
            }
        }
    }

    private String getSelectedGuideValue(int selectedRow) {
        // Reads through the table view using the model column index from initData.
        return guideColumnNumber > 0 ?
                String.valueOf(guideTable.getValueAt(selectedRow, guideColumnNumber)) :
                "";
    }

    private void selectRowInTable(int rowPosition) {
        // Keeps the view selection, the model's selected row and its stored id in step, then
        // scrolls that row's last-column cell into view.
        guideTable.setSelectedRow(rowPosition);
        guidesViewTableModel.setSelectedRow(rowPosition);
        guidesViewTableModel.setId((Long) guidesViewTableModel.getValueAt(rowPosition, guidesViewTableModel.getColumnCount()));
        guideTable.scrollRectToVisible(guideTable.getCellRect(rowPosition, guideTable.getColumnCount() - 1, true));
    }

    @Override
    public void initData() {
        // Resolves the copy column from the reference key and column key; showDialog calls this
        // before initDynamicComponents, which needs it for preselection.
        guideColumnNumber = referenceHelper.getGuideColumnNumber(inputField.getReferenceKey(), inputField.getReferenceColumnKey());
    }

    @Override
    public void die() {
        // Disposing ends the modal block in showDialog; focus then goes back to the linked text
        // field.
        guideDialog.dispose();
        textField.requestFocus();
    }

    @Override
    public JPanel getPanel() {
        return (JPanel) mainPanel.getJComponent();
    }

    /**
     * Must be called before showDialog to affect whether the countries number-code column is
     * hidden.
     */
    public void setFormYear(int formYear) {
        this.formYear = formYear;
    }
}
