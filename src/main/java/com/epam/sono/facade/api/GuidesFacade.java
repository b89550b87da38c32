package com.epam.sono.facade.api;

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

import java.util.Date;
import java.util.List;

/**
 * Guides are addressed by a String code throughout. Write methods also carry a checkSum string and
 * flags that switch off checking or logical deletion.
 */
public interface GuidesFacade {

    /**
     * Compile-time constant equal to the interface name. Classes that use it keep a copy, so
     * change it together with them.
     */
    public static final String SERVICE_NAME = "GuidesFacade";

    /**
     * получить список записей справочника с кодом {@code guideName}
     *
     * @param guideName
     * @return
     */
    List<? extends Guide> getGuideRecords(String guideName);

    /**
     * Получить список активных записей справочника.
     *
     * @param guideName
     * @return
     */
    List<? extends Guide> getActiveGuideRecords(String guideName);

    /**
     * Получить список НЕактивных записей справочника.
     *
     * @param guideName
     * @return
     */
    List<? extends Guide> getInActiveGuideRecords(String guideName);

    /**
     * Both dates are required by the signature. The wildcard return lets each guide yield its own
     * Guide subtype.
     */
    List<? extends Guide> getChangedGuideRecords(String guideName, Date startDate, Date endDate);

    /**
     * Получить самую позную дату изменения записей справочника для текущего сервера
     *
     * @param guideCode
     * @return
     */
    Date getMaxSonoChangeDateGuide(String guideCode);

    /**
     * The id is a primitive long. Passing a null Long throws NullPointerException on unboxing
     * before the call.
     */
    Guide getGuideRecord(String guideCode, long id);

    /**
     * Returns a Long id. isLog is supplied by the caller rather than derived from
     * the guide.
     */
    Long saveGuideRecord(Guide guide, String userName, boolean isLog);

    void removeGuideRecord(Long id, String userName, boolean isLog, String clazz);

    /**
     * Обновить запись справочника, повторяя часть логики сохранения
     *
     */
    void updateGuideRecord(Guide guide, String userName, boolean isLog);

    /**
     * Массовое сохранение записей справочника
     *
     * @param records
     * @param userName
     * @param isLog
     * @return
     */
    String saveGuideRecords(List<?> records, String userName, boolean isLog, String guideName);

    /**
     * List<?> accepts a list of any element type, so the compiler does not check that elements are
     * guide records.
     */
    void updateGuideRecords(List<?> guideRecords, String userName, boolean isLog);

    /**
     * Проверка записи на уникальность
     *
     * @param guide
     * @param isUpdate
     * @return
     */
    boolean checkUniqueRecord(Guide guide, boolean isUpdate);

    /**
     * Проверяет отсутствие дублирования актуальности по сроку действия записи при сохранении и получает сообщение об
     * ошибке на языке пользоватея.
     * В зависимости от типа, проверяются по словарю локальные записи
     *
     * @param guide - сохраняемая запись.
     * @return null если дублей нет, иначе - текст сообщения на языке пользователя.
     */
    String checkPeriodEditableRecord(Guide guide, boolean isUpdate);

    TaxOrg getTaxOrgByCodeNK(String taxDepCode);

    Subdivision getSubdivisionById(Long subdivisionCode);

    Post getPositionById(Long positionCode);

    Role getRoleById(Long roleId);

    Function getFunctionById(Long functionId);

    String getTaxOrgCodeById(Long taxOrgId);

    List<TaxOrg> getActiveTaxOrgs();

    /**
     * Returns a list, so one name may match several tax organisations.
     */
    List<TaxOrg> getTaxOrgByRusName(String ruName);

    List<TaxOrg> getTaxOrgByKazName(String kzName);

    List<TaxOrg> getAllActiveTaxOrgForCurrentAccount();

    Depute getAuthOrgByKey(String authOrgKey);

    Depute getAuthOrgByEmployeeIin(String iin);

    /**
     * taxOrgId is a primitive long, so a null Long argument fails on unboxing. The same holds for
     * checkPossibleToDelete.
     */
    boolean checkValidId(long taxOrgId, String guideCode);

    boolean checkPossibleToDelete(long taxOrgId, String guideCode);

    List<String> getTaxOrgCodesForAuthOrgId(Long authOrgId);

    List<String> getAvailVatCertSeries();

    List<String> getAllVatCertSeries();

    /**
     * <code>getOkeiByCode</code>
     *
     * @param code String
     * @return OKEI
     */
    OKEI getOkeiByCode(String code);

    Integer getMonthlyCalculationRateForDate(Date date);

    List<Long> getAllActiveTaxOrgIdsForCurrentAccount();

    List<ReasonsFormReport> getReasonFormReportIsAccessArea();

    List<ReasonsFormReport> getReasonFormReportIsAccessCa();

    /**
     * deletedInclude switches whether inactive (deleted) organisations are included in the hierarchy.
     */
    List<GovOrg> getHierarchyGovOrg(boolean deletedInclude);

    /**
     * получает запись из справочника TAB_CURRENCY_TYPE по CURRENCY_SYMBOL
     *
     * @param currencySymbol
     * @return
     */
    CurrencyType getCurrencyBySymbol(String currencySymbol);

    /**
     * получает валюту по коду и дате
     *
     * @param curLetName
     * @param curDate
     * @return
     */
    CurrencyRate getCurrencyRate(String curLetName, Date curDate);

    /**
     * записывает сообщение в таблицу TAB_NOTIFY_ROOT
     *
     * @param clazz
     */
    void notifyRoot(String clazz);

    MSU getMSUByBin(String bin);

    MSU getMSUByCode(String msuCode);
}
