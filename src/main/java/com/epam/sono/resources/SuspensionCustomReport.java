/*
 * Builds JasperReports printouts for three notification kinds: suspension receptions, suspension
 * decisions and postponement decisions. The constructor stores the notification and, in the NI
 * client context, first records an action with code 22 in the FNO action journal. It then creates
 * the certificate delegate that every builder uses to read the signer's subject name from the
 * notification XML. getJasperPrint dispatches on the runtime type to an overloaded buildReport.
 * Each overload fills a parameter map, loads a .jrxml template from the class path under
 * reports/fno/, compiles it and fills it with an empty data source. Error descriptions are
 * re-localized by replacing known Russian or Kazakh phrases with text in the current locale.
 */
package com.epam.sono.resources;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.PleaUtil;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.BundleHolder;
import com.epam.sono.business.util.localization.LocalizationUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.resources.api.ZJasperCustomReport;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.sono.resources.holders.SuspensionReportKeyHolder;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * The class SuspensionCustomReport.
 */
public class SuspensionCustomReport implements ZJasperCustomReport {

    /**
     * The SLASH const.
     */
    private static final String SLASH = "/";
    /**
     * The BASE_REPORT_PATH const.
     */
    private static final String BASE_REPORT_PATH = "reports/fno/";
    /**
     * The REPORT_EXT const.
     */
    private static final String REPORT_EXT = ".jrxml";
    /**
     * The SUSPENSION_REPORT const.
     */
    private static final String SUSPENSION_REPORT = "FnoSuspensionNotification";
    /**
     * The SUSPENSION_REPORT_KZ const.
     */
    private static final String SUSPENSION_REPORT_KZ = "FnoSuspensionNotification_KZ";
    /**
     * The SUSPENSION_DECISION_REPORT const.
     */
    private static final String SUSPENSION_DECISION_REPORT = "FnoSuspensionDecision";

    /**
     * The SUSPENSION_DECISION_REPORT_KZ const.
     */
    private static final String SUSPENSION_DECISION_REPORT_KZ = "FnoSuspensionDecision_KZ";
    /**
     * The POSTPONEMENT_DECISION_REPORT const.
     */
    private static final String POSTPONEMENT_DECISION_REPORT = "PostponementDecision";

    /**
     * The WATERMARKS_PATH_SUSPENSION_NOTIFICATION const.
     */
    private static final String WATERMARKS_PATH_SUSPENSION_NOTIFICATION = "reports/fno/watermarks/suspension_notice_watermarks.jpg";
    /**
     * The WATERMARKS_PATH_SUSPENSION_DECISION const.
     */
    private static final String WATERMARKS_PATH_SUSPENSION_DECISION = "reports/fno/watermarks/suspension_dicision_watermarks.jpg";
    /**
     * The PARAMETER_WATERMARKS const.
     */
    private static final String PARAMETER_WATERMARKS = "watermarksImage";

    /**
     * The XML_ERR_SIGNED const.
     */
    private static final String XML_ERR_SIGNED = ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_ERR_SIGNED);

    /**
     * Element keys, in the suspension decision template's title band, of the date line and the
     * registration number line; buildReport(SuspensionDecision) recomputes their width and
     * position.
     */
    private static final String LINE_NAME_DATE = "line-9";
    private static final String LINE_REG_NUM = "line-10";
    /**
     * Layout numbers for that resize: 5 units per date character, 16 units of padding on the date
     * line, and a 23-unit gap before the registration number line.
     */
    private static final int SPACE_NAME_DATE = 16;
    private static final int SPACE_REG_NUM = 23;
    private static final int MULTI_NAME_DATE = 5;

    /**
     * The notification field.
     */
    private Notification notification;

    /**
     * The certexDelegate field.
     */
    private ClientCertexAdapterDelegate certexDelegate;

    /**
     * The constructor of class.
     *
     * @param reportObject reportObject
     */
    public SuspensionCustomReport(Notification reportObject) {
        // The journal entry is written before the notification is stored, so it happens even if
        // printing later fails. A SuspensionDecision is logged by its id; every other type is
        // logged by its FNO document id.
        if (ClientContext.getInstance().isNI()) {
            String logMessage;
            if (reportObject instanceof SuspensionDecision) {
                logMessage = CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_SUSPENSION_DECISION_ID, reportObject.getId());
            } else {
                logMessage = CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, reportObject.getFnoDocId());
            }
            // Relies on SecurityContext having a current account, because getId is called on it
            // directly.
            new FnoActionJournalDelegateImpl().saveFnoAction(reportObject.getFnoDocId(), 22L,
                    SecurityContext.getInstance().getCurrentAccount().getId(), null, logMessage);
        }
        this.notification = reportObject;
        // init must run here, since every buildReport uses certexDelegate.
        init();
    }

    @Override
    public JasperPrint getJasperPrint() throws JRException {

        // Any other Notification subtype makes getJasperPrint return null instead of a print, so
        // callers must handle null.
        if (notification instanceof SuspensionReception) {
            return buildReport((SuspensionReception) notification);
        } else if (notification instanceof SuspensionDecision) {
            return buildReport((SuspensionDecision) notification);
        } else if (notification instanceof PostponementDecision) {
            return buildReport((PostponementDecision) notification);
        }
        return null;
    }

    private void init() {
        this.certexDelegate = new ClientCertexAdapterDelegateImpl();
    }

    private JasperPrint buildReport(PostponementDecision notification) throws JRException {
        // Templates are resolved through the class loader of ZJasperReport, so the .jrxml files
        // must be visible to that loader.
        ClassLoader classLoader = ZJasperReport.class.getClassLoader();
        Map<String, Object> parameters = new HashMap<>();
        // Null values become empty strings. The prolongation start date is formatted twice: once
        // to test the result for null and once to store it.
        parameters.put("Reason", notification.getSuspensionClause() != null ? notification.getSuspensionClause() : "");
        parameters.put("endDateStop", DateUtil.formatFullMonthDate(notification.getProlongationStartDate()) != null ? DateUtil.formatFullMonthDate(notification.getProlongationStartDate()) : "");
        parameters.put("fnoRegNumber", notification.getFnoRegNumber());
        parameters.put("systemDate", DateUtil.formatFullMonthDate(DateUtil.getCurrentMoment()));
        parameters.put("nameTaxPayerTitle", notification.getNpJurName());
        parameters.put("RNN", notification.getNpRnn());
        parameters.put("systemID", notification.getId().toString());
        parameters.put("IIB_BIN", notification.getNpInnBin());
        parameters.put("createDate", DateUtil.formatFullMonthDate(notification.getCreateDate()));
        try {
            // xmlSign is added only when XML data exists and getServerEncrypted is true; otherwise
            // the map has no xmlSign entry at all. Certificate or encoding failures store the
            // XML_ERR_SIGNED text followed by the exception message.
            if (notification.getzNotificationData() != null && notification.getServerEncrypted()) {
                final String subjectName = certexDelegate.getCertificateSubjectNameFromXml(notification.getzNotificationData().getBytes("UTF-8"));
                parameters.put("xmlSign", subjectName);
            }
        } catch (CertexSecurityException ex) {
            parameters.put("xmlSign", XML_ERR_SIGNED.concat(ex.getMessage()));
        } catch (UnsupportedEncodingException e) {
            parameters.put("xmlSign", XML_ERR_SIGNED.concat(e.getMessage()));
        }
        // This report has only one template, with no Kazakh variant and no watermark parameter.
        JasperReport jasperReport = compileReport(POSTPONEMENT_DECISION_REPORT, classLoader);
        return JasperFillManager.fillReport(jasperReport, parameters, new JREmptyDataSource());
    }

    /**
     * The buildReport method.
     *
     * @param notification notification
     * @return the JasperPrint
     * @throws JRException JRException
     */
    private JasperPrint buildReport(SuspensionReception notification) throws JRException {
        ClassLoader classLoader = ZJasperReport.class.getClassLoader();
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("nameNK", notification.getNameNk());
        // conjugateStatus must not return null, because equals is called on it. It is compared
        // with the Russian-locale text of three status keys, whatever the default locale is.
        String conjugateStatus = PleaUtil.conjugateStatus(notification.getFnoStatus());
        if (conjugateStatus.equals(getMessageRus(SuspensionReportKeyHolder.DECISION_STATUS_ACCEPTED2)) ||
                conjugateStatus.equals(getMessageRus(SuspensionReportKeyHolder.DECISION_STATUS_PROCESSED_BY_NK)) ||
                conjugateStatus.equals(getMessageRus(SuspensionReportKeyHolder.DECISION_STATUS_PROCESSED_BY_NK_WITH_REJECTION))) {
            // In a matching status, the registration number goes into fnoRegNumber and
            // fnoRegNumberN gets an underscore placeholder. Otherwise the two are swapped, and the
            // localized error description is added.
            parameters.put("fnoRegNumber", notification.getFnoRegNumber());
            parameters.put("fnoRegNumberN", "__________________");
            parameters.put("errorDescription", " ");
        } else {
            parameters.put("fnoRegNumber", "                  ");
            parameters.put("fnoRegNumberN", notification.getFnoRegNumber());
            parameters.put("errorDescription", getLocalizeErrorDescription(notification.getErrorDescription()));
        }
        try {
            if (notification.getzNotificationData() != null && notification.getServerEncrypted()) {
                final String subjectName = certexDelegate.getCertificateSubjectNameFromXml(notification.getzNotificationData().getBytes("UTF-8"));
                parameters.put("xmlSign", subjectName);
            }
        } catch (CertexSecurityException ex) {
            // Here only the exception message is stored as xmlSign.
            parameters.put("xmlSign", ex.getMessage());
        } catch (UnsupportedEncodingException e) {
            parameters.put("xmlSign", e.getMessage());
        }
        // The watermark is passed as a class-path string for the template to load.
        parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_SUSPENSION_NOTIFICATION);
        // Chooses FnoSuspensionNotification_KZ when the default locale is Kazakh, otherwise
        // FnoSuspensionNotification.
        JasperReport jasperReport = compileReport(LocaleUtil.defaultLocaleIsKazakh() ? SUSPENSION_REPORT_KZ : SUSPENSION_REPORT, classLoader);
        return JasperFillManager.fillReport(jasperReport, parameters, new JREmptyDataSource());
    }

    private String getMessageRus(SuspensionReportKeyHolder key) {
        // Always resolves in Russian, so the status comparison in buildReport(SuspensionReception)
        // does not follow the user's locale.
        return BundleHelper.getMessageExtended(ReportBundleHolder.class, key, LocaleUtil.RUS_LOCALE, false);
    }

    /**
     * The buildReport method.
     *
     * @param decision decision
     * @return the JasperPrint
     * @throws JRException JRException
     */
    private JasperPrint buildReport(SuspensionDecision decision) throws JRException {
        ClassLoader classLoader = ZJasperReport.class.getClassLoader();
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("nameNK", decision.getNameNk());
        // getStatus is unboxed, so a null status throws. When it is true, the real period dates
        // fill beginDateStop and endDateStop. When it is false, the dates move to the N fields and
        // Reason carries the localized error description.
        if (decision.getStatus()) {
            parameters.put("beginDateStop", DateUtil.formatFullMonthDate(decision.getPeriodStartDate(), LocaleUtil.defaultLocaleIsKazakh()));
            parameters.put("endDateStop", DateUtil.formatFullMonthDate(decision.getPeriodEndDate(), LocaleUtil.defaultLocaleIsKazakh()));
            parameters.put("Reason", " ");
            parameters.put("beginDateStopN", "_________________");
            parameters.put("endDateStopN", "_________________");
            parameters.put("STATUS", true);

        } else {// rejected
            parameters.put("beginDateStopN", DateUtil.formatFullMonthDate(decision.getPeriodStartDate(), LocaleUtil.defaultLocaleIsKazakh()));
            parameters.put("endDateStopN", DateUtil.formatFullMonthDate(decision.getPeriodEndDate(), LocaleUtil.defaultLocaleIsKazakh()));
            parameters.put("beginDateStop", "____________________");
            parameters.put("endDateStop", "__________________");
            parameters.put("STATUS", false);
            parameters.put("Reason", getLocalizeErrorDescription(decision.getErrorDescription()));
        }
        parameters.put("FIO", "");
        parameters.put("fnoRegNumber", decision.getFnoRegNumber());
        // systemDate comes from the decision's create date, while the createDate parameter comes
        // from the FNO accept date.
        parameters.put("systemDate", DateUtil.formatFullMonthDate(decision.getCreateDate(), LocaleUtil.defaultLocaleIsKazakh()));
        parameters.put("nameTaxPayerTitle", decision.getNpJurName());
        parameters.put("RNN", decision.getNpRnn());
        parameters.put("systemID", decision.getId().toString());
        parameters.put("IIB_BIN", decision.getNpInnBin());
        parameters.put("createDate", DateUtil.formatFullMonthDate(decision.getFnoAcceptDate(), LocaleUtil.defaultLocaleIsKazakh()));
        try {
            // The notification field and decision are the same object here, since getJasperPrint
            // passes the field itself after casting.
            if (notification.getzNotificationData() != null && notification.getServerEncrypted()) {
                final String subjectName = certexDelegate.getCertificateSubjectNameFromXml(notification.getzNotificationData().getBytes("UTF-8"));
                parameters.put("xmlSign", subjectName);
            }
        } catch (CertexSecurityException ex) {
            parameters.put("xmlSign", XML_ERR_SIGNED.concat(ex.getMessage()));
        } catch (UnsupportedEncodingException e) {
            parameters.put("xmlSign", XML_ERR_SIGNED.concat(e.getMessage()));
        }
        parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_SUSPENSION_DECISION);

        // The template is loaded by hand instead of through compileReport, because two line
        // elements must be resized before compiling.
        JasperReport jasperReport = null;
        StringBuilder sb = new StringBuilder();
        if (LocaleUtil.defaultLocaleIsKazakh()) {
            sb.append(BASE_REPORT_PATH).append(SUSPENSION_DECISION_REPORT_KZ).append(REPORT_EXT);

        } else {
            sb.append(BASE_REPORT_PATH).append(SUSPENSION_DECISION_REPORT).append(REPORT_EXT);
        }
        // A missing resource is only logged, and the null stream still goes on to
        // JRXmlLoader.load.
        InputStream stream = classLoader.getResourceAsStream(sb.toString());
        if (null == stream) {
            Logger.getLogger(this.getClass()).error("Resource " + sb + " does not exist!");
        }


        try {
            JasperDesign design = JRXmlLoader.load(stream);
            // Worked example: a formatted date of 20 characters gives a width of 20 * 5 + 16 =
            // 116. The date here is formatted without the Kazakh flag, unlike systemDate.
            int fontSize = MULTI_NAME_DATE;
            int space = SPACE_NAME_DATE;
            int offset = SPACE_REG_NUM;
            // widen the date line to fit the formatted date, then shift the registration number line after it
            int widthElement=DateUtil.formatFullMonthDate(decision.getCreateDate()).length()*fontSize+space;
            // Both keyed elements must exist in the title band, because getElementByKey results
            // are used without a null check.
            design.getTitle().getElementByKey(LINE_NAME_DATE).setWidth(widthElement);

            // Example: with the date line at x = 100 and a width of 116, the registration number
            // line moves to 100 + 116 + 23 = 239.
            design.getTitle().getElementByKey(LINE_REG_NUM).setX(design.getTitle().getElementByKey(LINE_NAME_DATE).getX() + widthElement + offset);

            jasperReport = JasperCompileManager.compileReport(design);
        } finally {
            // The stream is closed even when loading or compiling throws. "mainNotification" is
            // the label handed to safeClose.
            FileUtil.safeClose(stream, "mainNotification");
        }
        return JasperFillManager.fillReport(jasperReport, parameters, new JREmptyDataSource());
    }

    /**
     * The compileReport method.
     *
     * @param reportFileName reportFileName
     * @param classLoader    classLoader
     * @return the JasperReport
     * @throws JRException JRException
     */
    private JasperReport compileReport(String reportFileName, ClassLoader classLoader) throws JRException {
        StringBuilder sb = new StringBuilder();
        // For example, "FnoSuspensionNotification" resolves to
        // "reports/fno/FnoSuspensionNotification.jrxml".
        sb.append(BASE_REPORT_PATH).append(reportFileName).append(REPORT_EXT);
        InputStream stream = classLoader.getResourceAsStream(sb.toString());
        // As in buildReport(SuspensionDecision), a missing template is only logged before
        // compiling is attempted.
        if (null == stream) {
            Logger.getLogger(this.getClass()).error("Resource " + sb + " does not exist!");
        }
        try {
            return JasperCompileManager.compileReport(stream);
        } finally {
            FileUtil.safeClose(stream, "mainNotification");
        }
    }

    /**
     * The getNotification method.
     *
     * @return the Notification
     */
    public Notification getNotification() {
        // Returns the object given to the constructor, which getJasperPrint dispatches on.
        return notification;
    }

    public static <E extends Enum<E> & BundleHolder> String localizeMessage(final Class<E> clazzBundleHolder,
                                                                            final String msg, Boolean isRP,
                                                                            final ResourceKeyHolder... possibleKeys) {
        // With no keys, msg is returned unchanged. With keys, a null msg throws on contains.
        String resultMsg = msg;
        for (ResourceKeyHolder rKey : possibleKeys) {
            // For each key, the Russian and Kazakh texts are looked up so that a phrase stored in
            // either language can be recognised.
            String rusMsg = BundleHelper.getMessageExtended(clazzBundleHolder, rKey, LocaleUtil.RUS_LOCALE, false);
            String kazMsg = BundleHelper.getMessageExtended(clazzBundleHolder, rKey, LocaleUtil.KAZ_LOCALE, false);
            // When isRP is true, the replacement text comes from the key named like rKey with
            // "_RP" appended. isRP is unboxed, so null throws.
            ResourceKeyHolder key = !isRP ? rKey : LocaleUtil.stringToResourceKey(LocaleUtil.resourceKeyToString(rKey) + "_RP");
            // Kazakh matches are replaced before Russian ones, and the replacement text is in the
            // default locale. For example, if a key's Russian text R appears in "text R", the
            // result is "text T", where T is the default-locale text of the chosen key.
            if (resultMsg.contains(kazMsg)) {
                resultMsg = resultMsg.replace(kazMsg,
                        BundleHelper.getMessage(clazzBundleHolder, key));
            }
            if (resultMsg.contains(rusMsg)) {
                resultMsg = resultMsg.replace(rusMsg,
                        BundleHelper.getMessage(clazzBundleHolder, key));
            }
        }
        return resultMsg;
    }

    private String getLocalizeErrorDescription(String msg) {
        // A message that StringUtil treats as empty is returned as given, skipping every lookup.
        if (StringUtil.isEmptyString(msg)) {
            return msg;
        }
        // Fourteen known error phrases. Keys are tried in array order, so a phrase containing an
        // earlier key's text may already have been changed by the time its own turn comes.
        ResourceKeyHolder[] errorKeyHolders = new ResourceKeyHolder[]{SuspensionReportKeyHolder.DECISION_DECEPT_ST73, SuspensionReportKeyHolder.DECISION_DECEPT_NZ,
                SuspensionReportKeyHolder.DECISION_DECEPT_NFNN, SuspensionReportKeyHolder.DECISION_DECEPT_EHD_STATUS, SuspensionReportKeyHolder.DECISION_DECEPT_ST579,
                SuspensionReportKeyHolder.DECISION_DECEPT_ST73_P1,
                SuspensionReportKeyHolder.FNO_001_VALIDATE_ABSENCE_TAX_ACCOUNTING,
                SuspensionReportKeyHolder.FNO_001_VALIDATE_ERROR_GAMBLING,
                SuspensionReportKeyHolder.FNO_001_VALIDATE_INVALID_SNR,
                SuspensionReportKeyHolder.FNO_001_VALIDATE_INVALID_REGTYPE_BY_TAXORG,
                SuspensionReportKeyHolder.FNO_001_VALIDATE_TP_INACTIVE_REASON,
                SuspensionReportKeyHolder.FNO_001_VALIDATE_OVERFLOW_PERIOD_3YEARS,
                SuspensionReportKeyHolder.FNO_001_VALIDATE_OVERFLOW_PERIOD_5YEARS,
                SuspensionReportKeyHolder.FNO_001_VALIDATE_INVALID_SUSPENSION_CLAUSE};
        // Delegates with isRP set to true, looking the keys up through ReportBundleHolder's
        // bundles.
        return LocalizationUtil.localizeMessage(ReportBundleHolder.class, msg, true, errorKeyHolders);
    }
}
