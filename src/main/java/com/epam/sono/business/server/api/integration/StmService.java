package com.epam.sono.business.server.api.integration;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.entity.integration.ingoing.patent.StmPatent;
import com.epam.sono.business.entity.integration.ingoing.patent.StmRequest;
import com.epam.sono.business.entity.reference.enums.StmStatusEnum;
import com.epam.sono.business.entity.stm.Stm;
import com.epam.sono.business.entity.tax.payer.SpecialTaxModeImported;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.business.FieldValidateException;

import java.util.Date;
import java.util.List;

/**
 * Сервис для работы со специальными налоговыми режимами (СТМ).
 *
 */
public interface StmService extends Service {

    /**
     * Генерировать реестр для указанного СТМ.
     *
     * @param stm
     *            СТМ для которого сгенерировать реестр.
     */
    void generateRegistryForStm(Stm stm);

    /**
     * Обработка ошибок неверного формата
     * @param stm
     *          СТМ в обрабатываемом регистре ( присланном от fno)
     */
    void handleIncorrectFormException(Stm stm);

    /**
     * limit bounds how many STMs one call returns. findNewStmConfirms and findStmRequestsToProcess
     * take the same kind of limit.
     */
    List<Stm> findStmsForSending(int limit);

    List<StmConfirm> findNewStmConfirms(int limit);

    void processStmReply(StmConfirm stmConfirm);

    /**
     * Takes the status as an enum. updateStmStatus takes a raw status id instead and returns an
     * int.
     */
    void updateStmStatusAndNotification(Long stmId, StmStatusEnum status, String notification);

    /**
     * Обновляет статус и уведомление СТМ по идентификатору статуса
     */
    int updateStmStatus(Long stmId, Long statusId, String statusDescription);

    void processStmDocument(Document doc);

    List<SpecialTaxModeImported> getLastOpenedSTMList(Long payerId);

    List<SpecialTaxModeImported> getPayerSpecTaxModeList(Long payerId);

    /**
     * Проверяет, есть ли в списке СТМ, открытый на указанную дату
     */
    boolean checkOpenSTMForDate(List<SpecialTaxModeImported> specTaxModeImportedList, Date date);

    /**
     * Single-result form of getOpenSTMsForDate. Several modes may be open on one date, so use the
     * list form when all of them are needed.
     */
    SpecialTaxModeImported getOpenSTMForDate(List<SpecialTaxModeImported> specTaxModeImportedList, Date date);

    List<SpecialTaxModeImported> getOpenSTMsForDate(List<SpecialTaxModeImported> specTaxModeImportedList, Date date);

    void addPatentToNotification(StmPatent patent, Long stmId);

    /**
     * Same update as the id-based overload, but for an Stm object already loaded.
     */
    void updateStmStatusAndNotification(Stm stm, StmStatusEnum status, String comment);

    /**
     * Проверяет данные ФНО перед построением реестра
     */
    void checkBuildRegistry(FnoData fnoData) throws FieldValidateException;

    List<StmRequest> findStmRequestsToProcess(int limit);

    void processStmRequest(StmRequest stmRequest);

    void processStmRequestError(StmRequest stmRequest);

}
