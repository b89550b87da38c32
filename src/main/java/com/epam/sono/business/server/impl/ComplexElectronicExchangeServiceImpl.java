/*
 * Acts as a facade over electronic-exchange (EE) agreements, mostly forwarding to
 * ElectronicExchangeService while adding permission checks, a tax-payer existence check and
 * follow-up calls to InisInteractionService. Collaborators are resolved through getService on each
 * call, not held in fields. Registration asserts permission when asked, confirms the payer in
 * TaxPayerRegistryService and then delegates. Unregistration delegates first and then records INIS
 * info for each agreement number returned. Key replacement works directly on the active agreement
 * entity, changing its key status and appending a history event.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationActor;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationEvent;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReason;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.server.api.ComplexElectronicExchangeService;
import com.epam.sono.business.server.api.ElectronicExchangeService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.business.server.impl.integration.AdditionalDataTypeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.ExceptionUtil;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.InternalDataException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ComplexElectronicExchangeServiceImpl extends AbstractService implements ComplexElectronicExchangeService {

	/**
	 * Builds an instance with the constructor instead of obtaining it through getService; its
	 * collaborators are still looked up per call by the private getters below.
	 */
	@Deprecated
	public static ComplexElectronicExchangeService getUnitedElectronicExchangeService() {
		return new ComplexElectronicExchangeServiceImpl();
	}

	/**
	 * Each of these getters resolves its service again on every call; this class caches no
	 * reference.
	 */
	private InisInteractionService getInisInteractionService() {
		return getService(InisInteractionService.class);
	}

	private ElectronicExchangeService getElectronicExchangeService() {
		return getService(ElectronicExchangeService.class);
	}

	private TaxPayerRegistryService getTaxPayerRegistryService() {
		return getService(TaxPayerRegistryService.class);
	}

	@Override
	public EEAgreement findActiveEEAgreementByTpRnn(final String taxPayerRnn) throws NoObjectException {
		return getElectronicExchangeService().findActiveEEAgreementByTpRnn(taxPayerRnn);
	}

	public EEAgreement findActiveEEAgreementByTpRnnOrderByConcludeDate(final String taxPayerRnn)
			throws NoObjectException {
		return getElectronicExchangeService().findActiveEEAgreementByTpRnnOrderByConcludeDate(taxPayerRnn);
	}

	@Override
	public EEAgreement findActiveEEAgreementByTpId(final Long tpId) {
		return getElectronicExchangeService().findActiveEEAgreementByTpId(tpId);
	}

	@Override
	public boolean isActiveEEAgreementByTPayerRnn(final String taxPayerRnn) throws NoObjectException {
		return getElectronicExchangeService().isActiveEEAgreementByTPayerRnn(taxPayerRnn);
	}

	@Override
	public boolean isConcludedEEAgreementByTPayerRnn(final String taxPayerRnn) throws NoObjectException {
		return getElectronicExchangeService().isConcludedEEAgreementByTPayerRnn(taxPayerRnn);
	}

	@Override
	public ListModel<? extends Serializable> findData(final Class<? extends Serializable> entityClass,
			final ListProperties listProperties) {
		return getElectronicExchangeService().findData(entityClass, listProperties);
	}

	@Override
	public ListModel<? extends Serializable> findDataForExcel(String query) {
		return getElectronicExchangeService().findDataForExcel(query);
	}

	@Override
	public EEAgreement findEEAgreement(Long id) throws NoObjectException {
		// Passes if the caller holds at least one of the input, view or search functions; the
		// other finders and list methods in this class delegate with no permission check.
		assertAnyPermissions(FunctionCodeEnum.R_EXCHANGE_MEMBER_INPUT, FunctionCodeEnum.R_EXCHANGE_MEMBER_VIEW, FunctionCodeEnum.R_EXCHANGE_SEARCH);
		return getElectronicExchangeService().findEEAgreement(id);
	}

	@Override
	public ListModel<Object[]> getDeclarationType(Long[] docIds) {
		return getElectronicExchangeService().getDeclarationType(docIds);
	}

	@Override
	public String registerPayerAsEEParticipant(String taxPayerRnn, Date requestAcceptanceDate, String documentNumber, Date documentDate,
			String taxDepCode, EEAgreementOperationReasonEnum reason, boolean checkPermissions, boolean isTcca)
			throws NoObjectException, NoRequiredAttributeException, ActionNotPermittedException, InternalDataException {

		// The input permission is asserted only when checkPermissions is true; with false the
		// method goes straight to the payer checks.
		if (checkPermissions) {
			assertPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_INPUT);
		}

		// Two registry lookups are made: the payer found by RNN supplies the IIN/BIN for the error
		// message, while the separate existence flag decides rejection, with a null flag treated
		// the same as false.
		Boolean tpExists = getTaxPayerRegistryService().isTaxPayerExist(taxPayerRnn);
		TaxPayer taxPayer = ExceptionUtil.checkFoundNotNull(getTaxPayerRegistryService()
				.findTaxPayerByRnn(taxPayerRnn), "НП", "РНН", taxPayerRnn);

		if (tpExists == null || !tpExists) {
			throw new NoObjectException(ExceptionKeyHolder.MESSAGE_ID_TAX_PAYER_BY_IIN, taxPayer.getIinBin());
		}

		// The tax department code moves ahead of the dates in the delegate's parameter order, and
		// the last argument is always true from here.
		return getElectronicExchangeService()
				.registerPayerAsEEParticipant(taxPayerRnn, taxDepCode, requestAcceptanceDate, documentNumber, documentDate, reason, true);
	}

	@Override
	public void unregisterPayerAsEEParticipant(String taxPayerRnn, String inisMessageId, EEAgreementOperationReasonEnum reasonType, Integer unregReason)
			throws NoObjectException, ActionNotPermittedException, CertexSecurityException {

		// The delegate returns agreement numbers, and each is reported to INIS in turn; an
		// exception part-way through leaves the later numbers unreported.
		List<String> numberAgreements = getElectronicExchangeService()
				.unregisterPayerAsEEParticipantFromInis(taxPayerRnn, inisMessageId, reasonType, null,unregReason);
		for (String number : numberAgreements) {
			getInisInteractionService().saveEEParticipantUnregistrationInfo(number);
		}
	}

	@Override
	public void unregisterPayerAsEEParticipant(String taxPayerRnn, String inisMessageId, EEAgreementOperationReasonEnum reasonType, AdditionalDataTypeEnum addType)
			throws NoObjectException, ActionNotPermittedException, CertexSecurityException {

		// Follows the same flow as the overload above, but passes the additional data type and a
		// null reason code where that overload passes null and the code.
		List<String> numberAgreements = getElectronicExchangeService()
				.unregisterPayerAsEEParticipantFromInis(taxPayerRnn, inisMessageId, reasonType, addType,null);
		for (String number : numberAgreements) {
			getInisInteractionService().saveEEParticipantUnregistrationInfo(number);
		}
	}

	@Override
	public void replaceEEKey(String taxPayerRnn, String documentNumber, Date documentDate, boolean byRequest,
			boolean checkPermissions) throws NoObjectException, ActionNotPermittedException {
		if (checkPermissions) {
			assertPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_INPUT);
		}
		// The active agreement for the RNN is passed through checkFoundNotNull, labelled as an EE
		// agreement by RNN, before anything on it is changed.
		EEAgreement agreement = ExceptionUtil.checkFoundNotNull(getElectronicExchangeService()
				.findActiveEEAgreementByTpRnn(taxPayerRnn), "Договор ЭЭ", "РНН", taxPayerRnn);
		// Marks the key as ready to be formed again; the event built below records who triggered
		// the replacement and why.
		agreement.setEeKeyStatus(EEAgreementKeyStatusEnum.READY_TO_FORM);
		EEAgreementOperationEvent event = new EEAgreementOperationEvent();
		event.setActor(new EEAgreementOperationActor(getCurrentAccount()));
		event.setEeAgreement(agreement);
		event.setEventDate(DateUtil.getCurrentMoment());
		event.setOperation(EEAgreementOperationEnum.KEY_REPLACEMENT);
		// byRequest picks REQUEST_REPL when true and INDEPENDENT_REPLACEMENT when false;
		// documentDate fills both date slots of the reason, next to documentNumber.
		event.setOperationReason(new EEAgreementOperationReason(byRequest ? EEAgreementOperationReasonEnum.REQUEST_REPL
				: EEAgreementOperationReasonEnum.INDEPENDENT_REPLACEMENT, documentDate, documentNumber, documentDate));
		// The event already points at the agreement; adding it to the agreement's history links
		// the other side of the relation.
		agreement.addHistoryEvent(event);
	}
}
