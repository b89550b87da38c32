/*
 * Builds a page that shows conversion records in a single-selection table and lets the caller
 * refill it. init() nests a box panel, a bordered wrapper, an empty flowed button panel at the top
 * and the scrolling table in the centre. updateForm reuses the model created in init(), so it
 * needs init() to have run first.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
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
     * The first header is a literal; the rest are looked up in the GUI bundle once, when the class
     * is initialised, so later lookups do not relabel existing headers.
     */
    private static final String[] COLUMN_NAMES = {"№",
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_BIN),
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_TAX_PAYER),
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_ADD_DATE),
            GuiBundleHolder.getMessage(CommonListKeyHolder.COMMON_INCLUDE_DATE)};

    /**
     * Widths match COLUMN_NAMES by position; both arrays hold five entries, so the number column
     * gets 25 and the payer name gets 250.
     */
    private static final int[] COLUMNS_WIDTH = {25, 70, 250, 45, 45};


    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);

        table = ComponentFactory.table();

        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(table);

        // The model starts with zero rows; initData fills it later.
        tableModel = new FindTaxPayerTableModel(COLUMN_NAMES, 0);

        table.setModel(tableModel);

        // Single selection lets a user pick at most one row at a time.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setColumnsWidths(COLUMNS_WIDTH);


        ZwBorderedPanel wrapper = ContainerFactory.panelBordered();

        ZwPanel bttnPanel = ContainerFactory.panelFlowed(true);

        wrapper.addNorth(bttnPanel);

        wrapper.addCenter(scrollingTable);

        startPagePanel.add(wrapper);

    }

    public void updateForm(ConversionList list) {
        initData(list);
    }


    /**
     * A null list empties the table and a non-null one refills it from the list, so one method
     * covers both clearing and loading.
     */
    private void initData(ConversionList list) {

        if (list == null) {
            tableModel.clear();
        } else {
            tableModel.populateByTaxPayer(list);
        }

        // The change event is fired after either branch, so the view redraws after a clear as well
        // as after a fill.
        tableModel.fireTableDataChanged();
    }


    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonListKeyHolder.COMMON_VIEW);
    }

}
