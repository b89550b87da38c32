/*
 * Builds a printable history report for one declaration request, with one table row per change
 * recorded in its history. The constructor picks and compiles a Kazakh or Russian template.
 * getPrint then loads the request's history entries and resolves each entry's login to an account,
 * caching the results in workers. It expands each entry through fullArray into action/value pairs
 * and fills the template with those rows plus header parameters. fullArray depends on
 * prevRequestHistory, which remembers the last status seen, so the history entries must be
 * processed in list order.
 */
package com.epam.sono.resources.ts;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.NotificationDelegate;
import com.epam.sono.app.delegate.NotificationDelegateImpl;
import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.entity.notification.TaxAccountTSRecallNotification;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.resources.ReportBundleHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.sono.resources.ts.enums.GuiDeclarationIncomingRequestStatusEnum;
import com.epam.sono.resources.ts.enums.GuiDeclarationOutgoingRequestStatusEnum;
import com.epam.sono.resources.ts.enums.GuiDeclarationRequestTypeEnum;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.data.EntityDirection;
import com.epam.soto.persistence.entity.data.HistoryActionType;
import com.epam.soto.persistence.entity.data.RequestHistory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RequestHistoryPrint extends TSPrintBase {

    /**
     * Static, so one compiled template is shared by all instances; each constructor call may
     * replace it.
     */
    private static JasperReport requestHistoryReport;
    private DeclarationRequest request;
    /**
     * Login-to-account cache for one print, so each distinct login is looked up at most once; a
     * login can map to null.
     */
    private Map<String, AccountLite> workers = new HashMap<>();
    private Locale oldLocale;
    /**
     * Row timestamp format, e.g. a timestamp at 14:05 on 3 March 2021 prints as 2021.03.03 14:05.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    private AdministrationDelegate administrationDelegate = new AdministrationDelegateImpl();
    private NotificationDelegate notificationDelegate = new NotificationDelegateImpl();

    /**
     * Holds the status from earlier history entries. A status is printed only when it differs from
     * the one held here. This state lives on the instance, so it carries over between calls of
     * getPrint on the same object.
     */
    private RequestHistory prevRequestHistory = new RequestHistory();

    private static final String UNAUTHENTICATED = "UNAUTHENTICATED";
	private static final String SYSTEM_SOTO_USER = "SYSTEM_SOTO_USER";

    public RequestHistoryPrint(DeclarationRequest request) {
        try {
            // The template is compiled before the null check, so a null request still compiles the
            // template and then fails with IllegalArgumentException; a compile error becomes a
            // RuntimeException.
            if (oldLocale != LocaleUtil.getLocale() || requestHistoryReport == null) {
                oldLocale = LocaleUtil.getLocale();
                if (LocaleUtil.defaultLocaleIsKazakh()) {
                    requestHistoryReport = compileReport("reports/ts/requestHistoryReport_KZ.jrxml", JasperReport.class.getClassLoader());
                } else {
                    requestHistoryReport = compileReport("reports/ts/requestHistoryReport_RU.jrxml", JasperReport.class.getClassLoader());
                }
            }
        } catch (JRException e) {
            throw new RuntimeException("Necessary reports were not compiled.", e);
        }
        if (request == null) {
            throw new IllegalArgumentException("Null Declaration was passed.");
        }
        this.request = request;
    }

    @Override
    public JasperPrint getPrint() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("RequestId", request.getRequestId());
        params.put("DeclarationId", request.getMarkNum());
        // Incoming requests show the seller as the counterparty and outgoing ones show the buyer;
        // any other direction leaves InnBin and NameNP unset.
        if (request.getDirection().equals(EntityDirection.INCOMING)) {
            params.put("InnBin", request.getIdSeller());
            params.put("NameNP", request.getNameSeller());
        } else if (request.getDirection().equals(EntityDirection.OUTGOING)) {
            params.put("InnBin", request.getIdBuyer());
            params.put("NameNP", request.getNameBuyer());
        }
        // Rows follow the order of this list, and the status suppression in fullArray relies on
        // it.
        List<RequestHistory> requestHistoryList = SotoDelegate.getRequestFacade().findRequestHistory(request.getId());
        List<HistoryBean> historyBeans = new ArrayList<HistoryBean>();
        // Mapping this login to null up front means it is never passed to findAccountByLogin; its
        // rows get no worker or KNO.
        workers.put(UNAUTHENTICATED, null);
        for (RequestHistory reqHistory : requestHistoryList) {
            // containsKey rather than a null check, so a login whose lookup returned null is not
            // looked up again.
            if (!workers.containsKey(reqHistory.getLogin())) {
                workers.put(reqHistory.getLogin(), administrationDelegate.findAccountByLogin(reqHistory.getLogin()));
            }
            AccountLite accountLite = workers.get(reqHistory.getLogin());

            // One entry can give zero or more rows; each row repeats the entry's timestamp and
            // worker.
            for (HistoryPair pair : fullArray(reqHistory)) {
                HistoryBean historyBean = new HistoryBean();
                historyBean.setAction(pair.getAction());
                historyBean.setValue(pair.getValue());
                historyBean.setDate(dateFormat.format(reqHistory.getTimeStamp()));
                // The system login gets a localized label and a fixed department code instead of
                // account data, even if an account was found for it.
                if (SYSTEM_SOTO_USER.equals(reqHistory.getLogin())) {
                    historyBean.setWorker(ReportBundleHolder.getMessage(NotificationReportKeyHolder.SYSTEM_SOTO_USER));
                    historyBean.setKNO("0101");
                } else  if (accountLite != null) {
                    historyBean.setWorker(accountLite.getFullname());
                    historyBean.setKNO(accountLite.getTaxDepartment().getDepartmentCode());
                }
                historyBeans.add(historyBean);
            }
        }
        JRBeanCollectionDataSource historyDataSource = new JRBeanCollectionDataSource(historyBeans);
        JasperPrint jasperPrint;
        try {
            jasperPrint = JasperFillManager.fillReport(requestHistoryReport, params, historyDataSource);
        } catch (JRException ex) {
            throw new RuntimeException("Data was not prepared for printing", ex);
        }
        return jasperPrint;
    }

    /**
     * Pairs come out in this order: action-type pairs first, then the status pair if one is due.
     * Example: statuses A, null, A, B across four entries give a status pair only for the first A
     * and for B. The null is skipped, and the repeated A equals the held status.
     */
    private List<HistoryPair> fullArray(RequestHistory reqHistory) {
        List<HistoryPair> pairs = new ArrayList<HistoryPair>();
        if (reqHistory.getHistoryActionType() != null) {
            addHistoryActionType(pairs, reqHistory);
        }

        if (showHistoryValue(reqHistory.getStatus(), prevRequestHistory.getStatus())) {
            // Both branches use the same report key; only the enum that translates the status
            // title depends on the entry's direction.
            if (reqHistory.getDirection().compareTo(EntityDirection.OUTGOING) == 0) {
                pairs.add(new HistoryPair(TSKeyHolder.INCOMING_REQUEST_STATUS,
                        GuiDeclarationOutgoingRequestStatusEnum.getTitle(reqHistory.getStatus())));
            } else {
                pairs.add(new HistoryPair(TSKeyHolder.INCOMING_REQUEST_STATUS,
                        GuiDeclarationIncomingRequestStatusEnum.getTitle(reqHistory.getStatus())));
            }
        }
        // Must run after the status check; merging first would make the current status equal to
        // the held one and hide every status change.
        mergePrevDeclHistory(reqHistory);
        return pairs;
    }

    private boolean showHistoryValue(Object newValue, Object prevValue) {
        return newValue != null && !newValue.equals(prevValue);
    }

    private void mergePrevDeclHistory(RequestHistory current) {
        if (needMergeField(prevRequestHistory.getStatus(), current.getStatus()))
            prevRequestHistory.setStatus(current.getStatus());
    }

    /**
     * True exactly when the new value is non-null and differs from the previous one, including
     * when the previous one is null. For any pair this gives the same result as showHistoryValue,
     * so a null status never overwrites a held one.
     */
    private boolean needMergeField(Object prevValue, Object newValue) {
        if ((prevValue == null) && newValue != null) return true; // like prevValue = newValue
        if ((prevValue != null) && newValue != null && !prevValue.equals(newValue)) return true;
        return false;
    }

    /**
     * A processed incoming request with a document id gets up to three pairs: the recall
     * notification's id and date, the new registration number if present, and then the action pair
     * itself.
     */
    private void addHistoryActionType(List<HistoryPair> pairs, RequestHistory requestHistory) {
        if (requestHistory.getHistoryActionType().equals(HistoryActionType.INCOMING_REQUEST_PROCESSED) &&
                requestHistory.getDocId() != null) {
            // Assumes the first notification for the document exists and is a recall notification;
            // otherwise the cast or the getId call fails.
            TaxAccountTSRecallNotification notification = (TaxAccountTSRecallNotification) notificationDelegate.findFirstNotificationByDocId(requestHistory.getDocId());
            pairs.add(new HistoryPair(TSKeyHolder.REQ_HISTORY_RECALL_NOTIFICATION_CREATED,
                    notification.getId() + " " + DateUtil.formatDate(notification.getCreateDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS)));
            if (requestHistory.getNewFnoRegNumber() != null) {
                pairs.add(new HistoryPair(TSKeyHolder.REQ_HISTORY_NEW_FNO_REG_NUMBER, requestHistory.getNewFnoRegNumber()));
            }
        }

        TSKeyHolder key = getHistoryActionTypeKey(requestHistory.getHistoryActionType());
        String description = getHistoryActionTypeDescription(requestHistory.getHistoryActionType());

        // A processed incoming request shows the entry's own comment as its value. The description
        // computed above, which is empty for this type, is discarded.
        if (requestHistory.getHistoryActionType().equals(HistoryActionType.INCOMING_REQUEST_PROCESSED)) {
            description = requestHistory.getComment();
        }
        pairs.add(new HistoryPair(key, description));
    }

    /**
     * Action types not listed here fall back to the ANOTHER key.
     */
    private TSKeyHolder getHistoryActionTypeKey(HistoryActionType type) {
        if (HistoryActionType.OUTGOING_REQUEST_REGISTRY_SENT.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUTGOING_REQUEST_REGISTRY_SENT;
        } else if (HistoryActionType.INCOMING_DECLARATION_REGISTRY_RECEIVED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_DECLARATION_REGISTRY_RECEIVED;
        } else if (HistoryActionType.INCOMING_NOTIFICATION_REGISTRY_RECEIVED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_NOTIFICATION_REGISTRY_RECEIVED;
        } else if (HistoryActionType.INCOMING_REQUEST_REGISTRY_RECEIVED.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_INCOMING_REQUEST_REGISTRY_RECEIVED;
        } else if (HistoryActionType.OUTGOING_NOTIFICATION_REGISTRY_SENT.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUTGOING_NOTIFICATION_REGISTRY_SENT;
        } else if (HistoryActionType.OUTGOING_DECLARATION_REGISTRY_SENT.equals(type)) {
            return TSKeyHolder.HISTORY_ACTION_TYPE_OUTGOING_DECLARATION_REGISTRY_SENT;
        } else if (HistoryActionType.INCOMING_REQUEST_PROCESSED.equals(type)) {
            return TSKeyHolder.REQ_HISTORY_INCOMING_REQUEST_PROCESSED;
        } else if (HistoryActionType.OUTGOING_REQUEST_CREATED.equals(type)) {
            return TSKeyHolder.REQ_HISTORY_OUTGOING_REQUEST_CREATED;
        }
        return TSKeyHolder.ANOTHER;
    }

    private String getHistoryActionTypeDescription(HistoryActionType type) {
        if (HistoryActionType.OUTGOING_REQUEST_CREATED.equals(type) ||
                HistoryActionType.INCOMING_REQUEST_REGISTRY_RECEIVED.equals(type)) {
            // Enum.valueOf throws IllegalArgumentException if the request type string is not the
            // name of a GuiDeclarationRequestTypeEnum constant.
            return GuiDeclarationRequestTypeEnum.valueOf(request.getRequestType()).getFullFormationReason();
        } else if (HistoryActionType.OUTGOING_REQUEST_REGISTRY_SENT.equals(type) ||
                HistoryActionType.OUTGOING_NOTIFICATION_REGISTRY_SENT.equals(type) ||
                HistoryActionType.OUTGOING_DECLARATION_REGISTRY_SENT.equals(type)) {
            return ReportBundleHolder.getMessage(TSKeyHolder.REQUEST_HISTORY_STATUS_SENDED);
        } else if (HistoryActionType.INCOMING_DECLARATION_REGISTRY_RECEIVED.equals(type)) {
            return ReportBundleHolder.getMessage(TSKeyHolder.REQUEST_HISTORY_DECLARATION);
        } else if (HistoryActionType.INCOMING_NOTIFICATION_REGISTRY_RECEIVED.equals(type)) {
            return ReportBundleHolder.getMessage(TSKeyHolder.REQUEST_HISTORY_NOTIFICATION);
        }
        // Types with no description, including INCOMING_REQUEST_PROCESSED and null, produce an
        // empty value.
        return "";
    }
}
