/*
 * Records journal entries for actions on tax documents, waybills, VAT and signature registrations,
 * reference guides and administration, and reads back action lists for a document. Most save
 * methods first ask isLogging whether their journal kind and the global switch are on. They then
 * build a log entity through a matching fill helper and persist it through the inherited entity
 * manager. The fill helpers check each referenced id with a row-count query and throw
 * EntityNotFoundException for a missing one; otherwise they attach a lazy reference, then cut free
 * text to fixed lengths. Client IP, build and sender type come either from an explicit argument or
 * from the static per-login map that addClientLoggingData fills, so map-based saves attach them
 * only if data was registered for the current login beforehand.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.common.util.build.BuildInformationUtil;
import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.entity.fnodata.authority.ActionSearchCriteria;
import com.epam.sono.business.entity.logging.AbstractLogAction;
import com.epam.sono.business.entity.logging.AccountAction;
import com.epam.sono.business.entity.logging.AdministrationActionType;
import com.epam.sono.business.entity.logging.AdministrationLogAction;
import com.epam.sono.business.entity.logging.ConversionActionType;
import com.epam.sono.business.entity.logging.FnoAction;
import com.epam.sono.business.entity.logging.FnoActionType;
import com.epam.sono.business.entity.logging.FnoActionView;
import com.epam.sono.business.entity.logging.FokAction;
import com.epam.sono.business.entity.logging.FokActionType;
import com.epam.sono.business.entity.logging.GuideAction;
import com.epam.sono.business.entity.logging.GuideActionType;
import com.epam.sono.business.entity.logging.LogConversionAction;
import com.epam.sono.business.entity.logging.LogMonitoringAction;
import com.epam.sono.business.entity.logging.LogOwnGoodsAction;
import com.epam.sono.business.entity.logging.LogPyramidAction;
import com.epam.sono.business.entity.logging.LogRegElAction;
import com.epam.sono.business.entity.logging.LogRegNdsAction;
import com.epam.sono.business.entity.logging.MonitoringActionType;
import com.epam.sono.business.entity.logging.OperationDateAction;
import com.epam.sono.business.entity.logging.OwnGoodsActionType;
import com.epam.sono.business.entity.logging.PyramidActionType;
import com.epam.sono.business.entity.logging.RegElActionType;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.logging.RoleAction;
import com.epam.sono.business.entity.logging.SecurityJournalAction;
import com.epam.sono.business.entity.logging.TSAction;
import com.epam.sono.business.entity.logging.TSActionType;
import com.epam.sono.business.entity.logging.sn.AbstractSnAction;
import com.epam.sono.business.entity.logging.sn.SnActionType;
import com.epam.sono.business.entity.logging.sn.SnaLogAction;
import com.epam.sono.business.entity.logging.sn.SnnLogAction;
import com.epam.sono.business.entity.logging.sn.SntiLogAction;
import com.epam.sono.business.entity.reference.TabAuthAction;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.EECert;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.waybill.AbstractWayBill;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.util.logger.LoggerConfig;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.Type;

/**
 * реализация сервиса работы с журналом действий над отчетами ФНО
 */
public class FnoActionJournalServiceImpl extends AbstractPersistingService implements FnoActionJournalService {

    private static LoggerConfig loggerConfig;

    private static final Logger log = Logger.getLogger( FnoActionJournalServiceImpl.class );

    //====================================================================================
    // Хранение информации о клиенте
    //====================================================================================
    private static final Map<String, ClientLoggingDataDto> map = Collections.synchronizedMap(new HashMap<String, ClientLoggingDataDto>());

    /**
     * Добавляет в map данные о клиенте и билд версии.
     * Ключом (логином) является имя пользователя, с которым будет ассоциирована клиентская информация.
     */
    public static void addClientLoggingData(String login, ClientLoggingDataDto loggingDataDto) {
        // Keys written here are matched against getLogin() by the save methods, and the
        // two-argument setClientInfoToAction can also read by another name. A second call for the
        // same login replaces the first entry. The synchronized wrapper serializes single put and
        // get calls across request threads. Null data stored under a login behaves as if nothing
        // was stored, because every reader of the map checks for null before use.
        map.put(login, loggingDataDto);
    }


    /**
     * Upper bound, in characters, for free-text fields of journal entries. Longer text keeps only
     * its first 2100 characters: a 2500-character additionalInfo is stored as characters 0 to
     * 2099. Text of 2100 or fewer characters, and null, pass unchanged. Guide actions use their
     * own limit of 256 instead.
     */
    private static final int ADDITIONAL_INFO_MAX_LENGTH = 2100;
    /**
     * Number of leading characters kept from the tax department code written into VAT registration
     * entries; a six-character code such as "620301" is stored as "6203", and a shorter or null
     * code is kept as is.
     */
    private static final int CODE_NK_MAX_LENGTH = 4;

    /**
     * Returns the action views of one document through the named query
     * FnoAction.findFnoActionViewByDocId. The order and content of rows are those the named query
     * defines, and a document with no actions yields an empty list.
     */
    @Override
    public List<FnoActionView> findActionViews(long docId) {

        log.debugMethodStarts( "findActionViews", Long.toString(docId));
        Query q = getEntityManager().createNamedQuery("FnoAction.findFnoActionViewByDocId");
        q.setParameter("docId", docId);
        List<FnoActionView> ret = (List<FnoActionView>) q.getResultList();
        log.debugMethodEnds("findActionViews", ret);
        return ret;

    }

    /**
     * Tells whether a document has at least one action of the given type, binding both ids into
     * the count query FnoAction.actionCountForDocument.
     */
    @Override
    public boolean actionExist(long docId, long typeId) {

        log.debugMethodStarts( "actionExist", Long.toString(docId));
        Query q = getEntityManager().createNamedQuery("FnoAction.actionCountForDocument");
        q.setParameter("docId", docId);
        q.setParameter("typeId", typeId);
        Long res = (Long) q.getSingleResult();
        // A null count is treated as no match, so only a positive count yields true.
        boolean ret = ((res != null) && (res > 0));
        log.debugMethodEnds("actionExist", ret);
        return ret;

    }

    /**
     * Writes one FNO journal entry and returns it. When the PAS_LOG_FNO kind or the global switch
     * is off, it returns null without touching the database, so callers must handle that null. A
     * missing document, account or type id raises EntityNotFoundException before anything is
     * persisted.
     */
    @Override
    public FnoAction saveFnoAction(Long docId, long typeid, Long accountId, String userName, String additionalInfo) {
        if(isLogging("PAS_LOG_FNO")) {
            FnoAction action = new FnoAction();
            // fillAction stamps the current date and attaches document and account after
            // confirming they exist. It also logs the method start under the saveFnoAction name,
            // which is why this method logs only its end.
            fillAction(action, docId, accountId);
            //тип действия
            fillFnoActionType(action, typeid);
            action.setAdditionalInfo(additionalInfo != null && additionalInfo.length() > ADDITIONAL_INFO_MAX_LENGTH ? additionalInfo.substring(0,
                    ADDITIONAL_INFO_MAX_LENGTH): additionalInfo);
            // userName is also passed below as the second argument of setClientInfoToAction.
            // There, for the account whose id is 64, it selects the map entry stored under that
            // name instead of the one stored under the login.
            action.setUserName(userName );

            //ip адрес, билд-версия, тип клиента
            setClientInfoToAction(action, userName);

            EntityManager em = getEntityManager();
            // persist makes the new action managed, so later changes to it within the same
            // persistence context are written at flush. The sender type set by the six-argument
            // overload relies on this.
            em.persist( action );
            log.debugMethodEnds("saveFnoAction");
            return action;
        }
        return null;
    }

    /**
     * Delegates to the five-argument saveFnoAction, then replaces the sender type on the returned
     * entry. A non-null senderId becomes a TabSenderType reference, while a null senderId clears
     * any type taken from client data. When logging is off, the null result passes through
     * untouched.
     */
    @Override
    public FnoAction saveFnoAction(Long docId, long typeid, Long accountId, String userName, String additionalInfo, Long senderId) {
        FnoAction fnoAction = saveFnoAction(docId, typeid, accountId, userName, additionalInfo);
        if(fnoAction != null) {
            fnoAction.setClientType(senderId != null ? getEntityManager().getReference(TabSenderType.class, senderId) : null);
        }
        return fnoAction;
    }


    /**
     * Same steps as saveFnoAction, but client data comes from the argument instead of the
     * per-login map, and nothing is returned. clientInfo must be non-null when logging is on,
     * because setClientInfo dereferences it without a check.
     */
    @Override
    public void saveFnoActionWithIpInfo(Long docId, long typeid, Long accountId, String userName, String additionalInfo,
                                        ClientLoggingDataDto clientInfo) {
        if (isLogging("PAS_LOG_FNO")) {
            FnoAction action = new FnoAction();
            fillAction(action, docId, accountId);
            // тип действия
            fillFnoActionType(action, typeid);
            action.setAdditionalInfo(additionalInfo != null && additionalInfo.length() > ADDITIONAL_INFO_MAX_LENGTH ? additionalInfo.substring(0,
                    ADDITIONAL_INFO_MAX_LENGTH) : additionalInfo);
            action.setUserName(userName);

            setClientInfo(clientInfo, action);
            EntityManager em = getEntityManager();
            em.persist(action);
            log.debugMethodEnds("saveFnoAction");
        }
    }

    /**
     * Journals a TS action gated by PAS_LOG_TS. fillTSAction validates the document as a
     * DocumentLight rather than a Document, and the type must exist in TSActionType. From
     * clientInfo only the IP and the formatted build are copied; this method sets no sender type,
     * and a null clientInfo leaves both fields unset.
     */
    @Override
    public void saveTSAction(Long docId, long typeid, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo) {
        if(isLogging("PAS_LOG_TS")) {
            TSAction action = new TSAction();
            fillTSAction(action, docId, accountId);
            // тип действия
            fillTSActionType(action, typeid);
            action.setAdditionalInfo(additionalInfo != null && additionalInfo.length() > ADDITIONAL_INFO_MAX_LENGTH ? additionalInfo.substring(0,
                    ADDITIONAL_INFO_MAX_LENGTH) : additionalInfo);
            if(clientInfo != null) {
                action.setClientIp(clientInfo.getOuterIp());
                // formatBuildInformation receives '_' as its second argument here, as at every
                // other build-info call in this class, so build strings in all journals are
                // formatted alike.
                action.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
            }
            EntityManager em = getEntityManager();
            em.persist(action);
            log.debugMethodEnds("saveFnoAction");
        }
    }

    /**
     * Journals an FOK action gated by PAS_LOG_FOK with no document link. fnoCode and fnoYear are
     * stored as given, and client data is looked up by the current login.
     */
    @Override
    public void saveFokAction(long typeid, Long accountId, String additionalInfo, String fnoCode,
                              String fnoYear) {
        if(isLogging("PAS_LOG_FOK")) {
            FokAction action = new FokAction();
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillFokAction(action, typeid, accountId, additionalInfo, clientInfo, fnoCode, fnoYear);

            EntityManager em = getEntityManager();
            em.persist(action);
            log.debugMethodEnds("saveFnoAction");
        }
    }

    /**
     * Records an authority action on a document with no logging switch and no isEntityExists
     * checks: both ids go straight into getReference proxies. The date is the server's current
     * time, and no client or account data is attached.
     */
    @Override
    public void saveAuthorityAction(long docId, long actionId) {
        log.debugMethodStarts("saveAuthAuthorityAction");
        Action action = new Action();

        // тип действия
        action.setAction(getEntityManager().getReference(TabAuthAction.class, actionId));
        // документ
        action.setDocument(getEntityManager().getReference(Document.class, docId));
        // дата действия
        action.setActionDate(new Date());

        // сохраняем действие в БД
        getEntityManager().persist(action);

        log.debugMethodEnds("saveAuthAuthorityAction");
    }

    /**
     * Returns the authority actions of one document through the named query
     * Action.findAuthActionViewByDocId, binding docId as its only parameter.
     */
    @Override
    public List<Action> findAuthorityActions(long docId) {
        log.debugMethodStarts("findAuthorityActionViews", Long.toString(docId));
        Query q = getEntityManager().createNamedQuery("Action.findAuthActionViewByDocId");
        q.setParameter("docId", docId);
        List<Action> ret = (List<Action>) q.getResultList();
        log.debugMethodEnds("findAuthorityActionViews", ret);
        return ret;
    }

    /**
     * Builds a Hibernate Criteria query over Action from the search criteria, adding only the
     * filters whose values are present. searchCriteria itself must not be null, since its getters
     * are called unconditionally.
     */
    @Override
    public List<Action> findAuthorityActions(ActionSearchCriteria searchCriteria) {
        log.debugMethodStarts("findAuthorityActionViews");
        //список действий
        Criteria c = getSession().createCriteria(Action.class);
        String rnn = searchCriteria.getPayerRnn();
        // The document association is joined under alias d, so the payer and form filters apply to
        // the document. The join is created even when no payer filter follows.
        Criteria res = c.createCriteria("document", "d", 0);
        // Both null and the empty string skip the payer filter. A non-empty blank value such as "
        // " is still applied as an exact match.
        if((rnn != null) && !rnn.equals("")) {
            res.add(Restrictions.eq("payerRnn", rnn));
        }
        String formCode = searchCriteria.getFormCode();
        if(!StringUtil.isEmptyString(formCode)) {
            // The form code is matched by walking document, then docVersion, then doc, and
            // comparing the code property of the last entity for equality.
            res.createCriteria("docVersion", "v", 0).
                    createCriteria("doc", "dc", 0).
                    add(Restrictions.eq("code", formCode));
        }
        //даты
        Date submitFrom = searchCriteria.getFromDate();
        Date submitTo = searchCriteria.getToDate();
        // Date bounds are inclusive and written as raw SQL on the root table's action_date column,
        // with Hibernate replacing {alias} by the root alias. With both bounds set, the query gets
        // action_date >= ? and action_date <= ?, each bound as a timestamp. With only the lower
        // bound set, just the >= part is added. A to-value at midnight excludes later times of
        // that day. With neither bound, no date filter is added.
        if (submitFrom != null && submitTo != null) {
            Date[] args = {submitFrom, submitTo};
            Type[] types = {Hibernate.TIMESTAMP, Hibernate.TIMESTAMP};
            c.add(Restrictions.sqlRestriction("{alias}.action_date >= (?) and {alias}.action_date <= (?)", args, types));
        }  else if(submitFrom != null) {
            Date[] args = {submitFrom};
            Type[] types = {Hibernate.TIMESTAMP};
            c.add(Restrictions.sqlRestriction("{alias}.action_date >= (?)", args, types));
        } else if(submitTo != null) {
            Date[] args = {submitTo};
            Type[] types = {Hibernate.TIMESTAMP};
            c.add(Restrictions.sqlRestriction("{alias}.action_date <= (?)", args, types));
        }
        // setComment attaches text to the generated SQL, which Hibernate emits only when SQL
        // comments are enabled in its configuration; it does not affect the results.
        c.setComment("Former class:" + this.getClass().getName() + " Former method:List<Action> findAuthorityActions(ActionSearchCriteria searchCriteria)");
        List<Action> ret = (List<Action>) c.list();
        log.debugMethodEnds("findAuthorityActionViews", ret);
        return ret;
    }

    /**
     * Journals a VAT pyramid action gated by PAS_LOG_PYRAMID, with client data taken from the
     * per-login map. isConfirmation decides how vatRepId is read: TRUE makes it a VatConfirmation
     * id, while FALSE or null make it a VatRepayment id.
     */
    @Override
    public void savePyramidAction(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId,
                                  Long vatRepId, Long accountId, String additionalInfo, Boolean isConfirmation) {
        if (isLogging("PAS_LOG_PYRAMID")) {
            log.debugMethodStarts("savePyramidAction");
            LogPyramidAction pyramidAction = new LogPyramidAction();
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillPyramidAction(pyramidAction, rnn, bin, typeId, docId, vatPyrId, taxListId, vatRepId, accountId, additionalInfo,
                    clientInfo, isConfirmation);
            EntityManager em = getEntityManager();
            em.persist(pyramidAction);
            log.debugMethodEnds("savePyramidAction");
        }
    }

    /**
     * Variant that takes client data as an argument. It passes null for isConfirmation, so any
     * vatRepId given here is checked and linked as a VatRepayment.
     */
    @Override
    public void savePyramidActionWithIpInfo(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId,
                                            Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo) {
        if (isLogging("PAS_LOG_PYRAMID")) {
            log.debugMethodStarts("savePyramidAction");
            LogPyramidAction pyramidAction = new LogPyramidAction();
            fillPyramidAction(pyramidAction, rnn, bin, typeId, docId, vatPyrId, taxListId, vatRepId, accountId, additionalInfo,
                    clientInfo, null);
            EntityManager em = getEntityManager();
            em.persist(pyramidAction);
            log.debugMethodEnds("savePyramidAction");
        }
    }

    /**
     * Journals a VAT registration action gated by PAS_LOG_REG_NDS, with client data from the
     * per-login map. fillRegNdsAction also reads the current account's tax department for codeNk,
     * so a current account with a department is required.
     */
    @Override
    public void saveRegNdsAction(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo) {
        if (isLogging("PAS_LOG_REG_NDS")) {
            log.debugMethodStarts("saveRegNdsAction");
            LogRegNdsAction regNdsAction = new LogRegNdsAction();
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillRegNdsAction(regNdsAction, rnn, typeId, docId, certId, vatRegId, accountId, additionalInfo, clientInfo);

            EntityManager em = getEntityManager();
            em.persist(regNdsAction);
            log.debugMethodEnds("saveRegNdsAction");
        }
    }

    /**
     * Writes a VAT registration entry without consulting isLogging, so it is recorded even when
     * PAS_LOG_REG_NDS or the global switch is off. It saves through the inherited persistEntity
     * rather than calling the entity manager directly.
     */
    @Override
    public void saveUnregDeclineHistory(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo) {
        log.debugMethodStarts("saveUnregNdsAction");
        LogRegNdsAction regNdsAction = new LogRegNdsAction();
        ClientLoggingDataDto clientInfo = map.get(getLogin());
        fillRegNdsAction(regNdsAction, rnn, typeId, docId, certId, vatRegId, accountId, additionalInfo, clientInfo);
        // When the login had no client data, or that data carried no type, the entry is marked
        // TabSenderType.SYSTEM_GENERATED, so this path never stores a null sender type.
        if (regNdsAction.getClientType() == null){
            regNdsAction.setClientType(TabSenderType.SYSTEM_GENERATED);
        }

        persistEntity(regNdsAction);
        log.debugMethodEnds("saveUnregNdsAction");
    }

    /**
     * Same as saveRegNdsAction, but client data is passed in. A null clientInfo leaves the client
     * fields unset instead of falling back to the map.
     */
    @Override
    public void saveRegNdsActionWithIpInfo(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo,
                                           ClientLoggingDataDto clientInfo) {
        if (isLogging("PAS_LOG_REG_NDS")) {
            log.debugMethodStarts("saveRegNdsActionWithIpInfo");
            final LogRegNdsAction logRegNdsAction = new LogRegNdsAction();
            fillRegNdsAction(logRegNdsAction, rnn, typeId, docId, certId, vatRegId, accountId, additionalInfo, clientInfo);
            getEntityManager().persist(logRegNdsAction);
            log.debugMethodEnds("saveRegNdsActionWithIpInfo");
        }
    }

    /**
     * Journals a monitoring-list action gated by PAS_LOG_SUB_MONITORING. Unlike the registration
     * journals, typeId may be null here, and the monitoring list id is stored without an existence
     * check.
     */
    @Override
    public void saveMonitoringAction(String rnn, Long monitoringListId, Long typeId, Long accountId, String addInfo) {
        if (isLogging("PAS_LOG_SUB_MONITORING")) {
            log.debugMethodStarts("saveMonitoringAction");
            LogMonitoringAction monitoringAction = new LogMonitoringAction();
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillMonitoringAction(monitoringAction, rnn, monitoringListId, typeId, accountId, addInfo, clientInfo);
            getEntityManager().persist(monitoringAction);
            log.debugMethodEnds("saveMonitoringAction");
        }
    }

    /**
     * Journals an own-goods list action gated by PAS_LOG_SUB_OWN_GOODS. iinBin is stored in the
     * entry's BIN field, and of the client data only the IP is kept.
     */
    @Override
    public void saveOwnGoodsAction(String iinBin, Long ownGoodsListId, Long typeId, Long accountId, String addInfo) {
        if (isLogging("PAS_LOG_SUB_OWN_GOODS")) {
            log.debugMethodStarts("saveOwnGoodsAction");
            LogOwnGoodsAction ownGoodsAction = new LogOwnGoodsAction();
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillOwnGoodsAction(ownGoodsAction, iinBin, ownGoodsListId, typeId, accountId, addInfo, clientInfo);
            getEntityManager().persist(ownGoodsAction);
            log.debugMethodEnds("saveOwnGoodsAction");
        }
    }

    /**
     * Journals a conversion list action gated by PAS_LOG_SUB_CONVERSION. It follows the same rules
     * as saveOwnGoodsAction, but with ConversionActionType as the type table.
     */
    @Override
    public void saveConversionAction(String iinBin, Long conversionListId, Long typeId, Long accountId, String addInfo) {
        if (isLogging("PAS_LOG_SUB_CONVERSION")) {
            log.debugMethodStarts("saveConversionAction");
            LogConversionAction conversionAction = new LogConversionAction();
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillConversionAction(conversionAction, iinBin, conversionListId, typeId, accountId, addInfo, clientInfo);
            getEntityManager().persist(conversionAction);
            log.debugMethodEnds("saveConversionAction");
        }
    }

    /**
     * Journals an electronic-signature registration action gated by PAS_LOG_REG_EE. There is no
     * account parameter: fillRegElAction takes the current account and drops it when that account
     * is anonymous or system.
     */
    @Override
    public void saveRegElAction(String rnn, long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo) {
        if (isLogging("PAS_LOG_REG_EE")) {
            log.debugMethodStarts("saveRegElAction");
            LogRegElAction regElAction = new LogRegElAction();
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillRegElAction(regElAction, rnn, typeId, eeCertId, docId, agrId, additionalInfo, clientInfo);
            getEntityManager().persist(regElAction);
            log.debugMethodEnds("saveRegElAction");
        }
    }

    /**
     * Variant with explicit client data. A null clientInfo leaves the client fields unset rather
     * than consulting the per-login map.
     */
    @Override
    public void saveRegElActionWithIpInfo(String rnn, long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo,
                                          ClientLoggingDataDto clientInfo) {
        if (isLogging("PAS_LOG_REG_EE")) {
            log.debugMethodStarts("saveRegElActionWithIpInfo");
            final LogRegElAction logRegElAction = new LogRegElAction();
            fillRegElAction(logRegElAction, rnn, typeId, eeCertId, docId, agrId, additionalInfo, clientInfo);
            getEntityManager().persist(logRegElAction);
            log.debugMethodEnds("saveRegElActionWithIpInfo");
        }
    }

    /**
     * Writes an FNO entry that carries docData besides the usual fields. It skips the isLogging
     * check, so corrections are journaled even when FNO logging is off. Client data comes only
     * from the login's map entry, with no substitution by user name for account id 64.
     */
    @Override
    public void saveFnoActionCorrection(Long docId, long typeid, Long accountId, String userName, String additionalInfo, String docData) {
        log.debugMethodStarts("saveFnoActionCorrection");
        FnoAction action = new FnoAction();
        fillAction(action, docId, accountId);
        // тип действия
        fillFnoActionType(action, typeid);
        action.setDocData(docData);
        action.setAdditionalInfo(additionalInfo != null && additionalInfo.length() > ADDITIONAL_INFO_MAX_LENGTH ? additionalInfo.substring(0,
                ADDITIONAL_INFO_MAX_LENGTH) : additionalInfo);
        action.setUserName(userName);
        setClientInfoToAction(action);
        EntityManager em = getEntityManager();
        em.persist(action);
        log.debugMethodEnds("saveFnoActionCorrection");
    }

    /**
     * проверка существования сущности
     * @param clazz проверяемый класс
     * @param entityId числовой идентификатор
     */
    @SuppressWarnings("rawtypes")
    private boolean isEntityExists(Class<? extends Identifiable> clazz, Long entityId) {
        // Counts rows of the given entity class whose id equals entityId, so no entity is loaded.
        // Most getReference calls in this class run only after this check passes.
        Criteria cr = getSession().createCriteria(clazz);
        cr.add(Restrictions.eq("id", entityId));
        cr.setProjection(Projections.rowCount());
        cr.setComment("Former class:" + this.getClass().getName() + " Former method:boolean isEntityExists(Class<? extends Identifiable> clazz, Long entityId)");
        // The rowCount projection always yields exactly one row, so get(0) is present. The count
        // is a Long under Hibernate 3.5+, and any count above zero means the id exists.
        int num = ((Number) cr.list().get(0)).intValue();
        return num > 0;
    }

    /**
     * заполнение действия данными
     * @param action действие
     * @param docId числовой идентификатор
     */
    private void fillAction(AbstractLogAction action, Long docId, Long uid) {
        // The StringBuffer only builds the debug text " uid: <id>"; a null uid prints as "null".
        String params = new StringBuffer(" uid: ").append(uid).toString();
        log.debugMethodStarts( "saveFnoAction", params );
        //дата операции
        action.setDate(new Date());
        //проверим на существование документа и заполним документ
        if(docId != null) {
            // getReference may return a proxy without querying, so an unknown id would surface
            // only later. Checking first fails fast with an EntityNotFoundException that names the
            // id. A null docId simply leaves the document unset.
            if(!isEntityExists(Document.class, docId)) {
                throw new EntityNotFoundException(new StringBuffer("Document (").append(
                        docId).append(") not found.").toString());
            } else {
                Document document = getEntityManager().getReference(Document.class, docId);
                action.setDocument(document);
            }
        }
        //проверим на существование аккаунта, заполним аккаунт
        if(uid != null) {
            // The account is checked the same way against AccountLite; a null uid leaves the entry
            // without an account.
            if(!isEntityExists(AccountLite.class, uid)) {
                throw new EntityNotFoundException(new StringBuffer("Account (").append(
                        uid).append(") not found.").toString());
            } else {
                AccountLite account = getEntityManager().getReference(AccountLite.class, uid);
                action.setAccount(account);
            }
        }
    }

    /**
     * заполнение типа действия
     * @param action действие
     * @param typeid числовой идентификатор
     */
    private void fillFnoActionType(FnoAction action, long typeid) {
        // Unlike document and account, the type is mandatory. A primitive id that matches no
        // FnoActionType row aborts the save before persist.
        if(!isEntityExists(FnoActionType.class, typeid)) {
            throw new EntityNotFoundException(new StringBuffer("FNO action type (").append(
                    typeid).append(") not found.").toString());
        } else {
            FnoActionType type = getEntityManager().getReference(FnoActionType.class, typeid);
            action.setType(type);
        }
    }

    /**
     * заполнение действия данными
     */
    private void fillTSAction(TSAction action, Long docId, Long uid) {
        // Mirrors fillAction, but validates and links the document as a DocumentLight. It also
        // logs its start under the saveFnoAction name.
        String params = new StringBuffer(" uid: ").append(uid).toString();
        log.debugMethodStarts( "saveFnoAction", params );
        //дата операции
        action.setDate(new Date());
        //проверим на существование документа и заполним документ
        if(docId != null) {
            if(!isEntityExists(DocumentLight.class, docId)) {
                throw new EntityNotFoundException(new StringBuffer("Document (").append(
                        docId).append(") not found.").toString());
            } else {
                DocumentLight document = getEntityManager().getReference(DocumentLight.class, docId);
                action.setDocument(document);
            }
        }
        //проверим на существование аккаунта, заполним аккаунт
        if(uid != null) {
            if(!isEntityExists(AccountLite.class, uid)) {
                throw new EntityNotFoundException(new StringBuffer("Account (").append(
                        uid).append(") not found.").toString());
            } else {
                AccountLite account = getEntityManager().getReference(AccountLite.class, uid);
                action.setAccount(account);
            }
        }
    }

    /**
     * заполнение типа действия
     */
    private void fillTSActionType(TSAction action, long typeid) {
        // TS action types must exist in TSActionType; a missing one aborts saveTSAction before
        // anything is persisted.
        if(!isEntityExists(TSActionType.class, typeid)) {
            throw new EntityNotFoundException(new StringBuffer("FNO action type (").append(
                    typeid).append(") not found.").toString());
        } else {
            TSActionType type = getEntityManager().getReference(TSActionType.class, typeid);
            action.setType(type);
        }
    }

    /**
     * Fills an FOK entry in a fixed order: date, mandatory type, optional account, truncated text,
     * form code and year, then client data when present. Any EntityNotFoundException leaves the
     * entry unsaved, since the caller persists only after this returns.
     */
    private void fillFokAction(FokAction action, long typeid, Long accountId, String additionalInfo,
                               ClientLoggingDataDto clientInfo, String fnoCode, String fnoYear) {
        // дата операции
        action.setDate( new Date() );
        // тип действия
        if(!isEntityExists(FokActionType.class, typeid)) {
            throw new EntityNotFoundException(new StringBuffer("FNO action type (").append(
                    typeid).append(") not found.").toString());
        } else {
            FokActionType type = getEntityManager().getReference(FokActionType.class, typeid);
            action.setType( type );
        }

        if (accountId != null) {
            if(!isEntityExists(AccountLite.class, accountId)) {
                throw new EntityNotFoundException(new StringBuffer("Account (").append(
                        accountId).append(") not found.").toString());
            } else {
                AccountLite account = getEntityManager().getReference(AccountLite.class, accountId);
                action.setAccount(account);
            }
        }
        action.setAdditionalInfo(additionalInfo != null && additionalInfo.length() > ADDITIONAL_INFO_MAX_LENGTH ?
                additionalInfo.substring(0, ADDITIONAL_INFO_MAX_LENGTH): additionalInfo );

        action.setFnoCode(fnoCode);
        action.setFnoYear(fnoYear);

        if (clientInfo != null) {
            action.setClientIp(clientInfo.getOuterIp());
            action.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
            action.setClientType(clientInfo.getType());
        }
    }

    /**
     * Проставляет в действие Ip адрес, тип и билд-версию устройства, с которого
     * было произведено действие
     */
    private void setClientInfo(ClientLoggingDataDto clientInfo, AbstractLogAction action) {
        // Copies outer IP, sender type and formatted build from clientInfo. It has no null check,
        // so callers must pass non-null data.
        action.setClientIp(clientInfo.getOuterIp());
        action.setClientType(clientInfo.getType());
        action.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
    }

    /**
     * Проставляет в действие Ip адрес, тип и билд-версию устройства, с которого
     * было произведено действие (по данным текущего пользователя)
     */
    private void setClientInfoToAction(AbstractLogAction action) {
        // Looks up client data by the current login. If none was registered, the client fields
        // stay unset.
        ClientLoggingDataDto clientInfo = map.get(getLogin());
        if(clientInfo != null) {
            setClientInfo(clientInfo, action);
        }
    }

    private void setClientInfoToAction(AbstractLogAction action, String rnn) {
        // Starts with the login's client data. When the current account's id is 64 and the second
        // argument is non-blank, the entry stored under that argument replaces it. This holds even
        // if that entry is missing, in which case no client data is set at all. saveFnoAction
        // passes its userName here.
        ClientLoggingDataDto clientInfo = map.get(getLogin());
        final AccountLite account = getCurrentAccount();
        if(account.getId().equals(64L) && !StringUtil.isEmptyStringTrim(rnn)) {
            clientInfo = map.get(rnn);
        }
        if(clientInfo != null) {
            setClientInfo(clientInfo, action);
        }
    }

    //==================================================================================
    // Guides action logging
    //==================================================================================
    @Override
    public void saveGuideAction(long operId, String guideName, Long guideId, String guideCode, String addInfo,
                                Long accountId) {
        // Journals a reference-guide change gated by PAS_LOG_GUIDES. createGuideAction validates
        // the operation type, and the client fields are copied from the login's map entry only
        // when one exists.
        if (isLogging("PAS_LOG_GUIDES")) {
            final GuideAction guideAction = createGuideAction(operId, guideName, guideId, guideCode, addInfo, accountId);
            final ClientLoggingDataDto clientInfo = map.get(getLogin());
            if (clientInfo != null) {
                guideAction.setClientIp(clientInfo.getOuterIp());
                guideAction.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
                guideAction.setClientType(clientInfo.getType());
            }
            getEntityManager().persist(guideAction);
        }
    }

    /**
     * Variant with explicit client data. Like saveGuideAction, it tolerates a null clientInfo and
     * then stores no client fields.
     */
    @Override
    public void saveGuideActionWithIpInfo(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId,
                                          ClientLoggingDataDto clientInfo) {
        if (isLogging("PAS_LOG_GUIDES")) {
            final GuideAction guideAction = createGuideAction(operId, guideName, guideId, guideCode, addInfo, accountId);
            if (clientInfo != null) {
                guideAction.setClientIp(clientInfo.getOuterIp());
                guideAction.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
                guideAction.setClientType(clientInfo.getType());
            }
            getEntityManager().persist(guideAction);
        }
    }

    /**
     * Builds an unsaved GuideAction. accountId and guideId are stored as plain ids without
     * existence checks. addInfo is cut to 256 characters, not ADDITIONAL_INFO_MAX_LENGTH: a
     * 300-character note keeps characters 0 to 255. The operation type is checked last, so a bad
     * operId throws after the other fields are set, and the half-filled object is then dropped.
     */
    private GuideAction createGuideAction(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId) {
        final GuideAction guideAction = new GuideAction();
        guideAction.setActionDate(new Date());
        guideAction.setAccountId(accountId);
        guideAction.setGuideName(guideName);
        guideAction.setGuideId(guideId);
        guideAction.setGuideCode(guideCode);
        guideAction.setAddInfo(addInfo != null && addInfo.length() > 256 ? addInfo.substring(0, 256) : addInfo);
        if (!isEntityExists(GuideActionType.class, operId)) {
            throw new EntityNotFoundException(new StringBuffer("GuideActionType (")
                    .append(operId).append(") not found.").toString());
        } else {
            final GuideActionType type = getEntityManager().getReference(GuideActionType.class, operId);
            guideAction.setActionType(type);
        }
        return guideAction;
    }

    /**
     * Fills a pyramid entry: blank rnn or bin are skipped, and the type is mandatory. Document,
     * pyramid report, tax obligation list, VAT refund report and account are each optional but
     * must exist when given. The checks run in that order, so the first missing id decides which
     * exception is thrown.
     */
    private void fillPyramidAction(LogPyramidAction action, String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId,
                                   Long vatRepId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo,
                                   Boolean isConfirmation) {
        log.debugMethodStarts("fillPyramidAction");
        // дата операции
        action.setDate(new Date());
        // РНН
        if (!StringUtil.isEmptyStringTrim(rnn))
            action.setRnn(rnn);
        // БИН
        if (!StringUtil.isEmptyStringTrim(bin))
            action.setBin(bin);
        // тип действия
        if (!isEntityExists(PyramidActionType.class, typeId)) {
            throw new EntityNotFoundException(new StringBuffer("PyramidActionType (").append(typeId).append(") not found.").toString());
        } else {
            final PyramidActionType pyramidActionType = getEntityManager().getReference(PyramidActionType.class, typeId);
            action.setPyramidActionType(pyramidActionType);
        }
        // проверка документа
        if (docId != null) {
            if (!isEntityExists(Document.class, docId)) {
                throw new EntityNotFoundException(new StringBuffer("Document (").append(docId).append(") not found.").toString());
            } else {
                final Document document = getEntityManager().getReference(Document.class, docId);
                action.setDocument(document);
            }
        }
        // проверка пирамиды
        if (vatPyrId != null) {
            if (!isEntityExists(PyramidReport.class, vatPyrId)) {
                throw new EntityNotFoundException(new StringBuffer("PyramidReport (").append(vatPyrId).append(") not found.").toString());
            } else {
                final PyramidReport pyramidReport = getEntityManager().getReference(PyramidReport.class, vatPyrId);
                action.setPyramidReport(pyramidReport);
            }
        }
        // проверка списка обязательств
        if (taxListId != null) {
            if (!isEntityExists(TaxObligationList.class, taxListId)) {
                throw new EntityNotFoundException(new StringBuffer("TaxObligationList (").append(taxListId).append(") not found.").toString());
            } else {
                final TaxObligationList taxObligationList = getEntityManager().getReference(TaxObligationList.class, taxListId);
                action.setTaxObligationList(taxObligationList);
            }
        }
        // проверка отчета на возмещение
        if (vatRepId != null) {
            // equals(true) compares with an autoboxed Boolean.TRUE, so only an explicit TRUE picks
            // the VatConfirmation branch. For example, vatRepId 7 with isConfirmation null is
            // checked against VatRepayment.
            if (isConfirmation != null && isConfirmation.equals(true)) {
                if (!isEntityExists(VatConfirmation.class, vatRepId)) {
                    throw new EntityNotFoundException(new StringBuffer("TaxObligationList (").append(vatRepId).append(") not found.").toString());
                } else {
                    final VatConfirmation vatConf = getEntityManager().getReference(VatConfirmation.class, vatRepId);
                    action.setVatConfirmation(vatConf);
                }
            } else {
                if (!isEntityExists(VatRepayment.class, vatRepId)) {
                    throw new EntityNotFoundException(new StringBuffer("TaxObligationList (").append(vatRepId).append(") not found.").toString());
                } else {
                    final VatRepayment vatRep = getEntityManager().getReference(VatRepayment.class, vatRepId);
                    action.setVatRepayment(vatRep);
                }
            }
        }
        // проверка аккаунта
        if (accountId != null) {
            if (!isEntityExists(AccountLite.class, accountId)) {
                throw new EntityNotFoundException(new StringBuffer("Account (").append(accountId).append(") not found.").toString());
            } else {
                final AccountLite account = getEntityManager().getReference(AccountLite.class, accountId);
                action.setAccount(account);
            }
        }
        // данные клиентов
        if (clientInfo != null) {
            action.setClientIp(clientInfo.getOuterIp());
            action.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
            action.setClientType(clientInfo.getType());
        }
        // доп. инфо
        action.setAdditionalInfo(additionalInfo != null && additionalInfo.length() > ADDITIONAL_INFO_MAX_LENGTH ?
                additionalInfo.substring(0, ADDITIONAL_INFO_MAX_LENGTH): additionalInfo );

        log.debugMethodEnds("fillPyramidAction");
    }

    /**
     * Запись административного действия над аккаунтом в журнал безопасности.
     */
    @Override
    public void saveAccountAction(Long actionId, Long accountID, String objName, String param,
                                           String oldValue, String newValue) {
        // All four administration journals share the PAS_LOG_ADMINISTRATION switch. An account
        // action records the affected account id and a null role id, both stored as plain ids
        // without existence checks.
        if (isLogging("PAS_LOG_ADMINISTRATION")) {
            final AccountAction accountAction = new AccountAction();
            accountAction.setAccountID(accountID);
            accountAction.setRoleID(null);
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillAdministrationAction(accountAction, actionId, objName, param, oldValue, newValue, clientInfo);
            getEntityManager().persist(accountAction);
        }
    }

    /**
     * Records the role id and a null account id. The initiator is still the current account, which
     * fillAdministrationAction sets.
     */
    @Override
    public void saveRoleAction(Long actionId, Long roleID, String objName, String param, String oldValue, String newValue) {
        if (isLogging("PAS_LOG_ADMINISTRATION")) {
            final RoleAction roleAction = new RoleAction();
            roleAction.setAccountID(null);
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            roleAction.setRoleID(roleID);
            fillAdministrationAction(roleAction, actionId, objName, param, oldValue, newValue, clientInfo);
            getEntityManager().persist(roleAction);
        }
    }

    /**
     * Operation-date changes carry neither an account id nor a role id. Only the object name, the
     * parameter and the old and new values describe what changed.
     */
    @Override
    public void saveOperationDateAction(Long actionId, String objName, String param, String oldValue, String newValue) {
        if (isLogging("PAS_LOG_ADMINISTRATION")) {
            final OperationDateAction operationDateAction = new OperationDateAction();
            operationDateAction.setAccountID(null);
            operationDateAction.setRoleID(null);
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillAdministrationAction(operationDateAction, actionId, objName, param, oldValue, newValue, clientInfo);
            getEntityManager().persist(operationDateAction);
        }
    }

    /**
     * Security-journal settings changes are recorded like operation-date changes, with both target
     * ids null and only the text fields describing the change.
     */
    @Override
    public void saveSecurityJournalAction(Long actionId, String objName, String param, String oldValue, String newValue) {
        if (isLogging("PAS_LOG_ADMINISTRATION")) {
            final SecurityJournalAction securityJournalAction = new SecurityJournalAction();
            securityJournalAction.setAccountID(null);
            securityJournalAction.setRoleID(null);
            ClientLoggingDataDto clientInfo = map.get(getLogin());
            fillAdministrationAction(securityJournalAction, actionId, objName, param, oldValue, newValue, clientInfo);
            getEntityManager().persist(securityJournalAction);
        }
    }

    /**
     * Заполнение административного действия для журнала безопасности.
     */
    private void fillAdministrationAction(AdministrationLogAction action, Long actionId, String objName, String param,
                                                          String lastValue, String newValue, ClientLoggingDataDto clientInfo) {
        // Stamps the date and requires the action type. It stores the object name and cuts the
        // parameter, old value and new value to ADDITIONAL_INFO_MAX_LENGTH each. It records the
        // current account as initiator, whatever account or role is being changed. The old value
        // arrives as lastValue and goes to the entry's last-value field.
        log.debugMethodStarts("fillAdministrationAction");
        // дата операции
        action.setDate(new Date());
        // тип действия
        if (!isEntityExists(AdministrationActionType.class, actionId)) {
            throw new EntityNotFoundException(new StringBuffer("AdministrationActionType (").append(actionId).append(") not found.").toString());
        } else {
            final AdministrationActionType type = getEntityManager().getReference(AdministrationActionType.class, actionId);
            action.setTypeAction(type);
        }
        // сущность
        action.setObject(objName);
        // параметры
        action.setParametrs(param != null && param.length() > ADDITIONAL_INFO_MAX_LENGTH ? param.substring(0, ADDITIONAL_INFO_MAX_LENGTH) : param);
        //последние значения
        action.setLastValue(lastValue != null && lastValue.length() > ADDITIONAL_INFO_MAX_LENGTH ? lastValue.substring(0, ADDITIONAL_INFO_MAX_LENGTH) : lastValue);
        //новые значения
        action.setNewValue(newValue != null && newValue.length() > ADDITIONAL_INFO_MAX_LENGTH ? newValue.substring(0, ADDITIONAL_INFO_MAX_LENGTH) : newValue);
        //инициатор
        action.setAccount(getCurrentAccount());
        if (clientInfo != null) {
            action.setClientIp(clientInfo.getOuterIp());
            action.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
            action.setClientType(clientInfo.getType());
        }
        log.debugMethodEnds("fillAdministrationAction");
    }

    /**
     * Uses the same validate-then-reference pattern as fillPyramidAction for the declaration
     * document, VAT certificate, VAT registration application and account, in that order. The type
     * is mandatory; the others are optional.
     */
    private void fillRegNdsAction(LogRegNdsAction action, String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo) {
        log.debugMethodStarts("fillRegNdsAction");
        // дата операции
        action.setDate(new Date());
        // РНН
        if (!StringUtil.isEmptyStringTrim(rnn))
            action.setRnn(rnn);
        // тип действия
        if (!isEntityExists(RegNdsActionType.class, typeId)) {
            throw new EntityNotFoundException(new StringBuffer("RegNdsActionType (").append(typeId).append(") not found.").toString());
        } else {
            final RegNdsActionType regNdsActionType = getEntityManager().getReference(RegNdsActionType.class, typeId);
            action.setRegNdsActionType(regNdsActionType);
        }
        // проверка документа (декларации)
        if (docId != null) {
            if (!isEntityExists(Document.class, docId)) {
                throw new EntityNotFoundException(new StringBuffer("Document (").append(docId).append(")").append(" not found").toString());
            } else {
                final Document document = getEntityManager().getReference(Document.class, docId);
                action.setDocument(document);
            }
        }
        // проверка сведений о регистрации по НДС
        if (certId != null) {
            if (!isEntityExists(VatCertificate.class, certId)) {
                throw new EntityNotFoundException(new StringBuffer("VatCertificate (").append(certId).append(")").append(" not found").toString());
            } else {
                final VatCertificate vatCertificate = getEntityManager().getReference(VatCertificate.class, certId);
                action.setVatCertificate(vatCertificate);
            }
        }
        // проверка заявления на регистрацию
        if (vatRegId != null) {
            if (!isEntityExists(VatRegistration.class, vatRegId)) {
                throw new EntityNotFoundException(new StringBuffer("VatRegistration (").append(vatRegId).append(")").append(" not found").toString());
            } else {
                final VatRegistration vatRegistration = getEntityManager().getReference(VatRegistration.class, vatRegId);
                action.setVatRegistration(vatRegistration);
            }
        }
        // проверка аккаунта
        if (accountId != null) {
            if (!isEntityExists(AccountLite.class, accountId)) {
                throw new EntityNotFoundException(new StringBuffer("AccountLite (").append(accountId).append(")").append(" not found").toString());
            } else {
                final AccountLite accountLite = getEntityManager().getReference(AccountLite.class, accountId);
                action.setAccount(accountLite);
            }
        }
        // данные клиентов
        if (clientInfo != null) {
            action.setClientIp(clientInfo.getOuterIp());
            action.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
            action.setClientType(clientInfo.getType());
        }
        // доп. инфо
        action.setAdditionalInfo(additionalInfo != null && additionalInfo.length() > ADDITIONAL_INFO_MAX_LENGTH ?
                additionalInfo.substring(0, ADDITIONAL_INFO_MAX_LENGTH) : additionalInfo);
        // codeNk
        final String codeNk = getCurrentAccount().getTaxDepartment().getDepartmentCode();
        // codeNk comes from the current account's tax department, not from rnn or the document,
        // and is cut to CODE_NK_MAX_LENGTH. The current account must have a tax department here; a
        // null code stays null.
        action.setCodeNk(codeNk != null && codeNk.length() > CODE_NK_MAX_LENGTH ?
                codeNk.substring(0, CODE_NK_MAX_LENGTH) : codeNk);
        log.debugMethodEnds("fillRegNdsAction");
    }

    /**
     * Fills a monitoring entry. The list id is copied without validation, and typeId is optional
     * but validated when present. The build info goes to setBuildInfo rather than the
     * setClientBuildInfo used by other entries.
     */
    private void fillMonitoringAction(LogMonitoringAction action, String rnn, Long monitoringListId, Long typeId, Long accountId,
                                      String addInfo, ClientLoggingDataDto clientInfo) {
        log.debugMethodStarts("fillMonitoringAction");
        // дата операции
        action.setActionDate(new Date());
        // РНН/БИН
        if (!StringUtil.isEmptyStringTrim(rnn))
            action.setRnn(rnn);
        // список обязательств
        if (monitoringListId != null) {
            action.setMonitoringListId(monitoringListId);
        }
        // тип действия
        if (typeId != null) {
            if (!isEntityExists(MonitoringActionType.class, typeId)) {
                throw new EntityNotFoundException(new StringBuffer("MonitoringActionType (").append(typeId).append(")").append(" not found").toString());
            } else {
                final MonitoringActionType monitoringActionType = getEntityManager().getReference(MonitoringActionType.class, typeId);
                action.setMonitoringActionType(monitoringActionType);
            }
        }
        // проверка аккаунта
        if (accountId != null) {
            if (!isEntityExists(AccountLite.class, accountId)) {
                throw new EntityNotFoundException(new StringBuffer("AccountLite (").append(accountId).append(")").append(" not found").toString());
            } else {
                final AccountLite accountLite = getEntityManager().getReference(AccountLite.class, accountId);
                action.setAccount(accountLite);
            }
        }
        // данные клиентов
        if (clientInfo != null) {
            action.setClientIp(clientInfo.getOuterIp());
            action.setBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
            action.setClientType(clientInfo.getType());
        }
        // доп. информация
        action.setAddInfo(addInfo != null && addInfo.length() > ADDITIONAL_INFO_MAX_LENGTH
                ? addInfo.substring(0, ADDITIONAL_INFO_MAX_LENGTH) : addInfo);
        log.debugMethodEnds("fillMonitoringAction");
    }

    /**
     * Copies iin into the BIN field when it is non-blank, the list id unchecked, and an optional
     * validated type and account. Of the client data only the outer IP is stored, so build and
     * sender type are left unset.
     */
    private void fillOwnGoodsAction(LogOwnGoodsAction action, String iin, Long listId, Long typeId, Long accountId, String addInfo,
                                    ClientLoggingDataDto clientInfo) {
        log.debugMethodStarts("fillOwnGoodsAction");
        // дата операции
        action.setActionDate(new Date());
        // РНН/БИН
        if (!StringUtil.isEmptyStringTrim(iin))
            action.setBin(iin);
        // список
        if (listId != null) {
            action.setListId(listId);
        }
        // тип действия
        if (typeId != null) {
            if (!isEntityExists(OwnGoodsActionType.class, typeId)) {
                throw new EntityNotFoundException(new StringBuffer("OwnGoodsActionType (").append(typeId).append(")").append(" not found").toString());
            } else {
                final OwnGoodsActionType actionType = getEntityManager().getReference(OwnGoodsActionType.class, typeId);
                action.setActionType(actionType);
            }
        }
        // проверка аккаунта
        if (accountId != null) {
            if (!isEntityExists(AccountLite.class, accountId)) {
                throw new EntityNotFoundException(new StringBuffer("AccountLite (").append(accountId).append(")").append(" not found").toString());
            } else {
                final AccountLite accountLite = getEntityManager().getReference(AccountLite.class, accountId);
                action.setAccount(accountLite);
            }
        }
        // данные клиентов
        if (clientInfo != null) {
            action.setClientIp(clientInfo.getOuterIp());
        }
        // доп. информация
        action.setAddInfo(addInfo != null && addInfo.length() > ADDITIONAL_INFO_MAX_LENGTH
                ? addInfo.substring(0, ADDITIONAL_INFO_MAX_LENGTH) : addInfo);
        log.debugMethodEnds("fillOwnGoodsAction");
    }

    /**
     * Same steps as fillOwnGoodsAction, but the type is validated against ConversionActionType and
     * the result goes into a conversion entry.
     */
    private void fillConversionAction(LogConversionAction action, String iin, Long listId, Long typeId, Long accountId, String addInfo,
                                      ClientLoggingDataDto clientInfo) {
        log.debugMethodStarts("fillConversionAction");
        // дата операции
        action.setActionDate(new Date());
        // РНН/БИН
        if (!StringUtil.isEmptyStringTrim(iin))
            action.setBin(iin);
        // список
        if (listId != null) {
            action.setListId(listId);
        }
        // тип действия
        if (typeId != null) {
            if (!isEntityExists(ConversionActionType.class, typeId)) {
                throw new EntityNotFoundException(new StringBuffer("ConversionActionType (").append(typeId).append(")").append(" not found").toString());
            } else {
                final ConversionActionType actionType = getEntityManager().getReference(ConversionActionType.class, typeId);
                action.setActionType(actionType);
            }
        }
        // проверка аккаунта
        if (accountId != null) {
            if (!isEntityExists(AccountLite.class, accountId)) {
                throw new EntityNotFoundException(new StringBuffer("AccountLite (").append(accountId).append(")").append(" not found").toString());
            } else {
                final AccountLite accountLite = getEntityManager().getReference(AccountLite.class, accountId);
                action.setAccount(accountLite);
            }
        }
        // данные клиентов
        if (clientInfo != null) {
            action.setClientIp(clientInfo.getOuterIp());
        }
        // доп. информация
        action.setAddInfo(addInfo != null && addInfo.length() > ADDITIONAL_INFO_MAX_LENGTH
                ? addInfo.substring(0, ADDITIONAL_INFO_MAX_LENGTH) : addInfo);
        log.debugMethodEnds("fillConversionAction");
    }

    /**
     * Fills an electronic-signature registration entry. The checks run type, then certificate,
     * agreement and document, which decides which exception fires first for several bad ids. The
     * account always comes from the session, never from a caller argument.
     */
    private void fillRegElAction(LogRegElAction action, String rnn, Long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo,
                                 ClientLoggingDataDto clientInfo) {
        log.debugMethodStarts("fillRegElAction");
        // дата операции
        action.setDate(new Date());
        // РНН
        if (!StringUtil.isEmptyStringTrim(rnn))
            action.setRnn(rnn);
        // тип действия
        if (typeId != null) {
            if (!isEntityExists(RegElActionType.class, typeId)) {
                throw new EntityNotFoundException(new StringBuffer("RegElActionType (").append(typeId).append(") not found.").toString());
            } else {
                final RegElActionType regElActionType = getEntityManager().getReference(RegElActionType.class, typeId);
                action.setRegeLActionType(regElActionType);
            }
        }

        // анонимный и системный аккаунты не записываются
        AccountLite acc = getCurrentAccount();
        // The anonymous account, matched by its login "_SA_ANONYMOUS", and any account flagged as
        // system are not recorded, so their entries have no account link.
        if(acc.getLogin().equals("_SA_ANONYMOUS") || acc.isSystem()) {
            acc = null;
        }

        if(acc != null) {
            action.setAccount(acc);
        }

        // сертификат ЭЦП
        if (eeCertId != null) {
            if (!isEntityExists(EECert.class, eeCertId)) {
                throw new EntityNotFoundException(new StringBuffer("EECert (").append(eeCertId).append(") not found.").toString());
            } else {
                final EECert cert = getEntityManager().getReference(EECert.class, eeCertId);
                action.setEeCert(cert);
            }
        }
        // договор ЭЦП
        if (agrId != null) {
            if (!isEntityExists(EEAgreement.class, agrId)) {
                throw new EntityNotFoundException(new StringBuffer("EEAgreement (").append(agrId).append(") not found.").toString());
            } else {
                final EEAgreement eeAgreement = getEntityManager().getReference(EEAgreement.class, agrId);
                action.setEeAgreement(eeAgreement);
            }
        }

        // проверка документа
        if (docId != null) {
            if (!isEntityExists(Document.class, docId)) {
                throw new EntityNotFoundException(new StringBuffer("EEAgreement (").append(docId).append(") not found.").toString());
            } else {
                final Document doc = getEntityManager().getReference(Document.class, docId);
                action.setDocument(doc);
            }
        }
        // доп. информация
        if (!StringUtil.isEmptyStringTrim(additionalInfo)) {
            // Blank text, including whitespace-only, is not stored at all here. The other fill
            // helpers store such text as given.
            action.setAdditionalInfo(additionalInfo != null && additionalInfo.length() > ADDITIONAL_INFO_MAX_LENGTH
                    ? additionalInfo.substring(0, ADDITIONAL_INFO_MAX_LENGTH) : additionalInfo );
        }
        // данные клиентов
        if (clientInfo != null) {
            action.setClientIp(clientInfo.getOuterIp());
            action.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(clientInfo.getBuildInfo(), '_'));
            action.setClientType(clientInfo.getType());
        }
        log.debugMethodEnds("fillRegElAction");
    }

    /**
     * Decides whether a journal kind is enabled. When the shared LoggerConfig.loggerParametrs map
     * is null or empty, it first calls LoggerConfig.setPerfStatisticsSettings with this service's
     * entity manager. The result is true only if the kind's flag, such as PAS_LOG_FNO, and the
     * global PAS_LOG_TURN_ON flag are both true. With PAS_LOG_FNO true and PAS_LOG_TURN_ON false,
     * nothing is journaled.
     */
    private boolean isLogging(String param){
        if (LoggerConfig.loggerParametrs == null || LoggerConfig.loggerParametrs.isEmpty()){
            final EntityManager entMgr = getEntityManager();
            LoggerConfig.setPerfStatisticsSettings(entMgr);
        }
        // The map values are unboxed Booleans, and the kind's flag is read first; when it is
        // false, && skips reading the global flag.
        return LoggerConfig.loggerParametrs.get(param) && LoggerConfig.loggerParametrs.get("PAS_LOG_TURN_ON");
    }

    /**
     * Each of the three waybill journals has its own switch (PAS_LOG_SNA, PAS_LOG_SNN,
     * PAS_LOG_SNTI). They differ only in the entity class handed to saveSnAction.
     */
    @Override
    public void saveSnaAction(Long wayBill, Long actionType,
                              AccountLite account, String userName,
                              String additionalInfo, CabinetLoggingDataDto loggingData) {
        if(isLogging("PAS_LOG_SNA")) {
            saveSnAction(new SnaLogAction(), wayBill, actionType, account, userName, additionalInfo, loggingData);
        }
    }

    @Override
    public void saveSnnAction(Long wayBill, Long actionType, AccountLite account, String userName,
                              String additionalInfo, CabinetLoggingDataDto loggingData) {
        if(isLogging("PAS_LOG_SNN")) {
            saveSnAction(new SnnLogAction(), wayBill, actionType, account, userName, additionalInfo, loggingData);
        }
    }

    @Override
    public void saveSntiAction(Long wayBill, Long actionType, AccountLite account, String userName,
                               String additionalInfo, CabinetLoggingDataDto loggingData) {
        if(isLogging("PAS_LOG_SNTI")) {
            saveSnAction(new SntiLogAction(), wayBill, actionType, account, userName, additionalInfo, loggingData);
        }
    }

    /**
     * Fills and saves a waybill entry. The waybill is stored by id and the account object is set
     * as passed, both without existence checks; only the type is validated. The entry is saved
     * with merge, which copies its state into a managed instance, so the passed action object does
     * not itself become managed.
     */
    private <E extends AbstractWayBill> void saveSnAction(AbstractSnAction<E> action,
                                                          Long wayBill, Long actionType,
                                                          AccountLite account, String userName,
                                                          String additionalInfo, CabinetLoggingDataDto loggingData) {

        action.setWayBillId(wayBill);
        action.setDate( new Date() );
        action.setAccount(account);

        // fillSnActionType throws before merge when the type is missing, so nothing is saved in
        // that case.
        fillSnActionType(action, actionType);
        action.setAdditionalInfo(additionalInfo != null &&
                additionalInfo.length() > ADDITIONAL_INFO_MAX_LENGTH ? additionalInfo.substring(0,
                ADDITIONAL_INFO_MAX_LENGTH): additionalInfo);
        action.setUserName(userName );

        // loggingData is a CabinetLoggingDataDto, accepted where a ClientLoggingDataDto is
        // expected. A null value falls back to the login's map entry.
        setClientInfoToSnAction(action, loggingData);
        EntityManager em = getEntityManager();
        em.merge(action);
    }

    private void setClientInfoToSnAction(AbstractSnAction action, ClientLoggingDataDto loggingData){
        // Explicit data wins, and the per-login map is consulted only when none was given. If both
        // are missing, the client fields stay unset. On waybill entries the sender type goes to
        // setSenderType.
        if (loggingData == null) {
            loggingData = map.get(getLogin());
        }
        if(loggingData != null){
            action.setClientIp(loggingData.getOuterIp());
            action.setClientBuildInfo(BuildInformationUtil.formatBuildInformation(loggingData.getBuildInfo(), '_'));
            action.setSenderType(loggingData.getType());
        }
    }

    private void fillSnActionType(AbstractSnAction action, Long typeid) {
        // typeid is a Long here and must name an existing SnActionType row, or the whole waybill
        // save is abandoned.
        if(!isEntityExists(SnActionType.class, typeid)) {
            throw new EntityNotFoundException("SN action type ("+typeid+") not found.");
        } else {
            SnActionType type = getEntityManager().getReference(SnActionType.class, typeid);
            action.setType(type);
        }
    }
}
