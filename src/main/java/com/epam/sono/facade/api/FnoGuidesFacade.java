package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodom.dates.FnoGuide;
import com.epam.sono.business.entity.fnodom.dates.PaymentDate;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;

/**
 * removeRecord takes an Integer id, whereas removeRecordByFullId takes a String full id. Only the
 * full-id variant declares BusinessException.
 */
public interface FnoGuidesFacade {

    /**
     * Interface fields are implicitly public, static and final, so this constant is public without
     * the modifier. A change needs all users recompiled.
     */
    static final String SERVICE_NAME="FnoGuidesFacade";

    /**
     * Получить список всех записей заданного справочника
     * @param guideCode - код справочника
     * @return
     */
    List<? extends FnoGuide> getRecords(String guideCode);

    /**
     * save fnoGuide BD entity to BD
     * @param fnoGuide - бизнес-сущность, соответствующая справочнику дат
     * @throws BusinessException
     */
    void saveRecord(FnoGuide fnoGuide) throws BusinessException;

    /**
     * update fnoGuide BD entity in BD
     * @param fnoGuide - бизнес-сущность, соответствующая справочнику дат
     * @throws BusinessException
     */
    void updateRecord(FnoGuide fnoGuide) throws BusinessException;

    /**
     * Удалить запись с заданным id в справочнике заданного кода
     * @param guideCode - код справочника
     * @param recordId - id записи справочника
     */
    public void removeRecord(String guideCode, Integer recordId);

    /**
     * Удалить запись с заданным fullId в справочнике заданного кода
     * @param guideCode - код справочника
     * @param fullId - fullId записи справочника
     * @throws BusinessException
     */
    public void removeRecordByFullId(String guideCode, String fullId) throws BusinessException;

    /**
     * Сформировать список дат подачи декларации по переданным параметрам
     * @param fnoCode
     * @param version
     * @param year
     * @param period
     * @return
     */
    List<SubmissionDate> getSubmissionDatesByParams(String fnoCode, Integer version, Integer year, Integer period);

    /**
     * Сформировать список дат оплаты по переданным параметрам
     * @param code
     * @param version
     * @param year
     * @return
     */
    List<PaymentDate> getPaymentDatesByParams(String code, Integer version, Integer year);

    /**
     * Получить все записи справочника At_DateTaxPayment
     * @param id (если "", поиск по 19-му коду не делается)
     * @return
     */
    List<PaymentDate> getPaymentDatesById(String id);

    /**
     * The wildcard return lets each guide hand back its own FnoGuide subtype. Callers can read
     * elements as FnoGuide but cannot add to the list.
     */
    List<? extends FnoGuide> getFiltrationResult(FnoGuide filter);
}
