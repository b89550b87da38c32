/*
 * Shows the taxpayers of one monitoring list in a table and prints that table as a report. init
 * builds the table, its model and a print button, and must run before updateForm. updateForm
 * refills the model from the given list. print passes the table rows and column headers to a
 * single report template.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

public class ViewPage extends ZAbstractModulePage {

	private ZwTable table;
	private ZwButton printList;
	private FindTaxPayerTableModel tableModel;
	/**
	 * Headers are resolved through GuiBundleHolder once, when the class is initialized, and are
	 * not re-read afterwards. The seven names match the seven widths below.
	 */
	private static final String[] COLUMN_NAMES = { "№", GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_PAGE_RNN), GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_PAGE_IIN_BIN),
			GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_PAGE_TAX_PAYER), GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_PAGE_CATEGORY), GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_PAGE_IMPORT_DATE),
			GuiBundleHolder.getMessage(MonitoringlistKeyHolder.VIEW_PAGE_TAX_ORGAN) };
	private static final int[] COLUMNS_WIDTH = { 25, 70, 70, 300, 250, 90, 365 };
	private static final int BUTTON_WIDTH = 150;
	private static final String COL_NAME = "COL_NAME_";
	private static final String REPORT_DEFINITION_FILE = "reports/monitoring/MonitoringEnumerationView.jrxml";
	private static final Logger LOG = Logger.getLogger(ViewPage.class);

	@Override
	public void init() throws ZCannotInitModulePageException {
		startPagePanel = ContainerFactory.box(false);
		table = ComponentFactory.table();
		ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);
		tableModel = new FindTaxPayerTableModel(COLUMN_NAMES, 0);
		table.setModel(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setColumnsWidths(COLUMNS_WIDTH);
		ZwBorderedPanel wrapper = ContainerFactory.panelBordered();
		ZwPanel bttnPanel = ContainerFactory.panelFlowed(true);
		printList = ComponentFactory.button(MonitoringlistKeyHolder.VIEW_PAGE_PRINT_LIST, "/printer.png");
		printList.setFixWidth(BUTTON_WIDTH);
		bttnPanel.add(printList);
		printList.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				print();
			}
		});
		wrapper.addNorth(bttnPanel);
		wrapper.addCenter(scrollingTable);
		startPagePanel.add(wrapper);
	}

	/**
	 * Entry point for filling the page; a null list empties the table.
	 */
	public void updateForm(MonitoringList list) {
		initData(list);
	}

	private void initData(MonitoringList list) {
		if (list == null) {
			tableModel.clear();
		} else {
			tableModel.populateByTaxPayer(list);
		}
		// Firing after either branch repaints the table. Printing is then enabled only when at
		// least one row is present.
		tableModel.fireTableDataChanged();
		printList.setEnabled(tableModel.getRowCount() > 0);
	}

	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(MonitoringlistKeyHolder.VIEW_PAGE_PAGE_NAME);
	}

	/**
	 * Only column headers are passed as parameters, named COL_NAME_0 upward; the rows come from
	 * the table model itself.
	 */
	private void print() {
		Map<String, Object> params = new HashMap<String, Object>();
		TableModel model = tableModel;
		for (int i = 0; i < model.getColumnCount(); i++) {
			params.put(COL_NAME + new Integer(i).toString(), model.getColumnName(i));
		}
		new JasperPrinter(new JRTableModelDataSource(model), params, REPORT_DEFINITION_FILE);
		// Logged after the printer has been given the data, so the log shows the headers that were
		// used.
		LOG.debug("PRINT: " + params.toString());
	}
}
