/*
 * A stateless EJB that answers a tax declarations notification request. It builds a response
 * envelope, checks the identifier from the request, looks up the tax payer, searches notifications
 * of four types within a whole-day date range, and maps each search row into a response
 * Notification. Each Notification gets a suspension decision part and a recall part, and these
 * stay null unless the row type matches. Failures inside the main try block become a numeric
 * response code on the same response object, which is then returned. One DatatypeFactory is
 * created per request and passed down to every date conversion.
 */
package com.epam.sono.facade.ejb.impl.integration.eis;

import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.entity.notification.SearchResultNotification;
import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.NotificationKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.integration.eis.taxdecl.InvalidBinException;
import com.epam.sono.facade.api.integration.eis.taxdecl.TaxPayerAbsentException;
import com.epam.sono.facade.api.integration.eis.taxdecl.request.SystemInfo;
import com.epam.sono.facade.api.integration.eis.taxdecl.request.TaxDeclarationsRequest;
import com.epam.sono.facade.api.integration.eis.taxdecl.response.Notification;
import com.epam.sono.facade.api.integration.eis.taxdecl.response.ResponseData;
import com.epam.sono.facade.api.integration.eis.taxdecl.response.SuspensionDecision;
import com.epam.sono.facade.api.integration.eis.taxdecl.response.TaxAccountRecall;
import com.epam.sono.facade.api.integration.eis.taxdecl.response.TaxDeclarationsResponse;
import com.epam.sono.facade.ejb.api.local.integration.eis.TaxDeclarationsServiceLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.ejb.Stateless;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

@Stateless(name = "TaxDeclarationsService")
public class TaxDeclarationsServiceBean extends AbstractFacadeBean implements TaxDeclarationsServiceLocal {
    private static final Logger LOGGER = Logger.getLogger(TaxDeclarationsServiceBean.class);

    /**
     * Only these two status values are ever written to Notification.status; getNotification starts
     * every row at NOT_ACCEPTED.
     */
    private static final String ACCEPTED = "accepted";
    private static final String NOT_ACCEPTED = "notAccepted";
    private static final String RESPONSE_VAL = "response";
    /**
     * Response codes are set in getNotif: 0 after full success, 102 from InvalidBinException, 101
     * from TaxPayerAbsentException, and 1 from any other BusinessException or Exception.
     */
    private static final int RESP_CODE_SUCCESS = 0;
    private static final int RESP_CODE_ERROR = 1;
    private static final int RESP_CODE_TP_NOT_EXISTS = 101;
    private static final int RESP_CODE_INVALID_BIN = 102;

    /**
     * These are compared with the row's fno status (ACCEPTED_RU, PROCESSED_RU) and recall status
     * (PROCESSED_EN) when the accepted status is decided.
     */
    private static final String ACCEPTED_RU = "Принята";
    private static final String PROCESSED_RU = "Обработано";
    private static final String PROCESSED_EN = "PROCESSED";

    /**
     * This set is shared by all bean instances and handed by reference to every search criteria,
     * so it limits every search to these four types; getNotification and its helpers branch on the
     * same literal strings.
     */
    private static Set<String> notificationTypes = new HashSet<>();

    static {
        notificationTypes.add("SUSPENSION_DECISION");
        notificationTypes.add("SUSPENSION_RECEPTION");
        notificationTypes.add("RECALL_APPLICATION_RECEPTION");
        notificationTypes.add("TAX_ACCOUNT_RECALL");
    }

    @Override
    public TaxDeclarationsResponse getNotif(final TaxDeclarationsRequest req) {
        LOGGER.debug("TaxDeclarationsService. incoming message: {}", req.getSystemInfo().getChainId());
        TaxDeclarationsResponse declarationsResponse = new TaxDeclarationsResponse();

        // The envelope and data holder are built before the try block, so every error path still
        // returns a message id, message type and data element.
        declarationsResponse.setSystemInfo(new SystemInfo());
        declarationsResponse.getSystemInfo().setMessageId(UUID.randomUUID().toString());
        declarationsResponse.getSystemInfo().setMessageType(RESPONSE_VAL);

        declarationsResponse.setData(new ResponseData());
        try {
            // DatatypeFactory.newInstance can throw DatatypeConfigurationException, which only the
            // final Exception catch handles, giving code 1.
            DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();

            declarationsResponse.getSystemInfo().setChainId(req.getSystemInfo().getChainId());

            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(new Date());
            // The message date is the current server time, converted through the factory created
            // above.
            declarationsResponse.getSystemInfo().setMessageDate(datatypeFactory.newXMLGregorianCalendar(cal));


            String bin = req.getData().getIinBin();
            LOGGER.debug("TaxDeclarationsService. bin: {}", bin);
            // Only null and length are checked: a 12-character value passes and a 13-character
            // value yields code 102. Content is not checked, so a value with letters still goes on
            // to the lookup.
            if (bin == null || bin.length() > 12) {
                throw new InvalidBinException();
            }


            TaxPayer taxPayer = null;
            try {
                // A null result and NoObjectException both end as TaxPayerAbsentException, so the
                // caller gets code 101 either way and no notification search runs.
                TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
                taxPayer = taxPayerRegistryService.findTaxPayerByBin(bin);
                if (StringUtil.isNullObject(taxPayer)) {
                    throw new TaxPayerAbsentException();
                }
            } catch (NoObjectException e) {
                throw new TaxPayerAbsentException();
            }

            // The search filters by the request's identifier, not by the found tax payer; the tax
            // payer only supplies the names.
            List<Notification> notifications = getNotifications(req, taxPayer, datatypeFactory);

            LOGGER.debug("TaxDeclarationsService. notifications: {}", notifications.size());

            declarationsResponse.getData().getNotification().addAll(notifications);

            // This line is reached only when every step above succeeded; any thrown exception
            // skips it and sets a different code in its catch.
            declarationsResponse.getSystemInfo().setResponseCode(RESP_CODE_SUCCESS);
        } catch (InvalidBinException e) {
            declarationsResponse.getSystemInfo().setResponseCode(RESP_CODE_INVALID_BIN);
            LOGGER.error("TaxDeclarationsService. invalid bin", e);
        } catch (TaxPayerAbsentException e) {
            declarationsResponse.getSystemInfo().setResponseCode(RESP_CODE_TP_NOT_EXISTS);
            LOGGER.error("TaxDeclarationsService. tax payer absent", e);
        } catch (BusinessException e) {
            declarationsResponse.getSystemInfo().setResponseCode(RESP_CODE_ERROR);
            LOGGER.error("Can't find notifications", e);
        } catch (Exception e) {
            declarationsResponse.getSystemInfo().setResponseCode(RESP_CODE_ERROR);
            LOGGER.error("TaxDeclarationsService. common error during interaction", e);
        }
        return declarationsResponse;
    }

    /**
     * Runs one search and converts the rows in the order the search returned them. An empty result
     * gives an empty list, which still leads to code 0.
     */
    private List<Notification> getNotifications(TaxDeclarationsRequest requestType, TaxPayer taxPayer,
                                                DatatypeFactory datatypeFactory) throws BusinessException {
        NotificationSearchCriteria criteria = getNotificationSearchCriteria(requestType);
        List<SearchResultNotification> rows = getService(NotificationService.class).findNotifications(criteria);
        List<Notification> notifications = new ArrayList<>();
        for (SearchResultNotification row : rows) {
            //general info
            Notification notification = getNotification(taxPayer, datatypeFactory, row);

            //suspension decision
            SuspensionDecision suspensionDecision = getSuspensionDecision(datatypeFactory, row);
            notification.setSuspensionDecision(suspensionDecision);

            //recalls
            TaxAccountRecall taxAccountRecall = getTaxAccountRecall(row);
            notification.setTaxAccountRecall(taxAccountRecall);

            notifications.add(notification);
        }
        return notifications;
    }

    /**
     * Widens the request dates to whole days. With the same day in both bounds, the search covers
     * 00:00:00 to 23:59:59 of that day in each calendar's own time zone. Milliseconds are left as
     * they came in the request.
     */
    private NotificationSearchCriteria getNotificationSearchCriteria(TaxDeclarationsRequest requestType) {
        NotificationSearchCriteria criteria = new NotificationSearchCriteria();
        Calendar calFrom = requestType.getData().getDateFrom().toGregorianCalendar();
        calFrom.set(Calendar.HOUR_OF_DAY, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.SECOND, 0);
        Date from = calFrom.getTime();


        Calendar calTo = requestType.getData().getDateTo().toGregorianCalendar();
        calTo.set(Calendar.HOUR_OF_DAY, 23);
        calTo.set(Calendar.MINUTE, 59);
        calTo.set(Calendar.SECOND, 59);
        Date to = calTo.getTime();


        criteria.setCreateDate(from);
        criteria.setCreateDateTo(to);
        // The identifier is read from the request again; it is the same value that getNotif
        // checked.
        criteria.setBin(requestType.getData().getIinBin());
        // SearchCaseEnum.USC is passed as the search case.
        criteria.setSearchCase(SearchCaseEnum.USC);
        criteria.setNotificationsTypes(notificationTypes);
        return criteria;
    }

    /**
     * Builds the general part of one notification from a search row. Both name fields get the same
     * full name of the tax payer's main name.
     */
    private Notification getNotification(TaxPayer taxPayer, DatatypeFactory datatypeFactory, SearchResultNotification row) {
        Notification notification = new Notification();
        notification.setIinBin(row.getNpInnBin());
        notification.setNameRu(taxPayer.getMainName().getFullName());
        notification.setNameKz(taxPayer.getMainName().getFullName());
        notification.setRegisterNumber(row.getFnoRegNumber());
        // The accept date is the fno submit date, and it stays unset when the row has none.
        if (row.getFnoSubmitDate() != null) {
            notification.setAcceptDate(getXmlDate(datatypeFactory, row.getFnoSubmitDate()));
        }

        // Recall rows use the recall creation date as the submit date, while all other types use
        // the row's create date; a missing date leaves the field unset.
        if ("TAX_ACCOUNT_RECALL".equals(row.getNotificationType())) {
            if (row.getRecallCreateDate() != null) {
                notification.setSubmitDate(getXmlDate(datatypeFactory, row.getRecallCreateDate()));
            }
            if (row.getRecallResult() != null) {
                if (RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NO_FNO_WITH_SUCH_PARAMS));
                } else if (RecallDenyReasonEnum.TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_TAX_CHECK_BY_SPECIFIED_PAYMENT_IN_PROGRESS));
                } else if (RecallDenyReasonEnum.FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_FNO_WITH_SPECIFIED_PARAMS_IS_PRESENT));
                } else if (RecallDenyReasonEnum.CHARGE_NOT_FINISHED.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.CHARGE_NOT_FINISHED));
                } else if (RecallDenyReasonEnum.WRONG_NO_CODE.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.WRONG_NO_CODE));
                } else if (RecallDenyReasonEnum.WRONG_TAX_PERIOD.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.WRONG_TAX_PERIOD));
                } else if (RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NO_FNO_WITH_SUCH_PARAMS_FOR_CHANGETYPE));
                } else if (RecallDenyReasonEnum.TIME_EXCEEDED.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_TIME_EXCEEDED));
                } else if (RecallDenyReasonEnum.NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_NO_FNO_WITH_SUCH_PARAMS_ACCEPTED_BY_TS));
                } else if (RecallDenyReasonEnum.WRONG_REQUISITES_IN_RECALL_DECLARATION.name().equals(row.getRecallResult())) {
                    notification.setReason(CommonBundleHolder.getMessage(NotificationKeyHolder.RECALL_WRONG_REQUISITES_IN_RECALL_DECLARATION));
                }
            }
        } else if (row.getCreateDate() != null) {
            notification.setSubmitDate(getXmlDate(datatypeFactory, row.getCreateDate()));
        }

        // A decision row is accepted only when its decision flag is true, even if its fno status
        // is ACCEPTED_RU, because it never reaches the later branches. For other types, the fno
        // status ACCEPTED_RU is checked first. After that, a recall row is accepted when its
        // recall status is PROCESSED_EN, and a recall application row when its fno status is
        // PROCESSED_RU.
        notification.setStatus(NOT_ACCEPTED); //notAccepted by default
        if ("SUSPENSION_DECISION".equals(row.getNotificationType())) {
            // The null check comes before the Boolean is unboxed, so a missing decision flag
            // counts as not accepted and does not throw.
            if (row.getDecisionStatus() != null && row.getDecisionStatus()) {
                notification.setStatus(ACCEPTED);
            }
        } else if (ACCEPTED_RU.equals(row.getFnoStatus())) {
            notification.setStatus(ACCEPTED);
        } else if ("TAX_ACCOUNT_RECALL".equals(row.getNotificationType()) && PROCESSED_EN.equals(row.getRecallStatus())) {
            notification.setStatus(ACCEPTED);
        } else if ("RECALL_APPLICATION_RECEPTION".equals(row.getNotificationType()) && PROCESSED_RU.equals(row.getFnoStatus())) {
            notification.setStatus(ACCEPTED);
        }
        // For rows that are not accepted and not recalls, the reason is the fno reception error
        // description, which may be null.
        if (NOT_ACCEPTED.equals(notification.getStatus()) && !"TAX_ACCOUNT_RECALL".equals(row.getNotificationType())) {
            notification.setReason(row.getFnoReceptionErrDescr());
        }
        notification.setNotificationType(row.getNotificationType());
        return notification;
    }

    /**
     * Converts through a GregorianCalendar in the default time zone. Every caller checks the date
     * for null first, because Calendar.setTime dereferences the date.
     */
    private XMLGregorianCalendar getXmlDate(DatatypeFactory datatypeFactory, Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        return datatypeFactory.newXMLGregorianCalendar(cal);
    }

    private TaxAccountRecall getTaxAccountRecall(SearchResultNotification row) {
        TaxAccountRecall taxAccountRecall = null;
        //recalls
        if ("TAX_ACCOUNT_RECALL".equals(row.getNotificationType())) {
            taxAccountRecall = new TaxAccountRecall();
            taxAccountRecall.setRegisterNumber(row.getRecallRegNumber());
        }
        return taxAccountRecall;
    }

    /**
     * The suspension decision part exists only for SUSPENSION_DECISION rows and is null otherwise.
     * Each of its five dates is copied only when present, and missing ones stay unset.
     */
    private SuspensionDecision getSuspensionDecision(DatatypeFactory datatypeFactory, SearchResultNotification row) {
        SuspensionDecision suspensionDecision = null;
        //suspension decision
        if ("SUSPENSION_DECISION".equals(row.getNotificationType())) {
            suspensionDecision = new SuspensionDecision();
            if (row.getPeriodStartDate() != null) {
                suspensionDecision.setPeriodStartDate(getXmlDate(datatypeFactory, row.getPeriodStartDate()));
            }
            if (row.getPeriodEndDate() != null) {
                suspensionDecision.setPeriodEndDate(getXmlDate(datatypeFactory, row.getPeriodEndDate()));
            }


            if (row.getProlongationStartDate() != null) {
                suspensionDecision.setProlongationStartDate(getXmlDate(datatypeFactory, row.getProlongationStartDate()));
            }
            if (row.getProlongationEndDate() != null) {
                suspensionDecision.setProlongationEndDate(getXmlDate(datatypeFactory, row.getProlongationEndDate()));
            }
            if (row.getResumptionStartDate() != null) {
                suspensionDecision.setResumptionStartDate(getXmlDate(datatypeFactory, row.getResumptionStartDate()));
            }
        }
        return suspensionDecision;
    }
}
