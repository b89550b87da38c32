package com.epam.sono.business.server.api.integration;

import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.ChargeConfirmDocumentTempItem;
import com.epam.sono.business.entity.integration.CompensateVatDipInfo;
import com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo;
import com.epam.sono.business.entity.integration.CompensateVatInfo;
import com.epam.sono.business.entity.integration.CompensateVatRemoveInfo;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.TaxPayerInisInfo;
import com.epam.sono.business.entity.integration.TaxPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.VatPayerInisLiquidationInfo;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISStatusEnum;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateSuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo;
import com.epam.sono.business.server.api.Service;

import java.util.List;

/**
 * Data exchanged with INIS. TaxPayerInisInfo, TaxPayerInisLiquidationInfo and
 * VatPayerInisLiquidationInfo each have a store method taking a list and a matching find method
 * returning one. The Compensate records and InisOutAinfoRegister are only stored here. findNewData
 * and findFailedData choose the records by the Class passed in, and the type parameter makes the
 * returned list element type match that class. For example, passing TaxPayerInisInfo.class yields
 * a List of TaxPayerInisInfo. findNewRegistryConfirms and findNewStornoRegistryConfirms take a
 * limit that bounds how many records one call returns. findExpiredRegistries takes the registry
 * lifetime in days and the send count instead. Lookups by INIS id return lists, so more than one
 * register may share an id.
 */
public interface InisInteractionDataProviderService extends Service {

    /*
     * Поиск новых сведений о регистрации НП, применяющего СНР, и снятии с учета НП общего режима (необходим для передачи ИНИСу сведений о регистрации/дерегистрации НП в качестве плательщика НДС)
     */
    public List<VatPayerRegisteringSonoInfo> findVatPayerRegisteringSonoInfo();

    /*
     * Поиск новых сведений о возобновлении/приостановлении действия свидетельства НПнаСНР, снятии с учета НП спецрежима (необходим для передачи ИНИСу сведений о приостановлении/возобновлении
     * действия свидетельства НП спецрежима или снятии с учета НП спецрежима)
     */
    public List<VatCertificateSuspensionSonoInfo> findVatCertificateSuspensionSonoInfo();

    /*
     * Сведения о снятии с учета НП как плательщика НДС при досрочном прекращении деятельности в рамках специальных налоговых режимов (при исполнении им своих налоговых обязательств). (необходим для снятия
     * с регистрации НДС)
     */
    public List<VatPayerUnregisteringSonoInfo> findVatPayerUnregisteringSonoInfo();

    /*
     * Сохранение данных по НП, применяющим СНР (данные для передачи ИНИСу)
     */
    public void storeTaxPayerInisInfo(List<TaxPayerInisInfo> taxPayerInisInfoList);

    /*
     * Сохранение списка НП, снятых с учета (ликвидация/реорганизация НП) (данные для передачи ИНИСу)
     */
    public void storeTaxPayerInisLiquidationInfo(List<TaxPayerInisLiquidationInfo> taxPayerInisLiquidationInfoList);

    /*
     * Сохранение списка плательщиков НДС, снятых с учета (ликвидация/реорганизация НП) (данные для передачи ИНИСу)
     */
    public void storeVatPayerInisLiquidationInfo(List<VatPayerInisLiquidationInfo> vatPayerInisLiquidationInfoList);

    /*
     * Поиск данных по НП, применяющим СНР (данные для передачи ИНИСу)
     */
    public List<TaxPayerInisInfo> findTaxPayerInisInfo();

    /*
     * Поиск списка НП, снятых с учета (ликвидация/реорганизация НП) (данные для передачи ИНИСу)
     */
    public List<TaxPayerInisLiquidationInfo> findTaxPayerInisLiquidationInfo();

    /*
     * Поиск списка плательщиков НДС, снятых с учета (ликвидация/реорганизация НП) (данные для передачи ИНИСу)
     */
    public List<VatPayerInisLiquidationInfo> findVatPayerInisLiquidationInfo();

    /*
     * Сохранение реестра результатов обработки вновь зарегистрированных лиц, выданных свидетельствах плательщика, снятии с учета плательщиков, а также сведений по суммам НДС, зачтенным в счет
     * уплаты налога на добавленную стоимость (данные для передачи в ИНИС)
     */
    public void storeInisOutAinfoRegister(List<InisOutAinfoRegister> inisOutAinfoRegisterList);

    /*
     * Сохранение данных по принятым налоговым органом сведениям по суммам НДС, зачтенным в счет уплаты налога (данные для передачи ИНИСу)
     */
    public void storeCompensateVatInfo(List<CompensateVatInfo> compensateVatInfoList);

    /*
     * Сохранение данных по принятым налоговым органом сведениям о суммах НДС, отнесенным к вычетам (возмещению), в счет ранее зачтенных сумм НДС (данные для передачи ИНИСу)
     */
    public void storeCompensateVatRemoveInfo(List<CompensateVatRemoveInfo> compensateVatRemoveInfoList);

    /*
     * Сохранение данных по принятым налоговым органом сведениям CompensateVatDip (данные для передачи ИНИСу)
     */
    public void storeCompensateVatDipInfo(List<CompensateVatDipInfo> compensateVatDipInfoList);

    /*
     * Сохранение данных по принятым налоговым органом сведениям об отмене CompensateVatDip (данные для передачи ИНИСу)
     */
    public void storeCompensateVatDipRemoveInfo(List<CompensateVatDipRemoveInfo> compensateVatDipRemoveInfoList);

    /**
     * По классу данных находит новые записи.
     * 
     * @param dataClass
     *            класс данных.
     * @return новый данные.
     */
    public <T> List<T> findNewData(Class<T> dataClass);

    /**
     * По классу данных находит записи с ошибками.
     * 
     * @param dataClass
     *            класс данных.
     * @return записи с ошибками.
     */
    public <T> List<T> findFailedData(Class<T> dataClass);

    /**
     * Находит новые реестры квитанций.
     * 
     * @return реестры квитанций.
     */
    public List<ChargeConfirmRegisterLight> findNewRegistryConfirms(int limit);

    /**
     * Находит реестры квитанций по идентификатору ИНИС.
     * 
     * @return квитанции.
     */
    public List<ChargeConfirmRegisterLight> findRegistryConfirmsByInisId(String inisId);

    /**
     * Находит элементы документа по идентификатору документа
     * 
     * @return элементы документа.
     */
    public List<ChargeConfirmDocumentTempItem> findDocumentItemByDocId(Long docId);

    /**
     * Находит новые реестры ответов на сторнирование операций.
     * 
     * @return реестры ответов.
     */
    public List<ChargeCallbackConfirmRegister> findNewStornoRegistryConfirms(int limit);

    /**
     * Находит реестры, срок жизни которых истек
     * 
     * @param duration
     *            Срок жизни реестра
     * @param count
     *            Количество отправок реестра
     * 
     * @return Лист реестров
     */
    public List<ChargeRegistryOutgoingMessage> findExpiredRegistries(int duration, int count);

    /**
     * Находит входящие сообщения по статусу обработки
     * 
     * @param status
     *            Статус обработки
     * 
     * @return Лист Входящих сообщений
     */
    public List<EISInMessage> findIncomingMessagesWithStatus(EISStatusEnum status);

    /**
     * Находит реестры сторнирования по идентификатору ИНИС
     */
    public List<ChargeCallbackRegister> findCallbackRegistry(String inisId);

    /**
     * Находит заявки на ликвидацию по статусу
     */
    List<LiquidationRequest> findLiquidationRequestByStatus(StorableStatusEnum status);

}
