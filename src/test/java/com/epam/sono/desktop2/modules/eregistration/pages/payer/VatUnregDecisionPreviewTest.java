/*
 * Builds a decision refusing an unregistration, with its decision number, form registration
 * number, BIN and payer name. It lets NotificationCustomReport produce the print and checks that
 * the first page's text elements contain three of those values. The checks use plain contains on
 * the joined text, so each value must appear unbroken within one text element.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.notification.VatUnregDecision;
import com.epam.sono.resources.NotificationCustomReport;

import java.util.Date;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;

import org.junit.Test;

/** VAT payer registration: the decision refusing an unregistration is previewed through the template its report names. */
public class VatUnregDecisionPreviewTest {

    @Test
    public void decisionIsPreviewed() throws Exception {
        VatUnregDecision decision = new VatUnregDecision();
        decision.setName("Решение");
        decision.setVatUnregDecisionNumber("01010002");
        decision.setFnoRegNumber("010134225343");
        decision.setNpInnBin("250140000033");
        decision.setNpJurName("ТОО Производитель");
        decision.setCreateDate(new Date());
        decision.setFnoAcceptDate(new Date());
        // The first constructor argument is 1. getJasperPrint returns the filled print, and only
        // its first page is read.
        NotificationCustomReport report = new NotificationCustomReport(1, decision);
        String text = "";
        for (Object element : ((JRPrintPage) report.getJasperPrint().getPages().get(0)).getElements()) {
            text += element instanceof JRPrintText ? ((JRPrintText) element).getText() + "|" : "";
        }
        assertTrue(text, text.contains("01010002") && text.contains("010134225343") && text.contains("ТОО Производитель"));
    }
}
