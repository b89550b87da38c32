/*
 * Holds the filter for a payer search: payer-type, identifier and name fields come from the
 * superclass, and this class adds agreement, key and cancellation filters, three date ranges and
 * paging. The constructor presets defaults, and callers change fields through the accessors before
 * the search runs. getDescription turns the current values into a localized, human-readable
 * summary. Each part of that summary goes through inherited append helpers, with labels taken from
 * CommonBundleHolder using ERegKeyHolder keys.
 */
package com.epam.sono.app.model.registration.exchange;

import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.localization.resources.ERegKeyHolder;

import java.util.Calendar;
import java.util.Date;

/**
 * Модель запроса на поиск плательщиков
 * 
 */
public class EEMemberSearchParameters extends AbstractEESearchParameters {
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds that change
	 * nothing relevant.
	 */
	private static final long serialVersionUID = -4021873346995620004L;

	/**
	 * Статус соглашения
	 * 
	 */
	public static enum AgreementStatus {
		/**
		 * ALL falls to the default branch in appendAgreementStatus, so no localized status name is
		 * looked up for it.
		 */
		FORMED, CONCLUDED, CANCELED, ALL
	};

	/**
	 * Статус ключа
	 * 
	 */
	public static enum KeyStatus {
		/**
		 * As with agreement status, ALL is not mapped to a localized name in appendKeyStatus.
		 */
		ANNULED, ASSINGED, ISSUED, ALL
	};

	/**
	 * Причина отмены соглашения
	 *
	 */
	public static enum AgreementCancellationReason {
		/**
		 * Unlike the two enums above, ALL here has its own localized text in
		 * appendAgreementCancellationReason.
		 */
		PAYER_BILL, INIS_MESSAGE, ALL
	}

	/**
	 * Exposed as getTaxCommittee/setTaxCommittee; getDescription reads both its code and its name,
	 * so it must be set before that call.
	 */
	private TaxDepartmentLite taxCommitteeName;
	private String agreementNumber;
	private AgreementStatus agreementStatus;
	private KeyStatus keyStatus;
	private AgreementCancellationReason agreementCancellationReason;
	private Date declarationStartDate;
	private Date declarationEndDate;
	private Date agreementStartDate;
	private Date agreementEndDate;
	private Date agreementCancellationStartDate;
	private Date agreementCancellationEndDate;

	/**
	 * Only reachable through its accessors; neither toString nor getDescription includes it.
	 */
	private boolean checkInisReg;

	/**
	 * Overrides the superclass page accessors with this class's own storage; the constructor
	 * starts it at 1.
	 */
	private int pageNumber;

	/**
	 * Формирует поисковый фильтр с установками по умолчанию
	 */
	public EEMemberSearchParameters() {
		setPayerType(PayerType.ALL);
		setJuridicalNameConstraint(NameConstraint.CONTAIN);
		setLastNameConstraint(NameConstraint.EQUAL);
		setFirstNameConstraint(NameConstraint.EQUAL);
		setMiddleNameConstraint(NameConstraint.EQUAL);
		setAgreementStatus(AgreementStatus.ALL);
		setKeyStatus(KeyStatus.ALL);
		
		// Both end dates are taken before cal is changed, and each getTime call returns its own
		// Date, so later set calls don't alter them. Setting month 0 and day 1 then moves the same
		// clock time to the first of January of the current year. A filter built mid-year
		// therefore covers the year so far.
		Calendar cal = Calendar.getInstance();
		setAgreementEndDate(cal.getTime());
		setDeclarationEndDate(cal.getTime());
		cal.set(Calendar.MONTH, 0);
		cal.set(Calendar.DATE, 1);
		setAgreementStartDate(cal.getTime());
		setDeclarationStartDate(cal.getTime());
	
		// Page size defaults to 10 rows from page 1; the cancellation dates, cancellation reason,
		// agreement number and tax committee stay null.
		setResultRowCount(10);
		setPageNumber(1);
	}

	public Date getAgreementCancellationEndDate() {
		return agreementCancellationEndDate;
	}

	public void setAgreementCancellationEndDate(Date agreementCancellationEndDate) {
		this.agreementCancellationEndDate = agreementCancellationEndDate;
	}

	public AgreementCancellationReason getAgreementCancellationReason() {
		return agreementCancellationReason;
	}

	public void setAgreementCancellationReason(AgreementCancellationReason agreementCancellationReason) {
		this.agreementCancellationReason = agreementCancellationReason;
	}

	public Date getAgreementCancellationStartDate() {
		return agreementCancellationStartDate;
	}

	public void setAgreementCancellationStartDate(Date agreementCancellationStartDate) {
		this.agreementCancellationStartDate = agreementCancellationStartDate;
	}

	public Date getAgreementEndDate() {
		return agreementEndDate;
	}

	public void setAgreementEndDate(Date agreementEndDate) {
		this.agreementEndDate = agreementEndDate;
	}

	public String getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(String agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Date getAgreementStartDate() {
		return agreementStartDate;
	}

	public void setAgreementStartDate(Date agreementStartDate) {
		this.agreementStartDate = agreementStartDate;
	}

	public AgreementStatus getAgreementStatus() {
		return agreementStatus;
	}

	public void setAgreementStatus(AgreementStatus agreementStatus) {
		this.agreementStatus = agreementStatus;
	}

	public Date getDeclarationEndDate() {
		return declarationEndDate;
	}

	public void setDeclarationEndDate(Date declarationEndDate) {
		this.declarationEndDate = declarationEndDate;
	}

	public Date getDeclarationStartDate() {
		return declarationStartDate;
	}

	public void setDeclarationStartDate(Date declarationStartDate) {
		this.declarationStartDate = declarationStartDate;
	}

	public KeyStatus getKeyStatus() {
		return keyStatus;
	}

	public void setKeyStatus(KeyStatus keyStatus) {
		this.keyStatus = keyStatus;
	}

	public TaxDepartmentLite getTaxCommittee() {
		return taxCommitteeName;
	}

	public void setTaxCommittee(TaxDepartmentLite taxCommitteeName) {
		this.taxCommitteeName = taxCommitteeName;
	}
	
	public boolean isCheckInisReg() {
		return checkInisReg;
	}

	public void setCheckInisReg(boolean checkInisReg) {
		this.checkInisReg = checkInisReg;
	}

	@Override
	public int getPageNumber() {
		return pageNumber;
	}
	
	@Override
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	@Override
	public String toString() {
		// Lists the inherited search fields followed by this class's filters and the row count;
		// pageNumber and checkInisReg are not printed.
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName()).append("[").append("payerType=").append(payerType).append(", rnn=").append(
				rnn).append(", inn=").append(inn).append(", juridicalNameConstraint=").append(juridicalNameConstraint)
				.append(", juridicalName=").append(juridicalName).append(", lastNameConstraint=").append(
						lastNameConstraint).append(", lastName=").append(lastName).append(
						", firstNameConstraint=").append(firstNameConstraint).append(", firstName=")
				.append(firstName).append(", middleNameConstraint=").append(middleNameConstraint).append(
						", middleName=").append(middleName).append(", taxCommitteeName=")
				.append(taxCommitteeName).append(", agreementNumber=").append(agreementNumber).append(
						", agreementStatus=").append(agreementStatus).append(", keyStatus=").append(keyStatus).append(
						", agreementCancellationReason=").append(agreementCancellationReason).append(
						", declarationStartDate=").append(declarationStartDate).append(
						", declarationEndDate=").append(declarationEndDate).append(", agreementStartDate=").append(
						agreementStartDate).append(", agreementEndDate=").append(agreementEndDate).append(
						", agreementCancellationStartDate=").append(agreementCancellationStartDate).append(
						", agreementCancellationEndDate=").append(agreementCancellationEndDate).append(
						", resultRowCount=").append(resultRowCount).append("]");
		return sb.toString();
	}

	
	/**
	 * Builds the summary in a fixed order: payer type, identifiers, names, tax committee,
	 * agreement number, statuses, cancellation reason, the three date ranges, then row count.
	 */
	public String getDescription() {
		StringBuffer res = new StringBuffer();
		appendPayerType(res, payerType);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_RNN), rnn);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_IIN), inn);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_JURIDICAL_NAME), juridicalName);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_LAST_NAME), lastName);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_FIRST_NAME), firstName);
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_MIDDLE_NAME), middleName);
		// Shows the committee code when it is non-empty and falls back to the committee name
		// otherwise.
		if (taxCommitteeName.getCode().length() != 0) {
			appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_TAX_COMMITTEE),
					taxCommitteeName.getCode());
		} else {
			appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_TAX_COMMITTEE),
					taxCommitteeName.getName());
		}
		if (juridicalName != null || lastName != null || firstName != null || middleName != null) {

		}
		appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_AGREEMENT_NUMBER),
				agreementNumber);
		// The status, key and reason helpers below switch on their enum, and a switch on a null
		// enum throws NullPointerException. agreementStatus and keyStatus are set by the
		// constructor; the reason helper checks for null first.
		appendAgreementStatus(res, agreementStatus);
		appendKeyStatus(res, keyStatus);
		appendAgreementCancellationReason(res, agreementCancellationReason);
		appendDateParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_DECLARATION_DATE),
				declarationStartDate, declarationEndDate);
		appendDateParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_AGREEMENT_DATE),
				agreementStartDate, agreementEndDate);
		appendDateParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_CANCELLATION_DATE),
				agreementCancellationStartDate, agreementCancellationEndDate);

		// A row count of 0 is left out of the summary, while any other value is printed as a
		// number.
		if (resultRowCount != 0) {
			appendSimpleParamDescription(res, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_RESULT_ROW_COUNT),
					Integer.toString(resultRowCount));
		}
		// The text is trimmed first, so a trailing comma followed by spaces is still caught. Only
		// one comma is removed: text ending in ",," keeps one.
		String resStr = res.toString().trim();
		if (resStr.endsWith(",")) {
			resStr = resStr.substring(0, resStr.length() - 1);
		}
		return resStr;
	}

	/**
	 * Maps the key status to its localized combo-box label; ALL leaves name null, which is still
	 * passed to the helper with the key-status label.
	 */
	private void appendKeyStatus(StringBuffer buffer, KeyStatus status) {
		String name = null;
		switch (status) {
		case ASSINGED:
			name = CommonBundleHolder.getMessage(ERegKeyHolder.COMBO_BOX_KEY_STATUS_ASSINGED);
			break;
		case ISSUED:
			name = CommonBundleHolder.getMessage(ERegKeyHolder.COMBO_BOX_KEY_STATUS_ISSUED);
			break;
		case ANNULED:
			name = CommonBundleHolder.getMessage(ERegKeyHolder.COMBO_BOX_KEY_STATUS_ANNULEMENT);
			break;
		default:
			break;
		}
		appendSimpleParamDescription(buffer, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_KEY_STATUS), name);
	}

	/**
	 * Same mapping pattern as appendKeyStatus: FORMED, CONCLUDED and CANCELED get localized
	 * labels, while ALL leaves name null.
	 */
	private void appendAgreementStatus(StringBuffer buffer, AgreementStatus status) {
		String name = null;
		switch (status) {
		case FORMED:
			name = CommonBundleHolder.getMessage(ERegKeyHolder.COMBO_BOX_AGREEMENT_STATUS_FORMED);
			break;
		case CONCLUDED:
			name = CommonBundleHolder.getMessage(ERegKeyHolder.COMBO_BOX_AGREEMENT_STATUS_CONCLUDED);
			break;
		case CANCELED:
			name = CommonBundleHolder.getMessage(ERegKeyHolder.COMBO_BOX_AGREEMENT_STATUS_CANCELED);
			break;
		default:
			break;
		}
		appendSimpleParamDescription(buffer, CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_AGREEMENT_STATUS), name);
	}

	/**
	 * Unlike the other two status helpers, this one can skip output entirely, both for a missing
	 * reason and for any constant the switch does not list.
	 */
	private void appendAgreementCancellationReason(StringBuffer buffer, AgreementCancellationReason reason) {
		// The constructor never sets the reason, so by default this early return fires and the
		// summary has no cancellation-reason entry.
		if (StringUtil.isNullObject(reason)) {
			return;
		}
		String name;
		switch (reason) {
		case PAYER_BILL:
			name = CommonBundleHolder.getMessage(ERegKeyHolder.COMBO_BOX_REASON_PAYER_BILL);
			break;
		case INIS_MESSAGE:
			name = CommonBundleHolder.getMessage(ERegKeyHolder.COMBO_BOX_REASON_INIS_MESSAGE);
			break;
		case ALL:
			name = CommonBundleHolder.getMessage(ERegKeyHolder.COMBO_BOX_REASON_ALL);
			break;

		// Returning here instead of appending means a constant added to the enum later produces no
		// entry until it gets its own case.
		default:
			return;
		}
		appendSimpleParamDescription(buffer,
				CommonBundleHolder.getMessage(ERegKeyHolder.LABEL_AGREEMENT_CANCELLATION_REASON_PRINT), name);
	}

}
