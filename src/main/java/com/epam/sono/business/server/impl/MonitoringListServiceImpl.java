/*
 * Manages monitoring lists of taxpayers: it reads them through Hibernate criteria and named
 * queries, saves, merges and deletes them, writes manual audit revisions, and queues
 * additional-info records when a list is approved. Paged reads first fetch the distinct list ids,
 * then load each list by id, then setTaxPayersForList rebuilds each list's taxPayers from registry
 * lookups by RNN and by IIN/BIN. Approval runs only when the ADDITIONAL_INFO_REGISTER interaction
 * mode is on, and turns each taxpayer with an active registration into one person holding one data
 * record inside a single register. Every public method except isTaxPayerInMonitoringList asserts
 * the same function permission before doing anything else.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.RevisionInfoEntity;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListModelFactoryFlyweight;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.conf.InteractionMode;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoData;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoPerson;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayerWithCategory;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringListStateEnum;
import com.epam.sono.business.entity.tax.payer.monitoring.MonitoringTaxPayerDTO;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerCategoryEnum;
import com.epam.sono.business.entity.tax.payer.vat.MonitoringTypeEnum;
import com.epam.sono.business.server.api.AuditService;
import com.epam.sono.business.server.api.MonitoringListService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.integration.EisAdaptorService;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.business.server.util.CriteriaHelper;
import com.epam.sono.business.server.util.RandomGuid;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Default implementation of MonitoringListService
 */
public class MonitoringListServiceImpl extends AbstractPersistingService implements MonitoringListService {

    /**
     * Fixed code and name that initializeData writes into every outgoing additional-info data
     * record.
     */
    private static final Integer ADDITIONAL_INFO_CODE = 16;
    private static final String ADDITIONAL_INFO_NAME = "\u0412\u0438\u0434\u044B \u043C\u043E\u043D\u0438\u0442\u043E\u0440\u0438\u043D\u0433\u0430";

    private static final Logger LOG = Logger.getLogger(MonitoringListServiceImpl.class);

    /**
     * Returns Audit service
     */
    private AuditService getAuditService() {
        // These helpers resolve the service through getService on every call; no service reference
        // is kept in a field.
        return getService(AuditService.class);
    }

    private InisInteractionService getInisInteractionService() {
        return getService(InisInteractionService.class);
    }

    private TaxPayerRegistryService getTaxPayerRegistryService() {
        return getService(TaxPayerRegistryService.class);
    }


    @Override
    public MonitoringList findMonitoringListById(Long id) throws NoObjectException {
        // The permission check runs before input validation, so a caller without the function
        // fails on permission even when id is null.
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        final String methodName = "findMonitoringListById";
        LOG.debugMethodStarts(methodName, "id= " + id);
        ExceptionUtil.checkInputNotNull(id, "id");
        // Looks the entity up by its "id" property; a missing row surfaces as the declared
        // NoObjectException.
        MonitoringList monitoringList = findEntity(MonitoringList.class, "id", id);
        LOG.debugMethodEnds(methodName);
        return monitoringList;
    }

    /**
     * Get only monitoring_type, start_monitoring_data, rnn from
     * MonitoringList that are better represents Main information about
     * Monitoring object.
     *
     * @return list of MonitoringTaxPayerDTO monitoring objects
     * @throws NoObjectException
     */
    @Override
    public List<MonitoringTaxPayerDTO> findMonitoringTaxPayers(ListProperties listProperties) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        String methodName = "findMonitoringTaxPayers";
        LOG.debugMethodStarts(methodName);
        Criteria criteria = getSession().createCriteria(MonitoringList.class);
        // -- count
        CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, listProperties);

        // The projection makes each result row an Object[] in the order type, start date, RNN; the
        // index reads below depend on exactly this order.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("monitoringType"))
                .add(Projections.property("startMonitoringDate"))
                .add(Projections.property("updateableTaxPayers.rnn")));

        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:List<MonitoringTaxPayerDTO> findMonitoringTaxPayers(ListProperties properties)");
        List<Object> list = (List<Object>) criteria.list();
        List<MonitoringTaxPayerDTO> objectList = new ArrayList<MonitoringTaxPayerDTO>();
        if (list.size() > 0) {
            for (Object listElement : list) {
                Object[] elementArray = (Object[]) listElement;
                MonitoringTaxPayerDTO dto = new MonitoringTaxPayerDTO();
                dto.setMonitoringType((MonitoringTypeEnum) elementArray[0]);
                dto.setStartMonitoringDate((Date) elementArray[1]);
                String rnn = (String) elementArray[2];
                dto.setRnn(rnn);
                // One registry call per row; a NoObjectException for any RNN propagates and aborts
                // the whole result instead of skipping that row.
                dto.setTaxPayer(getTaxPayerRegistryService().findTaxPayerByRnn(rnn));
                objectList.add(dto);
            }
        }
        LOG.debugMethodEnds(methodName);
        return objectList;
    }

    /**
     * Description:<br>
     * Find the monitoring lists for the specified class for the specified
     * listing properties.
     *
     * @return ListModel with search result.
     */
    private ListModel<MonitoringList> findEntitiesInMonList(Class clazz, ListProperties listProperties)
            throws NoObjectException {

        // Works in two passes: this criteria only selects the ids for the requested page, and each
        // full list is then loaded separately by id.
        Criteria criteria = getSession().createCriteria(clazz);
        // Total number of matches across all pages, handed to the ListModel together with the page
        // rows.
        long foundElemenetsCount = CriteriaHelper.wrapCriteriaForSearchAndPaging(criteria, listProperties);
        // The distinct id projection means a list whose id matches on several rows is still loaded
        // only once.
        criteria.setProjection(Projections.projectionList().add(Projections.distinct(Projections.id())));
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:ListModel<MonitoringList> findEntitiesInMonList(Class clazz, ListProperties properties)");
        List<Object> monListIDs = (List<Object>) criteria.list();
        List<MonitoringList> monitoringLists = new ArrayList<MonitoringList>();
        if (monListIDs.size() > 0) {
            for (Object monListID : monListIDs) {
                // Each id costs a separate lookup, and each lookup re-asserts the permission and
                // logs its own start and end.
                MonitoringList monitoringList = this.findMonitoringListById((Long) monListID);
                monitoringLists.add(monitoringList);
            }
        }
        return ListModelFactoryFlyweight.get(MonitoringList.class).createListModel(monitoringLists, foundElemenetsCount);
    }

    /**
     * Builds a lightweight TaxPayer from projected columns instead of loading the entity; only the
     * first result row is used, so when the joins yield several registrations or names, only the
     * ones on that row are kept.
     */
    private TaxPayer findTaxPayerByRnn(String rnn) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        final String methodName = "findTaxPayerByRnn";
        LOG.debugMethodStarts(methodName, "rnn = " + rnn);
        final Criteria criteria = getSession().createCriteria(TaxPayer.class);
        criteria.add(Restrictions.eq("rnn", rnn));
        // -- joins
        criteria.createAlias("inisRegistrations", "ir", Criteria.LEFT_JOIN);
        criteria.createAlias("names", "names", Criteria.LEFT_JOIN);
        // simple entity need few attributes
        criteria.setProjection(Projections.projectionList()
                        .add(Projections.property("id"))
                        .add(Projections.property("category"))
                        .add(Projections.property("names.juridicalName"))
                        .add(Projections.property("ir.taxDepartment"))
                        .add(Projections.property("ir.registrationType"))
                        .add(Projections.property("ir.registrationDate"))
                        .add(Projections.property("ir.unRegistrationDate"))
                        .add(Projections.property("type"))
                        .add(Projections.property("nonResident"))
        );
        criteria.setComment("Former class:" + this.getClass().getName()
                + " Former method:TaxPayer findTaxPayerByRnn(String rnn)");
        TaxPayer taxPayer = null;
        if (criteria.list().size() > 0) {
            Object[] objects = (Object[]) criteria.list().get(0);
            taxPayer = new TaxPayer();
            taxPayer.setRnn(rnn);
            taxPayer.setId((Long) objects[0]);
            taxPayer.setCategory((TaxPayerCategoryEnum) objects[1]);
            TaxPayerPersonName taxPayerPersonName = new TaxPayerPersonName();
            // A null juridical name is left unset, but the single name object is still marked as
            // the main name.
            if (objects[2] != null) {
                taxPayerPersonName.setJuridicalName(objects[2].toString());
            }
            taxPayerPersonName.setMainName(true);
            Set<TaxPayerPersonName> taxPayerPersonNames = new LinkedHashSet<TaxPayerPersonName>();
            taxPayerPersonNames.add(taxPayerPersonName);
            taxPayer.setNames(taxPayerPersonNames);
            InisRegistration inis = new InisRegistration();
            inis.setTaxDepartment((TaxDepartment) objects[3]);
            inis.setRegistrationType((InisRegistrationTypeEnum) objects[4]);
            inis.setRegistrationDate((Date) objects[5]);
            inis.setUnRegistrationDate((Date) objects[6]);
            Set<InisRegistration> inisRegistrations = new LinkedHashSet<InisRegistration>();
            inisRegistrations.add(inis);
            taxPayer.setInisRegistrations(inisRegistrations);
            taxPayer.setType((TaxPayerTypeEnum) objects[7]);
            taxPayer.setNonResident((Boolean) objects[8]);
        } else {
            // No row for the RNN is reported with the RNN as the message argument.
            throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_TAX_PAYER_BY_RNN, new String[]{rnn});
        }
        LOG.debugMethodEnds(methodName);
        return taxPayer;
    }

    /**
     * Returns only the page rows; the total count carried by the ListModel is dropped before
     * returning.
     */
    @Override
    public List<MonitoringList> findMonitoringList(ListProperties listProperties) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        final String methodName = "findMonitoringList";
        LOG.debugMethodStarts(methodName);
        ExceptionUtil.checkInputNotNull(listProperties, "monitoringList");
        ListModel<MonitoringList> monitoringListListModel = findEntitiesInMonList(MonitoringList.class, listProperties);
        setTaxPayersForList(monitoringListListModel);
        LOG.debugMethodEnds(methodName);
        return monitoringListListModel.getRows();
    }

    /**
     * Fill not saved in db taxPayers by checking registered TaxPayers in table
     * TAX_PAYER using rnn (or iin/bin) attribute in TaxPayerWithCategory set.
     *
     * @param monitoringListListModel monitoring list
     */
    private void setTaxPayersForList(ListModel<MonitoringList> monitoringListListModel) {
        setTaxPayersForList(monitoringListListModel.getRows());
    }

    /**
     * Fill not saved in db taxPayers by checking registered TaxPayers in table
     * TAX_PAYER using rnn (or iin/bin) attribute in TaxPayerWithCategory set.
     *
     * @param rows monitoring lists
     */
    private void setTaxPayersForList(List<MonitoringList> rows) {
        // Each list gets a fresh set that replaces whatever taxPayers it had. Every
        // TaxPayerWithCategory is looked up twice, by RNN and by IIN/BIN, and a miss is only
        // logged at info level, so one entry can add zero, one or two taxpayers. The LinkedHashSet
        // keeps lookup order and merges results that TaxPayer.equals treats as equal.
        for (MonitoringList monitoringList : rows) {
            Set<TaxPayer> taxPayers = new LinkedHashSet<TaxPayer>();
            for (TaxPayerWithCategory taxPayerWithCategory : monitoringList.getUpdateableTaxPayers()) {
                try {
                    taxPayers.add(getTaxPayerRegistryService().findTaxPayerByRnn(taxPayerWithCategory.getRnn()));
                } catch (NoObjectException e) {
                    LOG.info("findTaxPayerByRnn: " + taxPayerWithCategory.getRnn(), e.getMessage());
                }
                try {
                    taxPayers.add(getTaxPayerRegistryService().findTaxPayerByBin(taxPayerWithCategory.getIinBin()));
                } catch (NoObjectException e) {
                    LOG.info("findTaxPayerByBin: " + taxPayerWithCategory.getIinBin(), e.getMessage());
                }
            }
            monitoringList.setTaxPayers(taxPayers);
        }
    }

    @Override
    public List<MonitoringList> findDraftMonitoringList() throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        // The method name doubles as the named query name; the query receives the wanted state
        // through the "value" parameter.
        final String methodName = "MonitoringList.Draft";
        LOG.debugMethodStarts(methodName);
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("value", MonitoringListStateEnum.DRAFT);
        List<MonitoringList> result = getNamedQueryResultList(methodName, parameters);
        setTaxPayersForList(result);
        LOG.debugMethodEnds(methodName);
        return result;
    }

    @Override
    public List<MonitoringList> findAllMonitoringList() throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        // Same named-query mechanism, but without parameters.
        final String methodName = "MonitoringList.All";
        LOG.debugMethodStarts(methodName);
        List<MonitoringList> result = getNamedQueryResultList(methodName);
        setTaxPayersForList(result);
        LOG.debugMethodEnds(methodName);
        return result;
    }

    @Override
    public List<MonitoringList> findCurrentMonitoringList() throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        // Reuses the same named query as findDraftMonitoringList; only the "value" parameter
        // differs, here ACTIVE instead of DRAFT.
        final String methodName = "MonitoringList.Draft";
        LOG.debugMethodStarts(methodName);
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("value", MonitoringListStateEnum.ACTIVE);
        List<MonitoringList> result = getNamedQueryResultList(methodName, parameters);
        setTaxPayersForList(result);
        LOG.debugMethodEnds(methodName);
        return result;
    }

    @Override
    public void saveMonitoringList(MonitoringList monitoringList) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        final String methodName = "saveMonitoringList";
        LOG.debugMethodStarts(methodName, null);
        ExceptionUtil.checkInputNotNull(monitoringList, "monitoring list bean");
        // Stores the argument through persistEntity; updateMonitoringList is the path that merges
        // instead.
        persistEntity(monitoringList);
        LOG.debugMethodEnds(methodName);
    }

    @Override
    public Long updateMonitoringList(MonitoringList monitoringList) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        final String methodName = "updateMonitoringList";
        LOG.debugMethodStarts(methodName);
        ExceptionUtil.checkInputNotNull(monitoringList, "monitoring list bean");
        // The id is read from the instance mergeEntity returns, not from the argument passed in.
        monitoringList = mergeEntity(monitoringList);
        LOG.debugMethodEnds(methodName);
        return monitoringList.getId();
    }

    /**
     * Approval does not modify the list itself; it only builds and saves an outgoing register, and
     * isDeleted decides whether each record asks for an addition or a removal.
     */
    @Override
    public void approveMonitoringList(MonitoringList monitoringList, boolean isDeleted) throws NoObjectException {

        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        final String methodName = "approveMonitoringList";
        LOG.debugMethodStarts(methodName);
        boolean isAddInfoInteractionModeTurnOn; // to enable interaction with ainfo
        // A failure while reading the configuration counts as the mode being off, so approval
        // never fails because of it.
        try {
            isAddInfoInteractionModeTurnOn = getService(EisAdaptorService.class).isInteractionModeTurnOn(InteractionMode.ADDITIONAL_INFO_REGISTER);
        } catch (BusinessException e) {
            //not a cause to stop the main logic, just log information about error and go further
            isAddInfoInteractionModeTurnOn = false;
            LOG.error("  There was errors during getting turn on value for {} interaction mode from configuration."
                    + "Considering that turn on value for this mode is false", e, new Object[]{InteractionMode.ADDITIONAL_INFO_REGISTER});
        }
        // Returning here happens before the null check on monitoringList and skips the
        // end-of-method debug log.
        if (!isAddInfoInteractionModeTurnOn) {
            return; //do not send information to AINFO if this mode is turned off
        }
        ExceptionUtil.checkInputNotNull(monitoringList, "monitoring list bean");
        Set<TaxPayer> taxPayers = monitoringList.getTaxPayers();
        // A null or empty taxpayer set means no register is created or saved at all.
        if (taxPayers != null && taxPayers.size() > 0) {
            //there are taxpayers in the monitoring list
            InisOutAinfoRegister register = new InisOutAinfoRegister();
            register.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
            Set<InisOutAinfoPerson> personSet = new HashSet<>();
            register.setPersonSet(personSet);
            for (TaxPayer taxPayer : taxPayers) {
                String depCode = null;
                // A taxpayer without an active registration gets no person record; if none
                // qualify, the register is still saved, with an empty person set.
                InisRegistration inisReg = taxPayer.getActiveRegistrationForMonitoring();
                if (inisReg != null) {
                    depCode = inisReg.getTaxDepartment().getDepartmentCode();
                } else {
                    LOG.debug("Active main INIS registration is absent for RNN", new Object[]{taxPayer.getRnn()});
                }
                if (depCode != null) {
                    // Links are set on both sides, person to register and data to person, so each
                    // child can reach its parent.
                    InisOutAinfoPerson person = new InisOutAinfoPerson();
                    personSet.add(person);
                    person.setRegister(register);
                    Set<InisOutAinfoData> dataSet = new HashSet<>();
                    person.setDataSet(dataSet);
                    InisOutAinfoData data = new InisOutAinfoData();
                    dataSet.add(data);
                    data.setPerson(person);
                    person.setRnn(taxPayer.getRnn());
                    // Common fields are filled first; the operation type and department are then
                    // set according to the add or delete case.
                    initializeData(data, monitoringList, isDeleted);
                    // For example, isDeleted true gives operation type "Del" and leaves beginDoc
                    // unset, while false gives "Add" with the order number as beginDoc.
                    if (isDeleted) {
                        data.setOperationType("Del");
                    } else {
                        data.setOperationType("Add");
                    }
                    data.setTaxDepartmentId(depCode);
                }
            }
            // One register per approval, saved once after all taxpayers have been processed.
            getInisInteractionService().saveInisOutAinfoRegister(register);
        }
        LOG.debugMethodEnds(methodName);
    }

    /**
     * Each record gets a new random GUID, version 1, the current time as operation date, the
     * monitoring type's position and name as list code and name, and the list's start and end
     * dates; the order number is copied only when adding.
     */
    private void initializeData(InisOutAinfoData data, MonitoringList monitoringList, boolean isDeleted) {
        data.setCode(ADDITIONAL_INFO_CODE);
        data.setName(ADDITIONAL_INFO_NAME);
        data.setGuid(RandomGuid.generateGuid());
        data.setVersion(1);
        data.setListCode(monitoringList.getMonitoringType().getPosition());
        data.setListName(monitoringList.getMonitoringType().getName());
        data.setOperationDate(new Date());
        data.setBeginDate(monitoringList.getStartMonitoringDate());
        data.setEndDate(monitoringList.getEndMonitoringDate());
        if (!isDeleted) {
            data.setBeginDoc(monitoringList.getOrderNumber());
        }
    }

    @Override
    public void createMonitoringListRevision(Long listId, Long actionId) throws CreateAuditObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        final String methodName = "createMonitoringListRevision";
        LOG.debugMethodStarts(methodName);
        LOG.info("listId=", listId);
        LOG.info("actionId=", actionId);

        // actionId must not be null, because equals is called on it. Values 101 to 105 each select
        // one AuditConst description, and any other value leaves the note null.
        RevisionInfoEntity revisionInfoEntity = new RevisionInfoEntity();
        revisionInfoEntity.setActionId(actionId);
        String note = null;
        if (actionId.equals(101L)) {
            note = AuditConst.MON_LIST_DESCR_IMPORT;
        } else if (actionId.equals(102L)) {
            note = AuditConst.MON_LIST_DESCR_NEW_LIST;
        } else if (actionId.equals(103L)) {
            note = AuditConst.MON_LIST_DESCR_REPLACE_EXISTING;
        } else if (actionId.equals(104L)) {
            note = AuditConst.MON_LIST_DESCR_APPEND_EXISTING;
        } else if (actionId.equals(105L)) {
            note = AuditConst.MON_LIST_DESCR_REMOVAL_FROM_MONITORING;
        }
        revisionInfoEntity.setAdditionalNote(note);

        // Login is taken from the current account; the timestamp is in epoch milliseconds.
        revisionInfoEntity.setLogin(getCurrentAccount().getLogin());
        revisionInfoEntity.setTimestamp(System.currentTimeMillis());

        // The entity id and class name written here are the same pair that
        // findMonitoringListRevisions filters on.
        revisionInfoEntity.setTriggeredEntityId(listId);
        revisionInfoEntity.setTriggeredEntityClassName(MonitoringList.class.getName());

        getAuditService().createManualHollowRevision(revisionInfoEntity);
        LOG.debugMethodEnds(methodName);
    }

    @Override
    public List<RevisionInfoEntity> findMonitoringListRevisions(Long listId) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        final String methodName = "findMonitoringListRevisions";
        LOG.debugMethodStarts(methodName);
        LOG.info("listId=", listId);

        ExceptionUtil.checkInputNotNull(listId, "monitoring list ID");

        // Selects the revisions recorded for this list id under the MonitoringList class name, as
        // written by createMonitoringListRevision.
        Query query = getEntityManager().createNamedQuery("RevisionInfoEntity.findEntityIdAndClassName");
        query.setParameter("entityId", listId);
        query.setParameter("className", MonitoringList.class.getName());
        List<RevisionInfoEntity> result = query.getResultList();

        LOG.debugMethodEnds(methodName);
        return result;
    }

    @Override
    public void deleteMonitoringList(MonitoringList monitoringList) throws NoObjectException {
        assertPermission(FunctionCodeEnum.R_MON_OWNGOODS_LIST_FUNCTION);
        final String methodName = "deleteMonitoringList";
        LOG.debugMethodStarts(methodName);
        ExceptionUtil.checkInputNotNull(monitoringList, "monitoring list bean");
        // Deletion goes through removeEntity on the given instance; no revision is recorded here.
        removeEntity(monitoringList);
        LOG.debugMethodEnds(methodName);
    }

    /**
     * No permission check here, unlike the other public methods. The native SQL counts links
     * between taxpayers with this RNN and lists whose STATE_ID is 1.
     */
    @Override
    public boolean isTaxPayerInMonitoringList(String rnn) {

        Query query = getEntityManager().createNativeQuery("select count(*) from SONO#REG.MONITORING_LIST ml " +
                " inner join SONO#REG.MONITORING_TAX_PAYER mt on mt.LIST_ID = ml.ID " +
                "  inner join SONO#REG.TAX_PAYER tp on tp.ID = mt.TP_ID " +
                " where tp.RNN=:rnn AND ml.STATE_ID=1");
        query.setParameter("rnn", rnn);
        // The cast expects the native count to come back as a BigDecimal; any positive count, e.g.
        // 2 matching links, yields true.
        int cnt = ((BigDecimal) query.getSingleResult()).intValue();
        LOG.info("isTaxPayerInMonitoringList : {}", cnt);
        return cnt > 0;
    }
}
