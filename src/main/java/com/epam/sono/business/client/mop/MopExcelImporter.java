package com.epam.sono.business.client.mop;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;

/**
 * Imports methods plans into MOP
 * 
 */
public class MopExcelImporter {

    public static final String ERROR_INPUTS_WRONG = "Неверный формат параметров импорта";

    public static final String ERROR_CELL_FORMAT_WRONG = "Формат данных в ячейке импортируемого файла не совпадает с форматом поля шаблона ФНО";

    private MopSheetModel mopSheetModel;

    /**
     * Fields whose cell type did not suit the field. This map is returned to the caller.
     */
    private Map<Field, String> wrongFormatFields;
    private HSSFSheet sheet;

    /**
     * 
     * @param mopSheetModel
     *            model with all proper data structures for imported data to be
     *            inserted into
     */
    public MopExcelImporter(MopSheetModel mopSheetModel) {
        this.mopSheetModel = mopSheetModel;

        wrongFormatFields = new HashMap<Field, String>();
    }

    /**
     * The whole model of MOP containing all info about imported file
     * 
     * @param file
     *            Excel file with MOP for import
     * @param pageNumber
     *            Number of excel sheet where the import will begin
     * @param initialUserRow
     *            Number of row that starts MOP header in imported file
     * @param initialUserColumn
     *            Number of column where MOP table starts in imported file
     * 
     * 
     * @return Map where exception fiels are stored as keys and error messages as
     *         values
     */
    public Map<Field, String> importMop(File file, int pageNumber, int initialUserRow, int initialUserColumn)
            throws IOException, BusinessException {
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            HSSFWorkbook workbook = new HSSFWorkbook(inputStream);
            if (!isInitialParametersValid(workbook, pageNumber, initialUserRow, initialUserColumn)) {
                // Bad parameters give a BusinessException with no message.
                throw new BusinessException();
            }

            this.sheet = workbook.getSheetAt(pageNumber);

            importHeaderFields(sheet, initialUserRow, mopSheetModel.getHeaderFields());

            importTableData(sheet, initialUserRow, initialUserColumn);

        } finally {
            FileUtil.safeClose(inputStream, "inputStream");
        }
        return wrongFormatFields;
    }

    private boolean isInitialParametersValid(HSSFWorkbook workbook, int pageNumber, int initialUserRow,
            int initialUserColumn) throws IOException {
        // pageNumber is zero-based and must be below the sheet count.
        if (workbook.getNumberOfSheets() <= pageNumber) {
            return false;
        }

        sheet = workbook.getSheetAt(pageNumber);
        // The header row must come before the last row. The start column must be below
        // getLastCellNum, which is one past the last cell.
        if (sheet.getLastRowNum() <= initialUserRow || sheet.getRow(initialUserRow) == null
                || sheet.getRow(initialUserRow).getLastCellNum() <= initialUserColumn) {
            return false;
        }
        return true;
    }

    private void importTableData(HSSFSheet sheet, int initialUserRow, int initialUserColumn) {

        // The guide offsets are 0, so the user's row and column always decide the start.
        int initialRowFromGuide = 0;
        int initialColumnFromGuide = 0;
        int firstRow = Math.max(initialUserRow, initialRowFromGuide);
        int firstColumn = Math.max(initialUserColumn, initialColumnFromGuide);

        // Sheet row i maps to model row i - firstRow. With firstRow 5, 20 model rows and last row
        // 30, sheet rows 5..24 fill model rows 0..19.
        for (int i = firstRow; i <= Math.min(sheet.getLastRowNum(), firstRow + mopSheetModel.getTableRowsNumber() - 1); i++) {
            HSSFRow row = sheet.getRow(i);
            if (row == null) {
                continue;
            }
            List<Field> fields = mopSheetModel.getTableRow(i - firstRow);
            for (int j = firstColumn; j < Math.min(row.getLastCellNum(), firstColumn + fields.size()); j++) {
                HSSFCell cell = row.getCell(j);
                Field field = fields.get(j - firstColumn);
                // Missing cells and grid positions without a field are skipped.
                if ((cell == null) || (field == null)) {
                    continue;
                }
                addFieldValue(field, cell);
            }
        }
    }

    /**
     * Text cells fit TEXT fields and the RNN. Numeric cells fit any field and are stored via
     * String.valueOf, so 5 becomes "5.0", and dates use Date.toString. Any other cell type is
     * recorded as a wrong format.
     */
    private void addFieldValue(Field field, Cell cell) {

        FieldType fieldType = field.getType();

        String value = null;
        switch (cell.getCellType()) {
        case HSSFCell.CELL_TYPE_STRING:
            if (FieldType.TEXT.equals(fieldType)
                || FieldType.NUMERIC.equals(fieldType) && "РНН".equals(field.getLabel())) {
                    value = cell.getRichStringCellValue().getString();
                }
            break;
        case HSSFCell.CELL_TYPE_NUMERIC:
            if (FieldType.DATE.equals(fieldType)) {
                value = String.valueOf(cell.getDateCellValue());
            } else {
                value = String.valueOf(cell.getNumericCellValue());
            }
            break;
        default:
            break;
        }

        if (value == null) {
            wrongFormatFields.put(field, ERROR_CELL_FORMAT_WRONG);
            return;
        }
        mopSheetModel.setFieldValue(field, value);

    }

    /*
     * Imports data from MOP header into corresponding fields in MOP model
     */
    private void importHeaderFields(HSSFSheet sheet, int headerEnd, Map<String, Field> headerFields) {
        // Header rows are 0 to headerEnd - 1, above the table.
        for (int i = 0; i < headerEnd; i++) {
            HSSFRow row = sheet.getRow(i);
            if (row == null) {
                continue;
            }

            Iterator<Cell> cellIterator = row.cellIterator();

            // Assumes that the user enters the field description next to the
            // field cell
            while (cellIterator.hasNext()) {
                Cell currentCell = cellIterator.next();
                if (currentCell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
                    String cellValue = currentCell.getRichStringCellValue().getString().trim();
                    // The value is taken from the next defined cell in the row, because the
                    // iterator skips cells that don't exist.
                    if (cellValue.equals("РНН") && cellIterator.hasNext()) {
                        addFieldValue(headerFields.get("rnn"), cellIterator.next());
                    } else if (cellValue.equals("Наименование налогоплательщика") && cellIterator.hasNext()) {
                        addFieldValue(headerFields.get("payer_name"), cellIterator.next());
                    } else if (cellValue.startsWith("Налоговый период")) {
                        int month, quater;
                        month = cellValue.indexOf("месяц");
                        quater = cellValue.indexOf("квартал");
                        int year = cellValue.indexOf("год");

                        // The month or quarter text lies between the prefix and its keyword. The
                        // year lies between the end of that keyword and "год".
                        addPeriodValue(headerFields.get("period_month"), cellValue, "Налоговый период".length(), month);
                        addPeriodValue(headerFields.get("period_quarter"), cellValue, "Налоговый период".length(),
                                quater);
                        addPeriodValue(headerFields.get("period_year"), cellValue, (month > -1) ? month
                                + "месяц".length() : quater + "квартал".length(), year);

                    }
                }
            }
        }
    }

    private void addPeriodValue(Field field, String cellValue, int from, int to) {
        // A negative start or end index stores nothing, and neither does an empty piece.
        if (field != null && from > -1 && to > -1) {
            String period = cellValue.substring(from, to).trim();
            if (!StringUtil.isEmptyString(period)) {
                mopSheetModel.setFieldValue(field, period);
            }
        }

    }
}
