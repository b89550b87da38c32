/*
 * Checks the registration numbers that a form cites in three fields: the document being adjusted,
 * the document being replaced and the previous document. Each non-blank number goes to checkDoc,
 * which must find exactly one stored document and flags one that is too old or, when asked,
 * recalled. The replaced and previous documents then go through checkAudit, which builds the
 * period end date and asks the document service for matching audit journal entries. Each failure
 * goes through makeAcceptError, which records a message under the field name and marks the outcome
 * as having a critical template error.
 */
package com.epam.sono.business.server.impl.fno.check.ts;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.chain.ChainIncomeMarker;
import com.epam.sono.business.server.api.fno.check.ts.Fno328CheckRegNumbersService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Fno328CheckRegNumbersServiceImpl extends BaseChainServiceImpl implements
		Fno328CheckRegNumbersService<ChainIncomeMarker, CheckFnoOutcome> {

	private static final Logger LOGGER = Logger.getLogger(Fno328CheckRegNumbersServiceImpl.class);

	private static final String ERROR_AUDIT_CHECK = "PayerRnn: {0} Произошла ошибка при проверке сведений по тематическим проверкам";
	private static final String ERROR_AUDIT_CHECK_PERIOD = "PayerRnn: {0} Произошла ошибка при конвертащии периода";
	private static final String DATE_FORMAT = "dd.MM.yyyy";

	private DocumentService getDocumentService() {
		return getService(DocumentService.class);
	}

	@Override
	protected void execute(FnoData fnoData, CheckFnoOutcome outcome) throws ChainExecutionException {

		// The adjusted document gets the status check but no audit check, and the document
		// returned for it is not used.
		String adjustableDocNumber = FnoDataHelper.getFieldValue(fnoData, "pi_mark_num");
		if (!StringUtil.isEmptyStringTrim(adjustableDocNumber)) {
			checkDoc(true, adjustableDocNumber, outcome, "pi_mark_num");
		}

		// The replaced document skips the status check, so a recalled document may be replaced,
		// but it still gets the audit check.
		String replaceableDocNumber = FnoDataHelper.getFieldValue(fnoData, "source_mark_num");
		if (!StringUtil.isEmptyStringTrim(replaceableDocNumber)) {
			DocumentLight documentLight = checkDoc(false, replaceableDocNumber, outcome, "source_mark_num");
			checkAudit(documentLight, outcome, "source_mark_num");
		}

		// The previous document gets both the status check and the audit check.
		String prevDocNumber = FnoDataHelper.getFieldValue(fnoData, "prev_mark_num");
		if (!StringUtil.isEmptyStringTrim(prevDocNumber)) {
			DocumentLight documentLight = checkDoc(true, prevDocNumber, outcome, "prev_mark_num");
			checkAudit(documentLight, outcome, "prev_mark_num");
		}
	}

	/**
	 * Returns the single document found, or null when the number matches none, matches several, or
	 * the lookup throws. An age or status error is recorded, but the document is still returned,
	 * so the caller's audit check still runs.
	 */
	private DocumentLight checkDoc(boolean checkStatus, String regNumber, CheckFnoOutcome outcome, String field) {
		try {
			List<DocumentLight> decls = getDocumentService().findDocumentsLightByRegisterNumber(regNumber);
			if (decls == null || decls.isEmpty()) {
				makeAcceptError(outcome, field,
						MessageFormat.format("В системе отсутствует заявление с указанным регистрационным номером {0}",
								regNumber));
				return null;
			}
			if (decls.size() > 1) {
				makeAcceptError(outcome, field,
						MessageFormat.format("Найдено более одно заявление с регистрационным номером {0}", regNumber));
				return null;
			}
			DocumentLight docLite = decls.get(0);
			// Documents accepted 5 or more years back (as judged by lessThenNYearsAgo) get an
			// error, though checking goes on.
			if (!getDocumentService().lessThenNYearsAgo(docLite.getAcceptDate(), 5)) {
				makeAcceptError(outcome, field, MessageFormat.format(
						"У заявления с указанным регистрационным номером {0} превышен срок исковой давности",
						regNumber));
			}
			// Any exception here, such as from a missing status, lands in the catch below and is
			// reported as a missing document.
			Long status = decls.get(0).getDocStatus().getId();
			if (checkStatus && (DocStatusEnum.RECALLED.getStatusId().equals(status)
					|| DocStatusEnum.REVOKED_WITHOUT_STORNO.getStatusId().equals(status))) {
				makeAcceptError(outcome, field, MessageFormat.format(
						"Заявление с указанным регистрационным номером {0} находится в статусе «Отозвано» и не может быть откорректировано",
						regNumber));
			}
			return docLite;
		} catch (Exception e) {
			makeAcceptError(outcome, field,
					MessageFormat.format("В системе отсутствует заявление с указанным регистрационным номером {0}",
							regNumber));

			return null;
		}
	}

	/**
	 * A null document has already been reported by checkDoc, and a document without a period has
	 * no date to test, so both are skipped.
	 */
	private void checkAudit(DocumentLight docLite, CheckFnoOutcome outcome, String field) {
		if (docLite != null && docLite.getDocPeriod() != null) {
			try {
				// The period end date and report year are joined with a dot and read with
				// DATE_FORMAT; for example, "31.12" + "." + "2020" becomes 31 Dec 2020.
				Date date = new SimpleDateFormat(DATE_FORMAT).parse(docLite.getDocPeriod().getEndDate() + "." + docLite.getReportYear());
				if (getDocumentService().isInAuditJournalByTSCBC(docLite.getPayerRnn(), date)) {
					makeAcceptError(outcome, field,
							"В Журнале предписаний имеются сведения по тематическим проверкам");
				}
			} catch (BusinessException e) {
				// A service failure or an unparsable period is logged and then reported with the
				// same audit message as a real match, so a failed check still blocks acceptance.
				LOGGER.error(MessageFormat.format(ERROR_AUDIT_CHECK, docLite.getPayerRnn()), e);
				makeAcceptError(outcome, field,
						"В Журнале предписаний имеются сведения по тематическим проверкам");
			} catch (ParseException e) {
				LOGGER.error(MessageFormat.format(ERROR_AUDIT_CHECK_PERIOD, docLite.getPayerRnn()), e);
				makeAcceptError(outcome, field,
						"В Журнале предписаний имеются сведения по тематическим проверкам");
			}

		}
	}

	/**
	 * Each call both adds the field-bound message and sets the critical flag, so any single
	 * finding marks the whole outcome critical.
	 */
	private void makeAcceptError(CheckFnoOutcome outcome, String fieldName, String errorMsg) {
		outcome.addCheckErrorMessage(fieldName, errorMsg);
		outcome.setHasCriticalTemplateError(true);
	}
}
