/*
 * Imports rows from an Excel file into the FnoData of an FnoModel for one form. excelImport checks
 * the file, stores the form, model and field metadata in fields, and hands itself as the
 * ExcelDataHandler to an ExcelFnoLoader. processRows finds the matching FormData and continues
 * after the rows already filled in its last sheet group. It writes each cell through
 * FnoModel.setValueToRowField and starts a new sheet group every ten rows. Cells that fail
 * formatting are returned, and a blank row is appended at the end. Because state lives in fields,
 * setHeaderInfo must run before processRows, and one instance serves one import at a time.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.FieldFormatException;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.helper.excel.ExcelDataHandler;
import com.epam.sono.app.helper.excel.ExcelFnoLoader;
import com.epam.sono.app.helper.excel.ExcelServiceFactory;
import com.epam.sono.app.helper.excel.ImportFormMetaData;
import com.epam.sono.app.helper.excel.InvalidExcelCell;
import com.epam.sono.app.helper.fno.FnoDataHelper;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportDataFromExcelDelegateImpl extends ExcelDataHandler implements ImportDataFromExcelDelegate {

    private static final Logger LOGGER = Logger.getLogger(ImportDataFromExcelDelegateImpl.class);
    private FnoData fnoData;
    private FnoModel fnoModel;
    private Form form;
    private String[] headerInfo;
    private ExcelFnoLoader loader;
    private ImportFormMetaData formMeta;
    /**
     * Reused across calls; processRows clears it on entry, so each call returns only its own
     * invalid cells.
     */
    private List<InvalidExcelCell> invalidCells = new ArrayList<>();

    //Excel-specific column, not a data field
    private static final String FNO_328_ORDER_N_A = "order_n_a";

    public void excelImport(Form form, FnoModel fnoModel, File selectedFile) throws Exception {
        // A null, missing or non-regular file is rejected before any field of this instance
        // changes.
        if (selectedFile == null || !selectedFile.exists() || !selectedFile.isFile()) {
            throw new InvalidImportSourceException();
        }
        this.fnoModel = fnoModel;
        this.form = form;
        this.fnoData = fnoModel.getFnoData();
        this.formMeta = new ImportFormMetaData(
                form, LargeFormsHelper.collectFields(form), null);
        // Kept in a field so that interupt() can reach the loader while load is running.
        this.loader = ExcelServiceFactory.getExcelFnoLoader(selectedFile);
        loader.load(this);
    }

    public void interupt() {
        // Before excelImport has created a loader this does nothing.
        if (loader != null) {
            loader.interupt();
        }
    }

    @Override
    public void handleProcessBegin() throws BusinessException {
        // pass
    }

    @Override
    public void handleProcessFinish() throws BusinessException {
        // pass
    }

    @Override
    public void handleError() {
        // pass
    }

    /**
     * Counts leading rows whose order_n_a field is non-empty and stops at the first row where it
     * is empty. Rows without that field neither count nor stop the count. Example: values "1",
     * "2", "", "3" give 2.
     */
    private int getQuantityFilledRows(SheetData sheetData) {
        int quantity = 0;

        for (RowData row : sheetData.getRowDatas()) {
            for (FieldData fieldData : row.getFieldDatas()) {
                if (fieldData.getName().equals(FNO_328_ORDER_N_A)) {
                    if (!StringUtil.isEmptyString(fieldData.getData())) {
                        quantity++;
                        break;
                    } else {
                        return quantity;
                    }
                }
            }
        }
        return quantity;
    }

    @Override
    public InvalidExcelCell[] processRows(Object[][] datas, String[] headers)
            throws BusinessException {

        LOGGER.debug("------------START PROCESS ROWS----------");
        //cleaning
        invalidCells.clear();

        //find FormData
        FormData formData = new FormData();
        // The first FormData whose name and multiplied number both match the form is used.
        for (FormData current : fnoData.getFormDatas()) {
            if (current.getName().equals(form.getFormName()) &&
                    form.getMultipliedNumber() == current.getMultipliedNumber()) {
                formData = current;
                break;
            }
        }

        //get last SheetGroup
        int sheetGroupNumber = formData.getSheetGroupDatas().size() - 1;
        // New rows go into the last sheet group; earlier groups are treated as already full.
        SheetGroupData sgd = formData.getSheetGroupDatas().get(sheetGroupNumber);
        List<SheetData> sheetDatas = sgd.getSheetDatas();

        //get Quantity Filled Rows
        int rowDataNumber = getQuantityFilledRows(sheetDatas.get(0));

        // Each Excel row i becomes the RowData at index rowDataNumber on the sheets of the current
        // group.
        for (int i = 0; i < datas.length; i++) {
            //add RowData
            int sheetNumber = 0;
            // The row is added before the ten-row check below. When rowDataNumber is 10, the add
            // runs first, and the next sheet group must exist by the time get(sheetGroupNumber) is
            // called.
            if (sheetDatas.get(0).getRowDatas().size() <= rowDataNumber) {
                FnoDataHelper.addRowSheetGroupData(formData, 0, null);
            }

            //next SheetGroup
            if (rowDataNumber >= 10) {
                rowDataNumber = 0;
                sheetGroupNumber++;
                sgd = formData.getSheetGroupDatas().get(sheetGroupNumber);
                sheetDatas = sgd.getSheetDatas();
            }
            // Holds the first non-empty order_n_a value of this Excel row, to be copied onto rows
            // of later sheets.
            String fieldValue_Order_n_a = "";
            for (int j = 0; j < datas[i].length; j++) {

                // headerInfo maps column j to a field name, so datas[i] must not be longer than
                // headerInfo.
                String fieldName = headerInfo[j];
                String fieldValue = "";

                try {
                    // On a format failure the field is still written with an empty value, and the
                    // cell is recorded with row i and the 1-based column j + 1.
                    fieldValue = formMeta.formatFieldData(fieldName, datas[i][j]);
                } catch (FieldFormatException ignored) {
                    invalidCells.add(new InvalidExcelCell(i, j + 1, String.valueOf(datas[i][j])));
                }

                //Begin speciffic of excel part
                if ("order_n_a".equalsIgnoreCase(fieldName)) {
                    if (StringUtil.isEmptyString(fieldValue_Order_n_a)) {
                        fieldValue_Order_n_a = fieldValue;
                    }
                }
                //End

                //get SheetData
                SheetData sheetData = sheetDatas.get(sheetNumber);
                //get RowData
                RowData rd = sheetData.getRowDatas().get(rowDataNumber);

                // A false result is taken to mean the field is not on this sheet. Writing moves to
                // the next sheet and stays there for later columns until the next Excel row resets
                // sheetNumber. The new row first receives the same order_n_a value.
                boolean isEdit = fnoModel.setValueToRowField(rd, fieldName, fieldValue);
                if (!isEdit) {
                    sheetNumber++;
                    sheetData = sheetDatas.get(sheetNumber);
                    rd = sheetData.getRowDatas().get(rowDataNumber);

                    fnoModel.setValueToRowField(rd, FNO_328_ORDER_N_A, fieldValue_Order_n_a);
                    fnoModel.setValueToRowField(rd, fieldName, fieldValue);
                }

            }
            rowDataNumber++;
        }
        LOGGER.debug("------------END PROCESS ROWS----------");
        // After the last Excel row, one more row is added and cleared.
        createEmptyRowData(formData);
        return invalidCells.toArray(new InvalidExcelCell[invalidCells.size()]);
    }

    /**
     * Adds a row through FnoDataHelper, then sets every field of the last row of each sheet in the
     * last sheet group to "".
     */
    private void createEmptyRowData(FormData formData) {
        FnoDataHelper.addRowSheetGroupData(formData, 0, null);

        int sheetGroupNumber = formData.getSheetGroupDatas().size() - 1;
        SheetGroupData sgd = formData.getSheetGroupDatas().get(sheetGroupNumber);

        for (SheetData sheetData : sgd.getSheetDatas()) {
            RowData row = sheetData.getRowDatas().get(sheetData.getRowDatas().size() - 1);
            for (FieldData fieldData : row.getFieldDatas()) {
                fieldData.setData("");
            }

        }
    }


    @SuppressWarnings("unused")
    private void TestView(Integer i, FormData formData, SheetGroupData sgd) {
        //get RowData and print values

        SheetData test = formData.getSheetGroupDatas().get(0).getSheetDatas().get(0);
        for (int a = 0; a < 10; a++) {
            RowData rowDataTest = test.getRowDatas().get(a);
            for (FieldData fieldData : rowDataTest.getFieldDatas()) {
                LOGGER.debug("field {}  -  {} - {}", i, fieldData.getName(), fieldData.getData());
            }
            sgd.getSheetDatas().get(0).getRowDatas();
        }
    }

    /**
     * Supplies the column-to-field-name mapping that processRows reads by column index.
     */
    @Override
    public void setHeaderInfo(String[] headerInfo) {
        this.headerInfo = headerInfo;
    }

    /**
     * Returns the metadata built in excelImport; it is null before that call.
     */
    @Override
    public ImportFormMetaData getImportFormMetaData() {
        return formMeta;
    }

}
