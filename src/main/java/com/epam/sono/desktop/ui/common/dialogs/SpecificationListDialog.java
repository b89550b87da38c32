/*
 * Shows a dialog listing specification entries, each a number and a date, and lets the user add or
 * delete entries and hand the result to save listeners. initStaticComponents reads the incoming
 * RowData, builds the table and controls, and shows the dialog. The inner table model keeps two
 * structures in step: a map from a running key to each RowData, and the visible rows, whose hidden
 * first column holds that key. The add button builds a new RowData, the delete menu item removes
 * one by its key, and Save passes the map's RowData list to every registered listener.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.factory.FnoDataFactory;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

public class SpecificationListDialog implements IControllerLife, Controller {

    private JDialog dialog;

    private ZwPanel mainPanel;

    private ZwTable table;

    private SpecificationTableModel tableModel;

    /**
     * Notified by fireSaveSpecifications; each listener gets the current RowData list as the event
     * source.
     */
    private ArrayList<ActionListener> saveListeners = new ArrayList<ActionListener>();

    /**
     * Appears in the dialog title, in the field names of newly added rows, and as the command
     * string of the save event.
     */
    private String specificationCode;

    ZLabeledTextField numberField;

    ZLabeledDateChooser dateField;

    /**
     * The add button inserts only while the count is below this, so the model holds at most 995
     * entries.
     */
    private final int MAX_SPECIFICATIONS_COUNT = 995;
    private final Logger logger = Logger.getLogger(SpecificationListDialog.class);

    private List<ZModuleMenuAction> allActionList;
    private ZModuleMenuAction removeItem;

    @Override
    public JPanel getPanel() {
        return (JPanel)mainPanel.getJComponent();
    }

    @Override
    public void initStaticComponents() {

        // Opens an empty dialog with code "0"; editable is false, so Add, Delete and Save are
        // disabled.
        initStaticComponents(new ArrayList<RowData>(), "0", false);
    }

    public void initStaticComponents(List<RowData> rowDatas, String specificationCode, Boolean editable) {
        this.dialog = new JDialog();
        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.SPECIFICATION_LIST_DIALOG_FILLING_SPEC, specificationCode));
        dialog.setModal(true);
        // Closing from the window frame hides and disposes the dialog, while Cancel only hides it.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        dialog.setSize(new Dimension(600, 360));
        dialog.setResizable(false);
        dialog.setAlwaysOnTop(false);

        this.specificationCode = specificationCode;

        tableModel = new SpecificationTableModel();
        table = new ZwTable();
        table.setModel(tableModel);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Column 0 holds the model's internal key, so it is given zero width here and pinned at
        // zero below so it stays hidden.
        table.setColumnsWidths(new int[]{0, 40, 385, 125});
        table.getColumnModel().getColumn(0).setMinWidth(0);
        table.getColumnModel().getColumn(0).setWidth(0);
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getTableHeader().setPreferredSize(new Dimension(32767, 30));

        // Each incoming row is scanned for fields whose names start with "num" or "date", and the
        // last match of each wins. Rows missing either one never enter the model, so they are
        // absent from the list passed to save listeners.
        for (RowData rowData : rowDatas) {
            String number = null;
            Date date = null;
            for(FieldData currentData : rowData.getFieldDatas()) {
                if (currentData.getName().startsWith("num")) {
                    number = currentData.getData();
                } else if (currentData.getName().startsWith("date")) {
                    date = DateUtil.getDateOnly(DateUtil.parseDate(currentData.getData(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                }
            }

            if (number != null && date != null) {
                tableModel.createRow(rowData, number, date);
            }
        }

        // The table's popup menu holds a single Delete action.
        allActionList = new ArrayList<>();

        removeItem = new ZModuleMenuAction(TSKeyHolder.DELETE, 1);
        allActionList.add(removeItem);

        removeItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the hidden key from column 0 of the selected row, removes that entry, then
                // renumbers the order column so it runs 1..n again.
                int rowIndex = table.getSelectedRow();
                tableModel.remoteRow(table.getValueAt(rowIndex, 0));
                tableModel.refreshNumberColumn();
                tableModel.updateSort();
                table.updateUI();
            }
        });
        removeItem.setEnabled(editable);
        table.setPopupItems(allActionList);

        mainPanel = ContainerFactory.box(false);
        ZwBox mainBox = new ZwBox(false, true);
        ZwBox inputBox = new ZwBox(true, false);

        numberField = new ZLabeledTextField(TSKeyHolder.NUMBER);
        numberField.textField().setFixWidth(230);
        numberField.textField().addValidators(ValidatorFactory.getInstance().getStrictNotEmptyValidator(true));
        numberField.textField().addValidators(ValidatorFactory.getInstance().getMaxLengthValidator(50, false));

        dateField = new ZLabeledDateChooser(TSKeyHolder.DATE);
        dateField.dateChooser().addValidators(ValidatorFactory.getInstance().getNotEmptyValidator(false));

        ZwButton addButton = new ZwButton(com.epam.sono.desktop2.GuiBundleHolder.getMessage(TSKeyHolder.ADD));
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Both the number validators (not empty, at most 50 characters) and the date's
                // not-empty validator must pass before anything is added.
                if (numberField.textField().validate() && dateField.dateChooser().validate()) {
                    // Once 995 entries exist, the click does nothing and shows no message.
                    if (tableModel.getSpecificationsCount() < MAX_SPECIFICATIONS_COUNT) {
                        String number = numberField.getText();
                        // Passed through DateUtil.getDateOnly in the same way as loaded dates, so
                        // both kinds of row store dates alike.
                        Date date = DateUtil.getDateOnly(dateField.dateChooser().getDate());
                        tableModel.createNewRow(number, date);
                        numberField.clear();
                        dateField.dateChooser().setDate(null);
                        table.updateUI();
                    }
                }
            }
        });

        addButton.setEnabled(editable);
        inputBox.add(numberField);
        inputBox.strut(15);
        inputBox.add(dateField);
        inputBox.strut(25);
        inputBox.add(addButton);

        ZwBox buttonBox = new ZwBox(true, false);

        ZwButton saveButton = new ZwButton(com.epam.sono.desktop2.GuiBundleHolder.getMessage(TSKeyHolder.SAVE));
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Listeners run before the dialog hides. Cancel skips this step, so its edits are
                // never reported.
                fireSaveSpecifications();
                dialog.setVisible(false);
            }
        });
        saveButton.setEnabled(editable);

        ZwButton cancelButton = new ZwButton(com.epam.sono.desktop2.GuiBundleHolder.getMessage(TSKeyHolder.CANCELLED));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                dialog.setVisible(false);
            }
        });

        // The wide strut pushes Save and Cancel toward the right edge of the 600-pixel dialog.
        buttonBox.strut(346);
        buttonBox.add(saveButton);
        buttonBox.strut();
        buttonBox.add(cancelButton);

        mainBox.strut();
        mainBox.add(inputBox);
        mainBox.strut();
        mainBox.add(ContainerFactory.scrollPane(table));
        mainBox.strut();
        mainBox.add(buttonBox);
        mainBox.strut();

        mainPanel.add(mainBox);
        dialog.add(mainPanel.getJComponent());

        GuiUtils.centerAndShow(dialog);
    }

    @Override
    public void initDynamicComponents() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void die() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    public void addSaveSpecificationsListener(ActionListener listener) {
        saveListeners.add(listener);
    }

    /**
     * Iterates over an array copy, so a listener that registers another listener does not disturb
     * the loop. Each event has id 1, the RowData list as source and specificationCode as command.
     * The list follows HashMap value order, which need not match the table order.
     */
    protected void fireSaveSpecifications(){
        ActionListener[] listeners = new ActionListener[saveListeners.size()];
        saveListeners.toArray(listeners);
        List<RowData> rdList = tableModel.getRowDatas();
        for (ActionListener listener :listeners) {
            listener.actionPerformed(new ActionEvent(rdList, 1, specificationCode));
        }
    }

    /**
     * Each row is {key, order, number, date}. The key comes from the counter index, which only
     * increases, so a deleted key is never given out again. specifications maps each key to its
     * RowData.
     */
    private class SpecificationTableModel extends ZAbstractTableModel<Object> {

        private static final long serialVersionUID = 3058747178838570221L;

        private int index = 0;

        private Map<Integer, RowData> specifications = new HashMap<Integer, RowData>();

        public SpecificationTableModel() {
            super("index", GuiBundleHolder.getMessage(TSKeyHolder.NUMBER_ORDER), GuiBundleHolder.getMessage(TSKeyHolder.SPECIFICATION_LIST_DIALOG_SPEC_NUMBER), GuiBundleHolder.getMessage(TSKeyHolder.SPECIFICATION_LIST_DIALOG_SPEC_DATE));
        }

        /**
         * The order column gets the map size after the put. For example, the first row gets key 0
         * and order 1; with two entries already present, the next gets order 3.
         */
        public void createRow(RowData rd, String number, Date date) {
            specifications.put(index, rd);
            data.add(new Object[] {index, specifications.size(), number, date});
            index ++;
        }

        /**
         * Field names are "num_spec_" or "date_spec_" plus the code, such as "num_spec_2" for code
         * "2". These start with the "num" and "date" prefixes that initStaticComponents looks for,
         * so saved rows load back. The date is stored as a dotted day.month.year string.
         */
        public void createNewRow(String number, Date date) {
            RowData rd = FnoDataFactory.createRowData();

            FieldData fdNum = new FieldData();
            fdNum.setName("num_spec_" + specificationCode);
            fdNum.setData(number);

            FieldData fdDate = new FieldData();
            fdDate.setName("date_spec_" + specificationCode);
            fdDate.setData((DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)));

            Set<FieldData> fdSet = new HashSet<FieldData>();
            fdSet.add(fdNum);
            fdSet.add(fdDate);
            rd.setFieldDatas(fdSet);

            createRow(rd, number, date);
        }

        /**
         * Scans the rows for a matching key in column 0 and removes it from both the map and the
         * row list. It returns right after the removal so the list is not iterated further once
         * changed. If no row matches, nothing changes and no event fires.
         */
        public void remoteRow(Object index) {
            int rowIndex = 0;
            for (Object[] rowData: data) {
                if(rowData[0].equals(index)) {
                    // The key arrives as a plain Object, so it is turned back into an Integer to
                    // match the map key.
                    specifications.remove(Integer.valueOf(index.toString()));
                    data.remove(rowIndex);
                    fireTableDataChanged();
                    return;
                }
                rowIndex++;
            }
        }

        public int getSpecificationsCount() {
            return specifications.size();
        }

        /**
         * Returns a new list, so changes made by the caller do not reach the model's map.
         */
        public List<RowData> getRowDatas() {
            List<RowData> rowDatas = new ArrayList<RowData>();
            rowDatas.addAll(specifications.values());
            return rowDatas;
        }

        /**
         * Rewrites the order column as 1, 2, 3… in the current row order. For example, after
         * deleting the first of three rows, the remaining two become 1 and 2.
         */
        public void refreshNumberColumn() {
            int index = 0;
            for (Object[] row: data) {
                row[1] = index + 1;
                data.set(index, row);
                index++;
            }
            fireTableDataChanged();
        }
    }
}
