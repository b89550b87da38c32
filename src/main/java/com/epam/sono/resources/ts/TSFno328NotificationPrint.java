/*
 * Builds a JasperReports print of the reception notice for one TSFno328 notification, choosing the
 * Russian or the Kazakh main report from the default locale. The constructor compiles the main,
 * history and raznoska templates for both languages once, into static fields. getPrint calls
 * fillParameters, which replaces null names on the entity, runs the inherited history and
 * server-sign helpers, makes sure a period description exists, and puts the buyer, contract,
 * period, sender and error values into the instance map. It also sorts a copy of the raznoska
 * elements and passes them as a subreport data source. Then the chosen main report is filled with
 * the notification as its only bean.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.entity.notification.reception.ts.TSFno328ReceptionNotification;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class TSFno328NotificationPrint extends AbstractTSReceptionNotificationPrint {
    private TSFno328ReceptionNotification notification;

    private static final String MAIN_REPORT_PATH_RU = "reports/fno/FnoReceptionNotification328.jrxml";
    private static final String MAIN_REPORT_PATH_KZ = "reports/fno/FnoReceptionNotification328_KZ.jrxml";

    /**
     * Static and shared by all instances. The history and raznoska subreports are passed to the
     * main report through the parameter map.
     */
    private static JasperReport mainReportRu;
    private static JasperReport subReportHistoryRu;
    private static JasperReport subReportRaznoskaRu;

    private static JasperReport mainReportKz;
    private static JasperReport subReportHistoryKz;
    private static JasperReport subReportRaznoskaKz;


    private Map<String, Object> parameters = new HashMap<String, Object>();

    private static final String PARAMETER_RNN_IIN_BIN = "np_rnn_Iin_bin";
    private static final String PARAMETER_FNO_VERSION = "version";
    private static final String PARAMETER_DECLARATION_CONTRACT_NUMBER = "ContractNum";
    private static final String PARAMETER_DECLARATION_CONTRACT_DATE = "ContractDate";
    private static final String PARAMETER_DECLARATION_BUYER_NUMUBER = "DeclBuyerNum";
    private static final String PARAMETER_DECLARATION_BUYER_DATE = "DeclBuyerDate";
    private static final String PARAMETER_DECLARATION_RECEPTION_ERROR = "receptionError";
    private static final String PARAMETER_DECLARATION_SENDER_TYPE = "senderType";
    private static final String PARAMETER_FOOTER_RNN_BIN = "footerRnnBin";
    private static final String NAME_TAX_PAYER_TITLE = "nameTaxPayerTitle";
    private static final String PARAMETER_DECLARATION_TAX_PERIOD = "periodDesc";


    public TSFno328NotificationPrint(TSFno328ReceptionNotification receptionNotification) {
        try {
            // Compiles all six templates together whenever either main report is null, which also
            // happens again after a compile failure.
            if (mainReportRu == null || mainReportKz == null) {
                mainReportRu = compileReport(MAIN_REPORT_PATH_RU, JasperReport.class.getClassLoader());
                subReportHistoryRu = compileReport("reports/fno/FnoHistorySubreport.jrxml", JasperReport.class.getClassLoader());
                subReportRaznoskaRu = compileReport("reports/fno/FnoRaznoskaSubreport.jrxml", JasperReport.class.getClassLoader());

                mainReportKz = compileReport(MAIN_REPORT_PATH_KZ, JasperReport.class.getClassLoader());
                subReportHistoryKz = compileReport("reports/fno/FnoHistorySubreport_KZ.jrxml", JasperReport.class.getClassLoader());
                subReportRaznoskaKz = compileReport("reports/fno/FnoRaznoskaSubreport_KZ.jrxml", JasperReport.class.getClassLoader());
            }
        } catch (JRException e) {
            throw new RuntimeException("Neccessary reports were not compiled.".concat(e.getMessage()), e);
        }

        this.notification = receptionNotification;
    }

    @Override
    public JasperPrint getPrint() {
        try {
            fillParameters();

            // A one-element bean collection, so the main report's detail band is filled once for
            // this notification.
            List<Notification> notificationList = new ArrayList<Notification>();
            notificationList.add(notification);
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(notificationList);

            JasperPrint jasperPrint;
            if (!LocaleUtil.defaultLocaleIsKazakh()) {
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

    private void fillParameters() throws JRException {

        // Writes the empty-string defaults back into the entity itself, so the bean that getPrint
        // later wraps in the data source carries "" instead of null.
        notification.setNpJurName((notification.getNpJurName() == null) ? "" : notification.getNpJurName());
        notification.setNameNk((notification.getNameNk() == null) ? "" : notification.getNameNk());

        buildFnoProcessingHistory(notification, parameters, subReportHistoryRu, subReportHistoryKz);
        //параметры серверной ЭЦП
        getServerSign(notification, parameters);
        // Must run before the period description is read below, because it replaces a null period
        // on the entity with a new one.
        getTabPeriod(notification);
        //фиксированные параметры
        parameters.put(PARAMETER_RNN_IIN_BIN, fillRnnInnBin(notification));
        parameters.put(PARAMETER_FNO_VERSION, notification.getFnoVersion());
        parameters.put("notificationType", ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTIFICATION_TYPE_NOTICE));
        parameters.put("notificationTitle", ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE_ACCEPTED_TITLE_328));
        parameters.put("watermarksImage", "reports/fno/watermarks/notice_watermarks.jpg");
        parameters.put(NAME_TAX_PAYER_TITLE, ReportBundleHolder.getMessage(NotificationReportKeyHolder.NAME_TAX_PAYER_TITLE_FNO));

        //основные поля
        parameters.put(PARAMETER_DECLARATION_BUYER_NUMUBER, stringToNotNullString(notification.getDeclBuyerNum()));
        // Unlike the 016 print, the date form follows the same Kazakh-locale check that selects
        // the report.
        parameters.put(PARAMETER_DECLARATION_BUYER_DATE, DateUtil.dateToGenetiveCaseWithDedicatedDay(notification.getDeclBuyerDate(), LocaleUtil.defaultLocaleIsKazakh()));
        parameters.put(PARAMETER_DECLARATION_CONTRACT_NUMBER, stringToNotNullString(notification.getContractNumStr()));
        parameters.put(PARAMETER_DECLARATION_CONTRACT_DATE, DateUtil.dateToGenetiveCaseWithDedicatedDay(notification.getContractDate(), LocaleUtil.defaultLocaleIsKazakh()));
        parameters.put(PARAMETER_DECLARATION_TAX_PERIOD, notification.getFnoDocPeriod().getPeriodDesc());

        //infoBuyer
        parameters.put(PARAMETER_FOOTER_RNN_BIN, fillRnnInnBin(notification));

        parameters.put(PARAMETER_DECLARATION_SENDER_TYPE, notification.getSenderType().getSenderDesc());

        // The cover error text wins over the FLK errors. See getReceptionErrors.
        parameters.put(PARAMETER_DECLARATION_RECEPTION_ERROR, getReceptionErrors(notification.getFlkErrors(), notification.getErrorDescription()));

        // The raznoska subreport is chosen by the same locale test as the main report, so both are
        // in one language.
        if (!LocaleUtil.defaultLocaleIsKazakh()) {
            parameters.put("raznoska", subReportRaznoskaRu);
        } else {
            parameters.put("raznoska", subReportRaznoskaKz);
        }

        // Sorts a copy so the entity's own collection order is left unchanged. The elements
        // themselves are shared, so the symbol written below changes them on the entity.
        List<FnoRaznoskaElement> fnoRaznoskaElements = new ArrayList<>(notification.getRaznoska());
        Collections.sort(fnoRaznoskaElements, new Comparator<FnoRaznoskaElement>() {
            @Override
            public int compare(FnoRaznoskaElement o1, FnoRaznoskaElement o2) {
                // Orders by KBK, and by pay time among elements with the same KBK.
                final int kbkComp = o1.getKbk().compareTo(o2.getKbk());

                return kbkComp != 0 ? kbkComp
                        : o1.getPayTime().compareTo(o2.getPayTime());
            }
        });
        // Counts the elements without a currency symbol, and gives each of them an empty symbol.
        int count = 0;
        for (FnoRaznoskaElement element: fnoRaznoskaElements) {
            if(element.getCurrencyTypeSymbol() == null) {
                ++count;
                element.setCurrencyTypeSymbol("");
            }
        }

        JRBeanCollectionDataSource raznoskaDS = new JRBeanCollectionDataSource(fnoRaznoskaElements);

        // printCurrency is put only when at least one element has its own symbol. For example,
        // with 2 of 3 elements null, the count is 2, which is not 3, so it is put. An empty list
        // gives 0 == 0, so it is not put.
        if (count != fnoRaznoskaElements.size()){
            parameters.put("printCurrency", true);
        }

        parameters.put("raznoskaDS", raznoskaDS);
    }


    /**
     * Returns the buyer ID when it is not empty. Otherwise it returns the payer's RNN, or the
     * INN/BIN when the RNN is empty, and it does so only if a light document is found for the
     * notification's FNO document ID. If no document is found, or the notification is null, the
     * result is "".
     */
    private String fillRnnInnBin(TSFno328ReceptionNotification notification) {
        String requisite = "";

        if (notification != null) {
            String idBuyer = notification.getIdBuyer();

            if (!StringUtil.isEmptyString(idBuyer)) {
                requisite = idBuyer;
            } else {
                // Creates a new delegate on each call. The result is used only to check that the
                // document exists; no field of it is read.
                DocumentLight documentLight = new FnoDataDelegateImpl().findDocumentLightById(notification.getFnoDocId());

                if (documentLight != null) {
                    String payerRnn = notification.getNpRnn();
                    String payerInnBin = notification.getNpInnBin();

                    if (!StringUtil.isEmptyString(payerRnn)) {
                        requisite = payerRnn;
                    } else {
                        // This may be null if both the RNN and the INN/BIN are empty.
                        requisite = payerInnBin;
                    }
                }

            }
        }

       return requisite;
    }

    /**
     * For example, a cover error "X" with FLK errors " Y " gives "X". With no cover error the
     * result is "Y", trimmed. With both empty the result is "".
     */
    private String getReceptionErrors(String flkError, String covertError) {
        String receptionError = "";

        if (!StringUtil.isEmptyString(covertError)) {
            receptionError = covertError;
        } else if (!StringUtil.isEmptyString(flkError)) {
            receptionError = flkError.trim();
        }

        return receptionError;
    }

    private String stringToNotNullString(String value) {
        return value != null ? value : "";
    }

    private String longToNotNullString(Long value) {
        return value != null ? value.toString() : "";
    }

    private String intToNotNullString(Integer value) {
        return value != null ? value.toString() : "";
    }

    /**
     * Makes sure the notification has a period for the periodDesc parameter. A new period gets the
     * report year followed by the YEAR message, or "" when no year is set. An existing description
     * gets " ", the year, " " and the OF_YEAR message appended. For example, with year 2020 and no
     * period, the text is "2020 " followed by the YEAR message.
     */
    private void getTabPeriod(TSFno328ReceptionNotification notification) {
        TabDocPeriod period = notification.getFnoDocPeriod();
        if (period == null) {
            period = new TabDocPeriod();
            if (notification.getFnoReportYear() != null)
                period.setPeriodDesc(String.valueOf(notification.getFnoReportYear()) + " " + ReportBundleHolder.getMessage(NotificationReportKeyHolder.YEAR));
            else
                period.setPeriodDesc("");
            notification.setFnoDocPeriod(period);
        } else {
            // Appends to the stored description each time it runs, so a second getPrint on the
            // same entity adds the year again.
            if (notification.getFnoReportYear() != null)
                period.setPeriodDesc(period.getPeriodDesc() + " " + String.valueOf(notification.getFnoReportYear()) + " " + ReportBundleHolder.getMessage(NotificationReportKeyHolder.OF_YEAR));
        }

    }
}
