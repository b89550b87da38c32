/*
 * Compiles the SNA waybill templates from reports/sna on the classpath. It then fills
 * WayBillReport with a document number, a watermark image path and compiled alcohol and beer
 * subreports, each with its own parameter map and one-record map data source. The test checks that
 * both the number and the alcohol row's PIN code appear. Text is gathered recursively through
 * JRPrintFrame elements, since content placed inside a frame is not listed among the page's
 * top-level elements.
 */
package com.epam.sono.desktop2.modules.sna.print;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.junit.Test;

/** The SNA journal's waybill print: the templates the report classes load by name, filled as SnaCustomReport hands them. */
public class SnaReportsTest {

    /**
     * Compiles reports/sna/<name>.jrxml fresh on each call, with no caching.
     */
    private static JasperReport compile(String name) throws Exception {
        return JasperCompileManager.compileReport(SnaReportsTest.class.getClassLoader().getResourceAsStream("reports/sna/" + name + ".jrxml"));
    }

    @Test
    public void alcoholWaybillPrintsItsNumberAndRows() throws Exception {
        // These templates are only compiled, not filled, so the loop fails the test if any of them
        // stops compiling.
        for (String name : new String[] {"OilWayBillReport", "OilSubreport", "BioFuelSubreport", "OilBillReportMiniHeader",
                "TobaccoBillReport", "TobaccoBillReportTobacco", "WayBillReport_KZ", "WayBillReportAlco_KZ", "WayBillReportBeer_KZ"}) {
            compile(name);
        }
        // The alcohol subreport's single record, keyed by WayBillField names, carries the PIN code
        // the assertion looks for.
        Map<String, Object> row = new HashMap<String, Object>();
        row.put(WayBillField.PIN_CODE.name(), "000000000123");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(WayBillParam.DocNum.name(), "SNA0301000001");
        params.put(WayBillParam.watermarksImage.name(), "reports/sna/sna_watermarks.gif");
        params.put(WayBillParam.AlcoSubReport.name(), compile("WayBillReportAlco"));
        params.put(WayBillParam.BeerSubReport.name(), compile("WayBillReportBeer"));
        // Each subreport gets its own empty parameter map.
        params.put(WayBillParam.ALCO_SUBREPORT_PARAMS.name(), new HashMap<String, Object>());
        params.put(WayBillParam.BEER_SUBREPORT_PARAMS.name(), new HashMap<String, Object>());
        params.put(WayBillParam.AlcoSubReportDataSource.name(), new JRMapCollectionDataSource(Collections.<Object>singletonList(row)));
        // The beer subreport gets one record with no fields.
        params.put(WayBillParam.BeerSubReportDataSource.name(), new JRMapCollectionDataSource(Collections.<Object>singletonList(new HashMap<String, Object>())));
        // The main report takes its values from parameters, with JREmptyDataSource supplying one
        // record.
        JasperPrint print = JasperFillManager.fillReport(compile("WayBillReport"), params, new JREmptyDataSource());
        StringBuilder text = new StringBuilder();
        collect(((JRPrintPage) print.getPages().get(0)).getElements(), text);
        // Both values are matched between separators, and the joined text has no leading '|', so
        // some text element must come before each of them.
        assertTrue(text.toString(), text.indexOf("|SNA0301000001|") >= 0 && text.indexOf("|000000000123|") >= 0);
    }

    /**
     * Depth-first walk that appends each text element followed by '|' and descends into each frame
     * in place. Other elements are skipped, so the text keeps the page's element order.
     */
    private static void collect(List<?> elements, StringBuilder text) {
        for (Object element : elements) {
            if (element instanceof JRPrintText) {
                text.append(((JRPrintText) element).getText()).append('|');
            } else if (element instanceof JRPrintFrame) {
                collect(((JRPrintFrame) element).getElements(), text);
            }
        }
    }
}
