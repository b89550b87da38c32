package com.epam.sono.business.client.mop;

import com.epam.sono.business.entity.fnodom.fields.CheckBox;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.RadioButton;
import com.epam.sono.business.entity.fnodom.fields.TCheckBox;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Label;
import com.epam.sono.business.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Exports methods plan into excel file format. Each selected FNO in the method
 * plan will be represented as a separate sheet in the file with the respective
 * name
 * 
 */

public class MopExcelExporter {

    private List<MopSheetModel> mopSheetModels;

    /**
     * 
     * @param mopSheetModels
     *            information about methods plan containing list of sheet models
     *            and some additional parameters
     */

    public MopExcelExporter(List<MopSheetModel> mopSheetModels) {
        this.mopSheetModels = mopSheetModels;
    }

    /**
     * Exports method plan to Excel format and returns info about successfull
     * export
     * 
     * @param file
     *            - destination file to save method plan into
     */
    public boolean exportMop(File file) throws IOException {

        // Opened outside the try, so the target file is created or truncated even if the export
        // later fails. It is closed in finally.
        OutputStream outputStream = new FileOutputStream(file);
        // boolean that will determine if there were dismatching data types in
        // excel cells during MOP export
        boolean isSuccessfull = true;
        try {
            HSSFWorkbook workbook = new HSSFWorkbook();

            for (MopSheetModel mopSheetModel : mopSheetModels) {
                // Titles are cut to 31 characters; a title that clashes with an existing sheet
                // name gets a numbered suffix.
                HSSFSheet sheet = workbook.createSheet(makeUniqueSheetTitle(workbook,
                        makeProperSheetTitle(mopSheetModel.getTitle())));
                mopSheetModel.getLabels();

                // Labels must be written before data, because data is appended to any text already
                // in a cell.
                exportStructure(sheet, mopSheetModel);
                // exportData is called before the && so every sheet is exported even after an
                // earlier sheet failed.
                isSuccessfull = exportData(sheet, mopSheetModel) && isSuccessfull;
            }
            workbook.write(outputStream);
        } finally {
            outputStream.close();
        }
        return isSuccessfull;
    }

    /**
     * 
     * if strig is longer than 31 symbols cut it as sheet title can contain only
     * 31 symbols
     * 
     */
    private String makeProperSheetTitle(String title) {
        String sheetTitle = title;
        if (title.length() > 31) {
            sheetTitle = title.substring(0, 31);
        }
        return sheetTitle;
    }

    private String makeUniqueSheetTitle(HSSFWorkbook workbook, String title) {
        String sheetTitle = title;
        for (int suffix = 1; isSheetTitleUsed(workbook, sheetTitle); suffix++) {
            String tail = "(" + suffix + ")";
            sheetTitle = title.substring(0, Math.min(title.length(), 31 - tail.length())) + tail;
        }
        return sheetTitle;
    }

    private boolean isSheetTitleUsed(HSSFWorkbook workbook, String title) {
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            if (workbook.getSheetName(i).equalsIgnoreCase(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a month value of "3" and a year value of Y this gives "3 месяц Y год". Month takes
     * priority over quarter, and the year is always appended.
     */
    private String composePeriod(MopSheetModel mopSheet, Map<String, Field> headerFields) {
        StringBuffer period = new StringBuffer("");
        Field month = headerFields.get("period_month");
        Field quater = headerFields.get("period_quarter");
        Field year = headerFields.get("period_year");
        if (mopSheet.getData().containsKey(month)) {
            period.append(mopSheet.getFieldValue(month) + " " + "месяц" + " ");
        } else if (mopSheet.getData().containsKey(quater)) {
            period.append(mopSheet.getFieldValue(quater) + " " + "квартал" + " ");
        }
        period.append(mopSheet.getFieldValue(year) + " " + "год");
        return period.toString();
    }

    /**
     * 
     * This method contains all conditions of presence of any info ond
     * conditions of its presentation in excel file
     * 
     * 
     * @param row
     * @param cellNum
     * @param cellValue
     * @param type
     */
    private void createCell(HSSFRow row, int cellNum, String cellValue, int type) {

        // Blank values, unlocalised message codes and bare period words never create a cell.
        if (StringUtil.isEmptyStringTrim(cellValue)) {
            return;
        }
        if (cellValue.startsWith("НЕ ЛОКАЛИЗОВАНО КОД СООБЩЕНИЯ") || isPeriod(cellValue)) {
            return;
        }

        HSSFCell cell = row.getCell((short) cellNum);
        if (cell == null) {
            cell = row.createCell((short) cellNum, type);
        }

        // Text already in the cell comes first: "Итого" followed by "5" gives "Итого 5". For a
        // numeric type the joined string no longer parses.
        if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
            if (cell.getRichStringCellValue() != null) {
                cellValue = cell.getRichStringCellValue() + " " + cellValue;
            }
        }
        if (type == HSSFCell.CELL_TYPE_STRING) {
            cell.setCellValue(new HSSFRichTextString(cellValue));
        } else if (type == HSSFCell.CELL_TYPE_NUMERIC) {
            // A non-numeric value throws NumberFormatException, which exportData catches.
            cell.setCellValue(Double.parseDouble(cellValue));
        }

    }

    /**
     * Reuses an existing row so that labels and data can share it.
     */
    private HSSFRow createRow(HSSFSheet sheet, int rowNum) {
        HSSFRow row = sheet.getRow(rowNum);
        if (row == null) {
            row = sheet.createRow(rowNum);
        }
        return row;
    }

    private void exportStructure(HSSFSheet sheet, MopSheetModel mopSheet) {
        List<Label> labels = mopSheet.getLabels();

        for (Label label : labels) {
            HSSFRow row = createRow(sheet, mopSheet.getRow(label));
            createCell(row, (short) mopSheet.getColumn(label), label.getValue(), HSSFCell.CELL_TYPE_STRING);
        }
    }

    /**
     * 
     * @param sheet
     *            sheet in the excel file
     * @param mopSheet
     *            corresponding sheet model
     * @return
     */
    private boolean exportData(HSSFSheet sheet, MopSheetModel mopSheet) {

        boolean isSuccessfull = true;
        Set<Field> fields = mopSheet.getData().keySet();
        for (Field field : fields) {
            String value = mopSheet.getFieldValue(field);
            if (value == null) {
                continue;
            }
            // Unchecked boxes and radio buttons leave the cell empty.
            if ((field instanceof RadioButton || field instanceof CheckBox || field instanceof TCheckBox)
                    && value.equals("false")) {
                continue;
            }
            String fieldName = field.getFieldName();
            int type = getCellType(field);
            // The month or quarter cell holds the whole period text. The year is skipped because
            // the composed text already contains it.
            if (fieldName.equals("period_quarter") || fieldName.equals("period_month")) {
                value = composePeriod(mopSheet, mopSheet.getHeaderFields());
                type = HSSFCell.CELL_TYPE_STRING;
            } else if (fieldName.equals("period_year")) {
                continue;
            }
            try {
                createCell(createRow(sheet, mopSheet.getRow(field)), mopSheet.getColumn(field), value, type);
            } catch (NumberFormatException ex) {
                // One bad number marks the sheet as failed, but the remaining fields are still
                // exported.
                isSuccessfull = false;
            }
        }

        return isSuccessfull;
    }

    private boolean isPeriod(String value) {
        return (!StringUtil.isEmptyStringTrim(value) && value.startsWith("месяц")) || value.startsWith("квартал")
                || value.startsWith("год") || value.startsWith("г.");
    }

    /*
     * RNN field in header always has a text value
     */
    private int getCellType(Field field) {
        FieldType fieldType = field.getType();
        String fieldLabel = field.getLabel();
        // An RNN is numeric in the template but is always written as text.
        return ((FieldType.NUMERIC.equals(fieldType)) && (!"РНН".equals(fieldLabel)))
                ? HSSFCell.CELL_TYPE_NUMERIC
                : HSSFCell.CELL_TYPE_STRING;
    }

}
