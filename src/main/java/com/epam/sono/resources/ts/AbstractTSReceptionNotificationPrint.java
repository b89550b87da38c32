/*
 * Holds shared helpers for JasperReports reception notices that fill the parameter map a subclass
 * passes in. insertTaxInformation turns declaration tax elements into bean rows, and
 * buildFnoProcessingHistory formats history dates. Each stores a data source and whichever of the
 * two sub-reports the default locale selects. getServerSign puts the certificate subject, or a
 * not-signed or error text, under xmlSign using certexDelegate.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.sono.resources.ts.enums.GuiDeclarationTaxTypeEnum;
import com.epam.soto.business.entity.notifications.common.notifications.TSOperationNotification;
import com.epam.soto.business.entity.notifications.common.taxes.DeclarationTaxElement;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public abstract class AbstractTSReceptionNotificationPrint extends TSPrintBase {
    

    protected static final String HISTORY_SUB_REPORT_PATH_RU = "reports/fno/FnoHistorySubreport.jrxml";
    protected static final String HISTORY_SUB_REPORT_PATH_KZ = "reports/fno/FnoHistorySubreport_KZ.jrxml";
    
    /**
     * Path to sub-report
     */
    protected static final String SUB_REPORT_PATH_RU = "reports/ts/notifications/DeclarationTaxElementTable_RU.jrxml"; 
    protected static final String SUB_REPORT_PATH_KZ = "reports/ts/notifications/DeclarationTaxElementTable_KZ.jrxml";
    
    /**
     * Error message when compiling report is failed.
     */
    protected static final String REPORTS_NOT_COMPILED_EXCEPTION_MESSAGE = "Neccessary reports were not compiled.";
    
    protected static final String PARAMETER_NOTIFICATION_TYPE = "notificationType";
    protected static final String PARAMETER_NOTIFICATION_KIND = "notificationKind";
    protected static final String PARAMETER_TITLE = "notificationTitle";
    
    /**
     * PARAMETER_WATERMARKS and PARAMETER_WATERMARKS_UNIVERSAL hold the same name, so the report
     * reads a single image under it; the two paths only decide which picture is supplied.
     */
    protected static final String PARAMETER_WATERMARKS = "watermarksImage";
    protected static final String WATERMARKS_PATH_FNO_NOTIFICATION = "reports/fno/watermarks/notice_watermarks.jpg";
    protected static final String PARAMETER_WATERMARKS_UNIVERSAL = "watermarksImage";
    protected static final String WATERMARKS_UNIVERSAL_PATH_FNO_NOTIFICATION = "reports/ts/notifications/watermarks/universal_notice_watermarks.jpg";
    
    /**
     * Resolved once when the class is initialized, not on each print.
     */
    protected static final String XML_NOT_SIGNED = ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_NOT_SIGNED);
    protected static final String XML_ERR_SIGNED = ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_ERR_SIGNED);
    
    
    /**
     * Each print object creates its own delegate. The field is protected and non-final, so a
     * subclass can replace it.
     */
    protected ClientCertexAdapterDelegate certexDelegate = new ClientCertexAdapterDelegateImpl();

    /**
     * Builds one DeclarationTaxElementBean per tax element and exposes the rows as
     * declarationTaxElementDS, with the chosen sub-report under declarationTaxElement. When
     * isDeclConfirmNotif is true, every row gets the declaration-confirmation tax label; when it
     * is false, every row gets the incoming-declaration label.
     */
    protected void insertTaxInformation(Notification notification, Map<String, Object> parameters, JasperReport subReportHistoryRu,
            JasperReport subReportHistoryKz, boolean isDeclConfirmNotif) throws JRException {
        // The cast through Object compiles for any Notification, but a notification that is not a
        // TSOperationNotification fails here with ClassCastException. A null set fails when the
        // loop starts.
        Set<DeclarationTaxElement> declarationTaxElements = ((TSOperationNotification) (Object) notification).getDeclarationTaxElements();
        List<DeclarationTaxElementBean> taxElements = new ArrayList<DeclarationTaxElementBean>();
        for (DeclarationTaxElement declarationTaxElement : declarationTaxElements) {
            DeclarationTaxElementBean taxElement = new DeclarationTaxElementBean();
            taxElement.setNameTaxType(GuiDeclarationTaxTypeEnum.getTitle(declarationTaxElement.getTaxType()));
            
            taxElement.setTaxSum(declarationTaxElement.getTaxSum());
            taxElement.setCurrencyCode(declarationTaxElement.getCurrencyCodeType().name());
            if(isDeclConfirmNotif) {
                taxElement.setTaxName(ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE__TS_DECL_CONF_TITLE_TABLE_TAX_NAME));
            } else {
                taxElement.setTaxName(ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE__TS_INCOM_DECL_TITLE_TABLE_TAX_TYPE));
            }
            taxElements.add(taxElement);
        }
        JRBeanCollectionDataSource historyDS = new JRBeanCollectionDataSource(taxElements);
        // Any default locale other than Kazakh gets the first sub-report passed in.
        if (!LocaleUtil.defaultLocaleIsKazakh()) {
            parameters.put("declarationTaxElement", subReportHistoryRu);
        } else {
            parameters.put("declarationTaxElement", subReportHistoryKz);
        }
        parameters.put("declarationTaxElementDS", historyDS);
    }
    
    /**
     * Exposes the history set as taxProcessingHistoryDS, with the locale-matched sub-report under
     * taxProcessingHistory. The elements are changed in place, so the notification's own history
     * objects keep the new date strings.
     */
    protected void buildFnoProcessingHistory(Notification notification, Map<String, Object> parameters, JasperReport subReportHistoryRu, 
            JasperReport subReportHistoryKz) throws JRException {
        Set<FnoHistoryElement> fnoHistoryElements = ((FnoReceptionNotification) (Object) notification).getFnoProcessingHistory();

        // Only a time of exactly 00:00 is dropped. A midnight stamp keeps just the date, while a
        // stamp at 14:30 keeps its time.
        for (FnoHistoryElement fnoHistoryElement : fnoHistoryElements) {
            //Cut time from date
            fnoHistoryElement.setStatusDateStr(DateUtil.formatDate(fnoHistoryElement.getStatusDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS)
                .replace(" 00:00", ""));
        }

        JRBeanCollectionDataSource historyDS = new JRBeanCollectionDataSource(fnoHistoryElements);
        if (!LocaleUtil.defaultLocaleIsKazakh()) {
            parameters.put("taxProcessingHistory", subReportHistoryRu);
        } else {
            parameters.put("taxProcessingHistory", subReportHistoryKz);
        }
        parameters.put("taxProcessingHistoryDS", historyDS);
    }
    
    /**
     * Starts with the not-signed text and replaces it with the subject name only when notification
     * data exists and is marked server-encrypted. A Certex or encoding failure puts the error text
     * plus the exception message there instead, and neither exception is thrown on.
     */
    protected void getServerSign(Notification notification, Map<String, Object> parameters) {
        parameters.put("xmlSign", XML_NOT_SIGNED);

        try {
            if (notification.getzNotificationData() != null && notification.getServerEncrypted()) {
                String subjectName = certexDelegate.getCertificateSubjectNameFromXml(notification.getzNotificationData()
                        .getBytes("UTF-8"));
                parameters.put("xmlSign", subjectName);
            }
        } catch (CertexSecurityException e) {
            parameters.put("xmlSign", XML_ERR_SIGNED.concat(e.getMessage()));
        } catch (UnsupportedEncodingException e) {
            parameters.put("xmlSign", XML_ERR_SIGNED.concat(e.getMessage()));
        }
    }
}
