/*
 * Gives callers one object for VAT repayment, confirmation, tax-obligation, pyramid-report and FNO
 * 300/332 operations by handing each call to a VatRepaymentFacade. The only state is the cached
 * facade reference, and every public method reaches the facade through getRepaymentFacade at the
 * start of its body. Whatever the facade returns or throws reaches the caller as is. Methods with
 * logging write one debug line before the facade call and one after it. Methods without logging
 * are single return or call statements.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.common.list.ListModel;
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
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.api.VatRepaymentFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Delegate over VatRepaymentFacade. Each method forwards its arguments unchanged and returns the
 * facade's result unchanged. Some methods wrap the call in a pair of debug lines. The closing
 * "succeeded" line is written only when the facade returns normally, because any exception from
 * the facade propagates without being caught here.
 */
public class VatRepaymentDelegateImpl implements
		VatRepaymentDelegate {

	/**
	 * Static, so every instance writes under one logger named for this class. All messages in this
	 * class go out at debug level, including the WARNING lines.
	 */
	private static final Logger LOG = Logger
			.getLogger(VatRepaymentDelegateImpl.class);

	/**
	 * Filled on first use by getRepaymentFacade. Every method reads the facade through that
	 * getter, never through this field directly.
	 */
	private VatRepaymentFacade repaymentFacade;

	/**
	 * Looks up the facade under the name "VatRepaymentFacade" on the first call and reuses that
	 * instance afterwards.
	 */
	private VatRepaymentFacade getRepaymentFacade() {
		// If the locator hands back null, the field stays null. The lookup is then tried again on
		// the next call, and the calling method fails with a NullPointerException when it invokes
		// the facade.
		if (repaymentFacade == null) {
			// The cache is an instance field, so each new delegate object does its own locator
			// lookup on first use. The name string must match the name the facade is registered
			// under, or the lookup yields whatever the locator returns for an unknown name.
			repaymentFacade = ServiceLocator.getInstance().getService(
					"VatRepaymentFacade", VatRepaymentFacade.class);
		}
		return repaymentFacade;
	}

	/**
	 * The search criteria object is passed through without a null check. Any paging or filtering
	 * it carries is applied by the facade, not here.
	 */
	public ListModel<VatRepaymentSearchResultDto> findRepayments(
			VatRepaymentDataDto data) {
		LOG.debug("Performing findRepayments call.");
		ListModel<VatRepaymentSearchResultDto> result = getRepaymentFacade()
				.findRepayments(data);
		// Expects a non-null ListModel, because this line reads getRowCount() before the result is
		// returned; a null from the facade ends in a NullPointerException here. A row count of 0
		// adds " (nothing found)" to the message, and any other count adds nothing.
		LOG.debug("findRepayments call succeeded."
				+ (result.getRowCount() == 0 ? " (nothing found)" : ""));
		return result;
	}

	/**
	 * Plain pass-through with no logging, so a failure here leaves no start line in the debug log.
	 */
	public boolean isNd() {
		return getRepaymentFacade().isNd();
	}

	/**
	 * correctAddForms is a Boolean object, so null can be passed, and it reaches the facade
	 * unchanged. The id is concatenated into the start message, so a null id logs as "null" rather
	 * than failing.
	 */
	public VatRepayment findRepayment(Long id, Boolean correctAddForms) {
		LOG.debug("Performing findRepayment(id=" + id + ") call.");
		final VatRepayment result = getRepaymentFacade().findRepayment(id,
				correctAddForms);
		// The concatenation calls result.toString() on every call, even when debug output is off,
		// because the message is built before LOG.debug runs. A null result prints as "null".
		LOG.debug("findRepayment(" + id + ") call succeeded(result=" + result + ").");
		// A missing repayment is not an error here. Null is only logged, then handed back to the
		// caller, who must check for it.
		if (result == null) {
			LOG.debug("WARNING: findRepayment(" + id + ") returns null");
		}
		return result;
	}

	/**
	 * Counterpart of findRepayment for confirmations, with the same argument order and the same
	 * logging pattern.
	 */
	public VatConfirmation findConfirmation(Long id, Boolean correctAddForms) {
		LOG.debug("Performing findConfirmation(id=" + id + ") call.");
		final VatConfirmation result = getRepaymentFacade().findConfirmation(id,
				correctAddForms);
		LOG.debug("findConfirmation(" + id + ") call succeeded(result=" + result + ").");
		// Same rule as in findRepayment: null reaches the caller and is not turned into an
		// exception.
		if (result == null) {
			LOG.debug("WARNING: findConfirmation(" + id + ") returns null");
		}
		return result;
	}

	/**
	 * The journal list is returned as received. Unlike getCameralControlError, neither its size
	 * nor a null value is reported in the log.
	 */
	public List<VatRepaymentJournalRecord> findVatRepaymentJournalActions(
			Long repaymentId) {
		LOG.debug("Performing findVatRepaymentJournalActions call.");
		final List<VatRepaymentJournalRecord> result = getRepaymentFacade()
				.findVatRepaymentJournalActions(repaymentId);
		LOG.debug("findVatRepaymentJournalActions call succeeded.");
		return result;
	}
	/**
	 * Confirmation counterpart of findVatRepaymentJournalActions. It takes the confirmation id and
	 * follows the same log pattern.
	 */
	@Override
	public List<VatConfirmationJournalRecord> findVatConfirmationJournalActions(Long confirmationId) {
		LOG.debug("Performing findVatConfirmationJournalActions call.");
		final List<VatConfirmationJournalRecord> result = getRepaymentFacade()
				.findVatConfirmationJournalActions(confirmationId);
		LOG.debug("findVatConfirmationJournalActions call succeeded.");
		return result;
	}

	/**
	 * The start and end messages carry no id, so separate calls cannot be told apart in the log.
	 */
	public List<String> findFnoRegNumsByVatRepaymentId(Long repaymentId) {
		LOG.debug("Performing findFnoRegNumsByVatRepaymentId call.");
		List<String> result = getRepaymentFacade()
				.findFnoRegNumsByVatRepaymentId(repaymentId);
		LOG.debug("findFnoRegNumsByVatRepaymentId call succeeded.");
		return result;
	}

	/**
	 * Same shape as findFnoRegNumsByVatRepaymentId, but the facade returns document ids instead of
	 * registration numbers.
	 */
	public List<Long> findFnoDocIdsByVatRepaymentId(Long repaymentId) {
		LOG.debug("Performing findFnoDocIdsByVatRepaymentId call.");
		List<Long> result = getRepaymentFacade()
				.findFnoDocIdsByVatRepaymentId(repaymentId);
		LOG.debug("findFnoDocIdsByVatRepaymentId call succeeded.");
		return result;
	}

	/**
	 * Writes the same start and end messages as findFnoDocIdsByVatRepaymentId, while the facade
	 * call takes a confirmation id. A log search by method name finds both methods under one name.
	 */
	@Override
	public List<Long> findFnoDocIdsByVatConfirmationId(Long confirmationId) {
		LOG.debug("Performing findFnoDocIdsByVatRepaymentId call.");
		List<Long> result = getRepaymentFacade()
				.findFnoDocIdsByVatConfirmationId(confirmationId);
		LOG.debug("findFnoDocIdsByVatRepaymentId call succeeded.");
		return result;
	}

	/**
	 * The repayment id appears in both debug lines, so the start and end of one call can be paired
	 * in the log.
	 */
	public Set<NdsReturnError> getCameralControlError(Long repaymentId) {
		LOG.debug("Performing getCameralControlError(repaymentId=" + repaymentId + ") call.");
		Set<NdsReturnError> returnError = getRepaymentFacade()
				.getCameralControlError(repaymentId);
		// Null and empty sets both log as "(nothing found)", and a set of 3 errors logs as "(3
		// items found)". The set is returned as received, so a null from the facade still reaches
		// the caller as null.
		String result = returnError != null && !returnError.isEmpty() ? "("
				+ returnError.size() + " items found)" : "(nothing found)";
		LOG.debug("getCameralControlError(repaymentId=" + repaymentId + ") call succeeded " + result);
		return returnError;
	}
	@Override
	public Set<NdsReturnError> getCameralControlErrorByConfirmation(Long confirmationId){
		LOG.debug("Performing getCameralControlErrorByConfirmation(confirmationId=" + confirmationId + ") call.");
		Set<NdsReturnError> returnError = getRepaymentFacade()
				.getCameralControlErrorByConfirmation(confirmationId);
		// Same message rule as in getCameralControlError, keyed by the confirmation id.
		String result = returnError != null && !returnError.isEmpty() ? "("
				+ returnError.size() + " items found)" : "(nothing found)";
		LOG.debug("getCameralControlErrorByConfirmation(confirmationId=" + confirmationId + ") call succeeded " + result);
		return returnError;
	}

	/**
	 * The password string is forwarded without a null or empty check. Whatever the facade does
	 * with null or an empty value decides the result.
	 */
	public String encryptPassword(String password) {
		// Neither the plain password nor the value from the facade is written to the log; both
		// messages are fixed text.
		LOG.debug("Performing encryptPassword call.");
		String result = getRepaymentFacade().encryptPassword(password);
		LOG.debug("encryptPassword call succeeded.");
		return result;
	}

	/**
	 * All three values go to the facade in the order received. The status enum may be null, since
	 * nothing here checks it.
	 */
	public VatRepayment updateSubmittedSum(Long repaymentId,
			Long submittedSum, VatRepaymentStatus status) {
		LOG.debug("Performing updateSubmittedSum call.");
		VatRepayment result = getRepaymentFacade()
				.updateSubmittedSum(repaymentId, submittedSum, status);
		LOG.debug("updateSubmittedSum call succeeded.");
		return result;
	}

	/**
	 * Returns a list of repayments rather than the single repayment that
	 * updateDebitBalanceForConfirmation returns. Callers must handle an empty list or null as the
	 * facade hands it back.
	 */
	public List<VatRepayment> updateDebitBalance(Long repaymentId,
			Long debitBalance) {
		LOG.debug("Performing updateDebitBalance call.");
		List<VatRepayment> result = getRepaymentFacade()
				.updateDebitBalance(repaymentId, debitBalance);
		LOG.debug("updateDebitBalance call succeeded.");
		return result;
	}
	/**
	 * The first parameter is named repaymentId but is passed as the first argument of the
	 * confirmation update, which matches the facade's argument order.
	 */
	@Override
	public VatConfirmation updateDebitBalanceForConfirmation(Long repaymentId,
															 Long debitBalance) {
		LOG.debug("Performing updateDebitBalanceForConfirmation call.");
		VatConfirmation result = getRepaymentFacade()
				.updateDebitBalanceForConfirmation(repaymentId, debitBalance);
		LOG.debug("updateDebitBalanceForConfirmation call succeeded.");
		return result;
	}

	/**
	 * Returns nothing. A caller can only tell success by the absence of an exception, and the
	 * success line is written only after the facade call returns.
	 */
	public void updateSimplifiedInfo(Long repaymentId,
			SimplifiedInfo simplifiedInfo) {
		LOG.debug("Performing updateSimplifiedInfo call.");
		getRepaymentFacade().updateSimplifiedInfo(repaymentId, simplifiedInfo);
		LOG.debug("updateSimplifiedInfo call succeeded.");
	}

	/**
	 * Same void pattern as updateSimplifiedInfo, with the repayment id passed first and the gain
	 * object second.
	 */
	public void updateAdditionalGain(Long repaymentId,
			AdditionalGain additionalGain) {
		LOG.debug("Performing updateAdditionalGain call.");
		getRepaymentFacade().updateAdditionalGain(repaymentId, additionalGain);
		LOG.debug("updateAdditionalGain call succeeded.");
	}

	/**
	 * The AdditionalData object goes through untouched, and the list the facade builds is returned
	 * to the caller.
	 */
	public List<VatRepayment> processAdditionalData(AdditionalData data) {
		LOG.debug("Performing processAdditionalData call.");
		List<VatRepayment> result = getRepaymentFacade().processAdditionalData(
				data);
		LOG.debug("processAdditionalData call succeeded.");
		return result;
	}
	/**
	 * Takes the same AdditionalData type as processAdditionalData but returns one confirmation,
	 * not a list.
	 */
	@Override
	public VatConfirmation processConfirmationAdditionalData(AdditionalData data){
		LOG.debug("Performing processConfirmationAdditionalData call.");
		VatConfirmation result = getRepaymentFacade().processConfirmationAdditionalData(
				data);
		LOG.debug("processConfirmationAdditionalData call succeeded.");
		return result;
	}

	/**
	 * The search DTO is passed as is. Any empty or null criteria are handled, or not, by the
	 * facade.
	 */
	public List<TaxObligationList> findTaxObligations(TaxObligationSearchDto dto) {
		LOG.debug("Performing findTaxObligations(TaxObligationSearchDto dto) call.");
		List<TaxObligationList> result = getRepaymentFacade().findTaxObligations(dto);
		LOG.debug("findTaxObligations call succeeded.");
		return result;
	}

	/**
	 * firstResult and endResult go to the facade as they are, with no bounds check or reordering
	 * here.
	 */
	@Override
	public List<TaxObligationList> findTaxObligationsByRepaymentId(Long repaymentId, int firstResult, int endResult) {
		// The log text names a single Long parameter, while the call also passes firstResult and
		// endResult.
		LOG.debug("Performing findTaxObligationsByRepaymentId(Long repaymentId) call.");
		List<TaxObligationList> result = getRepaymentFacade().findTaxObligationsByRepaymentId(repaymentId, firstResult, endResult);
		LOG.debug("findTaxObligationsByRepaymentId call succeeded.");
		return result;
	}

	/**
	 * Shares its start and end log text with findTaxObligationsByRepaymentId, although it returns
	 * one TaxObligationList instead of a list.
	 */
	@Override
	public TaxObligationList findTaxObligationByRepaymentId(Long repaymentId) {
		LOG.debug("Performing findTaxObligationsByRepaymentId(Long repaymentId) call.");
		TaxObligationList result = getRepaymentFacade().findTaxObligationByRepaymentId(repaymentId);
		LOG.debug("findTaxObligationsByRepaymentId call succeeded.");
		return result;
	}

	/**
	 * Three strings forwarded in their declared order with no logging. Swapping rnn and iinBin at
	 * a call site would not be caught by the compiler, since both are String.
	 */
	@Override
	public boolean checkInisRegistration(String rnn, String iinBin, String taxOrgCode) {
		return getRepaymentFacade().checkInisRegistration(rnn, iinBin, taxOrgCode);
	}

	/**
	 * Which date counts as current is decided by the facade, not by this JVM.
	 */
	@Override
	public boolean isCertificateActiveAtCurrentDate(String rnn) {
		return getRepaymentFacade().isCertificateActiveAtCurrentDate(rnn);
	}

	/**
	 * The second parameter is named status but has type TaxObligationReason, and it is forwarded
	 * as is.
	 */
	public List<TaxObligationList> processTaxObligationList(Long id, TaxObligationReason status) {
		LOG.debug("Performing processTaxObligationList call.");
		List<TaxObligationList> result = getRepaymentFacade().processTaxObligationList(id, status);
		LOG.debug("processTaxObligationList call succeeded.");
		return result;
	}
	/**
	 * Void call. The INIS data object is passed unchanged, and success is shown only by the
	 * absence of an exception.
	 */
	public void updateTaxObligationInisData(TaxObligationInisData data){
			LOG.debug("Performing updateTaxObligationInisData call.");
			getRepaymentFacade().updateTaxObligationInisData(data);
			LOG.debug("updateTaxObligationInisData call succeeded.");
	}

	/**
	 * Log messages use the name getVatRepaymentFor332 rather than this method's name, so search
	 * the log under that text.
	 */
	public List<VatRepayment> getVatRepaymentFno332Link(String rnn,String iin) {
        LOG.debug("Performing getVatRepaymentFor332 call.");
        List<VatRepayment> result = getRepaymentFacade().getVatRepaymentFno332Link(rnn,iin);
        LOG.debug("getVatRepaymentFor332 call succeeded.");
        return result;
	}

	/**
	 * The flag is forwarded unchanged, and the returned set's contents and order come from the
	 * facade.
	 */
	@Override
	public Set<String> getTaxOrgNames(boolean isKazakh) {
		return getRepaymentFacade().getTaxOrgNames(isKazakh);
	}
	/**
	 * Returns the boxed Integer from the facade. Callers that unbox it must allow for null.
	 */
	@Override
	public Integer getVatRepaymentModeById(Long id){
			return  getRepaymentFacade().getVatRepaymentModeById(id);
	}
	/**
	 * The three ids keep their order. processId, vatRep332Id and document332Id are all Long, so
	 * the compiler cannot catch a swapped argument.
	 */
	public void updateVatRepaymentFor332(Long processId, Long vatRep332Id, Long document332Id) {
        LOG.debug("Performing updateVatRepaymentFor332 call.");
        getRepaymentFacade().updateVatRepaymentFor332(processId, vatRep332Id, document332Id);
        LOG.debug("updateVatRepaymentFor332 call succeeded.");
    }

	/**
	 * Overload chosen by argument list. This one takes a search by taxpayer, registration number
	 * and three dates, and passes them in the same order.
	 */
	@Override
	public List<VatRep332> getVatRep332(String rnn, String regNumber, Date acceptDate, Date startDate, Date endDate) {
		return getRepaymentFacade().getVatRep332(rnn,regNumber,acceptDate,startDate,endDate);
	}

	/**
	 * Overload that looks up by process id alone.
	 */
	@Override
	public List<VatRep332> getVatRep332(Long processId) {
		return getRepaymentFacade().getVatRep332(processId);
	}

	/**
	 * Returns a single record for one document id, as found by the facade.
	 */
	@Override
	public VatRep332 getVatRep332ByDocId(Long docId) {
		return getRepaymentFacade().getVatRep332ByDocId(docId);
	}

	/**
	 * No arguments. The list of codes comes straight from the facade with logging around the call.
	 */
	@Override
	public List<String> getFnoCodes() {
		LOG.debug("Performing getFnoCodes call.");
		List<String> result = getRepaymentFacade().getFnoCodes();
		LOG.debug("getFnoCodes call succeeded.");
		return result;
	}

	/**
	 * Group enum forwarded as is, and the facade decides which reasons belong to it.
	 */
	@Override
	public List<TaxObligationReason> getTaxObligationReasonsByGroup(TaxObligationStatusGroupEnum group) {
		return getRepaymentFacade().getTaxObligationReasonsByGroup(group);
	}

	/**
	 * Single lookup by id. A missing reason comes back as whatever the facade returns.
	 */
	@Override
	public TaxObligationReason getTaxObligationReason(Long id) {
		return getRepaymentFacade().getTaxObligationReason(id);
	}

	/**
	 * Both dates go through unchanged, with no check that startDate precedes endDate.
	 */
	@Override
	public List<ProcessingFno300Dto> searchFno300(Date startDate, Date endDate) {
		return getRepaymentFacade().searchFno300(startDate, endDate);
	}
	/**
	 * The id list is passed as is, so an empty or null list reaches the facade.
	 */
	@Override
	public void processFno300(List<Long> documentIds) {
		getRepaymentFacade().processFno300(documentIds);
	}

	/**
	 * Void call with no logging. Errors reach the caller only as exceptions from the facade.
	 */
	@Override
	public void createPyramid(Long repId) {
		getRepaymentFacade().createPyramid(repId);
	}

	/**
	 * Confirmation counterpart of createPyramid. The parameter keeps the name repId.
	 */
	@Override
	public void createPyramidForConfirmation(Long repId) {
		getRepaymentFacade().createPyramidForConfirmation(repId);
	}


	/**
	 * Forwards to the facade's archivePyramidReport. The method names differ, but the arguments
	 * pass in the same order.
	 */
	@Override
	public void archiveReport(Long repId, String comment) {
		getRepaymentFacade().archivePyramidReport(repId,comment);
	}

	/**
	 * Writes nothing to this class's log. Any record of the pyramid being opened is kept by the
	 * facade.
	 */
	@Override
	public void logPyramidOpen(Long repId) {
		getRepaymentFacade().logPyramidOpen(repId);
	}
	/**
	 * Confirmation counterpart of logPyramidOpen.
	 */
	@Override
	public void logPyramidOpenForConfirmation(Long confId){
		getRepaymentFacade().logPyramidOpenForConfirmation(confId);
	}

	/**
	 * The reason text goes to the facade unchanged, with no length or null check here.
	 */
	@Override
	public void logVatRepaymentProlongAudit(Long repId, String reason) {
		getRepaymentFacade().logVatRepaymentProlongAudit(repId,reason);
	}

	/**
	 * isActNeed is forwarded as the second argument. Its effect on the returned records is decided
	 * by the facade.
	 */
	@Override
	public List<VatAuditRecord> getVatAuditRecord(Long parentId,boolean isActNeed) {
		return getRepaymentFacade().getVatAuditRecord(parentId,isActNeed);
	}


	/**
	 * The recall data is handed over unchanged, and the facade's updated repayment is returned.
	 */
	@Override
	public VatRepayment processRecallRequirement(RecallRequirement data) {
		return getRepaymentFacade().processRecallRequirement(data);
	}
	/**
	 * Same input type as processRecallRequirement, with a confirmation returned instead.
	 */
	@Override
	public VatConfirmation processRecallRequirementForConfirmation(RecallRequirement data){
		return getRepaymentFacade().processRecallRequirementForConfirmation(data);
	}
	/**
	 * Void call with the repayment id passed through.
	 */
	@Override
	public void deletePyramidReportsFromVatProcess(Long repaymentId) {
		getRepaymentFacade().deletePyramidReportsFromVatProcess(repaymentId);
	}
	/**
	 * The parameter is named repaymentId but targets the confirmation process, in line with the
	 * facade method name.
	 */
	@Override
	public void deletePyramidReportsFromVatConfirmationProcess(Long repaymentId) {
		getRepaymentFacade().deletePyramidReportsFromVatConfirmationProcess(repaymentId);
	}

	/**
	 * The time comes from the facade, not from this JVM's clock, so it can differ from a new
	 * Date() taken locally.
	 */
	@Override
	public Date getCurrentServerTime() {
		return getRepaymentFacade().getCurrentServerTime();
	}

	/**
	 * Declared to return the concrete ArrayList type, which is exactly what the facade returns.
	 */
	@Override
	public ArrayList<AssignmentRight> findAccounts(Long postId,Long taxDepartmentId) {
		return getRepaymentFacade().findAccounts(postId,taxDepartmentId);
	}

	/**
	 * Account id first, process id second, both Long, so the order must match at every call site.
	 */
	@Override
	public void assignRight(Long accountId, Long processId) {
		getRepaymentFacade().assignRight(accountId,processId);
	}

	/**
	 * Like searchFno300, but it also narrows the search by rnn, and all three values are forwarded
	 * as is.
	 */
	@Override
	public List<ProcessingFno300Dto> searchSimplifiedFno300(Date startDate, Date endDate, String rnn) {
		return getRepaymentFacade().searchSimplifiedFno300(startDate, endDate, rnn);
	}

	/**
	 * Five values forwarded in order. isReProcess is a primitive boolean, so it cannot be null
	 * here.
	 */
	@Override
	public TaxObligationAdditionalStatus processTaxObligationProcessingStatus(Long positionId, Long listId, Long accountId,String taxDepartmentCode, boolean isReProcess) {
		return getRepaymentFacade().processTaxObligationProcessingStatus(positionId, listId, accountId,taxDepartmentCode,isReProcess);
	}

	/**
	 * Returns the reason the facade applies when marking the list, for the caller to display or
	 * store.
	 */
	@Override
	public TaxObligationReason markErrorStatus(Long listId) {
		return getRepaymentFacade().markErrorStatus(listId);
	}

	/**
	 * Same three identifiers as processTaxObligationProcessingStatus, minus listId and the
	 * reprocess flag.
	 */
	@Override
	public PostType getPostType(Long positionId, Long accountId,String taxDepartmentCode) {
		return getRepaymentFacade().getPostType(positionId, accountId,taxDepartmentCode);
	}

	/**
	 * A plain boolean answer from the facade, with no logging of the decision.
	 */
	@Override
	public boolean havePermission(Long repaymentId, Long postId) {
		return getRepaymentFacade().havePermission(repaymentId, postId);
	}

	/**
	 * Void call that passes rnn before repaymentId.
	 */
	@Override
	public void queueTaxObligations(String rnn, Long repaymentId) {
		getRepaymentFacade().queueTaxObligations(rnn, repaymentId);
	}

	/**
	 * The whole list object goes to the facade, which decides from it whether a status change is
	 * allowed.
	 */
	@Override
	public boolean canChangeStatus(TaxObligationList list) {
		return getRepaymentFacade().canChangeStatus(list);
	}

	/**
	 * Pass-through check on the same TaxObligationList type used by canChangeStatus.
	 */
	@Override
	public boolean hasChildren(TaxObligationList list) {
		return getRepaymentFacade().hasChildren(list);
	}

	/**
	 * Returns the data rows of the given list exactly as the facade returns them.
	 */
	@Override
	public List<TaxObligationData> getTaxObligationData(TaxObligationList list){
		return getRepaymentFacade().getTaxObligationData(list);
	}

	/**
	 * The count is a boxed Long, so callers that unbox it must handle null.
	 */
	@Override
	public Long countTaxObligationList(Long repaymentId) {
		return getRepaymentFacade().countTaxObligationList(repaymentId);
	}
	/**
	 * term is a boxed Integer, so null can reach the facade.
	 */
	@Override
	public void setCompletionTerm(Long repId,Integer term){
			getRepaymentFacade().setCompletionTerm(repId,term);
	}

	/**
	 * The whole search-result DTO is passed, not just an id.
	 */
	@Override
	public Integer getUnexpiredTerm(VatRepaymentSearchResultDto dto) {
		return getRepaymentFacade().getUnexpiredTerm(dto);
	}
	/**
	 * The isConfirmation flag tells the facade whether repaymentId refers to a confirmation.
	 */
	@Override
	public void processManualStop(ManualStop data,Long repaymentId,boolean isConfirmation){
		getRepaymentFacade().processManualStop(data,repaymentId,isConfirmation);
	}

	/**
	 * Single-record counterpart of getVatAuditRecord, keyed by repayment id only.
	 */
	@Override
	public VatAuditRecord getAuditRecord(Long repaymentId) {
		return getRepaymentFacade().getAuditRecord(repaymentId);
	}

	/**
	 * The count for one tax organisation comes back as a boxed Long, as the facade provides it.
	 */
	@Override
	public Long getCountProcessingTaxObligations(Long taxOrgId) {
		return getRepaymentFacade().getCountProcessingTaxObligations(taxOrgId);
	}


}
