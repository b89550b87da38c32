/*
 * Fills a refusal decision with its number, payer name, cause and explanation, builds its print
 * through NotificationCustomReport with type 1, and collects the text of the first page. text
 * walks frames recursively, so values printed inside frames are found too. The test passes only if
 * the registration number, the payer name and the explanation all appear.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer;

import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.resources.NotificationCustomReport;

import java.util.Date;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;

import org.junit.Test;

/** VAT payer registration: the decision refusing a registration is previewed through its template and the reasons' subreport. */
public class NdsRegistrationNegativeDecisionPreviewTest {

    @Test
    public void decisionIsPreviewed() throws Exception {
        NdsRegistrationNegativeDecision decision = new NdsRegistrationNegativeDecision();
        decision.setName("Решение об отказе");
        decision.setFnoRegNumber("010134225342");
        decision.setNpInnBin("250140000013");
        decision.setNpFio("ТОО Заявитель");
        decision.setCause("Отсутствие документа");
        decision.setExplanation("нет договора аренды");
        // Both dates are set to now, so the template's date fields have values.
        decision.setCreateDate(new Date());
        decision.setFnoAcceptDate(new Date());
        String text = "";
        for (Object element : ((JRPrintPage) new NotificationCustomReport(1, decision).getJasperPrint().getPages().get(0)).getElements()) {
            text += text((JRPrintElement) element);
        }
        // All three values must be found. The collected text is the failure message.
        assertTrue(text, text.contains("010134225342") && text.contains("ТОО Заявитель") && text.contains("нет договора аренды"));
    }

    /**
     * Returns a text element's text followed by "|", and for a frame the texts of its children in
     * order. Other elements give an empty string.
     */
    private static String text(JRPrintElement element) {
        String text = element instanceof JRPrintText ? ((JRPrintText) element).getText() + "|" : "";
        if (element instanceof JRPrintFrame) {
            for (Object child : ((JRPrintFrame) element).getElements()) {
                text += text((JRPrintElement) child);
            }
        }
        return text;
    }
}
