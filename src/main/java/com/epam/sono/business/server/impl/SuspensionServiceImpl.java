/*
 * Records and updates tax-payer suspension decisions built from suspension application documents,
 * and queues outgoing message records for other systems. Saving a decision sets the document
 * status, runs VAT handling for approved decisions and writes a history entry on the document's
 * reception notification. Later B or C sections of an application, patent starts and documents
 * accepted during a suspension shift a decision's prolongation, resumption and end dates; each
 * change is merged and followed by a fresh SuspensionSonoInfo row. For new applications, debt and
 * EHD status requests are queued, and checkSuspensionAfterRepliesReceived runs the check chain
 * only once every reply is in, flagging the document in a shared cache while it works.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.util.DocumentUtil;
import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Debt;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.SuspensionDebtSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.SuspensionEhdStatusInfo;
import com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationActionType;
import com.epam.sono.business.entity.notification.enums.NotificationNameEnum;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionReception;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DebtStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.EhdNotificationStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.stm.Patent;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DebtService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.EhdNotificationsStatusService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.SuspensionCheckChainService;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.SuspensionDocumentData;
import com.epam.sono.business.server.util.was.cache.CommonHighCache;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.DateUtil.DateFormatEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.Fno001ValidateKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

/**
 * Implementation of business logic for working with entities {@link SuspensionDecision},
 * {@link SuspensionSonoInfo}.
 */
public class SuspensionServiceImpl extends AbstractPersistingService implements SuspensionService {

    /**
     * Names of FnoData fields read by isExtensionOrRenewal: sections A and B have a from/to pair,
     * section C only a start.
     */
    public static String FROM_A = "from_tax_period_A";
    public static String TO_A = "to_tax_period_A";
    public static String FROM_B = "from_tax_period_B";
    public static String TO_B = "to_tax_period_B";
    public static String FROM_C = "from_tax_period_C";

    /**
     * Resolved once, when the class loads, from the message bundle; written as the acceptor name
     * on automatic declines.
     */
    public final static String TP_INACTIVE_AUTO_USER =
            CommonBundleHolder.getMessage(Fno001ValidateKeyHolder.TP_INACTIVE_AUTO_USER);

    /**
     * Login of the account that automatic decline decisions are saved under, looked up on each
     * use.
     */
    public final static String ACCOUNT_SUSPENSION_REJECTION = "_SA_SUSPENSION_REJECTION";

    /**
     * Prefix of high-cache keys; the document id is appended, so id 42 gives
     * "_SUSPENSION_UNDER_VALIDATE_ID_42".
     */
    public final static String SUSPENSION_UNDER_VALIDATE_ID = "_SUSPENSION_UNDER_VALIDATE_ID_";

    private static final Logger LOGGER = Logger.getLogger(SuspensionServiceImpl.class);

    /**
     * Values written to SuspensionSonoInfo.typeSusp: the activity value when the suspension clause
     * is "st_73", the patent value for any other clause.
     */
    private static final Long INIS_PATENT_SUSP_TYPE = 10L;
    private static final Long INIS_ACTIVITY_SUSP_TYPE = 11L;


    /**
     * Delegates the lookup of SuspensionDecision notifications to NotificationService without
     * narrowing by document.
     */
    public List<SuspensionDecision> findAllDecisions() {
        NotificationService notificationService = getService(NotificationService.class);
        return notificationService.findNotificationsByDocIds(SuspensionDecision.class);
    }

    /**
     * Fills the decision from the FNO document, names it and saves it, then sets the document
     * status by outcome, runs VAT handling for approved decisions and logs history on the
     * document's reception. The same timestamp goes to the save and to the history entry, so both
     * carry one moment.
     */
    public SuspensionDecision saveNewDecision(SuspensionDecision suspensionDecision,
                                              Document doc, AccountLite accountLite) {
        NotificationService nService = getService(NotificationService.class);
        nService.fillAllFnoDocument(suspensionDecision, doc);
        suspensionDecision.setName(NotificationNameEnum.SUSPENSION_DECISION.getName());
        Date date = DateUtil.getCurrentMoment();
        nService.saveNotification(suspensionDecision, accountLite, date);
        // Starts from the rejection status and switches only for an approved decision; getStatus()
        // is unboxed here, so the decision's status must not be null.
        Long statusId = DocStatusEnum.PROCESSED_BY_NK_SUSPENSION_WITH_REJECTION.getStatusId();
        if (suspensionDecision.getStatus()) {
            statusId = DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId();
        }
        getService(DocumentService.class).updateDocumentStatus(doc.getId(), statusId);

        // Only approved decisions reach VAT registration; decision type 1 marks an initial
        // decision, as opposed to 2 for prolongation and 3 for resumption used elsewhere.
        if (suspensionDecision.getStatus()) {
            // 1 - initial suspension decision
            processDecisionForVat(doc, suspensionDecision, 1);
        }

        // Runs last, after the save and the status change; it needs an existing
        // SuspensionReception for this document.
        saveNewDecisionHistory(doc, accountLite, date);
        return suspensionDecision;
    }

    /**
     * Builds a rejected decision without user input: the acceptor is the auto-user text and the
     * reason becomes the error description. It goes through saveNewDecision under the rejection
     * account, so it gets the same status change and history entry as a manual decision, while the
     * false status skips VAT.
     */
    public void saveNewAutoDeclineDecision(SuspensionDocumentData docData, String reason) {
        SuspensionDecision decision = new SuspensionDecision();
        decision.setCreateDate(new Date());
        decision.setAcceptedByFio(TP_INACTIVE_AUTO_USER);
        decision.setErrorDescription(reason);
        decision.setStatus(false);
        // Section A wins over B; when neither is fully filled, the period dates stay null. Dates
        // are parsed as day.month.year with dots.
        if (docData.isAFullyFilled()) {
            decision.setPeriodStartDate(DateUtil.parseDate(docData.getFromA(), DateFormatEnum.DD_MM_YYYY_DOTS));
            decision.setPeriodEndDate(DateUtil.parseDate(docData.getToA(), DateFormatEnum.DD_MM_YYYY_DOTS));
        } else if (docData.isBFullyFilled()) {
            decision.setPeriodStartDate(DateUtil.parseDate(docData.getFromB(), DateFormatEnum.DD_MM_YYYY_DOTS));
            decision.setPeriodEndDate(DateUtil.parseDate(docData.getToB(), DateFormatEnum.DD_MM_YYYY_DOTS));
        }
        saveNewDecision(decision, docData.getDocument(), getAccountSuspensionRejection());
    }

    /**
     * Resolved on every call; a missing account is passed on to saveNotification and
     * saveNewDecisionHistory as whatever findAccountByLogin returns.
     */
    private AccountLite getAccountSuspensionRejection() {
        return getService(AdministrationService.class).
                findAccountByLogin(ACCOUNT_SUSPENSION_REJECTION);
    }


    /**
     * Appends a history entry with action type 10 to the first SuspensionReception of the
     * document. A null account falls back to the current account.
     */
    public void saveNewDecisionHistory(Document doc, AccountLite account, Date date) {
        if (account == null) {
            account = getCurrentAccount();
        }
        NotificationService notificationService = getService(NotificationService.class);
        List<SuspensionReception> suspensionReception = notificationService.findNotificationsByDocIds(SuspensionReception.class, doc.getId());
        // At least one reception must exist for the document, because get(0) on an empty list
        // throws IndexOutOfBoundsException.
        Notification notification = suspensionReception.get(0);
        LogNotificationHistory history = new LogNotificationHistory();
        NotificationActionType actionType = new NotificationActionType();
        // Only the id is set on a new NotificationActionType, so the history refers to the action
        // type by id alone.
        actionType.setId(10l);
        history.setActionType(actionType);
        history.setChangeDate(date);
        history.setNotification(notification);
        history.setAccount(account);
        notificationService.saveNotificationHistory(history);
    }

    /**
     * Builds an outgoing snapshot of the decision with payer identifiers, source document, tax
     * office code and all period, prolongation and resumption dates, marked IS_TOTALLY_NEW and
     * active.
     */
    public void saveSuspensionSonoInfo(SuspensionDecision decision) {
        SuspensionSonoInfo suspensionDecision = new SuspensionSonoInfo();
        suspensionDecision.setRnn(decision.getNpRnn());
        suspensionDecision.setIin(decision.getNpInnBin());
        suspensionDecision.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        suspensionDecision.setSourceDocId(decision.getFnoDocId());
        suspensionDecision.setTaxOrgCode(decision.getCodeNk());

        // Each snapshot gets its own random message id, so repeated updates of one decision
        // produce distinct messages.
        UUID uuid = UUID.randomUUID();
        suspensionDecision.setMessageId(uuid.toString());
        suspensionDecision.setOpDate(new Date());

        suspensionDecision.setSuspensionId(decision.getId());
        suspensionDecision.setSuspensionBegDate(decision.getPeriodStartDate());
        suspensionDecision.setSuspensionEndDate(decision.getPeriodEndDate());
        suspensionDecision.setProlongBegDate(decision.getProlongationStartDate());
        suspensionDecision.setProlongEndDate(decision.getProlongationEndDate());
        suspensionDecision.setResumptionBegDate(decision.getResumptionStartDate());
        // A null or different clause yields the patent type; calling equals on the literal keeps a
        // null clause from throwing.
        suspensionDecision.setTypeSusp("st_73".equals(decision.getSuspensionClause()) ? INIS_ACTIVITY_SUSP_TYPE : INIS_PATENT_SUSP_TYPE);
        suspensionDecision.setIsActive(Boolean.TRUE);
        // The bulk update for the RNN runs before the new row is persisted, so it can only touch
        // rows that already exist.
        updateInfos(decision.getNpRnn());
        persistEntity(suspensionDecision);
    }

    /**
     * Executes the named update "Suspension.updateSuspensionsByRnn" with the RNN bound; the
     * affected-row count is discarded.
     */
    private void updateInfos(String rnn) {
        getEntityManager().createNamedQuery(
                "Suspension.updateSuspensionsByRnn").setParameter("rnn", rnn).executeUpdate();
    }

    /**
     * Looks up the payer's VAT registration by RNN and hands the decision to
     * VatRegistrationService with the given decision type; a payer with no registration skips this
     * step.
     */
    private void processDecisionForVat(Document doc, SuspensionDecision decision, int decisionType) {
        VatRegistration registration;
        // NoObjectException means no registration, so it is mapped to null instead of being
        // propagated.
        try {
            registration = getVatRegistrationService().findVatRegistration(doc.getPayerRnn());
        } catch (NoObjectException e) {
            registration = null;
        }
        if (registration != null) {
            getVatRegistrationService().processVatSuspendDecision(registration, decision, doc.getId(), decisionType);
        }
    }

    private VatRegistrationService getVatRegistrationService() {
        return getService(VatRegistrationService.class);
    }

    /**
     * Updates an existing suspension decision with the prolongation or resumption data of the suspension application.
     */
    public void processSuspensionApplication(Document doc) {
        // Returns without changes for a null document, a document without a version, another FNO
        // code, or when the document's data cannot be loaded.
        if (doc == null || doc.getDocVersion() == null) {
            return;
        }
        String code = doc.getDocVersion().getDoc().getCode();
        if (!code.equals(FnoCodeEnum.SUSPENSION.getCode())) {
            return;
        }
        // Reads the application's A, B and C sections through FnoDataService; getData() is null
        // when no data was found.
        SuspensionDocumentData docData = new SuspensionDocumentData(doc, getService(FnoDataService.class), LOGGER);
        if (docData.getData() == null) {
            return;
        }

        // Section B (prolongation) has priority; C (resumption) is only considered when B is not
        // fully filled. Only a found target is merged and sent.
        SuspensionDecision target = null;
        if (docData.isBFullyFilled()) {
            target = getDecisionForB(docData);
        } else {
            if (docData.isCFullyFilled()) {
                target = getDecisionForC(docData);
            }

        }
        if (target != null) {
            performMergeDecision(target);
        }
    }

    /**
     * Takes the first approved decision with the same RNN and clause whose current end, from
     * getRelatedEnd, is the same day as the B start or the day before it. With a related end on
     * day 10, a B start on day 10 or day 11 matches, while day 12 does not. The match gets
     * prolongation from the B dates, status notification, document status and VAT type 2.
     */
    private SuspensionDecision getDecisionForB(SuspensionDocumentData docData) {
        String fromB = docData.getFromB();
        String toB = docData.getToB();

        SuspensionDecision decision = null;
        Date incomeStartDate = DateUtil.getDateOnly(
                DateUtil.parseDateNew(fromB, DateFormatEnum.DD_MM_YYYY_DOTS));
        Date incomeEndDate = DateUtil.getDateOnly(
                DateUtil.parseDateNew(toB, DateFormatEnum.DD_MM_YYYY_DOTS));
        for (SuspensionDecision result : getSuspensionDecisionList(docData)) {
            Date relatedEndDate = DateUtil.getDateOnly(getRelatedEnd(result));
            // A null B start skips matching for every decision, so null is returned.
            if (incomeStartDate != null && (incomeStartDate.equals(DateUtil.getNextDayDate(relatedEndDate))
                    || incomeStartDate.equals(relatedEndDate))) {
                decision = result;
                decision.setProlongationStartDate(incomeStartDate);
                decision.setProlongationEndDate(incomeEndDate);
                // Resumption is the day after the prolongation ends: a B end on day 20 gives
                // resumption on day 21.
                decision.setResumptionStartDate(DateUtil.getNextDayDate(incomeEndDate));
                getService(KnpService.class).sendFnoStatusNotification(docData.getDocument(),
                        DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId());
                updateDocumentStatus(docData.getDocument(), DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId());
                // 2 - prolongation
                processDecisionForVat(docData.getDocument(), decision, 2);
                break;
            }
        }
        // Runs whether or not a decision matched, so the document gets the processed status even
        // when null is returned.
        updateDocumentStatus(docData.getDocument(), DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId());
        return decision;
    }

    /**
     * Takes the first approved decision whose span, from period start to one day past its related
     * end, contains the C start. Resumption begins at the start of that day and the active
     * period's end is moved by updateSuspensionEndDate. Document status and the notification
     * change only on a match.
     */
    private SuspensionDecision getDecisionForC(SuspensionDocumentData docData) {
        Date incomeStartDate = DateUtil.getDateOnly(DateUtil.parseDateNew(docData.getFromC(),
                DateFormatEnum.DD_MM_YYYY_DOTS));
        SuspensionDecision decision = null;
        for (SuspensionDecision result : getSuspensionDecisionList(docData)) {
            Date relatedStartDate = result.getPeriodStartDate();
            Date relatedEndDate = getRelatedEnd(result);
            // The end is widened by one day past the related end, so a C start on the day after
            // the current end can also match.
            DateInterval relatedDateInterval = new DateInterval(relatedStartDate,
                    DateUtil.getNextDayDate(relatedEndDate));
            if (relatedDateInterval.isDateInInterval(incomeStartDate)) {
                decision = result;
                // Time of day is dropped, so the resumption begins at the start of the C day.
                Date resumptionStartDate = DateUtil.sliceToStartDate(incomeStartDate);
                decision.setResumptionStartDate(resumptionStartDate);
                updateSuspensionEndDate(decision, resumptionStartDate);
                getService(KnpService.class).sendFnoStatusNotification(docData.getDocument(),
                        DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId());
                updateDocumentStatus(docData.getDocument(), DocStatusEnum.PROCESSED_BY_NK_SUSPENSION.getStatusId());
                // 3 - resumption
                processDecisionForVat(docData.getDocument(), decision, 3);
                break;
            }
        }
        return decision;
    }

    /**
     * Hibernate Criteria query for approved decisions with the payer's RNN and the document's
     * suspension clause; the list is returned unchecked.
     */
    private List<SuspensionDecision> getSuspensionDecisionList(SuspensionDocumentData docData) {
        Criteria criteria = getSession().createCriteria(SuspensionDecision.class);
        criteria.add(Restrictions.eq("npRnn", docData.getPayerRNN()));
        criteria.add(Restrictions.eq("suspensionClause", docData.getST()));
        criteria.add(Restrictions.eq("status", true));

        return criteria.list();
    }

    /**
     * Merges first so the decision's new dates are stored, then emits a new SuspensionSonoInfo
     * built from them.
     */
    private void performMergeDecision(SuspensionDecision d) {
        getEntityManager().merge(d);
        saveSuspensionSonoInfo(d);
        LOGGER.debug(">>SuspensionDecision automatically updated");
    }

    /**
     * Uses getReference for the status row, so the link can be set without loading the status
     * entity.
     */
    private void updateDocumentStatus(Document doc, Long docStatusId) {
        getService(DocumentService.class).updateDocumentStatus(doc,
                getEntityManager().getReference(TabDocStatus.class, docStatusId));
    }

    /**
     * Reads the value of the named field from the document's FnoData through FnoDataHelper.
     */
    private String getField(String fieldName, FnoData data) {
        return FnoDataHelper.getFieldValue(FnoDataHelper.findFieldByName(data, fieldName));
    }


    /**
     * Current effective end of a decision: the day before resumption if resumed, else the
     * prolongation end if prolonged, else the period end. With period end day 30, prolongation end
     * day 60 and resumption day 45, the result is day 44.
     */
    private Date getRelatedEnd(SuspensionDecision suspensionDecision) {
        Date relatedEndDate;
        if (suspensionDecision.getResumptionStartDate() != null) {
            relatedEndDate = DateUtil.getPreviousDayDate(suspensionDecision.getResumptionStartDate());
        } else if (suspensionDecision.getProlongationEndDate() != null) {
            relatedEndDate = suspensionDecision.getProlongationEndDate();
        } else {
            relatedEndDate = suspensionDecision.getPeriodEndDate();
        }
        return relatedEndDate;
    }

    /**
     * Checks the payer's decisions from the "findSuspensionDecision" query against the present
     * moment.
     */
    public boolean isTaxReportingSuspended(String rnn) {
        List<SuspensionDecision> results = getEntityManager()
                .createNamedQuery("findSuspensionDecision")
                .setParameter("payerRnn", rnn)
                .getResultList();

        return checkTaxReportingSuspension(results, new Date());
    }

    /**
     * A decision counts when its status is true and the date lies in the base period or, if both
     * prolongation dates are set, in the prolongation period. A set resumption date must also be
     * after the date: resumption on day 15 leaves day 14 suspended but not day 15. A null list or
     * no hit gives false.
     */
    private boolean checkTaxReportingSuspension(List<SuspensionDecision> decisions, Date date) {
        if (decisions == null) {
            return false;
        }
        for (SuspensionDecision decision : decisions) {
            // Rejected decisions are skipped; a null status would throw here, so decisions must
            // carry one.
            if (decision.getStatus().equals(Boolean.FALSE)) {
                continue;
            }
            DateInterval suspendInterval = new DateInterval(decision.getPeriodStartDate(),
                    decision.getPeriodEndDate());
            DateInterval prolongSuspendInterval = null;
            if (decision.getProlongationStartDate() != null && decision.getProlongationEndDate() != null) {
                prolongSuspendInterval = new DateInterval(decision.getProlongationStartDate(),
                        decision.getProlongationEndDate());
            }

            // With no resumption, membership in either interval alone decides.
            if (decision.getResumptionStartDate() != null) {
                if (decision.getResumptionStartDate().after(date)
                        && (suspendInterval.isDateInInterval(date)
                        || (prolongSuspendInterval != null && prolongSuspendInterval.isDateInInterval(date)))) {
                    return true;
                }
            } else {
                if (suspendInterval.isDateInInterval(date)
                        || (prolongSuspendInterval != null && prolongSuspendInterval.isDateInInterval(date))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the patent start date on the patent's source document and resumes, from that day,
     * every decision of the payer whose span from period start to related end contains it. Each
     * such decision is merged and a new SuspensionSonoInfo is written.
     */
    public void processPatentApplication(Patent patent) {
        DocumentLight doc = patent.getSourceDoc();
        List<SuspensionDecision> resultList = getEntityManager()
                .createNamedQuery("findSuspensionDecision")
                .setParameter("payerRnn", doc.getPayerRnn())
                .getResultList();

        // getSingleResult needs exactly one matching property; none or several make the JPA query
        // throw.
        DocumentProperty property = (DocumentProperty) getEntityManager()
                .createNamedQuery("findPropertyByDocId")
                .setParameter("docId", doc.getId())
                .setParameter("propertyName", "field_911_01_001_1")
                .getSingleResult();
        Date patentStartDate = DateUtil.parseDate(property.getPropertyValue(), DateFormatEnum.DD_MM_YYYY_DOTS);

        // Unlike the application paths, every matching decision is updated, not only the first.
        for (SuspensionDecision decision : resultList) {
            DateInterval decisionInterval = new DateInterval(decision.getPeriodStartDate(), getRelatedEnd(decision));

            if (decisionInterval.isDateInInterval(patentStartDate)) {
                Date resumptionStartDate = DateUtil.sliceToStartDate(patentStartDate);
                decision.setResumptionStartDate(resumptionStartDate);
                updateSuspensionEndDate(decision, resumptionStartDate);
                getEntityManager().merge(decision);
                saveSuspensionSonoInfo(decision);
            }
        }
    }



    /**
     * Resumes suspensions when a document is accepted during them: a decision is updated if its
     * span overlaps the document's tax period, ends included, and contains the accept date.
     * Resumption starts at the beginning of the accept day, and the decision is merged and
     * re-sent.
     */
    public void processResumptionByDoc(Document doc) {
        List<SuspensionDecision> resultList = getEntityManager()
                .createNamedQuery("findSuspensionDecision")
                .setParameter("payerRnn", doc.getPayerRnn())
                .getResultList();
        DateInterval docPeriodInterval = DocumentUtil.extractTaxPeriod(doc);
        // No decisions, or a document whose tax period cannot be extracted, leaves everything
        // unchanged.
        if (resultList == null || resultList.isEmpty() || docPeriodInterval == null) {
            return;
        }

        for (SuspensionDecision decision : resultList) {
            DateInterval decisionInterval = new DateInterval(decision.getPeriodStartDate(), getRelatedEnd(decision));

            // Both tests are needed: a tax period that overlaps the suspension is not enough if
            // the document was accepted outside it.
            if (decisionInterval.hasIntersectionConsiderEnds(docPeriodInterval)
                    && decisionInterval.isDateInInterval(doc.getAcceptDate())) {
                Date resumptionStartDate = DateUtil.sliceToStartDate(doc.getAcceptDate());
                decision.setResumptionStartDate(resumptionStartDate);
                updateSuspensionEndDate(decision, resumptionStartDate);
                getEntityManager().merge(decision);
                saveSuspensionSonoInfo(decision);
            }
        }
    }

    /**
     * Cuts the latest stage: the prolongation end moves when a prolongation exists, otherwise the
     * base period end moves.
     */
    private void updateSuspensionEndDate(SuspensionDecision decision, Date resumptionStartDate) {
        Date suspensionEndDate = calculateSuspensionEndDate(decision, resumptionStartDate);
        if (decision.getProlongationEndDate() != null) {
            decision.setProlongationEndDate(suspensionEndDate);
        } else {
            decision.setPeriodEndDate(suspensionEndDate);
        }
    }

    /**
     * The end is the day before resumption, unless resumption falls on the period start day, in
     * which case the end equals the resumption date. With start day 1, resumption on day 1 gives
     * end day 1; resumption on day 10 gives end day 9.
     */
    private Date calculateSuspensionEndDate(SuspensionDecision decision, Date resumptionStartDate) {
        return (DateUtil.compareWithoutTime(decision.getPeriodStartDate(), resumptionStartDate) == 0)
                ? resumptionStartDate : DateUtil.getPreviousDayDate(resumptionStartDate);
    }


    /**
     * For new applications with the suspension code, finds a debt request for the payer's IIN at
     * the accept date or creates one, then links the document to it through a DocumentDebt row.
     * Returns the debt, or null when the document is skipped.
     */
    @Override
    public Debt processSuspensionDebtRequest(Document doc) {
        if (doc == null || doc.getDocVersion() == null) {
            return null;
        }
        String code = doc.getDocVersion().getDoc().getCode();
        if (!code.equals(FnoCodeEnum.SUSPENSION.getCode())) {
            return null;
        }

        // isExtensionOrRenewal also answers true when the form data cannot be read, so such
        // documents skip the debt check as well.
        if (this.isExtensionOrRenewal(doc.getId())) {
            // in this case we check debt only for creating applications
            return null;
        }


        // The accept date is both the lookup key for an existing request and the request date of a
        // new one.
        Date reqDate = doc.getAcceptDate();

        String payerIin = doc.getPayerIin();
        Long docId = doc.getId();

        DebtService debtService = getService(DebtService.class);
        Debt debt = debtService.findDebtByDateByInnAndDate(reqDate, payerIin);

        DocumentDebt documentDebt = new DocumentDebt();

        // A new debt is stored IN_PROCESS with this document recorded as the sender, history
        // action 11 is logged, and an outgoing SuspensionDebtSonoInfo is queued. The debt is
        // persisted first because the outgoing row reads debt.getId().
        if (debt == null) {
            debt = new Debt();
            debt.setRnn(doc.getPayerRnn());
            debt.setIin(payerIin);
            debt.setDebtStatus(DebtStatusEnum.IN_PROCESS.getStatusId());
            debt.setDateReq(reqDate);
            debt.setCommentDebt("Запрос сформирован");
            debt.setIdDocSendToCits(doc.getId());
            persistEntity(debt);

            saveHistoryMessage(11L, docId);

            SuspensionDebtSonoInfo suspDebt = new SuspensionDebtSonoInfo();
            UUID uuid = UUID.randomUUID();
            suspDebt.setMessageId(uuid.toString());
            suspDebt.setIdDebt(debt.getId());
            suspDebt.setRnn(doc.getPayerRnn());
            suspDebt.setIin(payerIin);
            suspDebt.setReqAcceptDate(reqDate);
            suspDebt.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
            persistEntity(suspDebt);
            // 0 - reply is still awaited
            documentDebt.setStatus(0);
        } else {
            // An existing request is shared: history from the document that sent it is copied to
            // this one. The link gets 1 once the debt has left IN_PROCESS and 0 while it is still
            // in it; intValue avoids comparing Long objects by identity.
            debtService.copyHistoryMessage(debt.getIdDocSendToCits(), docId);
            if (debt.getDebtStatus().intValue() != DebtStatusEnum.IN_PROCESS.getStatusId().intValue()) {
                documentDebt.setStatus(1);
            } else {
                documentDebt.setStatus(0);
            }
        }


        documentDebt.setIdDocument(doc.getId());
        documentDebt.setDebt(debt);
        persistEntity(documentDebt);
        return debt;
    }

    /**
     * Queues an EHD status request for new suspension applications. An EhdNotificationStatus is
     * stored in process with processedStatus 0, then an outgoing SuspensionEhdStatusInfo points at
     * it. A history action is logged only for the two system types named below; any other
     * systemType logs none.
     */
    @Override
    public void processEhdNotificationsStatusRequest(Document doc, String systemType) {
        if (doc == null || doc.getDocVersion() == null) {
            return;
        }
        String code = doc.getDocVersion().getDoc().getCode();
        if (!code.equals(FnoCodeEnum.SUSPENSION.getCode())) {
            return;
        }

        if (this.isExtensionOrRenewal(doc.getId())) {
            // in this case we request EHD statuses only for creating applications
            return;
        }


        // processedStatus 0 keeps checkSuspensionAfterRepliesReceived waiting until this request
        // is answered.
        EhdNotificationStatus notificationStatus = new EhdNotificationStatus();
        notificationStatus.setIin(doc.getPayerIin());
        notificationStatus.setRnn(doc.getPayerRnn());
        notificationStatus.setIdDocumentSent(doc.getId());
        notificationStatus.setEhdNotificationsStatus(EhdNotificationStatusEnum.IN_PROCESS_STATUS.getStatusId());
        notificationStatus.setProcessedStatus(0);
        notificationStatus.setComment("Запрос в ЕХД сформирован");
        notificationStatus.setDateReq(doc.getAcceptDate());
        notificationStatus.setSystemType(systemType);
        persistEntity(notificationStatus);

        SuspensionEhdStatusInfo statusInfo = new SuspensionEhdStatusInfo();
        // The status row is persisted above so its id can be copied into the outgoing record.
        statusInfo.setIdStatus(notificationStatus.getId());
        statusInfo.setIin(doc.getPayerIin());
        statusInfo.setRnn(doc.getPayerRnn());
        statusInfo.setMessageId(UUID.randomUUID().toString());
        statusInfo.setReqAcceptDate(doc.getAcceptDate());
        statusInfo.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
        statusInfo.setSystemType(systemType);
        persistEntity(statusInfo);
        if ("TP_INIS_Notifications".equals(systemType)) {
            saveHistoryMessage(12L, doc.getId());
        }
        if ("TP_CAS_Notifications".equals(systemType)) {
            saveHistoryMessage(16L, doc.getId());
        }
    }

    /**
     * Returns false only when both section A dates are filled; every other outcome returns true.
     * That includes data lookup failing with BusinessException, null data, a filled B pair, and
     * empty A with or without a C start.
     */
    public boolean isExtensionOrRenewal(Long docId) {
        FnoData docData;
        try {
            docData = getService(FnoDataService.class).findFnoDataByDocIdForReview(docId);
        } catch (BusinessException e) {
            return true;
        }
        if (docData == null) {
            return true;
        }
        // An empty A pair falls through to the B and C checks; a filled pair ends with false.
        String fromA = getField(FROM_A, docData);
        String toA = getField(TO_A, docData);
        if (StringUtil.isEmptyString(fromA) || StringUtil.isEmptyString(toA)) {

            String fromB = getField(FROM_B, docData);
            String toB = getField(TO_B, docData);
            if (StringUtil.isEmptyString(fromB) || StringUtil.isEmptyString(toB)) {
                String fromC = getField(FROM_C, docData);
                if (StringUtil.isEmptyString(fromC)) {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Flags the document in the process-wide CommonHighCache singleton under the prefixed key,
     * with TRUE as the value.
     */
    public void addUnderProcessedDocIdToHighCache(Document doc) {
        CommonHighCache highCache = CommonHighCache.getInstance();
        String cacheId = SUSPENSION_UNDER_VALIDATE_ID + doc.getId();
        highCache.put(cacheId, Boolean.TRUE);
    }

    /**
     * Clears the flag by storing null, and only when an entry is present.
     */
    public void removeUnderProcessedDocIdFromHighCache(Document doc) {
        CommonHighCache highCache = CommonHighCache.getInstance();
        String cacheId = SUSPENSION_UNDER_VALIDATE_ID + doc.getId();

        if (highCache.get(cacheId) != null) {
            highCache.put(cacheId, null);
        }
    }

    /**
     * True when any non-null value is cached for the document's key; after
     * removeUnderProcessedDocIdFromHighCache this returns false.
     */
    @Override
    public boolean checkIsDocIdHighCached(Long docId) {
        CommonHighCache highCache = CommonHighCache.getInstance();
        String cacheId = SUSPENSION_UNDER_VALIDATE_ID + docId;

        if (highCache.get(cacheId) != null) {
            return true;
        }
        return false;
    }

    /**
     * Runs the suspension check once all replies are in. It returns early for non-suspension
     * documents, a debt link still at 0, or any EHD status with processedStatus 0. Otherwise it
     * flags the document, runs the check chain and then processSuspensionApplication. A failed
     * check becomes an automatic decline; other exceptions are only logged.
     */
    public void checkSuspensionAfterRepliesReceived(Document doc) {
        if (!(FnoCodeEnum.SUSPENSION.getCode()).equals(doc.getCode())) {
            return;
        }
        List<EhdNotificationStatus> ehdStatuses =
                getService(EhdNotificationsStatusService.class).findEhdStatusByDocId(doc.getId());

        DocumentDebt documentDebt =getService(DebtService.class).findDebtByDocId(doc.getId());
        // 0 - reply is still awaited
        if (documentDebt != null &&
                documentDebt.getStatus().intValue() == 0) {
            return;
        }

        if (ehdStatuses != null) {
            for (EhdNotificationStatus status : ehdStatuses) {
                if (status.getProcessedStatus().intValue() == 0) {
                    return;
                }
            }
        }
        // The flag is set before the form data is loaded; when the data is null, the method
        // returns before the try block.
        addUnderProcessedDocIdToHighCache(doc);
        SuspensionDocumentData docData = new SuspensionDocumentData(doc, getService(FnoDataService.class), LOGGER);
        if (docData.getData() == null) {
            return;
        }

        // Service calls go through getService(SuspensionService.class) rather than this, so they
        // are invoked on the instance the service lookup returns.
        try {
            getService(SuspensionCheckChainService.class).executeChainAfterAccept(docData);
            getService(SuspensionService.class).processSuspensionApplication(doc);
        } catch (FnoCheckException e) {
            LOGGER.debug("  Check FAILED -> Exception");
            getService(SuspensionService.class).saveNewAutoDeclineDecision(docData, e.getConcatenatedFieldMessages());
        } catch (Exception e) {
            LOGGER.error("Can't check suspension after doc was accepted! ", e);
        } finally {

            // Runs after pass, decline or error alike: the flag is cleared, and the debt link and
            // every EHD status get 2, so the waiting value 0 no longer holds them back.
            removeUnderProcessedDocIdFromHighCache(doc);

            if (documentDebt != null) {
                documentDebt.setStatus(2);
                getEntityManager().merge(documentDebt);
            }

            if (ehdStatuses != null) {
                for (EhdNotificationStatus status : ehdStatuses) {
                    status.setProcessedStatus(2);
                    getEntityManager().merge(status);
                }
            }

        }

    }

    /**
     * Both query parameters are 1 and the result size is capped at maxResults; the named query
     * decides which documents qualify.
     */
    @Override
    public List<Document> findSuspensionsToProcess(int maxResults) {
        return getEntityManager().createNamedQuery("Document.findDocumentsToProcessResultForSuspension")
                .setParameter("documentStatus", 1)
                .setParameter("ehdStatus", 1)
                .setMaxResults(maxResults).getResultList();
    }

    /**
     * Same as saveNewDecisionHistory, but with the caller's action type, the current moment and
     * the "_SA_ANONYMOUS" account; it too needs at least one SuspensionReception for the document.
     */
    public void saveHistoryMessage(Long actionTypeId, Long docId) {
        NotificationService notificationService = getService(NotificationService.class);
        List<SuspensionReception> suspensionReception =
                notificationService.findNotificationsByDocIds(SuspensionReception.class, docId);
        Notification notification = suspensionReception.get(0);
        LogNotificationHistory history = new LogNotificationHistory();
        NotificationActionType actionType = new NotificationActionType();
        actionType.setId(actionTypeId);
        history.setActionType(actionType);
        history.setChangeDate(DateUtil.getCurrentMoment());
        history.setNotification(notification);
        AccountLite accountLite = getService(AdministrationService.class).
                findAccountByLogin("_SA_ANONYMOUS");
        history.setAccount(accountLite);
        notificationService.saveNotificationHistory(history);
    }

}
