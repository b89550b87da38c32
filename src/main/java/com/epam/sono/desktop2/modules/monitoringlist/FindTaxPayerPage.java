/*
 * Builds a Swing page that searches for taxpayers on monitoring lists. The upper half holds
 * criteria combo boxes and fields; the lower half holds a results table, a found-count label and a
 * print button. Pressing Find copies the criteria into a MonitoringListModel, passes it through
 * MonitoringListHelper to the monitoring-list delegate, fills the table from the returned DTOs and
 * records the search through the action journal delegate. The DTO list from the last lookup is
 * shared state: each row's View button finds its taxpayer there by RNN or IIN/BIN and asks the
 * show-page listener to open a detail page. init must run before reInit, because the table, its
 * model and startPagePanel are created there and then reused.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import static com.epam.sono.desktop2.CommonKeyHolder.CLEAR;
import static com.epam.sono.desktop2.CommonKeyHolder.FIND;
import static com.epam.sono.desktop2.CommonKeyHolder.IIN_BIN;
import static com.epam.sono.desktop2.CommonKeyHolder.NUMBER_SIGN;
import static com.epam.sono.desktop2.CommonKeyHolder.RNN;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.CURRENT_LIST_PAGE_TAX_PAYER;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_LIST_PAGE_START_MONITORING_DATE;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_ALL;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_CATEGORY;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_CONTAINS;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_EQUAL;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_FIND_COUNTS;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_FIND_RESULTS;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_IIN_BIN;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_MONITORING_TYPE;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_NAMES;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_NOTHING_FOUND_MESSAGE;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_NOTHING_FOUND_TITLE;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_ORDER_DATE;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_ORDER_NUMBER;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_PAGE_NAME;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_PRINT_LIST;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_RECORDS_COUNT;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_RNN;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_START_WITH;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_VIEW;
import static com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder.FIND_TAX_PAYER_PAGE_VIEW_DATA;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.MonitoringListDelegate;
import com.epam.sono.app.delegate.MonitoringListDelegateImpl;
import com.epam.sono.app.helper.monitoringlist.MonitoringListHelper;
import com.epam.sono.app.model.monitoringlist.MonitoringListModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringTaxPayerDTO;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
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
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class FindTaxPayerPage extends ZAbstractModulePage {

    /**
     * Writes each search and each print to the action journal; searches pass the code 15 and
     * printing passes 17, as given.
     */
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    private static final Logger LOG = Logger.getLogger(FindTaxPayerPage.class);

    /**
     * Id of the monitoring list, taken from the model after the last search that returned rows. It
     * stays null until such a search, keeps its old value after an empty search, and print() sends
     * it to the journal.
     */
    public Long listId;
    /**
     * Prefix of the report parameter names; print() appends the column index, giving COL_NAME_0
     * through COL_NAME_5 for the six non-button columns.
     */
    private static final String COL_NAME = "COL_NAME_";
    //path to print template
    private static final String REPORT_DEFINITION_FILE = "reports/monitoring/MonitoringSubjectList.jrxml";

    /**
     * Positions in COLUMN_NAMES; the View button column, 6, is the last of the seven columns.
     */
    private static final int RNN_COLUMN_INDEX = 1;
    private static final int IIN_BIN_COLUMN_INDEX = 2;
    private static final int BUTTON_COLUMN_INDEX = 6;

    /**
     * Localized text of the first entry of several combos; Find reads index 0 as no filter, and
     * Clear selects that entry by this text.
     */
    private static final String ALL = GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_ALL);
    private static final String NOTHING_FOUND_TITLE = GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_NOTHING_FOUND_TITLE);
    private static final String NOTHING_FOUND_MESSAGE = GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_NOTHING_FOUND_MESSAGE);

    /**
     * Name-match modes in the order the names combo shows them. The selected index (0 equal, 1
     * contains, 2 starts with) is sent as the model's entering value and reused to label the
     * journal description.
     */
    private static final String[] NAMES_ARRAY = {
            GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_EQUAL),
            GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_CONTAINS),
            GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_START_WITH)
    };

    /**
     * Headers in table column order; index 0 is the row number sign and the last is the View
     * button column.
     */
    private static final String[] COLUMN_NAMES = {GuiBundleHolder.getMessage(NUMBER_SIGN),
            GuiBundleHolder.getMessage(RNN),
            GuiBundleHolder.getMessage(IIN_BIN),
            GuiBundleHolder.getMessage(CURRENT_LIST_PAGE_TAX_PAYER),
            GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_CATEGORY),
            GuiBundleHolder.getMessage(FIND_LIST_PAGE_START_MONITORING_DATE),
            GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_VIEW_DATA)};

    /**
     * One width per column of COLUMN_NAMES, seven in all; the last, 150, belongs to the View
     * button column.
     */
    private static final int[] COLUMNS_WIDTH = {10, 80, 80, 350, 350, 70, 150};
    private static final int BUTTON_WIDTH = 150;
    private static final int FIELD_WIDTH = 290;
    private static final int FIO_LENGTH = 450;

    /**
     * These three fill the records-count combo: starting at 10 and stepping by 10 for 9 entries
     * gives 10, 20, ..., 90.
     */
    public static final int AMOUNT_ITEM_RESULTS_COUNT = 9;
    public static final int STEP_ITEM_RESULTS_COUNT = 10;
    public static final int START_ITEM_RESULTS_COUNT = 10;

    private ZwSplitPane split;
    private ZwTable table;
    private FindTaxPayerTableModel tableModel;
    /**
     * DTOs from the last lookup that returned without NoObjectException. They are kept so the View
     * button can map a table row back to its TaxPayer; null before any search.
     */
    private List<MonitoringTaxPayerDTO> foundTaxPayers;
    private MonitoringListDelegate monitoringListDelegate;

    /**
     * Criterion controls, created anew by initTop on each init and reInit, and read by the Find
     * and Clear handlers.
     */
    private ZwComboBox cbOrderNumber;
    private ZwComboBox cbOrderDate;
    private ZwComboBox cbMonitoringType;
    private ZwComboBox cbRecordsCount;
    private ZwComboBox cbCategory;
    private ZwComboBox cbNames;

    private ZwTextField tfNames;
    private ZRnnField tfRnn;
    private ZIinField tfIinBin;

    private ZwButton printList;
    private ZwButton findSubjects;
    private ZwLabel findCounts;

    @Override
    public void init() throws ZCannotInitModulePageException {
        // startPagePanel is inherited; the split pane built below is its only child.
        startPagePanel = ContainerFactory.box(false);

        monitoringListDelegate = new MonitoringListDelegateImpl();

        // Only the View column is editable, which lets clicks reach the button editor; all data
        // cells stay read-only.
        tableModel = new FindTaxPayerTableModel(COLUMN_NAMES, 0) {
            private static final long serialVersionUID = 7934831596892573299L;

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return columnIndex == BUTTON_COLUMN_INDEX;
            }
        };
        table = ComponentFactory.table();
        table.setModel(tableModel);
        table.addMouseListener(new SelectTableRowListener());

        // set up column sizes
        TableColumnModel columnModel = table.getColumnModel();
        table.setColumnsWidths(COLUMNS_WIDTH);

        // add custom renderer to show buttons
        TableColumn buttonColumn = columnModel.getColumn(BUTTON_COLUMN_INDEX);
        buttonColumn.setResizable(false);
        // Min and max both equal the preferred width that setColumnsWidths left, so with
        // setResizable(false) the button column keeps a fixed width.
        buttonColumn.setMinWidth(buttonColumn.getPreferredWidth());
        buttonColumn.setMaxWidth(buttonColumn.getPreferredWidth());
        // Renders each cell of the column as a View button centred between glue. A new box and
        // button are built on every call, so the listener attached here acts only on the component
        // handed out through the editor below.
        buttonColumn.setCellRenderer(new TableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, final int row, int column) {
                ZwBox box = ContainerFactory.box(false, true);
                box.glue();
                ZwButton button = ComponentFactory.button(FIND_TAX_PAYER_PAGE_VIEW);
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The row is selected first because showViewFindedTaxPayer reads
                        // table.getSelectedRow() rather than the row captured here.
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

        // add custom editor to respond on button clicks
        buttonColumn.setCellEditor(new TableCellEditor() {

            @Override
            public boolean stopCellEditing() {
                return true;
            }

            @Override
            public boolean shouldSelectCell(EventObject anEvent) {
                return true;
            }

            @Override
            public boolean isCellEditable(EventObject anEvent) {
                return true;
            }

            @Override
            public void removeCellEditorListener(CellEditorListener l) {
            }

            @Override
            public void cancelCellEditing() {
            }

            @Override
            public void addCellEditorListener(CellEditorListener l) {
            }

            @Override
            public Object getCellEditorValue() {
                return null;
            }

            @Override
            public Component getTableCellEditorComponent(JTable table,
                                                         Object value, boolean isSelected, int row, int column) {
                // Reuses the column renderer, so the editing component is the same kind of View
                // button, with hasFocus forced to false.
                return table.getCellRenderer(row, column).getTableCellRendererComponent(table, value, isSelected, false, row, column);
            }

        });

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // initTop is evaluated before initBottom, so the criteria controls exist first. The
        // divider starts at its maximum location, which gives the criteria half most of the
        // height.
        split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
        split.setDividerLocation(split.getMaximumDividerLocation());
        startPagePanel.add(split);
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(FIND_TAX_PAYER_PAGE_PAGE_NAME);
    }

    /**
     * Rebuilds both halves, so the combos are reloaded from findAllMonitoringList and all criteria
     * return to their defaults. The table and tableModel are reused, and clear() removes the old
     * split before the new one is added.
     */
    public void reInit() {
        split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
        split.setDividerLocation(split.getMaximumDividerLocation());
        startPagePanel.clear();
        startPagePanel.add(split);
        split.repaint();
    }

    /**
     * Lays out the results half: the caption and print button above the scrolling table, and the
     * found-count label below it. It assigns printList and findCounts, which the Find handler and
     * updateButtonsState use afterwards.
     */
    private ZwBox initBottom() {
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);

        ZwBox wrapDownSplit = ContainerFactory.box(true, false);

        ZwBorderedPanel wrapDownSplitInner = ContainerFactory.panelBordered();

        ZwBorderedPanel downButtons = ContainerFactory.panelBordered();

        ZwPanel findResultsBox = ContainerFactory.panel();
        findResultsBox.setLayout(new FlowLayout(FlowLayout.LEFT));
        findResultsBox.getJComponent().setAlignmentY(.5f);
        findResultsBox.setPreferredSize(new Dimension(160, 21));

        ZwLabel findResults = ComponentFactory.label(FIND_TAX_PAYER_PAGE_FIND_RESULTS);
        findResultsBox.add(findResults);

        ZwPanel rightButtonsBox = ContainerFactory.panelFlowed(true);

        //button for printing list
        printList = ComponentFactory.button(FIND_TAX_PAYER_PAGE_PRINT_LIST, "/printer.png");
        printList.setFixWidth(BUTTON_WIDTH);
        printList.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });
        rightButtonsBox.add(printList);

        // printList has just been created, so its enabled state is set from the table's current
        // row count.
        updateButtonsState();

        downButtons.addWest(findResultsBox);
        downButtons.addCenter(rightButtonsBox);

        ZwBox findCountsBox = ContainerFactory.box(true, false);
        findCountsBox.strut();
        findCountsBox.add(ComponentFactory.label(FIND_TAX_PAYER_PAGE_FIND_COUNTS));
        findCountsBox.strut();

        // Starts at 0; the Find handler overwrites it with table.getRowCount() after each search.
        findCounts = ComponentFactory.label("0");
        findCountsBox.add(findCounts);

        wrapDownSplitInner.addNorth(downButtons);
        wrapDownSplitInner.addCenter(scrollingTable);
        wrapDownSplitInner.addSouth(findCountsBox);
        wrapDownSplit.add(wrapDownSplitInner);

        return wrapDownSplit;
    }

    /**
     * Builds the criteria half and its Find and Clear buttons. Each filter combo starts with ALL
     * at index 0; the Find handler treats index 0 as no filter and shifts other indexes down by
     * one to reach the enum value.
     */
    private ZwBox initTop() {
        ZwBox upBox = ContainerFactory.box(false, false);

        List<String> orderNumbers = new ArrayList<String>();
        List<String> orderDates = new ArrayList<String>();
        List<String> monitoringTypes = new ArrayList<String>();
        List<String> categories = new ArrayList<String>();

        // Shared by the order-date combo and the Find handler, which parses the chosen text back
        // with the same dd.MM.yyyy pattern.
        final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

        orderNumbers.add(ALL);
        orderDates.add(ALL);

        // The TreeSets drop exact duplicates and sort order numbers as text and dates
        // chronologically; as text, "10" sorts before "9".
        SortedSet<String> sortedOrderNumber = new TreeSet<String>();
        SortedSet<Date> sortedDate = new TreeSet<Date>();

        try {
            List<MonitoringList> monitoringList = monitoringListDelegate.findAllMonitoringList();
            for (MonitoringList list1 : monitoringList) {
                sortedDate.add(list1.getOrderDate());
                sortedOrderNumber.add(list1.getOrderNumber());
            }
        } catch (NoObjectException exception) {
            // With no monitoring lists, the order-number and order-date combos hold only ALL.
            logger.debug(exception.getMessage());
        }
        for (String s : sortedOrderNumber) {
            addNonDuplicate(orderNumbers, s);
        }
        // Two dates on the same day with different times are distinct in the TreeSet but format to
        // the same text; addNonDuplicate keeps only the first.
        for (Date date : sortedDate) {
            addNonDuplicate(orderDates, format.format(date));
        }

        categories.add(ALL);
        for (int i = 0; i < TaxPayerCategoryEnum.values().length; i++) {
            // Categories follow TaxPayerCategoryEnum.values() order, so the Find handler maps
            // combo index i back to values()[i - 1].
            categories.add(MonitoringEnumDictionary.getValue(TaxPayerCategoryEnum.values()[i]));
        }

        monitoringTypes.add(ALL);
        // only the first two monitoring types are offered
        for (int i = 0; i < 2; i++) {
            // The Find handler maps combo index n to MonitoringTypeEnum.values()[n - 1]. That
            // holds because these entries are the enum's leading values, in order.
            monitoringTypes.add(MonitoringEnumDictionary.getValue(MonitoringTypeEnum.values()[i]));
        }

        // Created empty; labelEdit fills each with its item list.
        cbOrderDate = ComponentFactory.comboBox(new ArrayList<String>());
        cbOrderNumber = ComponentFactory.comboBox(new ArrayList<String>());
        cbMonitoringType = ComponentFactory.comboBox(new ArrayList<String>());
        cbRecordsCount = ComponentFactory.comboBox(new ArrayList<String>());

        upBox.strut();
        upBox.add(labelEdit(FIND_TAX_PAYER_PAGE_ORDER_DATE, orderDates, cbOrderDate, null));
        upBox.strut();
        upBox.add(labelEdit(FIND_TAX_PAYER_PAGE_ORDER_NUMBER, orderNumbers, cbOrderNumber, null));
        upBox.strut();
        upBox.add(labelEdit(FIND_TAX_PAYER_PAGE_MONITORING_TYPE, monitoringTypes, cbMonitoringType, null));
        upBox.strut();

        cbNames = ComponentFactory.comboBox(new ArrayList<String>());

        List<String> namesList = new ArrayList<String>();
        namesList.addAll(Arrays.asList(NAMES_ARRAY));

        tfNames = ComponentFactory.textField();

        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        // Limits the name field to FIO_LENGTH, 450 characters, under the validator's space
        // restrictions.
        vFactory.addLengthValidatorWithRestrictionsOnSpaces(tfNames, FIO_LENGTH, true);

        ZwBox namesBox = labelEdit(FIND_TAX_PAYER_PAGE_NAMES, namesList, cbNames, tfNames);

        upBox.add(namesBox);
        upBox.strut();

        tfRnn = new ZRnnField();
        // Every caret move revalidates the RNN field and enables Find only when it is valid. The
        // IIN/BIN listener does the same, so whichever field was touched last decides.
        // findSubjects is assigned further down, before any caret event can fire.
        tfRnn.textField().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                findSubjects.setEnabled(tfRnn.textField().validate());
            }
        });
        // A null list with a text field makes labelEdit place the field alone on the right.
        upBox.add(labelEdit(RNN, null, tfRnn.textField(), null));
        tfRnn.textField().setFixWidth(FIELD_WIDTH);
        upBox.strut();

        tfIinBin = new ZIinField();
        tfIinBin.textField().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
                findSubjects.setEnabled(tfIinBin.textField().validate());
            }
        });
        upBox.add(labelEdit(IIN_BIN, null, tfIinBin.textField(), null));
        tfIinBin.textField().setFixWidth(FIELD_WIDTH);
        upBox.strut();

        cbCategory = ComponentFactory.comboBox(new ArrayList<String>());
        cbCategory.setItemToolTipEnabled(true);
        upBox.add(labelEdit(FIND_TAX_PAYER_PAGE_CATEGORY, categories, cbCategory, null));
        upBox.strut();

        List<String> recordsCount = new ArrayList<String>();
        // i runs 10, 20, ... while j counts the 9 entries, so the last item is 90.
        for (int i = START_ITEM_RESULTS_COUNT, j = 0; j < AMOUNT_ITEM_RESULTS_COUNT; i += STEP_ITEM_RESULTS_COUNT, j++) {
            recordsCount.add(String.valueOf(i));
        }

        upBox.add(labelEdit(FIND_TAX_PAYER_PAGE_RECORDS_COUNT, recordsCount, cbRecordsCount, null));
        upBox.strut();

        final ZwBox buttons = ContainerFactory.box(true, true);

        findSubjects = ComponentFactory.button(FIND, "/find.png");
        findSubjects.setFixWidth(BUTTON_WIDTH);
        // Builds the search model from the controls, runs the lookup, refreshes the table and
        // counter, and journals a text summary of the criteria that were set.
        findSubjects.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MonitoringListModel model = new MonitoringListModel();
                // Index 0 is ALL, so no date filter is set. A parse failure is only logged, and
                // the search then runs without a date.
                if (cbOrderDate.getSelectedIndex() != 0) {
                    try {
                        final Date date = format.parse(cbOrderDate.getSelectedItem().toString());
                        model.setOrderDate(date);
                    } catch (ParseException exception) {
                        logger.debug(exception.getMessage());
                    }
                }
                if (cbOrderNumber.getSelectedIndex() != 0) {
                    model.setOrderNumber(cbOrderNumber.getSelectedItem().toString());
                }
                if (cbMonitoringType.getSelectedIndex() != 0) {
                    // Example: with ALL followed by two types, index 2 selects
                    // MonitoringTypeEnum.values()[1].
                    model.setMonitoringType(MonitoringTypeEnum.values()[cbMonitoringType.getSelectedIndex() - 1]);
                }

                // Always set, even when the name is empty: 0 equal, 1 contains, 2 starts with.
                model.setEntering(cbNames.getSelectedIndex());

                // Empty text means no filter; the model field stays null, which also keeps it out
                // of the journal description.
                if (!tfNames.getText().equals("")) {
                    model.setName(tfNames.getText());
                }

                if (!tfRnn.getText().equals("")) {
                    model.setRnn(tfRnn.getText());
                }

                if (!tfIinBin.getText().equals("")) {
                    model.setIinBin(tfIinBin.getText());
                }

                if (cbCategory.getSelectedIndex() != 0) {
                    model.setTaxPayerCategory(TaxPayerCategoryEnum.values()[cbCategory.getSelectedIndex() - 1]);
                }

                // Parses the chosen page size from its text, so "30" becomes 30.
                model.setRecords(Integer.parseInt(cbRecordsCount.getSelectedItem().toString()));

                try {
                    foundTaxPayers = monitoringListDelegate.findMonitoringTaxPayers(MonitoringListHelper.createCriteriaProperties(model));
                    // The table is cleared only after the lookup returns. If it throws, the table
                    // is cleared in the catch below.
                    tableModel.clear();
                    // Lists only the criteria that were set, each as "label: value; ", and always
                    // ends with the records count. Example: order number 7 and 20 records give
                    // "<order number label>: 7; <records count label>: 20".
                    String searchDescription = "";
                    if (model.getOrderDate() != null) {
                        searchDescription += GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_ORDER_DATE) + ": " + cbOrderDate.getSelectedItem().toString() + "; ";
                    }
                    if (model.getOrderNumber() != null) {
                        searchDescription += GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_ORDER_NUMBER) + ": " + model.getOrderNumber() + "; ";
                    }
                    if (model.getMonitoringType() != null) {
                        searchDescription += GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_MONITORING_TYPE) + ": " + MonitoringEnumDictionary.getValue(MonitoringTypeEnum.values()[cbMonitoringType.getSelectedIndex() - 1]) + "; ";
                    }
                    if (model.getName() != null) {
                        searchDescription += GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_NAMES) + " " + NAMES_ARRAY[cbNames.getSelectedIndex()] + ": " + model.getName() + "; ";
                    }
                    if (model.getRnn() != null) {
                        searchDescription += GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_RNN) + ": " + model.getRnn() + "; ";
                    }
                    if (model.getIinBin() != null) {
                        searchDescription += GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_IIN_BIN) + ": " + model.getIinBin() + "; ";
                    }
                    if (model.getTaxPayerCategory() != null) {
                        searchDescription += GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_CATEGORY) + ": " + MonitoringEnumDictionary.getValue(TaxPayerCategoryEnum.values()[cbCategory.getSelectedIndex() - 1]) + "; ";
                    }
                    searchDescription +=
                            GuiBundleHolder.getMessage(FIND_TAX_PAYER_PAGE_RECORDS_COUNT) + ": " + model.getRecords();

                    // A null or empty result still leaves the table cleared and is journalled with
                    // a null list id before the nothing-found dialog.
                    if (foundTaxPayers == null || foundTaxPayers.size() == 0) {
                        fnoActionJournalDelegate.saveMonitoringAction("", null, 15L, SecurityContext.getInstance().getCurrentAccount().getId(), searchDescription);
                        tableModel.fireTableDataChanged();
                        JOptionPane.showMessageDialog(startPagePanel.getJComponent(), NOTHING_FOUND_MESSAGE, NOTHING_FOUND_TITLE, JOptionPane.PLAIN_MESSAGE);
                    } else {
                        // listId changes only on this branch, taking the model's list id.
                        listId = model.getListId();
                        fnoActionJournalDelegate.saveMonitoringAction("", model.getListId(), 15L, SecurityContext.getInstance().getCurrentAccount().getId(), searchDescription);
                        tableModel.populateByTaxPayers(foundTaxPayers, model);
                        tableModel.fireTableDataChanged();
                    }

                    // Both outcomes refresh the print button and the counter from the table's
                    // actual row count.
                    updateButtonsState();
                    findCounts.setText(String.valueOf(table.getRowCount()));

                } catch (NoObjectException exception) {
                    logger.info("findMonitoringList", exception);
                    tableModel.clear();
                    tableModel.fireTableDataChanged();
                    updateButtonsState();
                    findCounts.setText(String.valueOf(table.getRowCount()));
                    JOptionPane.showMessageDialog(startPagePanel.getJComponent(), NOTHING_FOUND_MESSAGE, NOTHING_FOUND_TITLE, JOptionPane.PLAIN_MESSAGE);
                }
            }
        });

        // Default criteria: the REPUBLICAN type, selected by its display text, and "contains" name
        // matching. The Clear button restores these same defaults.
        cbMonitoringType.setSelectedItem(MonitoringEnumDictionary.getValue(MonitoringTypeEnum.REPUBLICAN));
        cbNames.setSelectedIndex(1);

        ZwButton clearConditions = ComponentFactory.button(CLEAR, "/table_refresh.png");
        clearConditions.setFixWidth(BUTTON_WIDTH);
        clearConditions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Resets each filter to ALL or its default, and the records count to
                // START_ITEM_RESULTS_COUNT, 10. The results table is left unchanged.
                cbOrderNumber.setSelectedItem(ALL);
                cbOrderDate.setSelectedItem(ALL);
                cbMonitoringType.setSelectedItem(MonitoringEnumDictionary.getValue(MonitoringTypeEnum.REPUBLICAN));
                cbCategory.setSelectedItem(ALL);
                cbRecordsCount.setSelectedItem(String.valueOf(START_ITEM_RESULTS_COUNT));
                tfRnn.textField().setText("");
                tfIinBin.textField().setText("");
                tfNames.textField().setText("");
                cbNames.setSelectedIndex(1);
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

    private void updateButtonsState() {
        // Printing is allowed only while the table has rows. This runs after every search and on
        // each mouse press in the table.
        printList.setEnabled(table.getRowCount() > 0);
    }

    //creates each criterion box
    private ZwBox labelEdit(ResourceKeyHolder label, List<String> list, Object component, ZwTextField textField) {

        // Puts the label on the left and the input on the right. A combo with a list is filled
        // from it. With a companion text field, the combo is narrowed to 120 and placed after the
        // text field on the right in the Kazakh locale; otherwise it sits beside the label after a
        // 40-pixel strut. A ZwTextField with no list is added alone; any other component is not
        // added.
        Locale locale = LocaleUtil.getLocale();

        ZwBox mainBox = ContainerFactory.box(true, true);
        ZwBorderedPanel box = ContainerFactory.panelBordered();
        ZwBox leftBox = ContainerFactory.box(true, false);
        ZwBox rightBox = ContainerFactory.box(true, true);

        // The input side is fixed at 330 by 23, whatever it contains.
        rightBox.setFixSize(new Dimension(330, 23));
        leftBox.add(ComponentFactory.label(label));

        if (LocaleUtil.isKazakhLocale(locale)) {
            if ((component instanceof ZwComboBox) && (list != null)) {
                ((ZwComboBox) component).addItems(list);
                if (textField != null) {
                    leftBox.strut(40);
                    ((ZwComboBox) component).setFixWidth(120);
                    rightBox.add(textField);
                    rightBox.add(((ZwComboBox) component));
                } else {
                    ((ZwComboBox) component).setFixWidth(FIELD_WIDTH);
                    rightBox.add(((ZwComboBox) component));
                }
            } else if (component instanceof ZwTextField) {
                rightBox.add((ZwTextField) component);
            }
        } else {
            if ((component instanceof ZwComboBox) && (list != null)) {
                ((ZwComboBox) component).addItems(list);
                if (textField != null) {
                    leftBox.strut(40);
                    ((ZwComboBox) component).setFixWidth(120);
                    leftBox.add(((ZwComboBox) component));
                    rightBox.add(textField);
                } else {
                    ((ZwComboBox) component).setFixWidth(FIELD_WIDTH);
                    rightBox.add(((ZwComboBox) component));
                }
            } else if (component instanceof ZwTextField) {
                rightBox.add((ZwTextField) component);
            }
        }

        box.addWest(leftBox);
        box.addEast(rightBox);

        mainBox.add(box);
        // Fixes the row at 650 wide and at its current preferred height, so all criterion rows
        // line up.
        mainBox.setFixSize(new Dimension(650, (int) mainBox.getJComponent().getPreferredSize().getHeight()));
        return mainBox;
    }


    private void addNonDuplicate(List<String> list, String value) {
        // Linear check that keeps the first occurrence, so ALL at index 0 also stays unique.
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    /**
     * Hands the current table to JasperPrinter with the MonitoringSubjectList template, the table
     * model as data source and the column headers as parameters, then journals the print with
     * listId.
     */
    private void print() {
        Map<String, Object> params = new HashMap<String, Object>();

        final TableModel model = tableModel;

        // Stops one short of getColumnCount() to leave out the View button column; with seven
        // columns this sets COL_NAME_0 to COL_NAME_5.
        for (int i = 0; i < model.getColumnCount() - 1; i++) {
            params.put(COL_NAME + Integer.toString(i), model.getColumnName(i));
        }

        // The printer's constructor call is its only use; the instance is not kept.
        new JasperPrinter(new JRTableModelDataSource(model), params, REPORT_DEFINITION_FILE);

        fnoActionJournalDelegate.saveMonitoringAction("", listId, 17L, SecurityContext.getInstance().getCurrentAccount().getId(), "");
    }

    /**
     * Refreshes the print button on every mouse press in the table.
     */
    private final class SelectTableRowListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            updateButtonsState();
        }
    }

    /**
     * Opens the detail page for the selected row. It reads the RNN from column 1 and the IIN/BIN
     * from column 2, finds the DTO in foundTaxPayers whose TaxPayer has that value, and sends the
     * TaxPayer in a MonitoringInteractionObject through a ZShowPageEvent for
     * ViewFindedTaxPayerPage. It relies on the table rows having been filled from foundTaxPayers.
     */
    private void showViewFindedTaxPayer(ActionEvent e) {
        if (tableModel.getRow(table.getSelectedRow())[1] != null) {
            String rnn = (String) tableModel.getRow(table.getSelectedRow())[1];
            for (MonitoringTaxPayerDTO monitoringTaxPayerDTO : foundTaxPayers) {
                TaxPayer taxPayer = monitoringTaxPayerDTO.getTaxPayer();
                if (rnn.equals(taxPayer.getRnn())) {
                    ZShowPageEvent event = new ZShowPageEvent(this, "ViewFindedTaxPayerPage", 2);
                    // The event's own id is copied into its index before it is sent.
                    event.setIndex(event.getId());
                    MonitoringInteractionObject msg = new MonitoringInteractionObject();
                    msg.setTaxPayer(taxPayer);
                    event.setSendObject(msg);
                    getShowPageListener().showPage(event);
                    // break ends only the RNN search; the IIN/BIN check below still runs.
                    break;
                }
            }
        }

        // A null IIN/BIN cell skips this search; a match here returns at once.
        if (tableModel.getRow(table.getSelectedRow())[2] != null) {
            String iinBin = (String) tableModel.getRow(table.getSelectedRow())[2];
            for (MonitoringTaxPayerDTO monitoringTaxPayerDTO : foundTaxPayers) {
                TaxPayer taxPayer = monitoringTaxPayerDTO.getTaxPayer();
                if (iinBin.equals(taxPayer.getIinBin())) {
                    ZShowPageEvent event = new ZShowPageEvent(this, "ViewFindedTaxPayerPage", 2);
                    event.setIndex(event.getId());
                    MonitoringInteractionObject msg = new MonitoringInteractionObject();
                    msg.setTaxPayer(taxPayer);
                    event.setSendObject(msg);
                    getShowPageListener().showPage(event);
                    return;
                }
            }
        }
    }
}
