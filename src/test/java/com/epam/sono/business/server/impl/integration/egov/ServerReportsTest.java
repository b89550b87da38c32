package com.epam.sono.business.server.impl.integration.egov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.vat.PEPVatCertificateInfo;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.server.impl.integration.egov.notification.EGOVNotificationPrint;
import com.epam.sono.business.server.impl.integration.egov.shep.async.client.IAsyncChannel;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageResponse;
import com.epam.sono.business.server.impl.integration.egov.shep.common.SenderInfo;
import com.epam.sono.business.server.impl.integration.egov.vat.PEPVatCertInfoSender;
import com.epam.sono.business.server.impl.integration.egov.vat.VatRequestWrapper;
import com.epam.sono.persistence.adapter.GGRequestResult;
import com.epam.sono.persistence.adapter.ResponseGGRequestResult;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;

import com.lowagie.text.pdf.PdfReader;

import java.io.StringReader;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * The PDFs the server makes from its report templates: the VAT certificate the bus carries, and the reception
 * notification of a form received through e-gov, each a Russian and a Kazakh page.
 */
public class ServerReportsTest {

    @Test
    public void vatCertificateGoesToTheBusWithItsPdf() throws Exception {
        PEPVatCertificateInfo info = new PEPVatCertificateInfo();
        info.setTaxPayerXIN("800101300001");
        info.setTaxPayerNameRu("ТОО «Ромашка»");
        info.setRegistrationDate(new Date());
        info.setCertificateDate(new Date());
        info.setTaxOrgNameRu("УГД по Есильскому району");
        PEPVatCertInfoSender sender = new PEPVatCertInfoSender() {
            @Override
            protected IAsyncChannel getAsyncShepService() {
                return request -> new AsyncSendMessageResponse();
            }

            @Override
            protected SenderInfo getSenderInfo() {
                return new SenderInfo();
            }
        };
        EISOutMessage sent = new EISOutMessage();
        GGRequestResult result = sender.sendVatCertInfo(sent, info, new XmlSigner() {
            @Override
            public byte[] signXmlDocument(byte[] bytes, String signPath) {
                return bytes;
            }

            @Override
            public X509Certificate[] getCertificatesFromXml(byte[] xmlData) {
                return null;
            }
        }, null);
        assertTrue(String.valueOf(result), result instanceof ResponseGGRequestResult);
        VatRequestWrapper wrapper = (VatRequestWrapper) JAXBContext.newInstance(VatRequestWrapper.class).createUnmarshaller()
                .unmarshal(new StringReader(sent.getBody()));
        assertEquals(2, new PdfReader(wrapper.getPdf()).getNumberOfPages());
    }

    @Test
    public void receptionNotificationIsPrintedInBothLanguages() throws Exception {
        FnoReceptionNotification notification = new FnoReceptionNotification();
        notification.setFnoCode("250.00");
        notification.setNpInnBin("711126350101");
        notification.setFnoStatus("Принята");
        notification.setFnoReportYear(2025);
        byte[] pdf = new EGOVNotificationPrint(notification, "111222333444", new Date(), null, "CN=TEST").getPdf();
        assertEquals(2, new PdfReader(pdf).getNumberOfPages());
    }
}
