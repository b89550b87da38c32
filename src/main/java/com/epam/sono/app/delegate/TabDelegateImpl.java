/*
 * Serves reference-data lookups for tax documents by forwarding each call to a TabFacade.
 * getTabFacade fetches that facade from the ServiceLocator on first use and keeps it for later
 * calls. Arguments and results pass through unchanged, with one exception: the two document-code
 * lists share a single facade method and differ only in the boolean flag sent. No other state is
 * held, so the methods can be called in any order.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.util.locator.ServiceLocator;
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
import com.epam.sono.facade.api.TabFacade;

import java.util.Date;
import java.util.List;

public class TabDelegateImpl implements TabDelegate {

    /**
     * Filled lazily by getTabFacade; null until the first successful lookup.
     */
    private TabFacade tabFacade;

    @Override
    public TabDocVersion findDocVersionByCodeAndVersion(String docCode, Integer version) {
        return getTabFacade().findDocVersionByCodeAndVersion(docCode, version);
    }

    @Override
    public List<TabDocType> findDocTypeList() {
        return getTabFacade().findDocTypeList();
    }

    @Override
    public TabDoc findFnoTypeByCode(String docCode) {
        return getTabFacade().findFnoTypeByCode(docCode);
    }

    @Override
    public TabDeclarationType findDeclarationType(DeclarationTypeEnum declType) {
        return getTabFacade().findDeclarationType(declType);
    }

    @Override
    public Boolean findCode(String docCode) {
        return getTabFacade().findCode(docCode);
    }

    @Override
    public List<TabDeclarationType> findDeclarationTypes() {
        return getTabFacade().findDeclarationTypes();
    }

    @Override
    public List<TabRatingAuthorityCode> findRACodeList() {
        return getTabFacade().findRACodeList();
    }

    @Override
    public List<String> findDocCodes() {
        // Sends true to the shared facade method, the value that the non-MOP variant below
        // replaces with false.
        return getTabFacade().findDocCodes(true);
    }

    @Override
    public List<String> findNonMOPDocCodes() {
        // Same facade call as findDocCodes but with false, so both lists come from one query
        // method and differ only in the flag.
        return getTabFacade().findDocCodes(false);
    }

    @Override
    public TabDocPeriod findPeriodByMonthOrQuarterOrHalfYear(String monthOrQuarterOrHalfYear,
                                                             String monthOrQuarterOrHalfYear1, String monthOrQuarterOrHalfYear2) {
        // The three period strings are forwarded in the order received, so swapping them here
        // would change which value the facade sees in each position.
        return getTabFacade().findPeriodByMonthOrQuarterOrHalfYear(monthOrQuarterOrHalfYear, monthOrQuarterOrHalfYear1,
                monthOrQuarterOrHalfYear2);
    }

    @Override
    public List<TabMediaType> findMediaTypes() {
        return getTabFacade().findMediaTypes();
    }

    @Override
    public TaxPeriod findTaxPeriodByStartAndEndDates(Date startDate, Date endDate) {
        return getTabFacade().findTaxPeriodByStartAndEndDates(startDate, endDate);
    }

    @Override
    public TaxPeriod findTaxPeriodByStartAndEndDates(String startDateStr, String endDateStr, Integer declarationYear) {
        // Overload for string dates plus a declaration year; no parsing or validation happens in
        // this layer.
        return getTabFacade().findTaxPeriodByStartAndEndDates(startDateStr, endDateStr, declarationYear);
    }

    @Override
    public List<TabDocStatus> findDocStatuses() {
        return getTabFacade().findDocStatuses();
    }

    @Override
    public TabDocStatus findDocStatusByDocId(Long docId) {
        return getTabFacade().findDocStatusByDocId(docId);
    }

    @Override
    public List<TabDoc> findAllTabDocs(boolean includeMop) {
        // Passes the caller's includeMop straight through, whereas findDocCodes and
        // findNonMOPDocCodes fix the flag themselves.
        return getTabFacade().findAllTabDocs(includeMop);
    }

    @Override
    public Long findWorkDayCount(Date periodFrom, Date periodTo) {
        return getTabFacade().findWorkDayCount(periodFrom, periodTo);
    }

    @Override
    public Date calculateDateRegardHolidays(Date today, Integer daysBeforeToNotifyUserAboutPayment) {
        // The day count is an Integer and is forwarded without unboxing, so a null value reaches
        // the facade as null.
        return getTabFacade().calculateDateRegardHolidays(today, daysBeforeToNotifyUserAboutPayment);
    }

    /**
     * Declared last but used by every method above. ServiceLocationException is unchecked, since
     * the public methods call this without declaring it. A failed lookup leaves the field null, so
     * the next call retries.
     */
    private TabFacade getTabFacade() throws ServiceLocationException {
        if (this.tabFacade == null) {
            this.tabFacade = ServiceLocator.getInstance().getService("TabFacade", TabFacade.class);
        }
        return tabFacade;
    }
}
