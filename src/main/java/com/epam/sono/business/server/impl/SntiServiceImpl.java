/*
 * Stores, searches and batch-updates tobacco waybills (SNTI), using Hibernate Criteria and native
 * SQL on the session and JPA calls on the entity manager. Paged search first fetches only the
 * ordered ids, then loads the entities in chunks with the same ordering. mergeWayBill gives a sent
 * waybill a sequence-based registration number before merging it. After the merge it records one
 * SntiOperation event per status and a journal action. The batch methods scroll capped sets of
 * rows, re-check each row's deadline in Java, and then update the row, record an event or notify
 * the KNP service.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.alco.SnaEvent;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.alco.WayBillStatus;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.waybill.AbstractSnOperation;
import com.epam.sono.business.entity.waybill.tobacco.SntiOperation;
import com.epam.sono.business.entity.waybill.tobacco.Tobacco;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill;
import com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBillJournalEntity;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.SntiService;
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

import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.hibernate.CacheMode;
import org.hibernate.Criteria;
import org.hibernate.ScrollableResults;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Realization of the SntiService interface.
 */
public class SntiServiceImpl extends AbstractPersistingService implements SntiService {
    private static final Logger logger = Logger.getLogger(SntiServiceImpl.class);

    /**
     * Message in case if generated REGISTRATION_NUMBER is empty .
     */
    private static final String EMPTY_REG_NUMBER_MSG = "mergeWayBill interrupted. Caused by empty REGISTRATION_NUMBER generated.";

    /**
     * Message in case of registration parameters invalid .
     */
    private static final String WRONG_REG_PARAMS_MSG = "mergeWayBill interrupted. Caused by invalid registration parameters passed.";

    private static final String ONLY_DRAFT_DELETE_MSG = "Only drafts can be deleted";

    /**
     * The id column name is used in three places: as the Criteria property for ordering and the IN
     * filter, and as the id parameter name of the named operation query.
     */
    private static final String PARAM_ID = WayBillSortableColumn.ID.getColumnName();

    private static final String PARAM_DEADLINE = "deadline";

    private static final String PARAM_MAX_RESULTS = "maxResult";

    private static final String PARAM_THRESHOLD = "threshold";

    private static final String PARAM_WAYBILL = "waybill";

    private static final String PARAM_EVENT = "event";

    /**
     * The scheduled queries select only rows whose notification is null, so storing false here
     * stops a waybill from being picked up again.
     */
    private static final Boolean UNREAD_NOTIFICATION = false;

    /**
     * For waybills with operation code 10, the identity fields used for numbering and journaling
     * are read from the receiver side instead of the supplier side.
     */
    private static final Integer IMPORT_OPERATION_CODE = 10;

    private static final int DAYS_TO_FORM_NOTIFICATION = 25;

    private static final int DAYS_TO_FORM_AUTO_CONFIRM = 2;

    /**
     * The near-deadline query tests this day count with equality, not with the >= used by the
     * other two batch queries.
     */
    private static final int NEAR_DEADLINE_THRESHOLD = 22;

    @Override
    @SuppressWarnings("unchecked")
    public List<TobaccoWayBill> findWayBills(WayBillFilterParams filterParams) {
        Criteria criteria =
                WayBillSearchCriteriaBuilder.getInstance().createCriteria(filterParams, TobaccoWayBill.class).getExecutableCriteria(getSession());
        List<TobaccoWayBill> wayBills = criteria.list();
        // Touching each waybill's tobacco list here means callers can read it without a further
        // lazy load.
        for (TobaccoWayBill wayBill : wayBills) {
            initializeLazy(wayBill);
        }
        return wayBills;
    }

    @Override
    public List<TobaccoWayBillJournalEntity> getWayBillsByParams(WayBillFilterParams params, int startResult, int endResult,
            boolean asc, WayBillSortableColumn orderBy) {
        List<TobaccoWayBillJournalEntity> wayBills = null;
        Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().createCriteria(params, TobaccoWayBillJournalEntity.class)
                .getExecutableCriteria(getSession());
        criteria.setFirstResult(startResult);
        // startResult is inclusive and endResult is exclusive, so start 20 and end 40 gives 20
        // rows, and an end below the start is clamped to 0.
        int maxResults = Math.max(endResult - startResult, 0);
        criteria.setMaxResults(maxResults);

        // The order is applied before projecting to ids, so the page is the correct slice of the
        // sorted result and only ids come back from this query.
        addOrder(criteria, asc, orderBy);
        List<Long> result = criteria.setProjection(Projections.id()).list();
        if (result.isEmpty()) {
            wayBills = Collections.emptyList();

        } else if (result.size() < 1000) {
            wayBills = getWayBillListByIds(result, asc, orderBy);

        } else {
            // Chunks hold 999 ids. For 2500 ids there are three loads: 999, then 999, then the
            // remaining 502. Each chunk is re-sorted with the same order and is a contiguous slice
            // of the sorted ids, so the concatenated list keeps the global order.
            List<Long> first = result.subList(0, 999);
            List<Long> rest = result.subList(999, result.size());
            boolean idsProcessed = false;
            do {
                if (wayBills == null) {
                    wayBills = getWayBillListByIds(first, asc, orderBy);
                } else {
                    wayBills.addAll(getWayBillListByIds(first, asc, orderBy));
                }
                if (rest.size() >= 1000) {
                    first = rest.subList(0, 999);
                    rest = rest.subList(999, rest.size());
                } else {
                    wayBills.addAll(getWayBillListByIds(rest, asc, orderBy));
                    idsProcessed = true;
                }

            } while (!idsProcessed);
        }
        return wayBills == null ? Collections.emptyList() : wayBills;
    }

    @Override
    public TobaccoWayBill getWayBillById(Long id, boolean init) {
        // Returns null for an unknown id, and lazy initialisation runs only for a found waybill
        // when init is true.
        TobaccoWayBill wayBill = getEntityManager().find(TobaccoWayBill.class, id);
        if (wayBill != null && init) {
            initializeLazy(wayBill);
        }
        return wayBill;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<AbstractSnOperation<TobaccoWayBill>> getWayBillOperationsByID(Long id) {
        // Loads the event history for a waybill, with the waybill id bound to the id-column
        // parameter.
        Query query = getEntityManager().createNamedQuery("GET_SNTI_OPERATION_BY_ID").setParameter(PARAM_ID, id);
        return query.getResultList();
    }

    @Override
    public TobaccoWayBill mergeWayBill(TobaccoWayBill wayBill, CabinetLoggingDataDto loggingDataDto) {

        // The status is read from the incoming object before the merge, and it decides both
        // numbering and whether an event is written.
        WayBillStatus status = wayBill.getStatus();
        String rnn = getSupplRnn(wayBill);
        String iinBin = getSupplIinBin(wayBill);
        String knp = getSupplierKno(wayBill);
        // A number is generated only for SENDED waybills whose number is blank after trimming, so
        // an existing number is kept.
        if (status == WayBillStatus.SENDED && StringUtil.isEmptyStringTrim(wayBill.getNumber())) {
            String numberRegistration;
            // The registry setting decides whether the IIN/BIN or the RNN becomes the second part
            // of the number. The first part is the tax authority code.
            if (getService(TaxPayerRegistryService.class).isIinBinRequired()) {
                numberRegistration = generateRegNumber(knp, iinBin, wayBill.getRegistrationDate());
            } else {
                numberRegistration = generateRegNumber(knp, rnn, wayBill.getRegistrationDate());
            }

            wayBill.setNumber(numberRegistration);
        }

        // Any non-draft status must have a number by this point, either one it already had or the
        // one just generated. Otherwise nothing is merged.
        if (!status.isDraft() && StringUtil.isEmptyString(wayBill.getNumber())) {
            logger.error(EMPTY_REG_NUMBER_MSG);
            throw new RuntimeException(EMPTY_REG_NUMBER_MSG);
        }

        // merge returns the managed instance, which is reassigned so the event and journal entry
        // refer to the persisted waybill and its id.
        wayBill = getEntityManager().merge(wayBill);

        if (!status.isDraft()) {
            SnaEvent event = SnaEvent.fromStatus(status);

            // The existence check stops repeated merges in the same status from writing duplicate
            // events or journal actions.
            if (!eventExists(wayBill, event)) {
                saveSnEvent(wayBill, event, false);
                // The journal action code is the status ordinal. The RNN is passed and no
                // inspector account is given, which matches the false inspector flag on the event.
                getService(FnoActionJournalService.class)
                        .saveSntiAction(wayBill.getId(), (long) status.ordinal(), null, rnn,
                                CommonBundleHolder.getMessage(
                                        AppKeyHolder.LOGGER_SERVICE_IMPL_SN_REG_NUMBER, wayBill.getId()), loggingDataDto);
            }
        }

        initializeLazy(wayBill);
        return wayBill;
    }

    @Override
    public void saveSnEvent(Long id, SnaEvent event) {
        // Unlike the private overload's other callers, this one records the current account as
        // inspector on the event.
        TobaccoWayBill wayBill = getEntityManager().find(TobaccoWayBill.class, id);
        saveSnEvent(wayBill, event, true);
    }

    /**
     * Method save protocol number for the way bill and add corresponding event
     * 
     * @param id
     *            entity id
     * @param protocolNumber
     *            protocol number
     */
    @Override
    public void updateProtocolNumber(Long id, String protocolNumber) {
        TobaccoWayBillJournalEntity entity = getEntityManager().find(TobaccoWayBillJournalEntity.class, id);
        entity.setProtocolNumber(protocolNumber);
        saveSnEvent(id, SnaEvent.PROTOCOL_ISSUED);

        // Action code 7 is journaled together with the current account. The protocol event is
        // saved before the entity is merged.
        getService(FnoActionJournalService.class)
                .saveSntiAction(entity.getId(), 7L, getCurrentAccount(), null,
                        CommonBundleHolder.getMessage(
                                AppKeyHolder.LOGGER_SERVICE_IMPL_SN_REG_NUMBER, entity.getId()), null);
        getEntityManager().merge(entity);
    }

    /**
     * Метод для автоматического создания нотификации за 25 дней
     * 
     * @param maxResult
     *            максимальное количество документов за итерацию
     */
    @SuppressWarnings("unchecked")
    @Override
    public void updateNotificationForWayBill(Long maxResult) {
        // The query takes sent (status 1) waybills with a receiver KNO, no notification flag yet,
        // and at least 25 days counted by the database function. It is capped at maxResult rows by
        // rownum. CacheMode.IGNORE keeps these bulk reads and writes out of the second-level
        // cache.
        ScrollableResults scroll = getSession().createSQLQuery("        SELECT * FROM " + "SONO#DATA" + ".TOBACCO_WAYBILL wb "
                + "                        WHERE wb.status = 1 "
                + "                        and sono#data.snti_days_passed(wb.id) >= :" + PARAM_DEADLINE
                + " "
                + "                        and wb.RECEIVER_KNO is not null "
                + "                        and wb.notification is null "
                + "                        and rownum <= :" + PARAM_MAX_RESULTS + " ").addEntity(TobaccoWayBill.class)
                .setParameter(PARAM_DEADLINE, DAYS_TO_FORM_NOTIFICATION).setParameter(PARAM_MAX_RESULTS, maxResult)
                .setCacheMode(CacheMode.IGNORE).scroll();

        while (scroll.next()) {
            TobaccoWayBill tobaccoWayBill = (TobaccoWayBill) scroll.get(0);
            Date deadline = getService(TabService.class).calculateDeadline(tobaccoWayBill.getRegistrationDate(),
                    DAYS_TO_FORM_NOTIFICATION);
            // The SQL day count is only a prefilter. A row is changed only when the current moment
            // is also past the deadline that TabService computes from the registration date.
            if (DateUtil.getCurrentMoment().after(deadline)) {
                tobaccoWayBill.setNotification(UNREAD_NOTIFICATION);
                // The flag is set, the event recorded and KNP notified before the merge. All three
                // happen only for rows that pass the deadline check.
                saveSnEvent(tobaccoWayBill, SnaEvent.NOTIFICATION_CREATED, false);
                // Отправка уведомления в КНП
                getService(KnpService.class).sendNotificationToKNP(KnpService.WayBillType.SNTI, tobaccoWayBill,
                        KnpService.NotificationType.NOTIFICATION_CREATED);
                getSession().merge(tobaccoWayBill);
            }
        }
    }

    /**
     * Method for creating deadline approaching notifications to KNP
     * 
     * @param maxResult
     *            max quantity to process per iteration
     */
    @Override
    @SuppressWarnings("unchecked")
    public void sendNearDeadlineNotifications(Long maxResult) {
        // Selects sent waybills with no notification whose day count is exactly 22, capped by
        // maxResult.
        ScrollableResults scroll = getSession()
                .createSQLQuery("SELECT * FROM " + "SONO#DATA" + ".TOBACCO_WAYBILL wb WHERE wb.status = 1 "
                        + " and sono#data.snti_days_passed(wb.id) = :" + PARAM_THRESHOLD + " "
                        + " and wb.RECEIVER_KNO is not null "
                        + " and wb.notification is null "
                        + " and rownum <= :" + PARAM_MAX_RESULTS + " ")
                .addEntity(TobaccoWayBill.class)
                .setParameter(PARAM_THRESHOLD, NEAR_DEADLINE_THRESHOLD)
                .setParameter(PARAM_MAX_RESULTS, maxResult)
                .setCacheMode(CacheMode.IGNORE)
                .scroll();

        // Rows here are only reported to KNP. Nothing is changed or saved, so the same row can
        // still match later queries.
        while (scroll.next()) {
            TobaccoWayBill tobaccoWayBill = (TobaccoWayBill) scroll.get(0);
            getService(KnpService.class).sendNotificationToKNP(KnpService.WayBillType.SNTI, tobaccoWayBill,
                    KnpService.NotificationType.DEADLINE_COMING);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void processConfirmSntiForSupplier(Long maxResult) {
        final int confirmByReceiver = 1;
        // Picks status-1 waybills with operation codes 2, 4 or 5 and at least 2 counted days.
        // These are auto-confirmed once the holiday-aware deadline has passed.
        ScrollableResults scroll = getSession().createSQLQuery("        SELECT * FROM " + "SONO#DATA" + ".TOBACCO_WAYBILL wb "
                + "                        WHERE wb.status = " + confirmByReceiver + " "
                + "                        and sono#data.snti_days_passed(wb.id) >= :" + PARAM_DEADLINE
                + " "
                + "                        and wb.OPERATION_CODE in (2, 4, 5) "
                + "                        and rownum <= :" + PARAM_MAX_RESULTS + " ").addEntity(TobaccoWayBill.class)
                .setParameter(PARAM_DEADLINE, DAYS_TO_FORM_AUTO_CONFIRM).setParameter(PARAM_MAX_RESULTS, maxResult)
                .setCacheMode(CacheMode.IGNORE).scroll();

        while (scroll.next()) {
            TobaccoWayBill wayBill = (TobaccoWayBill) scroll.get(0);

            Date registrationData = getService(TabService.class).calculateDateRegardHolidays(
                    wayBill.getRegistrationDate(), DAYS_TO_FORM_AUTO_CONFIRM);
            // The holiday-adjusted date is stretched to the end of its day, so confirmation
            // happens only after that whole day has ended.
            Date deadline = DateUtil.sliceToEndDate(registrationData);
            if (DateUtil.getCurrentMoment().after(deadline)) {
                // Confirmation sets the status, stamps the response date, records a CONFIRMED
                // event without an inspector, and then merges.
                wayBill.setStatus(WayBillStatus.CONFIRMED);
                wayBill.setResponseDate(DateUtil.getCurrentDate());
                saveSnEvent(wayBill, SnaEvent.CONFIRMED, false);
                getSession().merge(wayBill);
            }
        }
    }

    @Override
    public void markWayBillAsProcessed(Long id) {
        TobaccoWayBillJournalEntity entity = getEntityManager().find(TobaccoWayBillJournalEntity.class, id);
        entity.setProcessingDate(new Date());
        getEntityManager().merge(entity);
    }

    @Override
    public void removeWayBill(Long id) throws BusinessException {
        // An unknown id is ignored silently, and only drafts are removed. Any other status raises
        // BusinessException and nothing is deleted.
        TobaccoWayBill wayBill = getEntityManager().find(TobaccoWayBill.class, id);
        if (wayBill != null) {
            if (!wayBill.getStatus().isDraft()) {
                throw new BusinessException(ONLY_DRAFT_DELETE_MSG);
            }
            getEntityManager().remove(wayBill);
        }
    }

    @Override
    public Integer countWayBills(WayBillFilterParams params) {
        // Counts journal entities with the same filter as the paged search, so the total matches
        // getWayBillsByParams.
        Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().createCriteria(params, TobaccoWayBillJournalEntity.class)
                .getExecutableCriteria(getSession());
        return (Integer) criteria.setProjection(Projections.rowCount()).uniqueResult();
    }

    @Override
    public Integer countWayBillsWithPinCodes(WayBillFilterParams params) {
        // Counts over the waybill entity, which is the class findWayBills queries, rather than the
        // journal entity.
        Criteria criteria = WayBillSearchCriteriaBuilder.getInstance().createCriteria(params, TobaccoWayBill.class)
                .getExecutableCriteria(getSession());
        return (Integer) criteria.setProjection(Projections.rowCount()).uniqueResult();
    }

    /**
     * Method for getting SNTI reference types for specified attrs
     * @param codeOperation
     * @param transportOperation
     * @param supplierType
     * @param locale
     * @return Map <id,name>
     * @throws BusinessException
     */
    @Override
    public Map<String, String> getSntiRefTypes(Integer codeOperation, Integer transportOperation, Integer supplierType, LocaleWrapper locale)
            throws BusinessException {
        // The KNP call takes supplierType before codeOperation, which is a different order from
        // this method's parameters.
        return getService(KnpService.class).getSnRefTypes(KnpService.WayBillType.SNTI, supplierType,
                codeOperation, transportOperation, locale);
    }

    /**
     * Method for getting SNTI tobacco names by list of PIN codes
     * @param pinCodes
     * @return Map <id,name>
     * @throws BusinessException
     */
    @Override
    public Map<String, String> getTobaccoNamesByPins(List<String> pinCodes) throws BusinessException {
        return getService(KnpService.class).getTobaccoNamesByPins(pinCodes);
    }

    private List<TobaccoWayBillJournalEntity> getWayBillListByIds(List<Long> ids, boolean asc, WayBillSortableColumn orderBy) {
        // Only the id filter and the caller's ordering apply here. The search filters were already
        // applied when the ids were selected.
        Criteria criteria = DetachedCriteria.forClass(TobaccoWayBillJournalEntity.class).getExecutableCriteria(getSession());
        criteria.add(Restrictions.in(PARAM_ID, ids));
        addOrder(criteria, asc, orderBy);
        return criteria.list();
    }

    /**
     * Генерация регистрационного номера СН
     * 
     * @param taxOrgCode
     *            tax authority code
     * @param regNumber
     *            RNN or IIN/BIN
     * @param regDate
     *            registration date
     * @return registration number
     */
    public String generateRegNumber(String taxOrgCode, String regNumber, Date regDate) {
        // A number is never built with a missing part. A blank code or number, or a null date,
        // throws before the sequence is used.
        if (StringUtil.isEmptyString(taxOrgCode) || StringUtil.isEmptyString(regNumber) || regDate == null) {
            logger.error(WRONG_REG_PARAMS_MSG);
            throw new RuntimeException(WRONG_REG_PARAMS_MSG);
        }
        // Each call uses up one value of the database sequence, even when the caller later
        // discards the number.
        Query query = getEntityManager().createNativeQuery("select " + "SONO#DATA" + ".SEQ$SQ_SNTI_NUMBER.nextval from DUAL");
        String id = String.valueOf(query.getSingleResult());
        StringBuilder regNum = new StringBuilder("SN-");
        regNum.append(taxOrgCode).append("-");
        regNum.append(regNumber).append("-");
        regNum.append(DateUtil.formatDate(regDate, DateUtil.DateFormatEnum.YYYYMMDD)).append("-");
        // The result has the form SN-<taxOrgCode>-<regNumber>-<yyyyMMdd>-<seq>. The sequence part
        // is left-padded to 5 digits, so 42 becomes 00042, while 123456 stays 6 digits long.
        regNum.append(StringUtils.leftPad(id, 5, '0'));
        return regNum.toString();
    }

    private void initializeLazy(TobaccoWayBill wayBill) {
        // Reading the id and registration status of each tobacco loads the list elements. A null
        // waybill or a null list is skipped.
        if (wayBill != null && wayBill.getTobaccoList() != null) {
            for (Tobacco tobacco : wayBill.getTobaccoList()) {
                tobacco.getId();
                tobacco.getStatusByRegNumber();
            }
        }
    }

    private void addOrder(Criteria criteria, boolean asc, WayBillSortableColumn orderBy) {
        String columnName = orderBy.getColumnName();
        criteria.addOrder(asc ? Order.asc(columnName) : Order.desc(columnName));
        // Ties are broken by id in the same direction, so the order is total. Both paging and
        // chunked loading rely on a repeatable order.
        if (orderBy != WayBillSortableColumn.ID) {
            criteria.addOrder(asc ? Order.asc(PARAM_ID) : Order.desc(PARAM_ID));
        }
    }

    private boolean eventExists(TobaccoWayBill wayBill, SnaEvent event) {
        Query query =
                getEntityManager().createNamedQuery("SNTI_OPERATION_EVENT_EXISTS");
        query.setParameter(PARAM_WAYBILL, wayBill);
        query.setParameter(PARAM_EVENT, event);
        Number result = (Number) query.getSingleResult();
        // A null count is treated as "no event".
        return result != null ? result.intValue() > 0 : false;
    }

    /**
     * The event is time-stamped with the current moment. The waybill comment is copied only for
     * REVOKED and REJECTED events, and the current account is attached only when the flag is set.
     */
    private void saveSnEvent(TobaccoWayBill wayBill, SnaEvent event, boolean initAccountInspectorFlag) {
        SntiOperation snaEvent = new SntiOperation();
        snaEvent.setEvent(event);
        snaEvent.setDate(DateUtil.getCurrentMoment());
        snaEvent.setWayBill(wayBill);
        if (event.equals(SnaEvent.REVOKED) || event.equals(SnaEvent.REJECTED)) {
            snaEvent.setComment(wayBill.getComment());
        }
        if (initAccountInspectorFlag) {
            snaEvent.setAccountInspector(getCurrentAccount());
        }
        getEntityManager().persist(snaEvent);
    }

    private String getSupplRnn(TobaccoWayBill wayBill) {
        return isImportOperation(wayBill) ? wayBill.getRecRnn() : wayBill.getSupplRnn();
    }

    private String getSupplIinBin(TobaccoWayBill wayBill) {
        return isImportOperation(wayBill) ? wayBill.getRecIinBin() : wayBill.getSupplIinBin();
    }

    private String getSupplierKno(TobaccoWayBill wayBill) {
        return isImportOperation(wayBill) ? wayBill.getReceiverKno() : wayBill.getSupplierKno();
    }

    private boolean isImportOperation(TobaccoWayBill wayBill) {
        return wayBill.getOperationCode() != null && IMPORT_OPERATION_CODE.equals(wayBill.getOperationCode());
    }
}
