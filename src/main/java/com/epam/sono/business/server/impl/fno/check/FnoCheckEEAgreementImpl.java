/*
 * Validates an electronic-exchange agreement request form as one step of a check chain, adding
 * field-keyed error messages to the outcome. execute parses the document's XML into form data,
 * derives the request case from it, then compares the form with the tax payer registry and the
 * payer's active agreement: registration requires no active agreement and an active main
 * registration for the document's department, dismissal requires an active agreement, and
 * replacement requires a matching delivered agreement. Most failures add one error and return at
 * once; a few add an error and let later checks run. Messages use the current setting's language,
 * or Russian by default.
 */
package com.epam.sono.business.server.impl.fno.check;

import static com.epam.sono.business.util.exception.ExceptionKeyHolder.*;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.common.util.TaxPayerUtil;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.EECert;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.server.api.ComplexElectronicExchangeService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.FnoCheckEEAgreement;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.impl.fno.handler.EERequestFnoBusinessHandlerImpl.RequestCaseEnum;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Check Electronic exchange agreement.<br>
 * 
 */
public class FnoCheckEEAgreementImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements
        FnoCheckEEAgreement<CheckAcceptFnoIncome, CheckFnoOutcome> {
	private static final Logger LOG = Logger.getLogger(FnoCheckEEAgreementImpl.class);

	public FnoCheckEEAgreementImpl() {
		super();
	}

	@Override
	protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
		Document doc = income.getDocument();
		// Messages use the current setting's language when one is set; without a setting or a
		// language they fall back to Russian (ru_RU).
		Locale loc = null;
		if (getCurrentSetting() != null && getCurrentSetting().getLangType() != null) {
			loc = getCurrentSetting().getLangType().getLocale();
		} else {
			loc = new Locale("ru", "RU");
		}

		String rnn = doc.getPayerRnn();
		String iin = doc.getPayerIin();

		FnoData dataObject;
		RequestCaseEnum requestCase = null;
		try {
			// The form text is encoded as UTF-8 and parsed into FnoData; the request case chosen
			// from it drives every branch below.
			byte[] data = doc.getDocData().getBytes("UTF-8");
			dataObject = getService(FnoDataService.class).getFnoDataByXml(data);
			requestCase = RequestCaseEnum.getRequestCase(dataObject);
			// An EMPTY case gives the same error as a parse failure, and returning here keeps the
			// later branches from running with no case.
			if (requestCase == RequestCaseEnum.EMPTY) {
				outcome.addCheckErrorMessage("field_000_00_004_A", BundleHelper.getMessageExtended(
				        CommonBundleHolder.class, MESSAGE_ID_FNO_EE_CHOICE, loc, false));
				return;
			}
		} catch (UnsupportedEncodingException e) {
			// Each parse failure is reported as the same choice error, so the payer sees one
			// message whatever failed; the returns are required because dataObject would be
			// unassigned below.
			LOG.error(e.getMessage(), e);
			outcome.addCheckErrorMessage("field_000_00_004_A", BundleHelper.getMessageExtended(
			        CommonBundleHolder.class, MESSAGE_ID_FNO_EE_CHOICE, loc, false));
			return;
		} catch (SaveDocumentException e) {
			LOG.error(e.getMessage(), e);
			outcome.addCheckErrorMessage("field_000_00_004_A", BundleHelper.getMessageExtended(
			        CommonBundleHolder.class, MESSAGE_ID_FNO_EE_CHOICE, loc, false));
			return;
		} catch (ActionNotPermittedException e) {
			LOG.error(e.getMessage(), e);
			outcome.addCheckErrorMessage("field_000_00_004_A", BundleHelper.getMessageExtended(
			        CommonBundleHolder.class, MESSAGE_ID_FNO_EE_CHOICE, loc, false));
			return;
		}

		TaxPayer tp = null;
		try {
			// A payer unknown by RNN is only logged: tp stays null and the identity and
			// registration checks that need it are skipped.
			tp = getService(TaxPayerRegistryService.class).findTaxPayerByRnn(rnn);
		} catch (NoObjectException e) {
			LOG.error(e.getMessage(), e);
		}

		if (tp != null) {
			// iin in the form must match the tax payer's iin
			if (tp.getIinBin() != null) {
				// getAttribute never returns null, so equals cannot fail here; an absent form IIN
				// reads as an empty string and so mismatches any registered IIN.
				if (!getAttribute(dataObject, "page_009_02_01.iin").equals(tp.getIinBin())) {
					outcome.addCheckErrorMessage("iin", BundleHelper.getMessageExtended(CommonBundleHolder.class,
					        MESSAGE_ID_EE_AGREEMENT_IIN_ERROR, loc, false));
					return;
				}
			} else {
				// When the registry holds no IIN the form must leave it blank; this error does not
				// return, so the remaining checks still run and may add more errors.
				String iinValue = getAttribute(dataObject, "page_009_02_01.iin");
				if (iinValue != null && iinValue.length() != 0) {
					outcome.addCheckErrorMessage("iin", BundleHelper.getMessageExtended(CommonBundleHolder.class,
					        MESSAGE_ID_EE_AGREEMENT_IIN_ERROR, loc, false));
				}
			}
		}

		ComplexElectronicExchangeService complexElectronicExchangeService = getService(ComplexElectronicExchangeService.class);


		// Registration: the payer must not already have an active agreement by RNN.
		if (requestCase == RequestCaseEnum.EE_REQ_REASON_REG) {
			try {
				// checking EE agreement
				if (complexElectronicExchangeService.isActiveEEAgreementByTPayerRnn(rnn)) {
					outcome.addCheckErrorMessage("iin", BundleHelper.getMessageExtended(CommonBundleHolder.class,
					        MESSAGE_ID_EE_TAX_PAYER_REGISTERED_IIN, loc, false, iin));
					return;
				}

			} catch (NoObjectException e) {
				LOG.error(e.getMessage(), e);
				// Unlike the other branches, the exception's own message is shown instead of a
				// bundle message.
				outcome.addCheckErrorMessage("iin", e.getMessage());
				return;
			}
			// -- checking registration
			if (tp != null) {
				// The active main registration is looked up for the department of the tax body the
				// document was filed with, and is checked only when the payer is known.
				InisRegistration activeReg = TaxPayerUtil.findEEActiveMainRegistration(tp, doc.getTaxOrg()
				        .getDepartmentCode());
				if (activeReg == null) {
					outcome.addCheckErrorMessage("rating_auth_code", BundleHelper.getMessageExtended(CommonBundleHolder.class,
					        MESSAGE_ID_EE_AGREEMENT_NOT_THIS_TAXCODE_IIN, loc, false, iin));
					return;
				}
			}

		}
		// Both values read as empty strings when absent; they are compared with the stored
		// agreement in the replacement branch and passed into messages.
		String agreementNumber = getAttribute(dataObject, "page_009_02_01.number_sogl_sign");
		String agreementDate = getAttribute(dataObject, "page_009_02_01.date_sogl_sign");
		// check exist EE Agreement found
		if (requestCase == RequestCaseEnum.EE_REQ_REASON_DISMS) { //exclusion
			// Dismissal: a null result and a NoObjectException are reported the same way, as no
			// active agreement for the IIN.
			try {
				EEAgreement agreement = complexElectronicExchangeService.findActiveEEAgreementByTpRnn(rnn);
				if (StringUtil.isNullObject(agreement)) {
					outcome.addCheckErrorMessage("iin", BundleHelper.getMessageExtended(CommonBundleHolder.class,
					        MESSAGE_ID_EE_AGR_BY_TAX_PAYER_IIN, loc, false, iin));
					return;
				}

			} catch (NoObjectException ex) {
				LOG.error(ex.getMessage(), ex);
				outcome.addCheckErrorMessage("iin", BundleHelper.getMessageExtended(CommonBundleHolder.class,
				        MESSAGE_ID_EE_AGR_BY_TAX_PAYER_IIN, loc, false, iin));
				return;
			}
		}
		// Replacement: the stored active agreement must exist, carry the form's number and, when
		// it has a conclusion date, the same date, and its key must have been delivered.
		if (requestCase == RequestCaseEnum.EE_REQ_REASON_REPL_CORR || requestCase == RequestCaseEnum.EE_REQ_REASON_REPL_LOSS 
				|| requestCase == RequestCaseEnum.EE_REQ_REASON_REPL_VALIDITY_END) { //replacement
			EEAgreement agreement = null;
			try {
				agreement = complexElectronicExchangeService
				        .findActiveEEAgreementByTpRnn(rnn);
				if (StringUtil.isNullObject(agreement)) {
					outcome.addCheckErrorMessage("iin", BundleHelper.getMessageExtended(CommonBundleHolder.class,
					        MESSAGE_ID_EE_AGR_BY_TAX_PAYER_IIN, loc, false, iin));
					return;
				}
				
				else if (!agreement.getNumber().equals(agreementNumber)) {
					// Number and date are compared as exact strings, so extra spaces or other
					// formatting in the form fail the match.
					outcome.addCheckErrorMessage("number_sogl_sign", BundleHelper.getMessageExtended(
					        CommonBundleHolder.class, MESSAGE_ID_FNO_EE_INPUT_AGR_NUM, loc, false));
					return;
				}

				else if (agreement.getConcludeDate() != null) {
					// The stored date is rendered as two-digit day, two-digit month and four-digit
					// year separated by dots before the string comparison; an agreement without a
					// conclusion date skips the date check.
					if (!new SimpleDateFormat("dd.MM.yyyy").format(agreement.getConcludeDate()).equals(agreementDate)) {
						outcome.addCheckErrorMessage("date_sogl_sign", BundleHelper.getMessageExtended(
						        CommonBundleHolder.class, MESSAGE_ID_FNO_EE_INPUT_AGR_DATE, loc, false));
						return;
					}
				}
				// Reached only after number and date match; any key status other than DELIVERED
				// stops the check.
				if (!EEAgreementKeyStatusEnum.DELIVERED.equals(agreement.getEeKeyStatus())) {
					outcome.addCheckErrorMessage("number_sogl_sign", BundleHelper.getMessageExtended(
					        CommonBundleHolder.class, MESSAGE_ID_EE_KEY_READY_TO_DELIVERY_IIN, loc, false, iin, agreementNumber));	
					return;
				}
				
			} catch (NoObjectException e) {
				// For a correction or loss the missing agreement is reported. For a validity-end
				// request agreement stays null, which leads to the "key not formed" error below.
				LOG.error(e.getMessage(), e);
				if (requestCase != RequestCaseEnum.EE_REQ_REASON_REPL_VALIDITY_END) {
					outcome.addCheckErrorMessage("iin", BundleHelper.getMessageExtended(CommonBundleHolder.class,
					        MESSAGE_ID_EE_AGR_BY_TAX_PAYER_IIN, loc, false, iin));
					return;
				}
			}
			// For validity-end requests the errors here do not return, so the filler name check
			// below still runs.
			if (requestCase == RequestCaseEnum.EE_REQ_REASON_REPL_VALIDITY_END) {
				Calendar c = Calendar.getInstance();
				Date now = new Date();
				
				if (agreement != null && agreement.getEeKeys2() != null) {
					// replacement is allowed once a key is within a month of its validity end
					boolean flag = agreement.getEeKeys2().isEmpty();
					// An empty key list counts as eligible from the start; otherwise one key is
					// enough, when its end date minus one calendar month is not after now. A key
					// ending in twenty days gives a boundary about ten days in the past, so it
					// passes; a key ending in two months gives a boundary a month ahead, so it
					// fails.
					for (EECert cert : agreement.getEeKeys2()) {
						// The same Calendar is reset from each key's end date, so no offset
						// carries over between iterations.
						c.setTime(cert.getValidityEndDate());
	    				c.add(Calendar.MONTH, -1);
	    				Date endDateMinusOneMonth = c.getTime();
	    				if (!now.before(endDateMinusOneMonth)) {
	    					flag = true;
	    					break;
	    				}
	    			}
					if (!flag) {
	    				outcome.addCheckErrorMessage("number_sogl_sign", BundleHelper.getMessageExtended(
	    				        CommonBundleHolder.class, MESSAGE_ID_EE_KEY_NOT_MONTH_IIN, loc, false, iin, agreementNumber));
	    			}
				}
				else {
			        // Reached when the lookup threw for a validity-end request, or when the
			        // agreement has no key list.
			        outcome.addCheckErrorMessage("number_sogl_sign", BundleHelper.getMessageExtended(
					        CommonBundleHolder.class, MESSAGE_ID_EE_KEY_NOT_FORMED, loc, false, agreementNumber));
				}
				
				
			}
			
			
		}
		

		// fill out completely. check filler name
		if (StringUtil.isEmptyString(getAttribute(dataObject, "page_009_02_01.filler_name").trim())) {
			// The filler name is required in every case; getAttribute's empty-string default lets
			// trim run without a null check, and a whitespace-only name counts as missing.
			String error = BundleHelper.getMessageExtended(CommonBundleHolder.class,
					MESSAGE_ID_EE_HEAD_NAME_FIELD, loc, false);
			outcome.addCheckErrorMessage("filler_name", BundleHelper.getMessageExtended(CommonBundleHolder.class,
			        MESSAGE_ID_FNO_INPUT, loc, false, error));
		}
	}

	/**
	 * Reads one field from the first form of the first sheet group; a missing field and an empty
	 * value both come back as an empty string, never null, which callers rely on when calling
	 * equals or trim.
	 */
	protected String getAttribute(FnoData fnoData, final String key) {
		FieldData data = FnoDataHelper.findFieldDataInFirstSheetGroupFirstForm(fnoData, key);

		if (StringUtil.isNullObject(data)) {
			return "";
		}

		final String attrValue = data.getData();

		if (StringUtil.isEmptyString(attrValue)) {
			return "";
		}

		return attrValue;

	}
}
