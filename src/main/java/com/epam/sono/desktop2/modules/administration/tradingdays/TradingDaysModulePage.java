package com.epam.sono.desktop2.modules.administration.tradingdays;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.TradingDay;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Module page for working with trading days
 *
 */
public class TradingDaysModulePage extends ZAbstractModulePage {
	/** index of tax organization code column in table */
	private static final int TAX_CODE_INDEX = 0;
	/** width of first column (with codes) in table */
	private static final int CODE_COLUMN_SIZE = 200;
	/** width of last column (with date buttons) in table */
	private static final int BUTTON_COLUMN_SIZE = 325;
	/** index of column with buttons in table */
	private static final int BUTTON_COLUMN_INDEX = 2;

	/** Action show log for selected entity */
	private static final int ACTION_SHOW_LOG = 1;
	private AdministrationDelegate adminService;
	/** model of table */
	private TradingDaysTableModel<Object> tableModel;
	/** table */
	private ZwTable usersTable;
	/** editor of cells (calendar and button "Default") */
	private TradingDaysTableCellEditor cellEditor;
	/** render of cells (calendar and button "Default") */
	private TradingDaysTableCellRenderer cellRender;
	/** tax organizations by id */
	private Map<Long, TaxOrg> taxOrgs;

	@Override
	public void init() throws ZCannotInitModulePageException {
		// setTaxOrgs must be called before init, because fillTable looks up every trading day in
		// the taxOrgs map and the map is null until then.
		adminService = new AdministrationDelegateImpl();
		// The page shows a single boxed cell that holds the scrollable trading-day table.
		startPagePanel = ContainerFactory.panelOneCell();
		ZwPanel box = ContainerFactory.box(true);
		box.add(constructTable());
		startPagePanel.add(box);
	}

	/**
	 * Construct table for displaying list of trading days of tax organizations. 
	 * Set data to table, customize cells and actions on column.
	 * 
	 * @return table wrapped in scroll pane
	 */
	private ZwJComponentHolder constructTable() {
		usersTable = ComponentFactory.table();
		usersTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Each row is {department code, NameWraper, trading date}, in the same order as the column
		// names below.
		tableModel = new TradingDaysTableModel<Object>();
		tableModel.setColumnNames(AdministrationKeyHolder.TRADINGDAYS_COLS_CODE,
				AdministrationKeyHolder.TRADINGDAYS_COLS_NAME,
				AdministrationKeyHolder.TRADINGDAYS_COLS_DATE);
		usersTable.setModel(tableModel);
		// Rows are filled first so the sort by code applies to the loaded data.
		fillTable();
		usersTable.sortByColumn(0, true);
		final TableColumnModel columnModel = usersTable.getColumnModel();
		// The code column may shrink but never grows past 200.
		columnModel.getColumn(TAX_CODE_INDEX).setMaxWidth(CODE_COLUMN_SIZE);
		final TableColumn buttonColumn = columnModel
				.getColumn(BUTTON_COLUMN_INDEX);
		// Only the date column gets the custom renderer and editor, and the model allows editing
		// only there.
		this.cellRender = new TradingDaysTableCellRenderer();
		buttonColumn.setCellRenderer(cellRender);
		this.cellEditor = new TradingDaysTableCellEditor();
		buttonColumn.setCellEditor(cellEditor);
		// Min, max and preferred widths are all 325, so the column keeps a fixed width. The editor
		// needs 160 for the calendar, 5 for the strut and 120 for the button, which is 285 before
		// layout gaps.
		buttonColumn.setResizable(false);
		buttonColumn.setPreferredWidth(BUTTON_COLUMN_SIZE);
		buttonColumn.setMinWidth(BUTTON_COLUMN_SIZE);
		buttonColumn.setMaxWidth(BUTTON_COLUMN_SIZE);

		final ZModuleMenuAction showLogAction = ZFactory.moduleMenuAction(
				CommonKeyHolder.SHOW_LOG, ACTION_SHOW_LOG);

		showLogAction.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showLog(e);
			}
		});

		usersTable.setPopupItems(showLogAction);
		return ComponentFactory.scrollTable(usersTable);
	}

	private void showLog(ActionEvent e) {
		// Column 0 holds the department code that the log page filters by.
		String code = (String) tableModel.getValueAt(this.usersTable.getSelectedRow(), 0);
		final ZShowPageEvent event = new ZShowPageEvent(
				e, AdministrationKeyHolder.ADMINISTRATIONUTILS_TRADING_DAY_LOG.name());
		LoggerInteractionObject interactionObject = new LoggerInteractionObject();
		interactionObject.setTaxOrgCode(code);
		event.setSendObject(interactionObject);
		event.setIndex(3);
		getShowPageListener().showPage(event);
	}

	/**
	 * Fill {@link ZwTable} in module page with data 
	 * - list of tax organizations and lasts their trading days.
	 *
	 */
	private void fillTable() {
		final List<TradingDay> tradingDays = adminService.findTradingDays();
		for (TradingDay tradingDay : tradingDays) {
			// The trading day's tax org is replaced with the full TaxOrg looked up by id. Days
			// whose id was not passed to setTaxOrgs get a null tax org and no row.
			TaxOrg taxOrg = taxOrgs.get(tradingDay.getTaxOrg().getId());
			tradingDay.setTaxOrg(taxOrg);
			if ( taxOrg != null) {
				final Object[] row = { taxOrg.getDepartmentCode(),
						new NameWraper(taxOrg.getDepartmentOfficalName(),
								taxOrg.getDepartmentRusName()),
						tradingDay.getTradingDay() };
				tableModel.addRow(row);
			}
		}
		// The model gets this same list, so its setValueAt updates these TradingDay objects
		// directly.
		tableModel.setTradingDays(tradingDays);
	}

	/** 
	 * Custom table row wrapper for correct ordering of tax organization name in table column (sort by locale).
	 * 
	 */
	private class NameWraper implements Comparable<Object> {
		private String kazakhName;
		private String russianName;

		/**
		 * The first argument receives the official name and is shown when the default locale is
		 * Kazakh. Otherwise the second is shown.
		 */
		public NameWraper(String kazakhName, String russianName) {
			this.kazakhName = kazakhName;
			this.russianName = russianName;
		}

		@Override
		public String toString() {
			final String name = LocaleUtil.defaultLocaleIsKazakh() ? kazakhName
					: russianName;
			// A missing name shows as an empty string, never as "null".
			return name != null ? name : "";
		}

		@Override
		public int compareTo(Object obj) {
			// Names are compared by their displayed text, ignoring case. A null argument counts as
			// an empty name and sorts first.
			final String otherName = obj != null ? obj.toString() : "";
			// Another object's toString may return null, which is also treated as empty.
			return toString().compareToIgnoreCase(
					otherName != null ? otherName : "");
		}
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(AdministrationKeyHolder.TRADINGDAYS_MODULE);
	}

	/**
	 * Obtain count of rows in list of trading days.
	 * 
	 * @return count of rows in list of trading days. 
	 */
	public int getCountSearchedRecords() {
		// This counts table rows only, so trading days without a matching tax org are not
		// included.
		return tableModel.getRowCount();
	}

	/**
	 * 
	 * @param taxOrgs list of tax organizations
	 */
	public void setTaxOrgs(List<TaxOrg> taxOrgs) {
		// Each call replaces the whole map. If two orgs share an id, the later one wins.
		this.taxOrgs = new HashMap<Long, TaxOrg>();
		for( TaxOrg taxOrg : taxOrgs ) {
			this.taxOrgs.put(taxOrg.getId(), taxOrg);
		}
	}


}
