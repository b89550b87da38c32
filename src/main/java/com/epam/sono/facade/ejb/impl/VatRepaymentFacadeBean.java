/*
 * Stateless EJB facade for the VAT repayment and confirmation workflow, reachable through both a
 * remote and a local business interface. Nearly every method forwards its arguments unchanged to
 * the repayment service, fetched afresh on each call through the inherited getService, and returns
 * that service's result. A few calls differ. Whole-number Long deltas are widened to BigDecimal
 * before forwarding. The certificate check and report archiving go to other services. The server
 * time is computed here. The list form of processFno300 calls back into the container so that each
 * document runs in its own transaction.
 */
package com.epam.sono.facade.ejb.impl;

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
import com.epam.sono.business.server.api.PyramidReportService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.util.exception.FnoProcessingError;
import com.epam.sono.facade.ejb.api.local.VatRepaymentFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.VatRepaymentFacadeRemote;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * The bean keeps no instance fields, so any pooled instance can serve any caller, and all state
 * lives behind the services it looks up.
 */
@Stateless(name = "VatRepaymentFacade")
public class VatRepaymentFacadeBean extends AbstractFacadeBean implements VatRepaymentFacadeRemote,
		VatRepaymentFacadeLocal {

	/**
	 * Looked up on every call rather than cached in a field, which keeps the bean free of
	 * per-instance state; most public methods go through here.
	 */
	private VatRepaymentService getRepaymentService() {
		return getService(VatRepaymentService.class);
	}
	
	/**
	 * Used only by archivePyramidReport. Every other pyramid operation, creating, logging or
	 * deleting, goes through the repayment service instead.
	 */
	private PyramidReportService getPyramidReportService() {
		return getService(PyramidReportService.class);
	}

	/**
	 * The search criteria object is passed through as-is, and the paged or wrapped ListModel comes
	 * back exactly as the service builds it.
	 */
	@Override
	public ListModel<VatRepaymentSearchResultDto> findRepayments(
			VatRepaymentDataDto data) {
		return getRepaymentService().findRepayments(data);
	}

	@Override
	public boolean isNd() {
		return getRepaymentService().isNd();
	}

	/**
	 * The loadAdditionalForms flag is a boxed Boolean and is forwarded without a null check, so
	 * how a null flag is treated is up to the service.
	 */
	@Override
	public VatRepayment findRepayment(Long repaymentId, Boolean loadAdditionalForms) {
		return getRepaymentService().findRepayment(repaymentId, loadAdditionalForms);
	}
	
	/**
	 * Confirmation counterpart of findRepayment, keyed by confirmation id instead of repayment id,
	 * with the same pass-through flag.
	 */
	@Override
	public VatConfirmation findConfirmation(Long id, Boolean loadAdditionalForms) {
		return getRepaymentService().findConfirmation(id, loadAdditionalForms);
	}
	
	
	@Override
	public List<VatRepaymentJournalRecord> findVatRepaymentJournalActions(Long vatRepaymentId) {
		return getRepaymentService().findVatRepaymentJournalActions(vatRepaymentId);
	}
	
	@Override
	public List<VatConfirmationJournalRecord> findVatConfirmationJournalActions(Long vatConfirmationId) {
		return getRepaymentService().findVatConfirmationJournalActions(vatConfirmationId);
	}
	
	/**
	 * Both the repayment and the FNO document are forwarded together, and the returned repayment
	 * is whatever instance the service hands back.
	 */
	@Override
	public VatRepayment finishVatRepaymentProcess(VatRepayment vatRepayment, DocumentLight documentFno) {
		return getRepaymentService().finishVatRepaymentProcess(vatRepayment, documentFno);
	}
	
	@Override
	public List<String> findFnoRegNumsByVatRepaymentId(Long vatRepaymentId) {
		return getRepaymentService().findFnoRegNumsByVatRepaymentId(vatRepaymentId);
	}
	
	@Override
	public List<Long> findFnoDocIdsByVatRepaymentId(Long vatRepaymentId) {
		return getRepaymentService().findFnoDocIdsByVatRepaymentId(vatRepaymentId);
	}
	
	@Override
	public List<Long> findFnoDocIdsByVatConfirmationId(Long vatConfirmationId) {
		return getRepaymentService().findFnoDocIdsByVatConfirmationId(vatConfirmationId);
	}
	
	/**
	 * Repayment-keyed variant; getCameralControlErrorByConfirmation below does the same lookup
	 * keyed by confirmation id.
	 */
	@Override
	public Set<NdsReturnError> getCameralControlError(Long vatRepaymentId) {
		return getRepaymentService().getCameralControlError(vatRepaymentId);
	}
	
	@Override
	public Set<NdsReturnError> getCameralControlErrorByConfirmation(Long vatConfirmationId) {
		return getRepaymentService().getCameralControlErrorByConfirmation(vatConfirmationId);
	}
	
	@Override
	public String encryptPassword(String password) {
		return getRepaymentService().encryptPassword(password);
	}
	
	/**
	 * The Long delta is auto-unboxed and widened through new BigDecimal(long), so the value stays
	 * exact with scale zero, for example 1500 becomes 1500. A null delta throws
	 * NullPointerException here before the service is reached, and negative deltas pass through
	 * unchanged.
	 */
	@Override
	public VatRepayment updateSubmittedSum(Long vatRepaymentId, Long submittedSumDelta, VatRepaymentStatus vatRepaymentStatus) {
		return getRepaymentService().updateSubmittedSum(vatRepaymentId, new BigDecimal(submittedSumDelta), vatRepaymentStatus);
	}
	
	/**
	 * Same Long to BigDecimal widening as updateSubmittedSum, with the same NullPointerException
	 * on a null delta. The service answers with a list of repayments rather than a single one.
	 */
	@Override
	public List<VatRepayment> updateDebitBalance(Long vatRepaymentId, Long debitBalanceDelta) {
		return getRepaymentService().updateDebitBalance(vatRepaymentId, new BigDecimal(debitBalanceDelta));
	}

	/**
	 * Confirmation form of updateDebitBalance; the delta is converted the same way, but a single
	 * confirmation is returned.
	 */
	@Override
	public VatConfirmation updateDebitBalanceForConfirmation(Long vatConfirmationId, Long debitBalanceDelta) {
		return getRepaymentService().updateDebitBalanceForConfirmation(vatConfirmationId, new BigDecimal(debitBalanceDelta));
	}
	
	@Override
	public void updateSimplifiedInfo(Long vatRepaymentId, SimplifiedInfo simplifiedInfo) {
		getRepaymentService().updateSimplifiedInfo(vatRepaymentId, simplifiedInfo);
	}
	
	@Override
	public void updateAdditionalGain(Long vatRepaymentId, AdditionalGain additionalGain) {
		getRepaymentService().updateAdditionalGain(vatRepaymentId, additionalGain);
	}
	
	/**
	 * One AdditionalData input can yield several repayments; the confirmation variant below
	 * returns a single confirmation for the same input type.
	 */
	@Override
	public List<VatRepayment> processAdditionalData(AdditionalData additionalData) {
		return getRepaymentService().processAdditionalData(additionalData);
	}

	@Override
	public VatConfirmation processConfirmationAdditionalData(AdditionalData additionalData) {
		return getRepaymentService().processConfirmationAdditionalData(additionalData);
	}
	
	@Override
	public List<TaxObligationList> findTaxObligations(TaxObligationSearchDto dto) {
		return getRepaymentService().findTaxObligations(dto);
	}

	/**
	 * The offset and limit paging bounds are passed through unchecked. Their meaning and range are
	 * left to the service.
	 */
	@Override
	public List<TaxObligationList> findTaxObligationsByRepaymentId(Long repaymentId, int offset, int limit) {
		return getRepaymentService().findTaxObligationsByRepaymentId(repaymentId, offset, limit);
	}
	/**
	 * Unlike the paged overload above, this takes no offset or limit and returns a single
	 * TaxObligationList.
	 */
	@Override
	public TaxObligationList findTaxObligationByRepaymentId(Long repaymentId) {
		return getRepaymentService().findTaxObligationByRepaymentId(repaymentId);
	}

	@Override
	public boolean checkInisRegistration(String rnn, String iinBin, String taxOrgCode) {
		return getRepaymentService().checkInisRegistration(rnn, iinBin, taxOrgCode);
	}


	/**
	 * The only method that uses the registration service rather than the repayment or pyramid
	 * service; it is looked up inline because no helper exists for it.
	 */
	@Override
	public boolean isCertificateActiveAtCurrentDate(String rnn) {
		return getService(VatRegistrationService.class).isCertificateActiveAtCurrentDate(rnn);
	}

	@Override
	public List<TaxObligationList> processTaxObligationList(Long repId, TaxObligationReason status) {
		return getRepaymentService().processTaxObligationList(repId, status);
	}

	/**
	 * The duration is forwarded without validation, and its unit and meaning are left to the
	 * service.
	 */
	@Override
	public void timerTaxObligationList(Long duration) {
		getRepaymentService().timerTaxObligationList(duration);
	}

	
	/**
	 * Same pass-through of the duration as timerTaxObligationList, for a different scheduled job.
	 */
	@Override
	public void timerCommonVatRepaymentWithoutF333(Long duration) {
		getRepaymentService().timerCommonVatRepaymentWithoutF333(duration);
	}
	
	@Override
	public void updateTaxObligationInisData(TaxObligationInisData inisData) {
		getRepaymentService().updateTaxObligationInisData(inisData);
	}
	
	/**
	 * The checked FnoProcessingError raised by the service propagates to the caller unchanged, and
	 * nothing here catches or wraps it.
	 */
	@Override
	public void processDocking(final VatRep332 vatRep332) throws FnoProcessingError {
		 getRepaymentService().processDocking(vatRep332);
	}

	/**
	 * Search overload of getVatRep332 taking the RNN, registration number and three dates; the
	 * overload below selects by repayment id instead.
	 */
	@Override
	public List<VatRep332> getVatRep332(String rnn, String regNumber, Date acceptDate, Date startDate, Date endDate) {
		return getRepaymentService().getVatRep332(rnn, regNumber, acceptDate, startDate, endDate);
	}

	@Override
	public List<VatRep332> getVatRep332(Long repId) {
		return getRepaymentService().getVatRep332(repId);
	}

	@Override
	public VatRep332 getVatRep332ByDocId(Long docId) {
		return getRepaymentService().getVatRep332ByDocId(docId);
	}

	@Override
	public List<VatRepayment> getVatRepaymentFno332Link(String rnn, String iin) {
		return getRepaymentService().getVatRepaymentFno332Link(rnn, iin);
	}

	@Override
	public Set<String> getTaxOrgNames(boolean isKazakh) {
		return getRepaymentService().getTaxOrgNames(isKazakh);
	}

	@Override
	public Integer getVatRepaymentModeById(Long id) {
		return getRepaymentService().getVatRepaymentModeById(id);
	}
	
	/**
	 * Forwards to the service method updateRepaymentService, not a method of the same name, with
	 * the three ids in the same order.
	 */
	@Override
	public void updateVatRepaymentFor332(Long vatRepaymentId, Long vatRep332Id, Long documentId){
		getRepaymentService().updateRepaymentService(vatRepaymentId, vatRep332Id, documentId);
	}

	@Override
	public List<String> getFnoCodes(){
		return getRepaymentService().getFnoCodes();
	}

	@Override
	public List<TaxObligationReason> getTaxObligationReasonsByGroup(TaxObligationStatusGroupEnum group) {
		return getRepaymentService().getTaxObligationReasonsByGroup(group);
	}
	
	@Override
	public TaxObligationReason getTaxObligationReason(Long id) {
		return getRepaymentService().getTaxObligationReason(id);
	}
	
	@Override
	public List<ProcessingFno300Dto> searchFno300(Date dateFrom, Date dateTo) {
		return getRepaymentService().searchFno300(dateFrom, dateTo);
	}
	
	/**
	 * An empty list makes no calls, and a null list throws NullPointerException on iteration. If
	 * one id fails, its exception stops the loop, while documents processed earlier stay committed
	 * in their own transactions.
	 */
	@Override
	public void processFno300(List<Long> fno300DocIds) {
		for (Long fno300DocId : fno300DocIds) {
			// The call goes through the container-managed business object rather than
			// this.processFno300. A direct self-call would skip the container, so the REQUIRES_NEW
			// attribute would be ignored and every document would share the caller's transaction.
			getSessionContext().getBusinessObject(VatRepaymentFacadeLocal.class).processFno300(fno300DocId);
		}
	}
	
	@Override
	public void createPyramid(Long existingRepaymentId) {
		getRepaymentService().createPyramid(existingRepaymentId);
	}
	
	@Override
	public void createPyramidForConfirmation(Long existingRepaymentId) {
		getRepaymentService().createPyramidForConfirmation(existingRepaymentId);
	}

	@Override
	public void logPyramidOpen(Long repaymentId) {
		getRepaymentService().logPyramidOpen(repaymentId);
	}

	@Override
	public void logPyramidOpenForConfirmation(Long confirmationId) {
		getRepaymentService().logPyramidOpenForConfirmation(confirmationId);
	}
	
	@Override
	public void logVatRepaymentProlongAudit(Long vatRepaymentId, String reason) {
		getRepaymentService().logVatRepaymentProlongAudit(vatRepaymentId, reason);
	}



	/**
	 * This overload handles a single document and is called once per id by the list overload,
	 * through the local business object so that each id gets its own transaction.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processFno300(Long fno300DocId) {
		// Runs inside the new transaction opened for this call, which commits or rolls back on
		// return independently of any transaction held by the caller.
		getRepaymentService().processFno300(fno300DocId);
	}

	/**
	 * Repayment form of recall handling; the confirmation form below takes the same
	 * RecallRequirement type but returns a VatConfirmation.
	 */
	@Override
	public VatRepayment processRecallRequirement(final RecallRequirement data) {
		return getRepaymentService().processRecallRequirement(data);
	}

	@Override
	public VatConfirmation processRecallRequirementForConfirmation(final RecallRequirement data) {
		return getRepaymentService().processRecallRequirementForConfirmation(data);
	}
	
	/**
	 * Both the parent id and the isActNeed flag are forwarded unchanged, and their filtering
	 * meaning is decided by the service.
	 */
	@Override
	public List<VatAuditRecord> getVatAuditRecord(Long parentId, boolean isActNeed) {
		return getRepaymentService().getVatAuditRecord(parentId, isActNeed);
	}

	/**
	 * Routed to the pyramid report service, unlike the other pyramid calls in this facade, with
	 * the comment forwarded unchanged.
	 */
	@Override
	public void archivePyramidReport(Long repId, String comment) {
		getPyramidReportService().archivePyramidReport(repId, comment);
	}
	
	@Override
	public void deletePyramidReportsFromVatProcess(Long vatRepaymentId) {
		getRepaymentService().deletePyramidReportsFromVatProcess(vatRepaymentId);
	}
	
	@Override
	public void deletePyramidReportsFromVatConfirmationProcess(Long vatConfirmationId) {
		getRepaymentService().deletePyramidReportsFromVatConfirmationProcess(vatConfirmationId);
	}
	
	/**
	 * No service is involved: the value is the current clock of the JVM running this bean. Remote
	 * clients can use it instead of their own local clock.
	 */
	@Override
	public Date getCurrentServerTime() {
		return new Date();
	}
	
	@Override
	public List<ProcessingFno300Dto> searchSimplifiedFno300(Date dateFrom, Date dateTo, String rnn){
		return getRepaymentService().searchSimplifiedFno300(dateFrom, dateTo, rnn);
	}

	/**
	 * The concrete ArrayList type comes from the service signature and is returned as given.
	 */
	@Override
	public ArrayList<AssignmentRight> findAccounts(Long postId, Long taxDepartmentId){
		return getRepaymentService().findAccounts(postId, taxDepartmentId);
	}

	@Override
	public void assignRight(Long accountId, Long vatRepaymentId){
		getRepaymentService().assignRight(accountId, vatRepaymentId);
	}

	/**
	 * All five arguments, including the isReProcess flag, go to the service unchanged, and it
	 * decides the resulting additional status.
	 */
	@Override
	public TaxObligationAdditionalStatus processTaxObligationProcessingStatus(Long positionId, Long listId, Long accountId, String taxDepartmentCode, boolean isReProcess){
		return getRepaymentService().processTaxObligationProcessingStatus(positionId, listId, accountId, taxDepartmentCode, isReProcess);
	}

	@Override
	public TaxObligationReason markErrorStatus(Long taxObligationListId) {
		return getRepaymentService().markErrorStatus(taxObligationListId);
	}

	@Override
	public PostType getPostType(Long positionId, Long accountId, String taxDepartmentCode) {
		return getRepaymentService().getPostType(positionId, accountId, taxDepartmentCode);
	}

	/**
	 * Permission is decided entirely by the service from the repayment id and post id; this facade
	 * adds no check of its own.
	 */
	@Override
	public boolean havePermission(Long vatRepaymentId, Long postId){
		return getRepaymentService().havePermission(vatRepaymentId, postId);
	}
	
	@Override
	public void queueTaxObligations(String rnn, Long repId) {
		getRepaymentService().queueTaxObligations(rnn, repId);
	}
	
	@Override
	public boolean canChangeStatus(TaxObligationList tol) {
		return getRepaymentService().canChangeStatus(tol);
	}
	
	@Override
	public boolean hasChildren(TaxObligationList tol) {
		return getRepaymentService().hasChildren(tol);
	}

	@Override
	public List<TaxObligationData> getTaxObligationData(TaxObligationList tol) {
		return getRepaymentService().getTaxObligationData(tol);
	}

	@Override
	public Long countTaxObligationList(Long repId) {
		return getRepaymentService().countTaxObligationList(repId);
	}

	/**
	 * The number of days is a boxed Integer forwarded without a null or range check.
	 */
	@Override
	public void setCompletionTerm(Long repId, Integer days) {
		getRepaymentService().setCompletionTerm(repId,days);
	}

	@Override
	public Integer getUnexpiredTerm(VatRepaymentSearchResultDto vat){
		return getRepaymentService().getUnexpiredTerm(vat);
	}

	/**
	 * One entry point serves both repayments and confirmations. The isConfirmation flag is passed
	 * along with the process id, and the service interprets it.
	 */
	@Override
	public void processManualStop(ManualStop manualStop, Long processId, boolean isConfirmation){
		getRepaymentService().processManualStop(manualStop, processId, isConfirmation);
	}

	@Override
	public VatAuditRecord getAuditRecord(Long processId) {
		return getRepaymentService().getAuditRecord(processId);
	}

	/**
	 * The count comes back as a boxed Long exactly as the service returns it.
	 */
	@Override
	public Long getCountProcessingTaxObligations(Long taxOrgId) {
		return getRepaymentService().getCountProcessingTaxObligations(taxOrgId);
	}

}
