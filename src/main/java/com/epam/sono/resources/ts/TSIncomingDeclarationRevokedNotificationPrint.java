/*
 * Builds the print form of a notice that an incoming declaration was revoked, using JasperReports.
 * The constructor compiles Russian and Kazakh templates into static fields shared by every
 * instance and keeps the notification. getPrint fills an instance parameter map from the
 * notification and its attachment, including a revocation method text chosen by reason code. It
 * then fills the template for the default locale over a data source holding only this
 * notification. Compile and fill errors surface as RuntimeException.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationRevokedNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Basic implementation of recall notification print form
 */
public class TSIncomingDeclarationRevokedNotificationPrint extends AbstractTSReceptionNotificationPrint {

    private static final String MAIN_REPORT_PATH_RU = "reports/ts/notifications/IncomingDeclarationRevokedNotification_RU.jrxml";
    private static final String MAIN_REPORT_PATH_KZ = "reports/ts/notifications/IncomingDeclarationRevokedNotification_KZ.jrxml";

    private static final String PARAMETER_SELLER_IDENTIFIER = "sellerIdentifier";
    private static final String PARAMETER_BUYER_IDENTIFIER = "buyerIdentifier";
    private static final String PARAMETER_SELLER_NAME = "sellerName";
    private static final String PARAMETER_BUYER_NAME = "buyerName";
    private static final String PARAMETER_COUNTRY_CODE = "buyerCountry";
    private static final String PARAMETER_MARK_DATE = "markDate";
    private static final String PARAMETER_MARK_NUMBER = "markNum";
    private static final String PARAMETER_ENTRANCE_DATE = "entranceDate";
    /**
     * newMarkNum and newMarkDate take the place of the recalled and corrected mark fields that the
     * other declaration notices print.
     */
    private static final String PARAMETER_NEW_MARK_NUM = "newMarkNum";
    private static final String PARAMETER_NEW_MARK_DATE = "newMarkDate";
    private static final String PARAMETER_CONTRACT_NUM = "contractNum";
    private static final String PARAMETER_CONTRACT_DATE = "contractDate";

    /**
     * revokedMethod holds a localized message chosen from the reason code; revokedCause holds the
     * notification's recall cause as it is.
     */
    private static final String PARAMETER_REVOKED_METHOD = "revokedMethod";
    private static final String PARAMETER_REVOKED_CAUSE = "revokedCause";

    /**
     * Static, so compiled on the first construction and reused by every later instance.
     */
    private static JasperReport mainReportRu;
    private static JasperReport mainReportKz;
    private IncomingDeclarationRevokedNotification notification;
    /**
     * This map lives as long as the instance, so repeated getPrint calls put into the same map and
     * earlier keys remain unless they are overwritten.
     */
    private Map<String, Object> parameters = new HashMap<>();

    public TSIncomingDeclarationRevokedNotificationPrint(IncomingDeclarationRevokedNotification notification) {
        try {
            // Both templates are compiled again if either one is still null.
            if (mainReportRu == null || mainReportKz == null) {
                mainReportRu = compileReport(MAIN_REPORT_PATH_RU, JasperReport.class.getClassLoader());
                mainReportKz = compileReport(MAIN_REPORT_PATH_KZ, JasperReport.class.getClassLoader());
            }
        } catch (JRException e) {
            throw new RuntimeException("Neccessary reports were not compiled.".concat(e.getMessage()), e);
        }
        this.notification = notification;
    }

    @Override
    public JasperPrint getPrint() {
        try {
            // The map must be filled before fillReport reads it below.
            fillParameters();
            List<Notification> l = new ArrayList<>();
            l.add(notification);
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(l);

            JasperPrint jasperPrint;

            // The Russian template is used unless the default locale is Kazakh.
            if (!LocaleUtil.defaultLocaleIsKazakh()) {
                jasperPrint = JasperFillManager.fillReport(mainReportRu, parameters, dataSource);
            } else {
                jasperPrint = JasperFillManager.fillReport(mainReportKz, parameters, dataSource);
            }
            return jasperPrint;
        } catch (JRException ex) {
            throw new RuntimeException("error print", ex);
        }
    }

    private void fillParameters() throws JRException {

        getServerSign(notification,parameters);

        // The seller identifier is put whether or not there is an attachment.
        parameters.put(PARAMETER_SELLER_IDENTIFIER, notification.getNpInnBin());

        DeclarationInfoAttachment attachment = notification.getNotificationAttachment();
        // Without an attachment, neither revokedMethod nor any buyer, mark or contract key is put,
        // while revokedCause and the fixed entries below still are.
        if (attachment != null) {
            parameters.put(PARAMETER_BUYER_IDENTIFIER, attachment.getBuyerIdentifier());
            parameters.put(PARAMETER_SELLER_NAME, notification.getNpJurName());
            parameters.put(PARAMETER_BUYER_NAME, attachment.getBuyerName());
            parameters.put(PARAMETER_COUNTRY_CODE, attachment.getBuyerCountry());
            parameters.put(PARAMETER_MARK_DATE, super.getDateOnly(attachment.getMarkDate()));
            parameters.put(PARAMETER_MARK_NUMBER, attachment.getMarkNum() );
            parameters.put(PARAMETER_ENTRANCE_DATE, super.getDateOnly(attachment.getEntranceDate()));
            parameters.put(PARAMETER_NEW_MARK_NUM, attachment.getNewMarkNum() );
            parameters.put(PARAMETER_NEW_MARK_DATE, super.getDateOnly(attachment.getNewMarkDate()));
            parameters.put(PARAMETER_CONTRACT_NUM, attachment.getContractNumber());
            parameters.put(PARAMETER_CONTRACT_DATE, super.getDateOnly(attachment.getContractDate()));

            // This empty value is always replaced by one of the two messages chosen just below.
            parameters.put(PARAMETER_REVOKED_METHOD, "");
            String revokedReasonCode = attachment.getRevokedReasonCode();
            // Codes 10, 11 and 12 select the delete message; any other code, and null, selects the
            // replace message. For example, "11" gives the delete text, while "13" or null gives
            // the replace text.
            if(revokedReasonCode != null &&
                (revokedReasonCode.equals("10") || revokedReasonCode.equals("11") || revokedReasonCode.equals("12"))) {
                parameters.put(PARAMETER_REVOKED_METHOD,
                    ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE__TS_REVOKED_BY_DELETE));
            }else {
                parameters.put(PARAMETER_REVOKED_METHOD,
                    ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE__TS_REVOKED_BY_REPLACE));
            }
        }

        parameters.put("notificationType", ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE_TITLE));
        // The recall cause is read from the notification itself, outside the attachment check.
        parameters.put(PARAMETER_REVOKED_CAUSE, notification.getRecallCause());
        parameters.put("notificationTitle", ReportBundleHolder.getMessage(
            NotificationReportKeyHolder.NOTICE__TS_INCOMMING_DECL_CONF_TITLE));
        // The watermark uses the same image path as the other notice forms in this package.
        parameters.put("watermarksImage", "reports/ts/notifications/watermarks/universal_notice_watermarks.jpg");
    }
}
