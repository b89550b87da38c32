package com.epam.sono.business.server.api.integration;

import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.conf.InteractionMode;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.MarshallingException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.persistence.adapter.GGRequestResult;
import com.epam.sono.persistence.ws.GGServiceClientConfiguration;

import java.net.MalformedURLException;
import java.util.Date;
import java.util.Map;

/**
 * Адаптер ЕИС
 *
 */
public interface EisAdaptorService extends Service {

    /**
     * Отправить сообщение.
     * 
     * @param input
     *            исходное сообщение.
     */
    GGRequestResult sendMessage(EISOutMessage input, OutgoingMessage messageEntity, MessageClass messageClass)
            throws MarshallingException;

    /**
     * Сохранить новый package_id.
     */
    void processNewInfo(EISOutMessage input, OutgoingMessage message, GGRequestResult callResult);

    /**
     * Сохранить исключительный результат.
     */
    void processFailedInfo(EISOutMessage input, OutgoingMessage message, GGRequestResult callResult);

    /**
     * Обновить registrySendDate для реестра начислений.
     */
    void synchronizeChargeRegistrySendDate(ChargeRegistryOutgoingMessage message);

    /**
     * Сгенерировать reply с ошибкой.
     * 
     * @param input
     *            исходное сообщение.
     * @param messageEntity
     *            отправляемое сообщение.
     * @param status
     *            статус ошибки.
     * @param ex
     *            исключение.
     */
    <T extends OutgoingMessage> void handleSendingError(EISOutMessage input, T messageEntity,
            StorableStatusEnum status,
            Exception ex);

    /**
     * Установить для входящего на ЕИС сообщения значения для reply.
     * @param id идентификатор сообщения
     * @param responseId идентификатор ответа на сообщение
     * @param timestamp время формирования ответа
     */
    void setResponseForIncomingMessage(Long id, String responseId, Date timestamp);


    /**
     * Получить конфигурационные параметры для ГоС.
     * @return Конфигурационные параметры для ГоС
     */
    GGServiceClientConfiguration getGGServiceClientCinfiguration()
            throws ConfigurationParameterException, ConfigurationException, MalformedURLException;

    /**
     * Получить конфигурационные параметры для ГоС ЭХД
     * @return Конфигурационные параметры для ГоС
     * @throws ConfigurationParameterException 
     */
    GGServiceClientConfiguration getGGServiceClientEhdConfiguration()
            throws ConfigurationParameterException, ConfigurationException, MalformedURLException;

    /**
     * Возвращает Map<> {mode, flag} в которой хранятся все режимы работы - включены/выключены
     */
    Map<InteractionMode, Boolean> findActiveInteractionsModes();

    /**
     * Проверка - включенности режимов взаимодействий
     */
    Boolean isInteractionModeTurnOn(InteractionMode interactionMode) throws BusinessException;

}
