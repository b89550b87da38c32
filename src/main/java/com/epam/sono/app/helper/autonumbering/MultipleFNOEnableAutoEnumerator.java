/*
 * Auto-enumerator for multiplied forms held in memory as FormData, located in the model by form
 * name and multiplicity number. The counter starts after the filled rows on the first sheet of
 * each sheet group. Re-enumeration rewrites every numbered field in the group. Rows on a group's
 * first sheet take fresh values in order, and rows on later sheets copy the value given to the
 * same position on the first sheet.
 */
package com.epam.sono.app.helper.autonumbering;

import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.importing.multiple.MultipleFormHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.Form;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleFNOEnableAutoEnumerator extends AbstractFNOAutoEnumerator {
    /**
     * Compared after lower-casing and trimming, so a name ending in _A or with trailing spaces
     * also matches.
     */
    public static final String AUTO_NUMERABLE_FIELD_POSTFIX = "_a";
    private FormData formData;

    public MultipleFNOEnableAutoEnumerator(FnoModel fnoModel, Form form) {
        super(fnoModel.getBaseFno(), form);
        formData = FnoDataHelper.getFormDataByNameAndMultiplicityNumber(fnoModel.getFnoData(), form.getFormName(), form.getMultipliedNumber());
        adjustIndex();
    }

    @Override
    protected void adjustIndex() {
        int rowCount = 0;
        final List<SheetGroupData> sheetGroupDataList = formData.getSheetGroupDatas();
        if (sheetGroupDataList != null) {
            for (SheetGroupData sheetGroupData : sheetGroupDataList) {
                final List<SheetData> sheetDataList = sheetGroupData.getSheetDatas();
                // Only the first sheet of each group is counted, since later sheets reuse its
                // numbers; null group, sheet or row lists count as zero.
                if (sheetDataList != null && !sheetDataList.isEmpty()) {
                    final SheetData sheetData = sheetDataList.get(0);
                    final List<RowData> rows = sheetData.getRowDatas();
                    if (rows != null) {
                        for (RowData rowData : rows) {
                            if (FnoDataHelper.isRowFilled(rowData, formData)) {
                                rowCount++;
                            }
                        }
                    }
                }
            }
        }
        // For example, start index 1 with 4 filled rows makes 5 the next value.
        currentIndex = initialIndex + rowCount;
    }

    @Override
    public boolean isFieldSupportsAutoNumbering(String fieldName) {
        String formattedFieldName = fieldName.toLowerCase().trim();
        return formattedFieldName.endsWith(AUTO_NUMERABLE_FIELD_POSTFIX);
    }

    @Override
    public FieldDataLarge getAutoNumberedFieldInRow(RowDataLarge row) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reEnumerateAutoEnumeratedFields() {
        // Restarts from the form's start index so the first numbered row gets the first value.
        reset();
        // Maps a row position to the value given on the first sheet, so later sheets can look it
        // up.
        final Map<Integer, String> rowNumbers = new HashMap<>();
        // Rows already counted in earlier groups, so positions keep rising across groups.
        int processedRows = 0;
        final int lastFilledRowIndex = MultipleFormHelper.getLastFilledRowIndex(formData);
        for(SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
            final List<SheetData> sheetDataList = sheetGroupData.getSheetDatas();
            for (int sheetIndex = 0; sheetIndex < sheetDataList.size(); sheetIndex++) {
                SheetData sheetData = sheetDataList.get(sheetIndex);
                int processedRowsOnCurrentSheet = 0;
                for (RowData rowData : sheetData.getRowDatas()) {
                    final int totalRowIndex = MultipleFormHelper.getTotalRowIndex(rowData);
                    // Rows past the last filled row are not renumbered, and break skips the rest
                    // of this sheet.
                    if (totalRowIndex > lastFilledRowIndex) {
                        break;
                    }
                    for (FieldData fieldData : rowData.getFieldDatas()) {
                        if (isFieldSupportsAutoNumbering(fieldData.getName())) {
                            // Position key: for example, 3 rows from earlier groups plus 2 rows
                            // already handled on this sheet gives key 5.
                            int totalProcessedRows = processedRows + processedRowsOnCurrentSheet;
                            final String value;
                            // rows on the first sheet get new numbers, the following sheets reuse them
                            if (sheetIndex == 0) {
                                value = getNextAutoEnumeratedValue();
                                rowNumbers.put(totalProcessedRows, value);
                            } else {
                                // Positions that the first sheet never numbered give null here.
                                value = rowNumbers.get(totalProcessedRows);
                            }
                            fieldData.setData(value);
                        }
                    }
                    processedRowsOnCurrentSheet++;
                }
                // Only the last sheet's count advances processedRows, so every sheet in a group
                // shares one base; two sheets of 4 rows add 4, not 8.
                if (sheetDataList.indexOf(sheetData) == sheetDataList.size() - 1) {
                    processedRows += processedRowsOnCurrentSheet;
                }
            }
        }
    }
}
