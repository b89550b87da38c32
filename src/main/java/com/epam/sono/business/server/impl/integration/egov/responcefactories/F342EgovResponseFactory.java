/*
 * Builds the XML reply for an outgoing message that carries a VAT certificate. getCreateResponce
 * always sets the request number and the current time on an F342EgovResponseType. Only when the
 * message status code is "03" does it also copy certificate, registration, tax department and
 * payer details and attach a PDF made by getPDF. getPDF compiles a JasperReports template once
 * into a static field, fills it with the map from getReportParams and exports the result to a byte
 * array. The response is then marshalled through a JAXB context that is also kept in a static
 * field, and the root element is returned with namespace and xsi:type attributes added.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories;

import com.epam.sono.business.entity.integration.egov.EgovOutgoingMessage;
import com.epam.sono.business.entity.integration.egov.EgovStatus;
import com.epam.sono.business.entity.integration.egov.EgovVatCertificateMessage;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.tax.DataEntryLanguageEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.impl.integration.egov.IEgovResponceFactory;
import com.epam.sono.business.server.impl.integration.egov.notification.EGOVNotificationPrint;
import com.epam.sono.business.server.impl.integration.egov.responcefactories.f342.F342EgovResponseType;
import com.epam.sono.business.util.ClassUtil;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.persistence.adapter.mapper.XmlSigner;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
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
import org.w3c.dom.Element;

public class F342EgovResponseFactory implements IEgovResponceFactory {

    /**
     * Shared by all instances of the factory; getJbCtx creates it on first use and every later
     * call reuses it.
     */
    private static JAXBContext jbCtx;

    /**
     * The context is bound only to F342EgovResponseType, so it can marshal that type and the types
     * it references.
     */
    private JAXBContext getJbCtx() throws JAXBException {
        if (jbCtx == null)
            jbCtx = JAXBContext.newInstance(F342EgovResponseType.class);
        return jbCtx;
    }

    /**
     * The cast expects the message to be an EgovVatCertificateMessage; any other subtype throws
     * ClassCastException. For any status other than "03", only the request number and response
     * date are filled and no PDF is rendered.
     */
    @Override
    public Element getCreateResponce(EISOutMessage eisOutMessage, EgovOutgoingMessage egovOutgoingMessage,
            XmlSigner xmlSigner) throws Exception {
        F342EgovResponseType fnoResponse = new F342EgovResponseType();
        EgovVatCertificateMessage vatCertificateMessage = (EgovVatCertificateMessage) egovOutgoingMessage;

        fnoResponse.setRequestNumber(egovOutgoingMessage.getSystemInfo().getRequestNumber());
        // A new GregorianCalendar holds the moment of the call in the default time zone, so the
        // response date carries that zone's offset.
        XMLGregorianCalendar date = DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
        fnoResponse.setResponseDate(date);

        EgovStatus status = vatCertificateMessage.getSystemInfo().getStatus();
        // Calling equals on the literal tolerates a null code, but the status object itself must
        // be present.
        if ("03".equals(status.getCode())) {

            VatCertificate vatCertificate = vatCertificateMessage.getVatCertificate();

            fnoResponse.setCertificateDate(getGregorianCalendar(vatCertificate.getDeliveryDate()));
            
            fnoResponse.setRegistrationDate(
                    getGregorianCalendar(vatCertificate.getVatRegistration().getRegistrationDate()));
            
            fnoResponse.setDocSeries(vatCertificate.getSeries());
            fnoResponse.setDocNumber(vatCertificate.getNumber());

            fnoResponse.setTaxOrgBIN(vatCertificate.getVatRegistration().getTaxDepartment().getIin());
            fnoResponse.setTaxOrgNameRu(vatCertificate.getVatRegistration().getTaxDepartment().getDepartmentRusName());
            fnoResponse.setTaxOrgNameKz(
                    vatCertificate.getVatRegistration().getTaxDepartment().getDepartmentOfficalName());

            fnoResponse.setTaxPayerXIN(vatCertificate.getVatRegistration().getTaxPayer().getIinBin());
            // If several names share a language, the last one wins. Names in other languages are
            // skipped, and a missing language leaves that field unset.
            for (TaxPayerPersonName taxPayerPersonName : vatCertificate.getVatRegistration().getTaxPayer().getNames()) {
                if (taxPayerPersonName.getLanguage() == DataEntryLanguageEnum.RUS) {
                    fnoResponse.setTaxPayerNameRu(taxPayerPersonName.getFullName());
                } else if (taxPayerPersonName.getLanguage() == DataEntryLanguageEnum.KAZ) {
                    fnoResponse.setTaxPayerNameKz(taxPayerPersonName.getFullName());
                }
            }

            // The whole report is rendered here, inside the status branch, so other statuses never
            // touch the template or the fonts.
            fnoResponse.setPdf(getPDF(vatCertificate));
        }
        // Marshalling into a fresh empty document makes the response the document element, which
        // is what gets returned.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document document = db.newDocument();
        getJbCtx().createMarshaller().marshal(fnoResponse, document);
        Element element = document.getDocumentElement();
        // Put this element in namespace 
        element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:ns2",
                "http://sono.inessoft.kz/kaz-pnk/sono/business/entity/egov/response");
        // The xsi prefix must be declared for the xsi:type attribute set next to be resolvable by
        // whoever reads the element.
        element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi",
                "http://www.w3.org/2001/XMLSchema-instance");
        // setAttribute stores the qualified name as given. The ns2 prefix inside its value only
        // resolves through the xmlns:ns2 declaration added above.
        element.setAttribute("xsi:type", "ns2:F342EgovResponseType");
        return element;
    }

    /**
     * Keeps the instant of the given Date and the default time zone offset. A null date makes
     * Calendar.setTime throw NullPointerException.
     */
    private XMLGregorianCalendar getGregorianCalendar(Date date) throws DatatypeConfigurationException {
        XMLGregorianCalendar xmlDate;
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        xmlDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
        return xmlDate;
    }

    /**
     * The leading slash makes the path absolute on the classpath. It is read through
     * EGOVNotificationPrint's class and compiled only once into compiledReport.
     */
    private static final String REPORT_DEFINITION_FILE = "/reports/vat/Certificate.jrxml";
    private static JasperReport compiledReport = null;

    private static final String CERT_BG_RUS = "/reports/vat/cert_rus.jpg";
    private static final String CERT_BG_KAZ = "/reports/vat/cert_kaz.jpg";

    /**
     * Keys under which values reach the template. Both payer name keys and both department name
     * keys get a font-size suffix appended in getReportParams.
     */
    private static final String JR_CERT_BG_PARAM = "CERT_BG";
    private static final String JR_CERT_BG2_PARAM = "CERT_BG2";
    private static final String JR_IIN_PARAM = "IIN";
    private static final String JR_PAYER_NAME_KZ_PARAM = "PAYER_NAME_KZ";
    private static final String JR_REG_DATE_PARAM = "REG_DATE";
    private static final String JR_REG_DATE_KZ_PARAM = "REG_DATE_KZ";
    private static final String JR_NK_NAME_PARAM = "NK_NAME";
    private static final String JR_NK_NAME_KZ_PARAM = "NK_NAME_KZ";
    private static final String JR_NK_IIN_PARAM = "NK_IIN";
    private static final String JR_ISSUE_DATE_PARAM = "ISSUE_DATE";
    private static final String JR_ISSUE_DATE_KZ_PARAM = "ISSUE_DATE_KZ";
    private static final String JR_PAYER_NAME_PARAM = "PAYER_NAME";


    private byte[] getPDF(VatCertificate certificate) throws JRException, IOException {
        InputStream is;
        // Compilation happens only on the first call; later calls reuse the static compiled
        // report.
        if (compiledReport == null) {
            is = EGOVNotificationPrint.class.getResourceAsStream(REPORT_DEFINITION_FILE);
            compiledReport = JasperCompileManager.compileReport(is);
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Each FontKey is name, bold, italic, so the four entries cover every bold and italic
        // combination. Each maps to a TTF file with Identity-H encoding and embedding turned on,
        // so the PDF carries the glyphs it uses.
        HashMap<Object, Object> fontMap = new HashMap<Object, Object>();
        fontMap.put(new FontKey("Times New Roman", false, false),
                new PdfFont("reports/Fonts/times.ttf", "Identity-H", true));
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
        // The finished PDF is held entirely in memory and returned as bytes.
        return outputStream.toByteArray();
    }

    private Map<String, Object> getReportParams(VatCertificate certificate) throws IOException {
        TaxPayer taxPayer = certificate.getVatRegistration().getTaxPayer();
        VatRegistration vatRegistration = certificate.getVatRegistration();
        Map<String, Object> params = new HashMap<String, Object>();

        // Both background images are read again on every call, through this class's loader, and
        // passed to the template as Image objects.
        Image image = ImageIO.read(this.getClass().getResource(CERT_BG_RUS));
        params.put(JR_CERT_BG_PARAM, image);
        image = ImageIO.read(this.getClass().getResource(CERT_BG_KAZ));
        params.put(JR_CERT_BG2_PARAM, image);

        // The full length is passed to spacedString, so the whole IIN is spaced. A null IIN
        // becomes an empty string rather than a missing parameter.
        if (taxPayer.getIinBin() != null) {
            params.put(JR_IIN_PARAM, StringUtil.spacedString(taxPayer.getIinBin(), 0, taxPayer.getIinBin().length()));
        } else {
            params.put(JR_IIN_PARAM, "");
        }

        // The starting value is overwritten before it is first used.
        int fontSize = 16;
        String nameRu = "";
        String nameKz = "";
        for (TaxPayerPersonName payerName : taxPayer.getNames()) {
            if (payerName.getLanguage() == DataEntryLanguageEnum.RUS) {
                nameRu = payerName.getFullName();
            } else if (payerName.getLanguage() == DataEntryLanguageEnum.KAZ) {
                nameKz = payerName.getFullName();
            }
        }

        // the parameter name carries the font size that fits the text
        fontSize = StringUtil.getStringFontSizeNew(nameRu, 850, 14, ClassUtil.class);
        params.put(JR_PAYER_NAME_PARAM + "_" + fontSize, nameRu);

        // The Kazakh name falls back to the Russian one when it is null or empty, including when
        // no Kazakh name entry exists.
        if (nameKz == null || nameKz.isEmpty()) {
            nameKz = nameRu;
        }

        fontSize = StringUtil.getStringFontSizeNew(nameKz, 850, 14, ClassUtil.class);
        params.put(JR_PAYER_NAME_KZ_PARAM + "_" + fontSize, nameKz);

        // Issue and registration dates both go through simpleFormat and then dateToGenetiveCase.
        // The last flag selects the Kazakh variant, and the first flag is false for the issue date
        // and true for the registration date.
        params.put(JR_ISSUE_DATE_PARAM,
                DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getDeliveryDate()), false, false));
        params.put(JR_ISSUE_DATE_KZ_PARAM,
                DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getDeliveryDate()), false, true));

        params.put(JR_REG_DATE_PARAM,
                DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(vatRegistration.getRegistrationDate()), true,
                        false));
        params.put(JR_REG_DATE_KZ_PARAM,
                DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(vatRegistration.getRegistrationDate()), true, true));

        if (vatRegistration.getTaxDepartment().getIin() != null) {
            params.put(JR_NK_IIN_PARAM, StringUtil.spacedString(vatRegistration.getTaxDepartment().getIin(), 0,
                    vatRegistration.getTaxDepartment().getIin().length()));
        } else {
            params.put(JR_NK_IIN_PARAM, "");
        }

        String nameNK = vatRegistration.getTaxDepartment().getDepartmentRusName();
        // Department names are sized with 170 and 13, unlike the 850 and 14 used for payer names.
        fontSize = StringUtil.getStringFontSizeNew(nameNK, 170, 13, ClassUtil.class);
        params.put(JR_NK_NAME_PARAM + "_" + fontSize, nameNK);

        String nameNkKz = vatRegistration.getTaxDepartment().getDepartmentOfficalName();
        // Unlike the payer name, this fallback applies only to null; an empty Kazakh department
        // name is passed as it is.
        if (nameNkKz == null) {
            nameNkKz = nameNK;
        }

        fontSize = StringUtil.getStringFontSizeNew(nameNkKz, 170, 13, ClassUtil.class);
        params.put(JR_NK_NAME_KZ_PARAM + "_" + fontSize, nameNkKz);

        // Series and number use lowercase literal keys rather than the constants above, and they
        // must match the template's parameter names as written.
        params.put("seria", certificate.getSeries());
        params.put("seria_number", certificate.getNumber());

        // The same fixed text is passed on every call, whatever the certificate holds.
        params.put("xmlSign", "O=" + "КГД МФ РК" + ",OU=" + "BIN141040004756");

        return params;
    }

}
