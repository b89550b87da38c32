/*
 * Writes a five-row .xls header to a temporary file, with each label in column A and its value in
 * column B. It imports the file with MonitoringListImport and expects no monitoring list, plus a
 * mistake naming the registration date. That date is day 31 of month 11, a day the calendar does
 * not have, so the import must reject it rather than roll it forward.
 */
package com.epam.sono.desktop2.modules.monitoringlist;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The header of an imported monitoring list. */
public class MonitoringListImportTest {

    /**
     * TemporaryFolder creates a new folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void impossibleOrderDateIsAMistake() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        String[][] header = {{"Номер приказа", "0001"}, {"Дата постановки на мониторинг", "31.11.2026"},
                {"Дата начала действия мониторинга", "01.12.2026"}, {"Дата окончания действия мониторинга", "31.12.2027"},
                {"Тип мониторинга", "1"}};
        // Row i gets its label in cell 0 and its value in cell 1, both as strings, so the import
        // has to parse the date text itself.
        for (int i = 0; i < header.length; i++) {
            HSSFRow row = sheet.createRow(i);
            row.createCell(0).setCellValue(header[i][0]);
            row.createCell(1).setCellValue(header[i][1]);
        }
        File file = dir.newFile("list.xls");
        // The stream is closed before the import opens the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            wb.write(out);
        }

        MonitoringListImport listImport = new MonitoringListImport(file.getPath());

        assertNull(listImport.getMonitoringList());
        // All mistakes are shown as the failure message. The expected fragment is the label, the
        // raw value and " <", matched exactly as written.
        assertTrue(listImport.getMistakes(), listImport.getMistakes().contains("Дата постановки на мониторинг: 31.11.2026 <"));
    }
}
