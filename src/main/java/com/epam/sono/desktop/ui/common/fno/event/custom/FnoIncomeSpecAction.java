/*
 * Opens an income-specification list dialog for the row codes named by an action command and, when
 * the dialog saves, writes its rows back into the form data. actionPerformed maps the command to a
 * sheet index in the first sheet group of the first form, the layout sheet at that same index, and
 * the names of the sheet-level text and amount fields that summarise the specification; unknown
 * commands get new empty objects instead. The dialog shows the rows whose field names contain the
 * command, and its save event hands the edited rows to specFillNormNk. That method keeps the
 * sheet's other rows, appends the dialog rows, rebuilds one hidden layout row per data row, fills
 * the summary fields with the joined norm values and the summed amounts, and notifies the model.
 * The callback supplies the model and the editability flag, which is set to false when it is still
 * null.
 */
package com.epam.sono.desktop.ui.common.fno.event.custom;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.layout.Row;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.dialogs.IncomeSpecListDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance can serve every specification button, because the command is read from each event
 * rather than fixed at construction; the callback must be non-null, since actionPerformed uses it
 * first.
 */
public class FnoIncomeSpecAction implements ActionListener {

    /**
     * Used only for the debug lines that bracket each save.
     */
    private static final Logger LOGGER = Logger.getLogger(FnoIncomeSpecAction.class);

    /* Спецификация для кода: 100_00_014 */
    public static final String CODE_100_00_014_SPECIFICATION = "100_00_014";
    /* Спецификация для кода: 100_00_016 */
    public static final String CODE_100_00_016_SPECIFICATION = "100_00_016";
    /* Спецификация для кода: 100_00_051_A */
    public static final String CODE_100_00_051_A_SPECIFICATION = "100_00_051_A";
    /* Спецификация для кода: 100_00_052_A */
    public static final String CODE_100_00_052_A_SPECIFICATION = "100_00_052_A";
    /* Спецификация для кода: 100_00_052_B */
    public static final String CODE_100_00_052_B_SPECIFICATION = "100_00_052_B";
    /* Спецификация для кода: 100_00_059_A */
    public static final String CODE_100_00_059_A_SPECIFICATION = "100_00_059_A";
    /* Спецификация для кода: 220_00_010_05 */
    public static final String CODE_220_00_010_05_SPECIFICATION = "220_00_010_05";
    /* Спецификация для кода: 220_00_012_02 */
    public static final String CODE_220_00_012_02_SPECIFICATION = "220_00_012_02";
    /* Спецификация для кода: 220_00_014_01 */
    public static final String CODE_220_00_014_01_SPECIFICATION = "220_00_014_01";
    /* Спецификация для кода: 220_00_032_02 */
    public static final String CODE_220_00_032_02_SPECIFICATION = "220_00_032_02";
    /* Спецификация для кода: 220_00_032_03 */
    public static final String CODE_220_00_032_03_SPECIFICATION = "220_00_032_03";

    /* Спецификация для кода: 220_00_common */
    public static final String CODE_220_00_032_COMMON_SPECIFICATION = "220_00_common";
    /* Спецификация для кода: 220_00_other */
    public static final String CODE_220_00_032_OTHER_SPECIFICATION = "220_00_other";

    /* Спецификация для кода: 220_00_045_A */
    public static final String CODE_220_00_045_A_SPECIFICATION = "220_00_045_A";
    /* Спецификация для кода: 220_00_046_A */
    public static final String CODE_220_00_046_A_SPECIFICATION = "220_00_046_A";
    /* Спецификация для кода: 220_00_046_B */
    public static final String CODE_220_00_046_B_SPECIFICATION = "220_00_046_B";
    /* Спецификация для кода: 240_00_001_1_A */
    public static final String CODE_240_00_001_1_A_SPECIFICATION = "240_00_001_1_A";
    /* Спецификация для кода: 240_00_001_1_B */
    public static final String CODE_240_00_001_1_B_SPECIFICATION = "240_00_001_1_B";
    /* Спецификация для кода: 240_00_005_1 */
    public static final String CODE_240_00_005_1_SPECIFICATION = "240_00_005_1";
    /* Спецификация для кода: 240_00_005_2 */
    public static final String CODE_240_00_005_2_SPECIFICATION = "240_00_005_2";
    /* Спецификация для кода: 240_00_006_1 */
    public static final String CODE_240_00_006_1_SPECIFICATION = "240_00_006_1";
    /* Спецификация для кода: 240_00_006_2 */
    public static final String CODE_240_00_006_2_SPECIFICATION = "240_00_006_2";
    /* Спецификация для кода: 913_00_006_03 */
    public static final String CODE_913_00_006_03_SPECIFICATION = "913_00_006_03";
    /* Спецификация для кода: 913_00_008_03 */
    public static final String CODE_913_00_008_03_SPECIFICATION = "913_00_008_03";
    /* Спецификация для кода: 913_00_013_04 */
    public static final String CODE_913_00_013_04_SPECIFICATION = "913_00_013_04";
    /* Спецификация для кода: 913_00_014_03 */
    public static final String CODE_913_00_014_03_SPECIFICATION = "913_00_014_03";
    /* Спецификация для кода: 913_00_015_03 */
    public static final String CODE_913_00_015_03_SPECIFICATION = "913_00_015_03";

    /**
     * Source of the model and the editability flag; assigned once in the constructor and never
     * null-checked.
     */
    private FnoIncomeSpecActionCallback callback;

    /**
     * Calback interface
     */
    public interface FnoIncomeSpecActionCallback {
        /**
         * getting fno model
         */
        FnoModel getModel();


        /**
         * Null is allowed here; actionPerformed replaces it through setEditable before the value
         * reaches the dialog.
         */
        Boolean isEditable();

        /**
         * Called by actionPerformed only to turn a null flag into false.
         */
        void setEditable(Boolean editable);
    }


    /**
     * Only stores the callback; the sheet, fields and dialog are all resolved per event.
     */
    public FnoIncomeSpecAction(FnoIncomeSpecActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Selects rows by a substring test of the command against field names: with isOther false a
     * row is taken once any of its field names contains the command, with isOther true once any of
     * its field names lacks it. Rows keep their order, a row is added at most once per call, a row
     * with no fields is never taken, and a null sheet gives an empty list. For command 100_00_014,
     * a row holding norm_nk_spec_100_00_014 is selected with isOther false.
     */
    private List<RowData> getRowData(final SheetData sheetData, String actionCommand, boolean isOther) {
        List<RowData> result = new ArrayList<>();
        if (sheetData != null) {
            // This is the sheet's own list, iterated directly, so it must not change during the
            // loop; specFillNormNk calls this method before clearing it.
            List<RowData> rowDatas = sheetData.getRowDatas();

            for (RowData rowData : rowDatas) {
                for (FieldData currentData : rowData.getFieldDatas()) {
                    // TODO будут проблемы при наличии нескольких таблиц? скорее всего
                    if (isOther) {
                        // contains matches anywhere in the name, so any name that includes the
                        // command counts, not only names ending in it.
                        if (!currentData.getName().contains(actionCommand)) {
                            result.add(rowData);
                            // Stops at the first deciding field so the row is not added again for
                            // its remaining fields.
                            break;
                        }
                    } else {
                        if (currentData.getName().contains(actionCommand)) {
                            result.add(rowData);
                            // Same early exit as the other branch, keeping each row once in the
                            // result.
                            break;
                        }
                    }
                }
            }

        }
        return result;
    }


    /**
     * Runs per button press: resolves the target sheet and summary field names from the command,
     * builds a dialog, attaches a save listener bound to those values, and fills the dialog with
     * the matching rows.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // unknown editability is treated as read-only
        if (callback.isEditable() == null) {
            callback.setEditable(false);
        }

        // The command both picks the branch below and is the code matched against row field names,
        // both here and on save.
        final String actionCommand = e.getActionCommand();
        // A new dialog is created for each event and gets its own save listener below.
        IncomeSpecListDialog specDialog = new IncomeSpecListDialog(actionCommand);

        // Each of these four is assigned exactly once in every branch, which keeps them
        // effectively final so the anonymous save listener can capture them.
        SheetData sheetData;
        Sheet sheet;
        List<String> dicFldList;
        List<String> amountFldList;

        // Each branch reads sheet N of the first sheet group of the first form in the data and
        // sheet N of the main form's sheet group in the layout, with the same N for both, so the
        // data and layout lists must line up by index; for 100_00_014, N is 1.
        if (actionCommand.equals(CODE_100_00_014_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            /* номера считаются с нуля */
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            // Exact names of the sheet-level text field that receives the joined norm values and
            // the numeric field that receives the summed amount.
            dicFldList = Arrays.asList("field_100_00_014_05_dic");
            amountFldList = Arrays.asList("field_100_00_014_05");
        } else if (actionCommand.equals(CODE_100_00_016_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList("field_100_00_016_05_dic");
            amountFldList = Arrays.asList("field_100_00_016_05");
        } else if (actionCommand.equals(CODE_100_00_051_A_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(3);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(3);
            dicFldList = Arrays.asList("field_100_00_051_A_05_dic");
            amountFldList = Arrays.asList("field_100_00_051_A_05");
        } else if (actionCommand.equals(CODE_100_00_052_A_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(4);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(4);
            dicFldList = Arrays.asList("field_100_00_052_A_05_dic");
            amountFldList = Arrays.asList("field_100_00_052_A_05");
        } else if (actionCommand.equals(CODE_100_00_052_B_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(4);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(4);
            dicFldList = Arrays.asList("field_100_00_052_B_05_dic");
            amountFldList = Arrays.asList("field_100_00_052_B_05");
        } else if (actionCommand.equals(CODE_100_00_059_A_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(4);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(4);
            dicFldList = Arrays.asList("field_100_00_059_A_05_dic");
            amountFldList = Arrays.asList("field_100_00_059_A_05");
        } else if (actionCommand.equals(CODE_220_00_010_05_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList("field_220_00_010_05_dic");
            amountFldList = Arrays.asList("field_220_00_010_05");
        } else if (actionCommand.equals(CODE_220_00_012_02_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList("field_220_00_012_02_dic");
            amountFldList = Arrays.asList("field_220_00_012_02");
        } else if (actionCommand.equals(CODE_220_00_014_01_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList("field_220_00_014_01_dic");
            amountFldList = Arrays.asList("field_220_00_014_01");
        } else if (actionCommand.equals(CODE_220_00_032_02_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(2);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(2);
            dicFldList = Arrays.asList("field_220_00_032_02_dic");
            amountFldList = Arrays.asList("field_220_00_032_02");
        } else if (actionCommand.equals(CODE_220_00_032_COMMON_SPECIFICATION) || actionCommand.equals(CODE_220_00_032_03_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(2);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(2);
            dicFldList = Arrays.asList("field_220_00_032_03_dic");
            amountFldList = Arrays.asList("field_220_00_032_03");
        } else if (actionCommand.equals(CODE_220_00_032_OTHER_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(2);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(2);
            dicFldList = Arrays.asList("field_220_00_032_04_dic");
            amountFldList = Arrays.asList("field_220_00_032_04");
        } else if (actionCommand.equals(CODE_220_00_045_A_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(3);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(3);
            dicFldList = Arrays.asList("field_220_00_045_A_dic");
            amountFldList = Arrays.asList("field_220_00_045_A");
        } else if (actionCommand.equals(CODE_220_00_046_A_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(3);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(3);
            dicFldList = Arrays.asList("field_220_00_046_A_dic");
            amountFldList = Arrays.asList("field_220_00_046_A");
        } else if (actionCommand.equals(CODE_220_00_046_B_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(3);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(3);
            dicFldList = Arrays.asList("field_220_00_046_B_dic");
            amountFldList = Arrays.asList("field_220_00_046_B");
        } else if (actionCommand.equals(CODE_240_00_001_1_A_SPECIFICATION)) {
            // The 240 codes have no text summary field: the empty dic list means only the amount
            // field is written on save.
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(0);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(0);
            dicFldList = Arrays.asList();
            amountFldList = Arrays.asList("field_240_00_001_1_A");
        } else if (actionCommand.equals(CODE_240_00_001_1_B_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(0);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(0);
            dicFldList = Arrays.asList();
            amountFldList = Arrays.asList("field_240_00_001_1_B");
        } else if (actionCommand.equals(CODE_240_00_005_1_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList();
            amountFldList = Arrays.asList("field_240_00_005_1");
        } else if (actionCommand.equals(CODE_240_00_005_2_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList();
            amountFldList = Arrays.asList("field_240_00_005_2");
        } else if (actionCommand.equals(CODE_240_00_006_1_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList();
            amountFldList = Arrays.asList("field_240_00_006_1");
        } else if (actionCommand.equals(CODE_240_00_006_2_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList();
            amountFldList = Arrays.asList("field_240_00_006_2");
        } else if (actionCommand.equals(CODE_913_00_006_03_SPECIFICATION)) {
            // The 913 codes put the joined values into _NAME fields rather than _dic fields.
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(0);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(0);
            dicFldList = Arrays.asList("field_913_00_006_III_NAME");
            amountFldList = Arrays.asList("field_913_00_006_III");
        } else if (actionCommand.equals(CODE_913_00_008_03_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(0);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(0);
            dicFldList = Arrays.asList("field_913_00_008_III_NAME");
            amountFldList = Arrays.asList("field_913_00_008_III");
        } else if (actionCommand.equals(CODE_913_00_013_04_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList("field_913_00_013_IV_NAME");
            amountFldList = Arrays.asList("field_913_00_013_IV");
        } else if (actionCommand.equals(CODE_913_00_014_03_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList("field_913_00_014_III_NAME");
            amountFldList = Arrays.asList("field_913_00_014_III");
        } else if (actionCommand.equals(CODE_913_00_015_03_SPECIFICATION)) {
            sheetData = callback.getModel().getFnoData().getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(1);
            sheet = callback.getModel().getFno().getMainForm().getSheetGroup().getSheets().get(1);
            dicFldList = Arrays.asList("field_913_00_015_III_NAME");
            amountFldList = Arrays.asList("field_913_00_015_III");
        } else {

            // Unknown commands still open the dialog; with both name lists empty, saving writes no
            // summary field, and rows go into a SheetData that is not reached from the model.
            sheetData = new SheetData();
            sheet = new Sheet();
            dicFldList = new ArrayList<>();
            amountFldList = new ArrayList<>();
        }


        // Built per event so it captures this event's command, sheet data, layout sheet and field
        // lists.
        ActionListener saveListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog passes the edited rows as the event source; the unchecked cast relies
                // on that.
                List<RowData> dataFromDialog = (List<RowData>) e.getSource();

                LOGGER.debug("*** START SAVING {} ***", new Object[]{actionCommand});

                // Works on the objects resolved when the dialog opened; nothing is looked up in
                // the model again at save time.
                specFillNormNk(actionCommand, dataFromDialog, dicFldList, amountFldList, sheetData, sheet);

                LOGGER.debug("*** END SAVING {} ***", new Object[]{actionCommand});
            }
        };

        specDialog.addSaveSpecificationsListener(saveListener);


        // Only rows with a field name containing the command are shown; the rest of the sheet is
        // left for the save step to keep.
        List<RowData> rows = getRowData(sheetData, actionCommand, false);


        // Reads the flag again, after the null check at the top of the method.
        specDialog.initStaticComponents(rows, actionCommand, callback.isEditable());
    }

    /**
     * Rebuilds the sheet from the rows the dialog did not own plus the rows it returned, then
     * derives the summary values. Example for 220_00_012_02: dialog rows with norm values X and Y
     * and amounts 100 and 250 set field_220_00_012_02_dic to "X;Y;" and field_220_00_012_02 to
     * "350".
     */
    private void specFillNormNk(String actionCommand, List<RowData> dataFromDialog, List<String> dicFld, List<String> amntFld, SheetData sheetData, Sheet sheet) {
        // Must run before clear(), because it iterates the same row list that clear() empties.
        List<RowData> otherRows = getRowData(sheetData, actionCommand, true);
        // Clearing drops the old rows for this command; the dialog rows appended below take their
        // place.
        sheetData.getRowDatas().clear();
        for (RowData rowData : otherRows) {
            sheetData.addRowData(rowData);
        }


        // TODO всю логику отсюда нужно вынести в отдельный класс

        StringBuilder correctionStr = new StringBuilder();
        // The sum starts at zero, so an empty dialog list writes an empty text value and the
        // amount 0.
        Long correctionAmount = 0L;

        // Dialog rows are appended after the kept rows, so they end up at the end of the sheet.
        for (RowData rowData : dataFromDialog) {
            sheetData.addRowData(rowData);
            for (FieldData fieldData : rowData.getFieldDatas()) {
                // Matches the full name exactly, unlike the substring test in getRowData; every
                // value gets a trailing semicolon, the last one included.
                if (fieldData.getName().equals("norm_nk_spec_" + actionCommand)) {
                    correctionStr.append(fieldData.getData()).append(";");
                }
                if (fieldData.getName().equals("amount_spec_" + actionCommand)) {
                    // Long.parseLong throws NumberFormatException on a null, blank, decimal or
                    // non-numeric amount; by then the sheet rows have already been replaced, and
                    // the summary fields and model are not updated.
                    correctionAmount = correctionAmount + Long.parseLong(fieldData.getData());
                }
            }
        }


        // Layout rows are regenerated for every row now in the sheet, kept rows included,
        // replacing the layout sheet's previous rows.
        generateRowsForData(sheetData, sheet, actionCommand);

        //Поле соответствии с добавленным списком нормативов удержаний НК


        for (FieldData fld : sheetData.getFieldDatas()) {
            // Summary fields are looked up among the sheet-level fields, not inside rows; a name
            // in both lists would end up holding the amount, because that check runs second.
            if (dicFld.contains(fld.getName())) {
                fld.setData(correctionStr.toString());
            }
            if (amntFld.contains(fld.getName())) {
                fld.setData(String.valueOf(correctionAmount));
            }
        }

        // Notifies the model only after both the rows and the summary fields are set.
        callback.getModel().dataUpdated();
    }


    /**
     * Builds a hidden, editable, optional field that is not auto-calculated, 10 by 10 in size, at
     * x equal to the given index and y of 0; the name is stored as both the field name and the
     * original name, and the type both as the enum and as its name string.
     */
    private static Field createFieldForIncomeSpec(FieldType fieldType, String fieldName, int xValue) {
        Field field = FnoDOMFactory.createField(fieldType);
        field.setAutocalc(false);
        field.setEditable(true);
        field.setMandatory(false);
        field.setFieldName(fieldName);
        field.setOriginalFieldName(fieldName);
        field.setVisible(false);
        field.setType(fieldType);
        field.setFieldType(fieldType.name());
        field.setHeight(10d);
        field.setWidth(10D);
        // The row index doubles as the x position, so the field for row 2 gets x value 2.
        field.setXValue(new BigDecimal(xValue));
        field.setYValue(new BigDecimal(0));
        return field;
    }


    /**
     * Generates one layout row per row data, each with a text field and a numeric field named
     * "norm_nk_spec_" and "amount_spec_" followed by the code already used in that row's field
     * names, or by the command when the row has none. These are the names
     * specFillNormNk reads back from dialog rows. For example, three row datas give three rows
     * with x values 0, 1 and 2.
     */
    private static List<Row> generateRowsForData(SheetData sheetData, Sheet sheet, String actionCommand) {
        List<Row> rowList = new ArrayList<>();
        // Row i of the data gets layout row i, so the order of the data list sets the x positions.
        for (int i = 0; i < sheetData.getRowDatas().size(); i++) {
            Row row = FnoDOMFactory.createRow();
            row.setSheet(sheet);
            // Takes the code found in the row itself, so kept rows of other codes keep their own
            // field names; only rows lacking both prefixes use the current command.
            String rowCode = specCodeOf(sheetData.getRowDatas().get(i), actionCommand);

            // создаем два поля для того чтобы потом использовать их в генерации фно
            Field normNkField = createFieldForIncomeSpec(FieldType.TEXT, "norm_nk_spec_" + rowCode, i);
            Field amountField = createFieldForIncomeSpec(FieldType.NUMERIC, "amount_spec_" + rowCode, i);
            row.addField(normNkField);
            row.addField(amountField);
            rowList.add(row);
        }
        // Replaces whatever rows the layout sheet held before.
        sheet.setRows(rowList);
        return rowList;
    }

    /**
     * Returns the suffix after the first field name, in field order, that starts with
     * norm_nk_spec_ or amount_spec_; for amount_spec_240_00_005_1 it returns 240_00_005_1. Fields
     * with null names are skipped, and the fallback is returned when no field has either prefix,
     * including for a row with no fields.
     */
    private static String specCodeOf(RowData rowData, String fallback) {
        for (FieldData fieldData : rowData.getFieldDatas()) {
            String name = fieldData.getName();
            if (name != null && name.startsWith("norm_nk_spec_")) {
                return name.substring("norm_nk_spec_".length());
            }
            if (name != null && name.startsWith("amount_spec_")) {
                return name.substring("amount_spec_".length());
            }
        }
        return fallback;
    }


}
