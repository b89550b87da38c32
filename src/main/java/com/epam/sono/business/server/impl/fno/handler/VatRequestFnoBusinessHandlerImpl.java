/*
 * Processes a taxpayer's request to register as a VAT payer, to leave VAT, or to replace a VAT
 * certificate. processFno wraps doProcessFno and decides how a BusinessException reaches the
 * caller. doProcessFno reads the required receipt date first. It then picks one case from
 * whichever reason attribute is filled, writes a journal entry, and hands the work to
 * ComplexVatRegistrationService. The static helpers turn flags filled on the form into enum
 * values, and return null when no flag is filled.
 */
package com.epam.sono.business.server.impl.fno.handler;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.entity.registration.vat.enums.VatFieldEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatPayerTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.server.api.ComplexVatRegistrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.api.fno.handler.VatRequestFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.AbstractFnoBusinessHandler;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.server.util.TaxPayerData;
import com.epam.sono.business.server.util.VatFnoData;
import com.epam.sono.business.server.util.VatRegistrationTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;

import java.util.Date;

/**
 * Implementation of business handler to process FNO-requests while taxpayer
 * registration as VAT payer
 * 
 */
public class VatRequestFnoBusinessHandlerImpl extends AbstractFnoBusinessHandler implements
		VatRequestFnoBusinessHandler {

	/**
	 * {@inheritDoc}
	 * 
	 * For a VAT request sent from the taxpayer cabinet the business exception
	 * is wrapped into a SaveDocumentException. Otherwise an already created
	 * document is moved out of the 'entering' state and the exception is
	 * rethrown.
	 */
	@Override
	public void processFno(FnoData fnoData) throws BusinessException {
		// Only BusinessException is handled here; other exceptions pass through with no change to
		// the document status.
		try {
			doProcessFno(fnoData);
		} catch (BusinessException e) {
			// A request of code REQ_VAT_FNO sent from the taxpayer cabinet is wrapped and thrown
			// here, before the status update below, so its document keeps its current filling
			// status.
			if (FnoCodeEnum.REQ_VAT_FNO.getCode().equals(fnoData.getCode())
					&& SenderTypeEnum.CABINET_NP.getSenderId().equals(
							fnoData.getDocument().getSenderType().getId())) {
				throw new SaveDocumentException(e);
			}
			// remove Draft state if document already created
			if (fnoData.getDocumentId() != null) {
				// This runs only when a document id has already been assigned, and it sets the
				// document's filling status to REGISTERED.
				getService(DocumentService.class).updateFillingDocStatus(fnoData.getDocumentId(),
						DocFillingStatusEnum.REGISTERED);
			}
			// The original exception is rethrown after the status update, so callers still see the
			// original failure.
			throw e;
		}
	}

	/**
	 * Process fno according to taxpayer case
	 * 
	 * @param fnoData
	 *            - data to parse
	 * @throws BusinessException
	 */
	public void doProcessFno(FnoData fnoData) throws BusinessException {
		final VatFnoData vatFnoData = new VatFnoData(fnoData);
		final TaxPayerData taxPayerData = vatFnoData.getTaxPayerData();
		// The receipt date is required in every case, so a request without it fails before any
		// case is chosen or any journal entry is written.
		final Date documentDate = obtainDate(
				obtainRequiredAttributeByName(fnoData,
						VatFieldEnum.KEY_VAT_REQ_RECEPT_DATE.getValue(), AppKeyHolder.RECEIPT_DATE
					));
		// When several reason flags are filled, the precedence in getRequestCase decides, for
		// example registration over dismissal.
		final RequestCaseEnum requestCase = RequestCaseEnum.getRequestCase(fnoData);
		final Document document = fnoData.getDocument();
		switch (requestCase) {
		case VAT_REQ_REASON_REG:
			// VAT Registration Type
			VatRegistrationTypeEnum registrationType = getRegistrationType(fnoData);
			// Both registration checks run before saveRegNdsAction, so a request with a missing
			// type or payer status leaves no journal entry.
			if (registrationType == null) {
				throw new NoRequiredAttributeException(
						(ResourceKeyHolder) (Object) ExceptionKeyHolder.MESSAGE_ID_FNO_REG_TYPE_CHOICE);
			}
			// VAT Payer Type
			VatPayerTypeEnum vatPayerType = getPayerType(fnoData);
			if (vatPayerType == null) {
				throw new NoRequiredAttributeException(
						(ResourceKeyHolder) (Object) ExceptionKeyHolder.MESSAGE_ID_FNO_VAT_INPUT_TP_TYPE);
			}
			// The journal entry is written before the service call runs.
			saveRegNdsAction(vatFnoData);
			getComplexVatRegistrationService().registerPayerAsVatPayer(taxPayerData,
					registrationType, document, documentDate, taxPayerData.getTaxDepCode(),
					vatPayerType);
			break;
		case VAT_REQ_REASON_DISMS:
			// The returned value is discarded. The call only makes the liquidation attribute
			// mandatory for a dismissal request.
			obtainRequiredAttributeByName(fnoData,
					VatFieldEnum.KEY_VAT_REQ_LIQUIDATION.getValue(), AppKeyHolder.VATFIELDENUM_LIQUDATION);
			saveRegNdsAction(vatFnoData);
			// For a dismissal, this handler only checks that the payer can be deregistered for the
			// PERSON_DECISION reason.
			getComplexVatRegistrationService().checkTaxPayerCanUnreg(taxPayerData,
					VatUnregReasonEnum.PERSON_DECISION);
			break;
		case VAT_REQ_REASON_REPL:
			saveRegNdsAction(vatFnoData);
			getComplexVatRegistrationService().replaceVatCertificate(taxPayerData, document,
					documentDate);
			break;
		default:
			// This branch is reached by EMPTY, when none of the three reason flags is filled.
			throw new NoRequiredAttributeException(
					(ResourceKeyHolder) (Object) ExceptionKeyHolder.MESSAGE_ID_FNO_VAT_CHOICE);
		}
	}

	/**
	 * Save reg nds action for the processed document
	 * 
	 * @param vatFnoData
	 *            - fno data
	 */
	private void saveRegNdsAction(VatFnoData vatFnoData) {
		final Document document = vatFnoData.getDocument();
		// The entry is logged under the taxpayer's RNN and the current account, with a text made
		// of a fixed prefix followed by the document's register number.
		getService(FnoActionJournalService.class).saveRegNdsAction(
				vatFnoData.getTaxPayerData().getRnn(),
				RegNdsActionType.CREATE_TAX_ANNOUNCEMENT, document.getId(), null, null,
				getCurrentAccount().getId(),
				"\u0420\u0435\u0433. \u043d\u043e\u043c\u0435\u0440 "
						+ document.getRegisterNumber());
	}

	private ComplexVatRegistrationService getComplexVatRegistrationService() {
		return getService(ComplexVatRegistrationService.class);
	}

	/**
	 * EMPTY stands for a request where no reason attribute is filled.
	 */
	private static enum RequestCaseEnum {
		EMPTY, VAT_REQ_REASON_REG, VAT_REQ_REASON_REPL, VAT_REQ_REASON_DISMS;

		/**
		 * The flags are tested in a fixed order: registration, then dismissal, then certificate
		 * replacement. The first filled one decides, so a form with both the registration and
		 * dismissal flags filled is treated as a registration.
		 */
		public static RequestCaseEnum getRequestCase(FnoData fnoData) {
			if (isAttributeFilledByName(fnoData, VatFieldEnum.KEY_VAT_REQ_REASON_REG.getValue())) {
				return VAT_REQ_REASON_REG;
			} else if (isAttributeFilledByName(fnoData,
					VatFieldEnum.KEY_VAT_REQ_REASON_DISMS.getValue())) {
				return VAT_REQ_REASON_DISMS;
			} else if (isAttributeFilledByName(fnoData,
					VatFieldEnum.KEY_VAT_REQ_REASON_CERT_REPL.getValue())) {
				return VAT_REQ_REASON_REPL;
			} else {
				return EMPTY;
			}
		}
	}

	/**
	 * Returns enumeration entry of VAT registration
	 * 
	 * @param fnoData
	 *            - FnoData entity
	 * @return enumeration entry
	 */
	public static VatRegistrationTypeEnum getRegistrationType(final FnoData fnoData) {
		// Voluntary is checked before mandatory, so it wins if both are filled. Null means neither
		// is filled, and doProcessFno turns that into NoRequiredAttributeException.
		if (isAttributeFilledByName(fnoData, VatFieldEnum.KEY_VAT_REQ_VOLUNTARY_REG.getValue())) {
			return VatRegistrationTypeEnum.VOLUNTARY;
		} else if (isAttributeFilledByName(fnoData,
				VatFieldEnum.KEY_VAT_REQ_MANDATORY_REG.getValue())) {
			return VatRegistrationTypeEnum.MANDATORY;
		}
		return null;
	}

	/**
	 * Returns enumeration entry of VAT payer
	 * 
	 * @param fnoData
	 *            - FnoData entity
	 * @return enumeration entry
	 */
	public static VatPayerTypeEnum getPayerType(final FnoData fnoData) {
		// The first filled status flag wins, checked in this order: sole businessman, juridical
		// person, non-resident, lawyer. Null means no status is filled.
		if (isAttributeFilledByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_STATUS_SB.getValue())) {
			return VatPayerTypeEnum.INDIVIDUAL_BUSINESSMAN;
		} else if (isAttributeFilledByName(fnoData, VatFieldEnum.KEY_VAT_REQ_TP_STATUS_JP.getValue())) {
			return VatPayerTypeEnum.JURIDICAL_PERSON;
		} else if (isAttributeFilledByName(fnoData,
				VatFieldEnum.KEY_VAT_REQ_TP_STATUS_NONRES.getValue())) {
			return VatPayerTypeEnum.NOT_RESIDENT;
		} else if (isAttributeFilledByName(fnoData,
				VatFieldEnum.KEY_VAT_REQ_TP_STATUS_LAWYER.getValue())) {
			return VatPayerTypeEnum.LAWYER_PERSON;
		}
		return null;
	}

}
