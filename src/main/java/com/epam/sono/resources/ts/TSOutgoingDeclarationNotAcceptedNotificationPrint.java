/*
 * Builds a JasperReports print of an OutgoingDeclarationNotAcceptedNotification. Russian and
 * Kazakh templates are compiled in the constructor into static fields that all instances of the
 * class share. getPrint gathers parameters from the notification and its
 * DeclarationInfoAttachment, uses the notification as the single row of a bean data source,
 * selects the template by default locale and fills it. Failures in compiling or filling are logged
 * and rethrown as RuntimeException.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.OutgoingDeclarationNotAcceptedNotification;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class TSOutgoingDeclarationNotAcceptedNotificationPrint extends AbstractTSReceptionNotificationPrint {
    /**
     * Classpath locations of the templates whose compiled forms getMainReport selects between.
     */
    private static final String MAIN_REPORT_PATH_RU = "reports/ts/notifications/OutgoingDeclarationNotAcceptedNotification_RU.jrxml";
    private static final String MAIN_REPORT_PATH_KZ = "reports/ts/notifications/OutgoingDeclarationNotAcceptedNotification_KZ.jrxml";

    /**
     * Keys under which values reach the templates; each must match a parameter name declared in
     * both jrxml files.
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
     * Stay null until a constructor compiles them; afterwards every instance reuses the same
     * compiled templates.
     */
    private static JasperReport mainReportRu;
    private static JasperReport mainReportKz;

    /**
     * Source of all parameters and the only data-source row; also read directly by
     * getAttachmentParameters.
     */
    private OutgoingDeclarationNotAcceptedNotification notification;

    public TSOutgoingDeclarationNotAcceptedNotificationPrint(OutgoingDeclarationNotAcceptedNotification notification) {
        try {
            // If either template is missing both are compiled again, so a load that stopped after
            // the first assignment is redone completely.
            if (mainReportRu == null || mainReportKz == null) {
                mainReportRu = compileReport(MAIN_REPORT_PATH_RU, JasperReport.class.getClassLoader());
                mainReportKz = compileReport(MAIN_REPORT_PATH_KZ, JasperReport.class.getClassLoader());
            }
        } catch (JRException e) {
            LOGGER.error("init error", e);
            // Keeps the JRException as cause with its message appended; the notification field is
            // not set when this is thrown.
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
            // Fills the selected template with the parameters and the one-row source; a
            // JRException from any step, getParameters included, is logged and rethrown unchecked.
            return JasperFillManager.fillReport(mainReport, parameters, dataSource);
        } catch (JRException ex) {
            LOGGER.error("getPrint(), error report filling", ex);
            throw new RuntimeException("error print", ex);
        }
    }

    protected Map<String, ?> getParameters(OutgoingDeclarationNotAcceptedNotification notification) throws JRException {
        Map<String, Object> parameters = new HashMap<>();
        // The parent class's getServerSign fills the map before the other entries, which overwrite
        // it on a shared key.
        getServerSign(notification, parameters);
        parameters.putAll(getNotificationParameters(notification));
        // No entries are added for a null attachment, but the notification must not be null since
        // its getter is called here.
        parameters.putAll(getAttachmentParameters(notification.getNotificationAttachment()));
        parameters.put("watermarksImage", "reports/ts/notifications/watermarks/universal_notice_watermarks.jpg");
        return parameters;
    }

    protected Map<String, ?> getNotificationParameters(OutgoingDeclarationNotAcceptedNotification notification) {
        Map<String, Object> notificationParameters = new HashMap<>();
        // With a null notification these parameters stay unset and the map comes back empty.
        if (notification == null) {
            return notificationParameters;
        }
        notificationParameters.put(PARAMETER_BUYER_IDENTIFIER, notification.getNpInnBin());
        // Formatted with hours and minutes, unlike the mark date below, which is formatted as a
        // date only.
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
        // Read from the notification field, not the attachment, so the value is the one stored by
        // the constructor.
        attachmentParameters.put(PARAMETER_FNO_REG_NUMBER, notification.getFnoRegNumber());
        attachmentParameters.put(PARAMETER_RECALLING_DECL_REG_NUMBER, attachment.getRecalledDeclMarkNum());
        attachmentParameters.put(PARAMETER_CORRECTED_DECL_REG_NUMBER, attachment.getCorrectedDeclMarkNum());
        attachmentParameters.put(PARAMETER_CONFIRMED_DATE, getDateWithTime(attachment.getProcessingDate()));
        // Only mark number and violations pass through StringUtil.toNonEmptyString; other values
        // are put as returned.
        String violations = StringUtil.toNonEmptyString(attachment.getViolations());
        attachmentParameters.put(PARAMETER_FLK_ERRORS, violations);
        return attachmentParameters;
    }

    protected JRDataSource getDataSource(OutgoingDeclarationNotAcceptedNotification notification) {
        // Wrapping the notification in a one-element list gives the template exactly one detail
        // row.
        return new JRBeanCollectionDataSource(Arrays.asList(notification));
    }

    protected JasperReport getMainReport() {
        // Checked on every call, so the output language tracks the current default locale with no
        // recompilation.
        return LocaleUtil.defaultLocaleIsKazakh() ? mainReportKz : mainReportRu;
    }
}
