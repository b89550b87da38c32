/*
 * Processes one pending tax payer registration request, found by business id, and applies it to
 * the payer registry and to the payer's VAT and electronic exchange state. For a payer not yet
 * stored, it inserts the payer and, when the request has the nds flag and the payer is a juridical
 * person, saves an accepted VAT registration document and passes it to automatic VAT processing.
 * For a known payer it rejects stale versions, then moves the VAT registration to a new tax
 * department, cancels VAT registration, cancels electronic exchange participation, may replace the
 * VAT certificate, and updates the stored payer. The VAT steps share checkRegInisNew, which
 * compares an incoming registration with those already stored, and checkTypeVatRegistration, which
 * matches it to the payer's VAT payer type. Failures of those steps are collected and saved with a
 * processed status, while other business errors mark the request failed.
 */
package com.epam.sono.business.server.impl.integration.inis;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.integration.ProcessingStatusEnum;
import com.epam.sono.business.entity.integration.registration.InisTaxPayerRegistration;
import com.epam.sono.business.entity.integration.registration.RequestInisTaxPayer;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.reference.enums.SourceTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.TaxPayerImported;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.ee.history.EEAgreementOperationReasonEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.api.ComplexElectronicExchangeService;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.integration.EISMessageService;
import com.epam.sono.business.server.api.integration.inis.RegDataINISRequestBusinessHandler;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.CertexSecurityException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Holds no state of its own; every collaborator is looked up through getService from
 * AbstractService on each use.
 */
public class RegDataINISRequestBusinessHandlerImpl extends AbstractService implements RegDataINISRequestBusinessHandler {

	private static final Logger LOGGER = Logger.getLogger(RegDataINISRequestBusinessHandlerImpl.class);

	/**
	 * Accepts every message without looking at it, so any message reaches processRequest.
	 */
	@Override
	public boolean checkBusinessMessage(Object businessMessage, Long messageId) {

		// Checks not needed
		return true;
	}

	/**
	 * A request missing from the pending set fails at once and no status is written for it.
	 * Otherwise the request always ends marked PROCCESSED or FAILED. The per-step catches below
	 * keep one failing step from stopping the later ones: their exceptions are only gathered and
	 * saved with the processed status. Any BusinessException that reaches the outer catch instead
	 * marks the request FAILED with every exception gathered so far, and is rethrown wrapped.
	 */
	@Override
	public void processRequest(Long businessId, Long messageId) throws BusinessException {
		final String methodName = "processRequest";
		LOGGER.debugMethodStarts(methodName, "business id= " + businessId);

		List<Exception> exceptions = new ArrayList<Exception>();

		// Only requests still pending are found here, so a request that is already marked gets the
		// not-found error.
		RequestInisTaxPayer request = getEISMessageService().findNewRequestInisTaxPayer(businessId);

		if (request == null) {
			throw new BusinessException(ExceptionKeyHolder.MESSAGE_INIS_MESSAGE_NOT_FOUND_BY_ID,
					StringUtil.toString(businessId));
		}

		try {
			LOGGER.info("Processing message: " + request);

			// The payer is looked up in the imported payer store by the request's RNN; null means
			// this is the first message for that payer.
			TaxPayerImported taxPayer = getTaxPayerImportingService().getTaxPayerByRnn(request.getTaxPayerRnn());
			LOGGER.info("Found tax payer: " + taxPayer);

			if (taxPayer == null) {
				// The payer is inserted before registerAsVatPayer runs, because that method reads
				// the payer back from the registry by RNN and uses its type and its active main
				// registration.
				getTaxPayerImportingService().insertTaxPayerFromMessage(request);
				registerAsVatPayer(request);
			} else {
				// A stored payer without a version accepts any request version. Otherwise the
				// request must be newer: with a stored version of 5, a request version of 5 or 4
				// throws and the request is marked FAILED, while 6 goes on.
				if (taxPayer.getVersion() != null) {
					if (request.getVersion() <= taxPayer.getVersion()) {
						throw new BusinessException(ExceptionKeyHolder.MESSAGE_INIS_MESSAGE_VERSION_MISHMASH,
								StringUtil.toString(request.getVersion()), StringUtil.toString(taxPayer.getVersion()));
					}
				}

				// For new active registrations check whether the payer has a vat
				// registration and change its tax department code.
				try {
					changeTaxDepartmentToVatPayer(request);
				} catch (NoObjectException e) {
					LOGGER.error("Error by VAT registration canceling", e);
					exceptions.add(e);
				} catch (ActionNotPermittedException e) {
					LOGGER.error("Error by VAT registration canceling", e);
					exceptions.add(e);
				}

				// Only registrations that have a stopping reason are used here, while the step
				// above only uses registrations with no end date.
				try {
					unregisterPayerAsVatPayer(request);
				} catch (NoObjectException e) {
					LOGGER.error("Error by VAT registration canceling", e);
					exceptions.add(e);
				} catch (ActionNotPermittedException e) {
					LOGGER.error("Error by VAT registration canceling", e);
					exceptions.add(e);
				} catch (NoRequiredAttributeException e) {
					LOGGER.error("Error by VAT registration canceling", e);
					exceptions.add(e);
				}

				try {
					unregisterPayerAsEEParticipant(request, messageId);
				} catch (NoObjectException e) {
					LOGGER.error("Error by EE participation unregistering", e);
					exceptions.add(e);
				} catch (ActionNotPermittedException e) {
					LOGGER.error("Error by EE participation unregistering", e);
					exceptions.add(e);
				} catch (CertexSecurityException e) {
					LOGGER.error("Error by EE participation unregistering", e);
					exceptions.add(e);
				}

				// Replacement is on by default. If the parameter cannot be read, confValue stays
				// null, the parse below throws, and the flag stays true. A readable value turns
				// replacement on only when it trims and parses to 1, so "0" or "2" turns it off.
				boolean isNdsCertificateReplaceEnabled = true;
				String confValue = null;
				try {
					ServerConfiguration configuration = Configurator.getConfiguration(ServerConfiguration.class);
					confValue = configuration
							.getParameter(ServerConfiguration.ServerConfigurationParameter.REGNDS_REPLACE_CERT_BY_INIS_ON);
				} catch (ConfigurationParameterException e) {
					// Could be given parameter environment doesn't exist
					LOGGER.error("  Can't find givane environment parameter. Use default : " + e.getMessage());
				} catch (ConfigurationException e) {
					// Configuration class or it's filed couldn't be created
					LOGGER.error("  Failed to create Configuration : " + e.getMessage());
				} catch (Exception e) {
					LOGGER.error(" Nonexistent MessageClass");
				}
				try {
					isNdsCertificateReplaceEnabled = Integer.parseInt(confValue.trim()) ==1 ;
				} catch (Exception e) {
					// Couldn't parse property to number. Will be on
					LOGGER.debug("Failed to convert environment variable to number", e);
				}
				if (isNdsCertificateReplaceEnabled) {
					try {
						replaceVatCertificate(request);
					} catch (NoObjectException e) {
						LOGGER.error("Error by VAT certificate replacing", e);
						exceptions.add(e);
					} catch (ActionNotPermittedException e) {
						LOGGER.error("Error by VAT certificate replacing", e);
						exceptions.add(e);
					}
				}

				// The steps above compare incoming registrations with the ones already stored for
				// this payer, so the stored payer is updated only after them.
				getTaxPayerImportingService().updateTaxPayerFromMessage(taxPayer, request);
			}

			// Reached with an empty list when every step succeeded, and with the collected step
			// errors otherwise; either way the request counts as processed.
			getEISMessageService().markRequestInisTaxPayerAsProcessed(request, ProcessingStatusEnum.PROCCESSED,
					exceptions);
		} catch (BusinessException e) {
			exceptions.add(e);
			getEISMessageService().markRequestInisTaxPayerAsProcessed(request, ProcessingStatusEnum.FAILED, exceptions);

			// The error is wrapped, so callers get a new BusinessException whose cause is the
			// original.
			throw new BusinessException(e);
		}

		LOGGER.debugMethodEnds(methodName);
	}

	/**
	 * If registration type of vat not equals of registration types in income
	 * message and if registration by tax department then change tax department
	 * code in vat registration.
	 * 
	 * @param request
	 *            The income request.
	 * @throws NoObjectException
	 *             In case then tax payer wasn't found by rnn.
	 * @throws ActionNotPermittedException
	 *             In case then payer hasn't vat registration.
	 */
	private void changeTaxDepartmentToVatPayer(RequestInisTaxPayer request)
			throws NoObjectException, ActionNotPermittedException {
		final String methodName = "changeTaxDepartmentToVatPayer";
		LOGGER.debugMethodStarts(methodName, null);

		// The loop stops at the first exception. A payer with no VAT registration makes
		// checkTypeVatRegistration throw ActionNotPermittedException, so any later registrations
		// in the set are skipped.
		TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);

		Set<InisTaxPayerRegistration> registrations = request.getRegistrationSet();
		for (InisTaxPayerRegistration inisTaxPayerRegistration : registrations) {

			// Only tax departments registration, accorging to sojourne of
			// lawyers and individual businessmen
			if (InisRegistrationTypeEnum.convertFromIntValue(inisTaxPayerRegistration.getType()).equals(
					InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN)
					|| InisRegistrationTypeEnum.convertFromIntValue(inisTaxPayerRegistration.getType())
							.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN)
					|| checkLawyerTypeReg(InisRegistrationTypeEnum.convertFromIntValue(inisTaxPayerRegistration
							.getType()))) {
				// Only registrations that are still active.
				if (inisTaxPayerRegistration.getEndDate() != null) {
					// A registration with an end date is closed; it is left to
					// unregisterPayerAsVatPayer.
					continue;
				}

				String rnn = request.getTaxPayerRnn();
				TaxPayer taxPayer = service.findTaxPayerByRnn(rnn);
				InisRegistrationTypeEnum convertedRegType = InisRegistrationTypeEnum
						.convertFromIntValue(inisTaxPayerRegistration.getType());

				// A registration already stored with the same dates, type and department was
				// applied by an earlier message, so it is not applied again.
				if (checkRegInisNew(inisTaxPayerRegistration, taxPayer)) {
					// Search in registrations only one with type corresponded
					// typeVatReg and vatRegType
					if (checkTypeVatRegistration(null, convertedRegType, taxPayer, true, registrations)) {
						getComplexVatRegistrationService().changeTaxDepartmentToVatPayer(rnn,
								inisTaxPayerRegistration.getTaxDepartmentCode());
					}
				}
			}
		}
		LOGGER.debugMethodEnds(methodName);
	}

	/**
	 * If request has nds attribute equal to true and payer is a juridical
	 * person then create automatically vat registration by tax payer.
	 * 
	 * @param request
	 *            The income request.
	 * @throws BusinessException
	 *             In case if object not found.
	 */
	private void registerAsVatPayer(RequestInisTaxPayer request) throws BusinessException {
		final String methodName = "registerAsVatPayer";
		LOGGER.debugMethodStarts(methodName, null);

		// The flag is read before any lookup, so a request without nds needs no payer in the
		// registry.
		if (!request.isNds()) {
			// Only with true nds
			return;
		}

		TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);
		String rnn = request.getTaxPayerRnn();
		TaxPayer taxPayer = service.findTaxPayerByRnn(rnn);

		// A payer of any other type gets no automatic VAT registration, even with nds set.
		if (!TaxPayerTypeEnum.JURIDICAL_PERSON.equals(taxPayer.getType())) {
			return;
		}

		// The change date is read before the document is created and saved, so a missing date
		// fails without leaving a saved document.
		Date regDate = obtainRegistrationDate(request);

		InisRegistration activeMainRegistrationForVatRegistration = taxPayer
				.getActiveMainRegistrationForVatRegistration();
		// The department of the payer's active main registration decides which tax organisation
		// the new document belongs to.
		String taxDepartmentCode = activeMainRegistrationForVatRegistration.getTaxDepartment().getDepartmentCode();

		Document registrationDoc = createVatRegistrationByInisDoc(taxPayer, taxDepartmentCode);

		// The journal entry points to the new document by its id, so the document must already be
		// saved; the text records its registration number.
		getService(FnoActionJournalService.class).saveRegNdsAction(registrationDoc.getPayerRnn(),
				RegNdsActionType.CREATE_INIS_NDS_REQUEST, registrationDoc.getId(), null, null,
				getCurrentAccount().getId(),
				"Рег. номер " + registrationDoc.getRegisterNumber());

		getComplexVatRegistrationService().processAutoVatRequest(taxPayer, registrationDoc, regDate,
				request.getApplicantIIN(), request.getApplicantID());

		LOGGER.debugMethodEnds(methodName);
	}

	/**
	 * Obtain reg date for request and check if this attribute exists.
	 * 
	 * @param request
	 *            The income request.
	 * @throws BusinessException
	 *             In case if the change date is missing.
	 */
	private Date obtainRegistrationDate(RequestInisTaxPayer request) throws BusinessException {
		// The request's change date serves as the VAT registration date.
		Date regDate = request.getChangeDate();
		if (regDate == null) {
			throw new BusinessException(ExceptionKeyHolder.MESSAGE_EISI_WSNDS_PARAMETER_MISSED, "regDate");
		}
		return regDate;
	}

	/**
	 * Checks whether the vat payer type matches the incoming inis registration
	 * type.
	 */
	private boolean checkTypeVatRegistration(String taxDepCode, InisRegistrationTypeEnum incomeTypeReg,
			TaxPayer taxPayer, boolean isChange, Set<InisTaxPayerRegistration> registrations)
			throws NoObjectException, ActionNotPermittedException {
		// A null incoming type never matches. A null department code is allowed only for a change
		// (isChange true), since only the cancel path compares codes.
		if ((taxDepCode == null && !isChange) || incomeTypeReg == null) {
			return false;
		}

		ComplexVatRegistrationService vatRegService = getService(ComplexVatRegistrationService.class);
		VatRegistration vatRegistration = vatRegService.findVatRegistration(taxPayer.getRnn());

		// Having no VAT registration is an error, not a false result, so callers stop at this
		// point.
		if (StringUtil.isNullObject(vatRegistration)) {
			throw new ActionNotPermittedException(ExceptionKeyHolder.MESSAGE_ID_VAT_REG_NO_IIN, taxPayer.getIinBin());

		}
		VatPayerTypeEnum vatPayerType = getVatPayerType(vatRegistration, taxPayer, registrations);
		// A payer type that resolves to NONE or to null matches any incoming type.
		if (vatPayerType == null || VatPayerTypeEnum.NONE.equals(vatPayerType)) {
			return true;
		}

		// individual businessman
		if (VatPayerTypeEnum.INDIVIDUAL_BUSINESSMAN.equals(vatPayerType)
				&& InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN.equals(incomeTypeReg)) {
			return true;
		}
		// vatPayer - lawyer
		if (VatPayerTypeEnum.LAWYER_PERSON.equals(vatPayerType)) {
			// inisReg - lawyer type
			if (checkLawyerTypeReg(incomeTypeReg)) {
				String taxDepCodeVAT = vatRegistration.getTaxDepartment().getDepartmentCode();
				// When cancelling, a lawyer-type registration whose department differs from the
				// VAT registration's department does not match. Example: VAT department "A" and
				// incoming department "B" give false.
				if (!isChange && !taxDepCode.equals(taxDepCodeVAT)) {
					return false;
				} else {
					// Counts incoming lawyer-type registrations in the VAT registration's
					// department that have no stopping reason. The result is true only when the
					// count is 0, so the VAT registration is left alone while another active
					// lawyer registration remains in that department.
					int i = 0;
					for (InisTaxPayerRegistration inisTaxPayerRegistration : registrations) {
						Integer stopReason = inisTaxPayerRegistration.getStoppingReason();
						if (checkLawyerTypeReg(InisRegistrationTypeEnum.convertFromIntValue(inisTaxPayerRegistration
								.getType()))
								&& taxDepCodeVAT.equals(inisTaxPayerRegistration.getTaxDepartmentCode())
								&& StringUtil.isNullObject(stopReason)) {
							i++;
						}
					}
					return (i <= 0) ? true : false;
				}
			}
		} else if (VatPayerTypeEnum.JURIDICAL_PERSON.equals(vatPayerType)
				|| VatPayerTypeEnum.NOT_RESIDENT.equals(vatPayerType)) {
			return true;
		} else {
			return false;
		}
		// Reached when the VAT payer is a lawyer but the incoming type is not a lawyer type, or
		// when an individual businessman's incoming type is not the individual businessman one.
		return false;
	}

	/**
	 * Picks the VAT payer type stored on the VAT registration if there is one. If not, it derives
	 * the type from the payer. An individual businessman counts as a lawyer when any incoming
	 * lawyer-type registration has no stopping reason; otherwise the result is
	 * INDIVIDUAL_BUSINESSMAN. Any other payer type gives NONE.
	 */
	private VatPayerTypeEnum getVatPayerType(VatRegistration vatRegistration, TaxPayer taxPayer,
			Set<InisTaxPayerRegistration> registrations) {
		if (vatRegistration.getVatPayerType() != null) {
			return vatRegistration.getVatPayerType();
		} else if (taxPayer.getType() == TaxPayerTypeEnum.JURIDICAL_PERSON) {
			return VatPayerTypeEnum.JURIDICAL_PERSON;
		} else if (taxPayer.getType() == TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) {
			for (InisTaxPayerRegistration registration : registrations) {
				if (checkLawyerTypeReg(InisRegistrationTypeEnum.convertFromIntValue(registration.getType()))
						&& (registration.getStoppingReason() == null)) {
					return VatPayerTypeEnum.LAWYER_PERSON;
				}
			}
			return VatPayerTypeEnum.INDIVIDUAL_BUSINESSMAN;
		} else {
			return VatPayerTypeEnum.NONE;
		}
	}

	/**
	 * Checking inis registration of lawyer type.
	 */
	private boolean checkLawyerTypeReg(InisRegistrationTypeEnum typeReg) {
		// Lawyer type means one of four sojourn types: advocate, notary, private law official or
		// professional mediator. A null type is never a lawyer type.
		return (typeReg != null
				&& (typeReg.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE)
						|| typeReg.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY)
						|| typeReg.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL) || typeReg
							.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR)));
	}

	/**
	 * Returns true if the payer has no stored inis registration matching the
	 * incoming one by dates, type and tax department.
	 */
	private boolean checkRegInisNew(InisTaxPayerRegistration inisTaxPayerRegistration, TaxPayer taxPayer) {
		// A stored registration matches only when all four fields agree: registration date with
		// begin date, type, department code, and unregistration date with end date. For each
		// field, two nulls count as equal, but a null on one side only does not. A payer with no
		// stored registrations makes every incoming registration new.
		boolean isNew = true;
		for (InisRegistration inisRegistration : taxPayer.getInisRegistrations()) {
			boolean isFound = true;

			if ((inisRegistration.getRegistrationDate() != null) && (inisTaxPayerRegistration.getBeginDate() != null)) {
				// Example: a stored date that is set and an incoming begin date that is null go to
				// the else branch, which gives false, so that stored registration does not match.
				isFound = inisRegistration.getRegistrationDate().equals(inisTaxPayerRegistration.getBeginDate());
			} else {
				isFound = (inisRegistration.getRegistrationDate() == null)
						&& (inisTaxPayerRegistration.getBeginDate() == null);
			}

			if (isFound) {

				if ((inisRegistration.getRegistrationType() != null) && (inisTaxPayerRegistration.getType() != null)) {
					// The incoming type is an int code and is converted to the enum before
					// comparing. A code that converts to null never equals a stored type.
					isFound = inisRegistration.getRegistrationType().equals(
							InisRegistrationTypeEnum.convertFromIntValue(inisTaxPayerRegistration.getType()));
				} else {
					isFound = (inisRegistration.getRegistrationType() == null)
							&& (inisTaxPayerRegistration.getType() == null);
				}

				if (isFound) {
					if ((inisRegistration.getTaxDepartment() != null)
							&& (inisRegistration.getTaxDepartment().getDepartmentCode() != null)
							&& (inisTaxPayerRegistration.getTaxDepartmentCode() != null)) {
						isFound = inisRegistration.getTaxDepartment().getDepartmentCode()
								.equals(inisTaxPayerRegistration.getTaxDepartmentCode());
					} else {
						// A stored registration with no department, or with a department that has
						// no code, counts as null on the stored side.
						isFound = ((inisRegistration.getTaxDepartment() == null) || (inisRegistration.getTaxDepartment()
								.getDepartmentCode() == null))
								&& (inisTaxPayerRegistration.getTaxDepartmentCode() == null);
					}

					if (isFound) {
						if ((inisRegistration.getUnRegistrationDate() != null)
								&& (inisTaxPayerRegistration.getEndDate() != null)) {
							isFound = inisRegistration.getUnRegistrationDate().equals(
									inisTaxPayerRegistration.getEndDate());
						} else {
							isFound = (inisRegistration.getUnRegistrationDate() == null)
									&& (inisTaxPayerRegistration.getEndDate() == null);

						}
					}
				}
			}

			// One full match is enough to treat the incoming registration as already known.
			if (isFound) {
				isNew = false;
				break;
			}

		}
		return isNew;
	}

	/**
	 * Search is payer registered as vat payer and unregister if this payer has
	 * vat registration and payer has account in vat taxDepartment according to
	 * income message.
	 * 
	 * @param request
	 *            The income request.
	 * @throws NoObjectException
	 *             In case if object not found by rnn.
	 * @throws ActionNotPermittedException
	 *             In case if payer hasn't vat registration.
	 * @throws NoRequiredAttributeException
	 *             In case if payer hasn't attribute CodeNK.
	 */
	private void unregisterPayerAsVatPayer(RequestInisTaxPayer request) throws NoObjectException,
			ActionNotPermittedException, NoRequiredAttributeException {
		final String methodName = "unregisterPayerAsVatPayer";
		LOGGER.debugMethodStarts(methodName, null);

		Set<InisTaxPayerRegistration> registrations = request.getRegistrationSet();

		for (InisTaxPayerRegistration inisTaxPayerRegistration : registrations) {
			String rnn = request.getTaxPayerRnn();

			TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);

			Integer stopReason = inisTaxPayerRegistration.getStoppingReason();
			// A registration with no stopping reason is still active and cannot cancel anything.
			if (StringUtil.isNullObject(stopReason)) {
				// Only registrations was unregistered
				continue;
			}
			Date dissmissalDate = inisTaxPayerRegistration.getEndDate();
			VatUnregReasonEnum unregReason = null;

			InisRegistrationTypeEnum type = InisRegistrationTypeEnum.convertFromIntValue(inisTaxPayerRegistration
					.getType());
			boolean isJuridical = type.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN);
			boolean isIndividualBusinessmen = type
					.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_INDIVIDUAL_BUSINESSMAN);
			boolean isAdvocate = type.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_ADVOCATE);
			boolean isNotary = type.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_NOTARY);
			boolean isLawOfficial = type.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PRIVATE_LAW_OFFICIAL);
			boolean isMediator = type.equals(InisRegistrationTypeEnum.ACCORDING_TO_SOJOURN_OF_PROFESSIONAL_MEDIATOR);

			// Document version 2 reads the stopping reason as bit flags. Every other version
			// compares it with exact values, so a value that combines several reasons matches none
			// of the cases below.
			switch (request.getDocumentVersion()) {
			case 2:
				// Any of the stop reason bits 1..7
				if (((stopReason.intValue() & 0xfe) != 0) && (isJuridical || isIndividualBusinessmen)) {
					unregReason = VatUnregReasonEnum.INIS_COMMON_REASON_REGISTRATION_CLOSED;
				}
				break;
			default:
				// Each value cancels the VAT registration only for the registration types tested
				// in its case; any other pair leaves the reason null and the registration is
				// skipped. Example: 4 with the sojourn type gives INIS_MERGE, while 4 with a
				// notary type gives nothing.
				switch (stopReason) {
				case 4:
					if (isJuridical) {
						unregReason = VatUnregReasonEnum.INIS_MERGE;
					}
					break;
				case 8:
					if (isJuridical) {
						unregReason = VatUnregReasonEnum.INIS_SEPARATION;
					}
					break;
				case 64:
					if (isIndividualBusinessmen || isAdvocate || isNotary || isLawOfficial || isMediator) {
						unregReason = VatUnregReasonEnum.INIS_DEATH;
					}
					break;
				case 2048:
				case 65536:
					if (isIndividualBusinessmen) {
						unregReason = VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED;
					}
					break;
				case 8192:
					if (isAdvocate) {
						unregReason = VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED;
					}
					break;
				case 16384:
					if (isNotary) {
						unregReason = VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED;
					}
					break;
				case 131072:
				case 16777216:
					if (isJuridical) {
						unregReason = VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED;
					}
					break;
				case 67108864:
					if (isLawOfficial) {
						unregReason = VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED;
					}
					break;
				case 268435456:
					if (isMediator) {
						unregReason = VatUnregReasonEnum.INIS_VAT_PAYER_REGISTRATION_CLOSED;
					}
					break;
				default:
					break;
				}
				break;
			}
			if (unregReason != null) {
				// The payer is read from the registry only once a reason has been found.
				TaxPayer taxPayer = service.findTaxPayerByRnn(rnn);

				// The cancel goes ahead only for a registration that is not already stored in this
				// closed form and that matches the VAT payer type and department (isChange false,
				// so the department code is compared).
				if (checkRegInisNew(inisTaxPayerRegistration, taxPayer)
						&& checkTypeVatRegistration(inisTaxPayerRegistration.getTaxDepartmentCode(), type, taxPayer,
								false, registrations)) {
					getComplexVatRegistrationService().unregisterPayerAsVatPayer(rnn, unregReason, dissmissalDate);
					// At most one cancel is issued per request; the rest of the registrations are
					// not examined.
					break;

				}
			}
		}
		LOGGER.debugMethodEnds(methodName);
	}

	/**
	 * Unregister payer as ED participant by income reg message.
	 * 
	 * @param request
	 *            The income request.
	 * @param messageId
	 *            The id of message from EIS.
	 * @throws NoObjectException
	 *             In case if object not found by rnn.
	 * @throws ActionNotPermittedException
	 *             In case if couldn't unregister request was rejected by ED
	 *             centre.
	 * @throws CertexSecurityException
	 *             In case if couldn't unregister ED participant by CertEx.
	 */
	private void unregisterPayerAsEEParticipant(RequestInisTaxPayer request, Long messageId) throws NoObjectException,
			ActionNotPermittedException, CertexSecurityException {
		final String methodName = "unregisterPayerAsEEParticipant";
		LOGGER.debugMethodStarts(methodName, null);

		Set<InisTaxPayerRegistration> registrations = request.getRegistrationSet();
		for (InisTaxPayerRegistration inisTaxPayerRegistration : registrations) {
			String rnn = request.getTaxPayerRnn();

			TaxPayerRegistryService service = getService(TaxPayerRegistryService.class);

			Integer stopReason = inisTaxPayerRegistration.getStoppingReason();

			// Active registrations are skipped here too, the same way as in VAT cancelling.
			if (StringUtil.isNullObject(stopReason)) {
				continue;
			}

			boolean isUnreg;

			switch (request.getDocumentVersion()) {
			case 2:
				// Tests bits 1 to 7 one at a time, the same bits that the 0xfe mask covers in VAT
				// cancelling. Example: a stopping reason of 8 has bit 3 set, so isUnreg is true.
				isUnreg = (stopReason & (1 << 1)) == (1 << 1) || (stopReason & (1 << 2)) == (1 << 2)
						|| (stopReason & (1 << 3)) == (1 << 3) || (stopReason & (1 << 4)) == (1 << 4)
						|| (stopReason & (1 << 5)) == (1 << 5) || (stopReason & (1 << 6)) == (1 << 6)
						|| (stopReason & (1 << 7)) == (1 << 7);
				break;
			default:
				// For every version other than 2, a registration counts as closed when its
				// stopping reason shares any bit with this mask.
				isUnreg = (stopReason & 0x102807c) != 0;
				break;
			}

			boolean exitFlag = false;
			if (isUnreg) {
				TaxPayer taxPayer = service.findTaxPayerByRnn(rnn);

				// Unlike VAT cancelling, no VAT payer type check is made: any closed registration
				// that is not already stored triggers the cancel.
				boolean isNew = checkRegInisNew(inisTaxPayerRegistration, taxPayer);
				if (isNew) {
					// The message id is passed as text along with the raw stopping reason, so
					// messageId must be non-null whenever a cancel is issued.
					getComplexElectronicExchangeService().unregisterPayerAsEEParticipant(rnn, messageId.toString(),
							EEAgreementOperationReasonEnum.INIS_MAIN_DISMS_MESSAGE, stopReason);
					exitFlag = true;
				}
			}

			// Stops after the first cancel, so at most one cancel call is made per request.
			if (exitFlag) {
				break;
			}
		}
		LOGGER.debugMethodEnds(methodName);
	}

	/**
	 * Create vat certificate for vat payer in case if name changed.
	 * 
	 * @param request
	 *            The income request.
	 * @throws NoObjectException
	 *             In case if object not found by rnn.
	 * @throws ActionNotPermittedException
	 *             In case if request was rejected by ED centre.
	 */
	private void replaceVatCertificate(RequestInisTaxPayer request) throws NoObjectException,
			ActionNotPermittedException {
		final String methodName = "replaceVatCertificate";
		LOGGER.debugMethodStarts(methodName, null);

		Boolean isNameChanged = request.getNameChanged();
		// Nothing happens unless the request reports a change of name.
		if (!isNameChanged) {
			return;
		}

		String rnn = request.getTaxPayerRnn();

		VatRegistration registration = getComplexVatRegistrationService().findVatRegistration(rnn);

		// Payers with no VAT registration, or with one that is no longer active, keep their
		// certificate.
		if (StringUtil.isNullObject(registration) || !registration.isRegistrationActive()) {
			// Only payers with active vat request
			return;
		}

		// The request's own item id is passed to the replacement, not the message id given to
		// processRequest.
		String messageId = request.getItemId();
		getComplexVatRegistrationService().replaceVatCertificate(rnn, messageId);

		LOGGER.debugMethodEnds(methodName);
	}

	/**
	 * Create vat registration doc by income message.
	 * 
	 * @param taxPayer
	 *            The payer.
	 * @param codeNk
	 *            The tax department code.
	 */
	private Document createVatRegistrationByInisDoc(TaxPayer taxPayer, String codeNk) {
		// The document is filled from the payer and department only; no fields are copied from the
		// request itself.
		final String methodName = "createVatRegistrationByInisDoc";
		LOGGER.debugMethodStarts(methodName, null);

		Document doc = new Document();
		doc.setPayerRnn(taxPayer.getRnn());
		doc.setPayerIin(taxPayer.getIinBin());
		doc.setTaxOrg(getGuidesService().getTaxOrgByCodeNK(codeNk));

		TabService tabService = getTabService();
		// The newest published version of the VAT request form is looked up first, so the document
		// always uses the current form version.
		Integer versionNumber = getFnoDomService().getLastPublishedVersionByFnoCode(
				FnoCodeEnum.REQ_VAT_FNO.getCode());
		doc.setDocVersion(tabService.findDocVersionByCodeAndVersion(FnoCodeEnum.REQ_VAT_FNO.getCode(), versionNumber));
		doc.setSourceType(tabService.findSourceById(SourceTypeEnum.SOURCE_INIS.getSourceId()));
		doc.setSenderType(tabService.findDocSenderById(SenderTypeEnum.SYSTEM_GENERATED.getSenderId()));
		doc.setAccountInspector(getCurrentAccount());

		// One timestamp is used for the create, submit and accept dates, and it also goes into the
		// registration number.
		Date now = new Date();
		doc.setCreateDate(now);
		doc.setSubmitDate(now);
		doc.setAcceptDate(now);
		doc.setFillingStatus(DocFillingStatusEnum.FULLY);

		// The number is built from the tax organisation and the sender type set above, so both
		// must be set before this call.
		String registrationNumber = getFnoDataService().generateRegistrationNumber(doc.getTaxOrg().getId(),
				doc.getTaxOrg().getDepartmentCode(), now, doc.getSenderType().getId());
		doc.setRegisterNumber(registrationNumber);

		DocumentService documentService = getDocumentService();

		// The status is set to accepted before the first save, so the document is stored already
		// accepted.
		documentService.updateDocumentStatus(doc,
				getEntityManager().getReference(TabDocStatus.class, DocStatusEnum.ACCEPTED.getStatusId()));
		Long id = documentService.saveDocument(doc);
		// The new id is copied back onto the document so that callers can use it in the journal
		// entry.
		doc.setId(id);

		LOGGER.debugMethodEnds(methodName);
		return doc;
	}

	// Helpers
	private GuidesService getGuidesService() {
		// These helpers hold no reference to the services; each call looks its service up again
		// through getService.
		return getService(GuidesService.class);
	}

	private FnoDataService getFnoDataService() {
		return getService(FnoDataService.class);
	}

	private FnoDOMService getFnoDomService() {
		return getService(FnoDOMService.class);
	}

	private TabService getTabService() {
		return getService(TabService.class);
	}

	private DocumentService getDocumentService() {
		return getService(DocumentService.class);
	}

	private EISMessageService getEISMessageService() {
		return getService(EISMessageService.class);
	}

	private TaxPayerImportingService getTaxPayerImportingService() {
		return getService(TaxPayerImportingService.class);
	}

	private ComplexElectronicExchangeService getComplexElectronicExchangeService() {
		return getService(ComplexElectronicExchangeService.class);
	}

	private ComplexVatRegistrationService getComplexVatRegistrationService() {
		return getService(ComplexVatRegistrationService.class);
	}
}
