/*
 * Prints a confirmation notice for one confirmed declaration by filling a Jasper template with
 * parameters taken from the notification and its attachment. The constructor registers template
 * paths for report versions 2018 and 2019 and compiles the two tax-element subreports. getPrint
 * runs fillParameters, then fills the chosen template with a data source holding just the
 * notification. The template is chosen by the attachment's report version (2018 when absent) and
 * by the current locale, and it is compiled on first use.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedAttachment;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedNotification;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class TSDeclarationConfirmNotificationPrint extends AbstractTSReceptionNotificationPrint  {	
	
	private static final String PARAMETER_NP_IIN_BIN = "npIinBin";
	private static final String PARAMETER_NAME_NP = "nameNp";
	private static final String PARAMETER_FNO_REG_NUMBER = "fnoRegNumber";
	private static final String PARAMETER_RECALLING_DECL_REG_NUMBER = "recallingDeclRegNumber";
	private static final String PARAMETER_CORRECTED_DECL_REG_NUMBER = "correctedDeclRegNumber";
	private static final String PARAMETER_CONFIRMED_CNO = "confirmedCno";
	private static final String PARAMETER_CONFIRMED_INSPECTOR_FIO = "confirmedInspectorFio";
	private static final String PARAMETER_CONFIRMED_DATE = "confirmedDate";
	private static final String PARAMETER_FNO_320_REG_NUMBER = "fno320RegNumber";

	private static final String PARAMETER_FNO_NUM = "declBuyerNum";
	private static final String PARAMETER_FNO_DATE = "declBuyerDate";
	private static final String PARAMETER_FNO_320_DOC_PERIOD_DESC = "fno320DocPeriodDesc";
	private static final String PARAMETER_FNO_320_REPORT_YEAR = "fno320ReportYear";
	private static final String PARAMETER_MARK_DATE = "markDate";
	private static final String WATERMARKS_DECLARATION_CONFIRM_PATH_FNO_NOTIFICATION = 
			"reports/ts/notifications/watermarks/decl_confirm_notice_watermarks.jpg";
	/**
	 * Instance field, so each print object has its own formatter.
	 */
	private final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

	
	/**
	 * Static, yet reassigned by every constructor call, so the last constructed instance's
	 * compiled subreports are the ones all instances pass on.
	 */
	private static JasperReport subReportRu;
	private static JasperReport subReportKz;
	
	private DeclarationConfirmedNotification notification;
	/**
	 * Kept on the instance, so calling getPrint again overwrites keys but never removes keys set
	 * by an earlier call.
	 */
	private Map<String, Object> parameters = new HashMap<String, Object>();
	
    /**
     * Keyed by report version year; the constructor registers only 2018 and 2019.
     */
    private HashMap<Integer, NotificationReport> reportsMap = new HashMap<>();

	public TSDeclarationConfirmNotificationPrint(DeclarationConfirmedNotification notification) {
        reportsMap.put(2018, new NotificationReport("reports/ts/notifications/2018/DeclarationConfirmNotification_RU.jrxml", "reports/ts/notifications/2018/DeclarationConfirmNotification_KZ.jrxml"));
        reportsMap.put(2019, new NotificationReport("reports/ts/notifications/2019/DeclarationConfirmNotification_RU.jrxml", "reports/ts/notifications/2019/DeclarationConfirmNotification_KZ.jrxml"));

		try {
			subReportRu = compileReport(
					"reports/ts/notifications/DeclarationTaxElementTable_RU.jrxml", JasperReport.class.getClassLoader());
			subReportKz = compileReport(
					"reports/ts/notifications/DeclarationTaxElementTable_KZ.jrxml", JasperReport.class.getClassLoader());
			} catch (JRException e) {
				throw new RuntimeException("Neccessary reports were not compiled." + e.getMessage(), e);
			}
		this.notification = notification;
	}

	@Override
	public JasperPrint getPrint() {
		JasperPrint jasperPrint;
		try {
			fillParameters();
			List<Notification> l = new ArrayList<>();
			l.add(notification);
			JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(l);
			jasperPrint = JasperFillManager.fillReport(getReport().getReport(), parameters, dataSource);
		} catch (JRException ex) {
			throw new RuntimeException("error print", ex);
		}
		return jasperPrint;
	}


	/**
	 * The server signature and the tax subreports are set first. Attachment-based keys are set
	 * only when an attachment exists, and the title and watermark keys are always set.
	 */
	private void fillParameters() throws JRException {
		getServerSign(notification, parameters);
		insertTaxInformation(notification, parameters, subReportRu, subReportKz, true);
		DeclarationConfirmedAttachment attachment = notification.getNotificationAttachment();	
		parameters.put(PARAMETER_NP_IIN_BIN, notification.getNpInnBin());
		parameters.put(PARAMETER_NAME_NP, notification.getNpJurName());
		if (attachment != null) {
			parameters.put(PARAMETER_FNO_NUM, attachment.getBuyerNumber());
			parameters.put(PARAMETER_FNO_DATE, getDateOnly(attachment.getBuyerDate()));
			// The attachment's own period and year are used only when both are present. Example:
			// an empty period with year 2020 still falls back to both fno320 values. The chosen
			// values go under the fno320 keys either way.
			if (StringUtil.isEmptyString(attachment.getFnoPeriodDescr()) || attachment.getFnoYear() == null || StringUtil.isEmptyString(attachment.getFnoYear().toString())) {
				parameters.put(PARAMETER_FNO_320_DOC_PERIOD_DESC, StringUtil.toNonEmptyString(attachment.getFno320DocPeriodDesc()));
				parameters.put(PARAMETER_FNO_320_REPORT_YEAR, StringUtil.toNonEmptyString(attachment.getFno320ReportYear()));
			} else {
				parameters.put(PARAMETER_FNO_320_DOC_PERIOD_DESC, StringUtil.toNonEmptyString(attachment.getFnoPeriodDescr()));
				parameters.put(PARAMETER_FNO_320_REPORT_YEAR, StringUtil.toNonEmptyString(attachment.getFnoYear()));
			}
			parameters.put(PARAMETER_FNO_REG_NUMBER, notification.getFnoRegNumber());
			parameters.put(PARAMETER_RECALLING_DECL_REG_NUMBER, attachment.getRecallingDeclRegNumber());
			parameters.put(PARAMETER_CORRECTED_DECL_REG_NUMBER, attachment.getCorrectedDeclRegNumber());
			parameters.put(PARAMETER_CONFIRMED_CNO, attachment.getProcessedCno());
			parameters.put(PARAMETER_CONFIRMED_INSPECTOR_FIO, attachment.getProcessedInspectorName());
			parameters.put(PARAMETER_CONFIRMED_DATE, getDateFormat(attachment.getProcessingDate()));
			parameters.put(PARAMETER_FNO_320_REG_NUMBER, StringUtil.toNonEmptyString(attachment.getFno320RegNumber()));
		}

		parameters.put("notificationType", ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE_TITLE));
		parameters.put("notificationTitle", ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE__TS_DECL_CONF_TITLE));
		parameters.put("watermarksImage", WATERMARKS_DECLARATION_CONFIRM_PATH_FNO_NOTIFICATION);
		
		// Left unset when there is no mark date, rather than given an empty string as
		// getDateFormat would give.
		if (attachment != null && attachment.getMarkDate() != null) {
			parameters.put(PARAMETER_MARK_DATE, new SimpleDateFormat("dd.MM.yyyy").format(attachment.getMarkDate()));
		}
	}
	
	/**
	 * Returns an empty string for a null date, so the template gets a value even when processing
	 * date is missing.
	 */
	private String getDateFormat(Date date) {
		if (date != null) {
		return DATE_FORMAT.format(date);
		} 
		return "";
	}
	
    /**
     * Language is resolved on each call, so the locale in effect when getPrint runs decides which
     * template is used.
     */
    private NotificationLocalizedReport getReport() {
        if (notification.getNotificationAttachment() != null
                && notification.getNotificationAttachment().getReportVersion() != null) {
            return reportsMap.get(notification.getNotificationAttachment().getReportVersion()).getLocalizedReport();
        }
        // A missing attachment or report version falls back to the 2018 templates.
        return reportsMap.get(2018).getLocalizedReport();
    }

    /**
     * Pairs the Russian and Kazakh variants of one template version; Kazakh is returned only when
     * the default locale is Kazakh.
     */
    private class NotificationReport {

        private NotificationLocalizedReport reportRu;
        private NotificationLocalizedReport reportKz;

        public NotificationReport(String reportRuPath, String reportKzPath) {

            this.reportRu = new NotificationLocalizedReport(reportRuPath);
            this.reportKz = new NotificationLocalizedReport(reportKzPath);
        }

        public NotificationLocalizedReport getLocalizedReport() {
            if (!LocaleUtil.defaultLocaleIsKazakh()) {
                return reportRu;
            } else {
                return reportKz;
            }
        }
    }

    private class NotificationLocalizedReport {

        private String notificationXml;
        private JasperReport report;

        public NotificationLocalizedReport(String notificationXml) {
            this.notificationXml = notificationXml;
        }

        /**
         * Compiles on first call and caches the result. A failed compile leaves report null, so a
         * later call tries again; the cache belongs to this print object and is not shared with
         * others.
         */
        public JasperReport getReport() {
            if (this.report == null) {
                try {
                    report = compileReport(this.notificationXml, JasperReport.class.getClassLoader());
                } catch (JRException e) {
                    throw new RuntimeException("Neccessary reports were not compiled." + e.getMessage(), e);
                }
            }
            return report;
        }
    }
}
