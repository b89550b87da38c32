/*
 * Turns incoming integration messages about VAT payers into decision documents that withdraw the
 * payer from VAT accounting. Each handler finds the tax payer by RNN or, when no RNN is given, by
 * IIN/BIN. It builds a request model of the matching kind and passes it to
 * createDecisionToWithdraw, which builds the form, saves it as FNO data and writes a journal
 * entry. Calls that need their own transaction attributes go through the self-injected proxy
 * thisBean rather than this. In the registry batch, a failed inactivity decision is logged and
 * skipped so the other decisions still run, while the absence path records success or failure in a
 * persisted response.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.util.vat.TaxPayerInactivityCheckResult;
import com.epam.sono.business.common.util.vat.VatEnumMapper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.integration.StorableStatusEnum;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoDirector;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoFalseTpExtendedInfo;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoFounder;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoPerson;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister;
import com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoStateRegistryExcludeExtendedInfo;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistrationAction;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistrationPerson;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest;
import com.epam.sono.business.entity.integration.outgoing.vat.dereg.VatAbsentResponse;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateStatusEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.fno.FnoMakerService;
import com.epam.sono.business.server.impl.integration.AdditionalDataTypeEnum;
import com.epam.sono.business.server.impl.integration.EISInteractionServiceImpl;
import com.epam.sono.business.server.util.LiteDocHelper;
import com.epam.sono.business.server.util.form.IForm;
import com.epam.sono.business.server.util.form.model.DeregistrationRequest;
import com.epam.sono.business.server.util.form.model.InactiveOnArt579Request;
import com.epam.sono.business.server.util.form.model.InactiveReregistrationRequest;
import com.epam.sono.business.server.util.form.model.InactivityRequest;
import com.epam.sono.business.server.util.form.model.InisAbsenceLocationRequest;
import com.epam.sono.business.server.util.form.model.ViolationBusMatterRequest;
import com.epam.sono.business.server.util.form.model.ViolationInvalidRegistrationRequest;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.FnoDataFacade;
import com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal;
import com.epam.sono.facade.ejb.api.local.UnregDecisionDataFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.UnregDecisionDataFacadeRemote;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Facade ejb bean creating VAT deregistration decisions.
 *
 */
@Stateless(name = "UnregDecisionDataFacade")
public class UnregDecisionDataFacadeBean extends AbstractFacadeBean implements UnregDecisionDataFacadeRemote, UnregDecisionDataFacadeLocal {

    /**
     * The logger is named after VatRegistrationFacadeBean, so records from this bean appear under
     * that category, not under this class.
     */
    private static final Logger LOGGER = Logger.getLogger(VatRegistrationFacadeBean.class.getName());

    /**
     * Self-reference obtained from the container; calling through it rather than this makes the
     * container apply each target method's transaction attribute, which a direct this-call would
     * skip.
     */
    @EJB
    private UnregDecisionDataFacadeLocal thisBean;
    
    /**
     * Injected local FNO data facade used by saveDecision to store the generated form.
     */
    @EJB
    private FnoDataFacadeLocal fnoDataBean;

	/**
	 * No transaction attribute is declared, so the container default applies; the real work runs
	 * in saveProcess, which gets its own REQUIRES_NEW transaction because it is called through
	 * thisBean.
	 */
	public void processMessage(VatAbsentRequest message) {
		final com.epam.sono.business.util.logging.Logger logger = com.epam.sono.business.util.logging.Logger.getLogger(EISInteractionServiceImpl.class);
    	logger.debug("Processing deregistration for being absent... ");
        VatAbsentResponse response = new VatAbsentResponse();
        try {
			// Any BusinessException from the lookup, the certificate check or document creation
			// becomes a failed response instead of escaping; any other exception leaves this
			// method before a response is persisted.
			thisBean.saveProcess(message.getAct().getDate(), 
					message.getTaxOrg().getCode(), 
					message.getRnn(), 
					message.getBinIin());
			// Status 0 marks a decision that was formed; status 1 below marks a failure and
			// carries the exception's localized text.
			response.setConfirmStatus(0L);
		} catch (BusinessException e) {
			response.setConfirmStatus(1L);
			response.setErrorMessage(e.getLocalizedMessage());
		}
        
		// The response is stamped, linked to the request and persisted in both outcomes, so every
		// handled request leaves a response row.
		response.setDate(new Date());
		response.setVatAbsentRequest(message);
		response.setStatus(StorableStatusEnum.IS_TOTALLY_NEW);
		
        this.getEntityManager().persist(response);
        logger.debug("Processing deregistration for being absent... Ok");
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public Long processMessage(AbortRegistration message) throws BusinessException {
		final com.epam.sono.business.util.logging.Logger logger = com.epam.sono.business.util.logging.Logger.getLogger(EISInteractionServiceImpl.class);
		logger.debug("Processing deregistration for abort registration... ");

		// Null covers both a message without a person block and a person no registry lookup
		// matched.
		TaxPayer taxPayer = findTaxPayer(message);
		if (taxPayer == null) {
			throw new BusinessException("Tax payer not found");
		}

		AbortRegistrationAction abortActionReg = message.getAbortActionReg();
		if (abortActionReg == null) {
			throw new BusinessException("Mandatory AbortActionReg absent");
		}

		// The abort action supplies only the order date; the rest of the request is derived from
		// the tax payer.
		InactiveReregistrationRequest inactiveReregistrationRequest = new InactiveReregistrationRequest(taxPayer);
		inactiveReregistrationRequest.setOrderDate(abortActionReg.getOrderDate());

		// createDecisionToWithdraw is REQUIRED, so the saved document and its journal entry join
		// this method's new transaction.
		Long decisionToWithdrawId = thisBean.createDecisionToWithdraw(inactiveReregistrationRequest);

		logger.debug("Processing deregistration for abort registration... Ok");
		return decisionToWithdrawId;
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public Long processMessage(TaxPayerInactivityResponse message) throws BusinessException {
		final com.epam.sono.business.util.logging.Logger logger = com.epam.sono.business.util.logging.Logger.getLogger(EISInteractionServiceImpl.class);
		logger.debug("Processing deregistration for being absent... ");

		// findBy
		TaxPayer taxPayer = findTaxPayer(message);
		if(taxPayer == null) {
			return null;
		}
		checkRegistrationWithCertificate(taxPayer);

		ComplexVatRegistrationService complexVatRegistrationService = getService(ComplexVatRegistrationService.class);

		TaxPayerInactivityCheckResult taxPayerInactivityCheckResult = complexVatRegistrationService
				.processTaxPayerInactivityResponse(message);
		// The complex service decides whether the response justifies deregistration; a null reason
		// means nothing is created and null is returned.
		if(taxPayerInactivityCheckResult.getVatUnregReason() != null) {
			// This private overload calls the public createInactivityDecision directly on this, so
			// it runs inside this method's transaction with a null dismissal date.
			return createInactivityDecision(taxPayerInactivityCheckResult.getVatUnregReason(), taxPayer);
		}
		
		logger.debug("Processing deregistration for being absent... Ok");
		return null;
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void processMessage(InisInAinfoRegister inisInAinfoRegister) throws BusinessException {
		// Each person in the register is handled on its own; a person who matches no tax payer is
		// skipped, not rejected.
		for (InisInAinfoPerson inisInAinfoPerson : inisInAinfoRegister.getPersonSet()) {
			TaxPayer taxPayer = findTaxPayer(inisInAinfoPerson);

			if(taxPayer == null) {
				continue;
			}

			// Taken once per person, so every death-related decision for that person carries the
			// same date.
			Date now = new Date();

			for (InisInAinfoData inisInAinfoData : inisInAinfoPerson.getDataSet()) {
				// The pair of numeric codes picks the kind of record; pairs without a known type
				// are ignored, as are types with no case in the switch below.
				AdditionalDataTypeEnum additionalDataType = AdditionalDataTypeEnum.getTypeByCodes(inisInAinfoData.getCode().intValue(), inisInAinfoData.getListCode().intValue());
				if (additionalDataType == null) {
					continue;
				}

				// Only added records trigger decisions; records with any other operation type, or
				// none, are skipped.
				if (!"Add".equals(inisInAinfoData.getOperationType())) {
					continue;
				}

				Date beginDate = inisInAinfoData.getBeginDate();

				switch (additionalDataType) {
					case TAX_PAYER_STATUS_INVALID_REGISTRATION:
						// ВиоБогРег
						createVioInvalidRegistrationDecision(inisInAinfoPerson, taxPayer);
						break;
					case TAX_PAYER_STATUS_LIMITED_COMPETENT:
					case TAX_PAYER_STATUS_INCAPABLE:
					case TAX_PAYER_STATUS_MISSING_UNACCOUNTED:
						// InIs + Head
						checkedCreateInactivityDecision(VatUnregReasonEnum.HEAD_IS_INCOMPETENT_OR_MISSING, taxPayer, beginDate);
						createInactivityDecisionForHeads(VatUnregReasonEnum.HEAD_IS_INCOMPETENT_OR_MISSING, inisInAinfoPerson, beginDate);
						break;
					case TAX_PAYER_STATUS_DEAD_DEATH:
						// InIs + Head
						checkedCreateInactivityDecision(VatUnregReasonEnum.HEAD_IS_DEAD_MORE_THAN_6_MONTHS, taxPayer, now);
						createInactivityDecisionForHeads(VatUnregReasonEnum.HEAD_IS_DEAD_MORE_THAN_6_MONTHS, inisInAinfoPerson, now);
						break;
					case TAX_PAYER_STATUS_CONVICTED:
						// InIs + Head
						checkedCreateInactivityDecision(VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_192_216_217_222, taxPayer, beginDate);
						createInactivityDecisionForHeads(VatUnregReasonEnum.HEAD_CONVICTED_ON_ARTS_192_216_217_222, inisInAinfoPerson, beginDate);
						break;
					case TAX_PAYER_STATUS_MISSING_WANTED:
						// InIs + Head
						checkedCreateInactivityDecision(VatUnregReasonEnum.HEAD_IS_WANTED, taxPayer, beginDate);
						createInactivityDecisionForHeads(VatUnregReasonEnum.HEAD_IS_WANTED, inisInAinfoPerson, beginDate);
						break;
					case TAX_PAYER_STATUS_INACTIVE:
						// InIs + Head
						checkedCreateInactiveOn579Decision(inisInAinfoData, taxPayer);
						createInactivityDecisionForHeads(VatUnregReasonEnum.HEAD_IS_INACTIVE, inisInAinfoPerson, beginDate);
						break;
				}
			}
		}
	}

	private Long createVioBusMatterDecision(InisInAinfoPerson inisInAinfoPerson, TaxPayer taxPayer) throws BusinessException {
		// ВиоБизПроц
		InisInAinfoFalseTpExtendedInfo falseTpExtendedInfo = inisInAinfoPerson.getFalseTpExtendedInfo();
		if (falseTpExtendedInfo != null) {
			ViolationBusMatterRequest violationBusMatterRequest = new ViolationBusMatterRequest(taxPayer);
			violationBusMatterRequest.setCrimeDate(falseTpExtendedInfo.getCrimeDate());
			violationBusMatterRequest.setJudicalActDate(falseTpExtendedInfo.getVerdictDate());
			violationBusMatterRequest.setJudicalActNumber(falseTpExtendedInfo.getVerdictNumber());
			return thisBean.createDecisionToWithdraw(violationBusMatterRequest);
		} else {
			throw new BusinessException("falseTpExtendedInfo is not found");
		}
	}

	/**
	 * The verdict date and number are filled only when the person carries state-registry exclusion
	 * details; otherwise the request holds just the tax payer.
	 */
	private Long createVioInvalidRegistrationDecision(InisInAinfoPerson inisInAinfoPerson, TaxPayer taxPayer) throws BusinessException {
		InisInAinfoStateRegistryExcludeExtendedInfo stateRegistryExcludeExtendedInfo = inisInAinfoPerson
				.getStateRegistryExcludeExtendedInfo();
		ViolationInvalidRegistrationRequest violationInvalidRegistrationRequest = new ViolationInvalidRegistrationRequest(
				taxPayer);

		if (stateRegistryExcludeExtendedInfo != null) {
			violationInvalidRegistrationRequest.setVerdictDate(stateRegistryExcludeExtendedInfo.getVerdictDate());
			violationInvalidRegistrationRequest.setVerdictNumber(stateRegistryExcludeExtendedInfo.getVerdictNumber());
		}

		return thisBean.createDecisionToWithdraw(violationInvalidRegistrationRequest);
	}

	/**
	 * Goes through thisBean so each decision runs in its own REQUIRES_NEW transaction; a
	 * BusinessException is logged at SEVERE with the payer's IIN/BIN as the message and null is
	 * returned, so later records and heads are still processed.
	 */
	private Long checkedCreateInactivityDecision(VatUnregReasonEnum unregReason, TaxPayer taxPayer, Date dismissDate) {
		try {
			return thisBean.createInactivityDecision(unregReason, taxPayer, dismissDate);
		} catch (BusinessException ex) {
			// do not fail other calls
			LOGGER.log(Level.SEVERE, taxPayer.getIinBin(), ex);
			return null;
		}
	}

	private Long createInactivityDecision(VatUnregReasonEnum unregReason, TaxPayer taxPayer) throws BusinessException {
		return createInactivityDecision(unregReason, taxPayer, null);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public Long createInactivityDecision(VatUnregReasonEnum unregReason, TaxPayer taxPayer, Date dismissDate) throws BusinessException {
		VatFieldEnum reasonField = VatEnumMapper.getFieldName(unregReason);
		if(reasonField == null) {
			throw new IllegalStateException("Reason for " + unregReason + " is not defined");
		}
		// The request carries the mapped field's value, not the enum itself; a null dismissal date
		// is passed on unchanged.
		InactivityRequest inactivityRequest = new InactivityRequest(taxPayer, reasonField.getValue());
		inactivityRequest.setDismissDate(dismissDate);
		return thisBean.createDecisionToWithdraw(inactivityRequest);
	}

	/**
	 * Directors are collected first, then founders, with duplicates dropped by tax payer id; for
	 * example directors A and B and founders B and C give decisions for A, B and C once each, in
	 * that order.
	 */
	private void createInactivityDecisionForHeads(VatUnregReasonEnum reason, InisInAinfoPerson inisInAinfoPerson, Date dismissDate) throws BusinessException {
		// all heads
		Set<Long> tpIds = new HashSet<>();
		List<TaxPayer> headTaxPayers = new ArrayList<>();
		for (InisInAinfoDirector director : inisInAinfoPerson.getDirectors()) {
			TaxPayer directorTaxPayer = findTaxPayer(director);
			// Heads that match no tax payer are skipped; the set keeps a person who is both
			// director and founder from getting two decisions.
			if (directorTaxPayer == null || tpIds.contains(directorTaxPayer.getId())) {
				continue;
			}

			tpIds.add(directorTaxPayer.getId());
			headTaxPayers.add(directorTaxPayer);
		}

		for (InisInAinfoFounder founder : inisInAinfoPerson.getFounders()) {
			TaxPayer founderTaxPayer = findTaxPayer(founder);
			if (founderTaxPayer == null || tpIds.contains(founderTaxPayer.getId())) {
				continue;
			}

			tpIds.add(founderTaxPayer.getId());
			headTaxPayers.add(founderTaxPayer);
		}
		
		// Each head is handled through the checked wrapper, so one failing head does not stop the
		// others.
		for (TaxPayer headTaxPayer : headTaxPayers) {
			checkedCreateInactivityDecision(reason, headTaxPayer, dismissDate);
		}
	}

	/**
	 * Same isolation as checkedCreateInactivityDecision: a separate transaction through thisBean,
	 * and a BusinessException is logged and turned into null.
	 */
	private Long checkedCreateInactiveOn579Decision(InisInAinfoData inisInAinfoData, TaxPayer taxPayer) {
		try {
			return thisBean.createInactiveOn579Decision(inisInAinfoData, taxPayer);
		} catch (BusinessException ex) {
			// do not fail other calls
			LOGGER.log(Level.SEVERE, taxPayer.getIinBin(), ex);
			return null;
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public Long createInactiveOn579Decision(InisInAinfoData inisInAinfoData, TaxPayer taxPayer) throws BusinessException {
		InactiveOnArt579Request request = new InactiveOnArt579Request(taxPayer);
		// The record's begin date and begin document become the order date and order number of the
		// decision.
		request.setOrderDate(inisInAinfoData.getBeginDate());
		request.setOrderNumber(inisInAinfoData.getBeginDoc());
		return thisBean.createDecisionToWithdraw(request);
	}

	private TaxPayer findTaxPayer(TaxPayerInactivityResponse message) throws NoObjectException {
		MainPerson person = message.getPerson();
		if(null == person) {
	    	return null;
	    }
		
		String rnn = person.getTaxPayerRnn();
		String iinBin = person.getTaxPayerIinBin();
		return findByRnnOrIin(rnn, iinBin);
	}

	private TaxPayer findTaxPayer(InisInAinfoPerson inisInAinfoPerson) throws NoObjectException {
		String rnn = inisInAinfoPerson.getRnn();
		String iinBin = inisInAinfoPerson.getIin_bin();
		return findByRnnOrIin(rnn, iinBin);
	}

	private TaxPayer findTaxPayer(InisInAinfoDirector director) throws NoObjectException {
		String rnn = director.getRnn();
		String iinBin = director.getIinBin();
		return findByRnnOrIin(rnn, iinBin);
	}

	private TaxPayer findTaxPayer(InisInAinfoFounder founder) throws NoObjectException {
		String rnn = founder.getRnn();
		String iinBin = founder.getIinBin();
		return findByRnnOrIin(rnn, iinBin);
	}

	private TaxPayer findTaxPayer(AbortRegistration abortRegistration) throws NoObjectException {
		AbortRegistrationPerson person = abortRegistration.getPerson();
		if(person == null) {
			return null;
		}
		String rnn = person.getRnn();
		String iinBin = person.getBin();
		return findByRnnOrIin(rnn, iinBin);

	}

	/**
	 * RNN wins when both identifiers are present; only a null or empty RNN falls back to the BIN
	 * lookup, passing the IIN/BIN as given, even if it is null.
	 */
	private TaxPayer findByRnnOrIin(String rnn, String iinBin) throws NoObjectException {
		TaxPayer taxPayer;
		if ("".equals(rnn) || rnn == null) {
			taxPayer = getService(TaxPayerRegistryService.class).findTaxPayerByBin(iinBin);
		} else {
			taxPayer = getService(TaxPayerRegistryService.class).findTaxPayerByRnn(rnn);
		}
		return taxPayer;
	}

	/**
	 * Both failures, no registration and a certificate that is missing or not IS_VALID, raise the
	 * same MESSAGE_ID_VAT_REG_NO error with the RNN as its argument.
	 */
	private void checkRegistrationWithCertificate(TaxPayer taxPayer) throws BusinessException {
		VatRegistration vatRegistration = getService(ComplexVatRegistrationService.class).findVatRegistration(taxPayer.getRnn());
		if(vatRegistration == null) {
	    	throw new BusinessException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_NO, new String[] {taxPayer.getRnn()});
	    }

		VatCertificate certificate = vatRegistration.getCertificate();
		if(certificate == null || !VatCertificateStatusEnum.IS_VALID.equals(certificate.getStatus())) {
			throw new BusinessException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_NO, new String[] {taxPayer.getRnn()});
		}
	}
    
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void saveProcess(Date actDate, String taxCode, String rnn, String iinBin) throws BusinessException {
		TaxPayer taxPayer;
		// Same RNN-first rule as findByRnnOrIin, repeated inline here.
		if("".equals(rnn) || rnn == null) {
			taxPayer = this.getService(TaxPayerRegistryService.class).findTaxPayerByBin(iinBin);
		} else {
			taxPayer = this.getService(TaxPayerRegistryService.class).findTaxPayerByRnn(rnn);
		}

		checkRegistrationWithCertificate(taxPayer);

		InisAbsenceLocationRequest inisRequest = new InisAbsenceLocationRequest(taxPayer, taxCode, actDate);

		IForm decision = this.getService(FnoMakerService.class).createDecisionWithdrawFromAccForm(inisRequest);
		// The FNO data facade is looked up by its global JNDI name here instead of using the
		// injected fnoDataBean; the returned id is used as the document id in the next step.
		Long id = ((FnoDataFacade)this.getSessionContext().lookup("java:global/sono/FnoDataFacade!com.epam.sono.facade.ejb.api.local.FnoDataFacadeLocal")).saveFnoData(decision.getData(), decision.getStatus(), decision.getFillingStatus(), decision.getSender(), decision.getMediaType(), decision.isChargeReady());

		Document doc = this.getService(DocumentService.class).findDocumentById(id);
        // The stored document is read back and parsed into form data so its fields can be edited
        // before acceptance.
        FnoData fnoData = this.getService(FnoDataService.class).getParsedDocument(doc.getId(), doc.getDocData());
        
        Date regDate = this.getService(VatRegistrationService.class).findVatRegistration(taxPayer.getRnn()).getRegistrationDate();
        // Runs only when the VAT registration date lies after the current time; otherwise the
        // document is accepted as generated.
        if (regDate.getTime() > new Date().getTime()) {
        	//set correct regDate in doc
        	SheetData sheetData = fnoData.getFormDatas().get(0).getSheetGroupDatas().get(0).getSheetDatas().get(0);
        	Iterator<FieldData> iField = sheetData.getFieldDatas().iterator();
        	while (iField.hasNext()) {
        		FieldData fd = iField.next();
        		// The first field named date_sniat_ter_uch gets the registration date as
        		// dd.MM.yyyy, for example a registration on 5 March gives 05.03 followed by the
        		// four-digit year, and the search stops there.
        		if (fd.getName().equals("date_sniat_ter_uch")) {
        			SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        			fd.setData(dateFormat.format(regDate));
        			break;
        		}
        	}
        	
        	try {
				// The edited form data is serialized back to XML and stored on the document as a
				// UTF-8 string.
				doc.setDocData(new String(LiteDocHelper.fnoDataToXML(fnoData),"UTF-8"));	
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }
        
        // Acceptance and the journal entry happen on both paths; the entry carries the RNN, the
        // document id, the registration id, the current account and the document's register
        // number.
        this.getService(FnoDataService.class).acceptFno(doc.getId());
        this.getService(FnoActionJournalService.class).saveUnregDeclineHistory(taxPayer.getRnn(), RegNdsActionType.UNREG_DECISION_FORMED, doc.getId(), null, this.getService(VatRegistrationService.class).findVatRegistration(taxPayer.getRnn()).getId(), this.getCurrentAccount().getId(), "Рег. номер " + doc.getRegisterNumber());
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public Long createDecisionToWithdraw(DeregistrationRequest deregistrationRequest) throws BusinessException {
		TaxPayer taxPayer = deregistrationRequest.getTaxPayer();
		LOGGER.info("Create unreg decision for tax payer id=" + taxPayer.getId());

		VatRegistrationService vatRegistrationService = getService(VatRegistrationService.class);
		// The registration is found by RNN here only to pass its id to the journal entry written
		// in saveDecision.
		VatRegistration vatRegistration = vatRegistrationService.findVatRegistration(taxPayer.getRnn());

		FnoMakerService fnoMakerService = this.getService(FnoMakerService.class);
		// The form maker chooses the decision content from the concrete request type, for example
		// inactivity or abort-registration requests.
		IForm decision = fnoMakerService.createDecisionWithdrawFromAccForm(deregistrationRequest);
		LOGGER.log(Level.FINE, "Decision was successfully created.");
		LOGGER.log(Level.FINE, "Save decision.");
		Long docId = saveDecision(decision, taxPayer, vatRegistration);
		LOGGER.log(Level.FINE, "Decision was successfully saved.");
		return docId;
	}

	/**
	 * Stores the form through the injected facade, then fetches the register number assigned to
	 * the new document so the journal note can name it.
	 */
	private Long saveDecision(IForm decision, TaxPayer taxPayer, VatRegistration registration) throws BusinessException {
		LOGGER.log(Level.FINE, "Save fno data...");
		Long docId = fnoDataBean.saveFnoData(
				decision.getData(),
				decision.getStatus(),
				decision.getFillingStatus(),
				decision.getSender(),
				decision.getMediaType(),
				decision.isChargeReady());

		LOGGER.log(Level.FINE, "Fno data was saved.");
		DocumentService documentService = getService(DocumentService.class);
		String docRegNumber = documentService.findRegisterNumberByDocId(docId);

		LOGGER.log(Level.FINE, "Log deregistration event.");
		FnoActionJournalService fnoActionJournalService = getService(FnoActionJournalService.class);
		// The journal note is the register-number label followed by the number read above; the
		// fourth argument is always null in this bean.
		fnoActionJournalService.saveUnregDeclineHistory(
				taxPayer.getRnn(),
				RegNdsActionType.UNREG_DECISION_FORMED,
				docId,
				null,
				registration.getId(),
				getCurrentAccount().getId(),
				"Рег. номер "+ docRegNumber);

		LOGGER.log(Level.FINE, "Event logged.");

		// The returned id is the saved FNO document's id, which the message handlers pass back to
		// their callers.
		return docId;
	}

}
