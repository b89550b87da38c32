/*
 * Checks an FNO 027 document against external registration services before acceptance, for any
 * sender type other than CLIENT_NP. First it asks VatRepaymentService whether the payer is
 * registered with the department of the document's tax office. Then, through checkCertificate, it
 * asks VatRegistrationService whether the payer's certificate is active over the document's
 * period. Each failure adds its own error to the outcome instead of stopping execution.
 */
package com.epam.sono.business.server.impl.fno.check;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.VatRegistrationService;
import com.epam.sono.business.server.api.VatRepaymentService;
import com.epam.sono.business.server.api.fno.check.Fno027CheckFlk;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

/**
 * Проверка ФНО НДС на валидность КНО, за заданный период, и регистрации по
 * данным ИНИС.
 */
public class Fno027CheckFlkImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome>
		implements Fno027CheckFlk<CheckAcceptFnoIncome, CheckFnoOutcome> {

	private static final String FIELD_TAX_YEAR_1 = "tax_year_1";
	private static final String FIELD_TAX_YEAR_2 = "tax_year_2";
	private static final String RATING_AUTH_CODE = "rating_auth_code";

	private static final Logger LOG = Logger.getLogger(Fno027CheckFlkImpl.class);

	@Override
	protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {

		Document document = income.getDocument();

		// Documents sent by CLIENT_NP skip both checks and get no error.
		if (!document.getSenderType().getId().equals(SenderTypeEnum.CLIENT_NP.getSenderId())) {

			// The registration lookup uses the RNN, the IIN and the department code of the
			// document's tax organisation. A false answer flags rating_auth_code.
			if (!getService(VatRepaymentService.class).checkInisRegistration(document.getPayerRnn(),
					document.getPayerIin(), document.getTaxOrg().getDepartmentCode())) {
				outcome.addCheckErrorMessage(RATING_AUTH_CODE,
						CommonBundleHolder.getMessage((ResourceKeyHolder) (Object) ExceptionKeyHolder.MESSAGE_FORM332_KNO_INCORRECT));
			}

			DateInterval interval = new DateInterval(document.getPeriodStartDate(), document.getPeriodEndDate());

			try {
				// The certificate check runs only when the interval reports both dates; otherwise
				// no period error is added.
				if (interval.getStartDate() != null && interval.getEndDate() != null) {
					if (!checkCertificate(document.getPayerRnn(), interval)) {
						outcome.addCheckErrorMessage(FIELD_TAX_YEAR_1, CommonBundleHolder
								.getMessage(AppKeyHolder.FNO_VALIDATE_027_CERTIFICATE_PERIOD_ERROR));
					}
				}
			} catch (Exception e) {
				// Any exception escaping the certificate check is reported with the same period
				// error as a negative answer, so the outcome does not tell the two apart.
				outcome.addCheckErrorMessage(FIELD_TAX_YEAR_1,
						CommonBundleHolder.getMessage(AppKeyHolder.FNO_VALIDATE_027_CERTIFICATE_PERIOD_ERROR));
			}
		}
	}

	/**
	 * Returns true only when the service answers true. NoObjectException and
	 * ActionNotPermittedException are logged and turned into false, and other exceptions reach the
	 * catch in execute.
	 */
	private boolean checkCertificate(String rnn, DateInterval interval) {
		try {
			Boolean resp = getService(VatRegistrationService.class).isCertificateActiveInPeriod(rnn, interval);

			if (resp == true) {
				return true;
			} else {
				LOG.error("Certificate is not active for the period");
				return false;
			}

		} catch (NoObjectException e) {
			LOG.error("Object not found", e);
			return false;
		} catch (ActionNotPermittedException e) {
			LOG.error("Action not permitted", e);
			return false;
		}

	}
}
