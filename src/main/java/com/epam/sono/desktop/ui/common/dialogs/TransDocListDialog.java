/*
 * Shows a modal dialog where the user views, adds and removes transport documents (a serie and a
 * date), each grouped under a commodity number, and passes the edited set to listeners on save.
 * initStaticComponents takes a map from commodity number to ChildRowData sets and turns each row
 * that carries a serie field into a table row in the private table model. It then builds the entry
 * fields, the add, save and cancel buttons and a popup delete action, and shows the dialog. The
 * table model gives every row a hidden integer id that points back to its ChildRowData. On save it
 * groups the rows by number again into a new map, which becomes the source of the ActionEvent sent
 * to each save listener. The editable flag turns delete, add and save on or off together.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.business.entity.fnodata.ChildRowData;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

/**
 * Builds all of its state in initStaticComponents; initDynamicComponents and initData do nothing.
 */
public class TransDocListDialog implements IControllerLife, Controller {
    private final Logger LOGGER = Logger.getLogger(SpecificationListDialog.class);

    /**
     * Field names matched against FieldData names when loading rows, and given to the FieldData
     * objects that new rows create, so that a saved row loads again the same way.
     */
    private static String TRANS_DOC_SERIE = "transdoc_serie";
    private static String TRANS_DOC_DATE = "transdoc_date";

    private JDialog dialog;
    private ZwPanel mainPanel;
    private TransDocTableModel tableModel;
    private ZwTable table;

    private ZLabeledTextField numberField;
    private ZLabeledTextField serieField;
    private ZLabeledDateChooser dateField;

    /**
     * Holds the keys of the map given to initStaticComponents and is cleared at the start of that
     * call; the add button accepts only a number already in this list, so new rows can only join
     * an existing commodity.
     */
    private List<String> commodityNumbers = new ArrayList<String>();

    /**
     * Notified in the order they were added, each time the save button is pressed.
     */
    private ArrayList<ActionListener> saveListeners = new ArrayList<ActionListener>();

    private List<ZModuleMenuAction> allActionList;
    private ZModuleMenuAction removeItem;

    private ValidatorFactory VALIDATOR_FACTORY = ValidatorFactory.getInstance();

    @Override
    public JPanel getPanel() {
        return (JPanel) mainPanel.getJComponent();
    }

    @Override
    public void initStaticComponents() {
        // Starts with an empty map and editable set to true, so the table starts empty and
        // commodityNumbers stays empty; as a result every add attempt ends in the not-exist
        // warning.
        initStaticComponents(new TreeMap<String, Set<ChildRowData>>(), true);
    }

    /**
     * transDocData must not be null; the map's own iteration order sets both the initial row order
     * and the order of commodityNumbers.
     */
    public void initStaticComponents(Map<String, Set<ChildRowData>> transDocData, Boolean editable) {
        //Диалог
        dialog = new JDialog();
        dialog.setTitle(GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_COMMODITY_TRANS_DOCS));
        dialog.setModal(true);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        // Fixed size; the column widths below add up to 0 + 110 + 365 + 75 = 550 pixels, which
        // fits inside the 620-pixel width.
        dialog.setSize(new Dimension(620, 360));
        dialog.setResizable(false);
        dialog.setAlwaysOnTop(false);

        //Таблица
        tableModel = new TransDocTableModel();
        table = new ZwTable();
        table.setModel(tableModel);
        table.setRowHeight(20);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setColumnsWidths(new int[]{0, 110, 365, 75});

        // Setting the min, current and max width of column 0 to zero hides the row id, but keeps
        // it readable through table.getValueAt(row, 0), which the delete action depends on.
        table.getColumnModel().getColumn(0).setMinWidth(0);
        table.getColumnModel().getColumn(0).setWidth(0);
        table.getColumnModel().getColumn(0).setMaxWidth(0);

        table.getTableHeader().setPreferredSize(new Dimension(Short.MAX_VALUE, 30));

        Set<ChildRowData> rowDatas;
        commodityNumbers.clear();
        // serie and date are collected from each ChildRowData's fields; a ChildRowData with no
        // transdoc_serie field gets no table row, so it is also left out of the map built on save.
        for (Map.Entry<String, Set<ChildRowData>> transDoc : transDocData.entrySet()) {
            String number = transDoc.getKey();
            commodityNumbers.add(number);

            String serie = null;
            Date date = null;

            rowDatas = transDoc.getValue();
            for (ChildRowData rowData : rowDatas) {
                for (FieldData currentData : rowData.getFieldDatas()) {
                    if (TRANS_DOC_SERIE.equals(currentData.getName())) {
                        serie = currentData.getData();
                    } else if (TRANS_DOC_DATE.equals(currentData.getName())) {
                        // The stored text is parsed as a dotted day.month.year date, and its time
                        // part is dropped in the same way as in the add handler.
                        date = DateUtil.getDateOnly(DateUtil.parseDate(currentData.getData(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                    }
                }
                // Example: a ChildRowData with transdoc_serie "AB" and transdoc_date "05.03.2012"
                // under number "0001" becomes the row [id, "0001", "AB", 5 March 2012]; both
                // fields are then reset before the next ChildRowData.
                if (serie != null) {
                    tableModel.createRow(rowData, number, serie, date);
                    serie = null;
                    date = null;
                }
            }
        }

        //Пункты меню
        allActionList = new ArrayList<ZModuleMenuAction>();
        removeItem = new ZModuleMenuAction(TSKeyHolder.DELETE, 1);
        allActionList.add(removeItem);

        removeItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the hidden id of the selected view row and asks the model to remove the
                // row with that id, not the row at that position.
                int rowIndex = table.getSelectedRow();
                tableModel.remoteRow(table.getValueAt(rowIndex, 0));
                tableModel.updateSort();
                table.updateUI();
            }
        });

        // The same editable flag is applied to delete, add and save, so a read-only dialog only
        // displays the data.
        removeItem.setEnabled(editable);
        table.setPopupItems(allActionList);
        //Таблица: конец

        //Панель добавления
        mainPanel = ContainerFactory.box(false);
        ZwBox mainBox = new ZwBox(false, true);
        ZwBox inputBox = new ZwBox(true, false);

        numberField = new ZLabeledTextField(TSKeyHolder.DECLARATION_COMMODITY_NUMBER);
        numberField.textField().setFixWidth(80);
        // Taken together, these validators need exactly four digits: "0123" passes, "123" fails
        // the minimum length check and "12345" fails the \d{0,4} pattern.
        numberField.textField().addValidators(VALIDATOR_FACTORY.getNotEmptyValidator(true));
        numberField.textField().addValidators(VALIDATOR_FACTORY.getMinLengthValidator(4, true));
        numberField.textField().addValidators(VALIDATOR_FACTORY.getPatternValidator("\\d{0,4}", false));

        serieField = new ZLabeledTextField(TSKeyHolder.DECLARATION_COMMODITY_SERIE);
        serieField.textField().setFixWidth(250);
        // The serie must be non-empty and no longer than 50 characters.
        serieField.textField().addValidators(VALIDATOR_FACTORY.getStrictNotEmptyValidator(true));
        serieField.textField().addValidators(VALIDATOR_FACTORY.getMaxLengthValidator(50, false));

        dateField = new ZLabeledDateChooser(TSKeyHolder.DATE);
        // Under java.util.Date's year-minus-1900 and zero-based month rules, this is 1 July 2010;
        // the latest selectable date is the moment the dialog is built.
        Date minDate = new Date(110, 6, 1);
        Date maxDate = new Date();
        dateField.dateChooser().setSelectableDateRange(minDate, maxDate);
        dateField.dateChooser().addValidators(VALIDATOR_FACTORY.getNotEmptyValidator(false));

        fixLabelWidth(numberField.label(), serieField.label());

        ZwButton addButton = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.ADD));
        addButton.setFixWidth(100);

        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // The && stops at the first field that fails validation. After that, a number not
                // found in commodityNumbers shows a warning and adds nothing.
                if (numberField.textField().validate() && serieField.textField().validate() && dateField.dateChooser().validate()) {
                    String number = numberField.getText();
                    if (!commodityNumbers.contains(number)) {
                        String title = GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_WARNING);
                        String message = GuiBundleHolder.getMessage(TSKeyHolder.VALIDATION_COMMODITY_TRANS_DOCS_NUMBER_NOT_EXIST);
                        JOptionPane.showMessageDialog(dialog, message, title, JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    String serie = serieField.getText();
                    // The time part is dropped so that added dates match the loaded ones; the
                    // fields are then cleared and focus goes back to the number field for the next
                    // entry.
                    Date date = DateUtil.getDateOnly(dateField.dateChooser().getDate());
                    tableModel.createNewRow(number, serie, date);

                    numberField.clear();
                    serieField.clear();
                    dateField.dateChooser().setDate(null);
                    table.updateUI();
                    numberField.textField().textField().requestFocus();
                }
            }
        });

        addButton.setEnabled(editable);

        // Only serie and date go into this horizontal box; the number field sits on its own line
        // above it in mainBox.
        inputBox.add(serieField);
        inputBox.strut(15);
        inputBox.add(dateField);
        inputBox.strut(25);
        //Панель добавления: конец

        //Кнопки
        ZwBox buttonBox = new ZwBox(true, false);

        ZwButton saveButton = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.SAVE));
        // Save sends the current table data to the listeners and then hides the dialog; cancel
        // only hides it, and no listener is called.
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                fireSaveSpecifications();
                dialog.setVisible(false);
            }
        });

        saveButton.setEnabled(editable);

        ZwButton cancelButton = new ZwButton(GuiBundleHolder.getMessage(TSKeyHolder.CANCELLED));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                dialog.setVisible(false);
            }
        });

        // The 350-pixel strut pushes the save and cancel buttons toward the right edge.
        buttonBox.strut(350);
        buttonBox.add(saveButton);
        buttonBox.strut();
        buttonBox.add(cancelButton);
        //Кнопки: конец

        //Основной BOX
        mainBox.strut();
        mainBox.add(numberField);
        mainBox.strut();
        mainBox.add(inputBox);
        mainBox.strut();
        mainBox.add(addButton);
        mainBox.strut();
        mainBox.add(ContainerFactory.scrollPane(table));
        mainBox.strut();
        mainBox.add(buttonBox);
        mainBox.strut();
        mainPanel.add(mainBox);

        dialog.add(mainPanel.getJComponent());
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * Sets every label to the widest preferred width so their fields line up; for example, widths
     * 60 and 85 both become 85. If no labels are given, nothing changes.
     */
    private void fixLabelWidth(ZwLabel... labels) {
        int maxPreferedWidth = 0;
        for (ZwLabel lbl : labels) {
            if (lbl.getPreferedWidth() > maxPreferedWidth) {
                maxPreferedWidth = lbl.getPreferedWidth();
            }
        }

        for (ZwLabel lbl : labels) {
            lbl.setFixWidth(maxPreferedWidth);
        }
    }

    @Override
    public void initDynamicComponents() {
    }

    @Override
    public void initData() {
    }

    /**
     * Hides and disposes the dialog; this needs initStaticComponents to have run first, because
     * dialog is only created there.
     */
    @Override
    public void die() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    public void addSaveSpecificationsListener(ActionListener listener) {
        saveListeners.add(listener);
    }

    /**
     * Listeners are copied into an array before the loop. The map is built once, so all listeners
     * get the same map instance as the event source, with id 1 and command "save".
     */
    protected void fireSaveSpecifications() {
        ActionListener[] listeners = new ActionListener[saveListeners.size()];
        saveListeners.toArray(listeners);
        Map<String, Set<ChildRowData>> childRowDataList = tableModel.getTransDocData();
        for (ActionListener listener : listeners) {
            listener.actionPerformed(new ActionEvent(childRowDataList, 1, "save"));
        }
    }

    /**
     * Each row in the inherited data list is Object[]{id, number, serie, date}, and transDocs maps
     * each id to the ChildRowData that the row stands for.
     */
    private class TransDocTableModel extends ZAbstractTableModel<Object> {
        private static final long serialVersionUID = -2429952872573409445L;

        /**
         * Next row id; it only increases and is never reused after a removal, so ids stay unique
         * for the life of the model.
         */
        private int index = 0;

        private Map<Integer, ChildRowData> transDocs = new HashMap<Integer, ChildRowData>();

        public TransDocTableModel() {
            super("index",
                    GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_COMMODITY_NUMBER),
                    GuiBundleHolder.getMessage(TSKeyHolder.DECLARATION_COMMODITY_SERIE),
                    GuiBundleHolder.getMessage(TSKeyHolder.DATE));
        }

        private void createRow(ChildRowData rd, String number, String serie, Date date) {
            transDocs.put(index, rd);
            data.add(new Object[]{index, number, serie, date});
            index++;
        }

        /**
         * Builds a ChildRowData with one serie field and one date field, writing the date back in
         * the dotted day.month.year form that the loader parses.
         */
        public void createNewRow(String number, String serie, Date date) {
            ChildRowData childRowData = new ChildRowData();

            FieldData fdSerie = new FieldData();
            fdSerie.setName(TRANS_DOC_SERIE);
            fdSerie.setData(serie);
            fdSerie.setParentChildRowData(childRowData);

            FieldData fdDate = new FieldData();
            fdDate.setName(TRANS_DOC_DATE);
            fdDate.setData(DateUtil.formatDate(date, DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
            fdDate.setParentChildRowData(childRowData);

            Set<FieldData> fdSet = new HashSet<FieldData>();
            fdSet.add(fdSerie);
            fdSet.add(fdDate);

            childRowData.setFieldDatas(fdSet);

            createRow(childRowData, number, serie, date);
        }

        /**
         * Removes the first row whose id equals the argument, and its ChildRowData too. It returns
         * right after data.remove, so the for-each loop never continues over the changed list. If
         * no id matches, nothing happens.
         */
        public void remoteRow(Object index) {
            int rowIndex = 0;
            for (Object[] rowData : data) {
                if (rowData[0].equals(index)) {
                    transDocs.remove(Integer.valueOf(index.toString()));
                    data.remove(rowIndex);
                    fireTableDataChanged();
                    return;
                }
                rowIndex++;
            }
        }

        /**
         * The number of ChildRowData entries still held; createRow and remoteRow keep this equal
         * to the row count.
         */
        public int getTransDocsCount() {
            return transDocs.size();
        }

        /**
         * Groups rows by number in table order, keeping the order in which each number first
         * appears. Example: rows (0,"0001"), (1,"0002"), (2,"0001") give {"0001": [rd0, rd2],
         * "0002": [rd1]}. A number whose rows were all removed does not appear.
         */
        public Map<String, Set<ChildRowData>> getTransDocData() {
            Map<String, Set<ChildRowData>> transDocData = new LinkedHashMap<String, Set<ChildRowData>>();
            int index;
            String number;
            Set<ChildRowData> childRowDataSet;
            for (Object[] rowData : data) {
                index = Integer.valueOf(rowData[0].toString());
                number = rowData[1].toString();
                if (transDocData.containsKey(number)) {
                    childRowDataSet = transDocData.get(number);
                } else {
                    childRowDataSet = new LinkedHashSet<ChildRowData>();
                }
                childRowDataSet.add(transDocs.get(index));
                transDocData.put(number, childRowDataSet);
            }

            return transDocData;
        }
    }

}
