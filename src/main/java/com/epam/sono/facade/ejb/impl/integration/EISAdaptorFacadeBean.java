/*
 * Drives the outbound message exchange and the reprocessing of inbound messages for the
 * integration layer, as a stateless EJB facade. The send entry point reads which interaction modes
 * are switched on. For each one it pulls the previously failed and then the new outgoing entities
 * of the matching types, prepares each entity, marshals and sends it through the adaptor service,
 * and records the outcome. Outcome handling and inbound reprocessing go through a self-injected
 * reference, so each message is committed in its own new transaction and one message's failure
 * cannot undo the others. A separate entry point sends pending KNP EGov notifications one by one
 * through the KNP service.
 */
package com.epam.sono.facade.ejb.impl.integration;

import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.inis.liquidation.LiquidationRequest;
import com.epam.sono.business.entity.integration.IinBinHolder;
import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.conf.InteractionMode;
import com.epam.sono.business.entity.integration.egov.EgovNotificationMessage;
import com.epam.sono.business.entity.integration.egov.EgovOutgoingMessage;
import com.epam.sono.business.entity.integration.egov.EgovVatCertificateMessage;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskResponse;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.ListNoticeSendDate;
import com.epam.sono.business.entity.integration.outgoing.ListSendDate;
import com.epam.sono.business.entity.integration.outgoing.OutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.ResponseOutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.SuspensionDebtSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.SuspensionEhdStatusInfo;
import com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.entity.integration.outgoing.charge.CitsConfirmMessage;
import com.epam.sono.business.entity.integration.outgoing.charge.RegistrySonoInfo;
import com.epam.sono.business.entity.integration.outgoing.charge.callback.ChargeCallbackRegister;
import com.epam.sono.business.entity.integration.outgoing.cits.CitsSaldoRequest;
import com.epam.sono.business.entity.integration.outgoing.debtforcertificate.DebtForCertificateRequest;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.exchange.EEParticipantRegistrationSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.exchange.EEParticipantUnregistrationSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.ibd.F328Request;
import com.epam.sono.business.entity.integration.outgoing.ibd.F328Status;
import com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentRegister;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister;
import com.epam.sono.business.entity.integration.outgoing.stm.NoticeSNRSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.PatentSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.stm.StmApplicationSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.PEPVatCertificateInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateReplacementSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.dereg.AbortRegistrationResponse;
import com.epam.sono.business.entity.integration.outgoing.vat.dereg.VatAbsentResponse;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityRequest;
import com.epam.sono.business.entity.knp.KnpEGovNotification;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.reference.enums.StmStatusEnum;
import com.epam.sono.business.server.api.AbsentProlongationService;
import com.epam.sono.business.server.api.DebtService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.EhdNotificationsStatusService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.KnpService;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.integration.EISInteractionService;
import com.epam.sono.business.server.api.integration.EISMessageService;
import com.epam.sono.business.server.api.integration.EisAdaptorService;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.server.api.integration.StmService;
import com.epam.sono.business.server.impl.integration.egov.code.EgovCodeStrategyContext;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.MarshallingException;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.integration.EISAdaptorFacadeLocal;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.persistence.adapter.ExceptionGGRequestResult;
import com.epam.sono.persistence.adapter.GGRequestResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Being stateless, instances keep no per-caller state; the only fields are the container-injected
 * self reference and the shared static logger.
 */
@Stateless
public class EISAdaptorFacadeBean extends AbstractFacadeBean implements EISAdaptorFacadeLocal {

    /**
     * Self reference injected by the container. Calls through it pass the EJB proxy, so the
     * REQUIRES_NEW attributes on processIncoming, handleSendingError and handleGGRequestResult
     * take effect. Calling those methods on this directly would skip the container and run them in
     * the caller's transaction context, which under send means none at all.
     */
    @EJB
    private EISAdaptorFacadeLocal thisBean;

    private static final Logger LOGGER = Logger.getLogger(EISAdaptorFacadeBean.class);

    /**
     * Resolved on every call through the inherited getService lookup rather than held in a field.
     */
    private EisAdaptorService getEisAdaptorService() {
        return getService(EisAdaptorService.class);
    }

    private InisInteractionDataProviderService getInisInteractionDataProviderService() {
        return getService(InisInteractionDataProviderService.class);
    }

    /**
     * Sends data via web-services
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void send() {
        // Only key presence matters: a mode mapped to Boolean.FALSE still triggers sending,
        // because every branch below tests containsKey and none reads the value. A null or empty
        // map sends nothing and only logs a warning.
        Map<InteractionMode, Boolean> activeModes = getEisAdaptorService().findActiveInteractionsModes();
        if (activeModes != null && !activeModes.isEmpty()) {
            LOGGER.debug("The following interactions modes are turned on: {}", activeModes.toString());

            // Branches run in this fixed order and are independent, so with several modes on,
            // every listed entity type is sent in turn within this one call. Within a branch the
            // types go in the order written, for example registrations before inactivity requests.
            if (activeModes.containsKey(InteractionMode.NDS_PAYERS_REGISTRATION)) {
                sendData(VatPayerRegisteringSonoInfo.class, MessageClass.BT_SONO_INIS_5_NDS_PAYERS);
                sendData(TaxPayerInactivityRequest.class, MessageClass.BT_SONO_INIS_INACT_DATA_REQ);
            }
            if (activeModes.containsKey(InteractionMode.NDS_PAYERS_UNREGISTRATION)) {
                // The registration, unregistration and certificate-replacement branches pass the
                // same BT_SONO_INIS_5_NDS_PAYERS class for three different entity types.
                sendData(VatPayerUnregisteringSonoInfo.class, MessageClass.BT_SONO_INIS_5_NDS_PAYERS);
                sendData(VatAbsentResponse.class, MessageClass.BT_SONO_INIS_NOTIFY15_CONFIRM);
                sendData(AbortRegistrationResponse.class, MessageClass.BT_SONO_INIS_ABORT_REG);
            }
            if (activeModes.containsKey(InteractionMode.NDS_PAYERS_CERT_REPLACEMENT)) {
                sendData(VatCertificateReplacementSonoInfo.class, MessageClass.BT_SONO_INIS_5_NDS_PAYERS);
            }
            if (activeModes.containsKey(InteractionMode.EE_PARTICIPANTS_REGISTRATION)) {
                sendData(EEParticipantRegistrationSonoInfo.class, MessageClass.BT_SONO_INIS_4_MEMBERS);
            }
            if (activeModes.containsKey(InteractionMode.EE_PARTICIPANTS_UNREGISTRATION)) {
                sendData(EEParticipantUnregistrationSonoInfo.class, MessageClass.BT_SONO_INIS_4_MEMBERS);
            }
            if (activeModes.containsKey(InteractionMode.CHARGE_REGISTRY)) {
                // The charge message class comes from the interaction service rather than a
                // constant. When it is null, the whole branch is skipped with an error log and no
                // RegistrySonoInfo entity is fetched or sent on this run.
                MessageClass messageClass = getService(EISInteractionService.class).getChargeMessageClass();
                if (messageClass != null) {
                    sendData(RegistrySonoInfo.class, messageClass);
                } else {
                    LOGGER.error("Can't send messages. Charge message class is not defined.");
                }
            }
            if (activeModes.containsKey(InteractionMode.CHARGE_CALLBACK_REGISTRY)) {
                // Same lookup and null guard as the charge registry branch, applied to callback
                // registers; the class is looked up again, so each branch decides on its own.
                MessageClass messageClass = getService(EISInteractionService.class).getChargeMessageClass();
                if (messageClass != null) {
                    sendData(ChargeCallbackRegister.class, messageClass);
                } else {
                    LOGGER.error("Can't send messages. Charge message class is not defined.");
                }
            }

            if (activeModes.containsKey(InteractionMode.CITS_CONFIRM_MESSAGE)) {
                sendData(CitsConfirmMessage.class, MessageClass.BT_SONO_CITS_CONFIRM);
            }
            if (activeModes.containsKey(InteractionMode.EKNA_VAT_REPAYMENT)) {
                sendData(RequestSonoVatRepaymentRegister.class, MessageClass.BT_SONO_INIS_3_EKNA);
            }
            if (activeModes.containsKey(InteractionMode.ADDITIONAL_INFO_REGISTER)) {
                sendData(InisOutAinfoRegister.class, MessageClass.BT_SONO_INIS_6_INFOEFNO);
            }
            if (activeModes.containsKey(InteractionMode.ADDITIONAL_INFO_ERROR_REGISTER)) {
            	sendData(InisOutErrorAinfoRegister.class, MessageClass.BT_SONO_INIS_6_INFOEFNO);
            }
            if (activeModes.containsKey(InteractionMode.SONO_EHD_DATAREPORT)) {
                sendData(RequestSonoEhdVatRepaymentRegister.class, MessageClass.BT_SONO_EHD_DATAREP);
            }
            if (activeModes.containsKey(InteractionMode.INIS_PATENT_REQUEST)) {
                sendData(PatentSonoInfo.class, MessageClass.BT_SONO_INIS_REGISTERED_PATENT_DATA_REQ);
            }
            if (activeModes.containsKey(InteractionMode.INIS_STM_APPL_REQUEST)) {
                sendData(StmApplicationSonoInfo.class, MessageClass.BT_SONO_INIS_STM_FORMS_REQUEST);
            }
            if (activeModes.containsKey(InteractionMode.INIS_NOTICE_SNR_REQUEST)) {
                sendData(NoticeSNRSonoInfo.class, MessageClass.BT_SONO_INIS_STMNOTIF);
            }
            if (activeModes.containsKey(InteractionMode.EGOV_FNO)) {
            	// No message class is given here, so the class for each EgovOutgoingMessage is
            	// left to messageService.getMessageClass in sendDataList, which receives the
            	// entity together with this null.
            	sendData(EgovOutgoingMessage.class, null);
            }
            if (activeModes.containsKey(InteractionMode.INIS_SUSPENSION_REQUEST)) {
            	sendData(SuspensionSonoInfo.class, MessageClass.BT_SONO_INIS_SUSPINFO);
            }
            if (activeModes.containsKey(InteractionMode.INIS_ABSENT_PROLONGATION_REQUEST)) {
            	sendData(AbsentProlongation.class, MessageClass.BT_SONO_INIS_FNODEREGISTRATION);
            }
            if (activeModes.containsKey(InteractionMode.CITS_SALDO_REQUEST)) {
            	sendData(CitsSaldoRequest.class, MessageClass.BT_SONO_CITS_ZVTUKN);
            }
            if (activeModes.containsKey(InteractionMode.SUSPENSION_DEBT_REQUEST)) {
                // The same SuspensionDebtSonoInfo entities go under BT_SONO_CITS_DEBT_REQUEST when
                // the document service reports CITS as ready, and under
                // BT_SONO_INIS_HASDEBT_REQUEST otherwise. The check runs once per send call, so
                // all such entities in one run get the same class.
                if (getService(DocumentService.class).isCitsReady()){
                    sendData(SuspensionDebtSonoInfo.class, MessageClass.BT_SONO_CITS_DEBT_REQUEST);
                }else{
                    sendData(SuspensionDebtSonoInfo.class, MessageClass.BT_SONO_INIS_HASDEBT_REQUEST);
                }
            }
            if (activeModes.containsKey(InteractionMode.SUSPENSION_EHD_NOTIFICATIONS_REQUEST)) {
                sendData(SuspensionEhdStatusInfo.class, MessageClass.BT_SONO_EHD_NOTIFICATIONS_REQUEST);
            }
            if (activeModes.containsKey(InteractionMode.CITS_DEBT_FOR_CERTIFICATE_REQUEST)) {
                sendData(DebtForCertificateRequest.class, MessageClass.BT_SONO_CITS_DEBTFORCERTIFICATEREQ);
            }
            if (activeModes.containsKey(InteractionMode.PEP_NDS_CERTIFICATES_REQUEST)) {
                sendData(PEPVatCertificateInfo.class, MessageClass.BT_SONO_PEP_VAT_CERTIFICATE);
            }

            if (activeModes.containsKey(InteractionMode.EHD_RISK_DEGREE_CONFIRM_RESPONCE)) {
                sendData(EhdRiskResponse.class, MessageClass.BT_SONO_EHD_SURRESP);
            }
            if (activeModes.containsKey(InteractionMode.INIS_LIQUIDATION_FNO_RESPONCE)) {
                sendData(LiquidationRequest.class, MessageClass.BT_SONO_INIS_LIQUIDATIONFNORESP);
            }
            if (activeModes.containsKey(InteractionMode.IBD_FNO328)) {
                // Requests are sent before statuses of the same form, each with its own message
                // class.
                sendData(F328Request.class, MessageClass.BT_SONO_IBD_FNO328);
                sendData(F328Status.class, MessageClass.BT_SONO_IBD_STATUSFNO328);
            }
        } else {
            LOGGER.warn("No active modes are set in configuration, so no messages would be sent. Returning.");
        }
    }

    /**
     * Re-process incoming asynchronous wrong messages
     */
    @Override
    public void reprocessIncoming() {
        // find wrong asynchronous incoming messages
        List<EISInMessage> msgs = getInisInteractionDataProviderService().findIncomingMessagesWithStatus(EISStatusEnum.REPROCESS);
        LOGGER.debug("Number of messages to re-process: {}", msgs.size());
        // re-process each message
        for (EISInMessage msg : msgs) {
            // reprocessIncoming itself runs under the container default transaction. Each message
            // is handed to processIncoming through thisBean and gets its own new transaction, so a
            // message handled earlier stays committed if a later one throws and ends the loop.
            thisBean.processIncoming(msg);
        }
    }

    /**
     * Re-runs one incoming message inside a new transaction started for this call. The stored
     * message is first marked REPROCESSED. A fresh message is then persisted from its raw received
     * text, and that new record, not the original, is put on the JMS queue named here, so the
     * consumer works on the new record.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void processIncoming(EISInMessage msg) {
        EISInteractionService service = getService(EISInteractionService.class);
        // 1. mark initial message as reprocessed
        service.processResult(msg, EISStatusEnum.REPROCESSED, null, false);
        // 2. persist message
        EISInMessage message = service.persistMessage(msg.getReceivedText());
        // 3. place message in msg queue
        service.queueMessage("jms/sonoInteractionQueue", message);
    }

    /**
     * Send all data of specified entity class and message class together
     *
     * @param entityClass
     * @param messageClass
     */
    private <T extends OutgoingMessage> void sendData(Class<T> entityClass, MessageClass messageClass) {
        // Sends one entity type in two passes: first what findFailedData returns, flagged as
        // previously sent, then what findNewData returns, flagged as new. The flag travels to
        // handleGGRequestResult, where it selects processFailedInfo or processNewInfo. A null
        // messageClass is passed on unchanged.
        InisInteractionDataProviderService dataProviderService = getInisInteractionDataProviderService();

        LOGGER.debug("Sending {} previously failed data...", entityClass);
        sendDataList(dataProviderService.findFailedData(entityClass), messageClass, true);
        LOGGER.debug("Sending {} previously failed data... Ok", entityClass);

        LOGGER.debug("Sending {} new data...", entityClass);
        sendDataList(dataProviderService.findNewData(entityClass), messageClass, false);
        LOGGER.debug("Sending {} new data... Ok", entityClass);
    }

    /**
     * Builds messages to send and then sends them
     *
     * @param messageList
     * @param messageClass
     */
    private <T extends OutgoingMessage> void sendDataList(List<T> messageList, MessageClass messageClass, boolean previouslySent) {
        // A null list is logged as null and skipped; an empty list logs zero and sends nothing.
        LOGGER.debug("Found messages: {}", messageList != null ? messageList.size() : null);
        if (messageList != null) {
            GGRequestResult result;
            EISMessageService messageService = getService(EISMessageService.class);
            for (T messageEntity : messageList) {
                // Each entity gets a fresh EISOutMessage. The same instance is passed to
                // sendMessage and to whichever handler runs afterward, so what the adaptor records
                // on it during sending, such as the result data and sending date read in
                // handleGGRequestResult, is visible there.
                EISOutMessage eisOutMessage = new EISOutMessage();
                // Failures are handled per entity inside the loop. A returned
                // ExceptionGGRequestResult is recorded as TRACTABLE_ERROR. Marshalling, runtime
                // and business exceptions, including those from prepareSending, are all recorded
                // as RUNTIME_EXCEPTION. For example, an entity whose IIN/BIN check fails in
                // prepareSending is never marshalled and goes to handleSendingError with
                // RUNTIME_EXCEPTION.
                try {
                    prepareSending(messageEntity);
                    try {
                        // The message class is resolved per entity from both the entity and the
                        // class chosen in send, which may be null.
                        result = sendMessage(eisOutMessage, messageEntity, messageService.getMessageClass(messageEntity,
                                messageClass));
                        if (result instanceof ExceptionGGRequestResult) {
                            LOGGER.error("Message sending error", ((ExceptionGGRequestResult)result).getException());
                            // Routed through thisBean so the error is recorded in its own new
                            // transaction. The exception carried inside the result, not the result
                            // itself, is what is passed on.
                            thisBean.handleSendingError(eisOutMessage, messageEntity, StorableStatusEnum.TRACTABLE_ERROR,
                                    ((ExceptionGGRequestResult)result).getException());
                        } else {
                            thisBean.handleGGRequestResult(eisOutMessage, messageEntity, result, previouslySent);
                        }
                    } catch (MarshallingException marshallingException) {
                        LOGGER.error("Message marshaling error", marshallingException);
                        thisBean.handleSendingError(eisOutMessage, messageEntity, StorableStatusEnum.RUNTIME_EXCEPTION,
                                marshallingException);
                    }
                } catch (RuntimeException runtimeException) {
                    // This outer catch also sees runtime exceptions from
                    // thisBean.handleGGRequestResult, including the EJBException the container
                    // raises when that call fails. Such an entity is then recorded as
                    // RUNTIME_EXCEPTION in a further new transaction.
                    LOGGER.error("Unexpected message processing error", runtimeException);
                    thisBean.handleSendingError(eisOutMessage, messageEntity, StorableStatusEnum.RUNTIME_EXCEPTION,
                            runtimeException);
                } catch (BusinessException businessException) {
                    // Business exceptions end in the same status as runtime ones; only the log
                    // text differs.
                    LOGGER.error("Message business error", businessException);
                    thisBean.handleSendingError(eisOutMessage, messageEntity, StorableStatusEnum.RUNTIME_EXCEPTION,
                            businessException);
                }

            }
        }
    }

    /**
     * Prepares message for sending. Mainly checks and provides validity of ID of the message
     * @param messageEntity
     * @throws BusinessException
     */
    private <T extends OutgoingMessage> void prepareSending(T messageEntity) throws BusinessException {
        // Adjusts the entity in place before marshalling, with one instanceof check per concern.
        // An entity implementing several of these types gets each adjustment in the order written.
        // Date fields are stamped with the current time at this point, just before the send.
        LOGGER.debug("Preparing message sending, messageEntity:\n{}", messageEntity);
        if (messageEntity instanceof ListSendDate) {
            ((ListSendDate)messageEntity).setSendDate(new Date());
        }
        if (messageEntity instanceof ListNoticeSendDate) {
            ((ListNoticeSendDate)messageEntity).setListNoticeSendDate(new Date());
        }
        // Entities carrying an IIN/BIN are checked by the taxpayer registry service. A
        // BusinessException from that check aborts this entity's sending, except for
        // InisOutErrorAinfoRegister, which goes on to be sent even when the check fails.
        if (messageEntity instanceof IinBinHolder) {
            // If the IIN/BIN is absent, then skip processing
            try {
                getService(TaxPayerRegistryService.class).checkIinBinHolder((IinBinHolder)messageEntity);
            } catch (BusinessException e) {
                // All errors are thrown except for InisOutErrorAinfoRegister, processing continues for it
                if (!(messageEntity instanceof InisOutErrorAinfoRegister)) {
                    throw e;
                }
            }
        }
        // Every EgovNotificationMessage also gets its Kazakh reject cause text set from the common
        // bundle, whatever its status code.
        if (messageEntity instanceof EgovNotificationMessage) {
            // A status code of exactly "NA" is replaced with one computed by the code strategy
            // from the entity manager and the attached notification. Any other code is kept; with
            // the literal written first, a null code simply fails the comparison.
            if ("NA".equals(((EgovNotificationMessage) messageEntity).getSystemInfo().getStatus().getCode())) {
                ((EgovNotificationMessage) messageEntity).getSystemInfo().getStatus().setCode(
                        EgovCodeStrategyContext.getInstance().getCode(getEntityManager(),
                                ((EgovNotificationMessage) messageEntity).getNotification()));
            }
            // The notification is cast to FnoReceptionNotification, and any other notification
            // type raises ClassCastException, which sendDataList records as RUNTIME_EXCEPTION.
            // With a null notification the tax organisation name is left untouched.
            FnoReceptionNotification notification = (FnoReceptionNotification)((EgovNotificationMessage) messageEntity).getNotification();
            if (notification != null) {
                TaxOrg taxOrg = getService(GuidesService.class).getTaxOrgByCodeNK(notification.getCodeNk());
                // The Kazakh organisation name is filled only when a tax organisation matches the
                // notification's NK code; with no match, the field keeps its previous value.
                if (taxOrg != null) {
                    ((EgovNotificationMessage) messageEntity).setTaxOrgNameKz(taxOrg.getDepartmentOfficalName());
                }
            }
            ((EgovNotificationMessage) messageEntity).setRejectCauseKz(CommonBundleHolder.getMessageExtended(
                    ExceptionKeyHolder.MESSAGE_RECALL_IMPOSSIBLE_CURRENT_NO, LocaleUtil.KAZ_LOCALE));
        }
        if (messageEntity instanceof AbsentProlongation) {
            ((AbsentProlongation) messageEntity).setSendDate(new Date());
        }
        // VAT certificate messages swap an "NA" status code for the fixed code "03"; unlike
        // notifications, no strategy lookup is involved.
        if (messageEntity instanceof EgovVatCertificateMessage && "NA".equals(((EgovVatCertificateMessage) messageEntity).getSystemInfo().getStatus().getCode())) {
            ((EgovVatCertificateMessage) messageEntity).getSystemInfo().getStatus().setCode("03");
        }
        LOGGER.debug("Preparing message sending... Ok");
    }

    /**
     * Marshals and sends XML to ESB
     *
     * @param eisOutMessage
     * @param messageEntity
     * @throws MarshallingException
     */
    private GGRequestResult sendMessage(EISOutMessage eisOutMessage, OutgoingMessage messageEntity,
                                          MessageClass messageClass) throws MarshallingException {
        // Delegates marshalling and sending to the adaptor service. A MarshallingException
        // propagates to sendDataList, which records it as RUNTIME_EXCEPTION; failures returned as
        // an ExceptionGGRequestResult are recorded there as TRACTABLE_ERROR.
        return getEisAdaptorService().sendMessage(eisOutMessage, messageEntity, messageClass);
    }

    /**
     * Handling an error for non-processed request.
     *
     * @param eisOutMessage
     * @param status
     * @param e
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public <T extends OutgoingMessage> void handleSendingError(EISOutMessage eisOutMessage,
            T messageEntity, StorableStatusEnum status, Exception e) {
        // Runs in its own new transaction, so the recorded error is committed independently of the
        // sending loop, which under send has no transaction of its own. It must be called through
        // thisBean for that attribute to apply.
        getEisAdaptorService().handleSendingError(eisOutMessage, messageEntity, status, e);
    }

    /**
     * Handling a successful web-service request result
     *
     * @param messageEntity
     * @param result
     * @param previouslySent
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public <T extends OutgoingMessage> void handleGGRequestResult(EISOutMessage eisOutMessage, T messageEntity,
                                                                  GGRequestResult result, boolean previouslySent) {
        // Runs in a new transaction per entity. The failed-or-new processing call comes first, and
        // every later status check reads the entity's status as that call leaves it. The
        // instanceof blocks that follow each apply only to their own entity type, and one entity
        // may match several of them.
        LOGGER.debug("Handling ESB request result...");
        EisAdaptorService eisAdaptorService = getEisAdaptorService();
        if (previouslySent) {
            // processing a sent message, which previously was being sending with errors
            eisAdaptorService.processFailedInfo(eisOutMessage, messageEntity, result);
        } else {
            // processing a sent message, which was processed for being sending for a first time
            eisAdaptorService.processNewInfo(eisOutMessage, messageEntity, result);
        }
        // Charge registry entities have their send date synchronized whatever the resulting
        // status.
        if (messageEntity instanceof ChargeRegistryOutgoingMessage) {
            eisAdaptorService.synchronizeChargeRegistrySendDate((ChargeRegistryOutgoingMessage) messageEntity);
        }
        // Only successfully processed response messages are linked back to the incoming request
        // they answer. The link uses the request message ID together with the result data and
        // sending date recorded on eisOutMessage.
        if (StorableStatusEnum.SUCCESSFULLY_PROCCESSED.equals(messageEntity.getStatus())
                && messageEntity instanceof ResponseOutgoingMessage) {
            eisAdaptorService.setResponseForIncomingMessage(
                    ((ResponseOutgoingMessage) messageEntity).getRequestMessageId(), eisOutMessage.getResultData(),
                    eisOutMessage.getSendingDate());
        }
        if (messageEntity instanceof PatentSonoInfo) {
        	// !!! Возможно, требуется что-то сделать. Нужно уточнить.
        }
        if (messageEntity instanceof PEPVatCertificateInfo) {
            // после отправки изменить дополнительное поле в логе
            PEPVatCertificateInfo certificateInfo = (PEPVatCertificateInfo) messageEntity;
            // Runs whatever the status. It appends a fixed label with this out message's ID to
            // additionalInfo of every log row for this VAT registration whose action type is
            // SENT_TO_PEP, so repeated sends append again. As a bulk JPQL update it changes rows
            // directly and does not refresh entities already loaded in the persistence context.
            getEntityManager().createQuery("update LogRegNdsAction la "
                    + "set la.additionalInfo = concat(la.additionalInfo, :correlation) "
                    + "where la.vatRegistration.id=:vRegId and la.regNdsActionType.id=:actionTypeId")
                    .setParameter("correlation", " ID сообщения в журнале " + eisOutMessage.getId())
                    .setParameter("vRegId", certificateInfo.getVateRegId())
                    .setParameter("actionTypeId", RegNdsActionType.SENT_TO_PEP)
                    .executeUpdate();
        }
        // STM applications are marked MSG_SENDED by source application ID as soon as a result is
        // handled, with no status check, unlike the suspension blocks below.
        if (messageEntity instanceof StmApplicationSonoInfo) {
        	// update status
        	getService(StmService.class).updateStmStatus(((StmApplicationSonoInfo)messageEntity)
        			.getSourceStmApplId(), StmStatusEnum.MSG_SENDED.getStatusId(), null);
        }
        // Debt requests act only on success. The debt's comment is set to a fixed sent text, then
        // one history entry with the fixed value 8L is saved for each document linked to the debt;
        // a debt with three linked documents gets three entries.
        if (messageEntity instanceof SuspensionDebtSonoInfo) {
            if (StorableStatusEnum.SUCCESSFULLY_PROCCESSED.equals(messageEntity.getStatus())) {
                DebtService debtService = getService(DebtService.class);
                SuspensionService suspensionService = getService(SuspensionService.class);
                debtService.updateDebtCommToSendMessage(((SuspensionDebtSonoInfo)messageEntity).getIdDebt(),
                        "Запрос отправлен в ЦУЛС");
                List<DocumentDebt> documentDebts = debtService.findDebtByDebtId(((SuspensionDebtSonoInfo)messageEntity).
                        getIdDebt());
                for(DocumentDebt documentDebt: documentDebts){
                    suspensionService.saveHistoryMessage(8L,documentDebt.getIdDocument());
                }
            }
        }
        // The EHD counterpart of the debt block acts only on success. The status record gets a
        // fixed sent comment, and a history message is saved, keyed by the system type and the
        // status ID.
        if (messageEntity instanceof SuspensionEhdStatusInfo) {
            if (StorableStatusEnum.SUCCESSFULLY_PROCCESSED.equals(messageEntity.getStatus())) {
                EhdNotificationsStatusService statusService = getService(EhdNotificationsStatusService.class);
                statusService.updateSentComment(((SuspensionEhdStatusInfo)messageEntity).getIdStatus(),
                        "Запрос отправлен в ЕХД");
                statusService.saveSentHistoryMessageByStatusId(((SuspensionEhdStatusInfo) messageEntity).getSystemType(),
                        ((SuspensionEhdStatusInfo)messageEntity).getIdStatus());
            }
        }
        // Notice entities are set to MSG_SENDED with a fixed notification text, again without
        // checking the entity's status.
        if (messageEntity instanceof NoticeSNRSonoInfo) {
        	getService(StmService.class).updateStmStatusAndNotification(((NoticeSNRSonoInfo)messageEntity)
        			.getSourceNotId(), StmStatusEnum.MSG_SENDED, "Уведомление отправлено в ИНИС для обработки"+
                        "\r\n\r\nНапоминаем, согласно нормам статьи 74 Налогового Кодекса РК при изменении Места нахождения " +
                        "налогоплательщику необходимо представить в Орган государственных доходов по месту нахождения " +
                        "(жительства, пребывания) налоговое заявление (уведомление) о постановке на регистрационный учет " +
                        "с изменением соответствующих регистрационных данных.");
        }
        // The prolongation service persists the send date that prepareSending stamped on the
        // entity before it was sent.
        if (messageEntity instanceof AbsentProlongation) {
        	getService(AbsentProlongationService.class).updateSendDate((AbsentProlongation) messageEntity);
        }
        LOGGER.debug("Handling ESB request result... Ok");
    }

    /**
     * Fetches new KNP EGov notifications from the document service, passing 5, and sends each
     * through the KNP service. With no transaction attribute of its own, it runs under the
     * container default REQUIRED and calls the service directly. All sends therefore share the
     * caller's transaction, and an exception from one notification stops the rest.
     */
    @Override
    public void sendKnpEGovData() {
        List<KnpEGovNotification> nots = getService(DocumentService.class).getNewKnpEGovNotifications(5);
        LOGGER.debug("Number of notifications to send KNP EGOV data: {}", nots.size());
        KnpService knpService = getService(KnpService.class);
        for (KnpEGovNotification not : nots) {
            knpService.sendEGovDataNotification(not);
        }
    }
}
