/*
 * Builds a search page for own goods lists. The top half has filter combo boxes and Find and Clear
 * buttons; the combo values come from every stored list. The bottom half has the result table, a
 * count label and two buttons that open the selected list on another page. Find turns the
 * non-"all" filter choices into an OwnGoodsListModel, queries the delegate, refills tableModel,
 * journals a text description of the filters, and shows a dialog when nothing matches.
 * findedOwnGoodsLists and tableModel keep the last search. init must run before reInit, because
 * reInit reuses table and startPagePanel.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.OwnGoodsListDelegate;
import com.epam.sono.app.delegate.OwnGoodsListDelegateImpl;
import com.epam.sono.app.helper.owngoodslist.OwnGoodsListHelper;
import com.epam.sono.app.model.owngoodslist.OwnGoodsListModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class FindListPage extends ZAbstractModulePage {

    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
    /**
     * ALL is always the first entry of the version, import date and add date combos, so selected
     * index 0 there means "no filter on this field".
     */
    private static final String ALL = GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_ALL);
    private String searchDescription = "";

    /**
     * Header keys in display order; the model is created with ordinal column 0, so the number-sign
     * column holds each row's running number.
     */
    private static final ResourceKeyHolder[] COLUMN_NAMES = {
            CommonKeyHolder.NUMBER_SIGN,
            CommonListKeyHolder.COMMON_VERSION,
            CommonListKeyHolder.COMMON_IMPORT_DATE,
            CommonListKeyHolder.COMMON_ADD_DATE,
            CommonListKeyHolder.COMMON_STATUS
    };

    /**
     * Widths follow COLUMN_NAMES one-to-one, so the narrow first entry is the number column.
     */
    private static final int[] COLUMNS_WIDTH = { 10, 250, 250, 250, 250 };
    private static final int BUTTON_WIDTH = 150;
    /**
     * The record-count combo gets AMOUNT entries that start at START and rise by STEP, which gives
     * 10, 20, … 90 with these values.
     */
    public static final int AMOUNT_ITEM_RESULTS_COUNT = 9;
    public static final int STEP_ITEM_RESULTS_COUNT = 10;
    public static final int START_ITEM_RESULTS_COUNT = 10;
    private ZwSplitPane split;
    private ZwTable table;
    /**
     * Null until the first search returns a result, and kept unchanged if a later search throws
     * NoObjectException; showViewOwnGoodsList looks up the selected list here by id.
     */
    private List<OwnGoodsList> findedOwnGoodsLists;
    private FindListTableModel tableModel;
    private OwnGoodsListDelegate OwnGoodsListDelegate;
    private ZwComboBox cbVersion;
    private ZwComboBox cbImportDate;
    private ZwComboBox cbAddDate;
    private ZwComboBox cbRecordsCount;
    private ZwButton perechView;
    private ZwButton operationJournal;
    private ZwLabel findCounts;

    @Override
    public void init() throws ZCannotInitModulePageException {
        // startPagePanel is inherited, and the page shows whatever is added to it; reInit clears
        // and refills it.
        startPagePanel = ContainerFactory.box(false);
        OwnGoodsListDelegate = new OwnGoodsListDelegateImpl();
        tableModel = new FindListTableModel(COLUMN_NAMES, 0);

        table = ComponentFactory.table();
        table.setModel(tableModel);
        table.addMouseListener(new SelectTableRowListener());
        // Arrow keys can change the selected row without a mouse press, so key events also
        // re-check the button state.
        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent keyEvent) {
                updateButtonsState();
            }

            @Override
            public void keyTyped(KeyEvent keyEvent) {
                updateButtonsState();
            }
        });
        // Single selection because both detail buttons act on exactly one selected row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnsWidths(COLUMNS_WIDTH);

        split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
        split.setDividerLocation(split.getMaximumDividerLocation());

        startPagePanel.add(split);
    }

    public String getSearchDescription() {
        return searchDescription;
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonListKeyHolder.FIND_LIST_PAGE_PAGE_NAME);
    }

    /**
     * Rebuilds both halves, so the filter combos are reloaded from the delegate and new versions
     * or dates appear. The same table and tableModel are reused, so current results stay in the
     * table while the buttons and the count label are recreated.
     */
    public void reInit() {
        split = ContainerFactory.splitPaneVertical(initTop(), initBottom());
        split.setDividerLocation(split.getMaximumDividerLocation());

        // Clearing first keeps the old split from staying next to the new one.
        startPagePanel.clear();
        startPagePanel.add(split);
        split.repaint();
    }

    private ZwBox initBottom() {
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
        ZwBox wrapDownSplit = ContainerFactory.box(true, false);
        ZwBorderedPanel wrapDownSplitInner = ContainerFactory.panelBordered();
        ZwBorderedPanel downButtons = ContainerFactory.panelBordered();

        ZwPanel findResultsBox = ContainerFactory.panel();
        findResultsBox.setLayout(new FlowLayout(FlowLayout.LEFT));
        findResultsBox.getJComponent().setAlignmentY(0.5f);
        ZwLabel findResults = ComponentFactory.label(CommonListKeyHolder.COMMON_RESULT);
        findResults.setFixWidth(BUTTON_WIDTH);
        findResultsBox.add(findResults);

        ZwPanel rightButtonsBox = ContainerFactory.panelFlowed(true);
        perechView  = ComponentFactory.button(OwnGoodslistKeyHolder.COMMON_PERECH_VIEW);
        perechView.setFixWidth(BUTTON_WIDTH);
        // The state is recomputed before acting because the selection may have changed since the
        // last mouse or key event. Tab index 0 opens the view page on its first tab; the journal
        // button below passes 1.
        perechView.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateButtonsState();
                if (perechView.isEnabled())
                    showViewOwnGoodsList(e, 0);
            }
        });
        operationJournal = ComponentFactory.button(CommonListKeyHolder.COMMON_OPERATION_JOURNAL);
        operationJournal.setFixWidth(BUTTON_WIDTH);
        operationJournal.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateButtonsState();
                if (operationJournal.isEnabled())
                    showViewOwnGoodsList(e, 1);
            }
        });

        rightButtonsBox.add(perechView);
        rightButtonsBox.add(operationJournal);
        // On first build nothing is selected, so both buttons start disabled; on reInit they
        // follow any selection the reused table still has.
        updateButtonsState();

        downButtons.addWest(findResultsBox);
        downButtons.addCenter(rightButtonsBox);

        ZwBox findCountsBox = ContainerFactory.box(true, false);
        findCountsBox.strut();
        findCountsBox.add(ComponentFactory.label(CommonListKeyHolder.CONNON_FIND_COUNT));
        findCountsBox.strut();
        // Set to the table's row count after each search that reaches the result branches.
        findCounts = ComponentFactory.label("0");
        findCountsBox.add(findCounts);

        wrapDownSplitInner.addNorth(downButtons);
        wrapDownSplitInner.addCenter(scrollingTable);
        wrapDownSplitInner.addSouth(findCountsBox);
        wrapDownSplit.add(wrapDownSplitInner);
        return wrapDownSplit;
    }

    /**
     * Builds the filter area: it loads all lists once and fills each combo with ALL followed by
     * the sorted distinct values. It also wires the Find and Clear buttons, whose listeners read
     * the combo fields created here.
     */
    private ZwBox initTop() {
        ZwBox upBox = ContainerFactory.box(false, false);

        List<String> versions = new ArrayList<>();
        List<String> importDates = new ArrayList<>();
        List<String> addDates = new ArrayList<>();
        // The date combos hold text produced by DateFormat.simpleFormat, and Find parses it back
        // with this pattern; if the text does not match, the ParseException is only logged and
        // that date filter is left unset.
        final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

        versions.add(ALL);
        importDates.add(ALL);
        addDates.add(ALL);

        // TreeSets sort the raw values and drop exact duplicates. Dates differing only by time
        // stay separate here, and addNonDuplicate later drops any that format to the same text.
        SortedSet<String> sortedVersions = new TreeSet<>();
        SortedSet<Date> sortedImportDate = new TreeSet<>();
        SortedSet<Date> sortedAddDate = new TreeSet<>();
        try {
            // If no lists exist (NoObjectException or null), every filter combo ends up holding
            // only ALL.
            List<OwnGoodsList> ownGoodsLists = OwnGoodsListDelegate.findAllOwnGoodsList();
            if (ownGoodsLists != null) {
                for (OwnGoodsList list : ownGoodsLists) {
                    sortedImportDate.add(list.getImportDate());
                    sortedAddDate.add(list.getAddDate());
                    sortedVersions.add(list.getVersion());
                }
            }
        } catch (NoObjectException exception) {
            logger.info("findAllOwnGoodsList", exception);
        }

        for (String s: sortedVersions) {
            addNonDuplicate(versions, s);
        }
        for (Date date: sortedImportDate) {
            addNonDuplicate(importDates, DateFormat.simpleFormat(date));
        }
        for (Date date: sortedAddDate) {
            addNonDuplicate(addDates, DateFormat.simpleFormat(date));
        }

        // Created empty and filled by labelEdit; they are fields because the Find and Clear
        // listeners read them later.
        cbImportDate = ComponentFactory.comboBox(new ArrayList<String>());
        cbVersion = ComponentFactory.comboBox(new ArrayList<String>());
        cbAddDate = ComponentFactory.comboBox(new ArrayList<String>());
        cbRecordsCount = ComponentFactory.comboBox(new ArrayList<String>());

        upBox.strut();
        upBox.add(labelEdit(CommonListKeyHolder.COMMON_VERSION, versions, cbVersion));
        upBox.strut();
        upBox.add(labelEdit(CommonListKeyHolder.COMMON_IMPORT_DATE, importDates, cbImportDate));
        upBox.strut();
        upBox.add(labelEdit(CommonListKeyHolder.COMMON_ADD_DATE, addDates, cbAddDate));
        upBox.strut();
        // With START 10, STEP 10 and AMOUNT 9, the loop adds "10", "20", … "90"; n moves past the
        // last entry without using it.
        List<String> recordsCount = new ArrayList<>();
        int n = START_ITEM_RESULTS_COUNT;
        for (int j = 0; j < AMOUNT_ITEM_RESULTS_COUNT; j++) {
            recordsCount.add(String.valueOf(n));
            n+=STEP_ITEM_RESULTS_COUNT;
        }
        upBox.add(labelEdit(CommonListKeyHolder.COMMON_COUNT, recordsCount, cbRecordsCount));
        upBox.strut();

        ZwBox buttonsBox = ContainerFactory.box(true, true);
        ZwButton findLists = ComponentFactory.button(CommonKeyHolder.FIND, "/find.png");
        findLists.setFixWidth(BUTTON_WIDTH);
        findLists.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                OwnGoodsListModel model = new OwnGoodsListModel();
                // Index 0 is ALL, so the field stays null in the model and is not used as a
                // criterion.
                if (cbImportDate.getSelectedIndex() != 0) {
                    try {
                        model.setImportDate(format.parse(cbImportDate.getSelectedItem().toString()));
                    } catch (ParseException exception) {
                        logger.debug(exception.getMessage());
                    }
                }
                if (cbVersion.getSelectedIndex() != 0) {
                    model.setVersion(cbVersion.getSelectedItem().toString());
                }
                if (cbAddDate.getSelectedIndex() != 0) {
                    try {
                        model.setAddDate(format.parse(cbAddDate.getSelectedItem().toString()));
                    } catch (ParseException exception) {
                        logger.debug(exception.getMessage());
                    }
                }
                // The record limit is always set, because the record-count combo has no ALL entry.
                model.setRecords(Integer.parseInt(cbRecordsCount.getSelectedItem().toString()));
                try {
                    findedOwnGoodsLists = OwnGoodsListDelegate.findOwnGoodsList(OwnGoodsListHelper.createCriteriaProperties(model));
                    // Clearing only after the query succeeds means a thrown NoObjectException
                    // leaves the previous results on screen.
                    tableModel.clear();

                    // Built in a fixed order with localized labels: choosing only version V1 and
                    // count 20 gives "<version label>: V1; <count label>: 20". Dates use the combo
                    // text rather than the parsed Date.
                    searchDescription = "";
                    if (model.getImportDate() != null)
                        searchDescription += GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_IMPORT_DATE) + ": " + cbImportDate.getSelectedItem().toString() + "; ";
                    if (model.getVersion() != null)
                        searchDescription += GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_VERSION) + ": " + model.getVersion() + "; ";
                    if (model.getAddDate() != null)
                        searchDescription += GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_ADD_DATE) + ": " + cbAddDate.getSelectedItem().toString() + "; ";
                    searchDescription += GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_COUNT) + ": " + model.getRecords();

                    // Both branches journal the search under the same action code with the user's
                    // account id and the description; only the first argument differs, "" when
                    // rows were found and null when none were.
                    if (findedOwnGoodsLists != null && findedOwnGoodsLists.size() != 0) {
                        fnoActionJournalDelegate.saveOwnGoodsAction("", null, 9L, SecurityContext.getInstance().getCurrentAccount().getId(), searchDescription);
                        tableModel.populateByOwnGoodsList(findedOwnGoodsLists);
                        tableModel.fireTableDataChanged();
                        // Selecting the first row lets the updateButtonsState call below enable
                        // both detail buttons.
                        if (table.getRowCount() > 0) table.setSelectedRow(0);
                    } else {
                        fnoActionJournalDelegate.saveOwnGoodsAction(null, null, 9L, SecurityContext.getInstance().getCurrentAccount().getId(), searchDescription);
                        // The model was already cleared above, so this firing shows the table
                        // empty before the dialog opens.
                        tableModel.fireTableDataChanged();
                        JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                                GuiBundleHolder.getMessage(CommonListKeyHolder.FIND_LIST_PAGE_NOTHING_FOUND_MESSAGE),
                                GuiBundleHolder.getMessage(OwnGoodslistKeyHolder.FIND_LIST_PAGE_NOTHING_FOUND_TITLE),
                                JOptionPane.PLAIN_MESSAGE);
                    }
                    updateButtonsState();
                    findCounts.setText(String.valueOf(table.getRowCount()));
                } catch (NoObjectException exception) {
                    logger.info("findedOwnGoodsList", exception);
                }

            }
        });
        ZwButton clearConditions = ComponentFactory.button(CommonKeyHolder.CLEAR, "/table_refresh.png");
        clearConditions.setFixWidth(BUTTON_WIDTH);
        clearConditions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Sets the filters back to ALL and the record limit back to START; the table and
                // the last results are not touched until the next Find.
                cbVersion.setSelectedItem(ALL);
                cbImportDate.setSelectedItem(ALL);
                cbAddDate.setSelectedItem(ALL);
                cbRecordsCount.setSelectedItem(String.valueOf(START_ITEM_RESULTS_COUNT));
            }
        });

        upBox.strut();
        buttonsBox.add(findLists);
        buttonsBox.strut();
        buttonsBox.add(clearConditions);
        upBox.add(buttonsBox);
        upBox.strut();
        return upBox;
    }

    /**
     * Puts a fixed 350×23 label cell beside the given combo and adds the items to the combo, so
     * each caller's list order becomes the combo order.
     */
    private ZwBox labelEdit(ResourceKeyHolder label, List<String> list, ZwComboBox comboBox) {
        ZwBox box = ContainerFactory.box(true, false);
        ZwBox leftBox = ContainerFactory.box(true, true);
        ZwBox rightBox = ContainerFactory.box(true, true);
        leftBox.add(ComponentFactory.label(label));
        leftBox.setFixSize(new Dimension(350, 23));
        comboBox.addItems(list);
        rightBox.add(comboBox);
        box.add(leftBox);
        box.add(rightBox);
        return box;
    }

    /**
     * Keeps first-seen order, so the sorted order from the TreeSets survives; contains is a linear
     * scan, which costs more as the list grows.
     */
    private void addNonDuplicate(List<String> list, String value) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    /**
     * Both buttons are enabled exactly when the table reports a selected row (index >= 0).
     */
    private void updateButtonsState() {
        int row = table.getSelectedRow();
        operationJournal.setEnabled(row >= 0);
        perechView.setEnabled(row >= 0);
    }

    /**
     * Opens the selected list on ViewOwnGoodsListPage with the given tab index. The list is found
     * by the id stored in the row's tag rather than by row position, because the model may reorder
     * rows when sorting. It returns with no effect if no search has produced results, and sends
     * only the first list whose id matches.
     */
    private void showViewOwnGoodsList(ActionEvent e, int activeTabIndex) {
        updateButtonsState();
        if (findedOwnGoodsLists == null)
            return;
        Long id = tableModel.getListID(table.getSelectedRow());
        for (OwnGoodsList list: findedOwnGoodsLists) {
            if (id.equals(list.getId())) {
                ZShowPageEvent event = new ZShowPageEvent(e, "ViewOwnGoodsListPage", 1);
                // The event's own id is reused as its index before the listener shows the page.
                event.setIndex(event.getId());
                OwnGoodsInteractionObject msg = new OwnGoodsInteractionObject();
                msg.setActiveTabIndex(activeTabIndex);
                msg.setOwnGoodsList(list);
                event.setSendObject(msg);
                getShowPageListener().showPage(event);
                break;
            }
        }
    }

    /**
     * Refreshes the button state on press so a click on a row enables the detail buttons.
     */
    private final class SelectTableRowListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            updateButtonsState();
        }
    }
}
