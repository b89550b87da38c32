package com.epam.sono.facade.api;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.guides.enums.PostType;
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
import com.epam.sono.business.entity.registration.vat.VatRepayment;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentDataDto;
import com.epam.sono.business.entity.registration.vat.dto.VatRepaymentSearchResultDto;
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
import com.epam.sono.business.util.exception.FnoProcessingError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Most repayment operations have a VatConfirmation twin, such as findRepayment and
 * findConfirmation or processAdditionalData and processConfirmationAdditionalData; keep both sides
 * in step when changing either.
 */
public interface VatRepaymentFacade {

	/**
	 * Equal to the interface's simple name; a rename of the interface leaves this string unchanged
	 * unless edited too.
	 */
	public static final String SERVICE_NAME = "VatRepaymentFacade";

	ListModel<VatRepaymentSearchResultDto> findRepayments(VatRepaymentDataDto filter);
	
	boolean isNd();

	/**
	 * loadAdditionalForms is a boxed Boolean, so null compiles as a third value.
	 */
	VatRepayment findRepayment(Long id, Boolean loadAdditionalForms);

	VatConfirmation findConfirmation(Long id, Boolean loadAdditionalForms);

	List<VatRepaymentJournalRecord> findVatRepaymentJournalActions(Long id);

	List<VatConfirmationJournalRecord> findVatConfirmationJournalActions(Long id);

	/**
	 * Callers should continue with the returned VatRepayment, since the contract does not promise
	 * it is the argument itself.
	 */
	VatRepayment finishVatRepaymentProcess(VatRepayment vatProcess, DocumentLight fno);

	List<String> findFnoRegNumsByVatRepaymentId(Long id);

	List<Long> findFnoDocIdsByVatRepaymentId(Long id);

	List<Long> findFnoDocIdsByVatConfirmationId(Long id);

	/**
	 * A Set, so errors equal under NdsReturnError's equals appear once.
	 */
	Set<NdsReturnError> getCameralControlError(Long id);

	Set<NdsReturnError> getCameralControlErrorByConfirmation(Long id);

	/**
	 * Encrypy password
	 * 
	 * @param password original password
	 * 
	 * @return encrypted password
	 */
	String encryptPassword(String password);

	/**
	 * Sets the sum and status of repayment
	 * 
	 * @param vatRepaymentId
	 * 
	 * @param sum
	 * 
	 * @param vatRepaymentStatus
	 * 
	 */
	VatRepayment updateSubmittedSum(Long vatRepaymentId, Long sum, VatRepaymentStatus vatRepaymentStatus);

	/**
	 * Sets the debit balance for the {@link VatRepayment#VatRepayment(id)
	 * vatRepayment}.
	 * 
	 * @param vatRepaymentId   -
	 *                         {@link VatRepayment#VatRepayment(id) vatRepayment}
	 *                         id
	 * @param debitBalanceSSSE
	 */
	List<VatRepayment> updateDebitBalance(Long vatRepaymentId, Long debitBalanceSSSE);
	/**
	 * Returns a single VatConfirmation, whereas updateDebitBalance returns a list of repayments
	 * for one id.
	 */
	VatConfirmation updateDebitBalanceForConfirmation(Long id, Long debitBalanceSSSE);
	
	void updateSimplifiedInfo(Long currentUserId, SimplifiedInfo info);
	
	void updateAdditionalGain(Long currentUserId, AdditionalGain additionalGain);

	/**
	 * Processes answers from additionalData
	 * 
	 * @param additionalData
	 * 
	 * @return list of vat repayments
	 */
	List<VatRepayment> processAdditionalData(AdditionalData additionalData);
	
	/**
	 * Returns one VatConfirmation, while processAdditionalData returns a list of repayments.
	 */
	VatConfirmation processConfirmationAdditionalData(AdditionalData additionalData);

	/**
	 * Gets list of tax obligations by filter
	 * 
	 * @param filter filter
	 * @return list of processing tax obligations
	 */
	List<TaxObligationList> findTaxObligations(TaxObligationSearchDto filter);

	/**
	 * Finds all tax obligations by repayment id with offset and limit
	 * 
	 * @param id     - repayment id
	 * @param offset - offset
	 * @param limit  - limit
	 * @return list of tax obligations
	 */
	List<TaxObligationList> findTaxObligationsByRepaymentId(Long id, int offset, int limit);

	/**
	 * Finds tax obligation by repayment id
	 * 
	 * @param id - repayment id
	 * @return tax obligation
	 */
	TaxObligationList findTaxObligationByRepaymentId(Long id);

	/**
	 * Checks INIS registration info
	 * 
	 * @param rnn  - rnn of organization
	 * @param iinBin - iin/bin of organization
	 * @param taxOrgCode - code of organization
	 * @return true if INIS registration is valid, false otherwise
	 */
	boolean checkInisRegistration(String rnn, String iinBin, String taxOrgCode);

	/**
	 * Checks if certificate belongs to payer and active on the current date using
	 * current certificate status and VatCertificate collection
	 * 
	 * @param rnn - rnn of the payer
	 * @return true if certificate is valid and belongs to payer
	 */
	boolean isCertificateActiveAtCurrentDate(String rnn);

	/**
	 * Create new TaxObligationList in processing list on the base of some reason
	 * 
	 * @param vatRepaymentId - sourceVatRepaymentId
	 * @param reason         - reason why we create new TaxObliationList
	 * @return list of processing tax obligations
	 */
	List<TaxObligationList> processTaxObligationList(Long vatRepaymentId, TaxObligationReason reason);

	void timerTaxObligationList(Long duration);

	void timerCommonVatRepaymentWithoutF333(Long duration);

	/**
	 * Update inis getting line by using INIS data from Tax obligation
	 * 
	 * @param data
	 */
	void updateTaxObligationInisData(TaxObligationInisData data);

	/**
	 * Processes docking of dockings of 332 vat repayment forms by ro
	 * 
	 * @param rep332
	 * @throws FnoProcessingError
	 */
	void processDocking(VatRep332 rep332) throws FnoProcessingError;
	
	/**
	 * Gets list of 332 vat repayment forms docked to vat repayment form with searching Criterias
	 * 
	 * @param rnn
	 * @param regNumber
	 * @param acceptDate
	 * @param startDate
	 * @param endDate
	 * @return list of 332 Forms dockings
	 */
	List<VatRep332> getVatRep332(String rnn, String regNumber, Date acceptDate, Date startDate, Date endDate);
	
	/**
	 * Gets list of 332 vat repayment docked to the vat repayment <tt>repId</tt>
	 * 
	 * @param repId id of the vat repayment
	 * @return list of vat repayment docked to this form
	 */
	List<VatRep332> getVatRep332(Long repId);
	
	/**
	 * Gets 332 vat repayment docked by key related to specified docking. Key consists of 3 params:
	 * 1. formId: 332
	 * 2. transit: docking.transit
	 * 3. tar: docking.tar
	 * 
	 * @param id
	 * @return vat repayment docked to docking
	 */
	VatRep332 getVatRep332ByDocId(Long id);
	
	/**
	 * Gets list of VatRepayments linked to 332
	 * 
	 * @param rnn
	 * @param iin
	 * @return list of VatRepayments
	 */
	List<VatRepayment> getVatRepaymentFno332Link(String rnn, String iin);

	/**
	 * Returns set of tax organizations short/full names
	 * 
	 * @param isKazakh - names to get, true - official (Kazakh) names, false - Russian names
	 * @return set of tax organizations names
	 */
	Set<String> getTaxOrgNames(boolean isKazakh);


	/**
	 * Boxed Integer return, so callers should check for null before unboxing.
	 */
	Integer getVatRepaymentModeById(Long id);

	/**
	 * All three ids are Long, so swapping them compiles without error; keep the order id,
	 * dockingId, updatedId.
	 */
	void updateVatRepaymentFor332(Long id, Long dockingId, Long updatedId);

	/**
	 * Return fno codes
	 * @return list of fno codes
	 */
	List<String> getFnoCodes();

	/**
	 * Return TaxObligationReason list by status group
	 * @param statusGroup enum 
	 * @return list of tax obligation reason
	 */
	List<TaxObligationReason> getTaxObligationReasonsByGroup(
			TaxObligationStatusGroupEnum statusGroup);

	/**
	 * Return TaxObligationReason by ID
	 * @param reasonId - id of reason
	 * @return TaxObligationReason
	 */
	TaxObligationReason getTaxObligationReason(Long reasonId);

	/**
	 * Create List of <code>ProcessingFno300Dto</code>
	 * 
	 * @return list of <code>ProcessingFno300Dto</code>
	 */
	List<ProcessingFno300Dto> searchFno300(Date dateOfDocFrom, Date dateOfDocTo);

	/**
	 * Create VatCodIn in accordance with <code>fno300</code>
	 * @param ids - Ids of Fno 300
	 */
	void processFno300(List<Long> ids); 

	/**
	 * Creates VatRepayment pyramid report for work with tree
	 * 
	 * @param vatProcessId
	 */
	void createPyramid(Long vatProcessId);
	
	/**
	 * Creates VatConfirmation pyramid report for work with tree
	 * 
	 * @param vatConfirmationId
	 */
	void createPyramidForConfirmation(Long vatConfirmationId);
	
	/**
	 * Logs pyramid dialog open
	 * 
	 * @param vatProcessId - id of vat repayment
	 */
	void logPyramidOpen(Long vatProcessId);
	
	/**
	 * Logs pyramid dialog open for vatConfirmation
	 * 
	 * @param vatConfirmationId - id of vat confirmation
	 */
	void logPyramidOpenForConfirmation(Long vatConfirmationId);
	
	/**
	 * Logs vatRepayment prolong audit
	 * 
	 * @param vatRepaymentId - id of vat repayment
	 * @param comment - audit comment
	 */
	void logVatRepaymentProlongAudit(Long vatRepaymentId, String comment);

	/**
	 * Processes RecallRequirement
	 * 
	 * @param recallRequirement
	 * 
	 * @return updated Repayment
	 */
	VatRepayment processRecallRequirement(RecallRequirement recallRequirement);

	/**
	 *  Processes RecallRequirement
	 * 
	 * @param recallRequirement
	 * 
	 * @return updated Confirmation
	 */
	VatConfirmation processRecallRequirementForConfirmation(RecallRequirement recallRequirement);

	/**
	 * Returns list of VatAuditRecords
	 * 
	 * @param entityId
	 * @param isActNeed
	 * @return list of records
	 */
	List<VatAuditRecord> getVatAuditRecord(Long entityId, boolean isActNeed);

	/**
	 * Saves repayment pyramid from printing
	 * 
	 * @param repId
	 * @param comment
	 */
	void archivePyramidReport(Long repId, String comment);
	
	/**
	 * Deletes repayment pyramid reports from print process
	 * 
	 * @param vatProcessId
	 */
	void deletePyramidReportsFromVatProcess(Long vatProcessId);
	
	/**
	 * Deletes confirmation pyramid reports from print process
	 * 
	 * @param vatProcessId
	 */
	void deletePyramidReportsFromVatConfirmationProcess(Long vatProcessId);
	
	/**
	 * Gets current date on server
	 * 
	 * @return server date
	 */
	Date getCurrentServerTime();
	
	/**
	 * Find 	List of <code>ProcessingFno300Dto</code>
	 * 
	 * @return	List of <code>ProcessingFno300Dto</code>
	 */
	List<ProcessingFno300Dto> searchSimplifiedFno300(Date fromDate, Date toDate, String rnn);

	/**
	 * Declared to return ArrayList, not List; changing it to List breaks any caller that assigns
	 * the result to an ArrayList.
	 */
	ArrayList<AssignmentRight> findAccounts(Long postId, Long taxDepartmentId);

	/**
	 * accountId and vatRepaymentId are both Long, so passing them in the wrong order still compiles.
	 */
	void assignRight(Long accountId, Long vatRepaymentId);

	/**
	 * positionId, listId and userId are all Long; their order is the only guard against a
	 * mix-up.
	 */
	TaxObligationAdditionalStatus processTaxObligationProcessingStatus(Long positionId, Long listId, Long userId,
			String taxDepartmentCode, boolean isReProcess);

	TaxObligationReason markErrorStatus(Long id);

	/**
	 * Takes positionId first, while havePermission below takes postId second; both are
	 * Long, so a call copied with the same order compiles but passes the wrong ids.
	 */
	PostType getPostType(Long positionId, Long accountId, String taxDepartmentCode);
	boolean havePermission(Long vatRepaymentId, Long postId);

	void queueTaxObligations(String rnn, Long repId);
	
	boolean canChangeStatus(TaxObligationList taxObligation);

	boolean hasChildren(TaxObligationList taxObligation);

	List<TaxObligationData> getTaxObligationData(TaxObligationList taxObligation);

	Long countTaxObligationList(Long repId);
	
	/**
	 * term is a boxed Integer, so null compiles; what null means is left to the implementation.
	 */
	void setCompletionTerm(Long id, Integer term);

	Integer getUnexpiredTerm(VatRepaymentSearchResultDto dto);

	/**
	 * isConfirmation is a primitive boolean, so every call must state it explicitly.
	 */
	void processManualStop(ManualStop manualStop, Long processId, boolean isConfirmation);

	VatAuditRecord getAuditRecord(Long repaymentId);

	Long getCountProcessingTaxObligations(Long repaymentId);
	
}
