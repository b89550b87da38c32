/*
 * Displays the tax payers of one own goods list in a single-selection table. init builds the table
 * on a FindTaxPayerTableModel inside a bordered panel, with an empty flow panel along its top.
 * updateForm refills the model from a list, or clears it when the list is null, so init must run
 * before any updateForm call.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import javax.swing.ListSelectionModel;

public class ViewPage extends ZAbstractModulePage {

	private ZwTable table;
	private FindTaxPayerTableModel tableModel;
		
	/**
	 * The headers are resolved from the message bundle once, when the class loads. The first
	 * header is a literal numero sign (U+2116) rather than a bundle message.
	 */
	private static final String[] COLUMN_NAMES = new String[] {
			"\u2116",
			GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_BIN),
			GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_TAX_PAYER),
			GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_ADD_DATE),
			GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_INCLUDE_DATE)
		};
	
	/**
	 * Widths in pixels, in the same order as COLUMN_NAMES.
	 */
	private static final int COLUMNS_WIDTH[] = {25, 70, 250, 45, 45};
	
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
       
        wrapper.addNorth(bttnPanel);
        wrapper.addCenter(scrollingTable);

        startPagePanel.add(wrapper);
	}

	public void updateForm(OwnGoodsList list) {
		initData(list);
	}
	
	/**
	 * Both branches end with fireTableDataChanged, so the table repaints after a refill as well as
	 * after a clear.
	 */
	private void initData(OwnGoodsList list) {
		if (list == null) {
			tableModel.clear();
		} else {
			tableModel.populateByTaxPayer(list);
		}
		tableModel.fireTableDataChanged();
	}	
	
	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(CommonListKeyHolder.COMMON_VIEW);
	}		
}
