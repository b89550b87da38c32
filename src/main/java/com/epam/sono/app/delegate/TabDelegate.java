/*
 * Declares reference lookups for tax documents: versions, types, declaration types, statuses,
 * media types and rating authority codes. It also declares tax-period resolution and working-day
 * and holiday-aware date calculations.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.util.TaxPeriod;

import java.util.Date;
import java.util.List;

public interface TabDelegate {
    TabDocVersion findDocVersionByCodeAndVersion(String docCode, Integer version);

    List<TabDocType> findDocTypeList();

    TabDoc findFnoTypeByCode(String docCode);

    TabDeclarationType findDeclarationType(DeclarationTypeEnum declType);

    Boolean findCode(String docCode);

    List<TabDeclarationType> findDeclarationTypes();

    List<TabRatingAuthorityCode> findRACodeList();

    List<String> findDocCodes();

    /**
     * Paired with findDocCodes; the implementation sends false instead of true to the same facade
     * method.
     */
    List<String> findNonMOPDocCodes();

    /**
     * Takes three period strings, which the implementation forwards in the same order.
     */
    TabDocPeriod findPeriodByMonthOrQuarterOrHalfYear(String monthOrQuarterOrHalfYear, String monthOrQuarterOrHalfYear1,
            String monthOrQuarterOrHalfYear2);

    List<TabMediaType> findMediaTypes();

    TaxPeriod findTaxPeriodByStartAndEndDates(Date startDate, Date endDate);

    /**
     * String-based overload of the date-range lookup that also takes the declaration year.
     */
    TaxPeriod findTaxPeriodByStartAndEndDates(String startDateStr, String endDateStr, Integer declarationYear);

    List<TabDocStatus> findDocStatuses();

    TabDocStatus findDocStatusByDocId(Long docId);

    /**
     * Unlike the two code-list methods, this one leaves the MOP choice to the caller.
     */
    List<TabDoc> findAllTabDocs(boolean includeMop);

    Long findWorkDayCount(Date periodFrom, Date periodTo);

    /**
     * Takes a start date and an Integer day count, and returns the resulting Date.
     */
    Date calculateDateRegardHolidays(Date today, Integer daysBeforeToNotifyUserAboutPayment);
}
