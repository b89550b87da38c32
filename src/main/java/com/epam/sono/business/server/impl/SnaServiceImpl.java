/*
 * Stores and queries alcohol waybills through JPA and Hibernate. It assigns a registration number
 * when a waybill is sent, and records each status change as an SnaOperation plus an action-journal
 * entry. mergeWayBill is the main write path: it picks the supplier identifiers (taken from the
 * receiver fields for importer supplier type 6), draws a number from a database sequence when one
 * is needed, merges the waybill, then logs the resulting event once. Three batch methods scroll
 * native SQL over status-1 waybills, each capped by maxResult, to raise notifications, clear the
 * annul-by-expiry flag or warn of a nearing deadline. Journal search first fetches matching ids,
 * then loads the rows with IN lists kept below 1000 ids each.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.BeerDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.SnaOperation;
import com.epam.sono.business.entity.alco.WayBillAlcoholDto;
import com.epam.sono.business.entity.alco.WayBillDto;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillJournalEntityDto;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.alco.WayBillStatus;
import com.epam.sono.business.entity.alco.directory.AlcoholDirectory;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.SnaService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.impl.search.waybill.WayBillSearchCriteriaBuilder;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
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

public class SnaServiceImpl extends AbstractPersistingService implements SnaService {
    private static final Logger LOGGER = Logger.getLogger(SnaServiceImpl.class);

    /**
     * Written into the notification column when a notification is raised; the batch queries treat
     * a null column as "no notification yet", so FALSE marks one that exists but is unread.
     */
    private static final Boolean UNREAD_NOTIFICATION = Boolean.FALSE;
    /**
     * Day threshold used both by the notification SQL and by TabService.calculateDeadline to
     * decide when a notification is due.
     */
    private static final int DAYS_TO_FORM_NOTIFICATION = 25;
    private static final int DAYS_TO_ANNUL_EXPIRED = 2;
    /**
     * Supplier type code for which the getSuppl helpers at the end read the receiver's RNN,
     * IIN/BIN and tax office instead of the supplier's.
     */
    private static final Integer IMPORTER_SUPPLIER_TYPE = 6;

    /**
     * With the value 25 above this is 22, so near-deadline warnings select waybills three days
     * before the notification threshold.
     */
    private static final int NEAR_DEADLINE_THRESHOLD = DAYS_TO_FORM_NOTIFICATION - 3;

    /**
     * {@inheritDoc}
     */
    @Override
    public WayBillDto getWayBillById(Long id, boolean initializeLazy) {
        LOGGER.debug("getWayBillById started.");
        // find returns null for an unknown id, and null is passed straight back to the caller.
        WayBillDto wayBill = getEntityManager().find(WayBillDto.class, id);
        // Lazy collections are touched only when the caller asks for it; otherwise they stay
        // uninitialised.
        if (wayBill != null && initializeLazy) {
            initializeLazy(wayBill);
        }
        LOGGER.debug("getWayBillById finished.");
        return wayBill;
    }

    /**
     * Builds one pin code per alcohol line, in list order and keeping duplicates, then resolves
     * them in a single call to KnpService. Each getAlcoholPinCode value must parse as a long, or
     * Long.valueOf throws NumberFormatException.
     */
    public Map<Long, AlcoholDirectory> getAlcoholDirectory(List<WayBillAlcoholDto> alcoholList) throws BusinessException {
        List<Long> pinCodes = new ArrayList<Long>();
        for (WayBillAlcoholDto wayBillAlcohol : alcoholList) {
           pinCodes.add(Long.valueOf(wayBillAlcohol.getAlcoholPinCode()));
        }

        return getService(KnpService.class).getAlcDirectoriesByPinCode(pinCodes);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void saveSnEvent(Long wayBillId, SnaEvent event) {
        // Public entry point: always records the current account as the inspector on the
        // operation.
        saveSnEvent(wayBillId, event, true);
    }
    /**
     * {@inheritDoc}
     */
    public void saveSnEvent(Long wayBillId, SnaEvent event, boolean saveAccountInspector) {
        // getReference yields a proxy without querying, but reading getComment below for REVOKED
        // or REJECTED forces the waybill to load.
        WayBillDto wayBill = getEntityManager().getReference(WayBillDto.class, wayBillId);
        SnaOperation operation = new SnaOperation();
        operation.setEvent(event);
        operation.setDate(DateUtil.getCurrentMoment());
        operation.setWayBill(wayBill);
        String comment = null;
        // Only revocations and rejections carry the waybill's comment into the operation; all
        // other events store a null comment.
        if (event.equals(SnaEvent.REVOKED) || event.equals(SnaEvent.REJECTED)) {
            comment = wayBill.getComment();
        }
        AccountLite account = null;
        if (saveAccountInspector) {
            // Batch and merge paths pass false, so operations they create have no inspector
            // account.
            account = getCurrentAccount();
        }
        operation.setComment(comment);
        operation.setAccountInspector(account);
        getEntityManager().persist(operation);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public List< AbstractSnOperation<WayBillDto>> getWayBillOperationsByID(Long id) {
        
        // The named query's result is cast without checking to typed operations, so its select
        // must return AbstractSnOperation rows.
        Query query = getEntityManager().createNamedQuery("GET_SNA_OPERATION_BY_ID").setParameter("id", id);
        @SuppressWarnings("unchecked")
        List< AbstractSnOperation<WayBillDto>> result = query.getResultList();
        return result;
    }

    @Override
    public Map<String, String> getSnaRefTypes(Integer codeOperation, Integer transportType, Integer supplierType, LocaleWrapper localeWrapper) throws BusinessException {
        // Delegates with the waybill type fixed to SNA; note KnpService takes supplierType before
        // codeOperation and transportType, a different order from this method's parameters.
        return getService(KnpService.class).getSnRefTypes(KnpService.WayBillType.SNA, supplierType, codeOperation, transportType, localeWrapper);
    }
    /**
     * Loads remote lazy initialized objects.
     *
     * @param wayBill the waybill to process.
     */
    private void initializeLazy(WayBillDto wayBill) {
        if (wayBill != null) {
            // loading wayBill alcohols
            for (WayBillAlcoholDto directory : wayBill.getAlcoholTotalList()) {
                // Calling getId on each element forces the collection to be fetched; the returned
                // value is not used.
                directory.getId();
            }
            // load waybil beers list
            for (BeerDto beer : wayBill.getBeerList()) {
                beer.getId();
            }
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public WayBillDto mergeWayBill(WayBillDto wayBill, final CabinetLoggingDataDto loggingData) {
        LOGGER.debug("mergeWayBill started.");
        // The status is captured before merge and drives both the numbering and the journal code,
        // so later changes by merge do not affect those decisions.
        final WayBillStatus status = wayBill.getStatus();
        
        // These three values come from the receiver fields for importer waybills. The RNN is also
        // what the journal entry records, even when the number is built from IIN/BIN.
        String supplRnn = getSupplRnn(wayBill);

        String supplIinBin = getSupplIinBin(wayBill);
        
        String supplierKno = getSupplierKno(wayBill);

        // A number is generated only for a waybill being sent that has none yet, so resending one
        // that already has a number keeps it.
        if (WayBillStatus.SENDED.equals(status) &&
                (wayBill.getNumber() == null || wayBill.getNumber().trim().length() == 0)) {
            
            String regNumber;
            // The registry setting picks IIN/BIN or RNN as the identifier segment of the number,
            // for example SN-K1-B1-<yyyyMMdd>-00042 when BIN B1 is used.
            if (getService(TaxPayerRegistryService.class).isIinBinRequired()) {
                regNumber = getNextRegNumber(supplierKno, supplIinBin, wayBill.getRegistrationDate());
            } else {
                regNumber = getNextRegNumber(supplierKno, supplRnn, wayBill.getRegistrationDate());
            }
            wayBill.setNumber(regNumber);
        }
        // Any non-draft waybill must leave here with a number; a non-draft status other than
        // SENDED that arrives without one is rejected before anything is written.
        if (!status.isDraft() && StringUtil.isEmptyString(wayBill.getNumber())) {
            String message = "mergeWayBill interrupted due empty RegNumber generation";
            LOGGER.error(message);
            throw new RuntimeException(message);
        }
        // merge returns the managed copy, which replaces the local reference so the id and later
        // reads come from persisted state.
        wayBill = getEntityManager().merge(wayBill);
        if (!status.isDraft()) {
            // The existence check keeps repeated merges at the same status from adding a second
            // operation or journal entry for the same event.
            SnaEvent event = SnaEvent.fromStatus(wayBill.getStatus());
            if (!eventExists(wayBill, event)) {
                saveSnEvent(wayBill.getId(), event, false);
                // The journal action code is the status ordinal, and no account is passed, unlike
                // updateProtocolNumber below.
                getService(FnoActionJournalService.class).saveSnaAction(
                        wayBill.getId(),
                        (long) status.ordinal(),
                        null,
                        supplRnn,
                        CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_SN_REG_NUMBER, wayBill.getId()),
                        loggingData);
            }
        }
        // Collections are initialised on the managed copy before it is returned, matching
        // getWayBillById with initializeLazy set.
        initializeLazy(wayBill);
        LOGGER.debug("mergeWayBill finished.");
        return wayBill;
    }

    private boolean eventExists(WayBillDto wayBill, SnaEvent event) {
        Query query = getEntityManager().createNamedQuery("SnaOperation.eventExists");
        query.setParameter("waybill", wayBill);
        query.setParameter("event", event);
        // The named query is expected to return a count; a null result or zero means no operation
        // with that event exists for the waybill.
        Number result = (Number) query.getSingleResult();
        return result != null && result.intValue() > 0;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void updateProtocolNumber(Long wayBillId, String protocolNumber) {
        final String methodName = "updateProtocolNumber";
        LOGGER.debugMethodStarts(methodName, "wayBillId = {}", wayBillId);

        // A JPQL bulk update writes straight to the database, so a WayBillDto already loaded in
        // this persistence context keeps its old protocol number.
        final Query query = getEntityManager().createNamedQuery("updateProtocolNumber");
        query.setParameter("wayBillId", wayBillId);
        query.setParameter("protocolNumber", protocolNumber);
        query.executeUpdate();
        // The public saveSnEvent overload records the current account as inspector, and the
        // journal entry below uses that account too.
        saveSnEvent(wayBillId, SnaEvent.PROTOCOL_ISSUED);

        getService(FnoActionJournalService.class).saveSnaAction(
                wayBillId,
                7L,
                getCurrentAccount(),
                null,
                CommonBundleHolder.getMessage(AppKeyHolder.LOGGER_SERVICE_IMPL_SN_REG_NUMBER, wayBillId),
                null);

        LOGGER.debugMethodEnds(methodName);
    }

    @Override
    public void removeWayBill(final Long id) throws BusinessException {
        LOGGER.debugMethodStarts("removeWayBill", "id: {}", id);

        WayBillDto wayBill = getEntityManager().find(WayBillDto.class, id);
        // An unknown id is ignored without error.
        if (wayBill != null) {
            // Only draft waybills may be removed; any other status raises BusinessException and
            // leaves the row in place.
            if (wayBill.getStatus().isDraft()) {
                getEntityManager().remove(wayBill);
            } else {
                throw new BusinessException("Only drafts can be deleted");
                // TODO we need to include proper key to message when we will have them
            }
        }

        LOGGER.debugMethodEnds("removeWayBill");
    }

    /**
     * Builds SN-<taxOrgCode>-<rnnOrBin>-<regDate as yyyyMMdd>-<sequence>, with the sequence
     * left-padded with zeros to five digits. A sequence value of 42 becomes 00042; longer values
     * are kept whole, not cut. Each call consumes one sequence value.
     */
    public String getNextRegNumber(String taxOrgCode, String rnnOrBin, Date regDate) {

        // A blank tax office code, blank identifier or missing date fails with a RuntimeException
        // before the sequence is touched.
        if (StringUtil.isEmptyString(taxOrgCode) || StringUtil.isEmptyString(rnnOrBin) || regDate == null) {
            
            final String message = String.format("mergeWayBill with supplRnn=%s interrupted due invalid regNumber parametes.", rnnOrBin);
            LOGGER.error(message);
            throw new RuntimeException(message);
        }
        
        LOGGER.debug("getNextUniqueId started.");
        EntityManager mgr = getEntityManager();
        final Query query = mgr.createNativeQuery("select SONO#DATA.SQ_SNA_NUMBER.nextval from DUAL");
        String id = String.valueOf(query.getSingleResult());
        StringBuilder regNum = new StringBuilder("SN-");
        regNum.append(taxOrgCode).append("-");
        regNum.append(rnnOrBin).append("-");
        regNum.append(DateUtil.formatDate(regDate, DateUtil.DateFormatEnum.YYYYMMDD)).append("-");
        regNum.append(StringUtils.leftPad(id, 5, '0'));
        LOGGER.debug("UNIQUE ID = " + regNum);
        LOGGER.debug("getNextUniqueId finished.");
        return regNum.toString();
    }

    public void updateNotificationForWayBill(Long maxResult) {
        // Preselects sent waybills with a receiver tax office, no notification yet and at least 25
        // days passed by the database function, capped at maxResult rows per run. CacheMode.IGNORE
        // keeps the second-level cache out of the scroll.
        final ScrollableResults scroll = getSession().createSQLQuery(""
                + "        SELECT * FROM SONO#DATA.WAYBILL wb " +
                "        WHERE wb.status = 1 " +
                "        and SONO#DATA.sna_days_passed(wb.id) >= :moreDays " +
                "        and wb.RECEIVER_KNO is not null " +
                "        and wb.notification is null " +
                "        and rownum <= :maxResult "
        ).addEntity(WayBillDto.class)
                .setParameter("moreDays", DAYS_TO_FORM_NOTIFICATION)
                .setParameter("maxResult", maxResult)
                .setCacheMode(CacheMode.IGNORE)
                .scroll();

        while (scroll.next()) {
            WayBillDto wayBill = (WayBillDto) scroll.get(0);
            // The SQL filter is only a prefilter; the Java deadline from TabService must also have
            // passed. Rows failing it keep a null notification and are selected again on the next
            // run.
            final Date deadline = getService(TabService.class).calculateDeadline(wayBill.getRegistrationDate(), DAYS_TO_FORM_NOTIFICATION);
            if (DateUtil.getCurrentMoment().after(deadline)) {
                // The event, the KNP notice and the merge all follow the flag change, so a
                // processed waybill drops out of later runs through the notification-is-null
                // condition.
                wayBill.setNotification(UNREAD_NOTIFICATION);
                saveSnEvent(wayBill.getId(), SnaEvent.NOTIFICATION_CREATED, false);
                getService(KnpService.class).sendNotificationToKNP(KnpService.WayBillType.SNA, wayBill, KnpService.NotificationType.NOTIFICATION_CREATED);
                getSession().merge(wayBill);
            }
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void markWayBillAsProcessed(Long wayBillId) {
        EntityManager mgr = getEntityManager();
        Query query = mgr.createNamedQuery("updateProcessingDate");
        // The processing date is the JVM time from new Date, not DateUtil.getCurrentMoment as used
        // elsewhere, and the bulk update bypasses any loaded entity.
        query.setParameter("date", new Date());
        query.setParameter("id", wayBillId);
        query.executeUpdate();
    }

    @Override
    public List<WayBillJournalEntityDto> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn) {

        // The first query returns only ids, paged and ordered; the rows are then loaded by id, so
        // the page boundaries are fixed by this query alone.
        final Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().createCriteria(params, WayBillJournalEntityDto.class).getExecutableCriteria(getSession());

        criteria.setFirstResult(firstResult);
        // The page size is the span between the two positions, and never negative: firstResult 20
        // and endResult 40 give 20 rows.
        int maxResults = Math.max(endResult - firstResult, 0);
        criteria.setMaxResults(maxResults);
        addOrder(criteria, asc, sortableColumn);

        criteria.setComment( 
                "Former class:" + getClass().getName() + 
                " Former method:" + "List<WayBillJournalEntityDto> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn)");

        final List<Long> ids = criteria.setProjection(Projections.id()).list();

        // if the ID is empty we return empty list.        
        List<WayBillJournalEntityDto> resultList = null;

        // An empty page returns at once without issuing an IN query with no values.
        if (ids.isEmpty()) {
            resultList = Collections.emptyList();
            // if the number of IDs is less, then 1000 we can directly get search result objects
        } else if (ids.size() < 1000) {
            final Criteria hackCriteria = DetachedCriteria.forClass(WayBillJournalEntityDto.class).getExecutableCriteria(getSession());
            hackCriteria.add(Restrictions.in("id", ids));
            // Each load query repeats the same ordering, because an IN restriction does not keep
            // the order of the id list.
            addOrder(hackCriteria, asc, sortableColumn);

            hackCriteria.setComment( 
                    "(hackCriteria)Former class:" + getClass().getName() + 
                    " Former method:" + "List<WayBillJournalEntityDto> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn)");

            resultList = hackCriteria.list();
            // Otherwise we need to make cycle using 'IN' with partial queries
        } else {
            // The first chunk holds 999 ids. Since the ids arrive already sorted, chunks are
            // consecutive slices, and appending each sorted chunk keeps the overall order.
            List<Long> portionIds = ids.subList(0, 999);
            List<Long> leftOver = ids.subList(999, ids.size());
            // Variable to handle loop exit instead of 'break'
            boolean idsProcessed = false;
            do {
                // if it is first loop load results to the 'resultList' variable, otherwise, just add results
                //Creating criteria must be here because we need to use its methods, thus it must vary among cycles
                final Criteria hackCriteria = DetachedCriteria.forClass(WayBillJournalEntityDto.class).getExecutableCriteria(getSession());

                hackCriteria.add(Restrictions.in("id", portionIds));
                addOrder(hackCriteria, asc, sortableColumn);

                hackCriteria.setComment( 
                        "(hackCriteriaInWhileLoop)Former class:" + getClass().getName() + 
                        " Former method:" + "List<WayBillJournalEntityDto> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn)");

                if (resultList == null) {
                    resultList = hackCriteria.list();
                } else {
                    resultList.addAll(hackCriteria.list());
                }
                // If IDs left is still more, then 1000 we take the next portion from the left over IDs
                if (leftOver.size() >= 1000) {
                    portionIds = leftOver.subList(0, 999);
                    
                    // Update left over IDs
                    leftOver = leftOver.subList(999, leftOver.size());
                } else {
                    //Creating criteria must be here because we need to use its methods, thus it must vary among cycles
                    final Criteria hackCriteriaLeftOver = DetachedCriteria.forClass(WayBillJournalEntityDto.class).getExecutableCriteria(getSession());

                    // Otherwise we can put 'left over' IDs and finish cycle
                    hackCriteriaLeftOver.add(Restrictions.in("id", leftOver));

                    addOrder(hackCriteriaLeftOver, asc, sortableColumn);
                    hackCriteriaLeftOver.setComment( 
                            "(hackCriteriaLeftOver)Former class:" + getClass().getName() + 
                            " Former method:" + "List<WayBillJournalEntityDto> getWayBillsByParams(WayBillFilterParams params, int firstResult, int endResult, boolean asc, WayBillSortableColumn sortableColumn)");
                    // Add results to the resultList
                    resultList.addAll(hackCriteriaLeftOver.list());

                    idsProcessed = true;
                }
            } while (!idsProcessed);
        }
        // if anything wrong the 'resultList' remains null, so an empty list is returned then
        return resultList == null ? Collections.emptyList() : resultList;
    }

    private  void addOrder(final  Criteria criteria, final boolean asc, final WayBillSortableColumn sortableColumn) {
         // The chosen column sorts first, then id in the same direction as a tie-breaker, so rows
         // with equal values keep a stable order across pages.
         final String orderBy = sortableColumn.getColumnName();
        criteria.addOrder(asc ? Order.asc(orderBy) : Order.desc(orderBy));
        // When the column is already ID, the tie-breaker is skipped so the same order is not added
        // twice.
        if (sortableColumn != WayBillSortableColumn.ID) {
            criteria.addOrder(asc ? Order.asc("id") : Order.desc("id"));
        }
    }

    @Override
    public List<WayBillDto> findWayBills(final WayBillFilterParams params) {

        // Returns every match with no paging, and forces each waybill's alcohol and beer
        // collections to load, so cost grows with the number of results.
        final Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().createCriteria(params, WayBillDto.class).getExecutableCriteria(getSession());

        criteria.setComment( 
                "Former class:" + getClass().getName() + 
                " Former method:" + "List<WayBillDto> findWayBills(WayBillFilterParams params)");

        
        final List<WayBillDto> list = criteria.list();
        for (WayBillDto wayBillDto : list) {
            initializeLazy(wayBillDto);
        }
        return list;
    }
    
    @Override
    public Integer countWayBills(final WayBillFilterParams params) {

        // Counts against the journal entity used by getWayBillsByParams, so the count matches the
        // rows that method can page through.
        final Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().createCriteria(params, WayBillJournalEntityDto.class).getExecutableCriteria(getSession());

        criteria.setComment( 
                "Former class:" + getClass().getName() + 
                " Former method:" + "Integer countWayBills(WayBillFilterParams params)");
        
        criteria.setProjection(Projections.rowCount());
        Integer count = ((Number) criteria.uniqueResult()).intValue();
        return count;
    }

    @Override
    public Integer countWayBillsWithPinCodes(final WayBillFilterParams params) {

        // Same count but built over WayBillDto; it differs from countWayBills only by the entity
        // class given to the criteria builder.
        final Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().createCriteria(params, WayBillDto.class).getExecutableCriteria(getSession());

        criteria.setComment( 
                "Former class:" + getClass().getName() + 
                " Former method:" + "Integer countWayBillsWithPinCodes(WayBillFilterParams params)");
        
        criteria.setProjection(Projections.rowCount());
        return ((Number) criteria.uniqueResult()).intValue();
    }
    /**
     * Clears the annul-by-expiry flag of waybills whose annulment period has passed.
     *
     * @param maxResult maximum number of updating waybills
     */
    @Override
    public void processAnnulExpiredSna(final Long maxResult) {

        // Selects sent waybills still flagged as annullable whose day count is at least 2, up to
        // maxResult rows.
        final ScrollableResults scroll = getSession().createSQLQuery(""
                + "        SELECT * FROM SONO#DATA.WAYBILL wb " +
                "        WHERE wb.status = 1 " +
                "        and SONO#DATA.sna_days_passed(wb.id) >= :moreDays " +
                "        and wb.CAN_ANNUL_BY_EXPIRED = 1 " +
                "        and rownum <= :maxResult "
        ).addEntity(WayBillDto.class)
                .setParameter("moreDays", DAYS_TO_ANNUL_EXPIRED)
                .setParameter("maxResult", maxResult)
                .setCacheMode(CacheMode.IGNORE)
                .scroll();

        while (scroll.next()) {
            WayBillDto wayBill = (WayBillDto) scroll.get(0);
            // The holiday-aware date is extended to the end of its day, so the flag is cleared
            // only after that whole day has passed.
            final Date deadline = DateUtil.sliceToEndDate(getService(TabService.class).calculateDateRegardHolidays(wayBill.getRegistrationDate(), DAYS_TO_ANNUL_EXPIRED));
            if (DateUtil.getCurrentMoment().after(deadline)) {
                wayBill.setCanAnnulByExpired(false);
                // Clearing the flag removes the waybill from this query on later runs; rows not
                // yet past the deadline stay flagged and are checked again.
                getSession().save(wayBill);
            }
        }
    }

    @Override
    public void sendNearDeadlineNotifications(Long maxResult) {
        // Matches an exact day count of 22, not a minimum, so a waybill is warned only while the
        // database function returns that value.
        final ScrollableResults scroll = getSession().createSQLQuery("" +
                "        SELECT * FROM SONO#DATA.WAYBILL wb " +
                "        WHERE wb.status = 1 " +
                "        and sono#data.sna_days_passed(wb.id) = :threshold " +
                "        and wb.RECEIVER_KNO is not null " +
                "        and wb.notification is null " +
                "        and rownum <= :maxResult "
        ).addEntity(WayBillDto.class)
                .setParameter("threshold", NEAR_DEADLINE_THRESHOLD)
                .setParameter("maxResult", maxResult)
                .setCacheMode(CacheMode.IGNORE)
                .scroll();

        // No waybill state is changed here, so another run while the day count is still 22 selects
        // and notifies the same waybills again.
        KnpService knpService = getService(KnpService.class);
        while (scroll.next()) {
            WayBillDto wayBill = (WayBillDto) scroll.get(0);
            knpService.sendNotificationToKNP(KnpService.WayBillType.SNA, wayBill, KnpService.NotificationType.DEADLINE_COMING);
        }
    }

    private String getSupplRnn(WayBillDto bill) {
        return isSupplTypeImporter(bill) ? bill.getRecRnn() : bill.getSupplRnn();
    }
    
    private String getSupplIinBin(WayBillDto bill) {
        return isSupplTypeImporter(bill) ? bill.getRecIinBin() : bill.getSupplIinBin();
    }
    
    private String getSupplierKno(WayBillDto bill) {
        return isSupplTypeImporter(bill) ? bill.getReceiverKno() : bill.getSupplierKno();
    }
    
    private boolean isSupplTypeImporter(WayBillDto bill) {
        // A null supplier type counts as not an importer, so the supplier's own fields are used.
        return bill.getSupplType() != null && IMPORTER_SUPPLIER_TYPE.equals(bill.getSupplType());
    }

}
