package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.fnodata.Debt;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.stm.Patent;
import com.epam.sono.business.server.util.SuspensionDocumentData;

import java.util.List;

/**
 * Сервис для работы с заявлениями на приостановку
 */
public interface SuspensionService extends Service {

    /**
     * Get list of all suspension decisions
     * @return Decisions
     */
    List<SuspensionDecision> findAllDecisions();

    /**
     * Method to decide on submitted request
     * @param decision
     * @return new saved decision.
     */
    SuspensionDecision saveNewDecision(SuspensionDecision decision, final Document document, AccountLite account);

    /**
     * Unlike saveNewDecision, this takes no account and no Document, and returns nothing. A caller
     * that needs the stored decision afterwards has to fetch it, for example through
     * findAllDecisions. The decline reason is a free-text String rather than an enum, so nothing
     * in the signature limits its values. An empty or null reason compiles just as well as a
     * filled one. The input is the same SuspensionDocumentData type that the suspension check
     * chain receives after acceptance.
     */
    void saveNewAutoDeclineDecision(SuspensionDocumentData suspensionDocumentData, String declineReason);

    /**
     * Save suspension information
     * @param decision
     */
    void saveSuspensionSonoInfo(SuspensionDecision decision);

    /**
     * Service entrypoint for processing a corresponding document.
     *
     * @param document
     */
    void processSuspensionApplication(Document document);


    /**
     * Check if the taxpayer reporting is suspended
     *
     * @return true if the taxpayer reporting is suspended or false in other cases
     */
    boolean isTaxReportingSuspended(String rnn);

    /**
     * Process patent from STM in a way like suspensionApplication
     *
     * @param patent from STM
     */
    void processPatentApplication(Patent patent);

    /**
     * Handle resumption case
     *
     * @param document resumption document
     */
    void processResumptionByDoc(Document document);

    /**
     * Обработка запроса по долгам для заявления
     *
     * @param document заявление
     */
    Debt processSuspensionDebtRequest(Document document);

    /**
     * Обработка запроса статуса уведомлений
     *
     * @param document документ
     * @param systemType тип системы
     */
    void processEhdNotificationsStatusRequest(Document document, String systemType);

    /**
     * Checks if submitted document is an extension or renewal.
     * @param datasetId Id of the document
     * @return true of false depending on the check described above
     */
    boolean isExtensionOrRenewal(final Long datasetId);

    /**
     * Добавление идентификатора документа в high cache для последующей обработки.
     *
     * @param document Документ, который нужно обработать
     */
    void addUnderProcessedDocIdToHighCache(Document document);

    /**
     * Удаление идентификатора документа из high cache.
     *
     * @param document документ из списка документов в обработке
     */
    void removeUnderProcessedDocIdFromHighCache(Document document);

    /**
     * Сервис для проверки, находится ли идентификатор документа в списке документов, находящихся в обработке.
     *
     * @param docId Проверяемый идентификатор
     * @return присутствие или отсутствие данного идентификатора в списке документов, находящихся в обработке.
     */
    boolean checkIsDocIdHighCached(Long docId);

    /**
     * Повторная обработка заявлений при поступлении ответов
     *
     * @param document обрабатываемый документ
     */
    void checkSuspensionAfterRepliesReceived(Document document);

    /**
     * Find suspensions to process within a chain
     * @return suspensions to process within a chain
     */
    List<Document> findSuspensionsToProcess(int batchSize);

    /**
     * Method to save history message
     * @param suspensionId
     * @param docId
     */
    void saveHistoryMessage(Long suspensionId, Long docId);
}
