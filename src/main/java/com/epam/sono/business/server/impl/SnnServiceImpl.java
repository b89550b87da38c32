/*
 * Implements the service for oil waybills: searching, counting and paging them, assigning
 * registration numbers and saving them, recording lifecycle events and running batch jobs driven
 * by day counts. Searches and counts build Hibernate criteria from the filter parameters through
 * WayBillSearchCriteriaBuilder, while persistence goes through the JPA EntityManager and the
 * Hibernate session supplied by AbstractPersistingService. Every status change that is not a draft
 * leaves an SnnOperation event row, and some changes also write an action journal entry through
 * FnoActionJournalService. The batch methods stream rows from native SQL, check a deadline
 * computed by TabService, then update the waybill, record an event or notify KnpService.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.alco.WayBillStatus;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.oil.BioFuel;
import com.epam.sono.business.entity.waybill.oil.Oil;
import com.epam.sono.business.entity.waybill.oil.OilWayBill;
import com.epam.sono.business.entity.waybill.oil.OilWayBillJournalEntity;
import com.epam.sono.business.entity.waybill.oil.SnnOperation;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.SnnService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.impl.search.waybill.WayBillSearchCriteriaBuilder;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.hibernate.CacheMode;
import org.hibernate.Criteria;
import org.hibernate.ScrollableResults;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class SnnServiceImpl extends AbstractPersistingService implements SnnService {
    private static final Logger logger = Logger.getLogger(SnnServiceImpl.class);
    /**
     * Day count used twice: as the lower bound on the database day count in the notification
     * query, and as the day span given to TabService when it computes the deadline.
     */
    private static final int DAYS_TO_FORM_NOTIFICATION = 25;
    /**
     * Day count for the automatic confirmation of waybills whose SUPPL_TYPE is 6 or 7, used both
     * in the SQL filter and in the holiday-aware deadline.
     */
    private static final int DAYS_TO_FORM_SUPPL = 2;
    /**
     * Exact day count at which a deadline-coming notice goes out, three days below
     * DAYS_TO_FORM_NOTIFICATION (25 - 22 = 3).
     */
    private static final int NEAR_DEADLINE_THRESHOLD = 22;
    /**
     * Operation code for which the receiver's RNN, IIN/BIN and KNO stand in for the supplier's in
     * reg-number generation and journaling.
     */
    private static final Integer IMPORT_OPERATION_CODE = 11;

    /**
     * Pages in two steps: first it fetches only the ids of the requested window with the filter
     * applied, then it loads the entities by those ids with the same ordering. Ids go into IN
     * lists of at most 999 entries.
     */
    @Override
    public List<OilWayBillJournalEntity> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult,
            boolean asc, WayBillSortableColumn sortableColumn) {
        Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().
                createCriteria(params, OilWayBillJournalEntity.class).
                getExecutableCriteria(getSession());
        criteria.setFirstResult(firstResult);
        // The window is half-open, so firstResult 20 and endResult 50 give 30 rows; an endResult
        // below firstResult is clamped to 0 rather than passed on as a negative limit.
        int maxResults = Math.max(endResult - firstResult, 0);
        criteria.setMaxResults(maxResults);
        addOrder(criteria, asc, sortableColumn);
        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:List<OilWayBillJournalEntity> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn)");
        // The id-only projection keeps the paged query to the filtered, ordered window; the entity
        // queries below then need no filter, only the ids.
        List<Long> ids = criteria.setProjection(Projections.id()).list();
        List<OilWayBillJournalEntity> resultList = null;
        if (ids.isEmpty()) {
            resultList = Collections.emptyList();
        } else if (ids.size() < 1000) {
            Criteria hackCriteria = DetachedCriteria.forClass(OilWayBillJournalEntity.class).
                    getExecutableCriteria(getSession());
            hackCriteria.add(Restrictions.in("id", ids));
            addOrder(hackCriteria, asc, sortableColumn);
            hackCriteria.setComment("(hackCriteria)Former class:" + getClass().getName()
                    + " Former method:List<OilWayBillJournalEntity> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn)");
            resultList = hackCriteria.list();
        } else {
            // Splits the ids into portions of 999. Example with 2500 ids: the first query takes
            // 999, leaving 1501; that is at least 1000, so the next 999 are taken and 502 remain;
            // the 502 go in a last query and the loop ends, 2500 rows in all. Each portion is
            // ordered by its own query and appended in turn.
            List<Long> portionIds = ids.subList(0, 999);
            List<Long> leftOver = ids.subList(999, ids.size());
            boolean idsProcessed = false;
            do{
                // TODO : Refactor to remove duplications in code
                Criteria hackCriteria = DetachedCriteria.forClass(OilWayBillJournalEntity.class).
                                getExecutableCriteria(getSession());
                hackCriteria.add(Restrictions.in("id", portionIds));
                addOrder(hackCriteria, asc, sortableColumn);
                hackCriteria.setComment("(hackCriteriaInWhileLoop)Former class:" + getClass().getName()
                        + " Former method:List<OilWayBillJournalEntity> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn)");
                if (resultList == null ) {
                    resultList = hackCriteria.list();
                } else{
                    resultList.addAll(hackCriteria.list());
                }
                if(leftOver.size() >= 1000){
                    portionIds = leftOver.subList(0, 999);
                    leftOver = leftOver.subList(999, leftOver.size());
                } else{
                    Criteria hackCriteriaLeftOver = DetachedCriteria.forClass(OilWayBillJournalEntity.class).
                            getExecutableCriteria(getSession());
                    hackCriteriaLeftOver.add(Restrictions.in("id", leftOver));
                    addOrder(hackCriteriaLeftOver, asc, sortableColumn);
                    hackCriteriaLeftOver.setComment("(hackCriteriaLeftOver)Former class:" + getClass().getName()
                            + " Former method:List<OilWayBillJournalEntity> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn)");
                    resultList.addAll(hackCriteriaLeftOver.list());
                    idsProcessed = true;
                }
            }while(!idsProcessed);
        }
        return resultList == null ? Collections.<OilWayBillJournalEntity>emptyList() : resultList ;
    }

    /**
     * Sorts by the chosen column, then by id in the same direction unless the column is already
     * id. The id tie-breaker makes rows with equal sort values come back in a stable order, so
     * pages neither overlap nor skip rows.
     */
    private void addOrder(Criteria criteria, boolean asc, WayBillSortableColumn sortableColumn){
        String orderBy = sortableColumn.getColumnName();
        criteria.addOrder(asc ? Order.asc(orderBy) : Order.desc(orderBy));
        // Add additional order by ID. NB: excluding case when order by id
        if(sortableColumn != WayBillSortableColumn.ID){
            criteria.addOrder(asc ? Order.asc("id") : Order.desc("id"));
        }
    }

    /**
     * Unlike the paged search, this loads full OilWayBill entities with no limit and initializes
     * their oil and bio-fuel lists before returning them.
     */
    @Override
    public List<OilWayBill> findWayBills(WayBillFilterParams params) {
        Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().
                createCriteria(params, OilWayBill.class).
                getExecutableCriteria(getSession());
        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:List<OilWayBill> findWayBills(WayBillFilterParams params)");
        List<OilWayBill> list = criteria.list();
        for (OilWayBill oilWayBill : list) {
            initializeLazy(oilWayBill);
        }
        return list;
    }

    /**
     * Counts journal entities, which matches the entity type used by getWayBillsByParams, so it
     * can give the total for that paging.
     */
    @Override
    public Integer countWayBills(WayBillFilterParams params) {
        Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().
                createCriteria(params, OilWayBillJournalEntity.class).
                getExecutableCriteria(getSession());
        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Integer countWayBills(WayBillFilterParams params)");

        return (Integer) criteria.setProjection(Projections.rowCount()).uniqueResult();
    }
    
    /**
     * Same count, but the criteria are built over OilWayBill instead of the journal entity.
     */
    @Override
    public Integer countWayBillsWithPinCodes(WayBillFilterParams params) {
        Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().
                createCriteria(params, OilWayBill.class).
                getExecutableCriteria(getSession());
        criteria.setComment("Former class:" + getClass().getName()
                + " Former method:Integer countWayBillsWithPinCodes(WayBillFilterParams params)");
        return (Integer) criteria.setProjection(Projections.rowCount()).uniqueResult();
    }

    /**
     * Saves a waybill. A SENDED waybill with a blank number first gets a generated one, built from
     * the supplier KNO and either the IIN/BIN or the RNN, depending on what the taxpayer registry
     * requires. Any status other than a draft must carry a number, or a RuntimeException is thrown
     * before anything is merged. The first time a status is reached, an event and a journal action
     * are recorded.
     */
    @Override
    public OilWayBill mergeWayBill(OilWayBill wayBill, CabinetLoggingDataDto loggingData) {
        final WayBillStatus status = wayBill.getStatus();
        // Supplier identifiers are resolved once, before the merge, and reused for number
        // generation and for the journal entry; for import operations they come from the receiver
        // fields.
        String supplRnn = getSupplRnn(wayBill);
        String supplIinBin = getSupplIinBin(wayBill);
        String supplierKno = getSupplierKno(wayBill);
        if (status == WayBillStatus.SENDED && StringUtil.isEmptyStringTrim(wayBill.getNumber())) {
            String regNumber;
            if (getService(TaxPayerRegistryService.class).isIinBinRequired()) {
                regNumber = generateRegNumber(supplierKno, supplIinBin, wayBill.getRegistrationDate());
            } else {
                regNumber = generateRegNumber(supplierKno, supplRnn, wayBill.getRegistrationDate());
            }
            wayBill.setNumber(regNumber);
        }
        if (!status.isDraft() && StringUtil.isEmptyString(wayBill.getNumber())) {
        	String message = "mergeWayBill interrupted due empty RegNumber generation";
            logger.error(message);
            throw new RuntimeException(message);
        }
        // merge returns the managed copy; the parameter is reassigned so the event and the journal
        // refer to the persisted instance with its id.
        wayBill = getEntityManager().merge(wayBill);
        if (!status.isDraft()) {
            SnaEvent event = SnaEvent.fromStatus(status);
        	// The check makes saving idempotent per status: saving a SENDED waybill again does not
        	// add a second event or journal action.
        	if(!eventExists(wayBill, event)) {
        		saveSnEvent(wayBill, event, false);
        		// The status ordinal is the action code, so reordering the WayBillStatus constants
        		// changes what is journaled.
        		getService(FnoActionJournalService.class).saveSnnAction(wayBill.getId(),
                    (long) status.ordinal(), null, supplRnn,
                    CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_SN_REG_NUMBER, wayBill.getId()), loggingData);
        	}
        }
        initializeLazy(wayBill);
        return wayBill;
    }
    
    /**
     * Runs a named count query for this waybill and event; a null or zero count means the event
     * has not been recorded.
     */
    private boolean eventExists(OilWayBill wayBill, SnaEvent event) {
        Query query = getEntityManager().createNamedQuery("SnnOperation.eventExists");
        query.setParameter("waybill", wayBill);
        query.setParameter("event", event);
        Number result = (Number) query.getSingleResult();
        return result != null && result.intValue() > 0 ;
    }

    /**
     * Public variant that loads the waybill by id and records the current account as the
     * inspector; internal callers use the private overload without an inspector.
     */
    @Override
    public void saveSnEvent(final Long wayBillId, final SnaEvent event) {
        OilWayBill wayBill = getEntityManager().find(OilWayBill.class, wayBillId);
        saveSnEvent(wayBill, event, true);
    }
    
    /**
     * Builds and persists one SnnOperation stamped with the current moment. The waybill comment is
     * copied only for REVOKED and REJECTED events.
     */
    private void saveSnEvent(OilWayBill wayBill, final SnaEvent event, boolean saveAccountInspector) {
        final SnnOperation operation = new SnnOperation();
        operation.setEvent(event);
        operation.setDate(DateUtil.getCurrentMoment());
        operation.setWayBill(wayBill);
        if (event.equals(SnaEvent.REVOKED) || event.equals(SnaEvent.REJECTED)) {
            operation.setComment(wayBill.getComment());
        }
        if(saveAccountInspector) {
        	operation.setAccountInspector(getCurrentAccount());
        }
        getEntityManager().persist(operation);
    }

    /**
     * Sets the processing date to now on the journal view of the waybill.
     */
    @Override
    public void markWayBillAsProcessed(final Long wayBillId) {
        final OilWayBillJournalEntity entity = getEntityManager().find(OilWayBillJournalEntity.class, wayBillId);
        entity.setProcessingDate(new Date());
        getEntityManager().merge(entity);
    }

    @Override
    public Map<String, String> getSnnRefTypes(final Integer codeOperation, final Integer transportType,
            final Integer supplierType, final LocaleWrapper localeWrapper) throws BusinessException {
        return getService(KnpService.class).getSnRefTypes(KnpService.WayBillType.SNN, supplierType, codeOperation,
                transportType, localeWrapper);
    }

    @Override
    public Map<String, String> getOilTypeByPinCode(final List<String> pinCodes) throws BusinessException {
        return getService(KnpService.class).getOilTypeByPinCode(pinCodes);
    }

    /**
     * Batch job. The SQL picks up to maxResult waybills with status code 1, a KNO receiver, no
     * notification yet, and a database day count of at least 25, skipping some operation and
     * supplier codes. Each row is checked again against the deadline from TabService, and only a
     * waybill past it is changed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void updateNotificationForWayBill(final Long maxResult) {
        final ScrollableResults scroll =
                getSession()
                        .createSQLQuery("        SELECT * FROM SONO#DATA.OIL_WAYBILL wb " +
                                "                        WHERE wb.status = 1 " +
                                "                        and sono#data.snn_days_passed(wb.id) >= :deadline " +
                                "                        and wb.RECEIVER_KNO is not null " +
                                "                        and wb.notification is null " +
                                "                        and wb.OPERATION_CODE not in (4, 5, 8) " +
                                "                        and wb.SUPPL_TYPE not in (6, 7) " +
                                "                        and rownum <= :maxResult ").addEntity(OilWayBill.class)
                        .setParameter("deadline", DAYS_TO_FORM_NOTIFICATION)
                        .setParameter("maxResult", maxResult).setCacheMode(CacheMode.IGNORE)
                        .scroll();
        while (scroll.next()) {
            final OilWayBill wayBill = (OilWayBill) scroll.get(0);
            // calculates last possible date for set "Непоставлено на учет" status
            Date deadline =
                    getService(TabService.class).calculateDeadline(wayBill.getRegistrationDate(), DAYS_TO_FORM_NOTIFICATION);
            // if current date after calculated one than notification status is set
            if (DateUtil.getCurrentMoment().after(deadline)) {
                // Setting notification to a non-null value removes the waybill from later runs,
                // since the query requires notification to be null.
                wayBill.setNotification(false);
                saveSnEvent(wayBill, SnaEvent.NOTIFICATION_CREATED, false);
                getService(KnpService.class).sendNotificationToKNP(KnpService.WayBillType.SNN, wayBill,
                		KnpService.NotificationType.NOTIFICATION_CREATED);
                // The event and the KnpService notice are issued before the merge, so a failure in
                // either leaves the flag unsaved.
                getSession().merge(wayBill);
            }
        }
    }

    /**
     * Batch job that confirms waybills of SUPPL_TYPE 6 or 7 automatically once two days have
     * passed with status code 1. The holiday-aware date is cut to the end of its day, so
     * confirmation comes only after that whole day is over.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void updateWayBillForSupplType(final Long maxResult) {
        final ScrollableResults scroll =
                getSession()
                        .createSQLQuery("        SELECT * FROM SONO#DATA.OIL_WAYBILL wb " +
                                "                        WHERE wb.status = 1 " +
                                "                        and sono#data.snn_days_passed(wb.id) >= :deadline " +
                                "                        and wb.SUPPL_TYPE in (6, 7) " +
                                "                        and rownum <= :maxResult ").addEntity(OilWayBill.class)
                        .setParameter("deadline", DAYS_TO_FORM_SUPPL).setParameter("maxResult", maxResult)
                        .setCacheMode(CacheMode.IGNORE).scroll();
        while (scroll.next()) {
            final OilWayBill wayBill = (OilWayBill) scroll.get(0);
            Date deadline =  DateUtil.sliceToEndDate(getService(TabService.class).calculateDateRegardHolidays(wayBill.getRegistrationDate(), DAYS_TO_FORM_SUPPL));
            if (DateUtil.getCurrentMoment().after(deadline)) {
                // Confirmation sets the response date and records a CONFIRMED event, with no
                // inspector, the same as other automatic changes.
                wayBill.setStatus(WayBillStatus.CONFIRMED);
                wayBill.setResponseDate(DateUtil.getCurrentDate());
                saveSnEvent(wayBill, SnaEvent.CONFIRMED, false);
                getSession().merge(wayBill);
            }
        }
    }
    
	
	/**
	 * Sends a DEADLINE_COMING notice for each matching waybill whose database day count is exactly
	 * 22, with the same filters as the notification job. Nothing is written back, so the selection
	 * depends only on that day count.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void sendNearDeadlineNotifications(Long maxResult) {
		final ScrollableResults scroll = getSession()
				.createSQLQuery("SELECT * FROM SONO#DATA.OIL_WAYBILL wb " +
						"WHERE wb.status = 1 " + 
						" and sono#data.snn_days_passed(wb.id) = :threshold " +
						" and wb.RECEIVER_KNO is not null " + 
						" and wb.notification is null " + 
						" and wb.OPERATION_CODE not in (4, 5, 8) " + 
						" and wb.SUPPL_TYPE not in (6, 7) " +  
						" and rownum <= :maxResult ")
				.addEntity(OilWayBill.class)
				.setParameter("threshold", NEAR_DEADLINE_THRESHOLD)
				.setParameter("maxResult", maxResult)
                .setCacheMode(CacheMode.IGNORE)
                .scroll();
				// The KnpService is looked up once, outside the loop, and reused for every
				// streamed row.
				KnpService knpService = getService(KnpService.class);
				while (scroll.next()) {
		            OilWayBill wayBill = (OilWayBill) scroll.get(0);
		            knpService.sendNotificationToKNP(KnpService.WayBillType.SNN, wayBill, KnpService.NotificationType.DEADLINE_COMING);
		        }
	}

    /**
     * Idempotent delete: an id that is not found is ignored, a draft is removed, and any other
     * status raises a BusinessException without touching the row.
     */
    @Override
    public void removeWayBill(final Long id) throws BusinessException {
        logger.debugMethodStarts("removeWayBill", "id: {}", new Object[]{id});
        final OilWayBill wayBill = getEntityManager().find(OilWayBill.class, id);
        if (wayBill == null) { // already removed
            // nop
        } else if (wayBill.getStatus().isDraft()) {
            getEntityManager().remove(wayBill);
        } else {
            throw new BusinessException("Only drafts can be deleted");
        }
        logger.debugMethodEnds("removeWayBill");
    }

    /**
     * Stores the protocol number, records a PROTOCOL_ISSUED event with the current inspector, and
     * writes journal action 7 for the current account. The event loads the waybill again as an
     * OilWayBill through the public saveSnEvent.
     */
    @Override
    public void updateProtocolNumber(final Long wayBillId, final String protocolNumber) {
        final OilWayBillJournalEntity entity = getEntityManager().find(OilWayBillJournalEntity.class, wayBillId);
        entity.setProtocolNumber(protocolNumber);
        saveSnEvent(wayBillId, SnaEvent.PROTOCOL_ISSUED);
        getService(FnoActionJournalService.class).saveSnnAction(entity.getId(), 7L, getCurrentAccount(), null,
                CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_SN_REG_NUMBER, entity.getId()), null);
        getEntityManager().merge(entity);
    }

    /**
     * Returns the operations of a waybill through the named query, as an unchecked list of generic
     * operations.
     */
    @Override
	public List<AbstractSnOperation<OilWayBill>> getWayBillOperationsByID(Long id) {
    	Query query = getEntityManager().createNamedQuery("GET_SNN_OPERATION_BY_ID")
    			.setParameter("id", id);
    	
        return query.getResultList();
	}

    /**
     * Builds "SN-<taxOrgCode>-<rnnOrBin>-<YYYYMMDD>-<seq>" from the next value of the database
     * sequence. The sequence number is left-padded with zeros to five characters, so 42 becomes
     * "00042"; longer values are kept whole. An empty code, an empty identifier or a null date
     * throws a RuntimeException before the sequence is used.
     */
    public String generateRegNumber(final String taxOrgCode, final String rnnOrBin, final Date regDate) {
        logger.debug("getNextUniqueId started.", new Object[]{});
        if (StringUtil.isEmptyString(taxOrgCode) || StringUtil.isEmptyString(rnnOrBin) || (regDate == null)) {
        	String message = String.format("mergeWayBill with supplRnn=%s interrupted due invalid regNumber parametes.", rnnOrBin);
            logger.error(message);
            throw new RuntimeException(message);
        }
        EntityManager mgr = getEntityManager();
        Query query = mgr.createNativeQuery("select SONO#DATA.SQ_SNN_NUMBER.nextval from DUAL");
        // The sequence value arrives as a numeric object whose type depends on the driver;
        // String.valueOf turns it into text whatever that type is.
        String id = String.valueOf(query.getSingleResult());
        StringBuilder regNum = new StringBuilder();
        regNum.append("SN-");
        regNum.append(taxOrgCode).append("-");
        regNum.append(rnnOrBin).append("-");
        regNum.append(DateUtil.formatDate(regDate, DateUtil.DateFormatEnum.YYYYMMDD)).append("-");
        regNum.append(StringUtils.leftPad(id, 5, '0'));
        logger.debug("UNIQUE ID = " + regNum, new Object[]{});
        logger.debug("getNextUniqueId finished.", new Object[]{});
        return regNum.toString();
    }

    @Override
    public OilWayBill getWayBillById(final Long id, final boolean initializeLazy) {
        OilWayBill wayBill = getEntityManager().find(OilWayBill.class, id);
        if ((wayBill != null) && (initializeLazy)) {
            initializeLazy(wayBill);
        }
        return wayBill;
    }

    /**
     * Touches the id and status reg number of every bio-fuel and oil entry, so those collections
     * and their elements are loaded while the persistence context is open. Callers can then read
     * them after it closes. A null waybill or null lists are skipped.
     */
    private void initializeLazy(final OilWayBill wayBill) {
        if (wayBill != null) {
            if (wayBill.getBioFuelList() != null) {
                for (BioFuel bioFuel : wayBill.getBioFuelList()) {
                    bioFuel.getId();
                    bioFuel.getStatusRegNumber();
                }
            }
            if (wayBill.getOilList() != null) {
                for (Oil oil : wayBill.getOilList()) {
                    oil.getId();
                    oil.getStatusRegNumber();
                }
            }
        }
    }

    /**
     * For an import operation the receiver's RNN stands in for the supplier's; the two methods
     * below do the same for IIN/BIN and KNO.
     */
    private String getSupplRnn(final OilWayBill bill) {
        return isImportOperation(bill) ? bill.getRecRnn() : bill.getSupplRnn();
    }

    private String getSupplIinBin(final OilWayBill bill) {
        return isImportOperation(bill) ? bill.getRecIinBin() : bill.getSupplIinBin();
    }

    private String getSupplierKno(final OilWayBill bill) {
        return isImportOperation(bill) ? bill.getReceiverKno() : bill.getSupplierKno();
    }

    /**
     * The null check comes before equals, so a waybill with no operation code counts as not an
     * import.
     */
    private boolean isImportOperation(final OilWayBill bill) {
        return (bill.getOperationCode() != null) && IMPORT_OPERATION_CODE.equals(bill.getOperationCode());
    }
}
