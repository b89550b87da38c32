/*
 * Exports a one-row table model with one search criterion to a temporary .xlsx file through
 * ExcelStatExporter, then reopens the file with POI to check the layout row by row: the criterion,
 * one blank row, the column header, then the data, with the numbers read back as text cells.
 */
package com.epam.sono.desktop2.modules.stats.np;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.table.DefaultTableModel;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The FNO statistics table exported to .xlsx (FnoStatsSearchPage). */
public class ExcelStatExporterTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesCriteriaBlankRowHeaderAndData() throws Exception {
        // One data row mixes a String, an Integer and a null, so the test shows how each kind of
        // value is written.
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{"200.00", 5, null}}, new Object[] {"Form", "Count", "Note"});
        Map<String, Object> criteria = new LinkedHashMap<String, Object>();
        criteria.put("Year", 2012);
        File file = dir.newFile("stats.xlsx");

        new ExcelStatExporter().export2007format(model, file, criteria);

        Sheet sheet = new XSSFWorkbook(file.getPath()).getSheetAt(0);
        assertEquals("Year", sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals("2012", sheet.getRow(0).getCell(1).getStringCellValue());
        // The separator is a row that is never created, so getRow returns null rather than an
        // empty row.
        assertNull(sheet.getRow(1));
        assertEquals("Note", sheet.getRow(2).getCell(2).getStringCellValue());
        assertEquals("5", sheet.getRow(3).getCell(1).getStringCellValue());
        // The null in the model's third column comes back as an empty string cell, not as a
        // missing cell.
        assertEquals("", sheet.getRow(3).getCell(2).getStringCellValue());
        assertEquals(3, sheet.getLastRowNum());
    }
}
