/*
 * Declares a local-only EJB contract for charge registry work that extends no shared interface. It
 * covers starting generation sessions, building and sending registries per document, resending
 * expired outgoing messages and checking replies. It also handles stm requests and confirmations,
 * debt and ehd status replies, and suspension results. Batch methods take an int count bound,
 * while single-item methods take one id or one entity.
 */
package com.epam.sono.facade.ejb.api.local;

import com.epam.sono.business.common.util.charge.ChargeGenerationParameters;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.ingoing.SuspensionDebtConfirmRegister;
import com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponse;
import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.entity.integration.ingoing.patent.StmRequest;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.entity.stm.Stm;
import com.epam.sono.business.util.DateUtil;

import javax.ejb.Local;

@Local
public interface ChargeGenerationFacadeLocal {

    /**
     * As an interface field this is implicitly public, static and final, so the modifiers here add
     * nothing.
     */
    public static final String SERVICE_NAME = "ChargeGenerationFacade";

    /**
     * Both arguments are primitive ints, so neither bound can be passed as null.
     */
    void resendExpiredMessages(int duration, int resendCount);

    void resendExpiredMessage(ChargeRegistryOutgoingMessage expired);

    void checkReplies(int confirmCount, boolean sendMessageForConfirm);

    /**
     * Сгенерировать платежное поручение
     *
     * @param chargeGenerationParameters - параметры запуска
     */
    void startChargeGeneratingSession(ChargeGenerationParameters chargeGenerationParameters);

    /**
     * Выпустить реестр для одного документа
     */
    void generateChargesSafelyForDocument(Long docId, Byte serverMark);

    /**
     * Takes the same inputs as the variant above: a document id and a server mark byte.
     */
    void generateChargesForDocument(Long docId, Byte serverMark);

    void sendGeneratedRegistry(Long registryId, String systemCode);

    /**
     * sendMessageForConfirm is passed through in both reply-status checks. The storno variant takes the callback
     * register type instead of the light one.
     */
    void checkReplyStatuses(ChargeConfirmRegisterLight chargeResult, boolean sendMessageForConfirm);

    void checkStornoReplyStatuses(ChargeCallbackConfirmRegister chargeResult, boolean sendMessageForConfirm);

    void setDocumentStatuses();

    /**
     * Returns a primitive boolean, so an implementation must give a definite answer for each
     * document id.
     */
    boolean isDocumentChargeValid(Long documentId);

    /**
     * The shifter is the nested DateShifter type of DateUtil, and timeoutCount is a long, unlike
     * the int bounds elsewhere in this contract.
     */
    void processReversedErrors(DateUtil.DateShifter dateShifter, long timeoutCount);

    void rechargeRmsspRecords(Byte serverMark, int limit);

    /**
     * Подготовка реестра для документа
     *
     * @param maxResult   - лимит выборки записей, переданный из rechargeRmsspRecords
     */
    void generateRegistryForRepeatSend(Long documentId, Byte serverMark, int maxResult);

    /**
     * Batch entry bounded by limit, while generateRegistryForStmDocument below takes a single Stm
     * entity rather than an id.
     */
    void startStmRegistriesGenerating(int limit);


    void generateRegistryForStmDocument(Stm doc);

    void processStmReplies(int limit);

    void processReply(StmConfirm data);

    void processStmError(Stm doc);

    void processStmRequests(int limit);

    void processStmRequest(StmRequest request);

    void processStmRequestError(StmRequest request);

    /**
     * These three batch methods take a size bound, while the single-item methods below take one
     * register, one response or one document.
     */
    void processDebtReplies(int size);

    void processEhdNotificationsStatusReplies(int size);

    void processSuspensionResults(int size);

    void processDebtReply(SuspensionDebtConfirmRegister register);

    void processEhdStatusReply(SuspensionEhdStatusResponse ehdStatusResponse);

    void updateEhdStatusFailed(SuspensionEhdStatusResponse ehdStatusResponse);

    void updateAdditionalInfo(SuspensionEhdStatusResponse ehdStatusResponse, String statusDescription);

    void processSuspensionResult(Document document);
}
