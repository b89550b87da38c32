/*
 * Writes a sheet whose header cell is the BIN column label and whose next row holds a twelve-digit
 * BIN as a numeric cell. It then asks OwnGoodsExcelParser for that column's value in row 1.
 * Double.toString would print this number in scientific notation, so the expected "100140000002"
 * shows the parser turns numeric cells into all twelve digits.
 */
package com.epam.sono.desktop2.modules.owngoodslist;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The BIN column of an imported own-goods list, where a BIN may be typed as a number. */
public class OwnGoodsExcelParserTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void numericBinKeepsAllTwelveDigits() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("БИН НП");
        // The d suffix stores the value as a numeric cell rather than text, which is the case
        // under test.
        sheet.createRow(1).createCell(0).setCellValue(100140000002d);
        File file = dir.newFile("list.xls");
        try (FileOutputStream out = new FileOutputStream(file)) {
            wb.write(out);
        }

        OwnGoodsExcelParser parser = new OwnGoodsExcelParser(file.getPath());

        // Arguments: the column label, row 1 (the data row under the header) and false.
        assertEquals("100140000002", parser.getValue("БИН НП", 1, false));
    }
}
