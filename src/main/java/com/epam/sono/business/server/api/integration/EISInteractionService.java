package com.epam.sono.business.server.api.integration;

import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISStatusEnum;
import com.epam.sono.business.server.api.Service;

import java.util.Date;

import javax.xml.transform.TransformerException;

/**
 * Contract for handling incoming EIS messages. It covers storing and processing a message,
 * reporting the outcome and queueing it, and matching replies to incoming and outgoing messages by
 * pseudo chain.
 */
public interface EISInteractionService extends Service {

    /**
     * Charset name for incoming XML. Every Java platform supports UTF-8, so a lookup by this name
     * cannot fail for lack of the charset.
     */
    public static final String INPUT_XML_ENCODING = "UTF-8";

    /**
     * Accepts an argument of any type and returns a string. TransformerException is checked, so
     * XML transformation failures reach the caller, who must handle or declare them.
     */
    String processIncomingArgument(Object incomingArgument) throws TransformerException;

    /**
     * Обрабатывает гетерогенные входящие сообщения и возвращает объект для отправки в ответном сообщении.
     *
     * @param input Данные сообщения
     * @return null для message driven
     */
    Object process(EISInMessage input);

    /**
     * Сохраняет входящее сообщение в БД и возвращает его как объект связанный с БД
     */
    EISInMessage persistMessage(String data);

    /**
     * Обрабатывает результат обработки. В зависимости от класса сообщения, этот метод реализует разные алгоритмы:<br/>
     * 1. генерация ошибок;<br/>
     * 2. генерация статусов;<br/>
     * 3. генерация ответов.<br/>
     * 
     * @param input - входящее сообщение;
     * @param status - новый статус обработки;
     * @param exception исключение, возникшее при обработке;
     * @param updateDuration признак того, что нужно обновить длительность обработки;
     * @see MessageClass
     */
    void processResult(EISInMessage input, EISStatusEnum status, Exception exception, boolean updateDuration);

    /**
     * Поместить сообщение в очередь.
     * @param queueName
     * @param msg
     */
    void queueMessage(String queueName, EISInMessage msg);

    /**
     * Класс для создания новых сообщений из ЕИС.
     */
    MessageClass getChargeMessageClass();

    /**
     * Искать входящее по псевдочейну и обновлять ответ на сообщения.
     * @param pseudoChain
     * @param response
     * @param responseTimeStamp
     */
    public void updateIngoingResponseByPseudoChain(String pseudoChain,
            String response,
            Date responseTimeStamp);

    /**
     * Искать исходящее по псевдочейну, обновлять ответ на сообщения, привязывать входящее сообщение.
     * @param pseudoChain
     * @param id
     * @param responseTimeStamp
     */
    void updateOutgoingResponseByPseudoChain(String pseudoChain,
            Long id,
            Date responseTimeStamp);

}
