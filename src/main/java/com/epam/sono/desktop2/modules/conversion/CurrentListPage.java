/*
 * Shows a table of current conversion lists in a vertical box, using a DraftListTableModel created
 * with false as its second argument, where the draft page passes true. Data comes from the model's
 * reload, and updateForm reloads only while the public isChanged flag is set; the draft page sets
 * that flag after an approve. A popup menu item fires a show-page event that carries a shared
 * ConversionInteractionObject, and the item's action listener writes the selected row's taxpayer
 * into that object.
 */
package com.epam.sono.desktop2.modules.conversion;

import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CurrentListPage extends ZAbstractModulePage {
    /**
     * Index 0 is the hidden flag column, so its width is 0; the other entries are preferred widths
     * for the following model columns.
     */
    private static final int[] COLUMNS_WIDTH = { 0, 10, 100, 500, 100, 100 };

    private ZwTable table;
    private DraftListTableModel tableModel;

    private ConversionInteractionObject interactionMessage;

    /**
     * Public so DraftListPage can mark the table stale; initData clears it after each reload
     * attempt.
     */
    public boolean isChanged;

    @Override
    public void init() throws ZCannotInitModulePageException {
        startPagePanel = ContainerFactory.box(false);
        isChanged = true;
        // initData runs here before constructTable, while tableModel is still null, so at this
        // point it only resets isChanged to false.
        initData();
        // Add scrolling main table
        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(constructTable());

        ZwBox container = ContainerFactory.box(false, false);
        container.strut(20);
        container.add(scrollingTable);
        startPagePanel.add(container);
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonListKeyHolder.CURRENT_LIST_PAGE_PAGE_NAME);
    }

    /**
     * Constructs the main table with a hidden flag column and a popup menu
     */
    private ZwTable constructTable() {
        // Main table
        table = ComponentFactory.table();
        tableModel = new DraftListTableModel(startPagePanel.getJComponent(), false);
        table.setModel(tableModel);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        TableColumnModel columnModel = table.getColumnModel();
        TableColumn flagColumn = columnModel.getColumn(0);

        // Fixing min and max width at 0 keeps the flag column hidden, and the user cannot resize
        // it open.
        flagColumn.setResizable(false);
        flagColumn.setMinWidth(0);
        flagColumn.setMaxWidth(0);

        table.setColumnsWidths(COLUMNS_WIDTH);
        addPopupMenu();

        // already set the first (flag) column, so start from second
        for (int i = 1; i < columnModel.getColumnCount() - 1; i++) {
            // The loop stops at getColumnCount() - 2, so the last model column gets no preferred
            // width from this pass.
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(COLUMNS_WIDTH[i]);
        }
        return table;
    }

    @Override
    public void updateForm() {
        // Skips the reload unless something has marked the data as changed, so selecting this tab
        // again costs nothing.
        if (isChanged) {
            initData();
        }
    }

    /**
     * Reloads table data and clears the change flag.
     */
    public void initData() {
        if (tableModel != null) {
            tableModel.reload();
        }
        // Cleared whether or not a reload actually happened.
        isChanged = false;
    }

    private void addPopupMenu() {
        // View taxpayer
        ZShowPageEvent event = new ZShowPageEvent(this, "ViewFindedTaxPayerPage", 2);
        event.setIndex(event.getId());
        // The same interactionMessage instance is attached to the event once. PressMenu fills it
        // on each menu click, so the receiving page reads the taxpayer selected most recently.
        interactionMessage = new ConversionInteractionObject();
        event.setSendObject(interactionMessage);
        ZModuleMenuAction viewSubject = new ZModuleMenuAction(CommonListKeyHolder.COMMON_VIEW, event);
        viewSubject.addShowPageListener(getShowPageListener());
        viewSubject.addActionListener(new PressMenu());
        table.setPopupItems(viewSubject);
    }

    private class PressMenu implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            int row = table.getSelectedRow();
            // With no selected row the click is ignored, and interactionMessage keeps whatever
            // taxpayer it held before.
            if (row < 0) {
                return;
            }
            // The model value at column 6 is cast to DraftListTag, and the cast throws if the
            // model returns another type there. getPayer().getPayer() unwraps it to the taxpayer
            // stored in the shared object.
            interactionMessage.setTaxPayer(((DraftListTableModel.DraftListTag) tableModel.getValueAt(row, 6)).getPayer().getPayer());
        }
    }

}
