package com.epam.sono.desktop2.modules.suspension;

import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.resources.SuspensionCustomReport;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/** Suspension notices: the notices tab prints a suspension application's reception notice with its number. */
public class SuspensionNoticesTest {

    @Test
    public void receptionNoticePrintsItsNumber() throws Exception {
        SuspensionReception notice = new SuspensionReception();
        notice.setNameNk("НК 0301");
        notice.setFnoStatus("ACCEPTED");
        notice.setFnoRegNumber("030115122026I00003");
        JasperPrint print = new SuspensionCustomReport(notice).getJasperPrint();
        StringBuilder text = new StringBuilder();
        for (Object e : ((JRPrintPage) print.getPages().get(0)).getElements()) {
            if (e instanceof JRPrintText) {
                text.append(((JRPrintText) e).getText()).append('\n');
            }
        }
        assertTrue(text.toString(), text.toString().contains("030115122026I00003"));
    }
}
