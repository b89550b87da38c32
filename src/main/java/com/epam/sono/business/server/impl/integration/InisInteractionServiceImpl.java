/*
 * Moves tax payer and VAT data between the tax payer registry and an exchange store of INIS
 * records. Incoming tax payer records are read from a data provider service. Each record that is
 * still new is either registered as a tax payer or marked as a duplicate, and its status is merged
 * back. The other methods write outgoing records about VAT registration, certificate suspension,
 * resumption, replacement and unregistering, and electronic exchange agreements. Each of these is
 * built with status IS_TOTALLY_NEW and the current moment as its operation date, then stored
 * through the inherited persistEntity. Collaborating services are looked up through getService
 * each time they are needed.
 */
package com.epam.sono.business.server.impl.integration;

import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.common.list.SearchEntity;
import com.epam.sono.business.entity.common.list.SearchProperty;
import com.epam.sono.business.entity.common.list.SearchPropertyType;
import com.epam.sono.business.entity.integration.CompensateVatDipInfo;
import com.epam.sono.business.entity.integration.CompensateVatDipRemoveInfo;
import com.epam.sono.business.entity.integration.CompensateVatInfo;
import com.epam.sono.business.entity.integration.CompensateVatRemoveInfo;
import com.epam.sono.business.entity.integration.StorableOperationReasonEnum;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.TaxPayerFullNameInisInfo;
import com.epam.sono.business.entity.integration.TaxPayerInisInfo;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.errorainfo.InisOutErrorAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.exchange.EEParticipantRegistrationSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.exchange.EEParticipantUnregistrationSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoEhdVatRepaymentRegister;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateReplacementSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateResumptionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatCertificateSuspensionSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerRegisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.VatPayerUnregisteringSonoInfo;
import com.epam.sono.business.entity.integration.outgoing.vat.dereg.AbortRegistrationResponse;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerPersonName;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.api.ElectronicExchangeService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.integration.InisInteractionDataProviderService;
import com.epam.sono.business.server.api.integration.InisInteractionService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Query;

/**
 * Entities built here are handed to persistEntity and mergeEntity, which are inherited from the
 * persisting base service.
 */
public class InisInteractionServiceImpl extends AbstractPersistingService implements InisInteractionService {

	/**
	 * Logger.
	 */
	private static final Logger LOGGER = Logger.getLogger(InisInteractionServiceImpl.class);

	/**
	 * @return the current implementation of the {@link VatRegistrationService} interface
	 */
	private VatRegistrationService getVatRegistrationService() {
		return getService(VatRegistrationService.class);
	}
	
	/**
	 * @return the current implementation of the {@link ElectronicExchangeService} interface
	 */
	private ElectronicExchangeService getElectronicExchangeService() {
		return getService(ElectronicExchangeService.class);
	}

	@Override
	public void receiveNewInisTaxPayers() {
		LOGGER.debug("receiveNewInisTaxPayers... ");

		// All provider records are fetched, but only those still IS_TOTALLY_NEW are handled, so
		// records already marked by an earlier run are skipped.
		List<TaxPayerInisInfo> infos = getInisInteractionDataProviderService().findTaxPayerInisInfo();
		TaxPayerRegistryService service = getTaxPayerRegistryService();
		for (TaxPayerInisInfo info : infos) {
			if (!StorableStatusEnum.IS_TOTALLY_NEW.equals(info.getStatus())) {
				continue;
			}
			
			// if already exists
			if (isTaxPayerAlreadyExist(info)) {
				// A duplicate is not saved again; it is marked with an error status and a reason
				// and merged, so it is no longer new on the next run.
				info.setStatus(StorableStatusEnum.PROCCESED_WITH_ERROR);
				info.setStorableOperationReason(StorableOperationReasonEnum.TAX_PAYER_ALREADY_REGISTERED);
				mergeEntity(info);
				
				LOGGER.warn("Tax payer passed for storing is already presented in The System");
				continue;
			}
			try {
				// The status becomes SUCCESSFULLY_PROCCESSED only after saveTaxPayer returns, so a
				// failed save leaves the record new.
				service.saveTaxPayer(createNewTaxPayer(info));
				info.setStatus(StorableStatusEnum.SUCCESSFULLY_PROCCESSED);
				mergeEntity(info);
			} catch (NoObjectException e) {
				// The checked exception is rethrown unchecked, which ends the loop; records later
				// in the list are not handled in this call.
				throw new IllegalArgumentException("error during saving tax payer", e);
			}
		}
		LOGGER.debug("receiveNewInisTaxPayers... Ok");
	}

	@Override
	public void receiveTaxPayersRemovedByInisLiquidation() {
		LOGGER.debug("receiveTaxPayersRemovedByInisLiquidation... ");
		
		
		LOGGER.debug("receiveTaxPayersRemovedByInisLiquidation... Ok");
	}

	@Override
	public void receiveVatPayersRemovedByInisLiquidation() {
		LOGGER.debug("receiveVatPayersRemovedByInisLiquidation... ");
		
		
		LOGGER.debug("receiveVatPayersRemovedByInisLiquidation... Ok");
	}

	@Override
	public void saveVatPayerRegisteringInfo(VatRegistration vatRegistration) throws NoObjectException {
		String methodName = "saveVatPayerRegisteringInfo";
		LOGGER.debugMethodStarts(methodName, "tax payer rnn = " + vatRegistration.getTaxPayer().getRnn());
		VatPayerRegisteringSonoInfo ent = new VatPayerRegisteringSonoInfo();
		ent.setStorableStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		ent.setTaxPayerRnn(vatRegistration.getTaxPayer().getRnn());
		ent.setVatCertNumber(vatRegistration.getCertificate().getNumber());
		ent.setVatCertSeries(vatRegistration.getCertificate().getSeries());
		ent.setVatRegDate(vatRegistration.getRegistrationDate());
		ent.setOperationDate(DateUtil.getCurrentMoment());
		
		LOGGER.debug("persisting entity = " + ent);
		persistEntity(ent);
		LOGGER.debugMethodEnds(methodName);
	}

	@Override
	public void saveVatCertificateSuspendingInfo(VatRegistration vatRegistration, Date suspensionStartDate) throws NoObjectException {
		String methodName = "saveVatCertificateSuspendingInfo";
		LOGGER.debugMethodStarts(methodName, "tax payer rnn = " + vatRegistration.getTaxPayer().getRnn());
		VatCertificateSuspensionSonoInfo ent = new VatCertificateSuspensionSonoInfo();
		ent.setStorableStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		ent.setSuspensionStartDate(suspensionStartDate);
		ent.setTaxPayerRnn(vatRegistration.getTaxPayer().getRnn());
		ent.setVatCertNumber(vatRegistration.getCertificate().getNumber());
		ent.setVatCertSeries(vatRegistration.getCertificate().getSeries());
		ent.setOperationDate(DateUtil.getCurrentMoment());
		ent.setVatRegDate(vatRegistration.getRegistrationDate());
		
		LOGGER.debug("persisting entity = " + ent);
		persistEntity(ent);
		LOGGER.debugMethodEnds(methodName);
	}

	@Override
	public void saveVatCertificateResumingInfo(VatRegistration vatRegistration, Date suspensionEndDate) throws NoObjectException {
		String methodName = "saveVatCertificateResumingInfo";
		LOGGER.debugMethodStarts(methodName, "tax payer rnn = " + vatRegistration.getTaxPayer().getRnn());
		VatCertificateResumptionSonoInfo ent = new VatCertificateResumptionSonoInfo();
		ent.setStorableStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		ent.setSuspensionEndDate(suspensionEndDate);
		ent.setTaxPayerRnn(vatRegistration.getTaxPayer().getRnn());
		ent.setVatCertNumber(vatRegistration.getCertificate().getNumber());
		ent.setVatCertSeries(vatRegistration.getCertificate().getSeries());
		ent.setOperationDate(DateUtil.getCurrentMoment());
		ent.setVatRegDate(vatRegistration.getRegistrationDate());

		LOGGER.debug("persisting entity = " + ent);
		persistEntity(ent);
		LOGGER.debugMethodEnds(methodName);
	}
	
	@Override
	public void saveVatPayerUnregisteringInfo(VatRegistration vatRegistration, VatCertificate vatCertificate) throws NoObjectException {
		String methodName = "saveVatPayerUnregisteringInfo";
		LOGGER.debugMethodStarts(methodName, "tax payer rnn = " + vatRegistration.getTaxPayer().getRnn());
		VatPayerUnregisteringSonoInfo ent = new VatPayerUnregisteringSonoInfo();
		ent.setJuridicalName(vatRegistration.getTaxPayer().getMainName().getJuridicalName());
		ent.setStorableStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		ent.setTaxPayerRnn(vatRegistration.getTaxPayer().getRnn());
		ent.setVatCertNumber(vatCertificate.getNumber());
		ent.setVatCertSeries(vatCertificate.getSeries());
		ent.setVatUnregDate(vatRegistration.getUnRegistrationDate());
		ent.setOperationDate(DateUtil.getCurrentMoment());
		
		VatUnregReasonEnum reason = vatRegistration.getUnRegReason();
		// A registration with no unregistering reason is reported as INIS_OTHER; the cause is
		// stored as the enum's toString text.
		if (reason == null)
			reason = VatUnregReasonEnum.INIS_OTHER;
		ent.setUnregCause(reason.toString());
		ent.setVatRegDate(vatRegistration.getRegistrationDate());
		
		LOGGER.debug("persisting entity = " + ent);
		persistEntity(ent);
		LOGGER.debugMethodEnds(methodName);
	}
	
	@Override
	public void saveVatCertificateReplacementInfo(VatRegistration vatRegistration, VatCertificate replacedCert) throws NoObjectException {
		String methodName = "saveVatCertificateReplacementInfo";
		LOGGER.debugMethodStarts(methodName, "tax payer rnn = " + vatRegistration.getTaxPayer().getRnn());
		// no replaced certificate passed: take the latest replaced one of this registration
		if (replacedCert == null) {
			// Sorting by delivery date descending puts the most recently delivered REPLACED
			// certificate of this registration first.
			Query queryVatCertificate = getEntityManager().createQuery("select vc from VatCertificate vc where vc.vatRegistration = :vatRegistration and vc.status = :replacedStatus order by vc.deliveryDate desc");
			queryVatCertificate.setParameter("vatRegistration", vatRegistration);
			queryVatCertificate.setParameter("replacedStatus", VatCertificateStatusEnum.REPLACED);
			// The raw JPA result list is used as a typed list without a check; the query selects
			// only VatCertificate rows.
			List<VatCertificate> resList = queryVatCertificate.getResultList();
			if (resList != null && resList.size() > 0) {
				replacedCert = resList.get(0);
			}
		} 

		// If no certificate was passed and none is in REPLACED status, no unregistering record is
		// written and only the replacement record is saved.
		if (replacedCert != null)
			saveVatPayerUnregisteringInfoForReplaced(vatRegistration, replacedCert);
		
		VatCertificateReplacementSonoInfo ent = new VatCertificateReplacementSonoInfo();
		ent.setStorableStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		ent.setTaxPayerRnn(vatRegistration.getTaxPayer().getRnn());
		ent.setVatCertNumber(vatRegistration.getCertificate().getNumber());
		ent.setVatCertSeries(vatRegistration.getCertificate().getSeries());
		ent.setVatRegDate(vatRegistration.getRegistrationDate());
		ent.setOperationDate(DateUtil.getCurrentMoment());
		
		LOGGER.debug("persisting entity = " + ent);
		persistEntity(ent);
		LOGGER.debugMethodEnds(methodName);
	}
	
	/**
	 * Builds the same unregistering record as saveVatPayerUnregisteringInfo, but for a replaced
	 * certificate. The unregistering date is computed here rather than read from the registration,
	 * and it needs a non-null registration date for the comparison below.
	 */
	private void saveVatPayerUnregisteringInfoForReplaced(VatRegistration vatRegistration, VatCertificate vatCertificate) throws NoObjectException {
		String methodName = "saveVatPayerUnregisteringInfoForReplaced";
		LOGGER.debugMethodStarts(methodName, "tax payer rnn = " + vatRegistration.getTaxPayer().getRnn());
		VatPayerUnregisteringSonoInfo ent = new VatPayerUnregisteringSonoInfo();
		ent.setJuridicalName(vatRegistration.getTaxPayer().getMainName().getJuridicalName());
		ent.setStorableStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		ent.setTaxPayerRnn(vatRegistration.getTaxPayer().getRnn());
		ent.setVatCertNumber(vatCertificate.getNumber());
		ent.setVatCertSeries(vatCertificate.getSeries());
		ent.setOperationDate(DateUtil.getCurrentMoment());
		
		VatUnregReasonEnum reason = vatRegistration.getUnRegReason();
		if (reason == null)
			reason = VatUnregReasonEnum.INIS_OTHER;
		ent.setUnregCause(reason.toString());
		ent.setVatRegDate(vatRegistration.getRegistrationDate());
					
		//unreg date: now, but not before the registration date
		Date vatUnregDate = new Date();
		// Example: if the registration date is one day in the future, compareTo returns a negative
		// value and the registration date is used as the unregistering date.
		if (vatUnregDate.compareTo(ent.getVatRegDate()) < 0)
			vatUnregDate = ent.getVatRegDate();
		
		ent.setVatUnregDate(vatUnregDate);
		
		LOGGER.debug("persisting entity = " + ent);
		persistEntity(ent);
		LOGGER.debugMethodEnds(methodName);
	}

	private InisInteractionDataProviderService getInisInteractionDataProviderService() {
		return getService(InisInteractionDataProviderService.class);
	}
	
	private TaxPayerRegistryService getTaxPayerRegistryService() {
		return getService(TaxPayerRegistryService.class);
	}
	
	/**
	 * Copies the RNN and the type, and converts each INIS name into a person name. Each name gets
	 * a back-reference to the new payer before it is added, so the names are linked to the payer
	 * when it is saved. The names set must not be null.
	 */
	private TaxPayer createNewTaxPayer(TaxPayerInisInfo taxPayerInisInfo) {
		TaxPayer payer = new TaxPayer();
		payer.setRnn(taxPayerInisInfo.getTaxPayerRnn());
		payer.setType(taxPayerInisInfo.getTaxPayerType());
		Set<TaxPayerFullNameInisInfo> ifnames = taxPayerInisInfo.getNames();
		Set<TaxPayerPersonName> fnames = new HashSet<TaxPayerPersonName>();
		for (TaxPayerFullNameInisInfo info : ifnames) {
			TaxPayerPersonName tpfn = createNewTaxPayerFullName(info);
			tpfn.setTaxPayer(payer);
			fnames.add(tpfn);
		}
		payer.setNames(fnames);
		
		return payer;
	}
	
	/**
	 * A field-by-field copy that includes the main-name flag; the owning payer is set by the
	 * caller.
	 */
	private TaxPayerPersonName createNewTaxPayerFullName(TaxPayerFullNameInisInfo info) {
		TaxPayerPersonName fname = new TaxPayerPersonName();
		fname.setJuridicalName(info.getJuridicalName());
		fname.setLanguage(info.getLanguage());
		fname.setMainName(info.isMainName());
		fname.setMiddleName(info.getMiddleName());
		fname.setName(info.getName());
		fname.setSurname(info.getSurname());
		
		return fname;
	}
	
	/**
	 * Checks if the specified tax payer is already in the system.
	 * The proper service is asked by building the approproiate list props on the specified payer criterias.
	 * All criterias are pinned to equality.
	 * @param payer the tax payer to check
	 * @return true if the specified payer is already in the system
	 */
	private boolean isTaxPayerAlreadyExist(TaxPayerInisInfo payer) {
		List<SearchProperty> properties = new ArrayList<SearchProperty>();
		SearchProperty sp = new SearchProperty();
		sp.setName("rnn");
		sp.setSearchPropertyType(SearchPropertyType.STRING_EQUAL);
		sp.setValue(payer.getTaxPayerRnn());
		properties.add(sp);
		
		sp = new SearchProperty();
		sp.setName("type");
		sp.setSearchPropertyType(SearchPropertyType.STRING_EQUAL);
		sp.setValue(payer.getTaxPayerType());
		properties.add(sp);
		
		sp = new SearchProperty();
		SearchEntity searchEntity = new SearchEntity();
		searchEntity.setAlias("taxPayer");
		searchEntity.setProperties(properties);
		
		ListProperties props = new ListProperties();
		// Only the question of whether any row matches matters, so a single small first page is
		// enough; the result is true when that page has at least one row.
		props.setPageNumber(1);
		props.setRecordsOnPage(2);
		props.setSearchEntity(searchEntity);
		
		return getTaxPayerRegistryService().findTaxPayers(props).getRows().size() > 0;
	}

	@Override
	public void saveCompensateVatInfo(CompensateVatInfo info) {
		// The entity is stored as received; unlike the builder methods above, no status or
		// operation date is set here.
		persistEntity(info);
	}

	@Override
	public void saveCompensateVatRemoveInfo(CompensateVatRemoveInfo info) {
		persistEntity(info);
	}

	@Override
	public void saveCompensateVatDipInfo(CompensateVatDipInfo info) {
		persistEntity(info);
	}

	@Override
	public void saveCompensateVatDipRemoveInfo(CompensateVatDipRemoveInfo info) {
		persistEntity(info);
	}
	
	@Override
	public void saveVatRepaymentRegister(RequestSonoVatRepaymentRegister register) {
		// The register is logged through its toString before it is stored; the success message is
		// logged only if persistEntity returns without throwing.
		LOGGER.info("Performing saveVatRepaymentRegister call, register = " + register);
		persistEntity(register);
		LOGGER.info("saveVatRepaymentRegister call succeeded.");
	}
	
	@Override
	public void saveInisOutAinfoRegister(InisOutAinfoRegister register) {
		LOGGER.info("Performing saveInisOutAinfoRegister call, register = " + register);
		persistEntity(register);
		LOGGER.info("saveInisOutAinfoRegister call succeeded.");
	}
	@Override
	public void saveInisOutErrorAinfoRegister(InisOutErrorAinfoRegister register) {
		LOGGER.info("Performing InisOutErrorAinfoRegister call, register = " + register);
		persistEntity(register);
		LOGGER.info("InisOutErrorAinfoRegister call succeeded.");
	}
	
	@Override
	public void saveSonoEhdRegister(RequestSonoEhdVatRepaymentRegister register) {
		LOGGER.info("Performing saveSonoEhdRegister call, register = " + register);
		persistEntity(register);
		LOGGER.info("saveSonoEhdRegister call succeeded.");
	}
	
	@Override
	public void saveAbortRegistrationResponse(AbortRegistrationResponse response) {
		LOGGER.info("Performing AbortRegistrationResponse call, response = " + response);
		// A status set by the caller is kept; only a missing status defaults to IS_TOTALLY_NEW.
		// The date is always overwritten with the current time.
		if (response.getStatus() == null)
			response.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		response.setDate(new Date());
		
		persistEntity(response);
		LOGGER.info("AbortRegistrationResponse call succeeded.");
	}

	@Override
	public void saveEEParticipantRegistrationInfo(String agreementNumber) throws NoObjectException {
		String methodName = "saveEEParticipantRegistrationInfo";
		LOGGER.debugMethodStarts(methodName, "agreement number = " + agreementNumber);
		
		// Looks up the agreement by its number; the conclusion date is reported as the agreement
		// date for a registration.
		EEAgreement agreement = getElectronicExchangeService().findEEAgreementByNumber(agreementNumber);
		EEParticipantRegistrationSonoInfo ent = new EEParticipantRegistrationSonoInfo();
		ent.setTaxPayerRnn(agreement.getTaxPayer().getRnn());
		ent.setAgreementDate(agreement.getConcludeDate());
		ent.setAgreementNumber(agreement.getNumber());
		ent.setClientName(agreement.getRegCertOwnerName());
		ent.setOperationDate(DateUtil.getCurrentMoment());
		ent.setStorableStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		
		LOGGER.debug("persisting entity = " + ent);
		persistEntity(ent);
		LOGGER.debugMethodEnds(methodName);
	}
	
	@Override
	public void saveEEParticipantUnregistrationInfo(String agreementNumber) throws NoObjectException {
		String methodName = "saveEEParticipantUnregistrationInfo";
		LOGGER.debugMethodStarts(methodName, "agreement number = " + agreementNumber);
		
		EEAgreement agreement = getElectronicExchangeService().findEEAgreementByNumber(agreementNumber);
		EEParticipantUnregistrationSonoInfo ent = new EEParticipantUnregistrationSonoInfo();
		// For an unregistration, the agreement date is taken from the annulment date instead of
		// the conclusion date.
		ent.setAgreementDate(agreement.getAnnulmentDate());
		ent.setAgreementNumber(agreement.getNumber());
		ent.setClientName(agreement.getRegCertOwnerName());
		ent.setOperationDate(DateUtil.getCurrentMoment());
		ent.setStorableStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		ent.setTaxPayerRnn(agreement.getTaxPayer().getRnn());
		
		LOGGER.debug("persisting entity = " + ent);
		persistEntity(ent);
		LOGGER.debugMethodEnds(methodName);
	}
	

}
