package com.epam.sono.resources.ts;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement;
import com.epam.soto.business.entity.notifications.enums.CurrencyCodeType;
import com.epam.soto.business.entity.notifications.enums.DeclarationTaxType;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotAcceptedNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationRevokedNotification;
import com.epam.soto.business.entity.notifications.received.OutgoingDeclarationExcludedByErrorsNotification;
import com.epam.soto.business.entity.notifications.received.OutgoingDeclarationNotAcceptedNotification;

/** The incoming and outgoing declaration notices the TS system has the server make print through the templates their print classes name,
 * all of them in Kazakh through their Kazakh templates. */
public class TSDeclarationNoticePrintTest {

    @Test
    public void declarationNoticesArePrinted() throws Exception {
        IncomingDeclarationNotification received = new IncomingDeclarationNotification();
        received.setNotificationAttachment(attachment("M-1"));
        DeclarationTaxElement tax = new DeclarationTaxElement();
        tax.setTaxType(DeclarationTaxType.VAT_SUM);
        tax.setTaxSum(new BigDecimal("500.25"));
        tax.setCurrencyCodeType(CurrencyCodeType.RUB);
        received.setDeclarationTaxElements(Collections.singleton(tax));
        received.setNpInnBin("100140000011");
        assertPrinted(received, "TS_INCOMING_DECL_RECEIVED", "M-1", "100140000011", "500.25", "RUB");

        IncomingDeclarationNotAcceptedNotification error = new IncomingDeclarationNotAcceptedNotification();
        error.setNotificationAttachment(attachment("M-2"));
        error.getNotificationAttachment().setViolations("нет подписи");
        assertPrinted(error, "TS_INCOMING_DECL_NOT_ACCEPTED", "M-2", "Ошибки: нет подписи");

        OutgoingDeclarationExcludedByErrorsNotification excluded = new OutgoingDeclarationExcludedByErrorsNotification();
        excluded.setNotificationAttachment(attachment("M-3"));
        excluded.setFnoRegNumber("030115122026N00010");
        assertPrinted(excluded, "TS_OUTGOING_DECL_EXCL_BY_ERR", "M-3", "030115122026N00010", "в связи с ошибками");

        OutgoingDeclarationNotAcceptedNotification notAccepted = new OutgoingDeclarationNotAcceptedNotification();
        notAccepted.setNotificationAttachment(attachment("M-4"));
        assertPrinted(notAccepted, "TS_OUTGOING_DECL_NOT_ACCEPTED", "M-4", "о непринятии");

        IncomingDeclarationRevokedNotification revoked = new IncomingDeclarationRevokedNotification();
        revoked.setNotificationAttachment(attachment("M-5"));
        revoked.setRecallCause("10 - ошибка");
        assertPrinted(revoked, "TS_INCOMING_DECL_REVOKED", "M-5", "Причина отзыва: 10 - ошибка");
        Locale locale = Locale.getDefault();
        try {
            LocaleUtil.setLocale(LocaleUtil.KAZ_LOCALE);
            assertPrinted(revoked, "TS_INCOMING_DECL_REVOKED", "Кері қайтару себебі: 10 - ошибка");
            assertPrinted(received, "TS_INCOMING_DECL_RECEIVED", "Сатушы (ЖСН/БСН, атауы): 100140000011", "500.25");
            assertPrinted(error, "TS_INCOMING_DECL_NOT_ACCEPTED", "Қателер: нет подписи");
            assertPrinted(excluded, "TS_OUTGOING_DECL_EXCL_BY_ERR", "Тіркеу нөмірі: 030115122026N00010", "қателерге байланысты");
            assertPrinted(notAccepted, "TS_OUTGOING_DECL_NOT_ACCEPTED", "Сатып алушы (ЖСН/БСН, атауы):", "қабылдамау");
        } finally {
            LocaleUtil.setLocale(locale);
        }
    }

    private static DeclarationInfoAttachment attachment(String markNum) {
        DeclarationInfoAttachment attachment = new DeclarationInfoAttachment();
        attachment.setMarkNum(markNum);
        attachment.setMarkDate(new Date());
        attachment.setBuyerName("ТОО Импортер");
        return attachment;
    }

    private static void assertPrinted(Notification notification, String type, String... texts) throws Exception {
        TSNotificationPrintTest.assertPrinted(notification, type, texts);
    }
}
