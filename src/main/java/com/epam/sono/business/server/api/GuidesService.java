package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.util.TaxPeriod;

import java.util.Date;
import java.util.List;

/**
 * Guide lookups mostly take the concrete Guide subclass as a Class argument, so one method serves
 * every guide type and the caller picks which table it means.
 */
public interface GuidesService extends Service {

    /**
     * The result is List<? extends Guide>, so callers cast each element to the subclass they
     * passed in. The compiler rejects adding elements other than null to such a list.
     */
    List<? extends Guide> getGuideRecords(Class<? extends Guide> tClass);

    List<? extends Guide> getActiveGuideRecords(Class<? extends Guide> tClass);

    List<? extends Guide> getInActiveGuideRecords(Class<? extends Guide> tClass);

    /**
     * Only the two Date bounds narrow the result; whether they are inclusive is left to the
     * implementation.
     */
    List<? extends Guide> getChangedGuideRecords(Class<? extends Guide> tClass, Date startDate, Date endDate);

    Date getMaxSonoChangeDateGuide(Class<? extends Guide> tClass);

    /**
     * guideId is a primitive long. A caller holding a null Long fails with NullPointerException
     * when it unboxes, before this method runs.
     */
    Guide getGuideRecord(Class<? extends Guide> tClass, long guideId);

    Depute getAuthOrgByEmployeeIin(String employeeINN);

    /**
     * The boxed Long return allows null by type, so unbox it only after a null check.
     */
    Long saveGuideRecord(Guide guide, String userName, boolean isLog);

    /**
     * Remove guide record
     *
     * @param guideId
     * @param userName
     * @param isLog
     * @param cls
     */
    void removeGuideRecord(Long guideId, String userName, boolean isLog, Class<?> cls);

    void updateGuideRecord(Guide guide, String userName, boolean isLog);

    /**
     * List<?> puts no compile-time limit on the element type; only the implementation decides what
     * each element must be.
     */
    String saveGuideRecords(List<?> guides,String userName, boolean isLog, String changeTabName);

    void updateGuideRecords(List<?> guides, String userName, boolean isLog);

    /**
     * Like the period check, this takes isUpdate.
     */
    boolean checkUniqueRecord(Guide guide, boolean isUpdate);

    /**
     * Check guide for editable period
     *
     * @param guide
     * @param isUpdate
     * @return
     */
    String checkPeriodEditableRecord(Guide guide, boolean isUpdate);

    TaxOrg getTaxOrgByCodeNK(String codeNK);

    Subdivision getSubdivisionById(Long id);

    Post getPositionById(Long id);

    String getTaxOrgCodeById(Long id);

    Role getRoleById(Long id);

    Function getFunctionById(Long id);

    List<TaxOrg> getActiveTaxOrgs();

    List<TaxOrg> getTaxOrgByRusName(String rusName);

    List<TaxOrg> getTaxOrgByKazName(String kazName);

    List<TaxOrg> getAllActiveTaxOrgForCurrentAccount();

    List<Long> getAllActiveTaxOrgIdsForCurrentAccount();

    CurrencyType getCurrencyBySymbol(String currencySymbol);

    CurrencyRate getCurrencyRate(String code, Date date);

    /**
     * Retrieves the MSU actual at the current date by given eaesCode taken from SONO bin.
     *
     * @param binSono bin taken from SONO
     * @return MSU that satisfies search criteria
     */
    MSU getMSUByBin(String binSono);

    /**
     * Retrieves the MSU actual at the current date by given eaesCode taken from SONO bin.
     *
     * @param binSono bin taken from SONO
     * @return MSU that satisfies search criteria
     */
    MSU getMSUActiveByBin(String binSono);

    /**
     * Retrieves the MSU actual at the current date by given eaesCode taken from EAES system.
     *
     * @param eaesCode code taken from EAES system
     * @return MSU that satisfies search criteria
     */
    MSU getMSUByCode(String eaesCode);

    /**
     * Retrieves the currency type by code.
     *
     * @param msuCode currency code
     * @return currency type that satisfies search criteria
     */
    CurrencyType getCurrencyByCode(String msuCode);

    /**
     * Integer version and year are boxed, so null compiles here; the TabDocPeriod overload and the
     * TaxPeriod variant below differ only in the last argument.
     */
    SubmissionDate getSubmissionDate(String code, Integer version, Integer year, TabDocPeriod period);

    SubmissionDate getSubmissionDateByTaxPeriod(String code, Integer version, Integer year, TaxPeriod period);

    Depute getAuthOrgByKey(String key);

    /**
     * This check and the four below return boxed Boolean. If one returns null, using it directly
     * in a condition throws NullPointerException on unboxing.
     */
    Boolean getRawMaterialSupplier(DocumentLightCharge regCharge);

    Boolean checkIsLargeEmployer(DocumentLightCharge regCharge);

    Boolean checkIsLargeEmployerCh(DocumentLightCharge regCharge);

    Boolean checkIsMmsb(DocumentLightCharge regCharge);

    Boolean checkIsAvia(DocumentLightCharge regCharge);

    /**
     * The id is a primitive long, so a null id cannot reach this check or checkPossibleToDelete.
     */
    boolean checkValidId(long id, Class<? extends Guide> classObj);

    boolean checkPossibleToDelete(long id, Class<? extends Guide> classObj);

    List<String> getTaxOrgCodesForAuthOrgId(Long authOrgId);

    TaxOrg getTaxOrgReferenceByCodeNK(String codeNK);

    List<String> getAvailVatCertSeries();

    List<String> getAllVatCertSeries();

    /**
     * A final parameter in an interface signature does not bind implementing classes.
     */
    OKEI getOkeiByCode(final String okeiCode);

    /**
     * The boxed Integer return here and in the method below allows null by type.
     */
    Integer getMonthlyCalculationRateForDate(Date date);

    Integer getTurnoverMinMRPCoeffForDate(Date date);

    List<ReasonsFormReport> getReasonFormReportIsAccessArea();

    List<ReasonsFormReport> getReasonFormReportIsAccessCa();

    List<GovOrg> getHierarchyGovOrg(boolean deletedInclude);

    void notifyRoot(String subscriptionName);
}
