/*
 * Puts two record rows at indexes 7 and 8 of a fresh sheet and calls fillMesErrorForFooter with a
 * footer message. It checks that row 8 still holds its record and that the message lands in row 9,
 * the next free row.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import static org.junit.Assert.assertEquals;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/** The extended invoice report's footer error message goes below the exported records. */
public class ExtendedInvoiceExcelExporterTest {

    @Test
    public void footerMessageKeepsTheLastRecord() {
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet();
        sheet.createRow(7).createCell(0).setCellValue("600000000001");
        sheet.createRow(8).createCell(0).setCellValue("600000000002");
        new ExtendedInvoiceExcelExporter("600000000001", null, true, null, "Не все записи выгружены")
                .fillMesErrorForFooter(workbook, sheet);
        assertEquals("600000000002", sheet.getRow(8).getCell(0).getStringCellValue());
        assertEquals("Не все записи выгружены", sheet.getRow(9).getCell(0).getStringCellValue());
    }
}
