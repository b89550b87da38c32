/*
 * Writes a small .xls sheet into a temporary folder and reads it back through
 * ConversionExcelParser. The BIN header is in row 0, one value is in row 1, and a total row sits
 * in row 3. The value one row below the header must be read, and the missing row two below must
 * give null, so a reader stops before the total.
 */
package com.epam.sono.desktop2.modules.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The BIN column of an imported conversion list (ConversionListImport reads it until null). */
public class ConversionExcelParserTest {

    /**
     * The rule gives each test a fresh folder and removes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void emptyRowBeforeFooterEndsTheColumn() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("БИН НП");
        // Row 2 is never created, so the sheet has no row object there at all.
        sheet.createRow(1).createCell(0).setCellValue("100140000001");
        sheet.createRow(3).createCell(0).setCellValue("ИТОГО");
        File file = dir.newFile("list.xls");
        try (FileOutputStream out = new FileOutputStream(file)) {
            wb.write(out);
        }

        ConversionExcelParser parser = new ConversionExcelParser(file.getPath());
        // Returns the header cell's coordinates. getValue is then called with an offset in rows
        // below it.
        int[] bin = parser.getCellCoordinate("БИН НП");

        assertEquals("100140000001", parser.getValue(bin, 1, false));
        assertNull(parser.getValue(bin, 2, false));
    }
}
