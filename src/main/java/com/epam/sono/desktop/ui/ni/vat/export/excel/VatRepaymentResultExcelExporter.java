/*
 * Writes a TableModel into a locale-chosen .xls result template and saves the workbook to the
 * given stream. The sheet is found by its localized bundle name. Each model cell copies the style
 * of the same column's cell in the template's last row and holds the value's toString text. The
 * stream is closed in finally whatever the outcome.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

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
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class VatRepaymentResultExcelExporter extends ExcelExporter {

    private final String xlsFileRu = "excel/VatRepaymentResultReport_RU.xls";
    private final String xlsFileKz = "excel/VatRepaymentResultReport_KZ.xls";
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.VATREPAYMENTRESULTEXCELEXPORTER_SHEETNAME);
    private static final Logger LOG = Logger.getLogger(VatRepaymentResultExcelExporter.class);

    @Override
    public void export(TableModel model, OutputStream os) {

        try {
            HSSFWorkbook workbook = openWorkbook(LocaleUtil.defaultLocaleIsKazakh() ? xlsFileKz : xlsFileRu);
            // Looked up by the bundle-derived name, so the template must contain a sheet with
            // exactly that name.
            HSSFSheet sheet = workbook.getSheet(sheetName);
            int lastRowNum = sheet.getLastRowNum();
            HSSFRow patternRow = sheet.getRow(lastRowNum);

            for (int i = 0; i < model.getRowCount(); i++) {
                // Row i goes to lastRowNum + i; the first data row takes the pattern row's index.
                HSSFRow row = sheet.createRow(i + lastRowNum);

                for (int j = 0; j < model.getColumnCount(); j++) {
                    HSSFCell cell = row.createCell((short) j);
                    cell.setCellStyle(patternRow.getCell(j).getCellStyle());
                    Object value = model.getValueAt(i, j);
                    // Null values leave the cell blank but styled; all others are written as text.
                    if (value != null) {
                        cell.setCellValue(new HSSFRichTextString(value.toString()));
                    }
                }
            }
            workbook.write(os);
            os.flush();
            LOG.info("Export finished");
        } catch (IOException e) {
            LOG.error("Changes are not saved", e);
            throw new IllegalStateException("Changes are not saved", e);
        } finally {
            FileUtil.safeClose(os, "vatRepResOS");
        }
    }

    /**
     * Exports an empty model to ResRep.xls in the working directory, which yields the unchanged
     * template.
     */
    public static void main(String[] args) {
        File f = new File("ResRep.xls");
        try {
            FileOutputStream fos = new FileOutputStream(f);
            VatRepaymentResultExcelExporter exp
                    = new VatRepaymentResultExcelExporter();
            exp.export(new DefaultTableModel(), fos);
        } catch (FileNotFoundException e) {
            LOG.error("File is not created");
        }
    }

}
