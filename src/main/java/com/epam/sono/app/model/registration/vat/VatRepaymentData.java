/*
 * Holds the criteria entered on the VAT excess repayment search form, together with the row count
 * of the last result, and turns them into a readable one-line summary. Each field is set through a
 * plain setter, and getDescription reads the fields back through the getters. It appends a label =
 * 'value' entry for each filled criterion, and it always writes payer type, residency, repayment
 * mode and row count. Most display labels are static constants fetched from CommonBundleHolder.
 * getReturnModeString supplies the wording of the repayment mode to getDescription.
 */
package com.epam.sono.app.model.registration.vat;

import com.epam.sono.app.model.registration.SearchParameters;
import com.epam.sono.business.entity.registration.vat.dto.SearchNameConstraint;
import com.epam.sono.business.entity.registration.vat.enums.VatConfirmationStatus;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentSimpleType;
import com.epam.sono.business.entity.registration.vat.enums.VatRepaymentStatus;
import com.epam.sono.business.entity.tax.department.TaxDepartment;
import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Класс - модель данных представления для формы поиска процесса возврата НДС.
 * 
 */
public class VatRepaymentData implements Serializable, SearchParameters {
	private static final long serialVersionUID = 3156598355240711190L;
	
	/**
	 * getDescription leaves out rnn and iinBin when they are null or empty.
	 */
	private String rnn;
	private String iinBin;
	/**
	 * Null means no tax department criterion. When it is set, getDescription prints the
	 * department's official name under a Kazakh default locale and its Russian name otherwise.
	 */
	private TaxDepartment nk = null;
	/**
	 * When true, getDescription adds the quoted reregistered-payer label on its own, with no value
	 * after it.
	 */
	private boolean showReregisteredPayerProcesses;
	
	/**
	 * Null means all payer types, and getDescription writes ALL for it.
	 */
	private TaxPayerTypeEnum taxPayerType;
	/**
	 * This is a tri-state. Null covers both groups, true means only non-residents and false means
	 * only residents, as getDescription words them.
	 */
	private Boolean nonResidentPerson; // признак нерезидента
	/**
	 * getDescription reads this only when payerName is non-empty, and it chooses the word placed
	 * before the name.
	 */
	private SearchNameConstraint nameConstraint;
	private String payerName;
	
	private String certificateSeries;
	private String certificateNumber;
	/**
	 * getDescription leaves out null dates, and it shows the tax period when either of its bounds
	 * is set.
	 */
	private Date vatRegistrationDate;
	private Date taxPeriodStartDate;
	private Date taxPeriodEndDate;
	/**
	 * Each receipt number and each receipt date is a separate optional criterion, so a number can
	 * appear in the description without its date.
	 */
	private String formBeginReceiptNumber; // форма 302 -> вход
	private Date formBeginReceiptDate;
	private String form332ReceiptNumber; // 332 -> выходная форма
	private Date form332ReceiptDate;
	/**
	 * Only one of the two statuses reaches the description, and vatExcess decides which one.
	 * UNKNOWN is treated as no status filter.
	 */
	private VatRepaymentStatus repaymentStatus;
	private VatConfirmationStatus confirmationStatus;
	/**
	 * Null until setSimplified is called.
	 */
	private Boolean simplified; // метод возврата
	VatRepaymentSimpleType simpleType;
	/**
	 * Selects the confirmation flow. getReturnModeString then returns CONFIRMATION without reading
	 * vatRepaymentType, and getDescription reports confirmationStatus instead of repaymentStatus.
	 */
	private boolean vatExcess;
	/**
	 * This must be non-null whenever vatExcess is false, because getReturnModeString switches on
	 * it and a switch on a null enum throws NullPointerException.
	 */
	private VatRepaymentTypeControlEnum vatRepaymentType;
	private Date fno300StartDate;
	private Date fno300EndDate;
	
	/**
	 * Written last in the description, and it is the only entry with no trailing separator.
	 */
	private int resultRowCount;
	
	/**
	 * These are the display texts. The ones read from CommonBundleHolder are resolved once, when
	 * the class is initialized, so they keep the values obtained at that moment.
	 */
	public static final String LABEL_TITLE = "Поиск процессов возврата превышения НДС";
	public static final String BUTTON_SEARCH = "Найти";
	public static final String BUTTON_CLEAN = "Очистить";
	public static final String ICON_SEARCH = "/find.png";
	public static final String ICON_CLEAN = "/table_refresh.png";
	public static final String TITLE_VAT_PAYER_DATA = "Данные по налогоплательщику";
	public static final String TITLE_VAT_REPAYMENT_PROCESS = "Процесс возврата превышения НДС";
	public static final String LABEL_RNN = CommonBundleHolder.getMessage(AppKeyHolder.RNN);
	public static final String LABEL_IIN = CommonBundleHolder.getMessage(AppKeyHolder.IIN);
	public static final String LABEL_NK = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_NK);
	public static final String LABEL_REREGISTERED_PAYER_PROCESSES = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_REREGISTERED_PAYER_PROCESSES);
	public static final String STATUS = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_STATUS);
	public static final String LABEL_PAYER_TYPE = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_PAYER_TYPE);
	public static final String PAYER_JURIDICAL_PERSON = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_PAYER_JURIDICAL_PERSON);
	public static final String PAYER_SOLE_TRADER_PERSON = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_PAYER_SOLE_TRADER_PERSON);
	public static final String ALL = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_ALL);
	public static final String PAYER_NON_RESIDENT_PERSON = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_PAYER_NON_RESIDENT_PERSON);
	public static final String PAYER_RESIDENT_LABEL = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_PAYER_RESIDENT_LABEL);
	public static final String PAYER_RESIDENT_PERSON = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_PAYER_RESIDENT_PERSON);
	public static final String LABEL_JURIDICAL_NAME = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_JURIDICAL_NAME);
	public static final String NAME_CONSTRAINT_EQUAL = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_NAME_CONSTRAINT_EQUAL);
	public static final String NAME_CONSTRAINT_CONTAIN = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_NAME_CONSTRAINT_CONTAIN);
	public static final String NAME_CONSTRAINT_START = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_NAME_CONSTRAINT_START);
	public static final String LABEL_VAT_CERTIFICATE = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_VAT_CERTIFICATE);
	public static final String LABEL_VAT_CERTIFICATE_SERIES = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_VAT_CERTIFICATE_SERIES);
	public static final String LABEL_VAT_CERTIFICATE_NUMBER = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_VAT_CERTIFICATE_NUMBER);
	public static final String LABEL_VAT_REGISTRATION_DATE = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_VAT_REGISTRATION_DATE);
	public static final String LABEL_TAX_PERIOD = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_TAX_PERIOD);
	public static final String LABEL_FNO300_TAX_PERIOD = "Период, за который представлена Декларация с требованием";
	public static final String LABEL_FROM = CommonBundleHolder.getMessage(AppKeyHolder.START_DATE);
	public static final String LABEL_TILL = CommonBundleHolder.getMessage(AppKeyHolder.END_DATE);
	/**
	 * getDescription strips the leading html tag with StringUtil.removeHTMLTags wherever it uses
	 * these labels in plain text.
	 */
	public static final String RECEIPT_NUMBER = "<html>" + CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_RECEIPT_NUMBER);
	public static final String RECEIPT_DATE = "<html>" + CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_RECEIPT_DATE);
	public static final String FORM_302 = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_FORM_302);
	public static final String FORM_332 = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_FORM_332);
	public static final String BR = "<br>";
	public static final String LABEL_VAT_REPAYMENT_PROCESS_STATUS = "<html>Статус процесса возврата<br>превышения НДС";
	public static final String LABEL_RESULT_ROW_COUNT = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_RESULT_ROW_COUNT);
	public static final String LABEL_VAT_REPAYMENT_TYPE = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_LABEL_VAT_REPAYMENT_TYPE);
	public static final String GENERALLY = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_GENERALLY);
	public static final String SIMPLIFIED = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_SIMPLIFIED);
	public static final String PILOT = CommonBundleHolder.getMessage(AppKeyHolder.VAT_REPAYMENT_DATA_PILOT);
	public static final String CONFIRMATION = CommonBundleHolder.getMessage(AppKeyHolder.VAT_CONFIRMATION_PROCESS);
	
	/**
	 * Every criterion starts empty: references are null, flags are false and the row count is 0.
	 */
	public VatRepaymentData() {
		
	}
	
	public String getRnn() {
		return rnn;
	}
	
	public void setRnn(String rnn) {
		this.rnn = rnn;
	}
	
	public String getIinBin() {
		return iinBin;
	}
	
	public void setIinBin(String iinBin) {
		this.iinBin = iinBin;
	}
	
	public TaxDepartment getNk() {
		return nk;
	}
	
	public void setNk(TaxDepartment nk) {
		this.nk = nk;
	}
	
	public boolean isShowReregisteredPayerProcesses() {
		return showReregisteredPayerProcesses;
	}
	
	public void setShowReregisteredPayerProcesses(
			boolean showReregisteredPayerProcesses) {
		this.showReregisteredPayerProcesses = showReregisteredPayerProcesses;
	}
	
	public Boolean getNonResidentPerson() {
		return nonResidentPerson;
	}
	
	public void setNonResidentPerson(Boolean nonResidentPerson) {
		this.nonResidentPerson = nonResidentPerson;
	}
	
	public SearchNameConstraint getNameConstraint() {
		return nameConstraint;
	}
	
	public void setNameConstraint(SearchNameConstraint nameConstraint) {
		this.nameConstraint = nameConstraint;
	}
	
	public String getPayerName() {
		return payerName;
	}
	
	public void setPayerName(String juridicalName) {
		this.payerName = juridicalName;
	}
	
	public String getCertificateSeries() {
		return certificateSeries;
	}
	
	public void setCertificateSeries(String certificateSeries) {
		this.certificateSeries = certificateSeries;
	}
	
	public String getCertificateNumber() {
		return certificateNumber;
	}
	
	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}
	
	public Date getVatRegistrationDate() {
		return vatRegistrationDate;
	}
	
	public void setVatRegistrationDate(Date vatRegistrationDate) {
		this.vatRegistrationDate = vatRegistrationDate;
	}
	
	public Date getTaxPeriodStartDate() {
		return taxPeriodStartDate;
	}
	
	public void setTaxPeriodStartDate(Date taxPeriodStartDate) {
		this.taxPeriodStartDate = taxPeriodStartDate;
	}
	
	public Date getTaxPeriodEndDate() {
		return taxPeriodEndDate;
	}
	
	public void setTaxPeriodEndDate(Date taxPeriodEndDate) {
		this.taxPeriodEndDate = taxPeriodEndDate;
	}
	
	public String getFormBeginReceiptNumber() {
		return formBeginReceiptNumber;
	}
	
	public void setFormBeginReceiptNumber(String formBeginReceiptNumber) {
		this.formBeginReceiptNumber = formBeginReceiptNumber;
	}
	
	public Date getFormBeginReceiptDate() {
		return formBeginReceiptDate;
	}
	
	public void setFormBeginReceiptDate(Date formBeginReceiptDate) {
		this.formBeginReceiptDate = formBeginReceiptDate;
	}
	
	public String getForm332ReceiptNumber() {
		return form332ReceiptNumber;
	}
	
	public void setForm332ReceiptNumber(String form332ReceiptNumber) {
		this.form332ReceiptNumber = form332ReceiptNumber;
	}
	
	public Date getForm332ReceiptDate() {
		return form332ReceiptDate;
	}
	
	public void setForm332ReceiptDate(Date form332ReceiptDate) {
		this.form332ReceiptDate = form332ReceiptDate;
	}
	
	public VatRepaymentStatus getRepaymentStatus() {
		return repaymentStatus;
	}
	
	public void setRepaymentStatus(VatRepaymentStatus repaymentStatus) {
		this.repaymentStatus = repaymentStatus;
	}
	
	public VatConfirmationStatus getConfirmationStatus() {
		return confirmationStatus;
	}
	
	public void setConfirmationStatus(VatConfirmationStatus confirmationStatus) {
		this.confirmationStatus = confirmationStatus;
	}
	
	public TaxPayerTypeEnum getTaxPayerType() {
		return taxPayerType;
	}
	
	public void setTaxPayerType(TaxPayerTypeEnum taxPayerType) {
		this.taxPayerType = taxPayerType;
	}
	
	/**
	 * Boolean.TRUE.equals returns false for both null and FALSE, so callers get a plain false when
	 * the flag was never set.
	 */
	public boolean getSimplified() {
		return Boolean.TRUE.equals(simplified);
	}
	
	/**
	 * Autoboxing stores a non-null value, so the field is never null again after any call.
	 */
	public void setSimplified(boolean simplified) {
		this.simplified = simplified;
	}

	public VatRepaymentSimpleType getSimpleType() {
		return simpleType;
	}

	public void setSimpleType(VatRepaymentSimpleType simpleType) {
		this.simpleType = simpleType;
	}
	
	public VatRepaymentTypeControlEnum getVatRepaymentType() {
		return vatRepaymentType;
	}
	
	public void setVatRepaymentType(VatRepaymentTypeControlEnum vatRepaymentType) {
		this.vatRepaymentType = vatRepaymentType;
	}
	
	public boolean isVatExcess() {
		return vatExcess;
	}
	
	public void setVatExcess(boolean vatExcess) {
		this.vatExcess = vatExcess;
	}
	
	public int getResultRowCount() {
		return resultRowCount;
	}
	
	public void setResultRowCount(int resultRowCount) {
		this.resultRowCount = resultRowCount;
	}
	
	/**
	 * формировать строку параметров поиска в виде строк через разделитель "',"
	 */
	public String getDescription() {
		// Builds the text in a fixed order: identifiers and department, payer type and residency,
		// name, certificate, tax period, form receipts, repayment mode, status and row count.
		StringBuilder sb = new StringBuilder();
		
		// The formatter is a new local instance on each call, so no instance is shared. It prints
		// a date as two-digit day, two-digit month and four-digit year joined by dots.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		
		Boolean prev = false;
		String taxOrgName = "";
		// The department name is chosen before any entry is written, and it is trimmed in both
		// branches.
		if (this.getNk() != null) {
			if (LocaleUtil.defaultLocaleIsKazakh()) {
				taxOrgName = this.getNk().getDepartmentOfficalName().trim();
			} else {
				taxOrgName = this.getNk().getDepartmentRusName().trim();
			}
		}
		
		// Null and empty strings are both skipped, so an rnn of "" adds nothing.
		if (this.getRnn() != null && this.getRnn().length() > 0) {
			sb.append(LABEL_RNN).append(" = '").append(this.getRnn()).append("', ");
		}
		if (this.getIinBin() != null && this.getIinBin().length() > 0) {
			sb.append(LABEL_IIN).append(" = '").append(this.getIinBin()).append("', ");
		}
		if (this.getNk() != null) {
			sb.append(LABEL_NK).append(" = '").append(taxOrgName).append("', ");
		}
		if (this.isShowReregisteredPayerProcesses()) {
			sb.append("'").append(LABEL_REREGISTERED_PAYER_PROCESSES).append("', ");
		}
		if (prev) {
			sb.append("; ");
		}
		
		// Payer type is always written. A null type gives ALL, and a type other than the two
		// listed leaves the quotes empty.
		sb.append(LABEL_PAYER_TYPE).append(" = '");
		if (taxPayerType == null) {
			sb.append(ALL);
		} else if (taxPayerType == TaxPayerTypeEnum.JURIDICAL_PERSON) {
			sb.append(PAYER_JURIDICAL_PERSON);
		} else if (taxPayerType == TaxPayerTypeEnum.INDIVIDUAL_BUSINESSMAN) {
			sb.append(PAYER_SOLE_TRADER_PERSON);
		}
		sb.append("', ");
		
		// Residency is always written: null gives ALL, true gives the non-resident text and false
		// gives the resident text.
		sb.append(PAYER_RESIDENT_LABEL).append(" = '");
		if (this.getNonResidentPerson() == null) {
			sb.append(ALL);
		} else if (this.getNonResidentPerson()) {
			sb.append(PAYER_NON_RESIDENT_PERSON);
		} else if (!this.getNonResidentPerson()) {
			sb.append(PAYER_RESIDENT_PERSON);
		}
		prev = true;
		sb.append("', ");
		
		// Example: payerName "Alfa" with CONTAIN gives LABEL_JURIDICAL_NAME = '<contain text>
		// Alfa', followed by a separator. With a null constraint, only the space and the name
		// appear inside the quotes.
		if (this.getPayerName() != null && this.getPayerName().length() > 0) {
			sb.append(LABEL_JURIDICAL_NAME).append(" = '");
			if (SearchNameConstraint.CONTAIN.equals(this.getNameConstraint())) {
				sb.append(NAME_CONSTRAINT_CONTAIN);
			} else if (SearchNameConstraint.EQUAL.equals(this.getNameConstraint())) {
				sb.append(NAME_CONSTRAINT_EQUAL);
			} else if (SearchNameConstraint.START.equals(this.getNameConstraint())) {
				sb.append(NAME_CONSTRAINT_START);
			}
			sb.append(" ").append(this.getPayerName()).append("', ");
		}
		
		// The certificate heading is written once when the series, number or registration date is
		// given. It runs straight into the first sub-entry with no separator.
		if ((this.getCertificateSeries() != null && this.getCertificateSeries().length() > 0) || (this.getCertificateNumber() != null && this.getCertificateNumber().length() > 0) || this.getVatRegistrationDate() != null) {
			sb.append(LABEL_VAT_CERTIFICATE);
			if (this.getCertificateSeries() != null && this.getCertificateSeries().length() > 0) {
				sb.append(LABEL_VAT_CERTIFICATE_SERIES).append(" = '").append(this.getCertificateSeries()).append("', ");
			}
			if (this.getCertificateNumber() != null && this.getCertificateNumber().length() > 0) {
				sb.append(LABEL_VAT_CERTIFICATE_NUMBER).append(" = '").append(this.getCertificateNumber()).append("', ");
			}
			if (this.getVatRegistrationDate() != null) {
				sb.append(LABEL_VAT_REGISTRATION_DATE).append(" = '").append(sdf.format(this.getVatRegistrationDate())).append("', ");
			}
		}
		
		// With only the start date set, the entry is LABEL_TAX_PERIOD, a space, LABEL_FROM, a
		// space, the formatted date and a space, then "', ". The LABEL_TILL part is simply left
		// out.
		if (this.getTaxPeriodStartDate() != null || this.getTaxPeriodEndDate() != null) {
			sb.append(LABEL_TAX_PERIOD).append(" ");
			if (this.getTaxPeriodStartDate() != null) {
				sb.append(LABEL_FROM).append(" ").append(sdf.format(this.getTaxPeriodStartDate())).append(" ");
			}
			if (this.getTaxPeriodEndDate() != null) {
				sb.append(LABEL_TILL).append(" ").append(sdf.format(this.getTaxPeriodEndDate())).append(" ");
			}
			sb.append("', ");
		}
		
		// Each receipt entry combines the tag-free receipt label with the form name. The four
		// checks are independent of one another.
		if (this.getFormBeginReceiptNumber() != null && this.getFormBeginReceiptNumber().length() > 0) {
			sb.append(StringUtil.removeHTMLTags(RECEIPT_NUMBER)).append(" ").append(FORM_302).append(" = '").append(this.getFormBeginReceiptNumber()).append("', ");
		}
		if (this.getFormBeginReceiptDate() != null) {
			sb.append(StringUtil.removeHTMLTags(RECEIPT_DATE)).append(" ").append(FORM_302).append(" = '").append(sdf.format(this.getFormBeginReceiptDate())).append("', ");
		}
		if (this.getForm332ReceiptNumber() != null && this.getForm332ReceiptNumber().length() > 0) {
			sb.append(StringUtil.removeHTMLTags(RECEIPT_NUMBER)).append(" ").append(FORM_332).append(" = '").append(this.getForm332ReceiptNumber()).append("', ");
		}
		if (this.getForm332ReceiptDate() != null) {
			sb.append(StringUtil.removeHTMLTags(RECEIPT_DATE)).append(" ").append(FORM_332).append(" = '").append(sdf.format(this.getForm332ReceiptDate())).append("', ");
		}
		// Repayment mode is always written, so the null rule on vatRepaymentType applies whenever
		// vatExcess is false.
		sb.append(LABEL_VAT_REPAYMENT_TYPE).append(" = '").append(this.getReturnModeString()).append("', ");
		
		// The two conditions are exclusive on vatExcess, so at most one status entry is written.
		// The status text comes from the enum's toString.
		if (this.isVatExcess() && !VatConfirmationStatus.UNKNOWN.equals(this.getConfirmationStatus())) {
			sb.append(STATUS).append(" = '").append(this.getConfirmationStatus()).append("', ");
		}
		if (!this.isVatExcess() && !VatRepaymentStatus.UNKNOWN.equals(this.getRepaymentStatus())) {
			sb.append(STATUS).append(" = '").append(this.getRepaymentStatus()).append("', ");
		}
		
		// The row count closes the string with a quote and no separator, for example
		// LABEL_RESULT_ROW_COUNT = '25'.
		sb.append(LABEL_RESULT_ROW_COUNT).append(" = '").append(this.getResultRowCount()).append("'");
		
		return sb.toString();
	}
	
	/**
	 * Returns CONFIRMATION whenever vatExcess is set. Otherwise it returns GENERALLY, SIMPLIFIED
	 * for REDUCTIVE, PILOT, or an empty string for any other constant.
	 */
	private String getReturnModeString() {
		if (isVatExcess())
			return VatRepaymentData.CONFIRMATION;
		
		// Reached only when vatExcess is false, and a null vatRepaymentType throws
		// NullPointerException here.
		switch (vatRepaymentType) {
			case GENERALLY:
				return VatRepaymentData.GENERALLY;
			case REDUCTIVE:
				return VatRepaymentData.SIMPLIFIED;
			case PILOT:
				return VatRepaymentData.PILOT;
			default:
				return "";
		}
	}

	public Date getFno300StartDate() {
		return fno300StartDate;
	}

	public void setFno300StartDate(Date fno300StartDate) {
		this.fno300StartDate = fno300StartDate;
	}

	public Date getFno300EndDate() {
		return fno300EndDate;
	}

	public void setFno300EndDate(Date fno300EndDate) {
		this.fno300EndDate = fno300EndDate;
	}
}
