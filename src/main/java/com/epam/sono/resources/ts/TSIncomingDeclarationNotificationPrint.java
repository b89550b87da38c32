/*
 * Builds the print form of an incoming declaration notice with JasperReports. The constructor
 * compiles Russian and Kazakh main templates, plus Russian and Kazakh tax element table
 * subreports, into static fields shared by every instance. getPrint fills an instance parameter
 * map from the notification, its attachment and the tax subreports. It then fills the template for
 * the default locale over a data source holding only this notification. Compile and fill errors
 * become RuntimeException.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.soto.business.entity.notifications.received.DeclarationInfoAttachment;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotification;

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
 * Print form of the incoming declaration notification
 */
public class TSIncomingDeclarationNotificationPrint extends AbstractTSReceptionNotificationPrint {

    private static final String MAIN_REPORT_PATH_RU = "reports/ts/notifications/IncomingDeclarationNotification_RU.jrxml";
    private static final String MAIN_REPORT_PATH_KZ = "reports/ts/notifications/IncomingDeclarationNotification_KZ.jrxml";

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
     * Static, so compiled once and shared; the subreports are not filled here but handed to
     * insertTaxInformation together with the parameter map.
     */
    private static JasperReport mainReportRu;
    private static JasperReport mainReportKz;
    private static JasperReport subReportRu;
    private static JasperReport subReportKz;

    private IncomingDeclarationNotification notification;
    /**
     * This map lives as long as the instance, so each getPrint call puts into the same map, and
     * keys set by an earlier call stay unless a later call overwrites them.
     */
    private Map<String, Object> parameters = new HashMap<>();

    public TSIncomingDeclarationNotificationPrint(IncomingDeclarationNotification notification) {
        try {
            // The subreports are compiled only inside this block, that is, only while a main
            // template is still null.
            if (mainReportRu == null || mainReportKz == null) {
                mainReportRu = compileReport(MAIN_REPORT_PATH_RU, JasperReport.class.getClassLoader());
                mainReportKz = compileReport(MAIN_REPORT_PATH_KZ, JasperReport.class.getClassLoader());
                subReportRu = compileReport("reports/ts/notifications/DeclarationTaxElementTable_RU.jrxml",
                        JasperReport.class.getClassLoader());
                subReportKz = compileReport("reports/ts/notifications/DeclarationTaxElementTable_KZ.jrxml",
                        JasperReport.class.getClassLoader());
            }
        } catch (JRException e) {
            // No instance is created if any of the four templates cannot be compiled.
            throw new RuntimeException("Neccessary reports were not compiled.".concat(e.getMessage()), e);
        }
        this.notification = notification;
    }

    @Override
    public JasperPrint getPrint() {
        try {
            // The map must be complete before fillReport reads it below.
            fillParameters();
            // A single-element list: the report sees exactly this notification as its only record.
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

        // The map and both compiled subreports go to insertTaxInformation, which receives the map
        // to put its entries into, as getServerSign does above.
        insertTaxInformation(notification, parameters, subReportRu, subReportKz, false);
        // The seller identifier is put even when there is no attachment, unlike the seller name,
        // which is put only inside the block below.
        parameters.put(PARAMETER_SELLER_IDENTIFIER, notification.getNpInnBin());

        DeclarationInfoAttachment attachment = notification.getNotificationAttachment();
        // Without an attachment, the buyer, seller name, mark and contract keys are not put on
        // this call.
        if (attachment != null) {
            parameters.put(PARAMETER_BUYER_IDENTIFIER, attachment.getBuyerIdentifier());
            parameters.put(PARAMETER_SELLER_NAME, notification.getNpJurName());
            parameters.put(PARAMETER_BUYER_NAME, attachment.getBuyerName());
            parameters.put(PARAMETER_COUNTRY_CODE, attachment.getBuyerCountry());
            // Every attachment date is reduced to a date without time by getDateOnly.
            parameters.put(PARAMETER_MARK_DATE, super.getDateOnly(attachment.getMarkDate()));
            parameters.put(PARAMETER_MARK_NUMBER, attachment.getMarkNum() );
            parameters.put(PARAMETER_ENTRANCE_DATE, super.getDateOnly(attachment.getEntranceDate()));
            parameters.put(PARAMETER_RECALLED_DECL_MARK_NUM, attachment.getRecalledDeclMarkNum() );
            parameters.put(PARAMETER_RECALLED_DECL_MARK_DATE, super.getDateOnly(attachment.getRecalledDeclMarkDate()));
            parameters.put(PARAMETER_CORRECTED_DECL_MARK_NUM, attachment.getCorrectedDeclMarkNum() );
            parameters.put(PARAMETER_CORRECTED_DECL_MARK_DATE, super.getDateOnly(attachment.getCorrectedDeclMarkDate()));
            parameters.put(PARAMETER_CONTRACT_NUM, attachment.getContractNumber());
            parameters.put(PARAMETER_CONTRACT_DATE, super.getDateOnly(attachment.getContractDate()));
        }

        // The fixed entries are put last; the title uses the same bundle key as the other
        // declaration notice forms.
        parameters.put("notificationType", ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE_TITLE));
        parameters.put("notificationTitle", ReportBundleHolder.getMessage(
            NotificationReportKeyHolder.NOTICE__TS_INCOMMING_DECL_CONF_TITLE));
        parameters.put("watermarksImage", "reports/ts/notifications/watermarks/universal_notice_watermarks.jpg");
    }
}
