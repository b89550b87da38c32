/*
 * Builds a JasperReports print of the reception notice for one TSFno016 notification, in a Russian
 * or a Kazakh layout chosen from the default locale. The constructor compiles the main report and
 * history subreport templates for both languages into static fields that all instances share, then
 * keeps the notification. getPrint fills the instance parameter map through fillParameters and the
 * inherited history and server-sign helpers, then fills the chosen main report with a data source
 * holding the single notification bean. Helpers split the contract date into year, zero-padded day
 * and a Russian genitive month name, and return empty strings for null input.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class TSFno016NotificationPrint extends AbstractTSReceptionNotificationPrint {

    /**
     * Keys of the report parameters; the jrxml templates must declare parameters with exactly
     * these names.
     */
    private static final String PARAMETER_DECLARATION_CONTRACT_NUMBER = "ContractNum";
    private static final String PARAMETER_DECLARATION_CONTRACT_YEAR = "ContractYear";
    private static final String PARAMETER_DECLARATION_CONTRACT_MONTH = "ContractMonth";
    private static final String PARAMETER_DECLARATION_CONTRACT_DAY = "ContractDay";
    private static final String PARAMETER_DECLARATION_CONTRACT_DATE = "ContractDate";

    private static final String PARAMETER_DECLARATION_BUYER_NUMBER = "DeclBuyerNum";
    private static final String PARAMETER_DECLARATION_BUYER_YEAR = "DeclBuyerYear";
    private static final String PARAMETER_DECLARATION_BUYER_MONTH = "DeclBuyerMonth";
    private static final String PARAMETER_DECLARATION_BUYER_DAY = "DeclBuyerDay";

    private static final String PARAMETER_DECLARATION_REPORT_YEAR = "ReportYear";

    /**
     * Set once by the constructor; every value in the parameter map is read from it.
     */
    private TSFno016ReceptionNotification notification;

    private static final String MAIN_REPORT_PATH_RU = "reports/fno/FnoReceptionNotification016.jrxml";
    private static final String MAIN_REPORT_PATH_KZ = "reports/fno/FnoReceptionNotification016_KZ.jrxml";
    private static final String NP_JUR_NAME = "npJurName";

    /**
     * Compiled templates are static, so compilation cost is paid once per class loader rather than
     * per notice.
     */
    private static JasperReport mainReportRu;
    private static JasperReport subReportHistoryRu;
    private static JasperReport mainReportKz;
    private static JasperReport subReportHistoryKz;

    /**
     * Per instance, so each call to getPrint puts the same keys again and overwrites the earlier
     * values.
     */
    private Map<String, Object> parameters = new HashMap<String, Object>();

    public TSFno016NotificationPrint(TSFno016ReceptionNotification receptionNotification) {
        try {
            // Compiles all four templates together whenever either main report is still null, so a
            // failed attempt is retried by the next constructor call.
            if (mainReportRu == null || mainReportKz == null) {
                mainReportRu = compileReport(MAIN_REPORT_PATH_RU, JasperReport.class.getClassLoader());
                subReportHistoryRu = compileReport("reports/fno/FnoHistorySubreport.jrxml", JasperReport.class.getClassLoader());
                mainReportKz = compileReport(MAIN_REPORT_PATH_KZ, JasperReport.class.getClassLoader());
                subReportHistoryKz = compileReport("reports/fno/FnoHistorySubreport_KZ.jrxml", JasperReport.class.getClassLoader());
            }
        } catch (JRException e) {
            // Wraps the checked JRException in an unchecked one, appending the cause's message to
            // the text, so callers of the constructor need no throws clause.
            throw new RuntimeException("Neccessary reports were not compiled.".concat(e.getMessage()), e);
        }
        this.notification = receptionNotification;
    }

    @Override
    public JasperPrint getPrint() {
        try {
            fillParameters();
            // Hands the shared parameter map and both language variants of the history subreport
            // to the inherited helper, after fillParameters has put its own keys.
            buildFnoProcessingHistory(notification, parameters, subReportHistoryRu, subReportHistoryKz);
            // The main report gets a data source with exactly one bean, the notification, so its
            // detail band is filled once for it.
            List<Notification> notificationList = new ArrayList<Notification>();
            notificationList.add(notification);
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(notificationList);

            JasperPrint jasperPrint;

            // Only the template depends on the locale; the same parameter map is passed to either
            // fill.
            if(!LocaleUtil.defaultLocaleIsKazakh()) {
                jasperPrint = JasperFillManager
                        .fillReport(mainReportRu, parameters, dataSource);
            } else {
                jasperPrint = JasperFillManager
                        .fillReport(mainReportKz, parameters, dataSource);
            }
            return jasperPrint;
        } catch (JRException ex) {
            throw new RuntimeException("error print", ex);
        }
    }

    private void fillParameters() {
        parameters.put("notificationType", ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTIFICATION_TYPE_NOTICE_016));
        parameters.put("notificationTitle", ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE_ACCEPTED_TITLE_016));
        parameters.put("watermarksImage", "reports/fno/watermarks/notice_watermarks.jpg");
        parameters.put(NP_JUR_NAME, (notification.getNpJurName() == null) ? "" : notification.getNpJurName());

        // The buyer declaration keys are always put as empty strings, so the template still
        // receives them even though this notice shows no buyer declaration data.
        parameters.put(PARAMETER_DECLARATION_BUYER_NUMBER, "");
        parameters.put(PARAMETER_DECLARATION_BUYER_YEAR, "");
        parameters.put(PARAMETER_DECLARATION_BUYER_MONTH, "");
        parameters.put(PARAMETER_DECLARATION_BUYER_DAY, "");

        // A null contract number becomes an empty string rather than null, so the template gets
        // text in every case.
        parameters.put(PARAMETER_DECLARATION_CONTRACT_NUMBER, longToNotNullString(notification.getContractNum()));
        parameters.put(PARAMETER_DECLARATION_CONTRACT_YEAR, getYear(notification.getContractDate()));
        parameters.put(PARAMETER_DECLARATION_CONTRACT_MONTH, getMonth(notification.getContractDate()));
        parameters.put(PARAMETER_DECLARATION_CONTRACT_DAY, getDay(notification.getContractDate()));
        parameters.put(PARAMETER_DECLARATION_REPORT_YEAR, intToNotNullString(notification.getFnoReportYear()));
        // The second argument is a fixed false here, unlike the year, month and day fields, and it
        // does not follow the locale that selects the report in getPrint.
        parameters.put(PARAMETER_DECLARATION_CONTRACT_DATE, DateUtil.dateToGenetiveCaseWithDedicatedDay(notification.getContractDate(), false));

        // Runs last, so anything the inherited helper puts under a key already used above replaces
        // that value.
        getServerSign(notification, parameters);
    }

    private String stringToNotNullString(String value) {
        return value != null ? value : "";
    }

    private String getYear(Date value) {
        // Uses the default locale. A null date gives an empty string, and any year is printed with
        // four digits.
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        return value != null ? year.format(value) : "";
    }

    private String getMonth(Date value) {
        if (value != null) {
            // The locale is fixed to Russian, so the month name is Russian even when the Kazakh
            // report is filled.
            Locale locale = new Locale("ru");
            SimpleDateFormat month = new SimpleDateFormat("MMMM", locale);
            String text = month.format(value);

            // If format returned null, the else branch sets the text to an empty string, so the
            // caller never gets null.
            if (text != null) {
                // Worked example: "январь" becomes "января", "май" becomes "мая" and "март"
                // becomes "марта". A name already in the genitive is kept as it is.
                text = text.toLowerCase();
                // replace the last letter to get the genitive form of the Russian month name
                if (text.endsWith("ь") || text.endsWith("й")) {
                    text = text.substring(0, text.length() - 1) + "я";
                } else if (text.endsWith("т")) {
                    text = text + "а";
                }
            } else {
                text = "";
            }
            return text;
        }
        return "";
    }

    private String getDay(Date value) {
        // The "dd" pattern pads to two digits, so day 5 is printed as "05". A null date gives an
        // empty string.
        SimpleDateFormat day = new SimpleDateFormat("dd");
        return value != null ? day.format(value) : "";
    }

    private String dateToNotNullString(Date value) {
        return value != null ? value.toString() : "";
    }

    private String longToNotNullString(Long value) {
        return value != null ? value.toString() : "";
    }

    private String intToNotNullString(Integer value) {
        return value != null ? value.toString() : "";
    }
}
