package com.epam.sono.desktop.ui.ni.vat.export.excel;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.VatTaxPayerStatus;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class CustomerPyramidReportExcelExporter extends ExcelExporter {

    /**
     * xls file for russian locale.
     */
    private final String xlsFileRu = "excel/CustomerPyramidReport_RU.xls";

    /**
     * xls file for kazakh locale.
     */
    private final String xlsFileKz = "excel/CustomerPyramidReport_KZ.xls";
    /**
     * Sheet name.
     */

    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.CUSTOMERPYRAMIDREPORTEXCELEXPORTER_SHEETNAME);

    private static final Logger LOG = Logger
            .getLogger(CustomerPyramidReportExcelExporter.class);

    public CustomerPyramidReportExcelExporter() {
    }

    /**
     * Fills the new file with the data from table model.
     *
     * @param tableModel a valid table model
     * @param os         Output stream.
     */
    @Override
    public void export(final TableModel tableModel, final OutputStream os) {
        try {

            HSSFWorkbook workbook = openWorkbook(getXlsTemplate());
            HSSFSheet sheet = workbook.getSheet(getSheetName());

            // offset from the top of the sheet
            // (in the template file header offset)
            int rowOffset = sheet.getLastRowNum();
            HSSFRow patternRow = sheet.getRow(rowOffset);

            // fill body of xls
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                HSSFRow currentRow = sheet.createRow(i + rowOffset);

                for (int j = 0; j < tableModel.getColumnCount(); j++) {
                    Object value = tableModel.getValueAt(i, j);
                    HSSFCell valueCell;

                    // Taxpayer status always goes to column 13 with no pattern style. Every other
                    // column j needs a cell j in the pattern row, or getCellStyle fails.
                    if (value instanceof VatTaxPayerStatus) {
                        valueCell = currentRow.createCell((short) 13);
                    } else {
                        valueCell = currentRow.createCell((short) j);
                        valueCell.setCellStyle(patternRow.getCell(j).getCellStyle());
                    }

                    setCellValue(valueCell, value, currentRow, patternRow);
                }
            }

            // The header is filled after the body, and the footer comes last so that getLastRowNum
            // already includes the data rows.
            fillHeader(sheet, tableModel);

            fillMesErrorForFooter(workbook, sheet);

            workbook.write(os);
            os.flush();
            LOG.info("Export finished");

        } catch (IOException e) {
            LOG.error("Changes are not saved");
        } finally {
            FileUtil.safeClose(os, "CustPyrExcelOS");
        }
    }

    /**
     * Returns name of sheet.
     *
     * @return name of sheet
     */
    protected String getSheetName() {
        return sheetName;
    }

    /**
     * Entry for report cell value assignment.
     *
     * @param cell       current cell
     * @param value      value in cell
     * @param row        cell row
     * @param patternRow pattern row
     */
    protected void setCellValue(final HSSFCell cell, final Object value, final HSSFRow row,
                                final HSSFRow patternRow) {
        super.setCellValue(cell, value);
    }

    /**
     * Fill header report.
     *
     * @param sheet      current sheet
     * @param tableModel table model
     */
    protected void fillHeader(final HSSFSheet sheet, final TableModel tableModel) {
    }

    /**
     * Adds to the bottom of the report error messages.
     *
     * @param workbook Excel workbook.
     * @param sheet    Sheet in excel workbook.
     */
    protected void fillMesErrorForFooter(final HSSFWorkbook workbook, final HSSFSheet sheet) {
    }


    /**
     * Gets xls template with header, default - Russian locale.
     *
     * @return xls template
     */
    protected String getXlsTemplate() {
        return LocaleUtil.defaultLocaleIsKazakh()
                ? xlsFileKz : xlsFileRu;
    }


    /**
     * Writes an empty model through the Russian or Kazakh template to ResRep.xls in the working
     * directory.
     */
    public static void main(final String[] args) {
        File f = new File("ResRep.xls");

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f);
            CustomerPyramidReportExcelExporter exp =
                    new CustomerPyramidReportExcelExporter();
            exp.export(new DefaultTableModel(), fos);
        } catch (FileNotFoundException e) {
            LOG.error("File is not created");
        }

    }

}
