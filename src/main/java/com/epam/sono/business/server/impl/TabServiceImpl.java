/*
 * Reads and writes the tax form reference data (documents, versions, periods, statuses, sender and
 * source types, authority codes, declaration and media types) and does the work-day arithmetic
 * used for deadlines. Most lookups go through the private query helper, which turns alternating
 * name and value arguments into named-query parameters, and first, which takes the head of a
 * result or null. Period ids are converted both ways: findPeriodByMonthOrQuarterOrHalfYear builds
 * an id from a number, and taxPeriod turns a found period back into a month, quarter or half-year.
 * Date calculations load day types for a span through dayTypes, or take a caller's map in
 * skipNWorkDaysStartTomorrow, and then judge each day with isWorkDay.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.fnodata.DocumentKind;
import com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;
import com.epam.sono.business.entity.reference.TabRegistryStatus;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.util.stategy.impl.DefaultDateTypeDataProviderImpl;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.DateUtil.DateFormatEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.TaxPeriod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * The contract {@link TabService}. Period ids follow TAB_PERIOD: month m has id m + (m - 1) / 3,
 * quarter q has 4q, half-year h has 16 + h. Work days are the DAY_OFF entries, or Monday to
 * Friday for days without an entry.
 */
public class TabServiceImpl extends AbstractPersistingService implements TabService {

    /**
     * Ids of the period groups that taxPeriod compares with a period's group to decide whether the
     * period id is read as a month, a quarter or a half-year.
     */
    public static final Long ID_PERIOD_GROUP_QUARTER = 1L;
    public static final Long ID_PERIOD_GROUP_MONTH = 2L;
    public static final Long ID_PERIOD_GROUP_HALF_YEAR = 3L;

    /**
     * Upper bound on the ids put in one IN restriction by findDocStatusesByDocIds; longer id lists
     * are queried in slices of this size.
     */
    private static final int MAX_IN_LIST = 1000;

    @Override
    public TabDoc findDocByCode(String docCode) {
        return first(query("findDocByCode", "code", docCode));
    }

    @Override
    public TabDocVersion findDocVersionByCodeAndVersion(String code, Integer version) {
        return first(query("findVersionByCodeAndVersion", "code", code, "version", version));
    }

    @Override
    public Long findDocVersionIdByCodeAndVersion(String code, Integer version) {
        return first(query("findVersionIdByCodeAndVersion", "code", code, "version", version));
    }

    @Override
    public List<TabDoc> findAllTabDocs(boolean includeMop) {
        return query("findAllTabDocs", "includeMop", includeMop);
    }

    @Override
    public List<TabDocPeriod> findAllTabDocPeriods(long periodGroupId) {
        return query("findDocPeriodList", "periodGroupId", periodGroupId);
    }

    @Override
    public TabDocPeriod findPeriodById(Long id) {
        // A null id gives null without asking the entity manager, so
        // findPeriodByMonthOrQuarterOrHalfYear can pass an unset id straight through.
        return id == null ? null : findEntity(TabDocPeriod.class, id);
    }

    @Override
    public TabDocPeriod findPeriodByMonthOrQuarterOrHalfYear(String month, String quarter, String halfYear) {
        Long id = null;
        // Month wins over quarter and quarter over half-year; text that is not a number after
        // trimming throws NumberFormatException. Example: month "5" gives 5 + 4 / 3 = 6, quarter
        // "2" gives 8, half-year "2" gives 18; with all three empty the id stays null and the
        // result is null.
        if (!StringUtil.isEmptyString(month)) {
            long m = Long.parseLong(month.trim());
            id = m + (m - 1) / 3;
        } else if (!StringUtil.isEmptyString(quarter)) {
            id = Long.parseLong(quarter.trim()) * 4;
        } else if (!StringUtil.isEmptyString(halfYear)) {
            id = Long.parseLong(halfYear.trim()) + 16;
        }
        return findPeriodById(id);
    }

    @Override
    public TabSourceType findSourceByCode(String code) {
        return first(query("findSourceByCode", "sourceCode", code));
    }

    @Override
    public TabSourceType findSourceById(Long id) {
        return findEntity(TabSourceType.class, id);
    }

    @Override
    public TabRegistryStatus findRegistryStatusById(RegistryStatusEnum statusId) {
        return findRegistryStatusById(statusId.getStatusId());
    }

    @Override
    public TabRegistryStatus findRegistryStatusById(Long statusId) {
        return findEntity(TabRegistryStatus.class, statusId);
    }

    @Override
    public TabDocStatus findDocStatusById(DocStatusEnum statusId) {
        return findDocStatusById(statusId.getStatusId());
    }

    @Override
    public TabDocStatus findDocStatusById(Long statusId) {
        return findEntity(TabDocStatus.class, statusId);
    }

    @Override
    public TabDocStatus findDocStatusByDocId(Long docId) {
        return first(query("findDocStatusById", "id", docId));
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<DocumentLiteForSyncId> findDocStatusesByDocIds(List<Long> docDtoIds) {
        List<DocumentLiteForSyncId> result = new ArrayList<DocumentLiteForSyncId>();
        // Queries the ids in slices of MAX_IN_LIST and concatenates the results: 2500 ids give
        // three queries, for positions 0-999, 1000-1999 and 2000-2499. An empty list sends no
        // query and returns an empty list.
        for (int i = 0; i < docDtoIds.size(); i += MAX_IN_LIST) {
            result.addAll(getSession().createCriteria(DocumentLiteForSyncId.class)
                    .add(Restrictions.in("id", docDtoIds.subList(i, Math.min(i + MAX_IN_LIST, docDtoIds.size())))).list());
        }
        return result;
    }

    @Override
    public TabSenderType findDocSenderById(SenderTypeEnum docSenderId) {
        return findDocSenderById(docSenderId.getSenderId());
    }

    @Override
    public TabSenderType findDocSenderById(Long docSenderId) {
        return findEntity(TabSenderType.class, docSenderId);
    }

    /**
     * Unlike {@link #findDocByCode(String)}, inactive documents are found too.
     */
    @Override
    public TabDoc findFnoTypeByCode(String fnoCode) {
        return findEntity(TabDoc.class, TabDoc.PROPERTY_CODE, fnoCode);
    }

    @Override
    public TabRatingAuthorityCode findRACode(String raCode) {
        return findEntity(TabRatingAuthorityCode.class, "code", raCode);
    }

    @Override
    public List<TabDocType> findDocTypeList() {
        return query("findDocTypeList");
    }

    /**
     * The types of the documents that have a version with charges.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<TabDocType> findChargeDocTypes() {
        return getEntityManager().createQuery(
                "SELECT DISTINCT v.doc.docType FROM TabDocVersion v WHERE v.chargeFlag = true").getResultList();
    }

    @Override
    public TabDocType findDocTypeByName(String docType) {
        return findEntity(TabDocType.class, "typeDesc", docType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TabRatingAuthorityCode> findRACodeList() {
        return getSession().createCriteria(TabRatingAuthorityCode.class).addOrder(Order.asc("code")).list();
    }

    @Override
    public TabRatingAuthorityCode findRACodeById(Long id) {
        return findEntity(TabRatingAuthorityCode.class, id);
    }

    /**
     * @return {@code true} when a document or a tax authority has this code
     */
    @Override
    public Boolean findCode(String code) {
        return findDocByCode(code) != null || findRACode(code) != null;
    }

    @Override
    public TabDoc createDoc(String code, Long fnoTypeId, String docName) {
        TabDoc doc = new TabDoc();
        doc.setCode(code);
        doc.setDocDesc(docName);
        // getReference gives a reference to the document type without loading its row first, so
        // the type is not read before the new document is persisted.
        doc.setDocType(getEntityManager().getReference(TabDocType.class, fnoTypeId));
        getEntityManager().persist(doc);
        return doc;
    }

    @Override
    public TabDocVersion createDocVersion(Long fnoId, Integer version, FnoParameters parameters) {
        TabDocVersion docVersion = new TabDocVersion();
        docVersion.setDoc(findEntity(TabDoc.class, fnoId));
        docVersion.setVersion(version);
        docVersion.setVersionDesc(parameters.getVersionDescription());
        docVersion.setVersionDescCode(parameters.getVersionDescrCode());
        docVersion.setOrderNumber(parameters.getOrderNumber());
        docVersion.setOrderApprovalDate(parameters.getOrderApprovalDate());
        docVersion.setStartDate(parameters.getStartDate());
        docVersion.setEndDate(parameters.getEndDate());
        // Null flags in the parameters are stored as false.
        docVersion.setChargeFlag(Boolean.TRUE.equals(parameters.getChargeFlag()));
        docVersion.setAssuranceFlag(Boolean.TRUE.equals(parameters.getAssuranceFlag()));
        docVersion.setVerificationFlag(Boolean.TRUE.equals(parameters.getVerificationFlag()));
        getEntityManager().persist(docVersion);
        // The new version is also added to the document's in-memory version list, so code reading
        // that list in the same session sees it.
        docVersion.getDoc().getDocVersions().add(docVersion);
        return docVersion;
    }

    @Override
    public TabDeclarationType findDeclarationType(DeclarationTypeEnum declarationType) {
        return findEntity(TabDeclarationType.class, declarationType.getTypeId());
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TabDeclarationType> findDeclarationTypes() {
        return getSession().createCriteria(TabDeclarationType.class).addOrder(Order.asc("id")).list();
    }

    @Override
    public List<String> findDocCodes(boolean includeMop) {
        return query("findDocCodes", "includeMop", includeMop);
    }

    @Override
    public List<TabMediaType> findMediaTypes() {
        return query("findAllMediaTypes");
    }

    /**
     * The period is matched by day and month; the year is that of the start date. A span that
     * matches no period of the reference gets its dates as they are.
     */
    @Override
    public TaxPeriod findTaxPeriodByStartAndEndDates(Date dateBeginPeriod, Date dateEndPeriod) {
        // Example: a span from 1 April to 30 June becomes "01.04" and "30.06", and the year of the
        // start date is passed along.
        TaxPeriod taxPeriod = taxPeriod(DateUtil.formatDate(dateBeginPeriod, DateFormatEnum.DD_MM_DOTS),
                DateUtil.formatDate(dateEndPeriod, DateFormatEnum.DD_MM_DOTS), DateUtil.getYear(dateBeginPeriod));
        if (taxPeriod == null) {
            taxPeriod = new TaxPeriod();
            taxPeriod.setPeriodFromDate(dateBeginPeriod);
            taxPeriod.setPeriodToDate(dateEndPeriod);
        }
        return taxPeriod;
    }

    /**
     * The bounds are "dd.MM" strings of the reference periods, e.g. "01.04" and "30.06".
     */
    @Override
    public TaxPeriod findTaxPeriodByStartAndEndDates(String dateBeginPeriod, String dateEndPeriod, Integer year) {
        TaxPeriod taxPeriod = taxPeriod(dateBeginPeriod, dateEndPeriod, year);
        if (taxPeriod == null) {
            taxPeriod = new TaxPeriod();
            if (year != null) {
                // Without a matching period the strings are read with the year appended, so
                // "01.02" and year Y give 1 February of Y. With a null year the returned TaxPeriod
                // has no dates at all.
                taxPeriod.setPeriodFromDate(DateUtil.parseDate(dateBeginPeriod + "." + year, DateFormatEnum.DD_MM_YYYY_DOTS));
                taxPeriod.setPeriodToDate(DateUtil.parseDate(dateEndPeriod + "." + year, DateFormatEnum.DD_MM_YYYY_DOTS));
            }
        }
        return taxPeriod;
    }

    @Override
    public List<Integer> findFnoRegTypes(String fnoCode) {
        return query("findFnoRegTypesByCode", "code", fnoCode);
    }

    @Override
    public List<Integer> findFnoRegTypes(String fnoCode, Integer docVersion) {
        // A null version falls back to the lookup by code alone.
        return docVersion == null ? findFnoRegTypes(fnoCode)
                : this.<Integer>query("findFnoRegTypesByCodeAndVersion", "code", fnoCode, "version", docVersion);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TabDocStatus> findDocStatuses() {
        return getSession().createCriteria(TabDocStatus.class).addOrder(Order.asc("id")).list();
    }

    /**
     * Counts the work days from the first date to the second, both included.
     */
    @Override
    public Long findWorkDayCount(Date startDate, Date endDate) {
        // Day types are loaded once for the whole span and then looked up day by day. Days with no
        // entry in the map fall back to the weekday rule in isWorkDay.
        Map<Date, Integer> dayTypes = dayTypes(DateUtil.getDateOnly(startDate), endDate);
        long count = 0;
        // The walk starts at midnight of startDate and ends once the day passes endDate, so an
        // endDate earlier than startDate counts 0.
        for (Date day = DateUtil.getDateOnly(startDate); !day.after(endDate); day = DateUtil.addDays2(day, 1)) {
            if (isWorkDay(day, dayTypes)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public TabDocType findDocTypeByCodeAndVersion(String code, Integer versionNumber) {
        return first(query("findDocTypeByCodeAndVersion", "code", code, "version", versionNumber));
    }

    /**
     * Copies the kinds of the latest earlier version that has own kinds; kinds without a version
     * serve every version and are not copied.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void cloneDocKindsForVersion(String code, Integer versionNumber) {
        // Highest version below versionNumber for this code. The lt restriction leaves out kinds
        // whose version is null, and a null maximum means there is no earlier version to copy
        // from, so nothing is done.
        Integer previous = (Integer) getSession().createCriteria(DocumentKind.class)
                .add(Restrictions.eq("code", code)).add(Restrictions.lt("version", versionNumber))
                .setProjection(Projections.max("version")).uniqueResult();
        if (previous == null) {
            return;
        }
        List<DocumentKind> kinds = getSession().createCriteria(DocumentKind.class)
                .add(Restrictions.eq("code", code)).add(Restrictions.eq("version", previous)).list();
        try {
            for (DocumentKind kind : kinds) {
                // Each copy is a clone that gets the new version and is persisted as a new entity.
                // A clone failure becomes an IllegalStateException.
                DocumentKind copy = kind.clone();
                copy.setVersion(versionNumber);
                getEntityManager().persist(copy);
            }
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isWordDay(Date date) {
        Date day = DateUtil.getDateOnly(date);
        // Day types are loaded for this single day only.
        return isWorkDay(day, dayTypes(day, day));
    }

    /**
     * Moves the date by the given number of work days, back when negative. With 0 or null a
     * non-work day moves on to the next work day.
     */
    @Override
    public Date calculateDateRegardHolidays(Date newRepLimitDate, Integer period) {
        // A null period counts as 0, which only moves a non-work day forward.
        int days = period == null ? 0 : period.intValue();
        if (days > 0) {
            return calculateDeadline(newRepLimitDate, days);
        }
        // For 0, a span of 1 is requested, which loads 33 days ahead for the forward search. For a
        // negative count d, the span reaches 2 * |d| + 31 days back.
        Map<Date, Integer> dayTypes = dayTypes(newRepLimitDate, days == 0 ? 1 : days);
        Date date = newRepLimitDate;
        if (days == 0) {
            // With 0 a work day comes back unchanged; otherwise the date moves one day at a time
            // until isWorkDay holds.
            while (!isWorkDay(DateUtil.getDateOnly(date), dayTypes)) {
                date = DateUtil.addDays2(date, 1);
            }
        }
        // Each step back counts only when it lands on a work day. With -2 from a Monday and no day
        // entries, the walk passes Sunday and Saturday, counts Friday and ends on Thursday.
        while (days < 0) {
            date = DateUtil.addDays2(date, -1);
            if (isWorkDay(DateUtil.getDateOnly(date), dayTypes)) {
                days++;
            }
        }
        return date;
    }

    @Override
    public Date calculateDateRegardHolidays(Date dayOfDebtClose) {
        return calculateDateRegardHolidays(dayOfDebtClose, 0);
    }

    @Override
    public TabDocPeriod findPeriodByStartAndEndDate(String dateBegin, String dateEnd) {
        // The period table is matched on its start and end text; with several matches the lowest
        // id is taken.
        return (TabDocPeriod) first(getSession().createCriteria(TabDocPeriod.class)
                .add(Restrictions.eq("startDate", dateBegin)).add(Restrictions.eq("endDate", dateEnd))
                .addOrder(Order.asc("id")).list());
    }

    @Override
    public Date calculateDeadline(Date compositionDate, int daysLeft) {
        return skipNWorkDaysStartTomorrow(compositionDate, daysLeft, dayTypes(compositionDate, daysLeft));
    }

    @Override
    public Date skipNWorkDaysStartTomorrow(Date compositionDate, int daysLeft, Map<Date, Integer> holidays) {
        Date date = compositionDate;
        // Counting begins with the day after compositionDate, and the time of day is kept. A count
        // of 0 or below returns the date unchanged. Example: a Friday with 1 and no day entries
        // skips Saturday and Sunday and returns Monday.
        for (int left = daysLeft; left > 0;) {
            date = DateUtil.addDays2(date, 1);
            if (isWorkDay(DateUtil.getDateOnly(date), holidays)) {
                left--;
            }
        }
        return date;
    }

    /**
     * The work day that lies the given number of work days before today.
     */
    @Override
    public Date getLastWorkDayWithInterval(int numOfDays) {
        // With 3, the result is three work days back from today. A negative argument makes the
        // count positive and moves forward instead.
        return calculateDateRegardHolidays(DateUtil.getCurrentDate(), -numOfDays);
    }

    private TaxPeriod taxPeriod(String begin, String end, Integer year) {
        TaxPeriod taxPeriod = new TaxPeriod();
        // The year is set first so that a full-year span keeps it even though no period lookup is
        // made.
        taxPeriod.setYear(year == null ? null : year.toString());
        // A full-year span returns a TaxPeriod with the year as its only field, and no month,
        // quarter or half-year.
        if ("01.01".equals(begin) && "31.12".equals(end)) {
            return taxPeriod;
        }
        TabDocPeriod period = findPeriodByStartAndEndDate(begin, end);
        // Unknown spans, periods without a group and a missing year all give null. The public
        // callers then build a TaxPeriod from the raw dates instead.
        if (period == null || period.getDocPeriodGroup() == null || year == null) {
            return null;
        }
        long id = period.getId();
        Long group = period.getDocPeriodGroup().getId();
        if (ID_PERIOD_GROUP_MONTH.equals(group)) {
            // This is the inverse of the id scheme. Month id 15 gives 15 - 3 = 12, quarter id 8
            // gives 2, and half-year id 18 gives 2.
            taxPeriod.setMonth(String.valueOf(id - id / 4));
        } else if (ID_PERIOD_GROUP_QUARTER.equals(group)) {
            taxPeriod.setQuarter(String.valueOf(id / 4));
        } else if (ID_PERIOD_GROUP_HALF_YEAR.equals(group)) {
            taxPeriod.setHalfYear(String.valueOf(id - 16));
        } else {
            return null;
        }
        return taxPeriod;
    }

    /**
     * Day types around a walk of the given number of work days from the date, with room for the
     * days off met on the way.
     */
    private Map<Date, Integer> dayTypes(Date date, int workDays) {
        Date day = DateUtil.getDateOnly(date);
        // The span reaches twice the work-day count plus 31 days in the direction of travel, which
        // leaves room for weekends and days off. 10 work days load 51 days ahead, -5 loads 41 days
        // back, and 0 loads only the start day.
        Date other = DateUtil.addDays2(day, Integer.signum(workDays) * (Math.abs(workDays) * 2 + 31));
        // A backward span is passed with its earlier date first.
        return workDays < 0 ? dayTypes(other, day) : dayTypes(day, other);
    }

    private Map<Date, Integer> dayTypes(Date from, Date to) {
        // A new provider is built on the current entity manager for each call, and it reads the
        // day types from from to to.
        return new DefaultDateTypeDataProviderImpl(getEntityManager()).getData(from, to);
    }

    private static boolean isWorkDay(Date day, Map<Date, Integer> dayTypes) {
        // A day missing from the map, or a null map, uses DateUtil's default type for its weekday.
        // Lookups use the date exactly as passed, so callers pass the date-only value for the keys
        // to match.
        Integer type = dayTypes == null ? null : dayTypes.get(day);
        if (type == null) {
            type = DateUtil.getDefaultDateType(DateUtil.getCalendar(day).get(Calendar.DAY_OF_WEEK));
        }
        return type.intValue() == DateUtil.WORKING_DAY;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(String name, Object... parameters) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Arguments alternate parameter name and value. An odd count fails with
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < parameters.length; i += 2) {
            map.put((String) parameters[i], parameters[i + 1]);
        }
        return getNamedQueryResultList(name, map);
    }

    private static <T> T first(List<T> list) {
        // Null and empty lists both give null.
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
