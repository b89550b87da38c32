/*
 * Shows a split page. The left table lists the guides that are not journals and are flagged for
 * NI. The right table shows the change-log entries for the chosen guide's database table. A
 * double-click, the print button or GuideChangeListener calls refresh with a table name. refresh
 * clears the shared model, refills it through the log delegate, then updates the header and
 * row-count labels. init builds the UI once, and later calls only refresh with an empty name.
 * Printing reloads the selected guide's log and opens a Jasper report of it.
 */
package com.epam.sono.desktop2.modules.guides;

import com.epam.sono.app.delegate.LogGuideChangeElementDelegate;
import com.epam.sono.app.delegate.LogGuideChangeElementDelegateImpl;
import com.epam.sono.business.entity.guides.LogGuideChangeElement;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.guides.tablemodel.GuidesJournalTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class GuidesJournalViewPage extends GuidesPageAbstract {

	private ZwPanel mainPanel;
	private ZwPanel topPanel;
	private ZwPanel bottomPanel;
	private ZwBox allGuidesBox;
	private ZwBox journalBox;
	private ZwBox journalHeaderBox;
	private ZwSplitPane split;
	private AllGuidesTableModel allGuidesTableModel;
	private ZwLabel title;
	private ZwLabel rowCount;
	/**
	 * Becomes true after the first successful init, so later init calls only refresh instead of
	 * rebuilding the UI.
	 */
	private boolean initialize;
	private ZwTable journalTable;
	private ZwTable allGuidesTable;
	private ZwButton printButton;
	private LogGuideChangeElementDelegate logGuideChangeElementDelegate;
	


	private static final String ALL_CHOOSE_LBL_HEAD = GuiBundleHolder
			.getMessage(GuidesKeyHolder.ALL_CHOOSE_LBL_HEAD);
	private static final String ALL_AMOUNT_LBL_HEAD = GuiBundleHolder
			.getMessage(GuidesKeyHolder.ALL_AMOUNT_LBL_HEAD);
	private static final String RES_HEADER_LBL_HEAD = GuiBundleHolder
			.getMessage(GuidesKeyHolder.RES_HEADER_LBL_HEAD);
	private static final String RES_HEADER_LBL_STARTUP = GuiBundleHolder
			.getMessage(GuidesKeyHolder.RES_HEADER_LBL_STARTUP);
	private static final String RES_AMOUNT_LBL_HEAD = GuiBundleHolder
			.getMessage(GuidesKeyHolder.GUIDES_JOURNAL_VIEW_PAGE_RES_AMOUNT_LBL_HEAD);
	private static final String PRINT_JOURNAL = GuiBundleHolder
			.getMessage(GuidesKeyHolder.PRINT_JOURNAL);

	/**
	 * Only stores the name, the journal model and the delegate; no UI exists until init runs.
	 */
	public GuidesJournalViewPage(MessageWraper name,
			GuidesJournalTableModel model) {
		pageName = name;
		this.model = model;
		logGuideChangeElementDelegate = new LogGuideChangeElementDelegateImpl();

	}

	@Override
	public MessageWraper pageTitle() {
		return pageName;
	}

	/**
	 * Valid only after init, because the model is created in formPage. Column 0 is the 1-based row
	 * number, 1 the title, 2 the guide class and 3 the table name.
	 */
	public Object getAllGuidesTableModelValueAt(int rowIndex, int columnIndex) {
		return allGuidesTableModel.getValueAt(rowIndex, columnIndex);
	}

	/**
	 * Returns -1 when no guide is selected.
	 */
	public int getSelectedRow() {
		return allGuidesTable.getSelectedRow();
	}

	public void setSelectedRow(int row) {
		allGuidesTable.setSelectedRow(row);
	}

	@Override
	public void init() throws ZCannotInitModulePageException {
		if (!initialize) {
			startPagePanel = ContainerFactory.panelOneCell();
			try {
				initUIContainers();

				formPage();
			} catch (Throwable err) {
				throw new ZCannotInitModulePageException(err);
			}
			startPagePanel.add(mainPanel);
			initialize = true;
		} else {
			// An empty name makes fillModel only clear the journal, so a page shown again starts
			// with an empty log.
			refresh("");
		}
	}

	private void initUIContainers() {
		mainPanel = ContainerFactory.box(false);
		topPanel = ContainerFactory.box(true, true);
		bottomPanel = ContainerFactory.box(true);

		allGuidesBox = ContainerFactory.box(false, false);
		journalBox = ContainerFactory.box(false, false);
		journalHeaderBox = ContainerFactory.box(true, false);
	}

	private void fillModel(String tableName) {
		// Clearing first keeps rows of a previously shown guide from piling up.
		model.clear();

		// The empty name used by init skips the delegate call and leaves the model empty.
		if (!tableName.equals("")) {

			List<LogGuideChangeElement> logGuideChangeElements = logGuideChangeElementDelegate
					.getLogGuideChangeElementsByTableName(tableName);
			// Running number for the first column: three log entries get 1, 2 and 3 in the order
			// the delegate returns them.
			int i = 1;
			DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			for (LogGuideChangeElement logGuideChangeElement : logGuideChangeElements) {
				// Row layout is number, formatted date, change type, user name.
				Object row[] = { i, df.format(logGuideChangeElement.getDate()),
						logGuideChangeElement.getChangeType(),
						logGuideChangeElement.getUserName() };
				i++;
				model.addRow(row);
			}
		}
	}

	/**
	 * Print button handler; it works only when a guide row is selected.
	 */
	private class PrintGuide implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (allGuidesTable.getSelectedRow() >= 0) {
				// Refreshes first so the report is built from the freshly loaded log; column 1
				// gives the report its guide title.
				refresh(allGuidesTableModel.getTableName(allGuidesTable.getSelectedRow()));
				ZFactory.jasperReport(
						new GuidesReport(model, 0, allGuidesTableModel
								.getValueAt(allGuidesTable.getSelectedRow(), 1)
								.toString())).viewInNewFrame();
			} else {
				JOptionPane
						.showMessageDialog(
								null,
								GuiBundleHolder
										.getMessage(GuidesKeyHolder.GUIDE_JOURNAL_NAME_NOT_SELECTED));
			}
		}
	}

	/**
	 * Read-only model whose rows are Guides enum values, not stored data.
	 */
	private class AllGuidesTableModel extends ZAbstractTableModel<Guides> {
		private static final long serialVersionUID = 6585334142584200974L;
		/**
		 * Only two columns are displayed, but getValueAt also answers columns 2 and 3, which
		 * callers read by index.
		 */
		private final String[] columnNames = {
				"№",
				GuiBundleHolder
						.getMessage(GuidesKeyHolder.GUIDESJOURNALVIEWPAGE_DICTIONARYNAME) };
		private List<Guides> guides = new ArrayList<Guides>();

		public AllGuidesTableModel() {

			// Rows follow enum declaration order and keep only non-journal guides flagged for NI,
			// so a row index maps straight to the guides list.
			for (Guides g : Guides.values()) {
				if (!g.isJournal() && g.isShowInNI()) {
					guides.add(g);
				}
			}
		}

		public String getTableName(int rowIndex) {
			return guides.get(rowIndex).getTableName();
		}

		/**
		 * Ignored on purpose: rows come only from the enum filter in the constructor.
		 */
		@Override
		public void addRow(Object[] vals) {
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {

			if (columnIndex == 0) {
				// Row 0 shows 1.
				return rowIndex + 1;
			} else if (columnIndex == 1) {
				return guides.get(rowIndex).getTitle();
			} else if (columnIndex == 2) {
				return guides.get(rowIndex).getClazz();
			} else if (columnIndex == 3) {
				return guides.get(rowIndex).getTableName();
			}
			// Any other column index gives null.
			return null;
		}

		@Override
		public String getColumnName(int columnIndex) {
			return columnNames[columnIndex];
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {
			return guides.size();
		}
	}


	private void formPage() {

		allGuidesTableModel = new AllGuidesTableModel();
		allGuidesTable = ComponentFactory.table();
		allGuidesTable.setModel(allGuidesTableModel);
		// Keeps the number column narrow.
		allGuidesTable.getColumnModel().getColumn(0).setMaxWidth(35);
		allGuidesTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double-click loads a journal; a single click just selects the row.
				if (e.getClickCount() == 2) {
					int row = allGuidesTable.getSelectedRow();

					refresh(allGuidesTableModel.getTableName(row));
				}
				super.mouseClicked(e);
			}
		});
		journalTable = ComponentFactory.table();

		// The journal table and the print report share this one model, so refilling it updates
		// both.
		journalTable.setModel(model);

		allGuidesBox.strut();
		allGuidesBox.add(ComponentFactory.label(ALL_CHOOSE_LBL_HEAD));
		allGuidesBox.strut();
		allGuidesBox.add(ContainerFactory.scrollPane(allGuidesTable));
		allGuidesBox.strut();
		// The count is fixed at build time, because the guide list never changes after
		// construction.
		allGuidesBox.add(ComponentFactory.label(ALL_AMOUNT_LBL_HEAD + " "
				+ allGuidesTableModel.getRowCount()));
		allGuidesBox.strut();

		// The startup header stays until a guide is chosen through refresh.
		title = ComponentFactory.label(RES_HEADER_LBL_HEAD
				+ RES_HEADER_LBL_STARTUP);
		journalHeaderBox.add(title);
		journalHeaderBox.glue();
		printButton = ComponentFactory.button(PRINT_JOURNAL);
		printButton.addActionListener(new PrintGuide());
		journalHeaderBox.add(printButton);
		journalBox.add(journalHeaderBox);
		journalBox.add(ContainerFactory.scrollPane(journalTable));
		rowCount = ComponentFactory.label(RES_AMOUNT_LBL_HEAD + " "
				+ model.getRowCount());
		journalBox.add(rowCount);
		split = ContainerFactory.splitPaneHorizontal(allGuidesBox, journalBox);
		// The divider starts 400 pixels from the left.
		split.setDividerLocation(400);

		mainPanel.add(topPanel);
		mainPanel.add(split);
		mainPanel.add(bottomPanel);
	}

	/**
	 * Needs init to have run, since it uses the tables and labels built in formPage.
	 */
	public void refresh(String tableName) {
		fillModel(tableName);
		journalTable.setModel(model);
		// Without a selected guide the startup header is kept
		String selectedTitle = allGuidesTable.getSelectedRow() >= 0
				? " <" + allGuidesTableModel.getValueAt(allGuidesTable
						.getSelectedRow(), 1) + ">"
				: RES_HEADER_LBL_STARTUP;
		// With a guide selected, the header is the head text followed by " <title>".
		title.setText(RES_HEADER_LBL_HEAD + selectedTitle);
		rowCount.setText(RES_AMOUNT_LBL_HEAD + " " + model.getRowCount());
		// Repaint and revalidate make the table show the refilled model right away.
		journalTable.repaint();
		journalTable.revalidate();

	}
}
