package com.epam.sono.resources;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegate;
import com.epam.sono.app.delegate.ClientCertexAdapterDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.f024.F024TaxNames;
import com.epam.sono.business.entity.fnodata.application.Postponement;
import com.epam.sono.business.entity.fnodata.application.PostponementNotification;
import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.ReductiveVatRepaymentError;
import com.epam.sono.business.entity.notification.ReductiveVatRepaymentRejection;
import com.epam.sono.business.entity.notification.TaxAccountRecallNotification;
import com.epam.sono.business.entity.notification.TaxAccountTSRecallNotification;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Confirm;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Error;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Recall;
import com.epam.sono.business.entity.notification.VatConfirmationFno027RecallError;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Rejection;
import com.epam.sono.business.entity.notification.VatConfirmationFno027RejectionRecall;
import com.epam.sono.business.entity.notification.VatRepaymentControlInvoiceRejection;
import com.epam.sono.business.entity.notification.VatRepaymentControlInvoiceSum;
import com.epam.sono.business.entity.notification.VatRepaymentFno300Error;
import com.epam.sono.business.entity.notification.VatRepaymentFno300Rejection;
import com.epam.sono.business.entity.notification.VatRepaymentFno300RejectionRecall;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Confirm;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Error;
import com.epam.sono.business.entity.notification.VatRepaymentFno332Rejection;
import com.epam.sono.business.entity.notification.VatUnregDecision;
import com.epam.sono.business.entity.notification.comparators.NdsReturnErrorComparator;
import com.epam.sono.business.entity.notification.comparators.PostponementsComparator;
import com.epam.sono.business.entity.notification.comparators.VatConfirmationFno027ErrorComparator;
import com.epam.sono.business.entity.notification.comparators.VatConfirmationFno027RecallErrorComparator;
import com.epam.sono.business.entity.notification.comparators.VatRepaymentFno300ErrorComparator;
import com.epam.sono.business.entity.notification.comparators.VatRepaymentFno332ErrorComparator;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnNotification;
import com.epam.sono.business.entity.notification.reception.F024IncomeStatementDecision;
import com.epam.sono.business.entity.notification.reception.F024IncomeStatementNotification;
import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.notification.reception.FnoSeparateNotification;
import com.epam.sono.business.entity.notification.reception.RecallApplicationReception;
import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;
import com.epam.sono.business.entity.notification.reception.StmDecisionTypeEnum;
import com.epam.sono.business.entity.notification.reception.f024.F024Reference;
import com.epam.sono.business.entity.notification.reception.f024.F024ReferenceAmount;
import com.epam.sono.business.entity.notification.reception.f024.F024ReferenceAmountJasper;
import com.epam.sono.business.entity.notification.reception.f333.F333Reference;
import com.epam.sono.business.entity.notification.reception.stm.NotificationStmDecision;
import com.epam.sono.business.entity.notification.reception.stm.NotificationStmPatent;
import com.epam.sono.business.entity.notification.reception.ts.TSFno016ReceptionNotification;
import com.epam.sono.business.entity.notification.reception.ts.TSFno328ReceptionNotification;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.MonthEnum;
import com.epam.sono.business.util.NumberFormat;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.NotificationKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.resources.api.ZJasperCustomReport;
import com.epam.sono.resources.converters.RefusalNotificationToPrintDtoConverter;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.sono.resources.ts.MotivatedRefusalPrint;
import com.epam.sono.resources.ts.TSDeclarationConfirmNotificationPrint;
import com.epam.sono.resources.ts.TSFno016NotificationPrint;
import com.epam.sono.resources.ts.TSFno328NotificationPrint;
import com.epam.sono.resources.ts.TSIncomingDeclarationErrorNotificationPrint;
import com.epam.sono.resources.ts.TSIncomingDeclarationNotificationPrint;
import com.epam.sono.resources.ts.TSIncomingDeclarationRevokedNotificationPrint;
import com.epam.sono.resources.ts.TSOutgoingDeclarationExcludedByErrorsNotificationPrint;
import com.epam.sono.resources.ts.TSOutgoingDeclarationNotAcceptedNotificationPrint;
import com.epam.soto.business.entity.notifications.inner.confirm.DeclarationConfirmedNotification;
import com.epam.soto.business.entity.notifications.inner.motivated.MotivatedRefusalNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotAcceptedNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationNotification;
import com.epam.soto.business.entity.notifications.received.IncomingDeclarationRevokedNotification;
import com.epam.soto.business.entity.notifications.received.OutgoingDeclarationExcludedByErrorsNotification;
import com.epam.soto.business.entity.notifications.received.OutgoingDeclarationNotAcceptedNotification;
import com.epam.soto.business.reports.motivated.MotivatedRefusalPrintDto;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.apache.commons.beanutils.PropertyUtilsBean;

/**
 * This builds a JasperPrint for either a single notification or a table of search results. The
 * constructor used decides which fields are set.
 */
public class NotificationCustomReport<T> implements ZJasperCustomReport {

    /**
     * Debug messages from the recall branch go through this logger, while missing-template errors
     * use a logger obtained from getClass() where the failure is found.
     */
    Logger LOG = Logger.getLogger(NotificationCustomReport.class);

    private static final String SLASH = "/";
    /**
     * Joined with a template name and REPORT_EXT, this gives classpath paths such as
     * reports/fno/FnoPatent.jrxml. Both compileReport and the postponement loader build their
     * paths this way.
     */
    private static final String BASE_REPORT_PATH = "reports" + SLASH + "fno" + SLASH;
    private static final String REPORT_EXT = ".jrxml";
    /**
     * COLON and SEMICOLON are the separators that getSearchCriteriaStr puts between a criterion
     * name and its value, and between two criteria.
     */
    private static final String COLON = ": ";
    private static final String SEMICOLON = " ; ";
    private static final String NUMBER = "№ ";

    /**
     * These are the template names of the search-result reports, which getJasperPrint passes to
     * buildNotificationSearchRR according to the report id.
     */
    private static final String NP_SR_REPORT = "NotificationNPSearchResultReport";
    private static final String NP_SERVER_SR_REPORT = "NotificationNPServerSearchResultReport";
    private static final String NI_SR_REPORT = "NotificationNISearchResultReport";
    private static final String P_NP_SR_REPORT = "ProtocolNPSearchResultReport";
    private static final String NP_ST_REPORT = "StatNPSearchResultReport";
    /**
     * This is the Kazakh variant of the statistics template. getJasperPrint picks it when
     * LocaleUtil.defaultLocaleIsKazakh returns true.
     */
    private static final String NP_ST_REPORT_KZ = "StatNPSearchResultReport_KZ";
    /**
     * This is the subreport template for the reductive VAT repayment rejection error lists.
     * buildFnoNotification compiles it once for each of the two error cases.
     */
    private static final String VAT_REPAYMENT_REJECTION_SUBREPORT_RU = "ReductiveVatRepaymentRejectionSubreport_RU";

    private static final String VAT_REPAYMENT_REJECTION_SUBREPORT_KZ = "ReductiveVatRepaymentRejectionSubreport_KZ";

    /**
     * This is the prefix for column header parameters. buildNotificationSearchRR appends the
     * zero-based column index, giving COL_NAME_0, COL_NAME_1 and so on.
     */
    private static final String COL_NAME = "COL_NAME_";
    /**
     * ROW_COUNT and SEARCH_PARAMS are the parameter names for the table's row count and for the
     * text summary of the search criteria.
     */
    private static final String ROW_COUNT = "rowCount";
    private static final String SEARCH_PARAMS = "searchParams";

    /**
     * Watermark images reach the templates as classpath resource path strings under the
     * watermarksImage parameter. buildFnoNotification chooses the constant by form code or
     * notification class.
     */
    private static final String WATERMARKS_PATH_FNO_NOTIFICATION = "reports/fno/watermarks/notice_watermarks.jpg";
    private static final String WATERMARKS_PATH_PATENT = "reports/fno/watermarks/patent_watermarks.gif";
    private static final String WATERMARKS_PATH_PATENT_NO_GERB = "reports/fno/watermarks/patent_watermarks_no_gerb.gif";
    private static final String WATERMARKS_PATH_APPL_NOTIFICATION = "reports/fno/watermarks/appl_notification.gif";
    private static final String WATERMARKS_PATH_STM_APPLICATION = "reports/fno/watermarks/application_accept.jpg";
    private static final String WATERMARKS_PATH_SNR_NOTICE = "reports/fno/watermarks/snr_notice.gif";
    /**
     * This watermark goes with the certificate-accepted title, which is set for the 230 form.
     */
    private static final String WATERMARKS_PATH_NOTIFICATION_FOR_230 = "reports/fno/watermarks/certificate_watermarks.jpg";
    /**
     * The postponement watermark is replaced by the _OLD one when the notification's name matches
     * the old postponement application text.
     */
    private static final String WATERMARKS_PATH_POSTPONEMENT_NOTIFICATION = "reports/fno/watermarks/postponement_notice_watermarks.jpg";
    private static final String WATERMARKS_PATH_POSTPONEMENT_NOTIFICATION_OLD = "reports/fno/watermarks/postponement_notice_old_watermarks.gif";
    private static final String WATERMARKS_PATH_RECALL_APPLICATION = "reports/fno/watermarks/recall_application_watermarks.gif";
    private static final String WATERMARKS_PATH_RECALL_NOTIFICATION = "reports/fno/watermarks/recall_notification_watermarks.jpg";
    private static final String WATERMARKS_PATH_VAT_NOTIFICATION = "reports/fno/watermarks/vat_watermarks.gif";
    private static final String WATERMARKS_PATH_VAT_332_NOTIFICATION = "reports/fno/watermarks/vat_332_watermarks.gif";
    private static final String WATERMARKS_PATH_VAT_332_CONFIRM_NOTIFICATION = "reports/fno/watermarks/vat_332_confirm_watermarks.gif";
    private static final String WATERMARKS_PATH_FNO_009_NOTIFICATION = "reports/fno/watermarks/notice_009_watermarks.gif";

    private static final String WATERMARKS_PATH_FNO_017_NOTIFICATION = "reports/fno/watermarks/notice_017_watermarks.gif";
    private static final String WATERMARKS_PATH_FNO_018_NOTIFICATION = "reports/fno/watermarks/notice_018_watermarks.gif";
    private static final String WATERMARKS_PATH_FNO_019_NOTIFICATION = "reports/fno/watermarks/notice_019_watermarks.gif";
    private static final String WATERMARKS_PATH_FNO_023_NOTIFICATION = "reports/fno/watermarks/notice_023_watermarks.gif";
    private static final String WATERMARKS_PATH_FNO_026_NOTIFICATION = "reports/fno/watermarks/notice_019_watermarks.gif";
    private static final String WATERMARKS_PATH_FNO_000_24_NOTIFICATION = "reports/fno/watermarks/notice_000_24_watermarks.gif";
    private static final String WATERMARKS_PATH_FNO_000_25_NOTIFICATION = "reports/fno/watermarks/notice_000_25_watermarks.gif";
    private static final String WATERMARKS_PATH_F024 = "reports/fno/watermarks/notice_024_00_watermarks.gif";

    /**
     * These are the parameter names that carry the watermark paths. Only the patent print sets the
     * second one, to WATERMARKS_PATH_PATENT_NO_GERB.
     */
    private static final String PARAMETER_WATERMARKS = "watermarksImage";
    private static final String PARAMETER_WATERMARKS_PAGES = "watermarksImagePages";

    /**
     * Despite the value "iin", this parameter carries a title text from the report bundle, not a
     * number. The taxpayer's IIN or BIN goes under npIin_bin instead.
     */
    private static final String PARAMETER_IIN_OR_IIN_AND_BIN = "iin";
    private static final String PARAMETER_IIN_BIN = "npIin_bin";
    private static final String PARAMETER_FNO_VERSION = "version";
    private static final String PARAMETER_TITLE = "notificationTitle";
    private static final String PARAMETER_NP_RNN_STRUCT = "npRnnStruct";
    private static final String PARAMETER_NP_BIN_STRUCT = "npBinStruct";
    private static final String PARAMETER_NP_JUR_NAME_STRUCT = "npJurNameStruct";
    private static final String PARAMETER_RNN = "RNN";
    /**
     * This is set by the 017, 018, 019, 023, 026, 000_24 and 000_25 branches. Each takes the year
     * in its own way: from the accept date for 017 and 023, from the period text for 018, and from
     * the report year for the rest.
     */
    private static final String PARAMETER_FNO_DOC_YEAR = "fnoDocYear";
    /**
     * This Boolean tells the form templates whether the notification's status text equals the
     * Russian NOT_ACCEPTED literal exactly.
     */
    private static final String PARAMETER_FNO_STATUS_NOT_ACCEPTED = "fnoStatusNotAccepted";

    /**
     * These are element keys in the title band of the postponement templates. The Kazakh layout
     * resizes and moves them.
     */
    private static final String POSTPONEMENT_DATE_LINE_TRUE = "line-10";
    private static final String POSTPONEMENT_REGNUM_TRUE = "line-11";
    private static final String POSTPONEMENT_DATE_LINE_FALSE = "line-12";
    private static final String POSTPONEMENT_REGNUM_FALSE = "line-13";

    /**
     * A declined value equal to this id marks an STM application as refused.
     */
    private static final Integer STM_DECLINED_ID = 1;

    /**
     * These are the string values of the decision parameter on the STM application decision page:
     * "0" when the application was declined and "1" otherwise.
     */
    private static final String STM_APPLICATION_ACCEPT = "1";
    private static final String STM_APPLICATION_DECLINE = "0";

    /**
     * This is printed in place of a missing decision date.
     */
    private static final String DECISION_EMPTY_SPACE = "                  ";

    /**
     * These are layout factors for the Kazakh postponement date line, in the report design's
     * units.
     */
    private static final int MULTI_NAME_DATE = 5;
    private static final int SPACE_NAME_DATE = 3;
    private static final int SPACE_NAME_DATE_KZ = 7;

    /**
     * This is the gap between the end of a resized date line and the start of its paired
     * registration-number element.
     */
    private static final int SPACE_REG_NUM = 11;

    /**
     * These status literals are compared verbatim with the notification's status text.
     */
    private static final String ACCEPTED = "Принята";
    private static final String NOT_ACCEPTED = "Не принята";
    private static final String PROCESSED_BY_NK = "Обработано ОГД";
    private static final String PROCESSED_BY_NO = "Обработано НО";

    /**
     * These are the report ids that callers pass to the constructors, and getJasperPrint maps each
     * one to a builder. Id 10 is also handled there but has no constant.
     */
    public static final int FNO_NOTIFICATION = 1;
    public static final int NOTIFICATION_NP_SR_REPORT = 2;
    public static final int NOTIFICATION_NP_SERVER_SR_REPORT = 3;
    public static final int NOTIFICATION_NI_SR_REPORT = 4;
    public static final int PROTOCOL_NP_SR_REPORT = 5;
    public static final int STAT_NP_SR_REPORT = 6;

    /**
     * This separates the Russian and Kazakh texts of a recall cause, as in "ru$@$kz".
     * getLocalizedReasonName uses the same literal.
     */
    public static final String SPOZ_REASON_SPLITTER = "$@$";

    /**
     * The report id selects the builder in getJasperPrint only when the notification's type string
     * has not already routed it.
     */
    private int notificationId;
    /**
     * This is set only by the notification constructor and is null in table mode, so every builder
     * that reads it needs that constructor.
     */
    private Notification notification;

    /**
     * This is set only by the table constructor. buildNotificationSearchRR reads it and needs it
     * to be non-null.
     */
    private TableModel tableModel;
    /**
     * The map may be null or hold null values, and getSearchCriteriaStr skips both.
     */
    private Map<String, Object> searchCriteriaMap;

    /**
     * init creates this delegate in both constructors. It reads the certificate subject from the
     * notification XML for the xmlSign parameter.
     */
    private ClientCertexAdapterDelegate certexDelegate;

    public NotificationCustomReport(final int reportId, final Notification reportObject) {
        // In NI mode, every instance built with a notification writes a journal entry, even if no
        // print is produced. The notification must be non-null in that mode.
        if (ClientContext.getInstance().isNI()) {
            // The document id goes in both as the first argument and inside a localized
            // LOGGING_DOCUMENT_ID message. The account id comes from the current security context,
            // which must hold an account at this point.
            if (reportObject.getFnoDocId() != null) {
                new FnoActionJournalDelegateImpl().saveFnoAction(reportObject.getFnoDocId(),
                        22L,
                        SecurityContext.getInstance().getCurrentAccount().getId(),
                        null,
                        CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, reportObject.getFnoDocId().toString()));
            } else {
                // A notification without a document id is still journaled, with a null id and
                // empty texts.
                new FnoActionJournalDelegateImpl().saveFnoAction(null, 22L, SecurityContext.getInstance().getCurrentAccount().getId(),
                        "", "");
            }

        }
        this.notificationId = reportId;
        this.notification = reportObject;
        // init must run before getJasperPrint, because the signature step in buildFnoNotification
        // and build024Notification calls certexDelegate.
        init();
    }

    /**
     * This prepares a search-result report. The notification stays null, so no journal entry is
     * written and getJasperPrint always falls through to the report id switch.
     */
    public NotificationCustomReport(final int reportId, final TableModel tabModel, final Map<String, Object> searchCriteriaMap) {
        this.notificationId = reportId;
        this.tableModel = tabModel;
        this.searchCriteriaMap = searchCriteriaMap;
        init();
    }

    /**
     * This turns a month count into a Russian label with the matching plural form. "1" gives "за 1
     * месяц", "3" gives "за 3 месяца" and "7" gives "за 7 месяцев". Null, empty, or a number
     * outside 1 to 12 gives "". Non-numeric text throws NumberFormatException.
     */
    private static String getMonthsLabel(String countMonths) {
        if (countMonths != null && countMonths.length() != 0) {
            // Text such as "0" or "-1" parses and then reaches the default branch below. Text such
            // as "abc" or " 3" throws NumberFormatException, which the recall branch catches and
            // the 230 branch does not.
            Integer monthCount = Integer.valueOf(countMonths);
            StringBuilder res = new StringBuilder("за ").append(monthCount.toString());
            switch (monthCount) {
            case 1:
                res.append(" месяц");
                break;
            case 2:
            case 3:
            case 4:
                res.append(" месяца");
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                res.append(" месяцев");
                break;
            default:
                // Replacing the builder drops the "за N" prefix already appended, so "13" yields
                // "" and not "за 13".
                res = new StringBuilder();
                break;
            }
            return res.toString();
        } else {
            return "";
        }
    }

    public JasperPrint getJasperPrint() throws JRException {
        // The type string is checked before the report id. Each builder casts to one concrete
        // class, so a type string carried by a different class throws ClassCastException. The 328
        // type applies only to codes 328_00 and 323_00, and other codes fall through to the id
        // switch.
        if (notification != null && "FNO_TS_328_RECEPTION".equals(notification.getNotificationType())
                && (FnoCodeEnum.FNO_328_00.getCode().equals(notification.getFnoCode())
                        || FnoCodeEnum.FNO_323_00.getCode().equals(notification.getFnoCode()))) {
            return buildTSFno328ReceptionNotification();
        } else if (notification != null && "FNO_TS_016_RECEPTION".equals(notification.getNotificationType())) {
            return buildTSFno016ReceptionNotification();
        } else if (notification != null && "TS_DECL_328_CONFIRMED".equals(notification.getNotificationType())) {
            return buildTSDeclarationConfirmNotification();
        } else if (notification != null && "TS_INCOMING_DECL_RECEIVED".equals(notification.getNotificationType())) {
            return buildTSIncomingDeclarationNotification();
        } else if (notification != null && "TS_INCOMING_DECL_REVOKED".equals(notification.getNotificationType())) {
            return buildTSIncomingDeclarationRevokedNotification();
        } else if (notification != null && "TS_INCOMING_DECL_NOT_ACCEPTED".equals(notification.getNotificationType())) {
            return buildTSIncomingDeclarationNotAcceptedNotification();
        }  else if (notification != null && "TS_MOTIV_REF_FORMED".equals(notification.getNotificationType())) {
            return buildTSMotivatedRefusalNotification();
        } else if (notification != null && "TS_OUTGOING_DECL_EXCL_BY_ERR".equals(notification.getNotificationType())) {
            return buildTSOutgoingDeclarationExcludedByErrorsNotification();
        } else if (notification != null && "TS_OUTGOING_DECL_NOT_ACCEPTED".equals(notification.getNotificationType())) {
            return buildTSOutgoingDeclarationNotAcceptedNotification();
        } else if (notification != null && ("NOTIF_TYPE_FNO_024_00_RECEPTION".equals(notification.getNotificationType())
                || "NOTIF_TYPE_FNO_024_00_DECISION".equals(notification.getNotificationType()))) {
            return build024Notification();
        } else {
            // Table-model reports have a null notification, so they always reach this switch. Any
            // id not listed returns null.
            switch (notificationId) {
            case FNO_NOTIFICATION:
                return buildFnoNotification();
            case NOTIFICATION_NP_SR_REPORT:
                return buildNotificationSearchRR(NP_SR_REPORT);
            case NOTIFICATION_NP_SERVER_SR_REPORT:
                return buildNotificationSearchRR(NP_SERVER_SR_REPORT);
            case NOTIFICATION_NI_SR_REPORT:
                return buildNotificationSearchRR(NI_SR_REPORT);
            case PROTOCOL_NP_SR_REPORT:
                return buildNotificationSearchRR(P_NP_SR_REPORT);
            case STAT_NP_SR_REPORT:
                // The statistics template follows LocaleUtil.defaultLocaleIsKazakh, while most
                // notification templates follow LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()).
                return buildNotificationSearchRR(LocaleUtil.defaultLocaleIsKazakh() ? NP_ST_REPORT_KZ : NP_ST_REPORT);
            case 10:
                // Id 10 fills the VatRepaymentReject template with the held notification as its
                // only row, using the same data-source shape as the notification builders.
                return buildNotificationSearchRR2("VatRepaymentReject");
            default:
                return null;
            }
        }
    }

    /**
     * Each instance gets its own delegate, so nothing created here is shared between report
     * instances.
     */
    private void init() {
        certexDelegate = new ClientCertexAdapterDelegateImpl();
    }

    /**
     * The cause must contain the splitter, in the form "ru$@$kz", otherwise substring throws. The
     * caller checks this first. In the Kazakh default locale "A$@$B" gives "B", and otherwise "A".
     */
    private String getLocalizedReasonName(String recallCause) {
        String SPLITTER = "$@$";
        // indexOf finds the first splitter. "A$@$B$@$C" therefore gives "A" as the Russian text
        // and "B$@$C" as the Kazakh text.
        int splitterIndex = recallCause.indexOf(SPLITTER);
        String rusText = recallCause.substring(0, splitterIndex);
        String kazText = recallCause.substring(splitterIndex + SPLITTER.length(), recallCause.length());
        // The default locale decides here, not the user's locale from LocaleUtil.getLocale().
        return LocaleUtil.defaultLocaleIsKazakh() ? kazText : rusText;
    }

    private JasperPrint buildTSFno328ReceptionNotification() {
        // Each TS builder casts to one class and hands it to a print class that owns the whole
        // layout. No parameters from this class reach those prints.
        TSFno328ReceptionNotification currentNotification = (TSFno328ReceptionNotification) notification;
        return new TSFno328NotificationPrint(currentNotification).getPrint();
    }

    private JasperPrint buildTSFno016ReceptionNotification() {
        // The 016 type string routes here whatever the form code, unlike the 328 type, which also
        // checks the code.
        TSFno016ReceptionNotification currentNotification = (TSFno016ReceptionNotification) notification;
        return new TSFno016NotificationPrint(currentNotification).getPrint();
    }

    private JasperPrint buildTSDeclarationConfirmNotification(){
        DeclarationConfirmedNotification currentNotification = (DeclarationConfirmedNotification) notification;
        return new TSDeclarationConfirmNotificationPrint(currentNotification).getPrint();
    }
 
    private JasperPrint buildTSIncomingDeclarationNotification(){
        IncomingDeclarationNotification currentNotification = (IncomingDeclarationNotification) notification;
        return new TSIncomingDeclarationNotificationPrint(currentNotification).getPrint();
    }
 
    private JasperPrint buildTSIncomingDeclarationRevokedNotification(){
        IncomingDeclarationRevokedNotification currentNotification = (IncomingDeclarationRevokedNotification) notification;
        return new TSIncomingDeclarationRevokedNotificationPrint(currentNotification).getPrint();
    }
 
    private JasperPrint buildTSIncomingDeclarationNotAcceptedNotification(){
        IncomingDeclarationNotAcceptedNotification currentNotification = (IncomingDeclarationNotAcceptedNotification) notification;
        return new TSIncomingDeclarationErrorNotificationPrint(currentNotification).getPrint();
    }
 
    private JasperPrint buildTSOutgoingDeclarationExcludedByErrorsNotification(){
        OutgoingDeclarationExcludedByErrorsNotification currentNotification = (OutgoingDeclarationExcludedByErrorsNotification) notification;
        return new TSOutgoingDeclarationExcludedByErrorsNotificationPrint(currentNotification).getPrint();
    }
 
    private JasperPrint buildTSOutgoingDeclarationNotAcceptedNotification(){
        OutgoingDeclarationNotAcceptedNotification currentNotification = (OutgoingDeclarationNotAcceptedNotification) notification;
        return new TSOutgoingDeclarationNotAcceptedNotificationPrint(currentNotification).getPrint();
    }

    private JasperPrint buildTSMotivatedRefusalNotification() {
        // The refusal goes through a converter into a print DTO first. The print class receives
        // the DTO, not the notification.
        MotivatedRefusalNotification currentNotification = (MotivatedRefusalNotification) notification;
        RefusalNotificationToPrintDtoConverter converter = new RefusalNotificationToPrintDtoConverter();
        MotivatedRefusalPrintDto printDto = converter.convertNotificationToPrintDto(currentNotification);
        return new MotivatedRefusalPrint(printDto, true).getPrint();
    }

    private JasperPrint build024Notification() throws JRException {
        // Templates are looked up on the class loader of ZJasperReport, the same loader that
        // buildFnoNotification and the search builders use.
        ClassLoader classLoader = ZJasperReport.class.getClassLoader();

        Map<String, Object> parameters = new HashMap<String, Object>();
        // This follows the same signature rule as the main notification. The subject name replaces
        // the default only for present, server-encrypted XML.
        parameters.put("xmlSign", ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_NOT_SIGNED));
        try {
            if (notification.getzNotificationData() != null && notification.getServerEncrypted()) {
                // getBytes(String) declares UnsupportedEncodingException, which is why the second
                // catch exists. Both failures print the error text followed by the exception
                // message.
                String subjectName = certexDelegate.getCertificateSubjectNameFromXml(notification.getzNotificationData().getBytes("UTF-8"));
                parameters.put("xmlSign", subjectName);
            }
        } catch (CertexSecurityException e) {
            parameters.put("xmlSign", ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_ERR_SIGNED).concat(e.getMessage()));
        } catch (UnsupportedEncodingException e) {
            parameters.put("xmlSign", ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_ERR_SIGNED).concat(e.getMessage()));
        }
        // Only the two instanceof branches below assign jr, and the fill call uses whatever value
        // they leave.
        JasperReport jr = null;
        try {
            if (notification instanceof F024IncomeStatementNotification) {
                // Header values go in as parameters, and the same notification is also the only
                // row of the data source below.
                parameters.put("npIin_bin", notification.getNpInnBin());
                parameters.put("npName", notification.getNpJurName());
                parameters.put("watermarksImage", WATERMARKS_PATH_F024);

                parameters.put("codeNk", notification.getCodeNk());
                parameters.put("fnoRegNumber", notification.getFnoRegNumber());
                // This cast requires the F024 income statement notification to also be a
                // FnoReceptionNotification.
                parameters.put("errorDescription", ((FnoReceptionNotification) notification).getErrorDescription());
                // buildFnoProcessingHistory picks the F024 history subreport only when the code is
                // INCOME_INQUIRY and the type string is the reception one. Otherwise it uses
                // another history template from its chain.
                buildFnoProcessingHistory(parameters, classLoader, notification);

                jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("F024IncomeStatementNotification_KZ", classLoader)
                        : compileReport("F024IncomeStatementNotification", classLoader);
                // The status is compared with the fixed Russian "not accepted" text.
                parameters.put("fnoStatusNotAccepted", NOT_ACCEPTED.equals(notification.getFnoStatus()));
            } else if (notification instanceof F024IncomeStatementDecision) {
                // The template is picked before the attachments are checked. A decision with zero
                // or several attachments therefore prints this template without any of the detail
                // parameters.
                jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("F024IncomeStatementDecision_KZ", classLoader)
                        : compileReport("F024IncomeStatementDecision", classLoader);
                // Decision details are filled only for exactly one attachment, which must be an
                // F024Reference or the cast throws.
                if (((FnoReceptionNotification) notification).getAttachments() != null
                        && ((FnoReceptionNotification) notification).getAttachments().size() == 1) {
                    F024Reference attachment = (F024Reference) findSingleAttachment((FnoReceptionNotification) notification);

                    parameters.put("fullName", attachment.getFullName());
                    parameters.put("categoryRu", attachment.getCategoryRu());
                    parameters.put("categoryKk", attachment.getCategoryKk());
                    parameters.put("residenceCountryRu", attachment.getResidenceCountryRu());
                    parameters.put("residenceCountryKk", attachment.getResidenceCountryKk());
                    parameters.put("taxRegistryCard", attachment.getTaxRegistryNumber());
                    // Amounts are formatted by NumberFormat.formatDouble before they are passed,
                    // so the template receives text, not numbers.
                    parameters.put("totalPaymentAmount", NumberFormat.formatDouble(attachment.getTotalPaymentAmount()));
                    parameters.put("currencyCode", attachment.getCurrencyNumberCode());
                    parameters.put("currencySymbol", attachment.getCurrencySymbolCode());
                    parameters.put("taxOrgNameRu", attachment.getTaxOrgNameRu());
                    parameters.put("taxOrgNameKk", attachment.getTaxOrgNameKk());

                    JasperReport subreport = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("F024IncomeStatementDecisionSub_KZ", classLoader)
                            : compileReport("F024IncomeStatementDecisionSub", classLoader);

                    // The totals are summed from the raw amounts and formatted once at the end, so
                    // per-row formatting does not add rounding.
                    double totalTaxWithHeld = 0;
                    double totalTaxPaid = 0;

                    List<F024ReferenceAmountJasper> amountList = new ArrayList<F024ReferenceAmountJasper>();
                    // getAmounts must return a non-null collection. Each amount becomes one row
                    // bean of the subreport, in iteration order.
                    for (F024ReferenceAmount amount : attachment.getAmounts()) {
                        F024ReferenceAmountJasper amountJasper = new F024ReferenceAmountJasper();

                        amountJasper.setIncomeType(amount.getIncomeType());
                        amountJasper.setIncomeAmount(NumberFormat.formatDouble(amount.getIncomeAmount()));
                        // An unknown tax code prints empty names instead of null.
                        F024TaxNames tax = F024TaxNames.getByCode(amount.getTaxType());
                        if (tax != null) {
                            // The English name is passed in every locale. Only the main name
                            // follows the user's locale.
                            amountJasper.setTaxTypeName(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? tax.getNameKk() : tax.getNameRu());
                            amountJasper.setTaxTypeNameEn(tax.getNameEn());
                        } else {
                            amountJasper.setTaxTypeName("");
                            amountJasper.setTaxTypeNameEn("");
                        }
                        amountJasper.setTaxRate(NumberFormat.formatDouble(amount.getTaxRate()));
                        amountJasper.setTaxWithHeld(NumberFormat.formatDouble(amount.getTaxWithHeld()));
                        amountJasper.setTaxPaid(NumberFormat.formatDouble(amount.getTaxPaid()));

                        totalTaxWithHeld += amount.getTaxWithHeld();
                        totalTaxPaid += amount.getTaxPaid();
                        amountList.add(amountJasper);
                    }

                    // With two rows withholding 100.5 and 200.25, totalTaxWithHeld receives
                    // formatDouble(300.75).
                    parameters.put("totalTaxWithHeld", NumberFormat.formatDouble(totalTaxWithHeld));
                    parameters.put("totalTaxPaid", NumberFormat.formatDouble(totalTaxPaid));

                    // The period fields are passed unformatted, as the attachment stores them.
                    parameters.put("periodStartYear", attachment.getStartYear());
                    parameters.put("periodEndYear", attachment.getEndYear());
                    parameters.put("periodQuarter", attachment.getQuartal());
                    parameters.put("periodMonth", attachment.getMonth());

                    JRBeanCollectionDataSource amountDS = new JRBeanCollectionDataSource(amountList);

                    // The compiled subreport and its data source travel to the main template as
                    // two parameters under these names.
                    parameters.put("taxProcessingAmount", subreport);
                    parameters.put("taxProcessingAmountDS", amountDS);
                }
            }

            // The notification is the only row of the main data source.
            List<Notification> notifications = new ArrayList<Notification>();
            notifications.add(notification);
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(notifications);

            JasperPrint jp = JasperFillManager.fillReport(jr, parameters, dataSource);

            return jp;
        } catch (JRException ex) {
            // Every JRException in this method, including template compile errors, reaches callers
            // as a RuntimeException.
            throw new RuntimeException("error print", ex);
        }
    }

    /**
     * Создаем jrprint для уведомления
     */
    private JasperPrint buildFnoNotification() throws JRException {
        // This is the same loader as in the other builders, and every template and subreport below
        // is resolved on it.
        ClassLoader classLoader = ZJasperReport.class.getClassLoader();

        // Branches write into this one map in order, so a key written twice keeps the later value.
        // watermarksImage and acceptDate are the keys most often written more than once.
        Map<String, Object> parameters = new HashMap<String, Object>();

        // When the notification has no period, one is created from the report year, for example
        // "2020 " plus the YEAR text, or "" when there is no year. An existing description instead
        // gets " 2020 " plus the OF_YEAR text appended. These changes are made on the notification
        // itself.
        TabDocPeriod period = notification.getFnoDocPeriod();
        if (period == null) {
            period = new TabDocPeriod();
            if (notification.getFnoReportYear() != null) {
                period.setPeriodDesc(notification.getFnoReportYear() + " " + ReportBundleHolder.getMessage(NotificationReportKeyHolder.YEAR));
            } else {
                period.setPeriodDesc("");
            }
            // Storing the period ensures that later branches calling
            // getFnoDocPeriod().setPeriodDesc never see null.
            notification.setFnoDocPeriod(period);
        } else {
            if (notification.getFnoReportYear() != null) {
                period.setPeriodDesc(period.getPeriodDesc() + " " + notification.getFnoReportYear() + " " + ReportBundleHolder.getMessage(NotificationReportKeyHolder.OF_YEAR));
            }
        }

        // Null names become "" so the templates print blanks.
        notification.setNpJurName(notification.getNpJurName() == null ? "" : notification.getNpJurName());
        notification.setNameNk(notification.getNameNk() == null ? "" : notification.getNameNk());

        // Only the first matching instanceof branch runs. A notification that is an instance of
        // several listed types gets the parameters of the earliest one only.
        if (notification instanceof FnoReceptionNotification) {
            // A media type may be absent. The template then gets no isDigital value at all.
            if (notification.getFnoMediaType() != null) {
                Long id = notification.getFnoMediaType().getId();
                // isDigital is set only when a media type exists. It is true for floppy and
                // internet submissions.
                parameters.put("isDigital", id.equals(MediaTypeEnum.FLOPPY.getMediaTypeId()) || id.equals(MediaTypeEnum.INTERNET.getMediaTypeId()));
            }

            // The builder starts empty. When there is no contract number or date, or for the 230
            // form, it stays empty and becomes null below.
            StringBuilder contract = new StringBuilder("");
            // Contract text is built only when a number or date exists, and not for the 230 form.
            // Number "15" dated 01.02.2020 gives "№ 15 ", the FROM text and " 01.02.2020". A
            // missing number leaves "№ " followed by seven spaces.
            if ((((FnoReceptionNotification) notification).getContractNumStr() != null || ((FnoReceptionNotification) notification).getContractDate() != null)
                    && !isNotificationFor230()) {
                if (((FnoReceptionNotification) notification).getContractNumStr() == null) {
                    contract.append("№ ").append("       "); // 7 пробелов
                } else {
                    contract.append("№ ").append(((FnoReceptionNotification) notification).getContractNumStr());
                }
                if (((FnoReceptionNotification) notification).getContractDate() != null) {
                    contract.append(" ").append(ReportBundleHolder.getMessage(NotificationReportKeyHolder.FROM)).append(" ").append(
                            DateUtil.formatDate(((FnoReceptionNotification) notification).getContractDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                }
            }

            // An empty contract string is passed as null.
            parameters.put("contract", StringUtil.isEmptyString(contract.toString()) ? null : contract.toString());

            // The history helper must run before the history is read below, because it also stores
            // the formatted status date string on each history element.
            buildFnoProcessingHistory(parameters, classLoader, notification);
            // toArray copies the history set so that its last element can be taken by index.
            Object[] historyArray = ((FnoReceptionNotification) notification).getFnoProcessingHistory().toArray();
            // The last element of the history set is taken as the current status, so the result
            // follows the set's iteration order. An empty history throws
            // ArrayIndexOutOfBoundsException here.
            FnoHistoryElement historyElement = (FnoHistoryElement) historyArray[historyArray.length - 1];
            // The status object of that last history element must be non-null.
            Long status = historyElement.getStatus().getId();
            // The payment breakdown subreport is skipped when the current status is
            // CHARGE_SUM_ABSENT.
            if (!status.equals(DocStatusEnum.CHARGE_SUM_ABSENT.getStatusId())) {
                // buldFnoRaznoska adds the raznoska subreport and its data source, and sets the
                // printCurrency flag when any element has a currency symbol.
                buldFnoRaznoska(parameters, classLoader, notification);
            }

            // Here only the certificate parameters depend on the 333 code. The 333 template itself
            // is chosen later by the same check.
            if (FnoCodeEnum.VAT_REPAYMENT_333.getCode().equals(notification.getFnoCode())) {
                F333Reference f333Reference = null;
                Set<ReceptionNotificationAttachment> attachments = ((FnoReceptionNotification) notification).getAttachments();
                // Certificate data is read only from a single F333Reference attachment. Its three
                // dates must be non-null, because SimpleDateFormat throws on null.
                if (attachments != null && attachments.size() == 1) {
                    for (ReceptionNotificationAttachment attachment : attachments) {
                        // An attachment of another type leaves the certificate parameters unset,
                        // and the template is still filled.
                        if (attachment instanceof F333Reference) {
                            f333Reference = (F333Reference) attachment;
                            parameters.put("certificate_number", f333Reference.getCertificateNumber());
                            parameters.put("certificate_series", f333Reference.getCertificateSeries());
                            // A new formatter is made for each value. A date of 5 March 2020
                            // prints as "05.03.2020".
                            parameters.put("certificate_date", new SimpleDateFormat("dd.MM.yyyy").format(f333Reference.getCertificateDate()));
                            parameters.put("period_start", new SimpleDateFormat("dd.MM.yyyy").format(f333Reference.getPeriodStart()));
                            parameters.put("period_end", new SimpleDateFormat("dd.MM.yyyy").format(f333Reference.getPeriodEnd()));
                        }
                    }
                }
            }
        } else if (notification instanceof NdsReturnNotification) {

            // The NDS return branch adds the repayment suffix text and the errors protocol
            // subreport before the certificate fields.
            parameters.put("repaymentPostfix", ReportBundleHolder.getMessage(NotificationReportKeyHolder.REPAYMENT_POSTFIX));
            buildNdsErrorsProtocol(parameters, classLoader, notification);

            // The certificate and zero-period values are passed unformatted, as the notification
            // returns them.
            parameters.put("certSeries", ((NdsReturnNotification) notification).getCertSeries());
            parameters.put("certNumber", ((NdsReturnNotification) notification).getCertNumber());
            parameters.put("ndsReturnZeroPeriodStart", ((NdsReturnNotification) notification).getNdsReturnZeroPeriodStart());
            parameters.put("ndsReturnZeroPeriodEnd", ((NdsReturnNotification) notification).getNdsReturnZeroPeriodEnd());
        } else if (notification instanceof ReductiveVatRepaymentRejection) {
            // The error set may be null or empty. Both loops below then add nothing, and case 0 is
            // marked.
            Set<ReductiveVatRepaymentError> errors = ((ReductiveVatRepaymentRejection) notification).getErrors();
            // ошибки кейса I
            JasperReport subreport1 = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? VAT_REPAYMENT_REJECTION_SUBREPORT_KZ
                    : VAT_REPAYMENT_REJECTION_SUBREPORT_RU, classLoader);

            // A LinkedHashSet keeps the order in which the notification's set yields the errors.
            Set<ReductiveVatRepaymentError> errors1 = new LinkedHashSet<ReductiveVatRepaymentError>();
            if (errors != null && errors.size() > 0) {
                for (ReductiveVatRepaymentError error : errors) {
                    if (TaxObligationStatusGroupEnum.REJECTED.equals(error.getStatus().getStatusGroup())
                            && (error.getStatus().getId() == 1 || error.getStatus().getId() == 2)) {
                        errors1.add(error);
                        // The status name is written onto the shared error object, so the
                        // notification's own errors change too.
                        error.setStatusName(error.getStatus().getLongStatus());
                    }
                }
            }
            JRBeanCollectionDataSource source1 = new JRBeanCollectionDataSource(errors1);

            // ошибки кейса II
            JasperReport subreport2 = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? VAT_REPAYMENT_REJECTION_SUBREPORT_KZ
                    : VAT_REPAYMENT_REJECTION_SUBREPORT_RU, classLoader);

            Set<ReductiveVatRepaymentError> errors2 = new LinkedHashSet<ReductiveVatRepaymentError>();
            if (errors != null && errors.size() > 0) {
                for (ReductiveVatRepaymentError error : errors) {
                    if (TaxObligationStatusGroupEnum.REJECTED.equals(error.getStatus().getStatusGroup())
                            && (error.getStatus().getId() == 1 || error.getStatus().getId() == 3)) {
                        errors2.add(error);
                        error.setStatusName(error.getStatus().getLongStatus());
                    }
                }
            }
            JRBeanCollectionDataSource source2 = new JRBeanCollectionDataSource(errors2);

            boolean case1 = errors1 != null && errors1.size() > 0;
            boolean case2 = errors2 != null && errors2.size() > 0;
            // Case 0 is marked only when neither list has errors. A marked case gets " X " and the
            // others get "".
            boolean case0 = !case1 && !case2;

            String mark = " X ";

            parameters.put("case0", case0 ? mark : "");
            parameters.put("case1", case1 ? mark : "");
            parameters.put("case2", case2 ? mark : "");

            parameters.put("subreport1", subreport1);
            parameters.put("subreportDS1", source1);

            parameters.put("subreport2", subreport2);
            parameters.put("subreportDS2", source2);

            // The create date is written with the month as a word in the genitive case, in the
            // user's locale.
            parameters.put("localizedCreateDate", DateUtil.getDateWithMonthName(notification.getCreateDate(), DateUtil.WordCase.GENITIVE, LocaleUtil.getLocale()));
        } else if (notification instanceof VatRepaymentControlInvoiceRejection) {
            // With no sum, localizedCreateDate is the only parameter this branch sets.
            VatRepaymentControlInvoiceSum sum = ((VatRepaymentControlInvoiceRejection) notification).getSum();

            if (sum != null) {
                parameters.put("requestSum", sum.getRequestSum());
                parameters.put("unconfirmedSum", sum.getUnconfirmedSum());
                // Each period bound is formatted twice, once plain and once with the Kazakh flag,
                // and the template receives both.
                parameters.put("periodStart", DateUtil.formatFullMonthDate(sum.getPeriodStart()));
                parameters.put("periodStartKz", DateUtil.formatFullMonthDate(sum.getPeriodStart(), true));
                parameters.put("periodEnd", DateUtil.formatFullMonthDate(sum.getPeriodEnd()));
                parameters.put("periodEndKz", DateUtil.formatFullMonthDate(sum.getPeriodEnd(), true));
            }

            parameters.put("localizedCreateDate", DateUtil.getDateWithMonthName(notification.getCreateDate(), DateUtil.WordCase.GENITIVE, LocaleUtil.getLocale()));
        } else if (notification instanceof VatRepaymentFno300RejectionRecall) {
            // This branch compiles the same subreport in every locale, unlike the plain 300
            // rejection branch below.
            JasperReport subreport = compileReport("VatRepaymentFno300Error", classLoader);
            // Errors that this comparator considers equal collapse into one, so the printed list
            // can be shorter than the notification's set.
            TreeSet<VatRepaymentFno300Error> errors = new TreeSet<VatRepaymentFno300Error>(new VatRepaymentFno300ErrorComparator(true));
            errors.addAll(((VatRepaymentFno300RejectionRecall) notification).getErrors());
            JRBeanCollectionDataSource subreportDS = new JRBeanCollectionDataSource(errors);
            // The accept date here uses the full-month format, not the dotted numeric format used
            // for 332 and 027.
            parameters.put("acceptDate", DateUtil.formatFullMonthDate(notification.getFnoAcceptDate()));
            parameters.put("subreport", subreport);
            parameters.put("subreportDS", subreportDS);
        } else if (notification instanceof VatRepaymentFno300Rejection) {
            JasperReport subreport;

            // The Kazakh check here uses the user's locale, while the 332 and 027 rejection
            // branches use the default locale.
            if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                subreport = compileReport("VatRepaymentFno300Error_KZ", classLoader);
            } else {
                subreport = compileReport("VatRepaymentFno300Error", classLoader);
            }

            TreeSet<VatRepaymentFno300Error> errors = new TreeSet<VatRepaymentFno300Error>(new VatRepaymentFno300ErrorComparator(true));
            errors.addAll(((VatRepaymentFno300Rejection) notification).getErrors());
            JRBeanCollectionDataSource subreportDS = new JRBeanCollectionDataSource(errors);
            parameters.put("acceptDate", DateUtil.formatFullMonthDate(notification.getFnoAcceptDate()));
            // npInnBin is also added by the two 027 recall branches, but not by the 300 rejection
            // recall branch above.
            parameters.put("npInnBin", notification.getNpInnBin());
            parameters.put("subreport", subreport);
            parameters.put("subreportDS", subreportDS);
        } else if (notification instanceof VatRepaymentFno332Rejection) {
            JasperReport subreport;

            if (LocaleUtil.defaultLocaleIsKazakh()) {
                subreport = compileReport("VatRepaymentFno332Error_KZ", classLoader);
            } else {
                subreport = compileReport("VatRepaymentFno332Error", classLoader);
            }

            // Errors that this comparator ranks as equal collapse in the TreeSet, as in the other
            // rejection branches.
            TreeSet<VatRepaymentFno332Error> errors = new TreeSet<VatRepaymentFno332Error>(new VatRepaymentFno332ErrorComparator(true));
            errors.addAll(((VatRepaymentFno332Rejection) notification).getErrors());
            JRBeanCollectionDataSource subreportDS = new JRBeanCollectionDataSource(errors);
            // The 332 accept date is dotted and numeric, for example "05.03.2020".
            parameters.put("acceptDate", DateUtil.formatDate(notification.getFnoAcceptDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
            parameters.put("subreport", subreport);
            parameters.put("subreportDS", subreportDS);
        } else if (notification instanceof VatConfirmationFno027Rejection) {
            JasperReport subreport;

            if (LocaleUtil.defaultLocaleIsKazakh()) {
                subreport = compileReport("VatConfirmationFno027Error_KZ", classLoader);
            } else {
                subreport = compileReport("VatConfirmationFno027Error", classLoader);
            }

            TreeSet<VatConfirmationFno027Error> errors = new TreeSet<VatConfirmationFno027Error>(new VatConfirmationFno027ErrorComparator(true));
            errors.addAll(((VatConfirmationFno027Rejection) notification).getErrors());
            JRBeanCollectionDataSource subreportDS = new JRBeanCollectionDataSource(errors);
            parameters.put("acceptDate", DateUtil.formatDate(notification.getFnoAcceptDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
            parameters.put("subreport", subreport);
            parameters.put("subreportDS", subreportDS);
        } else if (notification instanceof VatConfirmationFno027RejectionRecall) {
            JasperReport subreport;

            // In Kazakh, both the subreport and the accept date format switch. The true flag
            // selects the same Kazakh formatting used for periodStartKz above.
            if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                subreport = compileReport("VatConfirmationFno027RejectionRecallError_KZ", classLoader);
                parameters.put("acceptDate", DateUtil.formatFullMonthDate(notification.getFnoAcceptDate(), true));
            } else {
                subreport = compileReport("VatConfirmationFno027RejectionRecallError", classLoader);
                parameters.put("acceptDate", DateUtil.formatFullMonthDate(notification.getFnoAcceptDate()));
            }

            // The recall-error comparator decides both the print order and which errors count as
            // duplicates.
            TreeSet<VatConfirmationFno027RecallError> errors = new TreeSet<VatConfirmationFno027RecallError>(
                    new VatConfirmationFno027RecallErrorComparator(true));
            errors.addAll(((VatConfirmationFno027RejectionRecall) notification).getErrors());
            JRBeanCollectionDataSource subreportDS = new JRBeanCollectionDataSource(errors);
            parameters.put("npInnBin", notification.getNpInnBin());
            parameters.put("subreport", subreport);
            parameters.put("subreportDS", subreportDS);
        } else if (notification instanceof VatConfirmationFno027Recall) {
            // Any failure while preparing the recall error list is swallowed. The report is still
            // printed, but without the subreport or npInnBin parameters.
            try {
                JasperReport subreport;

                if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                    subreport = compileReport("VatConfirmationFno027RecallError_KZ", classLoader);
                    parameters.put("acceptDate", DateUtil.formatFullMonthDate(notification.getFnoAcceptDate(), true));
                } else {
                    subreport = compileReport("VatConfirmationFno027RecallError", classLoader);
                    parameters.put("acceptDate", DateUtil.formatFullMonthDate(notification.getFnoAcceptDate()));
                }

                TreeSet<VatConfirmationFno027RecallError> errors = new TreeSet<VatConfirmationFno027RecallError>(
                        new VatConfirmationFno027RecallErrorComparator(true));
                // acceptDate is put before the error set is built, so it survives a failure here.
                // The subreport, its data source and npInnBin are put after it and do not survive.
                errors.addAll(((VatConfirmationFno027Recall) notification).getErrors());
                JRBeanCollectionDataSource subreportDS = new JRBeanCollectionDataSource(errors);
                parameters.put("npInnBin", notification.getNpInnBin());
                parameters.put("subreport", subreport);
                parameters.put("subreportDS", subreportDS);
            } catch (Exception e) {
            }
        }

        if ((notification instanceof TaxAccountRecallNotification) || (notification instanceof TaxAccountTSRecallNotification)) {
            // This cast covers both recall types, so the TS recall notification must be a
            // TaxAccountRecallNotification.
            TaxAccountRecallNotification recallNotification = ((TaxAccountRecallNotification) notification);

            // taxPayerBin copies the notification's IIN/BIN for the recall templates.
            parameters.put("taxPayerBin", recallNotification.getNpInnBin());
            // This watermark survives the title chain below, because the default branch there
            // keeps a watermark that is already set.
            parameters.put("watermarksImage", WATERMARKS_PATH_RECALL_NOTIFICATION);
            // The period text is rebuilt only for codes that FnoDataHelper treats as
            // month-quantity forms, or when a contract number exists.
            if (isFnoWithMonthQuantityOrContract()) {
                try {
                    // getFnoDocPeriod is non-null here because the start of the method stored a
                    // period. Contract "3" with year 2021 gives "за 3 месяца 2021 " plus the
                    // OF_YEAR text, and an empty label leaves just "2021".
                    String months = getMonthsLabel((((TaxAccountRecallNotification) notification).getContractNumStr()));
                    if (StringUtil.isEmptyString(months)) {
                        notification.getFnoDocPeriod().setPeriodDesc(String.valueOf(notification.getFnoReportYear()));
                    } else {
                        notification.getFnoDocPeriod().setPeriodDesc(
                                months + " " + String.valueOf(notification.getFnoReportYear()) + " " + ReportBundleHolder.getMessage(NotificationReportKeyHolder.OF_YEAR));
                    }
                } catch (NumberFormatException ex) {
                    // A contract number that is not a month count leaves the period as it is.
                    LOG.debug("TaxAccountRecallNotification.ContractNumStr() is not a month count.");
                }
            }
            // The registration number of the recall application is preferred. Without it, the
            // recall id is printed as text.
            String recallNumber;

            if (recallNotification.getRecallApplicationRegNumber() != null) {
                recallNumber = recallNotification.getRecallApplicationRegNumber();
            } else {
                recallNumber = String.valueOf(recallNotification.getRecallId());
            }

            parameters.put("recallId", recallNumber);

            RecallReasonEnum reasonEnum = null;

            try {
                // valueOf throws NullPointerException for a null cause and
                // IllegalArgumentException for an unknown name. Both are only logged, and the raw
                // cause is used below.
                reasonEnum = RecallReasonEnum.valueOf(recallNotification.getRecallCause());
            } catch (NullPointerException ex) {
                LOG.debug("TaxAccountRecallNotification.RecallCause() is null.");
            } catch (IllegalArgumentException ex) {
                LOG.debug("TaxAccountRecallNotification.RecallCause() is not a valid RecallReasonEnum name.");
            }

            if (reasonEnum != null) {
                // A valid enum name prints through the text of GUIRecallReasonEnum, not through
                // the raw stored cause.
                GUIRecallReasonEnum guiReasonEnum = GUIRecallReasonEnum.valueOf(reasonEnum);
                parameters.put("recallReason", guiReasonEnum.toString());
            } else {
                String recallCause = recallNotification.getRecallCause();
                if (recallCause != null) {
                    // A cause that is not an enum name may hold a Russian and a Kazakh text joined
                    // by SPOZ_REASON_SPLITTER. A cause without the splitter is printed as stored.
                    // A null cause leaves recallReason unset.
                    if (recallCause.contains(SPOZ_REASON_SPLITTER)) {
                        parameters.put("recallReason", getLocalizedReasonName(recallCause));
                    } else {
                        parameters.put("recallReason", recallNotification.getRecallCause());
                    }
                }
            }

            // Any status other than the PROCESSED name, including null, prints as not processed.
            if (RecallStatusEnum.PROCESSED.name().equals(recallNotification.getStatus())) {
                parameters.put("status", CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_PROCESSED));
            } else {
                parameters.put("status", CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NOT_PROCESSED));
            }

            // A result that matches none of these names leaves the result parameter unset.
            if (RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NO_FNO_WITH_SUCH_PARAMS));
            } else if (RecallDenyReasonEnum.TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS));
            } else if (RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT));
            } else if (RecallDenyReasonEnum.CHARGE_NOT_FINISHED.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.CHARGE_NOT_FINISHED));
            } else if (RecallDenyReasonEnum.WRONG_NO_CODE.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.WRONG_NO_CODE));
            } else if (RecallDenyReasonEnum.WRONG_TAX_PERIOD.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.WRONG_TAX_PERIOD));
            } else if (RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE));
            } else if (RecallDenyReasonEnum.TIME_EXCEEDED.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_TIME_EXCEEDED));
            } else if (RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS));
            } else if (RecallDenyReasonEnum.WRONG_REQUISITES_IN_RECALL_DECLARATION.name().equals(recallNotification.getResult())) {
                parameters.put("result", CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_WRONG_REQUISITES_IN_RECALL_DECLARATION));
            }

            if (recallNotification.getRecallCreateDate() != null) {
                // Calendar.getInstance uses the default time zone, so the day, month and year
                // follow that zone.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(recallNotification.getRecallCreateDate().getTime());
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // The day is not zero-padded, so the 5th prints as "5".
                parameters.put("recallDay", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                // Calendar.MONTH is zero-based. For example, March is 2, so 1 is added to get the
                // month number.
                MonthEnum month = MonthEnum.valueOfMonthNumber(calendar.get(Calendar.MONTH) + 1);
                // The Kazakh month name is nominative and the Russian one is genitive.
                parameters.put("recallMonth", LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? month.getKZNominativeName() : month.getRUGinitiveName());
                // Only the last two digits of the year are kept, so 2021 becomes "21". This relies
                // on the year having four digits.
                parameters.put("recallYear", String.valueOf(calendar.get(Calendar.YEAR)).substring(2, 4));
            }

            if (recallNotification.getCreateDate() != null) {
                // The create date is split the same way as the recall date, into the day, the
                // month name and a two-digit year.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(recallNotification.getCreateDate().getTime());

                int day = calendar.get(Calendar.DAY_OF_MONTH);

                parameters.put("createDay", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

                MonthEnum month = MonthEnum.valueOfMonthNumber(calendar.get(Calendar.MONTH) + 1);

                parameters.put("createMonth", LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? month.getKZNominativeName() : month.getRUGinitiveName());

                parameters.put("createYear", String.valueOf(calendar.get(Calendar.YEAR)).substring(2, 4));
            }

            if (notification instanceof TaxAccountTSRecallNotification) {
                TaxAccountTSRecallNotification tsRecallNotification = (TaxAccountTSRecallNotification) notification;
                // Each buyer declaration field is added only when present, and the date is dotted
                // and numeric.
                if (tsRecallNotification.getDeclarationBuyerNum() != null) {
                    parameters.put("declarationBuyerNum", tsRecallNotification.getDeclarationBuyerNum());
                }
                if (tsRecallNotification.getDeclarationBuyerDate() != null) {
                    parameters.put("declarationBuyerDate",
                            DateUtil.formatDate(tsRecallNotification.getDeclarationBuyerDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
                }
            }
        }

        if (notification instanceof RecallApplicationReception) {
            // This watermark also survives the title chain, for the same reason as the recall
            // watermark.
            parameters.put("watermarksImage", WATERMARKS_PATH_RECALL_APPLICATION);
        }

        if (notification instanceof NdsRegistrationNegativeDecision) {
            // The name starts empty, so a decision with neither an FIO nor a legal name prints an
            // empty name.
            String fioJurName = "";

            // The FIO is taken only when it is non-empty.
            if ((((NdsRegistrationNegativeDecision) notification).getNpFio() != null) && !(((NdsRegistrationNegativeDecision) notification).getNpFio().equals(""))) {
                fioJurName = ((NdsRegistrationNegativeDecision) notification).getNpFio();
            }
            // A non-empty legal name wins over the FIO (null names were made "" above).
            if (!StringUtil.isEmptyString(notification.getNpJurName())) {
                fioJurName = notification.getNpJurName();
            }

            // This branch passes the compiled subreport without any data source parameter.
            JasperReport subreport = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("NdsRegistrationNegativeDecisionsubreport_KZ", classLoader)
                    : compileReport("NdsRegistrationNegativeDecisionsubreport", classLoader);

            parameters.put("npFIO_JurName", fioJurName);
            parameters.put("SubReport", subreport);
        }

        // The default is the "not signed" text. It is replaced by the certificate subject only
        // when notification XML is present and marked as server-encrypted. A signing or encoding
        // failure prints the error text followed by the exception message.
        parameters.put("xmlSign", ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_NOT_SIGNED));
        try {
            // build024Notification repeats these signature steps with the same key and messages.
            if (notification.getzNotificationData() != null && notification.getServerEncrypted()) {
                String subjectName = certexDelegate.getCertificateSubjectNameFromXml(notification.getzNotificationData().getBytes("UTF-8"));
                parameters.put("xmlSign", subjectName);
            }
        } catch (CertexSecurityException e) {
            parameters.put("xmlSign", ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_ERR_SIGNED).concat(e.getMessage()));
        } catch (UnsupportedEncodingException e) {
            parameters.put("xmlSign", ReportBundleHolder.getMessage(NotificationReportKeyHolder.XML_ERR_SIGNED).concat(e.getMessage()));
        }

        if (notification instanceof FnoReceptionNotification) {
            // These two values are set for every reception notification, whatever its form code.
            parameters.put(PARAMETER_IIN_BIN, notification.getNpInnBin());
            parameters.put(PARAMETER_FNO_VERSION, notification.getFnoVersion());
            if (isNotificationFor230()) {
                // For the 230 form, the iin parameter holds the IIN title alone. Separate
                // notifications below get the combined IIN/BIN title instead.
                parameters.put(PARAMETER_IIN_OR_IIN_AND_BIN, ReportBundleHolder.getMessage(NotificationReportKeyHolder.IIN_TITLE));
                // For the 230 form, the contract number field carries a month count. A value of
                // "6" in 2020 gives "за 6 месяцев 2020" plus the OF_YEAR text. An empty count, or
                // one outside 1 to 12, leaves only the year.
                String months = getMonthsLabel((((FnoReceptionNotification) notification).getContractNumStr()));
                if (StringUtil.isEmptyString(months)) {
                    // This overwrites whatever period text the start of the method built, so for
                    // the 230 form only the month label and the year remain.
                    notification.getFnoDocPeriod().setPeriodDesc(String.valueOf(notification.getFnoReportYear()));
                } else {
                    notification.getFnoDocPeriod().setPeriodDesc(
                            months + " " + String.valueOf(notification.getFnoReportYear()) + " " + ReportBundleHolder.getMessage(NotificationReportKeyHolder.OF_YEAR));
                }
            }

            if (isNotificationFor017()) {
                // The 017 and 023 forms take their document year from the accept date.
                parameters.put(PARAMETER_FNO_DOC_YEAR, String.valueOf(DateUtil.getYear(notification.getFnoAcceptDate())));
                // The flag is true only on an exact match with the Russian NOT_ACCEPTED text.
                parameters.put(PARAMETER_FNO_STATUS_NOT_ACCEPTED, NOT_ACCEPTED.equals(notification.getFnoStatus()));
            }

            if (isNotificationFor018()) {
                // The period is set at the start of the method, so this check passes and the
                // description prints, for example "2020 " plus the YEAR text.
                if (notification.getFnoDocPeriod() != null) {
                    // The 018 form prints the whole period description as its year.
                    parameters.put(PARAMETER_FNO_DOC_YEAR, notification.getFnoDocPeriod().getPeriodDesc());
                }

                parameters.put(PARAMETER_FNO_STATUS_NOT_ACCEPTED, NOT_ACCEPTED.equals(notification.getFnoStatus()));
            }

            if (isNotificationFor019()) {
                // The 019, 000_24, 026 and 000_25 forms unbox the report year, so it must be
                // non-null for these codes.
                parameters.put(PARAMETER_FNO_DOC_YEAR, notification.getFnoReportYear().toString());
                parameters.put(PARAMETER_FNO_STATUS_NOT_ACCEPTED, NOT_ACCEPTED.equals(notification.getFnoStatus()));
            }

            if (isNotificationFor023()) {
                parameters.put(PARAMETER_FNO_DOC_YEAR, String.valueOf(DateUtil.getYear(notification.getFnoAcceptDate())));
                parameters.put(PARAMETER_FNO_STATUS_NOT_ACCEPTED, NOT_ACCEPTED.equals(notification.getFnoStatus()));
            }

            if (isNotificationFor_000_24()) {
                parameters.put(PARAMETER_FNO_DOC_YEAR, notification.getFnoReportYear().toString());
                parameters.put(PARAMETER_FNO_STATUS_NOT_ACCEPTED, NOT_ACCEPTED.equals(notification.getFnoStatus()));
            }

            if (isNotificationFor026()) {
                parameters.put(PARAMETER_FNO_DOC_YEAR, notification.getFnoReportYear().toString());
                parameters.put(PARAMETER_FNO_STATUS_NOT_ACCEPTED, NOT_ACCEPTED.equals(notification.getFnoStatus()));
            }

            if (isNotificationFor_000_25()) {
                parameters.put(PARAMETER_FNO_DOC_YEAR, notification.getFnoReportYear().toString());
                parameters.put(PARAMETER_FNO_STATUS_NOT_ACCEPTED, NOT_ACCEPTED.equals(notification.getFnoStatus()));
            }
        }

        if (notification instanceof FnoSeparateNotification) {
            FnoSeparateNotification fsn = (FnoSeparateNotification) notification;
            parameters.put(PARAMETER_IIN_BIN, notification.getNpInnBin());
            parameters.put(PARAMETER_FNO_VERSION, notification.getFnoVersion());
            parameters.put(PARAMETER_NP_RNN_STRUCT, fsn.getNpRnnStruct());
            parameters.put(PARAMETER_NP_BIN_STRUCT, fsn.getNpBinStruct());
            // The RNN parameter holds a title text here, not a number. The RNN value itself goes
            // under npRnnStruct.
            parameters.put(PARAMETER_RNN, ReportBundleHolder.getMessage(NotificationReportKeyHolder.RNN_SEPARATE_TITLE));
            // The IIN/BIN title is built as the IIN title, "/", the BIN title, and then the
            // separate-notification suffix.
            parameters.put(PARAMETER_IIN_OR_IIN_AND_BIN, ReportBundleHolder.getMessage(NotificationReportKeyHolder.IIN_TITLE) + SLASH
                    + ReportBundleHolder.getMessage(NotificationReportKeyHolder.BIN_TITLE) + ReportBundleHolder.getMessage(NotificationReportKeyHolder.IIN_BIN_SEPARATE_TITLE));
            parameters.put(PARAMETER_NP_JUR_NAME_STRUCT, fsn.getNpJurNameStruct());
        }

        if (notification instanceof PostponementNotification) {
            PostponementNotification pn = (PostponementNotification) notification;
            // The locale is read once and reused for the subreport, the template, the date text
            // and the layout.
            Boolean isKazakhLocale = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale());
            // nameNK is the value that was already defaulted to "" at the start of the method.
            parameters.put("nameNK", notification.getNameNk());
            parameters.put(PARAMETER_IIN_BIN, notification.getNpInnBin());
            // The status is compared with fixed Russian literals, so the stored status text must
            // match them exactly. A null status throws here.
            parameters.put("STATUS", notification.getFnoStatus().equals(ACCEPTED) || notification.getFnoStatus().equals(PROCESSED_BY_NK)
                    || notification.getFnoStatus().equals(PROCESSED_BY_NO));
            JasperReport subreport = isKazakhLocale ? compileReport("PostponementNotificationSubreport_KZ", classLoader)
                    : compileReport("PostponementNotificationSubreport", classLoader);
            // This is a sorted copy for printing. The loop below removes entries from the copy,
            // not from the notification's own set.
            TreeSet<Postponement> postponements = new TreeSet<Postponement>(new PostponementsComparator(true));
            // getPostponements must be non-null. Its elements are added in sorted order, and of
            // any entries the comparator ranks as equal, only the first is kept.
            postponements.addAll(pn.getPostponements());

            int count = 0;

            // The loop runs over the original set while removing from the copy. This avoids a
            // ConcurrentModificationException on the set being looped over.
            for (Postponement p : pn.getPostponements()) {
                // Only postponements with status 1 are printed. Every other one is removed and
                // counted. Removal goes through the comparator, so it drops the entry that
                // compares equal.
                if (p.getStatus() != 1) {
                    // Postponements with statuses 1, 0 and 2 leave one entry, count becomes 2, and
                    // needAlert is set.
                    count++;
                    postponements.remove(p);
                }
            }

            // needAlert is set only when at least one postponement was dropped. Its value is
            // empty, and only its presence differs.
            if (count != 0) {
                parameters.put("needAlert", "");
            }

            // The sorted, filtered copy is the subreport data, while the main data source holds
            // the notification alone.
            JRBeanCollectionDataSource subreportDS = new JRBeanCollectionDataSource(postponements);
            parameters.put("taxProcessingForms", subreport);
            parameters.put("taxProcessingFormsDS", subreportDS);
            parameters.put("errorDescription", pn.getErrorDescription());
            // This watermark is replaced below when the old template is chosen.
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_POSTPONEMENT_NOTIFICATION);

            // The create date, not the accept date, fills the fnoAcceptDate parameter, in
            // full-month form for the current locale.
            String fnoAcceptDate = DateUtil.formatFullMonthDate(pn.getCreateDate(), isKazakhLocale);
            parameters.put("fnoAcceptDate", fnoAcceptDate);

            List<Notification> notifications = new ArrayList<Notification>();
            notifications.add(notification);
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(notifications);

            StringBuilder mainNotificationPath = new StringBuilder();
            // The template name is chosen by locale first and may be switched to the old variant
            // below.
            String reportName = isKazakhLocale ? "PostponementNotification_KZ" : "PostponementNotification";

            // The name is compared with the message resolved in the undefined locale, not the
            // user's locale. A match switches both the template and the watermark to the old
            // variant.
            if (notification.getName().equals(CommonBundleHolder.getMessageExtended(NotificationReportKeyHolder.PROVIDE_POSTPONEMENT_APPLICATION_OLD,
                    LocaleUtil.UNDEFINED_LOCALE))) {
                reportName = isKazakhLocale ? "PostponementNotificationOld_KZ" : "PostponementNotificationOld";
                parameters.put("watermarksImage", WATERMARKS_PATH_POSTPONEMENT_NOTIFICATION_OLD);
            }

            mainNotificationPath.append(BASE_REPORT_PATH).append(reportName).append(REPORT_EXT);

            // This is the same classpath lookup that compileReport makes. It is done here so the
            // design can be changed before compiling.
            InputStream mainNotification = classLoader.getResourceAsStream(mainNotificationPath.toString());
            // A missing template is only logged. Nothing here stops the load from being attempted
            // with a null stream.
            if (mainNotification == null) {
                Logger.getLogger(getClass()).error("Resource " + mainNotificationPath + " does not exist!");
            }
            // This template is loaded as a design instead of through compileReport because its
            // title elements are changed before compilation.
            JasperReport jr;
            try {
                // JRXmlLoader parses the template into a JasperDesign whose elements can be
                // edited.
                JasperDesign jd = JRXmlLoader.load(mainNotification);

                if (isKazakhLocale) {
                    // Only the Kazakh title band is resized here. Each date underline is as wide
                    // as the formatted create date's length times 5, plus 3, plus 7 for Kazakh. An
                    // 18-character date gives 18 * 5 + 3 + 7 = 100. The paired regnum field then
                    // starts 11 units past the end of the resized line. All four keyed elements
                    // must exist in the title band of both Kazakh templates.
                    int len = DateUtil.formatFullMonthDate(pn.getCreateDate(), isKazakhLocale).length() * MULTI_NAME_DATE + SPACE_NAME_DATE;
                    len = isKazakhLocale ? len + SPACE_NAME_DATE_KZ : len;

                    jd.getTitle().getElementByKey(POSTPONEMENT_DATE_LINE_TRUE).setWidth(len);
                    // A date line at x = 200 with len 100 puts the regnum element at 200 + 100 +
                    // 11 = 311.
                    jd.getTitle().getElementByKey(POSTPONEMENT_REGNUM_TRUE)
                            .setX(jd.getTitle().getElementByKey(POSTPONEMENT_DATE_LINE_TRUE).getX() + len + SPACE_REG_NUM);
                    jd.getTitle().getElementByKey(POSTPONEMENT_DATE_LINE_FALSE).setWidth(len);
                    jd.getTitle().getElementByKey(POSTPONEMENT_REGNUM_FALSE)
                            .setX(jd.getTitle().getElementByKey(POSTPONEMENT_DATE_LINE_FALSE).getX() + len + SPACE_REG_NUM);
                }

                // Only the edited design is compiled. It is not cached, so each print loads and
                // compiles it again.
                jr = JasperCompileManager.compileReport(jd);
            } finally {
                // The stream is closed even when loading or compiling fails.
                FileUtil.safeClose(mainNotification, "mainNotification");
            }

            // Postponements return here, so the title and watermark chain, the remaining type
            // branches and the attachment pages below never apply to them.
            return JasperFillManager.fillReport(jr, parameters, dataSource);
        }

        if (isNotificationFor230()) {
            // The 230 form is checked first, so it gets the certificate title even when later
            // checks would also match.
            parameters.put(PARAMETER_TITLE, ReportBundleHolder.getMessage(NotificationReportKeyHolder.CERTIFICATE_ACCEPTED_TITLE));
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_NOTIFICATION_FOR_230);
        } else if (isNotificationForStmApplication()) {
            // STM application and SNR forms each get their own title and watermark.
            parameters.put(PARAMETER_TITLE, ReportBundleHolder.getMessage(NotificationReportKeyHolder.STM_APPL_ACCEPTED_TITLE));
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_APPL_NOTIFICATION);
        } else if (isNotificationForSNRNotice()) {
            parameters.put(PARAMETER_TITLE, ReportBundleHolder.getMessage(NotificationReportKeyHolder.SNR_NOTICE_ACCEPTED_TITLE));
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_SNR_NOTICE);
        } else if (isNotificationFor017()) {
            // These form-specific branches set only a watermark and no notificationTitle
            // parameter.
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_FNO_017_NOTIFICATION);
        } else if (isNotificationFor019()) {
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_FNO_019_NOTIFICATION);
        } else if (isNotificationFor018()) {
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_FNO_018_NOTIFICATION);
        } else if (isNotificationFor023()) {
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_FNO_023_NOTIFICATION);
        } else if (isNotificationFor026()) {
            // The 026 form uses the same watermark file as 019, just as its constant does.
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_FNO_019_NOTIFICATION);
        } else if (isNotificationFor_000_24()) {
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_FNO_000_24_NOTIFICATION);
        } else if (isNotificationFor_000_25()) {
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_FNO_000_25_NOTIFICATION);
        } else if (notification instanceof ReductiveVatRepaymentRejection) {
            // The two VAT rejection types get a watermark but no title.
            parameters.put("watermarksImage", WATERMARKS_PATH_VAT_NOTIFICATION);
        } else if (notification instanceof VatRepaymentFno332Rejection) {
            parameters.put("watermarksImage", WATERMARKS_PATH_VAT_332_NOTIFICATION);
        } else if (!(notification instanceof VatRepaymentControlInvoiceRejection)) {
            parameters.put(PARAMETER_TITLE, ReportBundleHolder.getMessage(NotificationReportKeyHolder.NOTICE_ACCEPTED_TITLE));
            // A watermark set earlier for recall types is kept. Only notifications without one get
            // the generic notice watermark.
            if (!parameters.containsKey(PARAMETER_WATERMARKS)) {
                parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_FNO_NOTIFICATION);
            }
        }

        // This runs after the title chain, so it replaces any watermark set there for 332
        // confirmations.
        if (notification instanceof VatRepaymentFno332Confirm) {
            JasperReport subreport = compileReport("VatRepaymentFno332Confirm", classLoader);
            // The notification is wrapped as the subreport's only row, so the same object feeds
            // both the main report and the subreport.
            Set<VatRepaymentFno332Confirm> notificationDs = new HashSet<VatRepaymentFno332Confirm>();
            notificationDs.add((VatRepaymentFno332Confirm) notification);
            JRBeanCollectionDataSource subreportDS = new JRBeanCollectionDataSource(notificationDs);
            parameters.put("acceptDate", DateUtil.formatDate(notification.getFnoAcceptDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
            parameters.put("subreport", subreport);
            parameters.put("subreportDS", subreportDS);
            parameters.put(PARAMETER_WATERMARKS, WATERMARKS_PATH_VAT_332_CONFIRM_NOTIFICATION);
        }

        if (notification instanceof VatConfirmationFno027Confirm) {
            // Unlike the 332 confirmation, this branch leaves the watermark as the chain set it.
            JasperReport subreport = compileReport("VatConfirmationFno027Confirm", classLoader);
            Set<VatConfirmationFno027Confirm> notificationDs = new HashSet<VatConfirmationFno027Confirm>();
            notificationDs.add((VatConfirmationFno027Confirm) notification);
            JRBeanCollectionDataSource subreportDS = new JRBeanCollectionDataSource(notificationDs);
            parameters.put("acceptDate", DateUtil.formatDate(notification.getFnoAcceptDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
            parameters.put("subreport", subreport);
            parameters.put("subreportDS", subreportDS);
        }

        if (notification instanceof VatUnregDecision) {
            VatUnregDecision decision = (VatUnregDecision) notification;
            boolean isKz = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale());
            // Both dates go through the same DateUtil formatter, with the Kazakh flag taken from
            // the user's locale.
            String createDate = DateUtil.dateToGenetiveCaseWithDedicatedDayWithHtmlMarkup(decision.getCreateDate(), isKz);
            String fnoAcceptDate = DateUtil.dateToGenetiveCaseWithDedicatedDayWithHtmlMarkup(decision.getFnoAcceptDate(), isKz);
            parameters.put("createDateFormatted", createDate);
            // The decision number comes from the VatUnregDecision itself, not from the
            // notification's registration number.
            parameters.put("notificationNumber", decision.getVatUnregDecisionNumber());
            parameters.put("nameNk", decision.getNameNk());
            // The legal name is truncated to 85 characters.
            parameters.put("jurName", StringUtil.getSingleAsTruncatedString(decision.getNpJurName(), 85));
            parameters.put("iinBin", decision.getNpInnBin());
            parameters.put("fnoAcceptDateFormatted", fnoAcceptDate);
            // The leader's surname, name and middle name are joined by StringUtil.concatenate in
            // that order.
            parameters.put("nkLeader", StringUtil.concatenate(decision.getNkLeaderSurname(), decision.getNkLeaderName(), decision.getNkLeaderMiddleName()));
        }

        // This dotted date string is set for every notification that reaches this point. It is
        // reused below for the NDS negative decision dates.
        String fnoAcceptDate = DateUtil.formatDate(notification.getFnoAcceptDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
        parameters.put("fnoAcceptDate", fnoAcceptDate);

        List<Notification> notifications = new ArrayList<Notification>();
        notifications.add(notification);
        // The notification is the only row of the main report.
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(notifications);

        // Every branch below assigns jr, and the chain ends with the class-name default.
        JasperReport jr = null;

        // The first matching condition picks the template. A notification that satisfies several
        // conditions, such as a recall with a 230 code, gets the earlier branch, so moving a
        // branch changes which template it uses.
        if (isNotificationForStmApplication()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotificationAppl_KZ", classLoader)
                    : compileReport("FnoReceptionNotificationAppl", classLoader);
        } else if (isNotificationForSNRNotice()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotificationSNRNotice_KZ", classLoader)
                    : compileReport("FnoReceptionNotificationSNRNotice", classLoader);
        } else if (isNotificationFor017()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification017_KZ", classLoader)
                    : compileReport("FnoReceptionNotification017", classLoader);
        } else if (isNotificationFor018()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification018_KZ", classLoader)
                    : compileReport("FnoReceptionNotification018", classLoader);
        } else if (isNotificationFor019()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification019_KZ", classLoader)
                    : compileReport("FnoReceptionNotification019", classLoader);
        } else if (isNotificationFor023()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification023_KZ", classLoader)
                    : compileReport("FnoReceptionNotification023", classLoader);
        } else if (isNotificationFor_000_24()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification_000_24_KZ", classLoader)
                    : compileReport("FnoReceptionNotification_000_24", classLoader);
        } else if (isNotificationFor_000_25()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification_000_25_KZ", classLoader)
                    : compileReport("FnoReceptionNotification_000_25", classLoader);
        } else if (isNotificationFor026()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification026_KZ", classLoader)
                    : compileReport("FnoReceptionNotification026", classLoader);
        } else if (notification instanceof VatRepaymentControlInvoiceRejection) {
            // Control invoice rejections have their own template pair, which is chosen before the
            // recall checks.
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("VatRepaymentControlInvoiceRejection_KZ", classLoader)
                    : compileReport("VatRepaymentControlInvoiceRejection", classLoader);
        } else if (notification instanceof RecallApplicationReception || notification instanceof TaxAccountRecallNotification) {
            String name = null;
            // TS recall notifications reuse the base recall template name. "_KZ" is appended below
            // in the Kazakh locale.
            if (notification instanceof TaxAccountTSRecallNotification) {
                name = TaxAccountRecallNotification.class.getSimpleName();
            } else {
                name = notification.getClass().getSimpleName();
            }
            if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                name = name + "_KZ";
            }

            // For example, a RecallApplicationReception in the Kazakh locale loads
            // reports/fno/RecallApplicationReception_KZ.jrxml.
            jr = compileReport(name, classLoader);
        } else if (isNotificationFor230()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification230_KZ", classLoader)
                    : compileReport("FnoReceptionNotification230", classLoader);
        } else if (isNotificationFor250()) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification250_KZ", classLoader)
                    : compileReport("FnoReceptionNotification250", classLoader);
        } else if (FnoCodeEnum.VAT_REPAYMENT_333.getCode().equals(notification.getFnoCode())) {
            jr = LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? compileReport("FnoReceptionNotification333_KZ", classLoader)
                    : compileReport("FnoReceptionNotification333", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && (notification instanceof FnoSeparateNotification)) {
            jr = compileReport("FnoSeparateNotification_KZ", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && (notification instanceof FnoReceptionNotification)) {
            jr = compileReport("FnoReceptionNotification_KZ", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && (notification instanceof VatRepaymentFno332Confirm)) {
            jr = compileReport("VatRepaymentFno332Confirm_KZ", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && (notification instanceof VatRepaymentFno332Rejection)) {
            jr = compileReport("VatRepaymentFno332Rejection_KZ", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && (notification instanceof ReductiveVatRepaymentRejection)) {
            jr = compileReport("ReductiveVatRepaymentRejection_KZ", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && (notification instanceof VatRepaymentFno300Rejection)) {
            jr = compileReport("VatRepaymentFno300Rejection_KZ", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && (notification instanceof VatConfirmationFno027Confirm)) {
            jr = compileReport("VatConfirmationFno027Confirm_KZ", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && (notification instanceof VatConfirmationFno027Rejection)) {
            jr = compileReport("VatConfirmationFno027Rejection_KZ", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && notification.getNotificationType().equals("V\u0421_FNO027_RECALL")) {
            jr = compileReport("VatConfirmationFno027Recall_KZ", classLoader);
        } else if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) && notification.getNotificationType().equals("V\u0421_FNO027_REJECTION_RECALL")) {
            jr = compileReport("VatConfirmationFno027RejectionRecall_KZ", classLoader);
        } else if (notification instanceof NdsRegistrationNegativeDecision) {
            if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                // These dates are derived from the fnoAcceptDate string formatted above, so that
                // line must stay before this branch. In Russian, the create date and accept date
                // parameters receive the same value.
                String fnoAcceptDateKZ = DateUtil.dateToGenetiveCaseNew(fnoAcceptDate, true, true);
                String createDateKZ = DateUtil.dateToAccessoryCaseKzNew(fnoAcceptDate);
                parameters.put("fnoAcceptDateKZ", fnoAcceptDateKZ);
                parameters.put("createDateKZ", createDateKZ);
            } else {
                String createDateRU = DateUtil.dateToGenetiveCase(fnoAcceptDate, true, false);
                parameters.put("createDateRU", createDateRU);
                parameters.put("fnoAcceptDateRU", createDateRU);
            }

            // The template is chosen after the date parameters, by the same locale check.
            jr = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "NdsRegistrationNegativeDecision_KZ" : "NdsRegistrationNegativeDecision", classLoader);
        } else if (notification instanceof VatUnregDecision) {
            if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
                jr = compileReport("VatUnregDecision_KZ", classLoader);
            } else {
                jr = compileReport("VatUnregDecision", classLoader);
            }
        } else {
            // The template name defaults to the notification's runtime simple class name. For
            // example, a VatRepaymentFno300Rejection outside the Kazakh locale loads
            // reports/fno/VatRepaymentFno300Rejection.jrxml. Renaming a notification class
            // therefore also requires renaming its template.
            jr = compileReport(notification.getClass().getSimpleName(), classLoader);
        }

        // The main print is filled first, so that extra pages can be appended to it.
        JasperPrint jp = JasperFillManager.fillReport(jr, parameters, dataSource);

        // Extra pages are added only when there is exactly one attachment. Zero or several
        // attachments print the notification alone.
        if (notification instanceof FnoReceptionNotification && ((FnoReceptionNotification) notification).getAttachments() != null
                && ((FnoReceptionNotification) notification).getAttachments().size() == 1) {

            // The single attachment decides which extra print, if any, is built.
            final ReceptionNotificationAttachment attachment = findSingleAttachment((FnoReceptionNotification) notification);

            JasperPrint stmJP = null;
            if (attachment instanceof NotificationStmDecision) {
               // The xmlSign value set above is reused, so the extra pages show the same signature
               // text as the main notification.
               stmJP = buildStmReport((NotificationStmDecision) attachment, classLoader,(String)parameters.get("xmlSign"));
            } else if (attachment instanceof NotificationStmPatent) {
               stmJP = buildPatent(classLoader, (String)parameters.get("xmlSign"));
            }

            // Pages of the decision or patent print are appended after the main notification's
            // pages. A null or empty extra print leaves the main print unchanged.
            if (stmJP != null && stmJP.getPages() instanceof List && stmJP.getPages().size() > 0) {
                for (Object patentPage : stmJP.getPages()) {
                    // Each page must be a JRBasePrintPage for this cast to succeed.
                    jp.addPage((JRBasePrintPage) patentPage);
                }
            }
        }

        return jp;
    }

    /**
     * Only patent refusals and STM application decisions produce extra pages.
     */
    private JasperPrint buildStmReport(NotificationStmDecision decision, ClassLoader classLoader, String xmlSign) throws JRException {
        // stmJP stays null when the decision type is neither of the two handled ones.
        JasperPrint stmJP = null;

        JasperReport stmJR;
        // Decision types other than the two handled here return null, which adds no pages.
        if (StmDecisionTypeEnum.PATENT_REFUSE.equals(decision.getType())) {
            stmJR = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoPatentDecision_KZ"
                    : "FnoPatentDecision", classLoader);
            // The notification field is passed, not the decision argument. buildPatentDecision
            // reads the decision again from the single attachment.
            stmJP = buildPatentDecision((FnoReceptionNotification) notification, stmJR, xmlSign);
        } else if (StmDecisionTypeEnum.STM_APPLICATION.equals(decision.getType())) {
            stmJR = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "StmApplicationDecision_KZ"
                    : "StmApplicationDecision", classLoader);
            stmJP = buildApplicationDecision((FnoReceptionNotification) notification, stmJR, xmlSign);
        }

        return stmJP;
    }

    private JasperPrint buildPatentDecision(FnoReceptionNotification fnoReceptionNotification, JasperReport patentJR, String sign) throws JRException {
        // The attachment must be a NotificationStmDecision, which buildStmReport has already
        // established.
        NotificationStmDecision stmDecision = (NotificationStmDecision) findSingleAttachment(fnoReceptionNotification);

        // If any field required by fillSameParameters is missing, no decision page is printed. The
        // null return means "nothing to append" to the caller.
        if (stmDecision.getPrintDate() == null || stmDecision.getCondemnNum() == null || stmDecision.getAcceptanceDate() == null) {
            return null;
        }

        final Map<String, Object> parameters = new HashMap<String, Object>();

        fillSameParameters(parameters, stmDecision, sign);

        // The patent decision uses the general notification watermark.
        parameters.put("watermarksImage", WATERMARKS_PATH_FNO_NOTIFICATION);
        // A missing stop date prints as the run of spaces in DECISION_EMPTY_SPACE, and a present
        // one as a dotted date.
        parameters.put("beginDateStopN", stmDecision.getDateFrom() != null?DateUtil.formatDate(stmDecision.getDateFrom(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS):DECISION_EMPTY_SPACE);
        parameters.put("endDateStopN", stmDecision.getDateTo() != null?DateUtil.formatDate(stmDecision.getDateTo(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS):DECISION_EMPTY_SPACE);
        return fillResultPrint(fnoReceptionNotification, patentJR, parameters);
    }

    /**
     * taxModeName and declined are also required. Without them, no decision page is added.
     */
    private JasperPrint buildApplicationDecision(FnoReceptionNotification fnoReceptionNotification, JasperReport patentJR, String sign) throws JRException {
        // This is the same single-attachment read as for patent decisions.
        NotificationStmDecision stmDecision = (NotificationStmDecision) findSingleAttachment(fnoReceptionNotification);

        if (stmDecision.getPrintDate() == null || stmDecision.getCondemnNum() == null || stmDecision.getAcceptanceDate() == null || stmDecision.getTaxModeName() == null
                || stmDecision.getDeclined() == null) {
            return null;
        }

        final Map<String, Object> parameters = new HashMap<>();

        fillSameParameters(parameters, stmDecision, sign);

        // STM application decisions use their own watermark.
        parameters.put("watermarksImage", WATERMARKS_PATH_STM_APPLICATION);
        parameters.put("taxModeName", stmDecision.getTaxModeName());
        // Both date slots start blank. The next put overwrites exactly one of them.
        parameters.put("taxModeDateRefuse", DECISION_EMPTY_SPACE);
        parameters.put("taxModeDate", DECISION_EMPTY_SPACE);
        // A declined value of 1 puts the formatted date into the refusal slot and sets the
        // decision to "0". Any other non-null value fills the acceptance slot and sets it to "1".
        parameters.put(STM_DECLINED_ID.equals(stmDecision.getDeclined()) ? "taxModeDateRefuse" : "taxModeDate",
                DateUtil.formatDate(stmDecision.getTaxModeDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        // The same declined test picks the decision text, so the filled date slot and the decision
        // value always agree.
        parameters.put("decision", STM_DECLINED_ID.equals(stmDecision.getDeclined()) ? STM_APPLICATION_DECLINE : STM_APPLICATION_ACCEPT);

        return fillResultPrint(fnoReceptionNotification, patentJR, parameters);
    }

    private void fillSameParameters(final Map<String, Object> parameters, NotificationStmDecision stmDecision, String sign) {
        // A null signature prints the fixed English text "No sign found.".
        parameters.put("xmlSign", sign != null ? sign : "No sign found.");
        parameters.put("systemDate", DateUtil.formatDate(stmDecision.getPrintDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        // condemnNum, printDate and acceptanceDate must be non-null. Both callers check this
        // before calling.
        parameters.put("systemID", stmDecision.getCondemnNum().toString());
        parameters.put("nameNK", stmDecision.getTaxOrgName());
        parameters.put("nameTaxPayerTitle", stmDecision.getTpName());
        // RNN, Reason, recepientName and sendedDocument default to "" when null. The tax
        // organisation name, taxpayer name, BIN, income number, director name and staff name pass
        // through as they are.
        parameters.put("RNN", stmDecision.getRnn() != null ? stmDecision.getRnn() : "");
        parameters.put("IIB_BIN", stmDecision.getBin());
        // createDate here is the decision's acceptance date, not the notification's create date.
        parameters.put("createDate", DateUtil.formatDate(stmDecision.getAcceptanceDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        parameters.put("fnoRegNumber", stmDecision.getIncomeNumber());
        parameters.put("FIO", stmDecision.getDirectorName());
        parameters.put("Reason", stmDecision.getDescription() != null ? stmDecision.getDescription() : "");
        parameters.put("recepientName", stmDecision.getRecipientName() != null ? stmDecision.getRecipientName() : "");
        parameters.put("staffName", stmDecision.getStaffName());
        parameters.put("sendedDocument", stmDecision.getSendedDocument() != null ? stmDecision.getSendedDocument() : "");
    }

    /**
     * The template is picked by accept date and locale, and the single attachment must be a
     * NotificationStmPatent.
     */
    private JasperPrint buildPatent(ClassLoader classLoader, String xmlSign) throws JRException {
        JasperReport patentJR;
        // The deprecated Date constructor counts the year from 1900 and the month from zero, so
        // this is 31 December 2016 at local midnight. Accept dates strictly after it get the
        // current patent template. Earlier or missing accept dates get the old one.
        if (notification.getFnoAcceptDate() != null && notification.getFnoAcceptDate().after(new Date(116, 11, 31))) {
            // Both template pairs are chosen by the user's locale as usual.
            patentJR = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoPatent_KZ"
                    : "FnoPatent", classLoader);
        } else {
            patentJR = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoPatentOld_KZ"
                    : "FnoPatentOld", classLoader);
        }

        // The overload below fills the chosen template.
        return buildPatent((FnoReceptionNotification) notification, patentJR, xmlSign);
    }

    private JasperPrint buildPatent(FnoReceptionNotification fnoReceptionNotification, JasperReport patentJR, String sign) throws JRException {
        // The attachment must be a NotificationStmPatent, which the caller checked before calling
        // buildPatent.
        NotificationStmPatent patent = (NotificationStmPatent) findSingleAttachment(fnoReceptionNotification);

        final Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("xmlSign", sign != null ? sign : "No sign found.");
        // Kazakh-localized values fall back to the base property when the localized one is empty
        // or cannot be read.
        parameters.put("nameNK", getKkLocalizedProperty(patent, "taxOrgName"));
        parameters.put("nameTaxPayerTitle", getKkLocalizedProperty(patent, "tpName"));
        parameters.put("tpByPlaceLive", getKkLocalizedProperty(patent, "tpByPlaceLive"));
        parameters.put("RNN", patent.getRnn() != null ? patent.getRnn() : "");
        parameters.put("IIB_BIN", patent.getBin() != null ? patent.getBin() : "");
        // The confirm moment prints with its time, in the dotted date format with colon-separated
        // time.
        parameters.put("createDate", DateUtil.formatDate(patent.getConfirmMoment(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS));
        // The registration number comes from the held notification field, which is the same object
        // passed in as fnoReceptionNotification.
        parameters.put("fnoRegNumber", notification.getFnoRegNumber());
        parameters.put("watermarksImage", WATERMARKS_PATH_PATENT);
        parameters.put("watermarksImagePages", WATERMARKS_PATH_PATENT_NO_GERB);
        // The patent period is written with month names in the user's locale.
        parameters.put("beginDate", DateUtil.getDateWithMonthName(patent.getDateFrom(), DateUtil.WordCase.GENITIVE, LocaleUtil.getLocale()));
        // The begin date is always genitive. The end date is ablative in Kazakh and genitive
        // otherwise.
        parameters.put("endDate",
                DateUtil.getDateWithMonthName(patent.getDateTo(), LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? DateUtil.WordCase.ABLATIVE : DateUtil.WordCase.GENITIVE, LocaleUtil.getLocale()));
        parameters.put("businessType", getKkLocalizedProperty(patent, "businessType"));
        parameters.put("tpBusinessAddress", getKkLocalizedProperty(patent, "tpBusinessAddress"));
        parameters.put("certSeries", patent.getTpCertSeries());
        parameters.put("certNumber", patent.getTpCertNumber());
        // The certificate issue date is dotted and numeric, for example "05.03.2020".
        parameters.put("certDate", DateUtil.formatDate(patent.getTpCertIssueDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
        parameters.put("certNumber", patent.getTpCertNumber());
        parameters.put("incomeSum", getKkLocalizedProperty(patent, "incomeSum"));
        parameters.put("FIO", getKkLocalizedProperty(patent, "directorName"));
        parameters.put("patentSeries", patent.getPatentSeries());
        // patentNumber must be non-null, because no check is made here before toString.
        parameters.put("patentNumber", patent.getPatentNumber().toString());

        return fillResultPrint(fnoReceptionNotification, patentJR, parameters);
    }

    private ReceptionNotificationAttachment findSingleAttachment(FnoReceptionNotification fnoReceptionNotification) {
        // This returns the first element in the set's iteration order. Callers check for exactly
        // one attachment first. An empty set throws NoSuchElementException.
        return fnoReceptionNotification.getAttachments().iterator().next();
    }

    /**
     * The notification is the only row of the data source, and all other data goes in through
     * parameters.
     */
    private JasperPrint fillResultPrint(FnoReceptionNotification fnoReceptionNotification, JasperReport patentJR, Map<String, Object> parameters) throws JRException {
        List<Notification> notifications = new ArrayList<Notification>();
        notifications.add(fnoReceptionNotification);
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(notifications);
        return JasperFillManager.fillReport(patentJR, parameters, dataSource);
    }

    /**
     * The history subreport is chosen by form code, with a generic template as the default.
     */
    private void buildFnoProcessingHistory(final Map<String, Object> parameters, ClassLoader classLoader, final Notification notification) throws JRException {
        // The chain checks the held notification's form code, not the notification argument. Both
        // callers pass the same object.
        JasperReport jrHistory = null;
        if (isNotificationFor017()) {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoHistorySubreport017_KZ"
                    : "FnoHistorySubreport017", classLoader);
        } else if (isNotificationFor018()) {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoHistorySubreport018_KZ"
                    : "FnoHistorySubreport018", classLoader);
        } else if (isNotificationFor019()) {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoHistorySubreport019_KZ"
                    : "FnoHistorySubreport019", classLoader);
        } else if (isNotificationFor023()) {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoHistorySubreport023_KZ"
                    : "FnoHistorySubreport023", classLoader);
        } else if (isNotificationFor026()) {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoHistorySubreport026_KZ"
                    : "FnoHistorySubreport026", classLoader);
        } else if (isNotificationFor_000_24()) {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoHistorySubreport_000_24_KZ"
                    : "FnoHistorySubreport_000_24", classLoader);
        } else if (isNotificationFor_000_25()) {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoHistorySubreport_000_25_KZ"
                    : "FnoHistorySubreport_000_25", classLoader);
        } else if (isNotificationFor_024_00() && "NOTIF_TYPE_FNO_024_00_RECEPTION".equals(notification.getNotificationType())) {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "F024HistorySubreport_KZ"
                    : "F024HistorySubreport", classLoader);
        } else if (isNotificationForStmApplication() || isNotificationForSNRNotice()) {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoHistorySubreportAppl_KZ"
                    : "FnoHistorySubreportAppl", classLoader);
        } else {
            jrHistory = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoHistorySubreport_KZ"
                    : "FnoHistorySubreport", classLoader);
        }

        // The notification must be a FnoReceptionNotification, and each history element must have
        // a status date. The formatted string is written back into the shared elements.
        Set<FnoHistoryElement> fnoHistoryElements = ((FnoReceptionNotification) notification).getFnoProcessingHistory();
        for (FnoHistoryElement fnoHistoryElement : fnoHistoryElements) {
            // The midnight time is removed from the display string. For example, "05.03.2020
            // 00:00" becomes "05.03.2020", while "05.03.2020 14:30" stays as it is.
            fnoHistoryElement.setStatusDateStr(DateUtil.formatDate(fnoHistoryElement.getStatusDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS).replace(" 00:00", ""));
        }

        // The data source wraps the notification's own history set, in its iteration order.
        JRBeanCollectionDataSource historyDS = new JRBeanCollectionDataSource(fnoHistoryElements);
        parameters.put("taxProcessingHistory", jrHistory);
        parameters.put("taxProcessingHistoryDS", historyDS);
    }

    /**
     * This must run after the history subreport, because the caller reads the status from the
     * history first.
     */
    private void buldFnoRaznoska(Map<String, Object> parameters, ClassLoader classLoader, Notification notification) throws JRException {
        // The raznoska entries are copied into a new list, so sorting does not reorder the
        // notification's own collection. getRaznoska must be non-null.
        final List<FnoRaznoskaElement> fnoRaznoskaElements = new ArrayList<FnoRaznoskaElement>();
        fnoRaznoskaElements.addAll(((FnoReceptionNotification) notification).getRaznoska());
        // Elements are ordered by KBK and then by pay time. Both fields must be non-null on every
        // element, or compareTo throws.
        Collections.sort(fnoRaznoskaElements, new Comparator<FnoRaznoskaElement>() {
            @Override
            public int compare(final FnoRaznoskaElement o1, final FnoRaznoskaElement o2) {
                // Rows are ordered by kbk first. Rows with an equal kbk are then ordered by pay
                // time, earliest first.
                int kbkComp = o1.getKbk().compareTo(o2.getKbk());
                return kbkComp != 0 ? kbkComp : o1.getPayTime().compareTo(o2.getPayTime());
            }
        });

        int count = 0;
        for (FnoRaznoskaElement element : fnoRaznoskaElements) {
            // Null symbols are replaced with "" in the shared elements so the subreport never
            // prints "null". The count records how many were replaced.
            if (element.getCurrencyTypeSymbol() == null) {
                count++;
                element.setCurrencyTypeSymbol("");
            }
        }

        JasperReport jrRaznoska = compileReport(LocaleUtil.isKazakhLocale(LocaleUtil.getLocale()) ? "FnoRaznoskaSubreport_KZ"
                : "FnoRaznoskaSubreport", classLoader);
        JRBeanCollectionDataSource raznoskaDS = new JRBeanCollectionDataSource(fnoRaznoskaElements);

        // printCurrency is set only if at least one element had its own currency symbol. With 3
        // elements and 3 null symbols it is not set. With 1 null symbol out of 3 it is set. An
        // empty list gives 0 == 0, so it is not set.
        if (count != fnoRaznoskaElements.size()) {
            // printCurrency is only ever put as true. When it is not set, the template finds no
            // value under that name.
            parameters.put("printCurrency", true);
        }

        parameters.put("raznoska", jrRaznoska);
        parameters.put("raznoskaDS", raznoskaDS);
    }

    private void buildNdsErrorsProtocol(final Map<String, Object> parameters, ClassLoader classLoader, Notification notification) throws JRException {
        // The same errors protocol template is compiled in every locale.
        JasperReport jrErrorsProtocol = compileReport("NdsReturnErrorSubreport", classLoader);
        // The TreeSet drops errors that the comparator considers equal, so only one of each such
        // group is printed.
        TreeSet<NdsReturnError> sorted = new TreeSet<NdsReturnError>(new NdsReturnErrorComparator(true));
        // getErrorsProtocol must be non-null for addAll.
        sorted.addAll(((NdsReturnNotification) notification).getErrorsProtocol());
        JRBeanCollectionDataSource errorsProtocolDS = new JRBeanCollectionDataSource(sorted);

        parameters.put("errorsProtocol", jrErrorsProtocol);
        parameters.put("errorsProtocolDS", errorsProtocolDS);
    }

    /**
     * Column headers are passed as COL_NAME_0, COL_NAME_1 and so on, along with the row count and
     * the criteria summary. The table model supplies the rows.
     */
    private JasperPrint buildNotificationSearchRR(String reportFileName) throws JRException {
        // The search reports compile on the same class loader as the notification reports.
        JasperReport jr = compileReport(reportFileName, ZJasperReport.class.getClassLoader());

        Map<String, Object> params = new HashMap<String, Object>();

        // A table with three columns gives COL_NAME_0, COL_NAME_1 and COL_NAME_2, holding the
        // model's column names.
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            params.put(COL_NAME.concat(String.valueOf(i)), tableModel.getColumnName(i));
        }

        // rowCount is passed as a boxed Integer.
        params.put(ROW_COUNT, tableModel.getRowCount());
        params.put(SEARCH_PARAMS, getSearchCriteriaStr());

        // JRTableModelDataSource reads the rows straight from the table model.
        return JasperFillManager.fillReport(jr, params, new JRTableModelDataSource(tableModel));
    }

    private JasperPrint buildNotificationSearchRR2(String reportFileName) throws JRException {
        JasperReport jr = compileReport(reportFileName, ZJasperReport.class.getClassLoader());

        Map<String, Object> params = new HashMap<String, Object>();

        // These five parameters get fixed literal values that do not depend on the notification.
        params.put("date", "1");
        params.put("number", "2");
        params.put("tax_department", "100");
        params.put("tax_payer", "tp");
        params.put("rnn", "rnn");

        List<Notification> notifications = new ArrayList<Notification>();
        notifications.add(notification);
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(notifications);

        return JasperFillManager.fillReport(jr, params, dataSource);
    }

    /**
     * A name such as "FnoPatent" resolves to reports/fno/FnoPatent.jrxml on the report class
     * loader. The stream is closed even when compilation fails.
     */
    private JasperReport compileReport(final String reportFileName, final ClassLoader classLoader) throws JRException {
        StringBuilder mainNotificationPath = new StringBuilder();
        // The name is used exactly as given, so a locale suffix such as "_KZ" must already be part
        // of it.
        mainNotificationPath.append(BASE_REPORT_PATH).append(reportFileName).append(REPORT_EXT);

        InputStream mainNotification = classLoader.getResourceAsStream(mainNotificationPath.toString());
        if (mainNotification == null) {
            Logger.getLogger(getClass()).error("Resource " + mainNotificationPath + " does not exist!");
        }
        try {
            // The whole template is parsed and compiled on every call, and nothing is cached.
            return JasperCompileManager.compileReport(mainNotification);
        } finally {
            FileUtil.safeClose(mainNotification, "mainNotification");
        }
    }

    /**
     * This produces "key: value ; key2: value2" in the map's iteration order. Null and empty
     * values are skipped.
     */
    private String getSearchCriteriaStr() {
        StringBuilder searchCrBuilder = new StringBuilder("");

        if (searchCriteriaMap != null) {
            // The flag puts SEMICOLON before every criterion except the first one written, so a
            // skipped empty value never leaves a stray separator.
            boolean isSecondCriteria = false;
            for (Map.Entry<String, Object> searchCrEntry : searchCriteriaMap.entrySet()) {
                if ((searchCrEntry != null) && (searchCrEntry.getValue() != null)) {
                    String value = searchCrEntry.getValue().toString();
                    // The value's toString text is tested, and empty text is skipped like a null
                    // value. Entries code=100, status="" and year=2020 give "code: 100 ; year:
                    // 2020".
                    if (value != null && value.length() != 0) {
                        if (isSecondCriteria) {
                            searchCrBuilder.append(SEMICOLON);
                        } else {
                            isSecondCriteria = true;
                        }
                        searchCrBuilder.append(searchCrEntry.getKey()).append(COLON).append(value);
                    }
                }
            }
        }

        return searchCrBuilder.toString();
    }

    private boolean isNotificationFor230() {
        // When the code is FNO_230_00, the report year is unboxed and must be non-null. Every
        // form-check helper is called for all notification types.
        return ((FnoCodeEnum.FNO_230_00.getCode().equals(notification.getFnoCode())) && notification.getFnoReportYear() >= 2009)
                || ((FnoCodeEnum.FNO_230_00.getCode().equals(notification.getFnoCode())) && notification.getFnoReportYear() < 2009);
    }

    private boolean isNotificationFor250() {
        // buildFnoNotification uses this check to choose the 250 template.
        return FnoCodeEnum.FNO_250_00.getCode().equals(notification.getFnoCode());
    }

    private boolean isNotificationFor017() {
        // Each form-code helper compares the held notification's code string with the code of one
        // FnoCodeEnum constant, so a null code gives false.
        return FnoCodeEnum.FNO_017_00.getCode().equals(notification.getFnoCode());
    }

    private boolean isNotificationFor019() {
        return FnoCodeEnum.FNO_019_00.getCode().equals(notification.getFnoCode());
    }

    private boolean isFnoWithMonthQuantityOrContract() {
        // The cast is evaluated only when the first check is false. It relies on being called from
        // the recall branch, where the notification is a TaxAccountRecallNotification. Any other
        // type would throw ClassCastException.
        return FnoDataHelper.isFnoWithMonthQuantity(notification.getFnoCode()) || (((TaxAccountRecallNotification) notification).getContractNumStr() != null);
    }

    private boolean isNotificationFor018() {
        return FnoCodeEnum.FNO_018_00.getCode().equals(notification.getFnoCode());
    }

    private boolean isNotificationFor023() {
        return FnoCodeEnum.FNO_023_00.getCode().equals(notification.getFnoCode());
    }

    private boolean isNotificationFor026() {
        return FnoCodeEnum.FNO_026_00.getCode().equals(notification.getFnoCode());
    }

    private boolean isNotificationFor_000_24() {
        return FnoCodeEnum.FNO_000_24.getCode().equals(notification.getFnoCode());
    }

    private boolean isNotificationFor_000_25() {
        return FnoCodeEnum.FNO_000_25.getCode().equals(notification.getFnoCode());
    }

    private boolean isNotificationFor_024_00() {
        // The 024 form is identified by the INCOME_INQUIRY code.
        return FnoCodeEnum.INCOME_INQUIRY.getCode().equals(notification.getFnoCode());
    }

    /**
     * These four codes share the STM application title, template and history subreport.
     */
    private boolean isNotificationForStmApplication() {
        return FnoCodeEnum.PATENT_START.getCode().equals(notification.getFnoCode()) || FnoCodeEnum.SIMPLE_START.getCode().equals(notification.getFnoCode())
                || FnoCodeEnum.PATENT_END.getCode().equals(notification.getFnoCode()) || FnoCodeEnum.SIMPLE_END.getCode().equals(notification.getFnoCode());
    }

    private boolean isNotificationForSNRNotice() {
        return FnoCodeEnum.NOTICE_SNR.getCode().equals(notification.getFnoCode());
    }

    /**
     * This returns the held notification, or null for a report built from a table model.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * For the property "tpName" in the Kazakh locale, the property named tpName plus the language
     * code of KAZ_LOCALE is tried first. Other locales never look at the suffixed property.
     */
    private static String getKkLocalizedProperty(Object object, String property) {
        String propertyValue;
        if (LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
            propertyValue = getLocalizedPropertyString(object, property, LocaleUtil.KAZ_LOCALE);
            if (StringUtil.isEmptyString(propertyValue)) {
                propertyValue = getLocalizedPropertyString(object, property, null);
            }
        } else {
            propertyValue = getLocalizedPropertyString(object, property, null);
        }
        return propertyValue;
    }

    /**
     * The property name gets the locale's language code appended. Any read failure, including a
     * non-String value, returns null.
     */
    private static String getLocalizedPropertyString(Object object, String property, Locale locale) {
        // A new PropertyUtilsBean is made on each call, and getSimpleProperty reads the value
        // through the bean's public getter for that name.
        PropertyUtilsBean propertyUtilsBean = new PropertyUtilsBean();
        try {
            return locale != null ? (String) propertyUtilsBean.getSimpleProperty(object, property + locale.getLanguage()) :
                    (String) propertyUtilsBean.getSimpleProperty(object, property);
        } catch (Exception e) {
            return null;
        }
    }
}
