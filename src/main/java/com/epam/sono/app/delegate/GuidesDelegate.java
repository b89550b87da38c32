/*
 * Declares the operations client code uses on guide records. Records can be read as raw Object[]
 * rows, filtered by active state and an isNP flag, or as typed Guide entities. The interface also
 * covers saving, updating and removing records, importing them from a tab file, and validating
 * rows before they are stored. It adds lookups on particular guides: tax orgs, authorised orgs,
 * roles, functions, reason records, government orgs, currency types and rates, VAT certificate
 * series and a monthly calculation rate.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Set;

public interface GuidesDelegate {

    /**
     * Returns one Object[] per record for the given guide class; getGuideRecords and
     * getActiveGuideRecords give the typed form.
     */
    List<Object[]> getGuide(boolean isNP, Class<?> guideClass);

    List<Object[]> getActiveGuide(boolean isNP, Class<?> guideClass);

    List<Object[]> getInActiveGuide(boolean isNP, Class<?> guideClass);

    <T extends Guide> List<T> getActiveGuideRecords(boolean isNP, Class<T> guideClass);

    <T extends Guide> List<T> getGuideRecords(Class<T> guideClass);

    /**
     * Takes the guide class as a String name instead of a Class, and selects the records changed
     * between the two dates.
     */
    List<? extends Guide> getChangedGuideRecords(String clazz, Date dateFrom, Date dateTo);

    Object getGuideRecord(Class<?> guideClass, long id);

    /**
     * Accepts rows in the same Object[] form the getters return and hands back the resulting Guide
     * entities.
     */
    List<Guide> saveGuide(List<Object[]> guideData, Class<?> guideClass);

    void removeGuideEntityById(Long id, Class<?> guideClass);

    void updateGuideEntities(List<Object[]> objects, Class<?> guideClass);

    /**
     * Reads guide entities of the given class from a file; read failures surface as IOException
     * and parsing failures as ParseException.
     */
    List<?> getGuideListFromTabFile(File file, Class<?> guideClass) throws ParseException, IOException;

    String saveGuideslist(List<?> list, String guideName);

    /**
     * hasEditableActionPeriod is a boxed Boolean and can be null. Problems come back as a String, as with
     * checkCorrectData.
     */
    String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate, Boolean hasEditableActionPeriod, Class<?> guideClass);

    String checkCorrectData(Guide guide);

    /**
     * Returns a boxed Boolean, so callers must allow for a null result.
     */
    Boolean checkUniqueRecord(Guide guideData, boolean isUpdate);

    String checkPeriodEditableRecord(Guide guideData, boolean isUpdate);

    TaxOrg getTaxOrgByCodeNK(String taxOrgCodeNK);

    String getTaxOrgCodeById(Long taxOrgId);

    List<TaxOrg> getActiveTaxOrgs();

    Role getRoleById(Long id);

    Function getFunctionById(Long id);

    List<TaxOrg> getTaxOrgByRusName(String nameRusFull);

    List<TaxOrg> getTaxOrgByKazName(String nameKazFull);

    List<TaxOrg> getAllActiveTaxOrgForCurrentAccount();

    Depute getAuthOrgByKey(String keyId);

    Depute getAuthOrgByEmployeeIin(String iin);

    /**
     * These two checks identify the guide by a String name rather than by class.
     */
    boolean checkValidId(long id, String guideName);

    boolean checkPossibleToDelete(long id, String guideName);

    List<String> getTaxOrgCodesForAuthOrgId(Long id);

    List<String> getAvailVatCertSeries();

    List<String> getAllVatCertSeries();

    Integer getMonthlyCalculationRateForDate(Date date);

    List<Long> getAllActiveTaxOrgIdsForCurrentAccount();

    List<ReasonsFormReport> getReasonFormReportIsAccessArea();

    List<ReasonsFormReport> getReasonFormReportIsAccessCa();

    List<GovOrg> getHierarchyGovOrg(boolean deletedInclude);

    CurrencyType getCurrencyBySymbol(String symbol);

    CurrencyRate getCurrencyRate(String symbol, Date date);

    void notifyRoot(Class<?> guideClass);
}
