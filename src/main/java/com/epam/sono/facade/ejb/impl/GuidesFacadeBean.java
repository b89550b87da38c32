/*
 * Exposes, as the stateless EJB named GuidesFacade, reference-directory (guide) operations for
 * remote and local clients. These include generic reading, saving, updating and deleting of guide
 * records, plus lookups of tax organizations, positions, roles, currencies, certificate series and
 * similar entries. The generic methods receive the guide type as a class-name string and resolve
 * it with ClassUtil.getClassInstance before calling GuidesService. Every call fetches
 * GuidesService through the private getGuidesService helper, and the bean keeps no fields of its
 * own.
 */
package com.epam.sono.facade.ejb.impl;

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
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.util.ClassUtil;
import com.epam.sono.facade.ejb.api.local.GuidesFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.GuidesFacadeRemote;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "GuidesFacade")
public class GuidesFacadeBean
      extends AbstractFacadeBean
      implements GuidesFacadeRemote, GuidesFacadeLocal {

  /**
   * clazz must name a Guide type that ClassUtil.getClassInstance can resolve; the same conversion
   * comes before each call below that takes clazz and forwards a resolved type.
   */
  @Override
  public List<? extends Guide> getGuideRecords(String clazz) {
    return getGuidesService().getGuideRecords(ClassUtil.<Guide>getClassInstance(clazz));
  }

  @Override
  public List<? extends Guide> getActiveGuideRecords(String clazz) {
    return getGuidesService().getActiveGuideRecords(ClassUtil.<Guide>getClassInstance(clazz));
  }

  @Override
  public List<? extends Guide> getInActiveGuideRecords(String clazz) {
    return getGuidesService().getInActiveGuideRecords(ClassUtil.<Guide>getClassInstance(clazz));
  }

  /**
   * from and to are passed as given, so handling of a null bound or a reversed range is left to
   * the service.
   */
  @Override
  public List<? extends Guide> getChangedGuideRecords(String clazz, Date from, Date to) {
    return getGuidesService().getChangedGuideRecords(ClassUtil.<Guide>getClassInstance(clazz), from, to);
  }

  @Override
  public Date getMaxSonoChangeDateGuide(String clazz) {
    return getGuidesService().getMaxSonoChangeDateGuide(ClassUtil.<Guide>getClassInstance(clazz));
  }

  @Override
  public Guide getGuideRecord(String clazz, long id) {
    return getGuidesService().getGuideRecord(ClassUtil.<Guide>getClassInstance(clazz), id);
  }

  /**
   * Saving needs no clazz string because the record object itself is passed; userName and isLog
   * are forwarded untouched.
   */
  @Override
  public Long saveGuideRecord(Guide record, String userName, boolean isLog) {
    return getGuidesService().saveGuideRecord(record, userName, isLog);
  }

  @Override
  public void removeGuideRecord(Long id, String userName, boolean isLog, String clazz) {
    // Removal works from the id plus the resolved type, unlike saving and updating, which take the
    // record itself.
    getGuidesService().removeGuideRecord(id, userName, isLog, ClassUtil.<Guide>getClassInstance(clazz));
  }

  @Override
  public void updateGuideRecord(Guide record, String userName, boolean isLog) {
    getGuidesService().updateGuideRecord(record, userName, isLog);
  }

    /**
     * Batch save takes an untyped list and a guide name instead of a class name, and returns the
     * service's String result as is.
     */
    @Override
    public String saveGuideRecords(List<?> records, String userName, boolean isLog, String guideName) {
      return getGuidesService().saveGuideRecords(records, userName, isLog, guideName);
    }

  @Override
  public void updateGuideRecords(List<?> records, String userName, boolean isLog) {
    getGuidesService().updateGuideRecords(records, userName, isLog);
  }

  /**
   * checkUniqueRecord and checkPeriodEditableRecord take the same record and isUpdate pair; the
   * first answers with a boolean, the second with a String.
   */
  @Override
  public boolean checkUniqueRecord(Guide record, boolean isUpdate) {
    return getGuidesService().checkUniqueRecord(record, isUpdate);
  }

  @Override
  public String checkPeriodEditableRecord(Guide record, boolean isUpdate) {
    return getGuidesService().checkPeriodEditableRecord(record, isUpdate);
  }

  @Override
  public TaxOrg getTaxOrgByCodeNK(String codeNK) {
    return getGuidesService().getTaxOrgByCodeNK(codeNK);
  }

  @Override
  public Subdivision getSubdivisionById(Long id) {
    return getGuidesService().getSubdivisionById(id);
  }

  @Override
  public Post getPositionById(Long id) {
    return getGuidesService().getPositionById(id);
  }

  @Override
  public Role getRoleById(Long id) {
    return getGuidesService().getRoleById(id);
  }

  @Override
  public Function getFunctionById(Long id) {
    return getGuidesService().getFunctionById(id);
  }

  @Override
  public String getTaxOrgCodeById(Long id) {
    return getGuidesService().getTaxOrgCodeById(id);
  }

  @Override
  public List<TaxOrg> getActiveTaxOrgs() {
    return getGuidesService().getActiveTaxOrgs();
  }

  @Override
  public List<TaxOrg> getTaxOrgByRusName(String name) {
    return getGuidesService().getTaxOrgByRusName(name);
  }

  @Override
  public List<TaxOrg> getTaxOrgByKazName(String name) {
    return getGuidesService().getTaxOrgByKazName(name);
  }

  /**
   * No account argument is passed, so which account counts as current is resolved beyond this
   * facade.
   */
  @Override
  public List<TaxOrg> getAllActiveTaxOrgForCurrentAccount() {
    return getGuidesService().getAllActiveTaxOrgForCurrentAccount();
  }

  @Override
  public Depute getAuthOrgByKey(String key) {
    return getGuidesService().getAuthOrgByKey(key);
  }

  @Override
  public Depute getAuthOrgByEmployeeIin(String iin) {
    return getGuidesService().getAuthOrgByEmployeeIin(iin);
  }

  /**
   * Both checks take a primitive long id, while the single-entity lookups above take a boxed Long,
   * which can be null.
   */
  @Override
  public boolean checkValidId(long id, String clazz) {
    return getGuidesService().checkValidId(id, ClassUtil.<Guide>getClassInstance(clazz));
  }

  @Override
  public boolean checkPossibleToDelete(long id, String clazz) {
    return getGuidesService().checkPossibleToDelete(id, ClassUtil.<Guide>getClassInstance(clazz));
  }

  /**
   * The service is looked up again on each call instead of being cached in a field, which keeps
   * the stateless bean free of instance state.
   */
  private GuidesService getGuidesService() {
    return getService(GuidesService.class);
  }

    @Override
    public List<String> getTaxOrgCodesForAuthOrgId(Long authOrgId) {
      return getGuidesService().getTaxOrgCodesForAuthOrgId(authOrgId);
    }

    @Override
    public List<String> getAvailVatCertSeries() {
      return getGuidesService().getAvailVatCertSeries();
    }

    @Override
    public List<String> getAllVatCertSeries() {
      return getGuidesService().getAllVatCertSeries();
    }

    @Override
    public OKEI getOkeiByCode(String nationalLCode) {
        return getGuidesService().getOkeiByCode(nationalLCode);
    }

    @Override
    public Integer getMonthlyCalculationRateForDate(Date date) {
        return getGuidesService().getMonthlyCalculationRateForDate(date);
    }

    /**
     * Counterpart of getAllActiveTaxOrgForCurrentAccount that returns ids only.
     */
    @Override
    public List<Long> getAllActiveTaxOrgIdsForCurrentAccount() {
        return getGuidesService().getAllActiveTaxOrgIdsForCurrentAccount();
    }

    @Override
    public List<ReasonsFormReport> getReasonFormReportIsAccessArea() {

        return getGuidesService().getReasonFormReportIsAccessArea();
    }

    @Override
    public List<ReasonsFormReport> getReasonFormReportIsAccessCa() {
        return getGuidesService().getReasonFormReportIsAccessCa();
    }

    /**
     * deletedInclude is forwarded unchanged to the hierarchy query.
     */
    @Override
    public List<GovOrg> getHierarchyGovOrg(boolean deletedInclude) {
        return getGuidesService().getHierarchyGovOrg(deletedInclude);
    }

  @Override
  public CurrencyType getCurrencyBySymbol(String symbolCode) {
    return getGuidesService().getCurrencyBySymbol(symbolCode);
  }

  /**
   * The rate is looked up by currency symbol and date; what happens for a date with no exact rate
   * is decided by the service.
   */
  @Override
  public CurrencyRate getCurrencyRate(String symbolCode, Date rateDate) {
    return getGuidesService().getCurrencyRate(symbolCode, rateDate);
  }

    /**
     * Unlike the other clazz methods, this one sends the class-name string to the service
     * unconverted, without ClassUtil.
     */
    @Override
    public void notifyRoot(String clazz) {
        getGuidesService().notifyRoot(clazz);
    }

  /**
   * An MSU can be found either by bin here or by code below.
   */
  @Override
  public MSU getMSUByBin(String bin) {
    return getGuidesService().getMSUByBin(bin);
  }

  @Override
  public MSU getMSUByCode(String code) {
    return getGuidesService().getMSUByCode(code);
  }
}
