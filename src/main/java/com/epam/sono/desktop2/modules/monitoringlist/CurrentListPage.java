/*
 * Builds a module page with a single-selection table backed by DraftListTableModel inside a scroll
 * pane. A popup item opens another page for the selected row's payer. init marks the page changed
 * and calls initData before the table exists, so that first call only clears the flag. After that,
 * updateForm reloads the model only while the public isChanged field is true. The popup's
 * PressMenu listener writes the selected payer into the interaction object that the show-page
 * event carries.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CurrentListPage extends ZAbstractModulePage {

        /**
         * Widths by column index; entry 0 belongs to the hidden flag column and is zero.
         */
        private static final int[] COLUMNS_WIDTH = new int[]{0,30,90,90,250,230,100,140,150,100};

        private ZwTable table;

        private DraftListTableModel tableModel;

        private MonitoringInteractionObject interactionMessage;

        public boolean isChanged;

        @Override
        public void init() throws ZCannotInitModulePageException {
                startPagePanel = ContainerFactory.box(false);
                isChanged = true;
                initData();
                ZwScrollPane scrollingTable = ComponentFactory.scrollTable(constructTable());
                ZwBox container = ContainerFactory.box(false,false);
                container.strut(20);
                container.add(scrollingTable);
                startPagePanel.add(container);
        }


        @Override
        public MessageWraper pageTitle() {
                return new MessageWraper(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_PAGE_NAME);
        }


        private ZwTable constructTable() {
                table = ComponentFactory.table();
                tableModel = new DraftListTableModel(startPagePanel.getJComponent(), false);
                table.setModel(tableModel);
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                TableColumnModel columnModel = table.getColumnModel();
                // Column 0 is hidden by pinning both its minimum and maximum width to zero and
                // disallowing resizing.
                TableColumn flagColumn = columnModel.getColumn(0);
                flagColumn.setResizable(false);
                flagColumn.setMinWidth(0);
                flagColumn.setMaxWidth(0);
                table.setColumnsWidths(COLUMNS_WIDTH);
                addPopupMenu();
                // Sets preferred widths from index 1 up to count minus 2, skipping the hidden
                // first column and the last one. With 10 columns, i runs from 1 to 8.
                // COLUMNS_WIDTH must have at least count minus 1 entries.
                for (int i=1;i<((columnModel.getColumnCount())-1);i++){
                        TableColumn column = columnModel.getColumn(i);
                        column.setPreferredWidth(COLUMNS_WIDTH[i]);
                }
                 return table;
        }


        @Override
        public void updateForm() {
                if (isChanged)
                        initData();
        }


        private void addPopupMenu(){
                // The event targets the page named ViewFindedTaxPayerPage with id 2, and its index
                // is set to that id.
                ZShowPageEvent event = new ZShowPageEvent(this,"ViewFindedTaxPayerPage",2);
                event.setIndex(event.getId());
                // One interaction object is shared by every popup use, and each press overwrites
                // its payer.
                interactionMessage = new MonitoringInteractionObject();
                event.setSendObject(interactionMessage);
                ZModuleMenuAction viewSubject = new ZModuleMenuAction(MonitoringlistKeyHolder.CURRENT_LIST_PAGE_VIEW_SUBJECT,event);
                viewSubject.addShowPageListener(getShowPageListener());
                viewSubject.addActionListener(new PressMenu());
                table.setPopupItems(viewSubject);

        }

        private class PressMenu implements ActionListener {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Reads model column 10 of the selected row, which must hold a DraftListTag,
                    // and takes its payer.
                    interactionMessage.setTaxPayer(((DraftListTableModel.DraftListTag) tableModel.getValueAt(table.getSelectedRow(), 10)).getPayer());

                }
        }


        /**
         * Reloads only once the model exists, but clears isChanged either way.
         */
        public void initData() {
                if (tableModel != null)
                        tableModel.reload();
                isChanged = false;
        }
        /**
         * Returns null, not an empty list, before the table has been built.
         */
        public List<Long> getCurrentListIds(){
                List<Long> result = null;
                if (tableModel != null)
                        result = tableModel.getCurrentListIds();
                return result;
        }
}
