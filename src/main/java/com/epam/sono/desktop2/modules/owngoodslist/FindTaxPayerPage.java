/*
 * Builds a search page with a top strip and a bottom results table. The top strip has an IIN/BIN
 * field, a records-count combo box and Find and Clear buttons. Find passes the field text to the
 * delegate, keeps the result in foundTaxPayers and fills the table model from it. An empty result
 * is written to the action journal and reported in a dialog. Each row's view button selects its
 * own row, and showViewFindedTaxPayer then finds that row's payer in foundTaxPayers and opens
 * another page with it. init must run before reInit, because reInit reuses the table and
 * startPagePanel that init creates.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.OwnGoodsListDelegate;
import com.epam.sono.app.delegate.OwnGoodsListDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsListPayer;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FindTaxPayerPage extends ZAbstractModulePage {

    /**
     * Used only when a search returns nothing, to record that search in the action journal.
     */
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

    /**
     * Position of the IIN/BIN value in each row array that populateByTaxPayers builds, read back
     * by showViewFindedTaxPayer.
     */
    private static final int IIN_BIN_COLUMN_INDEX = 1;
    /**
     * The fourth of the four headers, and the only column the table model lets the user edit.
     */
    private static final int BUTTON_COLUMN_INDEX = 3;
    private static final String NOTHING_FOUND_TITLE = GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.FIND_TAX_PAYER_PAGE_NOTHING_FOUND_TITLE);
    private static final String NOTHING_FOUND_MESSAGE = GuiBundleHolder.getMessage(CommonListKeyHolder.FIND_TAX_PAYER_PAGE_NOTHING_FOUND_MESSAGE);
    private static final String NO_BIN_MESSAGE = GuiBundleHolder.getMessage(CommonListKeyHolder.NO_BIN_MESSAGE);
    private static final String[] COLUMN_NAMES = new String[] {GuiBundleHolder.getMessage(CommonKeyHolder.NUMBER_SIGN),
                                                               GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_BIN),
                                                               GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_TAX_PAYER),
                                                               GuiBundleHolder.getMessage(CommonListKeyHolder.FIND_TAX_PAYER_PAGE_VIEW_DATA)};
    /**
     * One width per header, in the same order as COLUMN_NAMES.
     */
    private static final int [] COLUMNS_WIDTH = new int[] {10, 80, 350, 200};

    private static final int BUTTON_WIDTH = 150;
    private static final int FIELD_WIDTH = 290;

    /**
     * These three build the combo items: starting at 10 and adding 10 nine times gives "10", "20"
     * … "90".
     */
    public static final int AMOUNT_ITEM_RESULTS_COUNT = 9;
    public static final int STEP_ITEM_RESULTS_COUNT = 10;
    public static final int START_ITEM_RESULTS_COUNT = 10;

    private ZwSplitPane split;
    private ZwTable table;
    private FindTaxPayerTableModel tableModel;
    private List<OwnGoodsListPayer> foundTaxPayers;
    private OwnGoodsListDelegate OwnGoodsListDelegate;
    private ZwComboBox cbRecordsCount;
    private ZIinField tfIinBin;
    private ZwButton findSubjects;
    private ZwLabel findCounts;

    /**
     * Creates the model and table once and sets up the button column's renderer and editor, then
     * puts the split pane on the page.
     */
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);
        OwnGoodsListDelegate = new OwnGoodsListDelegateImpl();
        // Making only the button column editable means a click there starts the custom editor,
        // which is what makes the rendered button clickable.
        tableModel = new FindTaxPayerTableModel(COLUMN_NAMES, 0) {

            private static final long serialVersionUID = 7934871596892533299L;

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return columnIndex == BUTTON_COLUMN_INDEX;
            }
        };

        table = ComponentFactory.table();
        table.setModel(tableModel);

        TableColumnModel columnModel = table.getColumnModel();
        // Widths are applied before the button column's preferred width is read, so the min and
        // max below pin that column to the width set here.
        table.setColumnsWidths(COLUMNS_WIDTH);

        TableColumn buttonColumn = columnModel.getColumn(BUTTON_COLUMN_INDEX);
        buttonColumn.setResizable(false);
        buttonColumn.setMinWidth(buttonColumn.getPreferredWidth());
        buttonColumn.setMaxWidth(buttonColumn.getPreferredWidth());

        // A new box and button are built on every render call, and the listener keeps the row
        // index from that call.
        buttonColumn.setCellRenderer(new TableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected, boolean hasFocus, final int row, int column) {
                ZwBox box = ContainerFactory.box(false,true);
                box.glue();
                ZwButton button = ComponentFactory.button(CommonListKeyHolder.COMMON_VIEW);
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Ending the edit first removes the live editor button, and selecting the
                        // row afterwards is what lets showViewFindedTaxPayer find this row through
                        // getSelectedRow.
                        if (table.isEditing()) {
                            table.getCellEditor().stopCellEditing();
                        }
                        table.setRowSelectionInterval(row, row);
                        showViewFindedTaxPayer(e);
                    }
                });
                box.glue();
                box.add(button);
                box.glue();
                return box.getJComponent();
            }
        });

        // This editor returns the renderer's component, so a click in the cell puts a live button
        // in place. Listeners are only ever told that editing was canceled, so no value is ever
        // written back to the model from this column.
        buttonColumn.setCellEditor(new TableCellEditor() {
            // Holds the table's editor listeners, which cancelCellEditing notifies.
            private final List<CellEditorListener> listeners = new ArrayList<>();
            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                return table.getCellRenderer(row, column).getTableCellRendererComponent(table, value, isSelected, false, row, column);
            }
            @Override public Object getCellEditorValue() { return null; }
            @Override public boolean isCellEditable(EventObject anEvent) { return true; }
            @Override public boolean shouldSelectCell(EventObject anEvent) { return true; }
            // Stopping is handled as a cancel, so no value reaches the model, and returning true
            // lets the table finish the edit.
            @Override public boolean stopCellEditing() { cancelCellEditing(); return true; }
            @Override public void cancelCellEditing() {
                // Iterating over a copy lets a listener remove itself during notification without
                // breaking the loop.
                for (CellEditorListener l : new ArrayList<>(listeners)) {
                    l.editingCanceled(new ChangeEvent(this));
                }
            }
            @Override public void addCellEditorListener(CellEditorListener l) { listeners.add(l); }
            @Override public void removeCellEditorListener(CellEditorListener l) { listeners.remove(l); }
        });

        // With single selection, getSelectedRow refers to exactly one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
        // Puts the divider at its furthest position, so the top search strip gets all the space it
        // can.
        split.setDividerLocation(split.getMaximumDividerLocation());
        startPagePanel.add(split);
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(OwnGoodslistKeyHolder.FIND_TAX_PAYER_PAGE_PAGE_NAME);
    }

    /**
     * Rebuilds both panes around the existing table, so its rows survive, but the field, combo
     * box, Find button and count label are new objects, and the count label restarts at "0".
     */
    public void reInit() {
        split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
        split.setDividerLocation(split.getMaximumDividerLocation());
        startPagePanel.clear();
        startPagePanel.add(split);
        split.repaint();
    }

    /**
     * Lays out the result header, the scrolling table and the count row, and creates the
     * findCounts label that Find updates.
     */
    private ZwBox initBottom() {
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
        ZwBox wrapDownSplit = ContainerFactory.box(true, false);
        ZwBorderedPanel wrapDownSplitInner = ContainerFactory.panelBordered();

        ZwBorderedPanel downButtons = ContainerFactory.panelBordered();
        ZwPanel findResultsBox = ContainerFactory.panel();
        findResultsBox.setLayout(new FlowLayout(FlowLayout.LEFT));
        findResultsBox.getJComponent().setAlignmentY(Component.CENTER_ALIGNMENT);
        findResultsBox.setPreferredSize(new Dimension(160, 21));
        ZwLabel findResults = ComponentFactory.label(CommonListKeyHolder.COMMON_RESULT);
        findResultsBox.add(findResults);
        ZwPanel rightButtonsBox = ContainerFactory.panelFlowed(true);

        downButtons.addWest(findResultsBox);
        downButtons.addCenter(rightButtonsBox);

        ZwBox findCountsBox = ContainerFactory.box(true, false);
        findCountsBox.strut();
        findCountsBox.add(ComponentFactory.label(CommonListKeyHolder.COMMON_COUNT));
        findCountsBox.strut();
        findCounts = ComponentFactory.label("0");
        findCountsBox.add(findCounts);

        wrapDownSplitInner.addNorth(downButtons);
        wrapDownSplitInner.addCenter(scrollingTable);
        wrapDownSplitInner.addSouth(findCountsBox);
        wrapDownSplit.add(wrapDownSplitInner);
        return wrapDownSplit;
    }

    /**
     * Creates the search controls and the Find and Clear handlers; it assigns the fields those
     * handlers use.
     */
    private ZwBox initTop() {
        ZwBox upBox = ContainerFactory.box(false, false);

        cbRecordsCount = ComponentFactory.comboBox(new ArrayList<String>());
        tfIinBin = new ZIinField();

        // The Find button is enabled or disabled from the field's validation each time the caret
        // moves; findSubjects is assigned further down but is only read when this fires.
        tfIinBin.textField().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                findSubjects.setEnabled(tfIinBin.textField().validate());
            }
        });

        upBox.strut();
        upBox.add(labelEdit(CommonKeyHolder.IIN_BIN, null, tfIinBin.textField(), null));
        tfIinBin.textField().setFixWidth(FIELD_WIDTH);
        upBox.strut();

        // Produces "10" through "90" for the records-count combo box.
        List<String> recordsCount = new ArrayList<>();
        int n = START_ITEM_RESULTS_COUNT;
        for (int j = 0; j < AMOUNT_ITEM_RESULTS_COUNT; j++) {
            recordsCount.add(String.valueOf(n));
            n = n + STEP_ITEM_RESULTS_COUNT;
        }

        upBox.add(labelEdit(CommonListKeyHolder.COMMON_COUNT, recordsCount, cbRecordsCount, null));
        upBox.strut();

        ZwBox buttons = ContainerFactory.box(true, true);
        findSubjects = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
        findSubjects.setFixWidth(BUTTON_WIDTH);
        findSubjects.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String iin;

                // A blank or whitespace-only entry gets a message and no search; any other text is
                // sent to the delegate untrimmed.
                if ("".equals(tfIinBin.getText().trim())) {
                    JOptionPane.showMessageDialog(startPagePanel.getJComponent(), NO_BIN_MESSAGE, NOTHING_FOUND_TITLE, JOptionPane.DEFAULT_OPTION);
                } else {
                    iin = tfIinBin.getText();
                    foundTaxPayers = OwnGoodsListDelegate.findOwnGoodsTaxPayers(iin);
                    // Clears old rows so a search that finds nothing leaves an empty table.
                    tableModel.clear();

                    String searchDescription = "";

                    // For example, a field holding 123 gives the BIN header text followed by ":
                    // 123; ", which is only used in the journal entry.
                    searchDescription += GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_BIN) + ": " + tfIinBin.getText() + "; ";

                    // A null list and an empty list are both treated as nothing found.
                    if (foundTaxPayers != null && foundTaxPayers.size() != 0) {
                        tableModel.populateByTaxPayers(foundTaxPayers);
                        tableModel.fireTableDataChanged();
                    }
                    else {
                        // Records the unsuccessful search with the current account's id and the
                        // search description.
                        fnoActionJournalDelegate.saveOwnGoodsAction("", null, 11L,
                                SecurityContext.getInstance().getCurrentAccount().getId(), searchDescription);
                        tableModel.fireTableDataChanged();
                        JOptionPane.showMessageDialog(startPagePanel.getJComponent(), NOTHING_FOUND_MESSAGE, NOTHING_FOUND_TITLE, JOptionPane.DEFAULT_OPTION);
                    }
                    // Shows the table's row count, which is 0 after a search that finds nothing,
                    // because the model was cleared.
                    findCounts.setText(String.valueOf(table.getRowCount()));
                }
            }
        });

        ZwButton clearConditions = ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png");
        clearConditions.setFixWidth(BUTTON_WIDTH);
        // Resets the combo box to "10" and empties the field; the table rows and count label stay
        // as they are.
        clearConditions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cbRecordsCount.setSelectedItem(String.valueOf(START_ITEM_RESULTS_COUNT));
                tfIinBin.textField().setText("");
            }
        });

        upBox.strut();
        buttons.add(findSubjects);
        buttons.strut();
        buttons.add(clearConditions);
        upBox.add(buttons);
        upBox.strut();

        return upBox;
    }

    /**
     * Builds one fixed-width row: a label on the left and the editor on the right. A combo box
     * gets its items only when list is non-null. When textField is also given, the Kazakh locale
     * puts textField and then the combo box on the right, while other locales put the combo box
     * after the label on the left. A component that is neither a combo box nor a ZwTextField adds
     * only the label.
     */
    private ZwBox labelEdit(ResourceKeyHolder label, List<String> list, Object component, ZwTextField textField) {
        Locale locale = LocaleUtil.getLocale();
        ZwBox mainBox = ContainerFactory.box(true, true);
        ZwBorderedPanel box = ContainerFactory.panelBordered();
        ZwBox leftBox = ContainerFactory.box(true, false);
        ZwBox rightBox = ContainerFactory.box(true, true);
        rightBox.setFixSize(new Dimension(330, 23));

        leftBox.add(ComponentFactory.label(label));

        if (LocaleUtil.isKazakhLocale(locale)) {
            if (component instanceof ZwComboBox && list != null) {
                ((ZwComboBox)component).addItems(list);
                if (textField != null) {
                    leftBox.strut(40);
                    ((ZwComboBox)component).setFixWidth(120);
                    rightBox.add(textField);
                    rightBox.add((ZwComboBox)component);
                } else {
                    ((ZwComboBox)component).setFixWidth(FIELD_WIDTH);
                    rightBox.add((ZwComboBox)component);
                }
            } else if (component instanceof ZwTextField) {
                rightBox.add((ZwTextField)component);
            }
        } else {
            if (component instanceof ZwComboBox && list != null) {
                ((ZwComboBox)component).addItems(list);
                if (textField != null) {
                    leftBox.strut(40);
                    ((ZwComboBox)component).setFixWidth(120);
                    leftBox.add((ZwComboBox)component);
                    rightBox.add(textField);
                } else {
                    ((ZwComboBox)component).setFixWidth(FIELD_WIDTH);
                    rightBox.add((ZwComboBox)component);
                }
            } else if (component instanceof ZwTextField) {
                rightBox.add((ZwTextField)component);
            }
        }

        box.addWest(leftBox);
        box.addEast(rightBox);
        mainBox.add(box);
        // The width is fixed at 650, and the height is taken from the preferred height at this
        // moment.
        mainBox.setFixSize(new Dimension(650, (int)mainBox.getJComponent().getPreferredSize().getHeight()));
        return mainBox;
    }

    /**
     * Reads the selected row's IIN/BIN and scans foundTaxPayers for the first payer with an equal
     * IIN/BIN. That payer is wrapped in an OwnGoodsInteractionObject and sent through a show-page
     * event, and the scan stops there. If the cell is null or no payer matches, nothing is shown.
     */
    private void showViewFindedTaxPayer(ActionEvent e) {
        TaxPayer taxPayer;
        if (tableModel.getRow(table.getSelectedRow())[IIN_BIN_COLUMN_INDEX] != null) {
            String iinBin = (String)tableModel.getRow(table.getSelectedRow())[IIN_BIN_COLUMN_INDEX];
            for (OwnGoodsListPayer ownGoodsListPayer: foundTaxPayers) {
                taxPayer = ownGoodsListPayer.getPayer();
                if (iinBin.equals(taxPayer.getIinBin())) {
                    ZShowPageEvent event = new ZShowPageEvent(this, "ViewFindedTaxPayerPage", 2);
                    event.setIndex(event.getId());
                    OwnGoodsInteractionObject msg = new OwnGoodsInteractionObject();
                    msg.setTaxPayer(taxPayer);
                    event.setSendObject(msg);
                    getShowPageListener().showPage(event);
                    break;
                }
            }
        }
    }
}
