/*
 * Builds a JasperReports print of an OutgoingDeclarationExcludedByErrorsNotification. The
 * constructor compiles a Russian and a Kazakh template into static fields that every instance of
 * the class shares. getPrint then collects parameters from the notification and its
 * DeclarationInfoAttachment, wraps the notification as a one-row bean data source, picks the
 * template by default locale and fills it. Compile and fill failures are logged and rethrown
 * unchecked.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.OutgoingDeclarationExcludedByErrorsNotification;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class TSOutgoingDeclarationExcludedByErrorsNotificationPrint extends AbstractTSReceptionNotificationPrint {
    /**
     * Classpath locations of the two templates; getMainReport chooses between their compiled
     * forms.
     */
    private static final String MAIN_REPORT_PATH_RU = "reports/ts/notifications/OutgoingDeclarationExcludedByErrorsNotification_RU.jrxml";
    private static final String MAIN_REPORT_PATH_KZ = "reports/ts/notifications/OutgoingDeclarationExcludedByErrorsNotification_KZ.jrxml";

    /**
     * Parameter names the templates read, used as map keys below, so a rename here must match the
     * names in both jrxml files.
     */
    private static final String PARAMETER_BUYER_IDENTIFIER = "buyerIdentifier";
    private static final String PARAMETER_BUYER_NAME = "buyerName";
    private static final String PARAMETER_FNO_NUM = "declBuyerNum";
    private static final String PARAMETER_FNO_DATE = "declBuyerDate";
    private static final String PARAMETER_FNO_REG_NUMBER = "fnoRegNumber";
    private static final String PARAMETER_CORRECTED_DECL_REG_NUMBER = "correctedDeclRegNumber";
    private static final String PARAMETER_RECALLING_DECL_REG_NUMBER = "recallingDeclRegNumber";
    private static final String PARAMETER_CONFIRMED_CNO = "confirmedCno";
    private static final String PARAMETER_CONFIRMED_DATE = "confirmedDate";
    private static final String PARAMETER_CREATE_DATE = "createDate";
    private static final String PARAMETER_FLK_ERRORS = "flkErrors";

    private static final Logger LOGGER = Logger.getLogger(TSIncomingDeclarationErrorNotificationPrint.class);

    /**
     * Null until a constructor call compiles them, then reused by every later instance.
     */
    private static JasperReport mainReportRu;
    private static JasperReport mainReportKz;

    /**
     * Supplies the parameters and the single data-source row; getAttachmentParameters also reads
     * it directly.
     */
    private OutgoingDeclarationExcludedByErrorsNotification notification;

    public TSOutgoingDeclarationExcludedByErrorsNotificationPrint(OutgoingDeclarationExcludedByErrorsNotification notification) {
        try {
            // Both templates are compiled again if either is still null, so a load that failed
            // after the first assignment is retried in full.
            if (mainReportRu == null || mainReportKz == null) {
                mainReportRu = compileReport(MAIN_REPORT_PATH_RU, JasperReport.class.getClassLoader());
                mainReportKz = compileReport(MAIN_REPORT_PATH_KZ, JasperReport.class.getClassLoader());
            }
        } catch (JRException e) {
            LOGGER.error("init error", e);
            // The compiler's message is appended and the exception kept as cause, and the
            // constructor ends before the notification is stored.
            throw new RuntimeException("Neccessary reports were not compiled.".concat(e.getMessage()), e);
        }
        this.notification = notification;
    }

    @Override
    public JasperPrint getPrint() {
        try {
            Map<String, ?> parameters = getParameters(notification);
            JRDataSource dataSource = getDataSource(notification);
            JasperReport mainReport = getMainReport();
            // Fills the chosen template with the parameter map and the one-row source; a
            // JRException from any step, including getParameters, is logged and rethrown as a
            // RuntimeException.
            return JasperFillManager.fillReport(mainReport, parameters, dataSource);
        } catch (JRException ex) {
            LOGGER.error("getPrint(), error report filling", ex);
            throw new RuntimeException("error print", ex);
        }
    }

    protected Map<String, ?> getParameters(OutgoingDeclarationExcludedByErrorsNotification notification) throws JRException {
        Map<String, Object> parameters = new HashMap<>();
        // getServerSign from the parent class writes into the map first, so any entry with the
        // same key from the maps added next replaces it.
        getServerSign(notification, parameters);
        parameters.putAll(getNotificationParameters(notification));
        // A null attachment adds no entries, but the notification itself must be non-null here
        // because its getter is called directly.
        parameters.putAll(getAttachmentParameters(notification.getNotificationAttachment()));
        parameters.put("watermarksImage", "reports/ts/notifications/watermarks/universal_notice_watermarks.jpg");
        return parameters;
    }

    protected Map<String, ?> getNotificationParameters(OutgoingDeclarationExcludedByErrorsNotification notification) {
        Map<String, Object> notificationParameters = new HashMap<>();
        // A null notification yields an empty map, leaving these parameters unset in the fill.
        if (notification == null) {
            return notificationParameters;
        }
        notificationParameters.put(PARAMETER_BUYER_IDENTIFIER, notification.getNpInnBin());
        // Creation date is formatted with time, while the mark date below is formatted as a date
        // only.
        notificationParameters.put(PARAMETER_CREATE_DATE, getDateWithTime(notification.getCreateDate()));
        notificationParameters.put(PARAMETER_CONFIRMED_CNO, notification.getCodeNk());
        return notificationParameters;
    }

    protected Map<String, ?> getAttachmentParameters(DeclarationInfoAttachment attachment) {
        Map<String, Object> attachmentParameters = new HashMap<>();
        if (attachment == null) {
            return attachmentParameters;
        }
        attachmentParameters.put(PARAMETER_BUYER_NAME, attachment.getBuyerName());
        attachmentParameters.put(PARAMETER_FNO_NUM, StringUtil.toNonEmptyString(attachment.getMarkNum()));
        attachmentParameters.put(PARAMETER_FNO_DATE, getDateOnly(attachment.getMarkDate()));
        // Taken from the notification field rather than the attachment, so it depends on what the
        // constructor stored.
        attachmentParameters.put(PARAMETER_FNO_REG_NUMBER, notification.getFnoRegNumber());
        attachmentParameters.put(PARAMETER_RECALLING_DECL_REG_NUMBER, attachment.getRecalledDeclMarkNum());
        attachmentParameters.put(PARAMETER_CORRECTED_DECL_REG_NUMBER, attachment.getCorrectedDeclMarkNum());
        attachmentParameters.put(PARAMETER_CONFIRMED_DATE, getDateWithTime(attachment.getProcessingDate()));
        // Mark number and violations pass through StringUtil.toNonEmptyString; the other values go
        // in as their getters return them.
        String violations = StringUtil.toNonEmptyString(attachment.getViolations());
        attachmentParameters.put(PARAMETER_FLK_ERRORS, violations);
        return attachmentParameters;
    }

    protected JRDataSource getDataSource(OutgoingDeclarationExcludedByErrorsNotification notification) {
        // A one-element list makes the notification the only row, so the template's detail part is
        // filled once.
        return new JRBeanCollectionDataSource(Arrays.asList(notification));
    }

    protected JasperReport getMainReport() {
        // Evaluated on each call, so the language follows the default locale at print time without
        // recompiling.
        return LocaleUtil.defaultLocaleIsKazakh() ? mainReportKz : mainReportRu;
    }
}
