/*
 * Stateless EJB facade over the reference-table service: each method forwards its arguments to the
 * TabService obtained through the inherited getService lookup and returns the service's result.
 * None of the methods carries a transaction attribute, so each uses the EJB default of joining the
 * caller's transaction or starting one.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.facade.ejb.api.local.TabFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.TabFacadeRemote;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;

@Stateless(name="TabFacade")
public class TabFacadeBean extends AbstractFacadeBean implements TabFacadeRemote, TabFacadeLocal {

    public TabDocVersion findDocVersionByCodeAndVersion(String code, Integer version){
        return getTabService().findDocVersionByCodeAndVersion(code, version);
    }

    /**
     * includeMop is passed straight through, as in findDocCodes; its effect on the result is
     * decided by the service.
     */
    public List<TabDoc> findAllTabDocs(boolean includeMop) {
        return getTabService().findAllTabDocs(includeMop);
    }

    public List<TabDocType> findDocTypeList(){
        return  getTabService().findDocTypeList();
    }

    public TabDoc findFnoTypeByCode(String code){
        return  getTabService().findFnoTypeByCode(code);
    }

    public TabDeclarationType findDeclarationType(DeclarationTypeEnum declType) {
        return  getTabService().findDeclarationType(declType);
    }

    /**
     * Looks up the service directly instead of going through getTabService; both perform the same
     * getService(TabService.class) call.
     */
    @Override
    public Boolean findCode(String code) {
        return getService(TabService.class).findCode(code);
    }

    public List<TabDeclarationType> findDeclarationTypes() {
        return getTabService().findDeclarationTypes();
    }

    public List<TabRatingAuthorityCode> findRACodeList(){
        return getTabService().findRACodeList();
    }

    public List<String> findDocCodes(boolean includeMop) {
        return getTabService().findDocCodes(includeMop);
    }

    public TabDocPeriod findPeriodByMonthOrQuarterOrHalfYear(String month, String quarter, String halfYear) {
        return  getTabService().findPeriodByMonthOrQuarterOrHalfYear(month, quarter, halfYear);
    }

    public List<TabMediaType> findMediaTypes() {
        return getTabService().findMediaTypes();
    }

    /**
     * Two overloads: one takes Date bounds, the other takes string dates plus a year. Each is
     * forwarded as given to the matching service method.
     */
    public TaxPeriod findTaxPeriodByStartAndEndDates(Date startDate, Date endDate) {
        return  getTabService().findTaxPeriodByStartAndEndDates(startDate, endDate);
    }

    public TaxPeriod findTaxPeriodByStartAndEndDates(String startDateStr, String endDateStr, Integer year) {
        return getTabService().findTaxPeriodByStartAndEndDates(startDateStr, endDateStr, year);
    }

    public List<TabDocStatus> findDocStatuses() {
        return  getTabService().findDocStatuses();
    }

    @Override
    public TabDocStatus findDocStatusByDocId(Long docId) {
        return getTabService().findDocStatusByDocId(docId);
    }

    public List<DocumentLiteForSyncId> findDocStatusesByDocIds(List<Long> docIds) {
        return  getTabService().findDocStatusesByDocIds(docIds);
    }

    /**
     * daysCount is boxed with Integer.valueOf because the service takes an Integer; since it is a
     * primitive here, it can never arrive as null.
     */
    public Date calculateDateRegardHolidays(Date startDate, int daysCount) {
        return  getTabService().calculateDateRegardHolidays(startDate, Integer.valueOf(daysCount));
    }

    public Long findWorkDayCount(Date startDate, Date endDate) {
        return  getTabService().findWorkDayCount(startDate, endDate);
    }

    /**
     * Looked up on each call; this class keeps no cached service.
     */
    private TabService getTabService() {
        return getService(TabService.class);
    }

}
