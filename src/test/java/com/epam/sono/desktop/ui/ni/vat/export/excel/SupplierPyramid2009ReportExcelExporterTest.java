/*
 * Exports a one-supplier 2009 pyramid with a footer message into memory through
 * SupplierPyramid2009ReportExcelExporter, then reads the bytes back as a workbook. It checks that
 * the last row holds the footer and the row above it holds the supplier number. The exporter is
 * subclassed with an empty fillHeader.
 */
package com.epam.sono.desktop.ui.ni.vat.export.excel;

import static org.junit.Assert.assertEquals;

import com.epam.sono.app.model.registration.vat.report.SupplierPyramidRecord;
import com.epam.sono.app.model.registration.vat.report.cell.SummaryPrescriptionInvoices;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.Violations;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/** The 2009 supplier report with a footer message keeps its last supplier row above the message. */
public class SupplierPyramid2009ReportExcelExporterTest {

    @Test
    public void footerGoesBelowTheLastSupplierRow() throws Exception {
        Date day = new Date();
        // Report metadata for the constructor; none of these values is checked by the test.
        PyramidReportDto dto = new PyramidReportDto(1L, "600000000001", PyramidReportStatus.EMPTY_INVOICES, 0, day, day,
                day, "admin", 100, 1L, day, 1, day, null, null);
        SupplierPyramidRecord root = new SupplierPyramidRecord(0);
        // A single level-1 supplier row under an empty root; its supplier number 600000000002 is
        // expected in the row directly above the footer.
        root.add(new SupplierPyramidRecord(1, new Object[] {Boolean.FALSE, 1, "6202", "600000000002", "", "", "", "", "",
                "", "", "", "", new Violations(0), new SummaryPrescriptionInvoices(0, 0, 0), ""}));
        SupplierPyramid2009ReportExcelExporter exporter = new SupplierPyramid2009ReportExcelExporter(0, true, dto, "Footer") {
            @Override
            protected void fillHeader(HSSFSheet sheet) {
                // the header's taxpayer lookup needs the server
            }
        };
        exporter.setProgressedRnn(1L);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exporter.export(root, out);

        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
        // getLastRowNum is the zero-based index of the last row, so last - 1 is the row just above
        // the footer.
        int last = sheet.getLastRowNum();
        assertEquals("Footer", sheet.getRow(last).getCell(0).getStringCellValue());
        assertEquals("600000000002", sheet.getRow(last - 1).getCell(0).getStringCellValue());
    }
}
