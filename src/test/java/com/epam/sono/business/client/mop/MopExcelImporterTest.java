/*
 * Parses a one-page XDP with three text fields into a MainForm and wraps its first sheet in a
 * MopSheetModel. It then writes an .xls whose table starts one row and one column in and imports
 * it with MopExcelImporter. The test checks that the importer returns an empty collection and that
 * each cell landed in the matching model cell, the table's last row and last column included.
 */
package com.epam.sono.business.client.mop;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.client.repo.xdp.XdpFormParser;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.entity.fnodom.description.FormProperties;
import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A methods plan table imported from Excel fills every field of the sheet's table, its last row and column too. */
public class MopExcelImporterTest {

    /**
     * A1 and B1 share y = 10 and A1 and A2 share x = 10. The assertions read these three fields as
     * table cells (0,0), (0,1) and (1,0); there is no B2.
     */
    private static final String XDP = "<xdp:xdp xmlns:xdp=\"http://ns.adobe.com/xdp/\"><template><subform name=\"form_777_00\">"
            + "<pageSet><pageArea id=\"P1\"><medium short=\"210mm\" long=\"297mm\"/></pageArea></pageSet>"
            + "<subform name=\"page_1\"><break beforeTarget=\"#P1\"/>"
            + field("A1", 10, 10) + field("B1", 50, 10) + field("A2", 10, 20)
            + "</subform></subform></template></xdp:xdp>";

    /**
     * Builds a 20 mm by 5 mm text field at the given millimetre offsets.
     */
    private static String field(String name, int x, int y) {
        return "<field name=\"" + name + "\" x=\"" + x + "mm\" y=\"" + y + "mm\" w=\"20mm\" h=\"5mm\"><ui><textEdit/></ui></field>";
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void importsTheWholeTable() throws Exception {
        File xdp = tmp.newFile("form_777.00.xdp");
        Files.write(xdp.toPath(), XDP.getBytes(StandardCharsets.UTF_8));
        MainForm form = FnoDOMFactory.createMainForm();
        // The code 777.00 has to match the XDP's root subform form_777_00. XdpFormTest shows a
        // mismatch is refused.
        form.defineCode("777.00");
        new XdpFormParser(true).fillFormFromXdp(form, null, xdp.getPath(), new FormProperties());
        form.setId(1L);
        form.getSheetGroup().setId(1L);
        // The model covers only the form's first sheet.
        MopSheetModel model = new MopSheetModel(form.getSheetGroup().getSheets().get(0));

        // Row 0 above the table is left empty; the table starts at row 1, column 1.
        File xls = tmp.newFile("mop.xls");
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("777.00");
        HSSFRow row1 = sheet.createRow(1);
        row1.createCell(1).setCellValue("a1");
        row1.createCell(2).setCellValue("b1");
        sheet.createRow(2).createCell(1).setCellValue("a2");
        try (OutputStream out = new FileOutputStream(xls)) {
            workbook.write(out);
        }

        // The last three arguments are 0, 1, 1. The workbook has only sheet 0, and the table
        // starts at row 1, column 1.
        assertEquals(0, new MopExcelImporter(model).importMop(xls, 0, 1, 1).size());
        // Model indices count from the table's first cell. Excel cell (1,1) becomes (0,0), (1,2)
        // becomes (0,1), and (2,1) becomes (1,0).
        assertEquals("a1", model.getFieldValue(0, 0));
        assertEquals("b1", model.getFieldValue(0, 1));
        assertEquals("a2", model.getFieldValue(1, 0));
    }
}
