/*
 * Shows the current list of drafts in a single-selection table inside a scroll pane, with a popup
 * item that opens a view page for the selected row. initData reloads the table model, and
 * updateForm calls it only while isChanged is set; that flag is public, so other code can request
 * a reload. The popup action and its show-page event share one interaction object, into which a
 * listener writes the payer of the selected row.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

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

/**
 * Страница "Текущий перечень".
 */
public class CurrentListPage extends ZAbstractModulePage {

    /** Ширина колонок таблицы. */
    private static final int[] COLUMNS_WIDTH = {0, 10, 100, 500, 100, 100};

    /** Таблица. */
    private ZwTable table;

    /** Модель таблицы. */
    private DraftListTableModel tableModel;

    /** Объект, передаваемый странице просмотра. */
    private OwnGoodsInteractionObject interactionMessage;

    /** Нужно ли перечитывать таблицу. */
    public boolean isChanged;

    @Override
    public void init() throws ZCannotInitModulePageException {

        // startPagePanel has to exist before constructTable, which hands its component to the
        // table model.
        startPagePanel = ContainerFactory.box(false);
        isChanged = true;
        // On this first call tableModel is still null, so initData only clears isChanged and no
        // reload happens here.
        initData();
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
     * Конструирует таблицу.
     * 
     * @return таблица
     */
    private ZwTable constructTable() {

        table = ComponentFactory.table();
        tableModel = new DraftListTableModel(startPagePanel.getJComponent(), false);
        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TableColumnModel columnModel = table.getColumnModel();
        // Column 0 is hidden by pinning its width to 0, matching the 0 in COLUMNS_WIDTH.
        TableColumn flagColumn = columnModel.getColumn(0);
        flagColumn.setResizable(false);
        flagColumn.setMinWidth(0);
        flagColumn.setMaxWidth(0);
        table.setColumnsWidths(COLUMNS_WIDTH);
        addPopupMenu();
        // Preferred widths go to columns 1 through count-2, so column 0 and the last column are
        // left alone; with six columns that is columns 1 to 4, getting 10, 100, 500 and 100. The
        // array index allows at most seven columns.
        for (int i = 1; i < columnModel.getColumnCount() - 1; i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(COLUMNS_WIDTH[i]);
        }
        return table;
    }

    @Override
    public void updateForm() {
        // Reloads only when isChanged has been set since the last load; initData clears it again.
        if (isChanged) {
            initData();
        }
    }

    private void addPopupMenu() {
        // создаем объект события для открытия справочной формы
        ZShowPageEvent event =
                new ZShowPageEvent(this, "ViewFindedTaxPayerPage", 2);
        // The page id 2 also serves as the target index.
        event.setIndex(event.getId());
        // A single object is sent on every use of the popup item; PressMenu overwrites its payer
        // each time.
        interactionMessage = new OwnGoodsInteractionObject();
        event.setSendObject(interactionMessage);
        ZModuleMenuAction viewSubject = new ZModuleMenuAction(CommonListKeyHolder.COMMON_VIEW, event);
        viewSubject.addShowPageListener(getShowPageListener());

        viewSubject.addActionListener(new PressMenu());

        table.setPopupItems(viewSubject);
    }



    /**
     * Передает плательщика из выбранной строки в событие просмотра.
     */
    private class PressMenu implements ActionListener {


        @Override
        public void actionPerformed(ActionEvent event) {

            // Reads the row tag from model column 6 of the selected row, so a row must be
            // selected.
            interactionMessage.setTaxPayer(((DraftListTableModel.DraftListTag) tableModel.getValueAt(
                    table.getSelectedRow(), 6)).getPayer().getPayer());

        }
    }

    /**
     * Reloads the model only once the table exists, and clears isChanged in either case.
     */
    public void initData() {
        if (tableModel != null) {
            tableModel.reload();
        }
        isChanged = false;
    }


}
