/*
 * Builds a Swing page for searching conversion lists: a top filter panel whose combo boxes are
 * filled from every conversion list the delegate returns, and a bottom panel with a results table,
 * two action buttons and a hit counter. The Find button turns the combo selections into a
 * ConversionListModel, queries the delegate, writes the search to the action journal with a
 * readable description, and fills the table model. Selecting a row enables both buttons, and each
 * opens the view page for that list with its own tab index. init must run before reInit, because
 * reInit reuses the table and startPagePanel that init creates.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.app.delegate.ConversionListDelegate;
import com.epam.sono.app.delegate.ConversionListDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.helper.conversion.ConversionListHelper;
import com.epam.sono.app.model.conversion.ConversionListModel;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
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

import java.awt.Component;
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
	 * Resolved once when the class loads; it is the first item of every filter combo, so a
	 * selected index of 0 means no filter on that field.
	 */
	private static final String ALL = GuiBundleHolder
			.getMessage(CommonListKeyHolder.COMMON_ALL);
	/**
	 * Rebuilt from scratch on every Find that returns without NoObjectException, and read back
	 * through getSearchDescription.
	 */
	private String searchDescription = "";
	/**
	 * titles table
	 */
	private static final ResourceKeyHolder[] COLUMN_NAMES = {
			CommonKeyHolder.NUMBER_SIGN, CommonListKeyHolder.COMMON_VERSION,
			CommonListKeyHolder.COMMON_IMPORT_DATE,
			CommonListKeyHolder.COMMON_ADD_DATE,
			CommonListKeyHolder.COMMON_STATUS };

	/**
	 * One width per entry in COLUMN_NAMES, in the same order.
	 */
	private static final int COLUMNS_WIDTH[] = { 10, 250, 250, 250, 250 };
	private static final int BUTTON_WIDTH = 150;

	/**
	 * The record-count combo gets AMOUNT values starting at START and growing by STEP, which gives
	 * 10, 20 and so on up to 90.
	 */
	public static final int AMOUNT_ITEM_RESULTS_COUNT = 9;
	public static final int STEP_ITEM_RESULTS_COUNT = 10;
	public static final int START_ITEM_RESULTS_COUNT = STEP_ITEM_RESULTS_COUNT;

	private ZwSplitPane split;
	/**
	 * result finds table
	 */
	private ZwTable table;

	/**
	 * Result of the last search, null until the first Find; showViewConversionList looks up the
	 * selected row's entity here by id.
	 */
	private List<ConversionList> findedConversionLists;

	private FindListTableModel tableModel;
	private ConversionListDelegate conversionListDelegate;

	private ZwComboBox cbVersion;
	private ZwComboBox cbImportDate;
	private ZwComboBox cbAddDate;
	private ZwComboBox cbRecordsCount;

	private ZwButton perechView;
	private ZwButton operationJournal;

	private ZwLabel findCounts;

	@Override
	public void init() throws ZCannotInitModulePageException {
		startPagePanel = ContainerFactory.box(false);
		conversionListDelegate = new ConversionListDelegateImpl();

		// Column 0 is the ordinal column, matching where populateByConversionList puts the running
		// row number.
		tableModel = new FindListTableModel(COLUMN_NAMES, 0);
		table = ComponentFactory.table();
		table.setModel(tableModel);
		table.addMouseListener(new SelectTableRowListener());

		// Arrow keys change the selection without a mouse press, so the buttons are re-checked on
		// key events as well.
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

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setColumnsWidths(COLUMNS_WIDTH);
		split = ContainerFactory.splitPaneVertical(initTop(), initBottom());

		// Puts the divider at its maximum location, giving the top filter pane the most room the
		// split allows.
		split.setDividerLocation(split.getMaximumDividerLocation());

		startPagePanel.add(split);
	}

	public String getSearchDescription() {
		return searchDescription;
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(
				CommonListKeyHolder.FIND_LIST_PAGE_PAGE_NAME);
	}

	/**
	 * Rebuilds both halves, so the filter combos are filled again from a fresh delegate query and
	 * new buttons and a new counter label are created; the table and its model are reused, so
	 * current rows stay.
	 */
	public void reInit() {
		split = ContainerFactory.splitPaneVertical(initTop(), initBottom());

		split.setDividerLocation(split.getMaximumDividerLocation());

		// The old split must be removed first, otherwise the old and the new panes would both sit
		// in the panel.
		startPagePanel.clear();

		startPagePanel.add(split);
		split.repaint();
	}

	private ZwBox initBottom() {
		ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);

		ZwBox wrapDownSplit = ContainerFactory.box(true, false);
		ZwBorderedPanel wrapDownSplitInner = ContainerFactory.panelBordered();

		// Find results & buttons bar
		ZwBorderedPanel downButtons = ContainerFactory.panelBordered();

		ZwPanel findResultsBox = ContainerFactory.panel();
		findResultsBox.setLayout(new FlowLayout(FlowLayout.LEFT));
		findResultsBox.getJComponent().setAlignmentY(Component.CENTER_ALIGNMENT);

		ZwLabel findResults = ComponentFactory
				.label(CommonListKeyHolder.COMMON_RESULT);
		findResults.setFixWidth(BUTTON_WIDTH);
		findResultsBox.add(findResults);

		ZwPanel rightButtonsBox = ContainerFactory.panelFlowed(true);

		perechView = ComponentFactory
				.button(ConversionListKeyHolder.COMMON_PERECH_VIEW);
		perechView.setFixWidth(BUTTON_WIDTH);
		// The selection may have changed since the button was last enabled, so it is checked
		// again; this button opens the view page on tab 0.
		perechView.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateButtonsState();
				if (perechView.isEnabled()) {
					showViewConversionList(e, 0);
				}
			}
		});

		operationJournal = ComponentFactory
				.button(CommonListKeyHolder.COMMON_OPERATION_JOURNAL);
		operationJournal.setFixWidth(BUTTON_WIDTH);
		// Same as the other button, but opens the view page on tab 1.
		operationJournal.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateButtonsState();
				if (operationJournal.isEnabled()) {
					showViewConversionList(e, 1);
				}
			}
		});

		rightButtonsBox.add(perechView);
		rightButtonsBox.add(operationJournal);

		// No row is selected in a fresh layout, so both buttons start disabled here.
		updateButtonsState();

		downButtons.addWest(findResultsBox);
		downButtons.addCenter(rightButtonsBox);

		//	Find Counts Box
		ZwBox findCountsBox = ContainerFactory.box(true, false);
		findCountsBox.strut();
		findCountsBox.add(ComponentFactory
				.label(CommonListKeyHolder.CONNON_FIND_COUNT));
		findCountsBox.strut();
		// Starts at "0" and is set to the table's row count after each Find.
		findCounts = ComponentFactory.label("0");
		findCountsBox.add(findCounts);

		wrapDownSplitInner.addNorth(downButtons);
		wrapDownSplitInner.addCenter(scrollingTable);
		wrapDownSplitInner.addSouth(findCountsBox);

		wrapDownSplit.add(wrapDownSplitInner);

		return wrapDownSplit;
	}

	/**
	 * Builds the filter panel. Distinct versions, import dates and add dates from all conversion
	 * lists become combo items after ALL, the record-count combo gets fixed steps, and the Find
	 * and Clear buttons are wired to those combos.
	 */
	private ZwBox initTop() {
		final ZwBox upBox = ContainerFactory.box(false, false);

		List<String> versions = new ArrayList<String>();
		List<String> importDates = new ArrayList<String>();
		List<String> addDates = new ArrayList<String>();
		final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		versions.add(ALL);
		importDates.add(ALL);
		addDates.add(ALL);

		// TreeSets drop repeated values and sort them, versions as text and dates chronologically.
		SortedSet<String> sortedVersions = new TreeSet<String>();
		SortedSet<Date> sortedImportDate = new TreeSet<Date>();
		SortedSet<Date> sortedAddDate = new TreeSet<Date>();

		List<ConversionList> conversionList = null;
		// If the delegate throws NoObjectException it is only logged, and each filter combo then
		// holds just ALL.
		try {
			conversionList = conversionListDelegate.findAllConversionList();
			if (conversionList != null) {
				for (ConversionList list : conversionList) {
					sortedImportDate.add(list.getImportDate());
					sortedAddDate.add(list.getAddDate());
					sortedVersions.add(list.getVersion());
				}
			}

		} catch (NoObjectException exception) {
			logger.info("findAllConversionList", exception);
		}

		// Distinct set values can still yield equal text after formatting, and a value may equal
		// ALL, so each string is added only once.
		for (String s : sortedVersions) {
			addNonDuplicate(versions, s);
		}
		for (Date date : sortedImportDate) {
			addNonDuplicate(importDates, DateFormat.simpleFormat(date));
		}
		for (Date date : sortedAddDate) {
			addNonDuplicate(addDates, DateFormat.simpleFormat(date));
		}

		// Created empty; labelEdit adds the items and places each combo next to its label.
		cbImportDate = ComponentFactory.comboBox(new ArrayList<String>());
		cbVersion = ComponentFactory.comboBox(new ArrayList<String>());
		cbAddDate = ComponentFactory.comboBox(new ArrayList<String>());
		cbRecordsCount = ComponentFactory.comboBox(new ArrayList<String>());

		upBox.strut();
		upBox.add(labelEdit(CommonListKeyHolder.COMMON_VERSION, versions,
				cbVersion));
		upBox.strut();

		upBox.add(labelEdit(CommonListKeyHolder.COMMON_IMPORT_DATE,
				importDates, cbImportDate));
		upBox.strut();

		upBox.add(labelEdit(CommonListKeyHolder.COMMON_ADD_DATE, addDates,
				cbAddDate));
		upBox.strut();

		List<String> recordsCount = new ArrayList<String>();
		// Trace: j=0 adds "10" and n becomes 20, and so on until j=8 adds "90".
		int n = START_ITEM_RESULTS_COUNT;
		for (int j = 0; j < AMOUNT_ITEM_RESULTS_COUNT; j++) {
			recordsCount.add(String.valueOf(n));
			n += STEP_ITEM_RESULTS_COUNT;
		}
		upBox.add(labelEdit(CommonListKeyHolder.COMMON_COUNT, recordsCount,
				cbRecordsCount));
		upBox.strut();

		ZwBox buttonsBox = ContainerFactory.box(true, true);

		ZwButton findLists = ComponentFactory.button(CommonKeyHolder.FIND,
				"/find.png");
		findLists.setFixWidth(BUTTON_WIDTH);
		findLists.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Fields stay null unless their combo is off index 0 (ALL), so only chosen filters
				// become criteria.
				ConversionListModel model = new ConversionListModel();
				if (cbImportDate.getSelectedIndex() != 0) {
					try {
						// Parsed with dd.MM.yyyy; on ParseException the error is only logged, the
						// import date stays unset and the search runs without it.
						model.setImportDate(format.parse(cbImportDate
								.getSelectedItem().toString()));
					} catch (ParseException exception) {
						logger.debug(exception.getMessage());
					}
				}
				if (cbVersion.getSelectedIndex() != 0) {
					model.setVersion(cbVersion.getSelectedItem().toString());
				}
				if (cbAddDate.getSelectedIndex() != 0) {
					try {
						model.setAddDate(format.parse(cbAddDate
								.getSelectedItem().toString()));
					} catch (ParseException exception) {
						logger.debug(exception.getMessage());
					}
				}
				// Every item in this combo is a number string built above, so parseInt always
				// succeeds here.
				model.setRecords(Integer.parseInt(cbRecordsCount
						.getSelectedItem().toString()));
				try {
					// If this call throws NoObjectException, the table, counter and description
					// keep their previous values, since they change only after it returns.
					findedConversionLists = conversionListDelegate
							.findConversionList(ConversionListHelper
									.createCriteriaProperties(model));
					tableModel.clear();
					// Built only from fields actually set on the model, so a date that failed to
					// parse is left out; with a version and 20 records chosen it reads like
					// "Version: v; Count: 20" in the localized labels.
					searchDescription = "";
					if (model.getImportDate() != null) {
						searchDescription += GuiBundleHolder
								.getMessage(CommonListKeyHolder.COMMON_IMPORT_DATE)
								+ ": "
								+ cbImportDate.getSelectedItem().toString()
								+ "; ";
					}
					if (model.getVersion() != null) {
						searchDescription += GuiBundleHolder
								.getMessage(CommonListKeyHolder.COMMON_VERSION)
								+ ": " + model.getVersion() + "; ";
					}
					if (model.getAddDate() != null) {
						searchDescription += GuiBundleHolder
								.getMessage(CommonListKeyHolder.COMMON_ADD_DATE)
								+ ": "
								+ cbAddDate.getSelectedItem().toString() + "; ";
					}
					searchDescription += GuiBundleHolder
							.getMessage(CommonListKeyHolder.COMMON_COUNT)
							+ ": " + model.getRecords();

					if (findedConversionLists == null
							|| findedConversionLists.size() == 0) {
						// Both branches journal the search with the same description and account
						// id; they differ only in the first argument, null here and "" below.
						fnoActionJournalDelegate.saveConversionAction(null, null,
								9L, SecurityContext.getInstance()
										.getCurrentAccount().getId(),
								searchDescription);
						// The model was cleared above, so this repaints an empty table before the
						// message dialog appears.
						tableModel.fireTableDataChanged();

						JOptionPane.showMessageDialog(startPagePanel
								.getJComponent(),
								GuiBundleHolder
										.getMessage(CommonListKeyHolder.FIND_LIST_PAGE_NOTHING_FOUND_MESSAGE),
								GuiBundleHolder
										.getMessage(ConversionListKeyHolder.FIND_LIST_PAGE_NOTHING_FOUND_TITLE),
								JOptionPane.PLAIN_MESSAGE);
					} else {
						fnoActionJournalDelegate.saveConversionAction("", null, 9L,
								SecurityContext.getInstance()
										.getCurrentAccount().getId(),
								searchDescription);
						tableModel
								.populateByConversionList(findedConversionLists);
						tableModel.fireTableDataChanged();
						// Selecting the first row enables the two buttons right away without a
						// click.
						if (table.getRowCount() > 0) {
							table.setSelectedRow(0);
						}
					}
					updateButtonsState();
					findCounts.setText(String.valueOf(table.getRowCount()));

				} catch (NoObjectException exception) {
					logger.info("findedConversionList", exception);
				}
			}
		});

		ZwButton clearConditions = ComponentFactory.button(
				CommonKeyHolder.CLEAR, "/table_refresh.png");
		clearConditions.setFixWidth(BUTTON_WIDTH);
		clearConditions.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only resets the combos to ALL and the starting count; it does not run a new
				// search.
				cbVersion.setSelectedItem(ALL);
				cbImportDate.setSelectedItem(ALL);
				cbAddDate.setSelectedItem(ALL);
				cbRecordsCount
						.setSelectedItem(String.valueOf(START_ITEM_RESULTS_COUNT));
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
	 * Puts a fixed-size label (350 by 23) on the left and the given combo, after appending the
	 * list's items, on the right of one horizontal box.
	 */
	private ZwBox labelEdit(ResourceKeyHolder label, List<String> list,
			ZwComboBox comboBox) {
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
	 * Linear contains check, which keeps the first occurrence and insertion order.
	 */
	private void addNonDuplicate(List<String> list, String value) {
		if (!list.contains(value)) {
			list.add(value);
		}
	}

	private final class SelectTableRowListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			updateButtonsState();
		}
	}

	/**
	 * getSelectedRow returns -1 when nothing is selected, so both buttons are enabled only while a
	 * row is selected.
	 */
	private void updateButtonsState() {
		int row = table.getSelectedRow();

		operationJournal.setEnabled(row >= 0);
		perechView.setEnabled(row >= 0);
	}

	/**
	 * Maps the selected row to a list id through the table model, finds the entity with that id in
	 * the last search result, and sends it with the tab index to the ViewConversionListPage page;
	 * if no entity matches, nothing is shown.
	 */
	private void showViewConversionList(ActionEvent e, int activeTabIndex) {
		updateButtonsState();
		if (findedConversionLists != null) {
			Long id = tableModel.getListID(table.getSelectedRow());
			for (ConversionList list : findedConversionLists) {
				if (id.equals(list.getId())) {
					ZShowPageEvent event = new ZShowPageEvent(e,
							"ViewConversionListPage", 1);
					event.setIndex(event.getId());
					ConversionInteractionObject msg = new ConversionInteractionObject();
					msg.setActiveTabIndex(activeTabIndex);
					msg.setConversionList(list);

					event.setSendObject(msg);
					getShowPageListener().showPage(event);
					break;
				}
			}
		}
	}
}
