/*
 * Persistence-backed service for integration messages exchanged with external systems. Inbound
 * register and taxpayer requests are looked up by business identifier and saved back with a
 * processing status and joined exception text; findInisInAinfoRegisterForProcessing yields the
 * identifiers, findNewInisInAinfoRegister loads only those still ready for processing, and the
 * mark methods store the outcome. Incoming notice registers are fanned out by runtime type to the
 * audit journal and VAT repayment services. Stored inbound and outbound messages can be searched
 * page by page with optional filters, and each returned row is filled with its system and
 * transport names. Outbound messages can be queued again, and reference lists of types, systems
 * and transports are read through named queries.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISInMessageIndex;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessageIndex;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.registration.RequestInisTaxPayer;
import com.epam.sono.business.entity.integration.repayment.RequestEhdRegister;
import com.epam.sono.business.entity.integration.repayment.RequestEknaBroadcastRegister;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditCancel;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditFinish;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditProlong;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditResume;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStart;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStop;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditSuspend;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeConfirm;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticePassword;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeReturn;
import com.epam.sono.business.entity.integration.repayment.RequestEknaRegister;
import com.epam.sono.business.entity.integration.repayment.RequestSonoEhdDataReport;
import com.epam.sono.business.entity.reference.MessageInType;
import com.epam.sono.business.entity.reference.MessageOutType;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.SourceClassEnum;
import com.epam.sono.business.server.api.AuditJournalService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.integration.EISMessageService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

/**
 * Every method here works through the entity manager or Hibernate session supplied by
 * AbstractPersistingService; the class holds no instance state of its own.
 */
public class EISMessageServiceImpl extends AbstractPersistingService implements EISMessageService {
    private final static Logger LOGGER = Logger.getLogger(EISMessageServiceImpl.class);

    /**
     * Resolved through getService on every call rather than held in a field, so each loop
     * iteration below does a fresh lookup.
     */
    private VatRepaymentService getVatRepaymentService() {
        return getService(VatRepaymentService.class);
    }

    private AuditJournalService getAuditJournalService() {
        return getService(AuditJournalService.class);
    }

    /**
     * Returns the register only while it still waits for processing: a missing row and a row in
     * any other status both give null.
     */
    public InisInAinfoRegister findNewInisInAinfoRegister(Long businessIdentifier) {
        String methodName = "findNewInisInAinfoRegister";
        LOGGER.debugMethodStarts(methodName, "business id= " + businessIdentifier);
        InisInAinfoRegister result = findEntity(InisInAinfoRegister.class, "businessIdentifier", businessIdentifier);
        // The status is compared by its string form against READY_FOR_PROCCESS, so, for example, a
        // row already marked PROCCESSED returns null here.
        if (StringUtil.isNullObject(result) || !ProcessingStatusEnum.READY_FOR_PROCCESS.toString().equals(result
                .getProcessingStatus().toString())) {
            result = null;
        }
        LOGGER.debugMethodEnds(methodName);
        return result;
    }

    /**
     * Same lookup-and-filter rule as findNewInisInAinfoRegister, applied to taxpayer requests.
     */
    public RequestInisTaxPayer findNewRequestInisTaxPayer(Long businessIdentifier) {
        String methodName = "findRequestInisTaxPayer";
        LOGGER.debugMethodStarts(methodName, "business id= " + businessIdentifier);
        RequestInisTaxPayer result = findEntity(RequestInisTaxPayer.class, "businessIdentifier", businessIdentifier);
        if (StringUtil.isNullObject(result) || !ProcessingStatusEnum.READY_FOR_PROCCESS.toString().equals(result
                .getProcessingStatus().toString())) {
            result = null;
        }
        LOGGER.debugMethodEnds(methodName);
        return result;
    }

    /**
     * Reuses findNewInisInAinfoRegister, so only a register still ready for processing is switched
     * to PROCCESSED; an unknown identifier or one already handled is left untouched and raises no
     * error.
     */
    public void markRequestInisAbeyanceRegisterAsProcessed(Long businessIdentifier) {
        String methodName = "markRequestInisAbeyanceRegisterAsProcessed";
        LOGGER.debugMethodStarts(methodName, "business id= " + businessIdentifier);
        InisInAinfoRegister result = findNewInisInAinfoRegister(businessIdentifier);
        if (!StringUtil.isNullObject(result)) {
            result.setProcessingStatus(ProcessingStatusEnum.PROCCESSED);
            mergeEntity(result);
        }
        LOGGER.debugMethodEnds(methodName);
    }

    /**
     * A null request is only logged. Otherwise the status is always stored, while the exception
     * text changes only when a list is passed: null keeps the old text and an empty list stores an
     * empty string.
     */
    public void markRequestInisTaxPayerAsProcessed(RequestInisTaxPayer request,
                                                   ProcessingStatusEnum status, List<Exception> exceptions) {
        String methodName = "markRequestInisTaxPayerAsProcessed";
        boolean isNull = StringUtil.isNullObject(request);
        LOGGER.debugMethodStarts(methodName, "business id=" + (isNull ? "null" : request.getBusinessIdentifier()) +
                ", status=" + status + ", exceptions=" + exceptions);
        if (!isNull) {
            request.setProcessingStatus(status);
            if (exceptions != null) {
                // Each exception becomes one line of the text; two exceptions give
                // "info1\ninfo2\n", with a trailing newline after the last entry.
                StringBuffer sb = new StringBuffer();
                for (Exception e : exceptions) {
                    LOGGER.debug("exception: " + e);
                    sb.append(StringUtil.getInformation(e)).append("\n");
                }
                request.setExceptionText(sb.toString());
            }
            // Merge writes the changed status and text back through the persistence context.
            mergeEntity(request);
        }
        LOGGER.debugMethodEnds(methodName);
    }

    /**
     * Unlike the taxpayer variant, the register is dereferenced without a null check, so callers
     * must pass a loaded register.
     */
    public void markInisInAinfoRegisterAsProcessed(InisInAinfoRegister register, ProcessingStatusEnum status,
                                                   List<Exception> exceptions) {
        String methodName = "markInisInAinfoRegisterAsProcessed";
        LOGGER.debugMethodStarts(methodName, "register=" + register + ", status=" + status + ", exceptions=" +
                exceptions);
        register.setProcessingStatus(status);
        // With a null list the previous exception text is kept; otherwise it is replaced by one
        // line per exception.
        if (exceptions != null) {
            StringBuffer sb = new StringBuffer();
            for (Exception e : exceptions) {
                LOGGER.debug("exception: " + e);
                sb.append(StringUtil.getInformation(e)).append("\n");
            }
            register.setExceptionText(sb.toString());
        }
        mergeEntity(register);
        LOGGER.debugMethodEnds(methodName);
    }

    /**
     * Dispatches on the runtime type of the notice. Other types, including null, for which
     * instanceof is false, are ignored.
     */
    public void processEknaAuditMessages(Object notice) {
        if (notice instanceof RequestEknaBroadcastRegister) {
            RequestEknaBroadcastRegister rer = (RequestEknaBroadcastRegister) notice;
            // Each of the seven notice sets is skipped when null, and every notice in it goes
            // first to the audit journal and then to VAT repayment, so the journal entry is
            // written before repayment reacts.
            if (rer.getNoticeAuditStartSet() != null) {
                for (RequestEknaNoticeAuditStart noticeAuditStart : rer.getNoticeAuditStartSet()) {
                    getAuditJournalService().processEknaNoticeAuditStart(noticeAuditStart);
                    getVatRepaymentService().processEknaNoticeAuditStart(noticeAuditStart);
                }
            }
            if (rer.getNoticeAuditProlongSet() != null) {
                for (RequestEknaNoticeAuditProlong noticeAuditProlong : rer.getNoticeAuditProlongSet()) {
                    getAuditJournalService().processEknaNoticeAuditProlong(noticeAuditProlong);
                    getVatRepaymentService().processEknaNoticeAuditProlong(noticeAuditProlong);
                }
            }
            if (rer.getNoticeAuditFinishSet() != null) {
                for (RequestEknaNoticeAuditFinish noticeAuditFinish : rer.getNoticeAuditFinishSet()) {
                    getAuditJournalService().processEknaNoticeAuditFinish(noticeAuditFinish);
                    getVatRepaymentService().processEknaNoticeAuditFinish(noticeAuditFinish);
                }
            }
            if (rer.getNoticeAuditResumeSet() != null) {
                for (RequestEknaNoticeAuditResume noticeAuditResume : rer.getNoticeAuditResumeSet()) {
                    getAuditJournalService().processEknaNoticeAuditResume(noticeAuditResume);
                    getVatRepaymentService().processEknaNoticeAuditResume(noticeAuditResume);
                }
            }
            if (rer.getNoticeAuditSuspendSet() != null) {
                for (RequestEknaNoticeAuditSuspend noticeAuditSuspend : rer.getNoticeAuditSuspendSet()) {
                    getAuditJournalService().processEknaNoticeAuditSuspend(noticeAuditSuspend);
                    getVatRepaymentService().processEknaNoticeAuditSuspend(noticeAuditSuspend);
                }
            }
            if (rer.getNoticeAuditCancelSet() != null) {
                for (RequestEknaNoticeAuditCancel noticeAuditCancel : rer.getNoticeAuditCancelSet()) {
                    getAuditJournalService().processEknaNoticeAuditCancel(noticeAuditCancel);
                    getVatRepaymentService().processEknaNoticeAuditCancel(noticeAuditCancel);
                }
            }
            if (rer.getNoticeAuditStopSet() != null) {
                for (RequestEknaNoticeAuditStop noticeAuditStop : rer.getNoticeAuditStopSet()) {
                    getAuditJournalService().processEknaNoticeAuditStop(noticeAuditStop);
                    getVatRepaymentService().processEknaNoticeAuditStop(noticeAuditStop);
                }
            }
        } else if (notice instanceof RequestEknaRegister) {
            // Confirm, password and return notices concern only repayment, so they bypass the
            // audit journal and are handled in that order of sets.
            RequestEknaRegister rer = (RequestEknaRegister) notice;
            if (rer.getNoticeConfirmSet() != null) {
                for (RequestEknaNoticeConfirm eknaNoticeConfirm : rer.getNoticeConfirmSet()) {
                    getVatRepaymentService().processEknaNoticeAuditConfirm(eknaNoticeConfirm);
                }
            }
            if (rer.getNoticePasswordSet() != null) {
                for (RequestEknaNoticePassword eknaNoticePassword : rer.getNoticePasswordSet()) {
                    getVatRepaymentService().processEknaNoticeAuditPassword(eknaNoticePassword);
                }
            }
            if (rer.getNoticeReturnSet() != null) {
                for (RequestEknaNoticeReturn eknaNoticeReturn : rer.getNoticeReturnSet()) {
                    getVatRepaymentService().processEknaNoticeAuditReturn(eknaNoticeReturn);
                }
            }
        } else if (notice instanceof RequestEhdRegister) {
            // Every data report in the register is passed to processTaxObligationFill one by one.
            RequestEhdRegister rer = (RequestEhdRegister) notice;
            if (rer.getSonoEhdDataReport() != null) {
                for (RequestSonoEhdDataReport dataReport : rer.getSonoEhdDataReport()) {
                    getVatRepaymentService().processTaxObligationFill(dataReport);
                }
            }
        }
    }

    public EISInMessage findIngoingMessage(long id) {
        LOGGER.info("Performing findIngoingMessage call, id=" + id);
        // JPA find looks the row up by primary key and returns null when it does not exist.
        EISInMessage result = getEntityManager().find(EISInMessage.class, id);
        LOGGER.info("findIngoingMessage call succeeded, result: " + result);
        return result;
    }

    /**
     * Builds one Hibernate criteria query from the optional filters in the dto; a null or empty
     * filter adds no restriction, so an empty dto matches every inbound message.
     */
    public ListModel<EISInMessage> findIngoingMessages(EISSearchDto dto) {
        // The permission check runs before any query, so a caller without the right gets no data
        // at all.
        assertPermission(FunctionCodeEnum.R_INTERACTION_LOOK_HISTORY_IMPORT_XML_CA);
        LOGGER.info("Performing findIngoingMessages call, dto=" + dto);
        // The alias "m" is what the correlated subqueries below refer to through m.id and
        // m.documentType.
        org.hibernate.Criteria c = getSession().createCriteria(EISInMessage.class, "m");
        if (dto.getItemId() != null) {
            c.add(Restrictions.eq("id", dto.getItemId()));
        }
        if (dto.getCorrelationId() != null) {
            c.add(Restrictions.eq("correlationId", dto.getCorrelationId()));
        }
        // The date range applies only when both bounds are set; Hibernate between is inclusive at
        // both ends, and a single bound alone is ignored.
        if (dto.getStartDate() != null && dto.getEndDate() != null) {
            c.add(Restrictions.between("receivingDate", dto.getStartDate(), dto.getEndDate()));
        }
        if (dto.getDocumentType() != null) {
            c.add(Restrictions.eq("documentType", dto.getDocumentType()));
        }
        // The system filter is used only when no document type is given. It keeps messages whose
        // type appears in MessageInType with a sourceId equal to the id of the TabSourceType
        // carrying the requested abbreviation.
        if (dto.getSystem() != null && dto.getDocumentType() == null) {
            DetachedCriteria requestCriteria = DetachedCriteria.forClass(TabSourceType.class);
            requestCriteria.add(Restrictions.eq("sourceAbbr", dto.getSystem()));
            requestCriteria.setProjection(Projections.id());
            DetachedCriteria subCriteria = DetachedCriteria.forClass(MessageInType.class, "t");
            subCriteria.add(Restrictions.eqProperty("t.messageType", "m.documentType"));
            subCriteria.add(Subqueries.propertyEq("t.sourceId", requestCriteria));
            subCriteria.setProjection(Projections.id());
            c.add(Subqueries.exists(subCriteria));
        }
        // Error is a three-state Boolean: true keeps rows with exception text, false keeps rows
        // without, null leaves both.
        if (dto.getError() != null) {
            if (dto.getError()) {
                c.add(Restrictions.isNotNull("exceptionText"));
            } else {
                c.add(Restrictions.isNull("exceptionText"));
            }
        }

        // Each index filter is a correlated EXISTS over EISInMessageIndex requiring a row for this
        // message with the given attribute id and value; here the RNN text is paired with
        // attribute id 1, and the next three filters use ids 2, 3 and 4.
        String rnn = dto.getRnn();
        if (rnn != null && rnn.length() > 0) {
            DetachedCriteria requestCriteria = DetachedCriteria.forClass(EISInMessageIndex.class, "iInRnn");
            requestCriteria.add(Restrictions.eqProperty("iInRnn.eisInMessage", "m.id"));
            requestCriteria.add(Restrictions.eq("attributeId", 1L));
            requestCriteria.add(Restrictions.eq("attributeValue", rnn));
            requestCriteria.setProjection(Projections.id());
            c.add(Subqueries.exists(requestCriteria));
        }
        String iinBin = dto.getIin();
        if (iinBin != null && iinBin.length() > 0) {
            DetachedCriteria requestCriteria = DetachedCriteria.forClass(EISInMessageIndex.class, "iInIinBin");
            requestCriteria.add(Restrictions.eqProperty("iInIinBin.eisInMessage", "m.id"));
            requestCriteria.add(Restrictions.eq("attributeId", 2L));
            requestCriteria.add(Restrictions.eq("attributeValue", iinBin));
            requestCriteria.setProjection(Projections.id());
            c.add(Subqueries.exists(requestCriteria));
        }
        String chainId = dto.getChainId();
        if (chainId != null && chainId.length() > 0) {
            DetachedCriteria requestCriteria = DetachedCriteria.forClass(EISInMessageIndex.class, "iInChain");
            requestCriteria.add(Restrictions.eqProperty("iInChain.eisInMessage", "m.id"));
            requestCriteria.add(Restrictions.eq("attributeId", 3L));
            requestCriteria.add(Restrictions.eq("attributeValue", chainId));
            requestCriteria.setProjection(Projections.id());
            c.add(Subqueries.exists(requestCriteria));
        }
        String requestNumber = dto.getRequestNumber();
        if (requestNumber != null && requestNumber.length() > 0) {
            DetachedCriteria requestCriteria = DetachedCriteria.forClass(EISInMessageIndex.class, "iInRequest");
            requestCriteria.add(Restrictions.eqProperty("iInRequest.eisInMessage", "m.id"));
            requestCriteria.add(Restrictions.eq("attributeId", 4L));
            requestCriteria.add(Restrictions.eq("attributeValue", requestNumber));
            requestCriteria.setProjection(Projections.id());
            c.add(Subqueries.exists(requestCriteria));
        }

        c.setComment("Former class:" + getClass().getName() + " Former method:ListModel<EISInMessage> findIngoingMessages(EISSearchDto dto)");
        // The total is counted before ordering and paging are added, so it covers every match and
        // not just the requested page.
        long count = CriteriaHelper.countCriteria(c);
        c.addOrder(Order.asc("receivingDate"));
        // Paging is applied after the count; the page and its size come from the dto and are
        // applied by CriteriaHelper.
        CriteriaHelper.wrapCriteriaForPaging(c, dto.getPage(), dto.getCount());
        List<EISInMessage> result = c.list();

        // All inbound rows get the same transport name, looked up once for transport id 0.
        String transportName = getTransportNameById(0L);
        Set<String> sourceSystem = new HashSet<String>();
        Map<String, String> sourceSystemValue = new HashMap<String, String>();

        // Source system names are cached per document type for this page, since Set.add is true
        // only on first sight; twenty rows of three distinct types cost three lookups.
        for (EISInMessage item : result) {
            if (sourceSystem.add(item.getDocumentType())) {
                sourceSystemValue.put(item.getDocumentType(), getSystemByMessageInType(item.getDocumentType()));
            }
            // A type with no matching source system gets null, as getSystemByMessageInType returns
            // null on no result.
            item.setSourceSystem(sourceSystemValue.get(item.getDocumentType()));
            item.setTransportName(transportName);
        }

        LOGGER.info("findIngoingMessages call succeeded, result size: " + result.size());
        // The list model pairs the current page with the full count from before paging.
        return ListModelFactoryFlyweight.get(EISInMessage.class).<EISInMessage>createListModel(result, count);
    }

    /**
     * Mirrors findIngoingMessages for outbound messages, under its own permission, with
     * sendingDate for the date range and ordering, and with a status filter in place of the error
     * flag.
     */
    public ListModel<EISOutMessage> findOutgoingMessages(EISSearchDto dto) {
        assertPermission(FunctionCodeEnum.R_INTERACTION_LOOK_HISTORY_EXPORT_XML_CA);
        LOGGER.info("Performing findOutgoingMessages call, dto=" + dto);
        org.hibernate.Criteria c = getSession().createCriteria(EISOutMessage.class, "m");
        if (dto.getItemId() != null) {
            c.add(Restrictions.eq("id", dto.getItemId()));
        }
        if (dto.getCorrelationId() != null) {
            // For outbound messages the correlation id is matched against resultData rather than a
            // correlationId column.
            c.add(Restrictions.eq("resultData", dto.getCorrelationId()));
        }
        if (dto.getStartDate() != null && dto.getEndDate() != null) {
            c.add(Restrictions.between("sendingDate", dto.getStartDate(), dto.getEndDate()));
        }
        if (dto.getDocumentType() != null) {
            c.add(Restrictions.eq("documentType", dto.getDocumentType()));
        }
        // As for inbound search, the system filter is used only without an explicit document type,
        // resolved through MessageOutType.
        if (dto.getSystem() != null && dto.getDocumentType() == null) {
            DetachedCriteria requestCriteria = DetachedCriteria.forClass(TabSourceType.class);
            requestCriteria.add(Restrictions.eq("sourceAbbr", dto.getSystem()));
            requestCriteria.setProjection(Projections.id());
            DetachedCriteria subCriteria = DetachedCriteria.forClass(MessageOutType.class, "t");
            subCriteria.add(Restrictions.eqProperty("t.messageType", "m.documentType"));
            subCriteria.add(Subqueries.propertyEq("t.sourceId", requestCriteria));
            subCriteria.setProjection(Projections.id());
            c.add(Subqueries.exists(subCriteria));
        }
        // Any status code other than 1 to 4 adds no restriction.
        if (dto.getStatus() != null) {
            // 1: no response yet, 2: responded, 3: with error, 4: without error
            switch (dto.getStatus()) {
                case 1:
                    c.add(Restrictions.isNull("responseDate"));
                    break;
                case 2:
                    c.add(Restrictions.isNotNull("responseDate"));
                    break;
                case 3:
                    c.add(Restrictions.isNotNull("exceptionText"));
                    break;
                case 4:
                    c.add(Restrictions.isNull("exceptionText"));
                    break;
                default:
                    break;
            }
        }

        // The three outbound index filters use attribute ids 1, 2 and 3 on EISOutMessageIndex;
        // there is no request-number filter here.
        String rnn = dto.getRnn();
        if (rnn != null && rnn.length() > 0) {
            DetachedCriteria requestCriteria = DetachedCriteria.forClass(EISOutMessageIndex.class, "iOutRnn");
            requestCriteria.add(Restrictions.eqProperty("iOutRnn.eisOutMessage", "m.id"));
            requestCriteria.add(Restrictions.eq("attributeId", 1L));
            requestCriteria.add(Restrictions.eq("attributeValue", rnn));
            requestCriteria.setProjection(Projections.id());
            c.add(Subqueries.exists(requestCriteria));
        }
        String iinBin = dto.getIin();
        if (iinBin != null && iinBin.length() > 0) {
            DetachedCriteria requestCriteria = DetachedCriteria.forClass(EISOutMessageIndex.class, "iOutIinBin");
            requestCriteria.add(Restrictions.eqProperty("iOutIinBin.eisOutMessage", "m.id"));
            requestCriteria.add(Restrictions.eq("attributeId", 2L));
            requestCriteria.add(Restrictions.eq("attributeValue", iinBin));
            requestCriteria.setProjection(Projections.id());
            c.add(Subqueries.exists(requestCriteria));
        }
        String chainId = dto.getChainId();
        if (chainId != null && chainId.length() > 0) {
            DetachedCriteria requestCriteria = DetachedCriteria.forClass(EISOutMessageIndex.class, "iOutChain");
            requestCriteria.add(Restrictions.eqProperty("iOutChain.eisOutMessage", "m.id"));
            requestCriteria.add(Restrictions.eq("attributeId", 3L));
            requestCriteria.add(Restrictions.eq("attributeValue", chainId));
            requestCriteria.setProjection(Projections.id());
            c.add(Subqueries.exists(requestCriteria));
        }

        c.setComment("Former class:" + getClass().getName() + " Former method:ListModel<EISOutMessage> findOutgoingMessages(EISSearchDto dto)");
        // Counted before ordering and paging so the model reports the total number of matches.
        long count = CriteriaHelper.countCriteria(c);
        c.addOrder(Order.asc("sendingDate"));
        CriteriaHelper.wrapCriteriaForPaging(c, dto.getPage(), dto.getCount());
        List<EISOutMessage> result = c.list();

        // Two per-page caches: target system by document type and transport name by transport id,
        // each filled on first sight.
        Set<String> targetSystem = new HashSet<String>();
        Set<Long> transportName = new HashSet<Long>();
        Map<String, String> targetSystemValue = new HashMap<String, String>();
        Map<Long, String> transportNameValue = new HashMap<Long, String>();

        // With rows of transport ids 5, 5 and 7, getTransportNameById runs twice and the second
        // row reuses the cached name.
        for (EISOutMessage item : result) {
            if (targetSystem.add(item.getDocumentType())) {
                targetSystemValue.put(item.getDocumentType(), getSystemByMessageOutType(item.getDocumentType()));
            }
            if (transportName.add(item.getTransportId())) {
                transportNameValue.put(item.getTransportId(), getTransportNameById(item.getTransportId()));
            }
            item.setTargetSystem(targetSystemValue.get(item.getDocumentType()));
            item.setTransportName(transportNameValue.get(item.getTransportId()));
        }

        LOGGER.info("findOutgoingMessages call succeeded, result size: " + result.size());
        return ListModelFactoryFlyweight.get(EISOutMessage.class).<EISOutMessage>createListModel(result, count);
    }

    /**
     * Returns how many of the given outbound messages were queued again. An id is counted only
     * when the message exists, carries entity class, entity id, document type and version, and its
     * version equals the current version of its message type.
     */
    public int resendMessage(List<Long> messageIds) {
        int result = 0;
        // A failure to load or instantiate the stored class for one id skips only that id; the
        // remaining ids are still processed.
        for (Long messageId : messageIds) {
            EISOutMessage outMessage = null;
            try {
                outMessage = getEntityManager().find(EISOutMessage.class, messageId);
                if (outMessage != null
                        && outMessage.getEntityClass() != null
                        && outMessage.getEntityClassId() != null
                        && outMessage.getDocumentType() != null
                        && outMessage.getVersion() != null) {
                    // The current version of the message type comes from a named query that must
                    // give exactly one value.
                    Query q = getEntityManager().createNamedQuery("getMessageOutVersionByType");
                    q.setParameter("messageType", outMessage.getDocumentType());
                    Integer version = (Integer) q.getSingleResult();
                    // A message stored under an older format version is not resent, since its
                    // content was built for that version.
                    if (version != null && version.equals(outMessage.getVersion())) {
                        // The stored class name is loaded and instantiated, and that class plus
                        // the stored entity id load the outgoing entity that produced the message.
                        Class clazz = Class.forName(outMessage.getEntityClass());
                        OutgoingMessage outMessageClass = (OutgoingMessage) clazz.newInstance();
                        OutgoingMessage outgoingMessage = (OutgoingMessage) getEntityManager().find(outMessageClass.getClass(), outMessage.getEntityClassId());
                        // Setting IS_TOTALLY_NEW marks the entity as not yet sent, and merge
                        // stores that status.
                        outgoingMessage.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
                        getEntityManager().merge(outgoingMessage);
                        result++;
                    }
                }
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return result;
    }

    /**
     * Returns the inbound message type names exactly as the named query lists them.
     */
    public List<String> getMessageInTypes() {
        LOGGER.info("Performing getMessageInTypes call");
        List<String> result = getEntityManager().createNamedQuery("getMessageInTypes").getResultList();
        LOGGER.info("getMessageInTypes call succeeded, result: " + result);
        return result;
    }

    public List<String> getMessageOutTypes() {
        LOGGER.info("Performing getMessageOutTypes call");
        List<String> result = getEntityManager().createNamedQuery("getMessageOutTypes").getResultList();
        LOGGER.info("getMessageOutTypes call succeeded, result: " + result);
        return result;
    }

    /**
     * Builds a map from each external source system name to the outbound message types it owns.
     */
    public Map<String, List<String>> getOutSourceSystems() {
        LOGGER.info("Performing getOutSourceSystems call");
        List<Object[]> resultList = getEntityManager().createNamedQuery("getSourceSystems")
                .setParameter("sourceClass", SourceClassEnum.EXTERNAL).getResultList();

        Map<String, Long> sourceMap = new HashMap<String, Long>();
        for (Object[] row : resultList) {
            // Each row carries the system name and its id; if two rows share a name, the later id
            // overwrites the earlier one.
            sourceMap.put(row[0].toString(), new Long(row[1].toString()));
        }
        Map<String, List<String>> resultMap = new HashMap<String, List<String>>();
        for (Map.Entry<String, Long> entry : sourceMap.entrySet()) {
            // The id is passed as an Integer, the type the named query expects for sourceId; a
            // system with no types maps to an empty list.
            List<String> types = getEntityManager().createNamedQuery("getMessageOutTypesBySourceID")
                    .setParameter("sourceId", new Integer(entry.getValue().toString())).getResultList();
            resultMap.put(entry.getKey(), types);
        }

        LOGGER.info("getOutSourceSystems call succeeded, result: " + resultMap);
        return resultMap;
    }

    /**
     * Same two-step lookup as getOutSourceSystems, but each system maps to its inbound message
     * types.
     */
    public Map<String, List<String>> getInSourceSystems() {
        LOGGER.info("Performing getInSourceSystems call");
        List<Object[]> resultList = getEntityManager().createNamedQuery("getSourceSystems")
                .setParameter("sourceClass", SourceClassEnum.EXTERNAL).getResultList();

        Map<String, Long> sourceMap = new HashMap<String, Long>();
        for (Object[] row : resultList) {
            sourceMap.put(row[0].toString(), new Long(row[1].toString()));
        }
        Map<String, List<String>> resultMap = new HashMap<String, List<String>>();
        for (Map.Entry<String, Long> entry : sourceMap.entrySet()) {
            List<String> types = getEntityManager().createNamedQuery("getMessageInTypesBySourceID")
                    .setParameter("sourceId", new Integer(entry.getValue().toString())).getResultList();
            resultMap.put(entry.getKey(), types);
        }

        LOGGER.info("getInSourceSystems call succeeded, result: " + resultMap);
        return resultMap;
    }

    /**
     * Lists target system names restricted to the EXTERNAL source class.
     */
    public List<String> getTargetSystems() {
        LOGGER.info("Performing getTargetSystems call");
        List<String> result = getEntityManager().createNamedQuery("getTargetSystems")
                .setParameter("sourceClass", SourceClassEnum.EXTERNAL).getResultList();
        LOGGER.info("getTargetSystems call succeeded, result: " + result);
        return result;
    }

    /**
     * Used by the inbound search to label rows; returns null when the type is linked to no source
     * system.
     */
    public String getSystemByMessageInType(String messageType) {
        LOGGER.info("Performing getSystemByMessageInType call");
        String result = null;
        try {
            result = (String) getEntityManager().createNamedQuery("getSystemByMessageInType")
                    .setParameter("messageType", messageType).getSingleResult();
        } catch (NoResultException ex) {
            result = null;
        }
        LOGGER.info("getSystemByMessageInType call succeeded, result: " + result);
        return result;
    }

    /**
     * Outbound counterpart of getSystemByMessageInType, also returning null when no row matches.
     */
    public String getSystemByMessageOutType(String messageType) {
        LOGGER.info("Performing getSystemByMessageOutType call");
        String result = null;
        try {
            result = (String) getEntityManager().createNamedQuery("getSystemByMessageOutType")
                    .setParameter("messageType", messageType).getSingleResult();
        } catch (NoResultException ex) {
            result = null;
        }
        LOGGER.info("getSystemByMessageOutType call succeeded, result: " + result);
        return result;
    }

    public List<String> getTransports() {
        LOGGER.info("Performing getTransports call");
        List<String> result = getEntityManager().createNamedQuery("getTransports").getResultList();
        LOGGER.info("getTransports call succeeded, result: " + result);
        return result;
    }

    /**
     * Used by both searches; an unknown transport id gives null rather than an exception.
     */
    public String getTransportNameById(Long transportId) {
        LOGGER.info("Performing getTransportNameById call");
        String result = null;
        try {
            result = (String) getEntityManager().createNamedQuery("getTransportNameById")
                    .setParameter("transportId", transportId).getSingleResult();
        } catch (NoResultException ex) {
            result = null;
        }
        LOGGER.info("getTransportNameById call succeeded, result: " + result);
        return result;
    }

    /**
     * Returns only the business identifiers of registers still ready for processing; callers load
     * each one with findNewInisInAinfoRegister, which re-checks the status.
     */
    public List<Long> findInisInAinfoRegisterForProcessing() {
        LOGGER.info("Performing findInisInAinfoRegisterForProcessing call");
        Criteria registerCrit = getSession().createCriteria(InisInAinfoRegister.class);
        registerCrit.add(Restrictions.eq("processingStatus", ProcessingStatusEnum.READY_FOR_PROCCESS));
        // The projection makes the query return bare identifiers instead of full entities.
        registerCrit.setProjection(Projections.property("businessIdentifier"));
        registerCrit.setComment(
                "Former class:" + getClass().getName() + " Former method:List<Long> findInisInAinfoRegisterForProcessing()");
        List<Long> result = registerCrit.list();
        LOGGER.info("findInisInAinfoRegisterForProcessing call succeeded, result: " + result);
        return result;
    }


    /**
     * CHAIN OF RESPONSIBILITY for KNOWN MESSAGE FORMATS
     */

    private final static MessageClassChainHandler MESSAGE_CLASS_CHAIN_HANDLER = new MessageClassChainBuilder().add(
            new ExplicitMessageClassChainHandler()).add(
            new Egov00100MessageClassChainHandler()).add(new Egov91100MessageClassChainHandler()).add(
            new EgovSHEPMessageClassChainHandler()).build();

    /**
     * Delegates to the shared static chain built once for the class, whose handlers were added in
     * the order explicit, Egov00100, Egov91100, EgovSHEP.
     */
    public MessageClass getMessageClass(Object message, MessageClass messageClass) {
        return MESSAGE_CLASS_CHAIN_HANDLER.getMessageClass(message, messageClass);
    }

    /**
     * Maps each outbound message type to its version; if the query returns one type twice, the
     * last row read wins.
     */
    @Override
    public Map<String, Integer> getAllMessageOutTypes() {
        Map<String, Integer> result = new HashMap<String, Integer>();
        javax.persistence.Query s = getEntityManager().createNamedQuery("getAllMessageOutTypes");
        List<MessageOutType> outTypes = (List<MessageOutType>) s.getResultList();
        for (MessageOutType type : outTypes) {
            result.put(type.getMessageType(), type.getVersion());
        }
        return result;
    }
}
