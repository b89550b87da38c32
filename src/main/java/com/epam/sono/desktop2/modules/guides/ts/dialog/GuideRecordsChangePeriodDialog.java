/*
 * Lets the user set a new start date, expire date or both on a batch of guide records, and gathers
 * the result as period DTOs for the caller. The constructor takes a map whose keys are the
 * projected rows to show and whose values are row indexes. initDialog builds the layout, wires the
 * buttons and radios, then fills the table from the map keys. Apply validates, asks for
 * confirmation, writes the chosen dates into every table row and appends one
 * GuidesRecordsPeriodsDto per map value. Delete drops the selected rows from the map and rebuilds
 * the table. The caller reads getRecordsPeriodsDtoList afterwards.
 */
package com.epam.sono.desktop2.modules.guides.ts.dialog;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.guides.GuidesKeyHolder;
import com.epam.sono.desktop2.modules.ts.common.ValidatorHelper;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class GuideRecordsChangePeriodDialog extends ZwDialog {

    private static final int DIALOG_WIDTH = 700;
    private static final int DIALOG_HEIGHT = 350;

    /**
     * Positions of the start and expire dates in the five-value rows built by
     * GuidesRecordsChangePeriodHelper.getRecordForPeriodEditDialog. Each helper column list ends
     * with its two date columns, so the TNVED list (1, 2, 3, 4, 5), for example, puts source
     * columns 4 and 5 at positions 3 and 4.
     */
    private static final int START_DATE_FIELD_INDEX = 3;
    private static final int EXPIRE_DATE_FIELD_INDEX = 4;

    private ZwPanel contentPanel = ContainerFactory.box(false);
    private ZwPanel controlsPanel = ContainerFactory.box(true);
    private ZwPanel scrollPanel = ContainerFactory.panelOneCell();

    private ZAbstractTableModel model;
    private ZwTable table = ComponentFactory.table();
    private ZwButton saveButton = ComponentFactory.button(GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_BUTTON_APPLY));
    private ZwButton cancelButton = ComponentFactory.button(
            GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_BUTTON_CANCEL));
    private ZwButton deleteButton = ComponentFactory.button(GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_BUTTON_DELETE));

    private ZLabeledDateChooser startDateChooser = ZFactory.labeledDateChooser(GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_GROUP_START_DATE));
    private ZLabeledDateChooser expireDateChooser = ZFactory.labeledDateChooser(GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_GROUP_EXPIRE_DATE));

    private ZwRadioGroup changeTypeGroup = new ZwRadioGroup();
    private ZwRadioButton editAllRadio = ComponentFactory.radioButton(
            GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_EDIT_ALL));
    private ZwRadioButton editStartDateRadio = ComponentFactory.radioButton(GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_EDIT_START_DATE));
    private ZwRadioButton editExpireDateRadio = ComponentFactory.radioButton(GuiBundleHolder
            .getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_EDIT_EXPIRE_DATE));

    private ValidatorHelper validatorHelper = new ValidatorHelper();
    private ValidatorFactory validatorFactory = ValidatorFactory.getInstance();
    /**
     * The start-date chooser uses this strict not-empty check. The expire-date chooser never gets
     * one, so it can be left empty in any mode.
     */
    private Validator notEmptyValidator = validatorFactory.getStrictNotEmptyValidator(true);

    /**
     * Keys are the row arrays shown in the table and values are the row indexes copied into each
     * DTO. This is the caller's own map object, so deletions made here also change it.
     */
    private Map<Object[], Integer> rowIndexesDataMap;
    /**
     * Output of Apply: one entry per remaining map value is added on each confirmed Apply, and the
     * caller reads it through getRecordsPeriodsDtoList.
     */
    private List<GuidesRecordsPeriodsDto> recordsPeriodsDtoList = new ArrayList<>();

    /**
     * keyHolder supplies the column headers and must line up with the arrays used as map keys. The
     * helper's two getters produce both from the same entity class.
     */
    public GuideRecordsChangePeriodDialog(Map<Object[], Integer> rowIndexesDataMap, ResourceKeyHolder[] keyHolder) {
        super(SonoClientNI.getApplicationFrame(), true);
        this.rowIndexesDataMap = rowIndexesDataMap;
        initDialog(keyHolder);
    }

    public void show() {
        GuiUtils.centerAndShow(dialog);
    }

    public List<GuidesRecordsPeriodsDto> getRecordsPeriodsDtoList() {
        return recordsPeriodsDtoList;
    }

    /**
     * Builds the layout top to bottom: the table in a scroll pane, then the radio row, the date
     * row and the button row, centred by a FlowLayout. It wires the listeners and only then loads
     * the data and registers the start-date validator, so the default EDIT_ALL mode starts out
     * validated.
     */
    private void initDialog(ResourceKeyHolder[] keyHolder) {
        dialog.setTitle(GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_TITLE));
        dialog.setSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        contentPanel.setFixSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        dialog.add(contentPanel.getJComponent());

        model = new ZAbstractTableModel<>(keyHolder);
        table.setModel(model);
        // Multiple-interval selection lets Delete remove any set of rows at once.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        ZwScrollPane scroll = ComponentFactory.scrollTable(table);
        this.scrollPanel.add(scroll);

        contentPanel.add(scrollPanel);

        ZwBox controlsBox = ContainerFactory.box(false, true);

        ZwBox changeTypeBox = ContainerFactory.box(true, false);
        changeTypeBox.add(editAllRadio);
        changeTypeBox.add(editStartDateRadio);
        changeTypeBox.add(editExpireDateRadio);
        changeTypeGroup.add(editAllRadio);
        changeTypeGroup.add(editStartDateRadio);
        changeTypeGroup.add(editExpireDateRadio);
        // EDIT_ALL is the starting mode; addValidators at the end of initDialog registers the
        // start-date validator that this mode needs.
        editAllRadio.setSelected(true);

        ZwBox dateChooserBox = ContainerFactory.box(true, false);
        dateChooserBox.add(startDateChooser);
        dateChooserBox.strut();
        dateChooserBox.add(expireDateChooser);

        ZwBox buttonsBox = ContainerFactory.box(true, true);
        buttonsBox.strut(145);
        buttonsBox.add(saveButton);
        buttonsBox.strut();
        buttonsBox.add(cancelButton);
        buttonsBox.strut();
        buttonsBox.add(deleteButton);
        buttonsBox.strut(125);

        controlsBox.strut(10);
        controlsBox.add(changeTypeBox);
        controlsBox.strut(10);
        controlsBox.add(dateChooserBox);
        controlsBox.strut(10);
        controlsBox.add(buttonsBox);

        controlsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        controlsPanel.add(controlsBox);

        contentPanel.add(controlsPanel);

        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                applyEditingRecords();
            }
        });

        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteEditingRecords();
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });

        // Each radio shows only the choosers its mode uses. The start chooser carries the
        // not-empty validator in the two modes that write a start date and loses it in expire-only
        // mode, so a hidden, empty start date does not block Apply.
        editAllRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                startDateChooser.setVisible(true);
                startDateChooser.dateChooser().addValidators(notEmptyValidator);
                validatorHelper.addObservableValidatedComponent(startDateChooser.dateChooser(), notEmptyValidator);
                expireDateChooser.setVisible(true);
            }
        });

        editStartDateRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                startDateChooser.setVisible(true);
                startDateChooser.dateChooser().addValidators(notEmptyValidator);
                validatorHelper.addObservableValidatedComponent(startDateChooser.dateChooser(), notEmptyValidator);
                expireDateChooser.setVisible(false);
            }
        });

        editExpireDateRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                startDateChooser.setVisible(false);
                startDateChooser.dateChooser().removeValidators();
                validatorHelper.removeObservableValidatedComponent(startDateChooser.dateChooser());

                expireDateChooser.setVisible(true);
            }
        });

        initData();
        addValidators();
    }

    /**
     * Rebuilds the table from the current map keys, so the table rows and the map entries stay the
     * same set. It runs at start and after every delete. Row order follows the map's key iteration
     * order.
     */
    private void initData() {
        model.clear();
        for (Object[] rowKey : rowIndexesDataMap.keySet()) {
            model.addRow(rowKey);
        }
        table.repaint();
    }

    /**
     * Runs only when every registered validator passes. YES_OPTION and OK_OPTION share the value
     * 0, so choosing Yes goes ahead. The dates are read once and passed to both the table update
     * and the DTO build, so both see the same values. An empty map gets a message instead, and
     * nothing changes.
     */
    private void applyEditingRecords() {
        if (validatorHelper.isValid()) {
            String confirmMessage = GuiBundleHolder
                    .getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_SAVE_CONFIRM_MESSAGE);
            String messageTitle = GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_TITLE);
            if (JOptionPane.showConfirmDialog(dialog, confirmMessage, messageTitle,
                    JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                if (!rowIndexesDataMap.keySet().isEmpty()) {
                    Date startDate = startDateChooser.dateChooser().getDate();
                    Date expireDate = expireDateChooser.dateChooser().getDate();
                    updateTableModel(startDate, expireDate);
                    fillRecordsPeriodsDtoList(startDate, expireDate);
                } else {
                    String message = GuiBundleHolder.
                            getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_EDIT_RECORDS_LIST_IS_EMPTY);
                    JOptionPane.showMessageDialog(dialog, message);
                }
            }
        }
    }

    /**
     * Needs at least one selected row and otherwise shows a message. Selected rows are resolved to
     * their key arrays first, then removed from the map, and initData rebuilds the table from what
     * remains. Arrays do not override equals, so removal matches keys by identity, and
     * model.getRow must return the same arrays that initData added.
     */
    private void deleteEditingRecords() {
        int[] rows = table.getSelectedRows();
        if (rows.length > 0) {
            if (JOptionPane.showConfirmDialog(dialog,
                    GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_DELETE_CONFIRM_MESSAGE),
                    GuiBundleHolder.getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_TITLE),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                ArrayList<Object[]> deleteRecords = new ArrayList<>();
                for (Integer rowIndex : rows) {
                    deleteRecords.add(model.getRow(rowIndex));
                }
                for (Object[] record : deleteRecords) {
                    rowIndexesDataMap.remove(record);
                }
                initData();
            }
        } else {
            JOptionPane.showMessageDialog(dialog, GuiBundleHolder
                    .getMessage(GuidesKeyHolder.GUIDES_RECORDS_CHANGE_PERIOD_DIALOG_DELETED_ROWS_NOT_SELECTED));
        }
    }

    /**
     * Hides and releases the dialog without touching recordsPeriodsDtoList. Apply leaves the
     * dialog open, so closing is a separate step.
     */
    private void cancel() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    private void addValidators() {
        validatorHelper.addObservableValidatedComponent(startDateChooser.dateChooser(), notEmptyValidator);
    }

    /**
     * Copies the selected mode into the visible table. EDIT_ALL writes both date positions,
     * start-only writes position 3, and any other state writes position 4, in every row.
     */
    private void updateTableModel(Date startDate, Date expireDate) {
        if (editAllRadio.isSelected()) {
            fillDateFieldInModel(startDate, START_DATE_FIELD_INDEX);
            fillDateFieldInModel(expireDate, EXPIRE_DATE_FIELD_INDEX);
        } else if (editStartDateRadio.isSelected()) {
            fillDateFieldInModel(startDate, START_DATE_FIELD_INDEX);
        } else {
            fillDateFieldInModel(expireDate, EXPIRE_DATE_FIELD_INDEX);
        }
    }

    /**
     * Overwrites one column in all rows, not only the selected ones. For example, with three rows
     * and columnIndex 4, cells (0,4), (1,4) and (2,4) all get the same date.
     */
    private void fillDateFieldInModel(Date date, int columnIndex) {
        for (int rowIndex = 0; rowIndex < model.getRowCount(); rowIndex++) {
            model.setValueAt(date, rowIndex, columnIndex);
        }
    }

    /**
     * Builds one DTO per map value. Each DTO carries the same mode and both dates whatever the
     * mode, so consumers must use editType to know which date applies. Duplicate index values in
     * the map give duplicate DTOs.
     */
    private void fillRecordsPeriodsDtoList(Date startDate, Date expireDate) {
        GuidesEditPeriodsTypeEnum editType = getEditType();
        for (Integer rowIndex : rowIndexesDataMap.values()) {
            recordsPeriodsDtoList.add(new GuidesRecordsPeriodsDto(editType, rowIndex, startDate, expireDate));
        }
    }

    /**
     * Returns null only if no radio is selected; the group starts with EDIT_ALL selected.
     */
    private GuidesEditPeriodsTypeEnum getEditType() {
        GuidesEditPeriodsTypeEnum editPeriodsTypeEnum = null;
        if (editAllRadio.isSelected()) {
            editPeriodsTypeEnum = GuidesEditPeriodsTypeEnum.EDIT_ALL;
        } else if (editStartDateRadio.isSelected()) {
            editPeriodsTypeEnum = GuidesEditPeriodsTypeEnum.EDIT_START_DATE;
        } else if (editExpireDateRadio.isSelected()) {
            editPeriodsTypeEnum = GuidesEditPeriodsTypeEnum.EDIT_EXPIRE_DATE;
        }
        return editPeriodsTypeEnum;
    }
}
