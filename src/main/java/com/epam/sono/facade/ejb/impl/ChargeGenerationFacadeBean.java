package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.util.charge.ChargeGenerationParameters;
import com.epam.sono.business.entity.common.jms.JMSMessage;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.ChargeConfirmRegisterLight;
import com.epam.sono.business.entity.integration.ChargeCallbackConfirmRegister;
import com.epam.sono.business.entity.integration.conf.InteractionMode;
import com.epam.sono.business.entity.integration.ingoing.SuspensionDebtConfirmRegister;
import com.epam.sono.business.entity.integration.ingoing.SuspensionEhdStatusResponse;
import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.entity.integration.ingoing.patent.StmRequest;
import com.epam.sono.business.entity.integration.outgoing.charge.ChargeRegistryOutgoingMessage;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.RegistryStatusEnum;
import com.epam.sono.business.entity.stm.Stm;
import com.epam.sono.business.server.api.DebtService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.EhdNotificationsStatusService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.NotificationService;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.business.server.api.charge.ChargeRegistryBuilderService;
import com.epam.sono.business.server.api.charge.ChargeRepliesService;
import com.epam.sono.business.server.api.charge.StornoRegistryBuilderService;
import com.epam.sono.business.server.api.integration.EisAdaptorService;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.server.api.integration.StmService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.jms.JMSHelper;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.ChargeGenerationFacadeLocal;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * EJB facade bean for handling generation of isc registries for documents. 
 * 
 */
@Stateless
public class ChargeGenerationFacadeBean extends AbstractFacadeBean implements ChargeGenerationFacadeLocal {

	private static final Logger LOG = Logger.getLogger(ChargeGenerationFacadeBean.class);

	/**
	 * Self-reference through the container proxy. Calls made through thisBean get the transaction
	 * attribute of the target method (a new REQUIRED or REQUIRES_NEW transaction per item); a
	 * plain this-call would bypass it and run without a transaction here.
	 */
	@EJB
	private ChargeGenerationFacadeLocal thisBean;

	@EJB
	private FnoDataFacadeLocal fnoDataBean;
	
	/**
	 * Fixed text stored as the notification error description for every document that fails
	 * synchronous generation, whatever the actual exception was.
	 */
	private static final String UNFORESEEN_ERROR_MESSAGE = "Ошибка в XML";

	/**
	 * Generates charge registry safely. {@link TransactionAttribute} of this
	 * method defined as NOT_SUPPORTED. So it will be executed without
	 * transaction. If some error happening than generating will be rolled back
	 * but this method will correctly finish without exception; the document
	 * gets status UNFORESEEN_ERROR instead.
	 *
	 * @param docId document's identifier which need to create registry.
	 * @param serverMark server mark
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void generateChargesSafelyForDocument(final Long docId, final Byte serverMark) {
		try {
			// Goes through the proxy so generation runs in its own transaction; a failure rolls
			// back only the generation, and the status and description updates below are made
			// outside it.
			thisBean.generateChargesForDocument(docId, serverMark);
		} catch (Exception e) {
			// docId fills both the bracketed prefix and the trailing placeholder.
			LOG.error("  [{}] UNEXPECTED error during charge generation for document with ID = {}",
					e, new Object[]{docId, docId});

			// устанавливаем статус необрабатываемого документа для дальнейшего анализа
			fnoDataBean.updateDocStatus(docId, DocStatusEnum.UNFORESEEN_ERROR, null);

			// сохраняем текст ошибки в документе для дальнейшего анализа
			getService(NotificationService.class).updateNotificationErrDescr(UNFORESEEN_ERROR_MESSAGE, docId);
		}
	}

	/**
	 * Generates charges by sending document to JMS's queue for future 
	 * asynchronous processing.
	 *
	 * @param docId document's identifier
	 * @param serverMark server mark
	 */
	private void generateChargesAsyncForDocument(final Long docId, final Byte serverMark) {
		// The PROCESSING status is set before the message is queued. If the status update or the
		// journal entry throws, no message is sent for this document in this run.
		try {
			fnoDataBean.updateDocStatus(docId, DocStatusEnum.PROCESSING, null);
			// The journal entry is skipped in local configuration; otherwise it needs a current
			// account.
			if (!ServerConfiguration.isLocal()) {
				getService(FnoActionJournalService.class).saveFnoAction(docId, 
						4L, 
						getCurrentAccount().getId(), null, 
						CommonBundleHolder.getMessage(AppKeyHolder.LOGGING_DOCUMENT_ID, 
								new Object[]{docId.toString()}));
			}
		} catch (Exception e) {
			LOG.warn("    [{}] Document status was not changed to {}. This document will be reprocessed later again.",
					e, new Object[] { docId, DocStatusEnum.PROCESSING });
			return;
		}

		// If sending fails, the status goes back to ACCEPTED and the exception is rethrown.
		// startChargeGeneratingSession does not catch it, so the rest of the batch and the
		// registry sending step are skipped in that call.
		try {
			JMSHelper.getInstance().send("jms/sonoChargeGenerationQueue",
					new JMSMessage().addProperty("documentId", docId).addProperty("serverMark", serverMark));
		} catch (Exception e) {
			LOG.warn("    [{}] Error during message sending. Revert status of document to the initial status {}",
					e, new Object[] { docId, DocStatusEnum.ACCEPTED });

			// We need to revert status of document to the initial status because of problem
			// during message sending.
			fnoDataBean.updateDocStatus(docId, DocStatusEnum.ACCEPTED, null);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only JMS mode is throttled, and a non-positive docCount or queueMaxSize turns the check off.
	 * Otherwise the queue must leave room for a full batch: with queueMaxSize 1000 and docCount
	 * 200 the queue size is checked against 800.
	 */
	private boolean isDocumentsCanProcessed(ChargeGenerationParameters params) {
		boolean canProcessed = true;
		if (params.isUseJMS()) {
			if (params.getDocCount() <= 0 || params.getQueueMaxSize() <= 0) {
				canProcessed = true;
			} else {
				canProcessed = !JMSHelper.getInstance().isQueueSizeExceed("jms/sonoChargeGenerationQueue",
						params.getQueueMaxSize() - params.getDocCount());
				if (!canProcessed) {
					LOG.debug("  Queue doesn't have enough space for new documents. Max size is : {}", params.getQueueMaxSize());
				}
			}
		}
		return canProcessed;
	}

	/**
	 * Regular and patent documents are looked up separately, each limited to docCount, so one
	 * session can handle up to twice docCount documents. Registries are sent at the end even when
	 * the queue check blocked generation.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void startChargeGeneratingSession(ChargeGenerationParameters params) {
		LOG.debug("----------------------------------------------------------");
		LOG.debug("START REGISTRIES GENERATING >>>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
		if (isDocumentsCanProcessed(params)) {
			final DocumentService documentService = getService(DocumentService.class);
			List<Long> docList = documentService.findDocumentsForCharging(params.getDocCount(),
					params.getStartDate(), params.getEndDate(), params.isStornoCharging());
			// addAll needs the list returned by findDocumentsForCharging to be modifiable.
			docList.addAll(documentService.findPatentDocumentsForCharging(params.getDocCount(),
					params.getStartDate(), params.getEndDate()));

			LOG.debug("{} documents have been found for charging", docList.size());
			for (Long id : docList) {
				// Asynchronous mode only marks and queues the document. Synchronous mode generates
				// it right here, each document in its own transaction.
				if (params.isUseJMS()) {
					LOG.debug("[{}] Generating charges asynchronously", id);
					generateChargesAsyncForDocument(id, params.getServerMark());
				} else {
					LOG.debug("[{}] Generating charges synchronously", id);
					generateChargesSafelyForDocument(id, params.getServerMark());
				}
			}
		}
		LOG.debug("FINISH REGISTRIES GENERATING <<<<<<<<<<<<<<<<<<<<<<<<<<<< ");
		LOG.debug("----------------------------------------------------------");

		sendGeneratedRegistries(params.getServerMark(), params.getSystemCode());
	}

	/**
	 * {@inheritDoc} This method should be executed in a new transaction. If
	 * there are errors during generating than transaction will be rolled back.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void generateChargesForDocument(Long docID, Byte serverMark) {
		getRegistryBuildingService().generateChargeDocument(docID, serverMark);
	}
	
	/**
	 * A configuration error is treated as the mode being off, so sending is skipped instead of
	 * failing the session.
	 */
	private boolean isChargeRegistryModeTurnOn() {
		final Boolean isChargeRegistryModeTurnOn;
		try {
			isChargeRegistryModeTurnOn = getService(EisAdaptorService.class)
					.isInteractionModeTurnOn(InteractionMode.CHARGE_REGISTRY);
		} catch (BusinessException e) {
			LOG.error("There was errors during getting turn on value for {} interaction mode from configuration." +
					"Considering that turn on value for this mode is false", e, InteractionMode.CHARGE_REGISTRY);
			return false;
		}
		return isChargeRegistryModeTurnOn;
	}

	/**
	 * Finds registries for sending and prepares each of them for sending.
	 */
	private void sendGeneratedRegistries(final Byte serverMark, final String systemCode) {		
		LOG.debug("START PREPARE REGISTRIES FOR SENDING >>>>>>>>>>>>>>>>>>>>");
		if (isChargeRegistryModeTurnOn()) {
			List<Long> registries = getRegistryBuildingService().findRegistriesForSending(serverMark);
			LOG.debug("{} registries have been found for sending", registries.size());
			// Each registry is prepared in its own transaction through the proxy. A failure rolls
			// back only that registry and marks it SEND_ERROR, and the loop continues.
			for (Long regId : registries) {
				try {
					thisBean.sendGeneratedRegistry(regId, systemCode);
				} catch (Exception e) {
					LOG.error("Catch unexpected exception during registry convertation : {}", e, regId);
					String exceptionString = e.toString();
					// The stored text is capped at 3999 characters: a 5000-character exception
					// string is saved as its first 3999.
					if (exceptionString.length() > 4000) {
						exceptionString = exceptionString.substring(0, 3999);
					}
					fnoDataBean.updateRegistryStatus(regId, RegistryStatusEnum.SEND_ERROR.getStatusId(), exceptionString);
				}
			}
		} else {
			LOG.debug("This interaction mode is turn off. Please check configuration in database");
		}
		LOG.debug("FINISH PREPARE REGISTRIES FOR SENDING <<<<<<<<<<<<<<<<<<<");
	}

	/**
	 * Prepares exact registry for sending.
	 * If there are errors during procedure than transaction will be rolled back
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void sendGeneratedRegistry(Long regId, String systemCode) {
		getRegistryBuildingService().prepareToSending(regId, systemCode);
	}

	/**
	 * Starts checking replies for charge and storno registries and generates
	 * confirm messages if set up.
	 *
	 * @param confirmCount          quantity of documents confirm replies which must be processed.
	 * @param sendMessageForConfirm flag for sending message for generating confirmation
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void checkReplies(final int confirmCount,
			final boolean sendMessageForConfirm) {
		// Charge replies are handled before storno replies. confirmCount limits each kind
		// separately, so up to twice that many confirms are handled per call.
		processChargeReplies(confirmCount, sendMessageForConfirm);
		processStornoReplies(confirmCount, sendMessageForConfirm);
	}

	/**
	 * Processes replies for charge registries.
	 * Each confirm in each iteration in processed in its own transaction.
	 *
	 * @param maxResults maximum number of messages to process
	 * @param sendMessageForConfirm flag for sending message for generating confirmation
	 */
	private void processChargeReplies(int maxResults, boolean sendMessageForConfirm) {
		LOG.debug("START REPLIES PROCESSING >>>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
		//find confirms
		final InisInteractionDataProviderService inisInteraction = getService(InisInteractionDataProviderService.class);
		final List<ChargeConfirmRegisterLight> confirms = inisInteraction.findNewRegistryConfirms(maxResults);
		// Each confirm runs in a REQUIRES_NEW transaction. A failing confirm is logged and skipped
		// without undoing those already processed.
		for (ChargeConfirmRegisterLight confirm : confirms) {
			try {
				thisBean.checkReplyStatuses(confirm, sendMessageForConfirm);
			} catch (Exception e) {
				LOG.error("Catch unexpected exception during replies handling for confirm : {}", e, confirm.getId());
			}
		}
		LOG.debug("FINISH REPLIES PROCESSING <<<<<<<<<<<<<<<<<<<<<<<<<<<< ");
	}

	/**
	 * Processes replies for storno registries. Each confirm in each iteration in processed in its own transaction.
	 *
	 * @param replyCount            maximum number or confirms to process
	 * @param sendMessageForConfirm flag for sending message for generating confirmation
	 */
	private void processStornoReplies(int replyCount, boolean sendMessageForConfirm) {
		LOG.debug("START STORNO REPLIES PROCESSING >>>>>>>>>>>>>>>>>>>>>>>>>");
		List<ChargeCallbackConfirmRegister> stornoConfirms = getService(InisInteractionDataProviderService.class).findNewStornoRegistryConfirms(replyCount);
		// Errors are logged per confirm and the next confirm is still processed.
		for (ChargeCallbackConfirmRegister confirm : stornoConfirms) {
			try {
				thisBean.checkStornoReplyStatuses(confirm, sendMessageForConfirm);
			} catch (Exception e) {
				LOG.error("Catch unexpected exception during storno replies handling for confirm : {}", e, confirm.getId());
			}
		}
		LOG.debug("FINISH STORNO REPLIES PROCESSING <<<<<<<<<<<<<<<<<<<<<<<<");
	}

	/**
	 * Finds expired registries and resends them.
	 *
	 * @param duration    the period after which sent messages can be resent.
	 * @param resendCount number of messages which can be handled in run
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void resendExpiredMessages(int duration, int resendCount) {
		final InisInteractionDataProviderService inisInteraction = getService(InisInteractionDataProviderService.class);
		final List<ChargeRegistryOutgoingMessage> expiredRegistries = inisInteraction.findExpiredRegistries(duration, resendCount);
		// A null or empty result means there is nothing to resend. Each registry is resent through
		// the proxy, and a failure is only logged.
		if (expiredRegistries != null && expiredRegistries.size() > 0) {
			for (ChargeRegistryOutgoingMessage registry : expiredRegistries) {
				try {
					thisBean.resendExpiredMessage(registry);
				} catch (Exception e) {
					LOG.error("Catch unexpected exception during expared registries handling for registry : {}",
							e, registry.getId());
				}
			}
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public boolean isDocumentChargeValid(final Long docId) {
		return getService(DocumentService.class).isDocumentChargeValid(docId);
	}

	@Override
	public void processReversedErrors(final DateUtil.DateShifter stornoResendInterval, final long stornoResendCount) {
		getService(StornoRegistryBuilderService.class).processReversedErrors(stornoResendInterval, stornoResendCount);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void rechargeRmsspRecords(final Byte serverMark, final int maxResult) {
		
		final List<Long> docIDs = getService(DocumentService.class).getDocIdsForChargeSync(maxResult);
		LOG.debug("Found {} RMSSP records to process", docIDs.size());

		// There is no per-record error handling: an exception from one record ends the loop, and
		// the remaining records are not processed in this call.
		for (Long docID : docIDs) {
			LOG.debug("Processing RMSSP record with ID : {}", docID);
			thisBean.generateRegistryForRepeatSend(docID, serverMark, maxResult);
		}
		
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void generateRegistryForRepeatSend(final Long docID, final Byte serverMark, final int maxResult) {
		getService(ChargeRegistryBuilderService.class).generateRegistryForRepeatSend(docID, serverMark, true);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void startStmRegistriesGenerating(final int maxResult) {
		List<Stm> stms = getService(StmService.class).findStmsForSending(maxResult);
		LOG.debug("Found {} document records to generate stm registries", stms.size());
		// Each STM is generated in its own transaction. If processStmError itself throws, the loop
		// stops.
		for (Stm stm : stms) {
			LOG.error("Generating stm registry for document with ID : {}", stm.getId());
			try {
				thisBean.generateRegistryForStmDocument(stm);
			} catch (Exception e) {
				// errors are handled in a new transaction so that they are not
				// rolled back together with the failed generation
				thisBean.processStmError(stm);
			}
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void generateRegistryForStmDocument(Stm stm) {
		getService(StmService.class).generateRegistryForStm(stm);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void processStmReplies(final int maxResults) {
		LOG.debug("START STM REPLIES PROCESSING >>>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
		List<StmConfirm> confirms = getService(StmService.class).findNewStmConfirms(maxResults);
		for (StmConfirm confirm : confirms) {
			try {
				thisBean.processReply(confirm);
			} catch (Exception e) {
				LOG.error("Catch unexpected exception during STM replies handling for confirm : {}", e, confirm.getId());
			}
		}
		LOG.debug("FINISH STM REPLIES PROCESSING <<<<<<<<<<<<<<<<<<<<<<<<<<<< ");
	}

	/**
	 * Processes all data required for changing of statuses of STM object and its documents
	 *
	 * @param stmConfirm the object to process
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processReply(final StmConfirm stmConfirm) {
		getService(StmService.class).processStmReply(stmConfirm);
	}

	@Override
	public void resendExpiredMessage(ChargeRegistryOutgoingMessage registry) {
		getRegistryBuildingService().resendExpiredMessage(registry);
	}

	/**
	 * Checks reply statuses and generates confirm message (if need) for exact confirm.
	 * <p/>
	 * Each iteration will be processed in its own transaction.
	 *
	 * @param confirm               {@link ChargeConfirmRegisterLight} for processing
	 * @param sendMessageForConfirm flag for sending message for generating confirmation
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void checkReplyStatuses(ChargeConfirmRegisterLight confirm, boolean sendMessageForConfirm) {
		// The status check and the confirm message commit or roll back together in this new
		// transaction.
		final ChargeRepliesService repliesService = getChargeRepliesService();
		repliesService.checkReplyStatuses(confirm);
		if (sendMessageForConfirm) {
			repliesService.generateConfirmMessage(confirm);
		}
	}

	/**
	 * Checks statuses of storno registries and generate confirm messages if need
	 *
	 * @param confirm               callback confirm
	 * @param sendMessageForConfirm flag for sending message for generating confirmation
	 */
	@Override
	public void checkStornoReplyStatuses(ChargeCallbackConfirmRegister confirm, boolean sendMessageForConfirm) {
		getService(StornoRegistryBuilderService.class).processStornoReply(confirm);
		if (sendMessageForConfirm) {
			getChargeRepliesService().generateConfirmMessage(confirm);
		}
	}

	@Override
	public void setDocumentStatuses() {
		getHelpService().setDocumentStatusByReplyCount();
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processStmError(final Stm stm) {
		getService(StmService.class).handleIncorrectFormException(stm);
	}

	/**
	 * Starts separate transaction for processing each of the incoming data for debt suspension.
	 * @param maxResults maximum number of replies to process
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void processDebtReplies(int maxResults) {
		LOG.debug("START DEBT REPLIES PROCESSING >>>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
		List<SuspensionDebtConfirmRegister> debtConfirms = getService(DebtService.class).findNewDebtConfirms(maxResults);
		// Each debt confirm commits in its own transaction; a failure is logged and the loop goes
		// on.
		for (SuspensionDebtConfirmRegister confirm : debtConfirms) {
			try {
				thisBean.processDebtReply(confirm);
			} catch (Exception e) {
				LOG.error("Catch unexpected exception during Debt replies handling for confirm : {}", e, confirm.getId());
			}
		}
		LOG.debug("FINISH DEBT REPLIES PROCESSING <<<<<<<<<<<<<<<<<<<<<<<<<<<< ");
	}

	/**
	 * Starts separate transaction for processing each of the incoming ehd status data.
	 * In case of error marks the status as failed and saves the exception text in separate transactions.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public void processEhdNotificationsStatusReplies(int maxResults) {
		LOG.debug("START EHD STATUS REPLIES PROCESSING >>>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
		List<SuspensionEhdStatusResponse> ehdResponses = getService(EhdNotificationsStatusService.class).findNewEhdStatusReplies(maxResults);
		// On failure, the failed status and the exception text are saved in two separate new
		// transactions, so losing the text does not undo the status. An exception from
		// updateEhdStatusFailed is not caught and stops the loop.
		for (SuspensionEhdStatusResponse response : ehdResponses) {
			try {
				thisBean.processEhdStatusReply(response);
			} catch (Exception exc) {
				LOG.error("Failed to process ehd response " + response.getId(), exc);
				thisBean.updateEhdStatusFailed(response);
				try {
					// getMessage() may be null, which gives "exception: null". The text is cut to
					// at most 2000 characters, and Math.min keeps substring in range for shorter
					// texts.
					String addInfo = "exception: " + exc.getMessage();
					thisBean.updateAdditionalInfo(response, addInfo.substring(0, Math.min(addInfo.length(), 2000)));
				} catch(Exception exc2) {
					LOG.error("Failed to save exception text", exc2);
				}
			}
		}
		LOG.debug("FINISH EHD STATUS REPLIES PROCESSING <<<<<<<<<<<<<<<<<<<<<<<<<<<< ");
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processEhdStatusReply(SuspensionEhdStatusResponse response) {
		getService(EhdNotificationsStatusService.class).processEhdStatusReply(response);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void updateEhdStatusFailed(SuspensionEhdStatusResponse response) {
		getService(EhdNotificationsStatusService.class).updateEhdStatusFailed(response);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void updateAdditionalInfo(SuspensionEhdStatusResponse response, String info) {
		getService(EhdNotificationsStatusService.class).updateAdditionalInfo(response, info);
	}

	/**
	 * Starts separate transaction for processing each of suspension documents for detection of the suspension result.
	 * @param maxResults maximum number of documents to process
	 */
	@Override
	public void processSuspensionResults(int maxResults) {
		LOG.debug("START SUSPENSION RESULTS PROCESSING >>>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
		List<Document> suspensions = getService(SuspensionService.class).findSuspensionsToProcess(maxResults);
		// There is no per-document error handling: one failing suspension check ends the loop.
		for (Document suspensionDocument : suspensions) {
			thisBean.processSuspensionResult(suspensionDocument);
		}
		LOG.debug("FINISH SUSPENSION RESULTS PROCESSING >>>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
	}

	/**
	 * Checks the suspension result for the document after replies were received
	 * @param document suspension document
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processSuspensionResult(final Document document) {
		getService(SuspensionService.class).checkSuspensionAfterRepliesReceived(document);
	}

	/**
	 * Processes all data required for changing of statuses of debts and documents
	 * @param debtConfirm debt confirm to process
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processDebtReply(SuspensionDebtConfirmRegister debtConfirm) {
		getService(DebtService.class).processDebtReply(debtConfirm);
	}

	private HelpService getHelpService() {
		return getService(HelpService.class);
	}

	private ChargeRepliesService getChargeRepliesService() {
		return getService(ChargeRepliesService.class);
	}

	private ChargeRegistryBuilderService getRegistryBuildingService() {
		return getService(ChargeRegistryBuilderService.class);
	}

	@Override
	public void processStmRequests(int maxResults) {
		List<StmRequest> requests = getService(StmService.class).findStmRequestsToProcess(maxResults);
		for(StmRequest request : requests) {
			try {
				thisBean.processStmRequest(request);
			} catch (Exception exc) {
				LOG.error("Failed to process StmRequest {}", exc, request.getId());
				// The exception text is set on the request before it is passed to the error
				// handler's new transaction, so the handler receives it. If that handler throws,
				// the loop stops.
				request.setExceptionText(StringUtil.getInformation(exc));
				thisBean.processStmRequestError(request);
			}
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processStmRequest(StmRequest request) {
		getService(StmService.class).processStmRequest(request);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processStmRequestError(StmRequest request) {
		getService(StmService.class).processStmRequestError(request);
	}
}
