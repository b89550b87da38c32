/*
 * Builds and sends an asynchronous SHEP request that carries a VAT certificate, and reports the
 * outcome as a GGRequestResult. sendVatCertInfo copies the certificate entity into a
 * SonoPepVatRequestData and marshals it to XML, which is then signed. It renders the certificate
 * as a PDF through getPDF, which takes its values from getReportParams. It packs the signed XML,
 * the applicant identifiers and the PDF into a VatRequestWrapper, which becomes the message data.
 * After sending, the wrapper XML is stored as the EIS message body. The JAXB context and the
 * compiled report are cached in static fields that all instances share.
 */
package com.epam.sono.business.server.impl.integration.egov.vat;

import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.vat.PEPVatCertificateInfo;
import com.epam.sono.business.server.impl.integration.egov.ABaseShepSender;
import com.epam.sono.business.server.impl.integration.egov.notification.EGOVNotificationPrint;
import com.epam.sono.business.server.impl.integration.egov.shep.async.client.IAsyncChannel;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncMessageInfo;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageRequest;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageResponse;
import com.epam.sono.business.server.impl.integration.egov.shep.common.MessageData;
import com.epam.sono.business.util.ClassUtil;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.persistence.adapter.ExceptionGGRequestResult;
import com.epam.sono.persistence.adapter.GGRequestResult;
import com.epam.sono.persistence.adapter.ResponseGGRequestResult;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.FontKey;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.PdfFont;

import org.w3c.dom.Document;

/**
 * Class wraps VAT PEP certificates info and sends them to SHEP
 */
public class PEPVatCertInfoSender extends ABaseShepSender {

    /**
     * Classpath location of the JasperReports template; getPDF compiles it only when
     * compiledReport is still null.
     */
    private static final String REPORT_DEFINITION_FILE = "/reports/vat/Certificate.jrxml";

    /**
     * Null until the first getPDF call; from then on every instance reuses the same compiled
     * report.
     */
    private static JasperReport compiledReport = null;

    /**
     * Created on first use by getJaxbContext and then shared by all instances.
     */
    private static JAXBContext context;
    /**
     * The two background images go to different parameters: the one at CERT_BG_RUS to CERT_BG and
     * the one at CERT_BG_KAZ to CERT_BG2.
     */
    private static final String CERT_BG_RUS = "/reports/vat/cert_rus.jpg";
    private static final String CERT_BG_KAZ = "/reports/vat/cert_kaz.jpg";
    private static final String JR_CERT_BG_PARAM = "CERT_BG";
    private static final String JR_CERT_BG2_PARAM = "CERT_BG2";
    private static final String JR_IIN_PARAM = "IIN";
    /**
     * PAYER_NAME_KZ, NK_NAME, NK_NAME_KZ and PAYER_NAME are used only as prefixes. getReportParams
     * appends "_" and a computed font size, so the template needs a parameter for each size that
     * can occur.
     */
    private static final String JR_PAYER_NAME_KZ_PARAM = "PAYER_NAME_KZ";
    private static final String JR_REG_DATE_PARAM = "REG_DATE";
    private static final String JR_REG_DATE_KZ_PARAM = "REG_DATE_KZ";
    private static final String JR_NK_NAME_PARAM = "NK_NAME";
    private static final String JR_NK_NAME_KZ_PARAM = "NK_NAME_KZ";
    private static final String JR_NK_IIN_PARAM = "NK_IIN";

    private static final String JR_ISSUE_DATE_PARAM = "ISSUE_DATE";
    private static final String JR_ISSUE_DATE_KZ_PARAM = "ISSUE_DATE_KZ";
    private static final String JR_PAYER_NAME_PARAM = "PAYER_NAME";

    /**
     * A single context knows both SonoPepVatRequestData and VatRequestWrapper, so one marshaller
     * from it can write either class.
     */
    private JAXBContext getJaxbContext() throws JAXBException {
        if (context == null) {
            context = JAXBContext.newInstance(SonoPepVatRequestData.class, VatRequestWrapper.class);
        }
        return context;
    }

    /**
     * Send PEP Vat Certificate info to SHEP
     *
     * @param eisOutMessage EIS message where the request body is stored
     * @param messageEntity OutGoingMessage which contains characteristics of message
     * @param xmlSigner     XML Signer
     */
    public GGRequestResult sendVatCertInfo(EISOutMessage eisOutMessage, OutgoingMessage messageEntity,
                                           XmlSigner xmlSigner, EntityManager entityManager) {
        // Everything that can fail sits inside this try: the cast, marshalling, signing, report
        // rendering and sending.
        try {
            IAsyncChannel service = getAsyncShepService();
            AsyncSendMessageRequest request = new AsyncSendMessageRequest();
            AsyncMessageInfo messageInfo = new AsyncMessageInfo();
            request.setMessageInfo(messageInfo);
            messageInfo.setSender(getSenderInfo());
            messageInfo.setServiceId("SONO_PEP_VAT_CERTIFICATE");
            messageInfo.setMessageType("REQUEST");
            // The message date is the current time in the default time zone.
            messageInfo.setMessageDate(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));

            // messageEntity must actually be a PEPVatCertificateInfo. Otherwise the cast throws,
            // and the caller receives an ExceptionGGRequestResult.
            PEPVatCertificateInfo certificateInfo = (PEPVatCertificateInfo) messageEntity;
            MessageData messageData = new MessageData();
            request.setMessageData(messageData);
            SonoPepVatRequestData sonoData = new SonoPepVatRequestData();
            sonoData.setApplicantIIN(certificateInfo.getApplicantIIN());
            sonoData.setApplicantID(certificateInfo.getApplicantID());
            sonoData.setCertificateDate(certificateInfo.getCertificateDate());
            sonoData.setDocNumber(certificateInfo.getDocNumber());
            sonoData.setDocSeries(certificateInfo.getDocSeries());
            sonoData.setRegistrationDate(certificateInfo.getRegistrationDate());
            sonoData.setTaxOrgBIN(certificateInfo.getTaxOrgBIN());
            sonoData.setTaxOrgNameKz(certificateInfo.getTaxOrgNameKz());
            sonoData.setTaxOrgNameRu(certificateInfo.getTaxOrgNameRu());
            sonoData.setTaxPayerNameRu(certificateInfo.getTaxPayerNameRu());
            sonoData.setTaxPayerNameKz(certificateInfo.getTaxPayerNameKz());
            sonoData.setTaxPayerXIN(certificateInfo.getTaxPayerXIN());
            // The certificate data is marshalled to a string first, because the signer works on
            // bytes rather than on JAXB objects.
            StringWriter writer = new StringWriter();
            Marshaller marshaller = getJaxbContext().createMarshaller();
            marshaller.marshal(sonoData, writer);
            String xml = writer.toString();
            // The XML goes to the signer as UTF-8 and the signed bytes are decoded back as UTF-8.
            // "/certificate" matches the root element name that SonoPepVatRequestData is
            // marshalled under.
            String signedDoc = new String(xmlSigner.signXmlDocument(xml.getBytes("UTF8"), "/certificate"), "UTF8");
            VatRequestWrapper requestWrapper = new VatRequestWrapper();
            requestWrapper.setSignedXml(signedDoc);
            requestWrapper.setApplicantIIN(certificateInfo.getApplicantIIN());
            requestWrapper.setApplicantID(certificateInfo.getApplicantID());
            // The PDF is rendered from the entity itself, not from the signed XML.
            requestWrapper.setPdf(getPDF(certificateInfo));
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.newDocument();
            // The wrapper is marshalled into a fresh DOM Document because MessageData takes an
            // element, here the document's root.
            marshaller.marshal(requestWrapper, document);
            messageData.setData(document.getDocumentElement());
            // Sending happens before eisOutMessage is touched, so if the send fails, the EIS
            // message keeps its old date and body.
            AsyncSendMessageResponse response = service.sendMessage(request);

            eisOutMessage.setInitializationDate(new Date());
            // The same wrapper is marshalled a second time, now as text, so the stored body
            // matches what was sent. A new marshaller is created for this.
            writer = new StringWriter();
            marshaller = getJaxbContext().createMarshaller();
            marshaller.marshal(requestWrapper, writer);
            eisOutMessage.setBody(writer.toString());

            // setType receives the text "acknowledgement", and setData receives the correlation id
            // that SHEP returned.
            com.epam.sono.persistence.ws.ggservice.proxy.GGRequestResult result =
                    new com.epam.sono.persistence.ws.ggservice.proxy.GGRequestResult();
            result.setType(new JAXBElement<String>(new QName("http://schemas.datacontract.org/2004/07/GGService",
                    "Data"),
                    String.class, "acknowledgement"));
            result.setData(new JAXBElement<String>(new QName("http://schemas.datacontract.org/2004/07/GGService",
                    "Type"),
                    String.class, response.getCorrelationId()));
            return new ResponseGGRequestResult(result);
        } catch (Exception e) {
            // Failures are returned as a result object rather than thrown, so callers must inspect
            // the result to detect an error.
            return new ExceptionGGRequestResult(e);
        }
    }

    /**
     * Produces the certificate PDF in memory. The report has no data rows of its own, so every
     * visible value comes from the parameters built by getReportParams.
     */
    private byte[] getPDF(PEPVatCertificateInfo certificate) throws JRException, IOException {
        // The template is compiled on the first call only; later calls reuse compiledReport.
        if (compiledReport == null) {
            InputStream is = EGOVNotificationPrint.class.getResourceAsStream(REPORT_DEFINITION_FILE);
            compiledReport = JasperCompileManager.compileReport(is);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Maps the four Times New Roman style combinations, by bold and italic flags, to their
        // TrueType files. Each uses Identity-H encoding with embedding turned on, so the PDF
        // carries the fonts with it.
        HashMap<Object, Object> fontMap = new HashMap<Object, Object>();
        fontMap.put(new FontKey("Times New Roman", false, false), new PdfFont("reports/Fonts/times.ttf",
                "Identity-H", true));
        fontMap.put(new FontKey("Times New Roman", true, false),
                new PdfFont("reports/Fonts/timesbd.ttf", "Identity-H", true));
        fontMap.put(new FontKey("Times New Roman", false, true),
                new PdfFont("reports/Fonts/timesi.ttf", "Identity-H", true));
        fontMap.put(new FontKey("Times New Roman", true, true),
                new PdfFont("reports/Fonts/timesbi.ttf", "Identity-H", true));
        JRPdfExporter pdfExporter = new JRPdfExporter();
        Map<String, Object> params = getReportParams(certificate);
        pdfExporter.setParameter(JRExporterParameter.JASPER_PRINT,
                JasperFillManager.fillReport(compiledReport, params, new JREmptyDataSource()));
        pdfExporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream);
        pdfExporter.setParameter(JRExporterParameter.FONT_MAP, fontMap);
        pdfExporter.exportReport();
        return outputStream.toByteArray();
    }

    /**
     * Builds the report parameter map. Absent text values become empty strings, and each long name
     * is stored under a key that includes a font size computed from that name.
     */
    private Map<String, Object> getReportParams(PEPVatCertificateInfo certificate) throws IOException {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both background images are read from the classpath again on every call; they are not
        // cached.
        Image image = ImageIO.read(getClass().getResource(CERT_BG_RUS));
        params.put(JR_CERT_BG_PARAM, image);
        image = ImageIO.read(getClass().getResource(CERT_BG_KAZ));
        params.put(JR_CERT_BG2_PARAM, image);
        // A non-null taxpayer XIN is passed through StringUtil.spacedString over its full length.
        // A null XIN becomes an empty string.
        if (certificate.getTaxPayerXIN() != null) {
            params.put(JR_IIN_PARAM, StringUtil.spacedString(certificate.getTaxPayerXIN(), 0,
                    certificate.getTaxPayerXIN().length()));
        } else {
            params.put(JR_IIN_PARAM, "");
        }
        // The default of 16 applies only when the Russian payer name is null, and the key is then
        // PAYER_NAME_16.
        int fontSize = 16;
        if (certificate.getTaxPayerNameRu() != null) {
            // The size returned for width 850 and base size 14 becomes part of the key. For
            // example, a returned size of 12 stores the name under PAYER_NAME_12.
            fontSize = StringUtil.getStringFontSizeNew(certificate.getTaxPayerNameRu(), 850, 14, ClassUtil.class);
            params.put(JR_PAYER_NAME_PARAM + "_" + fontSize, certificate.getTaxPayerNameRu());
        } else {
            params.put(JR_PAYER_NAME_PARAM + "_" + fontSize, "");
        }
        // The registration date goes through DateFormat.simpleFormat and then
        // DateUtil.dateToGenetiveCase with the flags true and false. The Kazakh variant below
        // passes true and true, and the issue dates pass false as the first flag.
        params.put(JR_REG_DATE_PARAM, DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate
                .getRegistrationDate()), true, false));
        // A null tax organ name is replaced by an empty string before its font size is computed,
        // so the NK_NAME key always gets a size suffix.
        String nameNK = certificate.getTaxOrgNameRu();
        if (nameNK == null) {
            nameNK = "";
        }
        // Tax organ names use width 170 and base size 13, unlike payer names, which use 850 and
        // 14.
        fontSize = StringUtil.getStringFontSizeNew(nameNK, 170, 13, ClassUtil.class);
        params.put(JR_NK_NAME_PARAM + "_" + fontSize, nameNK);
        if (certificate.getTaxOrgBIN() != null) {
            params.put(JR_NK_IIN_PARAM, StringUtil.spacedString(certificate.getTaxOrgBIN(), 0, certificate
                    .getTaxOrgBIN().length()));
        } else {
            params.put(JR_NK_IIN_PARAM, "");
        }
        params.put(JR_ISSUE_DATE_PARAM, DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate
                .getCertificateDate()), false, false));
        // The Kazakh payer name falls back to the Russian name when the Kazakh one is null.
        String kazName = certificate.getTaxPayerNameRu();
        if (certificate.getTaxPayerNameKz() != null) {
            kazName = certificate.getTaxPayerNameKz();
        }
        fontSize = StringUtil.getStringFontSizeNew(kazName, 850, 14, ClassUtil.class);
        params.put(JR_PAYER_NAME_KZ_PARAM + "_" + fontSize, kazName);
        params.put(JR_REG_DATE_KZ_PARAM, DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate
                .getRegistrationDate()), true, true));
        // The same empty-string fallback is applied to the Kazakh tax organ name before its size
        // is computed.
        String nameNkKz = certificate.getTaxOrgNameKz();
        if (nameNkKz == null) {
            nameNkKz = "";
        }
        fontSize = StringUtil.getStringFontSizeNew(nameNkKz, 170, 13, ClassUtil.class);
        params.put(JR_NK_NAME_KZ_PARAM + "_" + fontSize, nameNkKz);
        params.put(JR_ISSUE_DATE_KZ_PARAM, DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate
                .getCertificateDate()), false, true));
        // Series and number are passed on unchanged and may be null.
        params.put("seria", certificate.getDocSeries());
        params.put("seria_number", certificate.getDocNumber());
        // The xmlSign parameter gets the same constant text on every certificate.
        params.put("xmlSign", "O=Example Authority,OU=BIN000000000000");
        return params;
    }
}
