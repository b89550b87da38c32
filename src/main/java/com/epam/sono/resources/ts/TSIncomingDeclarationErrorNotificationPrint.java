/*
 * Builds the JasperReports print of a notice that an incoming declaration was not accepted. The
 * constructor compiles the Russian and Kazakh templates into static fields shared by every
 * instance, then keeps the notification. getPrint gathers a parameter map from the notification
 * and its attachment, wraps the notification as the only bean of a data source, picks the template
 * by the default locale and fills it. Compile and fill errors are logged and rethrown as
 * RuntimeException, so callers never see a checked JRException.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotAcceptedNotification;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Print form of the notification about a declaration that was not accepted
 */
public class TSIncomingDeclarationErrorNotificationPrint extends AbstractTSReceptionNotificationPrint {

    /**
     * Classpath paths of the two language variants of the main template; getMainReport decides at
     * fill time which compiled one is used.
     */
    private static final String MAIN_REPORT_PATH_RU = "reports/ts/notifications/IncomingDeclarationErrorNotification_RU.jrxml";
    private static final String MAIN_REPORT_PATH_KZ = "reports/ts/notifications/IncomingDeclarationErrorNotification_KZ.jrxml";

    /**
     * Each value is a parameter name expected by the templates; JasperReports ignores map entries
     * whose names a template does not declare, so a renamed constant silently drops that field
     * from the print.
     */
    private static final String PARAMETER_SELLER_IDENTIFIER = "sellerIdentifier";
    private static final String PARAMETER_BUYER_IDENTIFIER = "buyerIdentifier";
    private static final String PARAMETER_SELLER_NAME = "sellerName";
    private static final String PARAMETER_BUYER_NAME = "buyerName";
    private static final String PARAMETER_COUNTRY_CODE = "buyerCountry";
    private static final String PARAMETER_MARK_DATE = "markDate";
    private static final String PARAMETER_MARK_NUMBER = "markNum";
    private static final String PARAMETER_ENTRANCE_DATE = "entranceDate";
    private static final String PARAMETER_RECALLED_DECL_MARK_NUM = "recalledDeclMarkNum";
    private static final String PARAMETER_RECALLED_DECL_MARK_DATE = "recalledDeclMarkDate";
    private static final String PARAMETER_CORRECTED_DECL_MARK_NUM = "correctedDeclMarkNum";
    private static final String PARAMETER_CORRECTED_DECL_MARK_DATE = "correctedDeclMarkDate";
    private static final String PARAMETER_CONTRACT_NUM = "contractNum";
    private static final String PARAMETER_CONTRACT_DATE = "contractDate";

    /**
     * flkErrors carries the attachment's violation text, and createDate carries the notification's
     * own date, kept with its time of day.
     */
    private static final String PARAMETER_FLK_ERRORS = "flkErrors";
    private static final String PARAMETER_CREATE_DATE = "createDate";

    private static final Logger LOGGER = Logger.getLogger(TSIncomingDeclarationErrorNotificationPrint.class);

    /**
     * Static, so compiled on the first construction and reused by every later instance instead of
     * being compiled again.
     */
    private static JasperReport mainReportRu;
    private static JasperReport mainReportKz;

    private IncomingDeclarationNotAcceptedNotification notification;

    public TSIncomingDeclarationErrorNotificationPrint(IncomingDeclarationNotAcceptedNotification notification) {
        try {
            // Both templates are compiled again if either one is still null; once both are set,
            // later constructions skip compilation.
            if (mainReportRu == null || mainReportKz == null) {
                mainReportRu = compileReport(MAIN_REPORT_PATH_RU, JasperReport.class.getClassLoader());
                mainReportKz = compileReport(MAIN_REPORT_PATH_KZ, JasperReport.class.getClassLoader());
            }
        } catch (JRException e) {
            LOGGER.error("init error", e);
            // Wrapping the checked JRException keeps the constructor unchecked; no instance is
            // created when a template fails to compile.
            throw new RuntimeException("Neccessary reports were not compiled.".concat(e.getMessage()), e);
        }
        this.notification = notification;
    }

    @Override
    public JasperPrint getPrint() {
        try {
            // The map is built anew on each call, so repeated calls on one instance give the same
            // parameters for an unchanged notification.
            Map<String, ?> parameters = getParameters(notification);
            JRDataSource dataSource = getDataSource(notification);
            JasperReport mainReport = getMainReport();
            return JasperFillManager.fillReport(mainReport, parameters, dataSource);
        } catch (JRException ex) {
            LOGGER.error("getPrint(), error report filling", ex);
            throw new RuntimeException("error print", ex);
        }
    }

    /**
     * The order matters because a later put wins on an equal key: notification values first, then
     * attachment values, then the fixed type, title and watermark entries.
     */
    protected Map<String, ?> getParameters(IncomingDeclarationNotAcceptedNotification notification) throws JRException {
        Map<String, Object> parameters = new HashMap<>();
        // getServerSign is given the map to add to, rather than returning a map of its own.
        getServerSign(notification,parameters);
        parameters.putAll(getNotificationParameters(notification));
        parameters.putAll(getAttachmentParameters(notification.getNotificationAttachment()));
        // The title comes from the same bundle key used by the other declaration notice forms in
        // this package.
        parameters.put("notificationType", ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE_TITLE));
        parameters.put("notificationTitle", ReportBundleHolder.getMessage(
            NotificationReportKeyHolder.NOTICE__TS_INCOMMING_DECL_CONF_TITLE));
        parameters.put("watermarksImage", "reports/ts/notifications/watermarks/universal_notice_watermarks.jpg");
        return parameters;
    }

    /**
     * A null notification gives an empty map, so the caller's putAll adds nothing.
     */
    protected Map<String, ?> getNotificationParameters(IncomingDeclarationNotAcceptedNotification notification) {
        Map<String, Object> notificationParameters = new HashMap<>();
        if (notification == null) {
            return notificationParameters;
        }

        notificationParameters.put(PARAMETER_SELLER_IDENTIFIER, notification.getNpInnBin() );
        notificationParameters.put(PARAMETER_SELLER_NAME, notification.getNpJurName());
        // createDate goes through getDateWithTime, while every attachment date below goes through
        // getDateOnly.
        notificationParameters.put(PARAMETER_CREATE_DATE, super.getDateWithTime(notification.getCreateDate()));
        return notificationParameters;
    }

    /**
     * A null attachment gives an empty map, so none of the buyer, mark, contract or error keys are
     * put and the template receives no value for them.
     */
    protected Map<String, ?> getAttachmentParameters(DeclarationInfoAttachment attachment){
        Map<String, Object> attachmentParameters = new HashMap<>();
        if (attachment == null) {
            return attachmentParameters;
        }

        attachmentParameters.put(PARAMETER_BUYER_IDENTIFIER, attachment.getBuyerIdentifier());
        attachmentParameters.put(PARAMETER_BUYER_NAME, attachment.getBuyerName());
        attachmentParameters.put(PARAMETER_COUNTRY_CODE, attachment.getBuyerCountry());
        attachmentParameters.put(PARAMETER_MARK_DATE, super.getDateOnly(attachment.getMarkDate()));
        attachmentParameters.put(PARAMETER_MARK_NUMBER, attachment.getMarkNum() );
        attachmentParameters.put(PARAMETER_ENTRANCE_DATE, super.getDateOnly(attachment.getEntranceDate()));
        attachmentParameters.put(PARAMETER_RECALLED_DECL_MARK_NUM, attachment.getRecalledDeclMarkNum() );
        attachmentParameters.put(PARAMETER_RECALLED_DECL_MARK_DATE, super.getDateOnly(attachment.getRecalledDeclMarkDate()));
        attachmentParameters.put(PARAMETER_CORRECTED_DECL_MARK_NUM, attachment.getCorrectedDeclMarkNum() );
        attachmentParameters.put(PARAMETER_CORRECTED_DECL_MARK_DATE, super.getDateOnly(attachment.getCorrectedDeclMarkDate()));
        attachmentParameters.put(PARAMETER_CONTRACT_NUM, attachment.getContractNumber());
        attachmentParameters.put(PARAMETER_CONTRACT_DATE, super.getDateOnly(attachment.getContractDate()));

        // The violations pass through StringUtil.toNonEmptyString before they are stored under
        // flkErrors.
        String violations = StringUtil.toNonEmptyString(attachment.getViolations());
        attachmentParameters.put(PARAMETER_FLK_ERRORS, violations);
        return attachmentParameters;
    }

    /**
     * A one-element list makes the report run over exactly this notification as its single record.
     */
    protected JRDataSource getDataSource(IncomingDeclarationNotAcceptedNotification notification) {
        return new JRBeanCollectionDataSource(Arrays.asList(notification));
    }

    /**
     * The Kazakh template is used only when the default locale is Kazakh; any other locale gets
     * the Russian one.
     */
    protected JasperReport getMainReport() {
        return LocaleUtil.defaultLocaleIsKazakh() ? mainReportKz : mainReportRu;
    }
}
