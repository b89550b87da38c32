/*
 * Exports a flat Swing table model into an Excel template chosen by locale, writing each non-null
 * value as text and copying each column's cell style from the template's last row. Data rows start
 * at that pattern row's own index, so the first data row takes its place. An IOException is only
 * logged, and the output stream is closed in the finally block either way.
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

public class SupplierInvoicesExcelExporter  extends ExcelExporter {

    private static final String xlsFileRu = "excel/SupplierInvoicesReport_RU.xls";
    private static final String xlsFileKz = "excel/SupplierInvoicesReport_KZ.xls";
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.SUPPLIERINVOICESEXCELEXPORTER_SHEETNAME);

    private static final Logger LOG = Logger.getLogger(SupplierInvoicesExcelExporter.class);

    @Override
    public void export(TableModel model, OutputStream os) {
        try {
            HSSFWorkbook workbook = openWorkbook(LocaleUtil.defaultLocaleIsKazakh() ? xlsFileKz : xlsFileRu);
            HSSFSheet sheet = workbook.getSheet(sheetName);
            // The last template row is the style pattern, and model row i goes to sheet row
            // lastRowNum + i.
            int lastRowNum = sheet.getLastRowNum();
            HSSFRow patternRow = sheet.getRow(lastRowNum);
            for (int i = 0; i < model.getRowCount(); i++) {
                HSSFRow row = sheet.createRow(i + lastRowNum);
                for (int j = 0; j < model.getColumnCount(); j++) {
                    HSSFCell cell = row.createCell((short) j);
                    // The style comes from the pattern cell in the same column, so the pattern row
                    // needs a cell for every model column.
                    cell.setCellStyle(patternRow.getCell(j).getCellStyle());
                    Object value = model.getValueAt(i, j);
                    // A null value leaves a styled empty cell; any other value is written through
                    // toString as rich text.
                    if(value!=null){
                        cell.setCellValue(new HSSFRichTextString(value.toString()));
                    }
                }
            }
            workbook.write(os);
            os.flush();
            LOG.info("Export finished");
        } catch (IOException e) {
            LOG.error("Changes are not saved");
        } finally {
            FileUtil.safeClose(os, "suppInvExcelOS");
        }
    }

    /**
     * Exports an empty DefaultTableModel to ResRep.xls in the working directory; with zero rows
     * the output is the unchanged template, and export itself closes the stream.
     */
    public static void main(String[] args) {
        File f = new File("ResRep.xls");
        try {
            FileOutputStream fos = new FileOutputStream(f);
            SupplierInvoicesExcelExporter exp = new SupplierInvoicesExcelExporter();
            exp.export(new DefaultTableModel(), fos);
        } catch (FileNotFoundException e) {
            LOG.error("File is not created");
        }

    }
}
