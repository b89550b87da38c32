package com.epam.sono.resources;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/** NP's notice pages print their result tables (local and server notices, consideration protocols) through the templates they name. */
public class NpNoticeTablePrintTest {

    @Test
    public void foundRowsArePrinted() throws Exception {
        int[][] reports = {{NotificationCustomReport.NOTIFICATION_NP_SR_REPORT, 6},
            {NotificationCustomReport.NOTIFICATION_NP_SERVER_SR_REPORT, 6}, {NotificationCustomReport.PROTOCOL_NP_SR_REPORT, 5}};
        for (int[] report : reports) {
            Object[] row = {"Декларация 101.00", "600900212346", "050340001235", "01.07-30.09 2026", "15.12.2026", "Декларация 101.00"};
            DefaultTableModel model = new DefaultTableModel(new Object[][] {Arrays.copyOf(row, report[1])},
                    Arrays.copyOf(new Object[] {"A", "B", "C", "D", "E", "F"}, report[1]));
            JasperPrint print = new NotificationCustomReport(report[0], model,
                    Collections.<String, Object>singletonMap("РНН", "600900212346")).getJasperPrint();
            String text = "";
            for (Object element : ((JRPrintPage) print.getPages().get(0)).getElements()) {
                text += element instanceof JRPrintText ? ((JRPrintText) element).getText() + "|" : "";
            }
            assertTrue(report[0] + ": " + text, text.contains("|600900212346|050340001235|01.07-30.09 2026|15.12.2026|"));
        }
    }
}
