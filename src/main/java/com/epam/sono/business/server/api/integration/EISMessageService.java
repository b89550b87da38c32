package com.epam.sono.business.server.api.integration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.registration.RequestInisTaxPayer;
import com.epam.sono.business.server.api.Service;

import java.util.List;
import java.util.Map;

/**
 * Lookups and status updates for EIS message traffic and the INIS registers and requests behind
 * it. findIngoingMessage takes a primitive long, so a null id cannot be passed there.
 * getTransportNameById takes a Long, which may be null. The three mark methods take the processing
 * status and the errors together, so one call records both. resendMessage returns how many
 * messages were not resent, so 0 means every id given was resent.
 */
public interface EISMessageService extends Service {

    /**
     * Создает сообщения для аудита ЕКНА
     * @param message
     */
    void processEknaAuditMessages(Object message);

    /**
     * Ищет новый реестр ЕКНА
     * @param businessIdentifier Бизнес-идентификатор реестра
     * @return Реестр
     */
    InisInAinfoRegister findNewInisInAinfoRegister(Long businessIdentifier);

    /**
     * Ищет новые сообщения для ЕКНА
     * @param businessIdentifier Бизнес-идентификатор сообщения
     * @return Новое сообщение
     */
    RequestInisTaxPayer findNewRequestInisTaxPayer(Long businessIdentifier);

    /**
     * Помечает заявку как обработанную, сохраняет ошибки обработки(если есть), и обновляет статус
     * @param request Заявка
     * @param status Статус обработки
     * @param errors Список ошибок, которые произошли при обработке
     */
    void markRequestInisTaxPayerAsProcessed(RequestInisTaxPayer request, ProcessingStatusEnum status,
            List<Exception> errors);

    /**
     * Помечает реестр как обработанный, и обновляет статус
     * @param register Реестр
     * @param status Статус обработки
     * @param errors Список ошибок, которые произошли при обработке
     */
    void markInisInAinfoRegisterAsProcessed(InisInAinfoRegister register, ProcessingStatusEnum status,
            List<Exception> errors);

    /**
     * Помечает заявку "Ответ на запрос об освобождении от исполнения НО" как обработанную
     */
    void markRequestInisAbeyanceRegisterAsProcessed(Long id);

    /**
     * Ищет сообщение по id
     * @param id Идентификатор сообщения
     * @return Входящее сообщение
     */
    EISInMessage findIngoingMessage(long id);

    /**
     * Ищет входящие сообщения по параметрам
     * @param searchDto Параметры поиска
     * @return Список входящих сообщений
     */
    ListModel<EISInMessage> findIngoingMessages(EISSearchDto searchDto);

    /**
     * Ищет исходящие сообщения по параметрам
     * @param searchDto Параметры поиска
     * @return Список исходящих сообщений
     */
    ListModel<EISOutMessage> findOutgoingMessages(EISSearchDto searchDto);

    /**
     * Переотправляет сообщение
     * @param ids Индификаторы сообщений
     * @return Количество не переотправленных сообщений
     */
    int resendMessage(List<Long> ids);

    /**
     * Возвращает список названий входящих сообщений с ЕИС
     * @return Список названий сообщений
     */
    List<String> getMessageInTypes();

    /**
     * Возвращает список названий исходящих сообщений из ЕИС
     * @return Список названий сообщений
     */
    List<String> getMessageOutTypes();

    /**
     * Возвращает список название исходящих сообщений в зависимости от направленния
     * @return Список названий сообщений
     */
    Map<String, List<String>> getOutSourceSystems();

    /**
     * Возвращает список название входящих сообщений в зависимости от направленния
     * @return Список названий сообщений
     */
    Map<String, List<String>> getInSourceSystems();

    /**
     * Возвращает список систем-назначений, в которые идут сообщения
     * @return Список систем-назначений
     */
    List<String> getTargetSystems();

    /**
     * Возвращает систему назначения по типу сообщения
     * @return Система назначения
     */
    String getSystemByMessageInType(String messageInType);

    /**
     * Возвращает систему назначения по типу сообщения
     * @return Система назначения
     */
    String getSystemByMessageOutType(String messageOutType);

    /**
     * Возвращает список транспортов
     * @return Список транспортов
     */
    List<String> getTransports();

    /**
     * Возвращает название транспорта по указанному идентификатору
     * @param id идентификатор транспорта
     * @return название транспорта
     */
    String getTransportNameById(Long id);

    /**
     * Возвращает идентификаторы реестров, ожидающих обработки
     */
    List<Long> findInisInAinfoRegisterForProcessing();

    /**
     * Возвращает тип по сообщению.
     * 
     * @param message
     *            сообщение, для которого определяется тип.
     * @param messageClass
     *            текущий класс сообщения электронного формата.
     * @return типа для сообщения.
     */
    MessageClass getMessageClass(Object message, MessageClass messageClass);

    /**
     * Outgoing message types as a map with an integer per string key. getMessageOutTypes returns
     * only a plain list of names.
     */
    Map<String, Integer> getAllMessageOutTypes();

}
