package com.epam.sono.resources.ts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ts.TSFno328ReceptionNotification;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.resources.NotificationCustomReport;
import com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement;
import com.epam.soto.business.entity.notifications.enums.CurrencyCodeType;
import com.epam.soto.business.entity.notifications.enums.DeclarationTaxType;
import com.epam.soto.business.entity.notifications.enums.RefusalReasonType;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedAttachment;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedNotification;
import com.epam.soto.business.entity.notifications.inner.motivated.MotivatedRefusalNotification;
import com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachment;
import com.epam.soto.business.entity.notifications.inner.motivated.RefusalAttachmentReason;

/** The TS notices (declaration confirmed, motivated refusal, 328.00 and 016.00 reception), in Russian and Kazakh, print through the templates their print classes name. */
public class TSNotificationPrintTest {

    @Test
    public void tsNoticesArePrinted() throws Exception {
        DeclarationConfirmedNotification confirmed = new DeclarationConfirmedNotification();
        DeclarationConfirmedAttachment confirm = new DeclarationConfirmedAttachment();
        confirm.setBuyerNumber("77");
        confirm.setBuyerDate(new Date());
        confirm.setReportVersion(2019);
        confirmed.setNotificationAttachment(confirm);
        DeclarationTaxElement tax = new DeclarationTaxElement();
        tax.setTaxType(DeclarationTaxType.VAT_SUM);
        tax.setTaxSum(new BigDecimal("1200.50"));
        tax.setCurrencyCodeType(CurrencyCodeType.KZT);
        confirmed.setDeclarationTaxElements(Collections.singleton(tax));
        assertPrinted(confirmed, "TS_DECL_328_CONFIRMED", "№ 77", "1200.5", "KZT");

        MotivatedRefusalNotification refused = new MotivatedRefusalNotification();
        RefusalAttachment refusal = new RefusalAttachment();
        refusal.setBuyerNumber("78");
        refusal.setViolations("нет документов");
        RefusalAttachmentReason reason = new RefusalAttachmentReason();
        reason.setRefusalType(RefusalReasonType.INCOMPLETE_PAYMENT_OF_TAXES);
        refusal.setMotivatedRefusalRecords(new HashSet<RefusalAttachmentReason>(Collections.singleton(reason)));
        refused.setNotificationAttachment(refusal);
        refused.setFnoVersion("5");
        refused.setNpInnBin("100140000011");
        refused.setFnoRegNumber("0301-328-0001");
        assertPrinted(refused, "TS_MOTIV_REF_FORMED", "№ 78", "[X] неполная уплата налогов", "нет документов", "0301-328-0001");

        TSFno328ReceptionNotification received = new TSFno328ReceptionNotification();
        received.setFnoCode("328.00");
        received.setIdBuyer("100140000011");
        received.setDeclBuyerNum("79");
        TabSenderType sender = new TabSenderType();
        sender.setSenderDesc("Налогоплательщик");
        received.setSenderType(sender);
        FnoHistoryElement step = new FnoHistoryElement();
        step.setStatusDate(new Date());
        step.setStatusDesc("Принят");
        received.setFnoProcessingHistory(Collections.singleton(step));
        received.setRaznoska(new HashSet<FnoRaznoskaElement>());
        assertPrinted(received, "FNO_TS_328_RECEPTION", "№ 79", "100140000011", "Принят", "Налогоплательщик");

        // a refusal of a 328.00 of version 10 or later in a period from the 2019 start date takes the 2019 pages
        refusal.setReportVersion(2019);
        String pages2019 = assertPrinted(refused, "TS_MOTIV_REF_FORMED", "№ 78", "[X] неполная уплата налогов", "0301-328-0001");
        assertFalse(pages2019, pages2019.contains("несоответствие сумм косвенных налогов"));

        TSFno016ReceptionNotification notice016 = new TSFno016ReceptionNotification();
        notice016.setFnoCode("016.00");
        notice016.setParentRegNumber("030115122026N00020");
        notice016.setFnoProcessingHistory(Collections.singleton(step));
        assertPrinted(notice016, "FNO_TS_016_RECEPTION", "016.00", "030115122026N00020", "Принят");

        // the personal language setting Kazakh takes the _KZ templates
        Locale locale = LocaleUtil.getLocale();
        LocaleUtil.setLocale(LocaleUtil.KAZ_LOCALE);
        try {
            assertPrinted(confirmed, "TS_DECL_328_CONFIRMED", "Өтініш № 77", "1200.5");
            assertPrinted(refused, "TS_MOTIV_REF_FORMED", "Өтініш № 78", "[X] салықтардың толық төленбеуі");
            refusal.setReportVersion(null);
            assertPrinted(refused, "TS_MOTIV_REF_FORMED", "Өтініш № 78", "Өтініштің тіркеу нөмірі: 0301-328-0001");
            assertPrinted(notice016, "FNO_TS_016_RECEPTION", "Нысан 016.00", "030115122026N00020");
        } finally {
            LocaleUtil.setLocale(locale);
        }
    }

    static String assertPrinted(Notification notification, String type, String... texts) throws Exception {
        notification.setNotificationType(type);
        JasperPrint print = new NotificationCustomReport(NotificationCustomReport.FNO_NOTIFICATION, notification).getJasperPrint();
        StringBuilder text = new StringBuilder();
        for (Object page : print.getPages()) {
            collect(((JRPrintPage) page).getElements(), text);
        }
        for (String expected : texts) {
            assertTrue(type + ": " + text, text.indexOf(expected) >= 0);
        }
        return text.toString();
    }

    private static void collect(java.util.List<?> elements, StringBuilder text) {
        for (Object element : elements) {
            if (element instanceof JRPrintText) {
                text.append(((JRPrintText) element).getText()).append('|');
            } else if (element instanceof JRPrintFrame) {
                collect(((JRPrintFrame) element).getElements(), text);
            }
        }
    }
}
