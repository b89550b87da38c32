package com.epam.sono.desktop2.api.combined;

import static org.junit.Assert.assertArrayEquals;

import com.epam.sono.resources.api.ZJasperCustomReport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;

import org.junit.Test;

/** A preview whose page hands a print listener (UO's stub and protocol, SNA, suspension notices): its print button runs that listener alone, so one click prints once. */
public class ZJasperReportPrintTest {

    @Test
    public void printButtonRunsOnlyThePagesListener() {
        ZJasperReport report = new ZJasperReport(new ZJasperCustomReport() {
            public JasperPrint getJasperPrint() {
                JasperPrint print = new JasperPrint();
                print.setPageWidth(100);
                print.setPageHeight(100);
                print.addPage(new JRBasePrintPage());
                return print;
            }
        });
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        };
        report.view(listener);
        assertArrayEquals(new ActionListener[] {listener}, ((JRToolbarViewer) report.getJComponent()).getPrintButton().getActionListeners());
    }
}
