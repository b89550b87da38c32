/*
 * Builds the VAT registration certificate as a filled JasperReports print from one Certificate.
 * getReportParams turns the certificate fields into named template parameters, with paired Russian
 * and Kazakh values. getJasperPrint compiles the bundled Certificate.jrxml template and fills it
 * from those parameters with an empty data source. It then drops empty trailing pages. The
 * signature text is added only for certificates issued on or after a cutoff date, and is read from
 * the certificate's XML through the certex delegate.
 */
package com.epam.sono.resources;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.certificate.Certificate;
import com.epam.sono.business.util.ClassUtil;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.resources.api.ZJasperCustomReport;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

public class VatCertificateReport implements ZJasperCustomReport {

    Logger LOGGER = Logger.getLogger(VatCertificateReport.class);

    private Certificate certificate;
    /**
     * One delegate instance per report; it is used only for certificates that fall under the
     * signature check in getReportParams.
     */
    private ClientCertexAdapterDelegate certexDelegate = new ClientCertexAdapterDelegateImpl();

    /**
     * Пакетное имя файла .jrxml отчета
     */
    private static final String REPORT_DEFINITION_FILE = "reports/Certificate.jrxml";
    private static final String CERT_BG_RUS =  "reports/cert_rus.jpg";
    private static final String CERT_BG_KAZ =  "reports/cert_kaz.jpg";
    private static final String JR_CERT_BG_PARAM = "CERT_BG";
    private static final String JR_CERT_BG2_PARAM = "CERT_BG2";
    private static final String JR_RNN_PARAM = "RNN";
    private static final String JR_IIN_PARAM = "IIN";
    private static final String JR_PAYER_NAME_KZ_PARAM = "PAYER_NAME_KZ";
    private static final String JR_REG_DATE_PARAM = "REG_DATE";
    private static final String JR_REG_DATE_KZ_PARAM = "REG_DATE_KZ";
    private static final String JR_NK_NAME_PARAM = "NK_NAME";
    private static final String JR_NK_NAME_KZ_PARAM = "NK_NAME_KZ";
    private static final String JR_NK_RNN_PARAM = "NK_RNN";
    private static final String JR_NK_IIN_PARAM = "NK_IIN";
    private static final String JR_ISSUE_DATE_PARAM = "ISSUE_DATE";
    private static final String JR_ISSUE_DATE_KZ_PARAM = "ISSUE_DATE_KZ";
    private static final String JR_PAYER_NAME_PARAM = "PAYER_NAME";
    private static final String XML_SIGN_PARAM_NAME = "xmlSign";

    public static final String FIELD_PAYER_NAME1 = "fldPayerName1";

    /**
     * The certificate is stored as given and read on every getJasperPrint call, so later changes
     * to it show up in later prints.
     */
    public VatCertificateReport(Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * The template is compiled again on every call, so repeated view or print calls each repeat
     * the full compile and fill.
     */
    @Override
    public JasperPrint getJasperPrint() throws JRException {

        Map<String, Object> params = getReportParams();

        // The template is resolved through ZJasperReport's class loader, so it must sit on that
        // loader's classpath under reports/.
        ClassLoader classLoader = ZJasperReport.class.getClassLoader();
        InputStream certificateInputStream = classLoader.getResourceAsStream(REPORT_DEFINITION_FILE);

        if (certificateInputStream == null) {
            Logger.getLogger(getClass()).error("Resource " + REPORT_DEFINITION_FILE + " does not exist!");
        }

        // Скомпилировал репорт
        JasperReport jasperReport = JasperCompileManager.compileReport(certificateInputStream);
        // Создал пустое источник данных - он реально не нужен.
        // Заполнил его
        JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, new JREmptyDataSource());
        // pageIndex counts positions in the original page list and is incremented for removed
        // pages too. With four pages where indexes 2 and 3 are empty, both are dropped. Empty
        // pages at indexes 0 and 1 are always kept.
        int pageIndex = 0;
        Iterator<JRPrintPage> pageIterator = jasperPrint.getPages().iterator();
        while (pageIterator.hasNext()) {
            JRPrintPage page = pageIterator.next();
            // пустые страницы, начиная с третьей, удаляются
            if (pageIndex > 1 && page.getElements().size() == 0) {
                // Removing through the iterator is what allows the page list to shrink while it is
                // being walked.
                pageIterator.remove();

            }
            pageIndex++;
        }

        return jasperPrint;

    }

    /**
     * Nulls are mapped to empty strings for the identifier and tax committee fields. The name
     * parameters carry a computed font size in their key rather than in their value, so the caller
     * sees keys such as PAYER_NAME_12 instead of a fixed PAYER_NAME.
     */
    protected Map<String, Object> getReportParams() {

        // Set up parameters.
        Map<String, Object> params = new HashMap<String, Object>();
        
        // Фоновое изображение сертификата 
        params.put(JR_CERT_BG_PARAM, CERT_BG_RUS);
        // Both background values are classpath resource paths, one per language side of the
        // certificate.
        params.put(JR_CERT_BG2_PARAM, CERT_BG_KAZ);

        // The whole identifier, from 0 to its length, goes through spacedString; the same pattern
        // repeats for IIN and the tax committee RNN and IIN.
        if (certificate.getPayerRnn() != null) {
            params.put(JR_RNN_PARAM, StringUtil.spacedString(certificate.getPayerRnn(), 0, certificate.getPayerRnn()
                    .length()));
        } else {
            params.put(JR_RNN_PARAM, "");
        }
        if (certificate.getInnbin() != null) {
            params.put(JR_IIN_PARAM, StringUtil.spacedString(certificate.getInnbin(), 0, certificate.getInnbin().length()));
        } else {
            params.put(JR_IIN_PARAM, "");
        }

        // Название плательщика 
        int fontSize = 16;
        // A null payer name keeps the default size 16 and yields the key PAYER_NAME_16 with an
        // empty value. Otherwise the size comes from getStringFontSizeNew with width 850 and 14.
        // For example, a result of 12 gives the key PAYER_NAME_12.
        if (certificate.getPayerName() != null) {
             fontSize = StringUtil.getStringFontSizeNew(certificate.getPayerName(), 850, 14, ClassUtil.class);
            StringBuilder sb = new StringBuilder();
            sb.append(JR_PAYER_NAME_PARAM).append("_").append(fontSize);
            params.put(sb.toString(), certificate.getPayerName());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(JR_PAYER_NAME_PARAM).append("_").append(fontSize);
            params.put(sb.toString(), "");
        }

        // дата регистрации
        params.put(JR_REG_DATE_PARAM,
                DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getRegistrationDate()), true, false));

        // A null committee name is replaced before sizing, so getStringFontSizeNew always receives
        // a non-null string here.
        String nameNK = certificate.getTaxCommitteeName();
        if (nameNK == null) {
            nameNK = "";
        }
        // Наименование НК
        fontSize = StringUtil.getStringFontSizeNew(nameNK, 170, 14, ClassUtil.class);
        // The committee name is sized with width 170 instead of the payer's 850, and its key
        // follows the same NAME_size pattern, for example NK_NAME_14.
        StringBuilder sbContent = new StringBuilder();
        sbContent.append(JR_NK_NAME_PARAM).append("_").append(fontSize);
        params.put(sbContent.toString(), nameNK);

        if (certificate.getTaxCommitteeRnn() != null) {
            params.put(JR_NK_RNN_PARAM, StringUtil.spacedString(certificate.getTaxCommitteeRnn(), 0, certificate
                    .getTaxCommitteeRnn().length()));
        } else {
            params.put(JR_NK_RNN_PARAM, "");
        }
        if (certificate.getTaxCommitteeIin() != null) {
            params.put(JR_NK_IIN_PARAM, StringUtil.spacedString(certificate.getTaxCommitteeIin(), 0, certificate
                    .getTaxCommitteeIin().length()));
        } else {
            params.put(JR_NK_IIN_PARAM, "");
        }
        // дата выдачи
        params.put(JR_ISSUE_DATE_PARAM,
                DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getIssueDate()), false, false));    

        // Название плательщика 
        String kazName = certificate.getPayerName();
        // The Kazakh payer name falls back to the Russian payer name when no Kazakh name is set.
        if  (certificate.getPayerNameKz() != null) {
            kazName = certificate.getPayerNameKz();
        }
        // fontSize is reused and overwritten here, so each key gets its own size, independent of
        // the Russian one.
        fontSize = StringUtil.getStringFontSizeNew(kazName, 850, 14, ClassUtil.class);
        StringBuilder sbPayerNameKZ = new StringBuilder();
        sbPayerNameKZ.append(JR_PAYER_NAME_KZ_PARAM).append("_").append(fontSize);
        params.put(sbPayerNameKZ.toString(), kazName);

        
            // дата регистрации
        params.put(JR_REG_DATE_KZ_PARAM,
                DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getRegistrationDate()), true, true));

        // НК на Казахском

        String nameNkKz = certificate.getTaxCommitteeKazName();
        // Same null-to-empty rule as for the Russian committee name, sized with the same width of
        // 170.
        if (nameNkKz == null) {
            nameNkKz = "";
        }
        // Наименование НК
        fontSize = StringUtil.getStringFontSizeNew(nameNkKz, 170, 14, ClassUtil.class);
        // NK_NAME_KZ
        sbContent = new StringBuilder();
        sbContent.append(JR_NK_NAME_KZ_PARAM).append("_").append(fontSize);
        params.put(sbContent.toString(), nameNkKz);

        // дата выдачи
        params.put(JR_ISSUE_DATE_KZ_PARAM,
                DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getIssueDate()), false, true));

        // серия и номер
        params.put("seria", certificate.getSeries());
        // Series and number are passed unchanged, so null values reach the template as null.
        params.put("seria_number", certificate.getNumber());

        // ВЫПОЛНИТЬ ПРОВЕРКУ ПОД/НЕ ПОД действием НОВОЙ ФУНКЦИОНАЛЬНОСТИ
        if (certificate.getIssueDate() != null
                && certificate.getIssueDate().compareTo(TaxPayerHelper.getNdsCertificateNewFunctDate()) >= 0) {
            // The not-signed message is the default. If the issue date is null or before the
            // cutoff, no xmlSign parameter is put at all.
            params.put(XML_SIGN_PARAM_NAME, ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_NOT_SIGNED));

            try{
                // The subject name is read only when XML data exists and getServerEncrypted is
                // true; otherwise the not-signed default stays.
                if (certificate.getzCertificateData() != null && certificate.getServerEncrypted()) {
                    String subjectName = certexDelegate.getCertificateSubjectNameFromXml(certificate.getzCertificateData()
                            .getBytes("UTF-8"));
                    params.put(XML_SIGN_PARAM_NAME, subjectName);
                }
            } catch (CertexSecurityException e) {
                // Both failure types produce the error message with the exception text appended,
                // in place of the subject name.
                params.put(XML_SIGN_PARAM_NAME, ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_ERR_SIGNED).concat(e.getMessage()));
            } catch (UnsupportedEncodingException e) {
                params.put(XML_SIGN_PARAM_NAME, ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_ERR_SIGNED).concat(e.getMessage()));
            }
        }

        return params;
    }
}
