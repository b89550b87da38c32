package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.guides.enums.PostType;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditCancel;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditFinish;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditProlong;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditResume;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStart;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditStop;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeAuditSuspend;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeConfirm;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticePassword;
import com.epam.sono.business.entity.integration.repayment.RequestEknaNoticeReturn;
import com.epam.sono.business.entity.integration.repayment.RequestSonoEhdDataReport;
import com.epam.sono.business.entity.notification.ReductiveVatRepaymentRejection;
import com.epam.sono.business.entity.notification.VatRepaymentPilotRejection;
import com.epam.sono.business.entity.notification.ndsreturn.NdsReturnError;
import com.epam.sono.business.entity.registration.vat.AdditionalData;
import com.epam.sono.business.entity.registration.vat.AdditionalGain;
import com.epam.sono.business.entity.registration.vat.AssignmentRight;
import com.epam.sono.business.entity.registration.vat.ManualStop;
import com.epam.sono.business.entity.registration.vat.RecallRequirement;
import com.epam.sono.business.entity.registration.vat.SimplifiedInfo;
import com.epam.sono.business.entity.registration.vat.VatAuditRecord;
import com.epam.sono.business.entity.registration.vat.VatConfirmation;
import com.epam.sono.business.entity.registration.vat.VatRep332;
import com.epam.sono.business.entity.registration.vat.VatRep333;
import com.epam.sono.business.entity.registration.vat.VatRepFnoJournal;
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.dto.CreateTaxObligationListDto;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentDataDto;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentSearchResultDto;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentJournalActionEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.registration.vat.fno300.ProcessingFno300Dto;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatConfirmationJournalRecord;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalRecord;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationAdditionalStatus;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationInisData;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationList;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationReason;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationSearchDto;
import com.epam.sono.business.entity.registration.vat.simplified.TaxObligationStatusGroupEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoProcessingError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.transaction.UserTransaction;

/**
 * Сервис для взаимодействия с автоматической проверкой возмещения НДС
 */
public interface VatRepaymentService extends Service {

	/**
	 * метод выдает список заявлений на возмещение ндс по фильтру
	 * @param data фильтр для получения списка заявлений
	 * @return список моделей, описывающих конкретное заявление
	 */
	ListModel<VatRepaymentSearchResultDto> findRepayments(VatRepaymentDataDto data);

	
	
	/**
	 * Takes no arguments, so the result cannot depend on any particular repayment.
	 */
	boolean isNd();
	
	
	/**
	 * Поиск заявления на возмещение по ID
	 * @param repaymentId ID заявления на возмещение
	 * @param withDetails загружать ли доп. сведения (треб. по возм. и рез. апперсной проверки)
	 * @return заявление на возмещение, если найдено
	 */
	VatRepayment findRepayment(Long repaymentId, Boolean withDetails);
	
	/**
	 * Поиск заявления на подтверждение по ID
	 * @param confirmationId ID заявления на подтверждение
	 * @param withDetails загружать ли доп. сведения
	 * @return заявление на подтверждение, если найдено
	 */
	VatConfirmation findConfirmation(Long confirmationId, Boolean withDetails);

	/**
	 * запрос на получение информации по заявлению НДС из операционноного журнала
	 * @param repaymentId ID разделу операционного журнала, относящемуся к заявлению ндс
	 * @return информация по операционному журналу
	 */
	List<VatRepaymentJournalRecord> findVatRepaymentJournalActions(Long repaymentId);
	
	/**
	 * запрос на получение информации по подтверждению из операционноного журнала
	 * @param confirmationId ID разделу операционного журнала, относящемуся к заявлению ндс
	 * @return информация по операционному журналу
	 */
	List<VatConfirmationJournalRecord> findVatConfirmationJournalActions(Long confirmationId);

	/**
	 * Записывает в журнал событие по заявлению о возмещении НДС.
	 * 
	 * @param action
	 * @param vatRepayment
	 * @param event
	 */
	void logVatRepaymentEvent(VatRepaymentJournalActionEnum action, VatRepayment vatRepayment, String[] event);
	
	/**
	 * Записывает в журнал событие по заявлению на подтверждение.
	 * 
	 * @param action
	 * @param confirmation
	 * @param event
	 */
	void logVatConfirmationEvent(VatRepaymentJournalActionEnum action, VatConfirmation confirmation, String[] event);


	/**
	 * Declares the checked FnoProcessingError, so every caller must catch it or declare it.
	 */
	void beginVatRepayment(DocumentLight document, BigDecimal sumAfterBankProcessing, String receptorName,
			String payerRnn, Long journalId) throws FnoProcessingError;
	
	/**
	 * Deprecated, so any new call gets a compiler warning. updateVatRepaymentStatusByFno333 below
	 * takes the target status explicitly and declares the checked FnoProcessingError, which this
	 * method does not.
	 */
	@Deprecated
	void rejectVatRepaymentByFno333(DocumentLight document);

	/**
	 * Обновляет статус заявления на возмещение НДС
	 * @param repayment заявление на возмещение НДС, для которого обновляется статус
	 * @param message сообщение, отправленное приложением ПОКС
	 * @param status обновленный статус заявления на возмещение НДС
	 */
	void updateVatRepaymentStatusByFno333(VatRepayment repayment, String message, VatRepaymentStatus status) throws FnoProcessingError;

	/**
	 * Ищет заявление на возмещение по документу
	 * @param document документ с ответом от приложения ПОКС
	 * @return заявление на возмещение, зарегистрированное в приложении ПОКС
	 */
	VatRepayment findVatRepaymentStatusByFno333(DocumentLight document, String rnn);

	/**
	 * Declares the checked FnoProcessingError, like beginVatRepayment.
	 */
	void beginVatRepaymentByReject(DocumentLight document, VatRepaymentStatus status) throws FnoProcessingError;

	VatRepayment startVatRepaymentProcessByFno302(DocumentLight document, VatRegistration vatRegistration, BigDecimal submittedSum,
			Date dateFrom, Date dateTo);

	VatConfirmation startConfirmationByFno027(DocumentLight document, BigDecimal sumAfterBankProcessing, String receptorName, Long journalId);

	/**
	 * bySuppliers is a primitive boolean, so callers must always give a value.
	 */
	VatRepayment updateVatRepaymentProcessToReportCompleted(Long vatRepaymentId, Long reportId, boolean bySuppliers) ;

	/**
	 * Confirmation counterpart of the method above, with the same primitive boolean flag.
	 */
	VatConfirmation updateVatConfirmationProcessToReportCompleted(Long confirmationId, Long reportId, boolean bySuppliers) ;

	/**
	 * Declares the checked BusinessException, so callers must catch it or declare it.
	 */
	VatRepayment updateVatRepaymentProcessToConfirmStatus(VatRepayment repayment) throws BusinessException;

	/**
	 * Confirmation counterpart. It also declares the checked BusinessException.
	 */
	VatConfirmation updateVatConfirmationProcessToConfirmStatus(VatConfirmation confirmation) throws BusinessException;

	/**
	 * The new sum and the status are set in one call, and the updated repayment is returned.
	 */
	VatRepayment updateSubmittedSum(Long vatRepaymentId, BigDecimal submittedSum, VatRepaymentStatus status) ;

	/**
	 * Returns a list of repayments for one id, while the confirmation variant below returns a
	 * single VatConfirmation. Callers must expect several records, or none.
	 */
	List<VatRepayment> updateDebitBalance(Long vatRepaymentId, BigDecimal debitBalance);

	VatConfirmation updateDebitBalanceForConfirmation(Long confirmationId, BigDecimal debitBalance);

	/**
	 * В данном методе, вызывается на подготовку заданний для: сведения по УСНО, поиска доп. сведений (пид.300)
	 * @param rnn
	 * @param vatRepaymentId
	 */
	void queueTaxObligations(String rnn, Long vatRepaymentId);
	
	void updateSimplifiedInfo(Long vatRepaymentId, SimplifiedInfo simplifiedInfo);
	
	void updateAdditionalGain(Long vatRepaymentId, AdditionalGain additionalGain);

	/**
	 * Returns a list of repayments for one AdditionalData, while the confirmation variant below
	 * returns a single VatConfirmation.
	 */
	List<VatRepayment> processAdditionalData(AdditionalData additionalData);
	
	VatConfirmation processConfirmationAdditionalData(AdditionalData additionalData);

	VatRepayment finishVatRepaymentProcess(VatRepayment repaymentToUpdate, DocumentLight document);
	
	/**
	 * Returns registration numbers. findFnoDocIdsByVatRepaymentId below returns document ids for
	 * the same repayment.
	 */
	List<String> findFnoRegNumsByVatRepaymentId(Long vatRepaymentId);
	
	List<Long> findFnoDocIdsByVatRepaymentId(Long vatRepaymentId);

	List<Long> findFnoDocIdsByVatConfirmationId(Long confirmationId);

	/**
	 * The result is a Set, so errors that are equal by equals() appear only once.
	 */
	Set<NdsReturnError> getCameralControlError(Long vatRepaymentId);

	/**
	 * Confirmation counterpart of getCameralControlError. Its result is also a Set.
	 */
	Set<NdsReturnError> getCameralControlErrorByConfirmation(Long confirmationId);

	String getVatRepaymentTaxPayerRnn(Long vatRepaymentId);

	void processEknaNoticeAuditStart(RequestEknaNoticeAuditStart request);

	void processEknaNoticeAuditPassword(RequestEknaNoticePassword request);

	void processEknaNoticeAuditConfirm(RequestEknaNoticeConfirm request);

	void processEknaNoticeAuditProlong(RequestEknaNoticeAuditProlong request);

	void processEknaNoticeAuditFinish(RequestEknaNoticeAuditFinish request);

	void processEknaNoticeAuditResume(RequestEknaNoticeAuditResume request);

	void processEknaNoticeAuditSuspend(RequestEknaNoticeAuditSuspend request);

	void processEknaNoticeAuditCancel(RequestEknaNoticeAuditCancel request);

	void processEknaNoticeAuditStop(RequestEknaNoticeAuditStop request);

	String encryptPassword(String password);

	VatAuditRecord getAuditRecord(Long processId);

	List<TaxObligationList> findTaxObligations(TaxObligationSearchDto searchDto);
	/**
	 * Paged variant. Offset and limit are primitive ints and must always be supplied.
	 * findTaxObligationByRepaymentId below returns a single list instead.
	 */
	List<TaxObligationList> findTaxObligationsByRepaymentId(Long vatRepaymentId, int offset, int limit);

	TaxObligationList findTaxObligationByRepaymentId(Long vatRepaymentId);

	/**
	 * The UserTransaction comes from the caller rather than being obtained inside this method, so
	 * the caller decides which transaction is passed.
	 */
	void processFillTaxObligations(CreateTaxObligationListDto createTaxObligationListDto, UserTransaction transaction);

	List<TaxObligationList> processTaxObligationList(Long taxObligationListId,TaxObligationReason error);

	boolean canChangeStatus(TaxObligationList taxObligation);

	boolean hasChildren(TaxObligationList taxObligation);

	void timerTaxObligationList(Long days);

	void timerCommonVatRepaymentWithoutF333(Long days);

	void saveRejectionNotification(DocumentLight document, TaxObligationList taxObligationList);

	void saveVatRepaymentFno300RejectionNotification(Long documentId,
													 String regNumber,
													 Set<String> docsRejectedMessages);
	boolean checkInisRegistration(String rnn, String iinBin, String taxOrgCode);

	void saveVatRepaymentFno332ConfirmNotification(Long docId, VatRepayment vatRepayment, String docStatus);

	void saveVatRepaymentFno332RejectionNotification(Long docId,
													 String docStatus,
													 Set<NdsReturnError> cameralReasons);

	void updateTaxObligationInisData(TaxObligationInisData taxObligationInisData);

	/**
	 * Declares the checked FnoProcessingError, so callers must catch it or declare it.
	 */
	void processDocking(VatRep332 vatRep332) throws FnoProcessingError;

	/**
	 * Returns every VatRep332 for the repayment id. getVatRep332ByDocId below returns at most one
	 * for a document id.
	 */
	List<VatRep332> getVatRep332(Long repaymentId);
	VatRep332 getVatRep332ByDocId(Long docId);

	List<VatRep332> getVatRep332(String rnn, String regNumber, Date acceptDate, Date dateFrom, Date dateTo);

	List<VatRepayment> getVatRepaymentFno332Link(String rnn, String iinBin);

	Set<String> getTaxOrgNames(boolean kazakh);

	Integer getVatRepaymentModeById(Long id);

	void updateRepaymentService(Long repaymentId, Long vatRep332Id, Long documentId);

	/**
	 * Takes the same five filters as the getVatRep332 overload above, but returns one repayment
	 * instead of a list.
	 */
	VatRepayment findOneRepaymentForFno332(String rnn, String regNumber, Date acceptDate, Date dateFrom, Date dateTo);
	/**
	 * Same filters as findOneRepaymentForFno332, applied to confirmations.
	 */
	VatConfirmation findOneConfirmationForFno027(String rnn, String regNumber, Date acceptDate, Date dateFrom, Date dateTo);

	void createFno332notification(Document docId);

	boolean findDeclaration300ForFno332(String innDeclarator);

	ReductiveVatRepaymentRejection findRejectionNotification(String regNumber);

	VatRepaymentPilotRejection findVatRepaymentPilotRejection(String regNumber);

	void updateVatRep333 (DocumentLight document, Boolean result, Integer cause, Long notificationId);

	/**
	 * Deprecated, and looks the record up by a document id. findVatRep333ByNotifId below looks it up
	 * by notification id instead.
	 */
	@Deprecated
	VatRep333 findVatRep333(Long documentId);

	VatRep333 findVatRep333ByNotifId(Long notificationId);

	VatRepFnoJournal saveVatRepFnoJournal(Long documentId, String fnoCode);

	VatRepFnoJournal noteVatRepFnoJournal(Long documentId, String message);

	/**
	 * Updates a journal entry by its id. The Exception is passed as a parameter rather than
	 * thrown.
	 */
	VatRepFnoJournal updateVatRepFnoJournal(Long id, Integer status, String message, Exception ex);

	/**
	 * Varargs: calling it with no names passes an empty array, not null, unless the caller passes
	 * null explicitly.
	 */
	Map<String, String> getFieldsMap(Long userId, String... name);

	List<String> getFnoCodes();

	List<TaxObligationReason> getTaxObligationReasonsByGroup(TaxObligationStatusGroupEnum taxObligationGroup);

	TaxObligationReason getTaxObligationReason(Long id);

	List<ProcessingFno300Dto> searchFno300(Date dateFrom, Date dateTo);

	void processFno300(Long documentId);

	Map<Date, Integer> loadSpecialDayMap(Date dateFrom, Date dateTo);

	void createPyramid(Long repaymentId);

	void createPyramidForConfirmation(Long confirmationId);

	void logPyramidOpen(Long repaymentId);
	void logPyramidOpenForConfirmation(Long confirmationId);

	/**
	 * Interface methods are implicitly public, so the modifier changes nothing.
	 */
	public void logVatRepaymentProlongAudit(Long processId, String reason);

	/**
	 * It returns the updated repayment.
	 */
	VatRepayment processRecallRequirement(RecallRequirement requirement);
	/**
	 * Counterpart for a confirmation. It takes a RecallRequirement object and returns a single
	 * VatConfirmation.
	 */
	VatConfirmation processRecallRequirementForConfirmation(RecallRequirement requirement);

	void processEknaNoticeAuditReturn(RequestEknaNoticeReturn request);

	List<VatAuditRecord> getVatAuditRecord(Long parentId, boolean actsOnly);

	void deletePyramidReportsFromVatProcess(Long vatRepaymentId);
	void deletePyramidReportsFromVatConfirmationProcess(Long vatConfirmationId);

	List<ProcessingFno300Dto> searchSimplifiedFno300(Date dateFrom, Date dateTo, String rnn);

	void processTaxObligationFill(RequestSonoEhdDataReport request);

	/**
	 * Declared to return ArrayList rather than List, so every implementation must return that
	 * concrete class.
	 */
	ArrayList<AssignmentRight> findAccounts(Long positionId, Long taxDepartmentId);

	void assignRight(Long accountId, Long vatRepaymentId);

	/**
	 * hardProcess is a primitive boolean and must always be supplied. The ids are boxed Longs.
	 */
	TaxObligationAdditionalStatus processTaxObligationProcessingStatus(Long positionId, Long listId, Long accountId,
																	   String taxDepartmentCode, boolean hardProcess);

	TaxObligationReason markErrorStatus(Long taxObligationListId);

	PostType getPostType(Long positionId, Long accountId, String taxDepartmentCode);

	boolean havePermission(Long repaymentId, Long positionId);

	void requestDataReport(String inn, VatRepayment vatRepayment, String docNumber);

	List<TaxObligationData> getTaxObligationData(TaxObligationList taxObligationList);

	Long countTaxObligationList(Long repaymentId);

	void setCompletionTerm(Long vatRepaymentId, Integer days);

	Integer getUnexpiredTerm(VatRepaymentSearchResultDto dto);

	/**
	 * The confirmation flag selects between two modes of handling the same ManualStop for one repayment.
	 */
	void processManualStop(ManualStop manualStop, Long processId, boolean confirmation);

	Long getCountProcessingTaxObligations(Long taxId);
}
