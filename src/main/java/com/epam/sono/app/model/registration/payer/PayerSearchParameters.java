/*
 * Collects the criteria of a VAT payer search and turns them into a localized, readable
 * description. The criteria are certificate series, number and status, a registration type and
 * cancellation reason, and start/end date pairs. Three InisRegistration objects each add a tax
 * department and a date range. The constructor presets status and registration type to ALL, and
 * the three InisRegistration objects exist from construction. getDescriptionBuffer extends the
 * superclass description with the payer-location entries and, only when advancedSearch is true,
 * the other criteria, using private helpers that map enum values to message keys.
 */
package com.epam.sono.app.model.registration.payer;

import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.app.model.registration.AbstractVatSearchParameters;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.UbiquitousKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.DateUtil;

import java.util.Date;
import java.util.Map;

public class PayerSearchParameters extends AbstractVatSearchParameters {
	/**
	 * Serial UID
	 */
	private static final long serialVersionUID = 5866843255296792932L;

	/**
	 * Certificate status filter, defaulting to ALL; each constant has its own case in
	 * appendCertificateStatus, so a new constant needs a matching case there.
	 */
	public enum CertificateStatus {
		FORMED,
		IS_VALID,
		NON_VALID,    //недействительное
		REPLACED,   //Лишено права
		SUSPENDED,
		ALL
	}
	
	/**
	 * Registration type filter, defaulting to ALL; each constant is mapped to a message key in
	 * appendRegistrationType.
	 */
	public enum RegistrationType {
		ALL,
		VOLUNTARY, //Добровольно
		MANDATORY //Принудительное
	}
	
	/**
	 * Controls only how much getDescriptionBuffer writes: when false, just the superclass criteria
	 * plus the payer-location department and dates; when true, also every certificate,
	 * registration, declaration, cancellation and suspension criterion.
	 */
	private boolean advancedSearch;
	
	private String certificateSeries;
	private String certificateNumber;
	private CertificateStatus certificateStatus;
	
	private RegistrationType registrationType;
	
	// Дата постановки на учет налогоплательщика в органе ГНС	
	private Date vatRegistrationStartDate;
	/**
	 * Every date criterion is a separate start/end pair; nothing here checks that start precedes
	 * end or that both are set, and both values are passed unchanged to
	 * appendDateParamDescription.
	 */
	private Date vatRegistrationEndDate;
	
	// Причина снятия с учета налогоплательщика в органе ГНС	
	private VatUnregReasonEnum vatCancellationReason;
	
	// Дата снятия с учета налогоплательщика из органа ГНС	
	private Date vatCancellationStartDate;
	private Date vatCancellationEndDate;
	
	// Приостановка учета
	private Date vatSuspenseStartDate;
	private Date vatSuspenseEndDate;
	
	// Период дат подачи Декларации
	private Date submitDeclarationStartDate;
	private Date submitDeclarationEndDate;
	
	// Период дат выдачи свидетельства плательщика
	private Date issueCertificateStartDate;
	private Date issueCertificateEndDate;
	
	// Местонахождение плательщика
	private InisRegistration payerLocationInisRegistration = new InisRegistration();
	
	// Адрес объекта обложения
	private InisRegistration objectLocationInisRegistration = new InisRegistration();
	
	// Адрес строительства
	private InisRegistration activityLocationInisRegistration = new InisRegistration();
	
	/**
	 * Presets both enum filters because appendCertificateStatus and appendRegistrationType switch
	 * on them, and a switch on a null enum throws NullPointerException; setting either to null
	 * breaks getDescriptionBuffer whenever advancedSearch is true.
	 */
	public PayerSearchParameters() {
		setCertificateStatus(CertificateStatus.ALL);
		setRegistrationType(RegistrationType.ALL);
	}
	
	public String getCertificateNumber() {
		return certificateNumber;
	}

	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}

	public String getCertificateSeries() {
		return certificateSeries;
	}

	public void setCertificateSeries(String certificateSeries) {
		this.certificateSeries = certificateSeries;
	}

	public CertificateStatus getCertificateStatus() {
		return certificateStatus;
	}

	public void setCertificateStatus(CertificateStatus certificateStatus) {
		this.certificateStatus = certificateStatus;
	}

	public RegistrationType getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(RegistrationType registrationType) {
		this.registrationType = registrationType;
	}

	/**
	 * The three location getters return the objects created at field initialization; with no
	 * setters, callers change them in place, for example
	 * getPayerLocationInisRegistration().setTaxCommittee(...).
	 */
	public InisRegistration getActivityLocationInisRegistration() {
		return activityLocationInisRegistration;
	}

	public InisRegistration getObjectLocationInisRegistration() {
		return objectLocationInisRegistration;
	}

	public InisRegistration getPayerLocationInisRegistration() {
		return payerLocationInisRegistration;
	}

	public Date getVatCancellationEndDate() {
		return vatCancellationEndDate;
	}

	public void setVatCancellationEndDate(Date vatCancellationEndDate) {
		this.vatCancellationEndDate = vatCancellationEndDate;
	}

	public VatUnregReasonEnum getVatCancellationReason() {
		return vatCancellationReason;
	}

	public void setVatCancellationReason(VatUnregReasonEnum vatCancellationReason) {
		this.vatCancellationReason = vatCancellationReason;
	}

	public Date getVatCancellationStartDate() {
		return vatCancellationStartDate;
	}

	public void setVatCancellationStartDate(Date vatCancellationStartDate) {
		this.vatCancellationStartDate = vatCancellationStartDate;
	}

	public Date getVatRegistrationEndDate() {
		return vatRegistrationEndDate;
	}

	public void setVatRegistrationEndDate(Date vatRegistrationEndDate) {
		this.vatRegistrationEndDate = vatRegistrationEndDate;
	}

	public Date getVatRegistrationStartDate() {
		return vatRegistrationStartDate;
	}

	public void setVatRegistrationStartDate(Date vatRegistrationStartDate) {
		this.vatRegistrationStartDate = vatRegistrationStartDate;
	}

	public Date getVatSuspenseEndDate() {
		return vatSuspenseEndDate;
	}

	public void setVatSuspenseEndDate(Date vatSuspenseEndDate) {
		this.vatSuspenseEndDate = vatSuspenseEndDate;
	}

	public Date getVatSuspenseStartDate() {
		return vatSuspenseStartDate;
	}

	public void setVatSuspenseStartDate(Date vatSuspenseStartDate) {
		this.vatSuspenseStartDate = vatSuspenseStartDate;
	}

	public Date getSubmitDeclarationStartDate() {
		return submitDeclarationStartDate;
	}

	public void setSubmitDeclarationStartDate(Date submitDeclarationStartDate) {
		this.submitDeclarationStartDate = submitDeclarationStartDate;
	}

	public Date getSubmitDeclarationEndDate() {
		return submitDeclarationEndDate;
	}

	public void setSubmitDeclarationEndDate(Date submitDeclarationEndDate) {
		this.submitDeclarationEndDate = submitDeclarationEndDate;
	}

	public Date getIssueCertificateStartDate() {
		return issueCertificateStartDate;
	}

	public void setIssueCertificateStartDate(Date issueCertificateStartDate) {
		this.issueCertificateStartDate = issueCertificateStartDate;
	}

	public Date getIssueCertificateEndDate() {
		return issueCertificateEndDate;
	}

	public void setIssueCertificateEndDate(Date issueCertificateEndDate) {
		this.issueCertificateEndDate = issueCertificateEndDate;
	}
	
	public boolean isAdvancedSearch() {
		return advancedSearch;
	}

	public void setAdvancedSearch(boolean advancedSearch) {
		this.advancedSearch = advancedSearch;
	}

	/**
	 * Builds a debug string from the class name, the superclass toString, every field of this
	 * class and the inherited getResultRowCount; the three location objects contribute their own
	 * toString output.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getName());
		sb.append("[");
		sb.append(super.toString()).append(" ");
		sb.append("certificateSeries=").append(certificateSeries).append(", ");
		sb.append("certificateNumber=").append(certificateNumber).append(", ");
		sb.append("certificateStatus=").append(certificateStatus).append(", ");
		sb.append("registrationType=").append(registrationType).append(", ");
		
		sb.append("vatRegistrationStartDate=").append(vatRegistrationStartDate).append(", ");
		sb.append("vatRegistrationEndDate=").append(vatRegistrationEndDate).append(", ");
		
		sb.append("vatCancellationReason=").append(vatCancellationReason).append(", ");
		
		sb.append("vatCancellationStartDate=").append(vatCancellationStartDate).append(", ");
		sb.append("vatCancellationEndDate=").append(vatCancellationEndDate).append(", ");
		
		sb.append("vatSuspenseStartDate=").append(vatSuspenseStartDate).append(", ");
		sb.append("vatSuspenseEndDate=").append(vatSuspenseEndDate).append(", ");
		
		sb.append("submitDeclararionStartDate=").append(submitDeclarationStartDate).append(", ");
		sb.append("submitDeclararionEndDate=").append(submitDeclarationEndDate).append(", ");
		
		sb.append("issueCertificateStartDate=").append(issueCertificateStartDate).append(", ");
		sb.append("issueCertificateEndDate=").append(issueCertificateEndDate).append(", ");
		
		sb.append("payerLocationInisRegistration=").append(payerLocationInisRegistration).append(", ");
		sb.append("objectLocationInisRegistration=").append(objectLocationInisRegistration).append(", ");
		sb.append("activityLocationInisRegistration=").append(activityLocationInisRegistration).append(", ");
		
		sb.append("advancedSearch=").append(advancedSearch).append(", ");
		sb.append("resultRowCount=").append(getResultRowCount());
		sb.append("]");
		return sb.toString();
	}
	
	@Override
	protected StringBuffer getDescriptionBuffer() {
		// Appends to the buffer the superclass returns, so the superclass criteria always come
		// first in the description.
		StringBuffer res = super.getDescriptionBuffer();
		// The department name is read unconditionally, so the payer-location taxCommittee must be
		// non-null; it starts as TaxDepartmentLite.ALL.
		appendNameValueParamDescription(res, AppKeyHolder.VAT_TAX_DEP, payerLocationInisRegistration.getTaxCommittee().getName());
		// Payer-location dates are cut to the date part with DateUtil.getDateOnly, whereas the
		// advanced ranges below are passed unchanged. The object and activity locations are never
		// added to the description.
		appendDateParamDescription(res, AppKeyHolder.VAT_DATE, DateUtil.getDateOnly(getPayerLocationInisRegistration().getRegistrationStartDate()), DateUtil.getDateOnly(getPayerLocationInisRegistration().getRegistrationEndDate()));
		// Advanced entries go in a fixed order: series, number, status, registration type, then
		// declaration, VAT registration, certificate issue, cancellation reason, cancellation and
		// suspension.
		if(advancedSearch) {
			appendNameValueParamDescription(res, AppKeyHolder.VAT_CERTIFICATE_SERIES, certificateSeries);
			appendNameValueParamDescription(res, AppKeyHolder.VAT_CERTIFICATE_NUMBER, certificateNumber);
			appendCertificateStatus(res, certificateStatus);
			appendRegistrationType(res, registrationType);
			appendDateParamDescription(res, AppKeyHolder.SUBMIT_DECLARATION_DATE, submitDeclarationStartDate, submitDeclarationEndDate);
			appendDateParamDescription(res, AppKeyHolder.VAT_REGISTRATION_DATE, vatRegistrationStartDate, vatRegistrationEndDate);
			appendDateParamDescription(res, AppKeyHolder.ISSUE_CERTIFICATE_DATE, issueCertificateStartDate, issueCertificateEndDate);
			appendRegistrationReason(res, AppKeyHolder.VAT_REGISTRATION_CANCEL_REASON, vatCancellationReason);
			appendDateParamDescription(res, AppKeyHolder.VAT_REGISTRATION_CANCEL_DATE, vatCancellationStartDate, vatCancellationEndDate);
			appendDateParamDescription(res, AppKeyHolder.VAT_SUSPENSION_DATE, vatSuspenseStartDate, vatSuspenseEndDate);
		}
		return res;
	}
	
	/**
	 * Picks the message key for the status and appends its localized text under the STATUS label;
	 * for example NON_VALID selects VATCERTSTATUS_INVALID, and CommonBundleHolder.getMessage turns
	 * that key into the displayed value.
	 */
	private void appendCertificateStatus(StringBuffer buffer, CertificateStatus certificateStatus) {
		UbiquitousKeyHolder name = null;
		switch(certificateStatus) {
		case FORMED:
			name = AppKeyHolder.VATCERTSTATUS_FORMED;
			break;
		case IS_VALID:
			name = AppKeyHolder.VATCERTSTATUS_VALID;
			break;
		case NON_VALID:
			name = AppKeyHolder.VATCERTSTATUS_INVALID;
			break;
		case SUSPENDED:
			name = AppKeyHolder.VATCERTSTATUS_SUSPENDED;
			break;
		case REPLACED:
			name = AppKeyHolder.VATCERTSTATUS_REPLACED;
			break;
		case ALL:
			name = AppKeyHolder.ALL;
			break;
		}
		appendNameValueParamDescription(buffer, AppKeyHolder.STATUS, CommonBundleHolder.getMessage(name));
	}
	
	/**
	 * Same pattern under the REGISTRATION label: VOLUNTARY selects VATREGISTRATION_VOLUNTARY,
	 * MANDATORY selects VATREGISTRATION_MANDATORY, and ALL uses the shared ALL key.
	 */
	private void appendRegistrationType(StringBuffer buffer, RegistrationType registrationType) {
		UbiquitousKeyHolder name = null;
		switch(registrationType) {
		case VOLUNTARY:
			name = AppKeyHolder.VATREGISTRATION_VOLUNTARY;
			break;
		case MANDATORY:
			name = AppKeyHolder.VATREGISTRATION_MANDATORY;
			break;
		case ALL:
			name = AppKeyHolder.ALL;
			break;
		}
		appendNameValueParamDescription(buffer, AppKeyHolder.REGISTRATION, CommonBundleHolder.getMessage(name));
	}
	
	/**
	 * Looks up the reason's message key in the dictionary that EnumDictionary returns for
	 * VatUnregReasonEnum, keyed by the constant's name(); for a null reason the key passed is null
	 * instead of calling name(). The resolved message is appended under the given label.
	 */
	private void appendRegistrationReason(StringBuffer buffer, UbiquitousKeyHolder name, VatUnregReasonEnum reason) {
		Map<String, ResourceKeyHolder> unregReasons = EnumDictionary.getDictionary(VatUnregReasonEnum.class);
		ResourceKeyHolder value = unregReasons.get(reason != null ? reason.name() : null);
		appendNameValueParamDescription(buffer, name, CommonBundleHolder.getMessage(value));
	}
	
	/**
	 * Returns a new InisRegistration with default values, bound to this parameters object but not
	 * stored in any of the three location fields.
	 */
	public InisRegistration createInisRegistration() {
		return new InisRegistration();
	}
	
	/**
	 * Non-static inner class, so each instance belongs to one PayerSearchParameters; outside code
	 * can obtain one through createInisRegistration.
	 */
	public class InisRegistration {
		/**
		 * Starts false; in this file it is only stored and printed, and getDescriptionBuffer does
		 * not read it.
		 */
		private boolean specified = false;
		/**
		 * The ALL default means getDescriptionBuffer's getName() call has an object to use on a
		 * freshly built instance.
		 */
		private TaxDepartmentLite taxCommittee = TaxDepartmentLite.ALL; // Налоговый орган
		private Date registrationStartDate;
		private Date registrationEndDate;
		
		public boolean isSpecified() {
			return specified;
		}
		public void setSpecified(boolean specified) {
			this.specified = specified;
		}
		public Date getRegistrationEndDate() {
			return registrationEndDate;
		}
		public Date getRegistrationStartDate() {
			return registrationStartDate;
		}
		public TaxDepartmentLite getTaxCommittee() {
			return taxCommittee;
		}
		public void setRegistrationEndDate(Date registrationEndDate) {
			this.registrationEndDate = registrationEndDate;
		}
		public void setRegistrationStartDate(Date registrationStartDate) {
			this.registrationStartDate = registrationStartDate;
		}
		public void setTaxCommittee(TaxDepartmentLite taxCommittee) {
			this.taxCommittee = taxCommittee;
		}
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(getClass().getName());
			sb.append("[");
			sb.append("specified=").append(specified).append(", ");
			sb.append("taxCommittee=").append(taxCommittee).append(", ");
			sb.append("registrationStartDate=").append(registrationStartDate).append(", ");
			sb.append("registrationEndDate=").append(registrationEndDate);
			sb.append("]");
			return sb.toString();
		} 
	}
}
