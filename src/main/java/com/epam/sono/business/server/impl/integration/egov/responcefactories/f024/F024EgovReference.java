/*
 * Converts an F024Reference into a JAXB reference element. It flattens the period, non-resident,
 * tax authority, currency and total fields into single elements, and it turns each amount line
 * into a numbered row. The constructor reads the source once. F024EgovReferenceTable wraps the
 * rows in one table element, and F024EgovReferenceAmount builds each row. confirmedAmount is not
 * copied from the source but summed from the rows' income amounts. JAXB uses the no-argument
 * constructor when unmarshalling.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories.f024;

import com.epam.sono.business.entity.notification.reception.f024.F024Reference;
import com.epam.sono.business.entity.notification.reception.f024.F024ReferenceAmount;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "F024EgovReference", propOrder = {
		"iin",
		"fnoRegNumber",
		"perionY",
		"periodQ",
		"periodM",
		"nonResidentName",
		"nonResidentType",
		"countryRus",
		"countryKk",
		"taxRegNumber",
		"taxOrgNameRus",
		"taxOrgNameKk",
		"confirmedAmount",
		"currencyCode",
		"currencyNameRus",
		"currencyNameKk",
		"table",
		"withheldAmountTotal",
		"paidAmountTotal",
		"headNameRus",
		"headNameKaz"
})
@XmlRootElement(name = "reference")
public class F024EgovReference {
	
	@XmlElement(name = "iin")
	private String iin; 
	@XmlElement(name = "fno-reg-number")
	private String fnoRegNumber;
	// Holds the start year alone, or a "start-end" range when the source also has an end year.
	@XmlElement(name = "period_y")
	private String perionY;
	@XmlElement(name = "period_q")
	private String periodQ;
	@XmlElement(name = "period_m")
	private String periodM;
	@XmlElement(name = "non_resident_name")
	private String nonResidentName;
	@XmlElement(name = "non_resident_type")
	private String nonResidentType;
	@XmlElement(name = "country_rus")
	private String countryRus;
	@XmlElement(name = "country_kaz")
	private String countryKk;
	@XmlElement(name = "tax_reg_number")
	private String taxRegNumber;
	@XmlElement(name = "tax_org_name_rus")
	private String taxOrgNameRus;
	@XmlElement(name = "tax__org_name_kaz")
	private String taxOrgNameKk;
	// Derived, not copied: it is the sum of the rows' income amounts, and 0.0 when there are no
	// rows.
	@XmlElement(name = "confirmed_amount")
	private Double confirmedAmount;
	// Converted with Integer.valueOf from the source's currency number code, and left null when
	// that code is null.
	@XmlElement(name = "currency_code")
	private Integer currencyCode;
	@XmlElement(name = "currency_name_rus")
	private String currencyNameRus;
	@XmlElement(name = "currency_name_kaz")
	private String currencyNameKk;
	// Stays null, and so is left out of the output, when the source has no amount lines.
	@XmlElement(name = "table")
	private F024EgovReferenceTable table;
	@XmlElement(name = "withheld_amount_total")
	private Double withheldAmountTotal;
	@XmlElement(name = "paid_amount_total")
	private Double paidAmountTotal;
	@XmlElement(name = "head_name_rus")
	private String headNameRus;
	@XmlElement(name = "head_name_kaz")
	private String headNameKaz;
	
	public F024EgovReference() { }
	
	public F024EgovReference(F024Reference ref) {
		
		this.iin = ref.getNotification().getNpInnBin();
		this.fnoRegNumber = ref.getNotification().getFnoRegNumber();
		// The source must have a start year, since toString() is called on it directly. A start
		// year Y1 and an end year Y2 give "Y1-Y2", and without an end year the value is just "Y1".
		this.perionY = ref.getStartYear().toString();
		if (ref.getEndYear() != null) {
			this.perionY += ("-" + ref.getEndYear());
		}
		// Quarter and month are filled only when present, so their elements are left out
		// otherwise.
		if (ref.getQuartal() != null) {
			this.periodQ = ref.getQuartal().toString();
		}
		if (ref.getMonth() != null) {
			this.periodM = ref.getMonth().toString();
		}
		this.nonResidentName = ref.getFullName();
		// String.valueOf always produces text, so this field is set even when the other optional
		// fields are empty.
		this.nonResidentType = String.valueOf(ref.getCategoryCode());
		this.countryRus = ref.getResidenceCountryRu();
		this.countryKk = ref.getResidenceCountryKk();
		this.taxRegNumber = ref.getTaxRegistryNumber();
		this.taxOrgNameRus = ref.getTaxOrgNameRu();
		this.taxOrgNameKk = ref.getTaxOrgNameKk();
		if (ref.getCurrencyNumberCode() != null) {		
			this.currencyCode = Integer.valueOf(ref.getCurrencyNumberCode());
		}
		this.currencyNameRus = ref.getCurrencyNameRu();
		this.currencyNameKk = ref.getCurrencyNameKk();
		this.withheldAmountTotal = ref.getTaxWithHeldTotal();
		this.paidAmountTotal = ref.getTotalPaymentAmount();
		this.headNameRus = ref.getChiefName();
		// The single chief name fills both language variants.
		this.headNameKaz = ref.getChiefName();
		// Set to zero before the loop so the += below starts from a value; it stays 0.0 when there
		// are no amounts.
		this.confirmedAmount = 0D;
		// The table and its rows are built only for a non-null, non-empty list, and table stays
		// null otherwise.
		if (ref.getAmounts() != null && !ref.getAmounts().isEmpty()) {
			this.table = new F024EgovReferenceTable();
			List<F024EgovReferenceAmount> amounts = new ArrayList<>();
			// The list is attached before it is filled, and rows added later still appear because
			// the table holds this same list object.
			table.setAmounts(amounts);
			int i = 0;
			// i numbers the rows from zero in source iteration order, so three amounts get row ids
			// 0, 1 and 2.
			for (F024ReferenceAmount amount : ref.getAmounts()) {
				amounts.add(new F024EgovReferenceAmount(amount, i++));
				
				// Each income amount is added to the running total: incomes 100.0 and 250.5 leave
				// confirmedAmount at 350.5.
				this.confirmedAmount += amount.getIncomeAmount();
			}
		}
		
	}
	
	public String getIin() {
		return iin;		
	}
	
	public void setIin(String iin) {
		this.iin = iin;
	}
	
	public String getFnoRegNumber() {
		return fnoRegNumber;
	}
	
	public void setFnoRegNumber(String fnoRegNumber) {
		this.fnoRegNumber = fnoRegNumber;
	}
	
	public String getPerionY() {
		return perionY;
	}
	
	public void setPerionY(String perionY) {
		this.perionY = perionY;
	}
	
	public String getPeriodQ() {
		return periodQ;
	}
	
	public void setPeriodQ(String periodQ) {
		this.periodQ = periodQ;
	}
	
	public String getPeriodM() {
		return periodM;
	}
	
	public void setPeriodM(String periodM) {
		this.periodM = periodM;
	}
	
	public String getNonResidentName() {
		return nonResidentName;
	}
	
	public void setNonResidentName(String nonResidentName) {
		this.nonResidentName = nonResidentName;
	}
	
	public String getNonResidentType() {
		return nonResidentType;
	}
	
	public void setNonResidentType(String nonResidentType) {
		this.nonResidentType = nonResidentType;
	}
	
	public String getCountryRus() {
		return countryRus;
	}
	
	public void setCountryRus(String countryRus) {
		this.countryRus = countryRus;
	}
	
	public String getCountryKk() {
		return countryKk;
	}
	
	public void setCountryKk(String countryKk) {
		this.countryKk = countryKk;
	}
	
	public String getTaxRegNumber() {
		return taxRegNumber;
	}
	
	public void setTaxRegNumber(String taxRegNumber) {
		this.taxRegNumber = taxRegNumber;
	}
	
	public String getTaxOrgNameRus() {
		return taxOrgNameRus;
	}
	
	public void setTaxOrgNameRus(String taxOrgNameRus) {
		this.taxOrgNameRus = taxOrgNameRus;
	}
	
	public String getTaxOrgNameKk() {
		return taxOrgNameKk;
	}
	
	public void setTaxOrgNameKk(String taxOrgNameKk) {
		this.taxOrgNameKk = taxOrgNameKk;
	}
	
	public Double getConfirmedAmount() {
		return confirmedAmount;
	}
	
	public void setConfirmedAmount(Double confirmedAmount) {
		this.confirmedAmount = confirmedAmount;
	}
	
	public Integer getCurrencyCode() {
		return currencyCode;
	}
	
	public void setCurrencyCode(Integer currencyCode) {
		this.currencyCode = currencyCode;
	}
	
	public String getCurrencyNameRus() {
		return currencyNameRus;
	}
	
	public void setCurrencyNameRus(String currencyNameRus) {
		this.currencyNameRus = currencyNameRus;
	}
	
	public String getCurrencyNameKk() {
		return currencyNameKk;
	}
	
	public void setCurrencyNameKk(String currencyNameKk) {
		this.currencyNameKk = currencyNameKk;
	}
	
	public F024EgovReferenceTable getTable() {
		return table;
	}
	
	public void setTable(F024EgovReferenceTable table) {
		this.table = table;
	}

	public Double getWithheldAmountTotal() {
		return withheldAmountTotal;
	}

	public void setWithheldAmountTotal(Double withheldAmountTotal) {
		this.withheldAmountTotal = withheldAmountTotal;
	}

	public Double getPaidAmountTotal() {
		return paidAmountTotal;
	}

	public void setPaidAmountTotal(Double paidAmountTotal) {
		this.paidAmountTotal = paidAmountTotal;
	}

	public String getHeadNameRus() {
		return headNameRus;
	}

	public void setHeadNameRus(String headNameRus) {
		this.headNameRus = headNameRus;
	}

	public String getHeadNameKaz() {
		return headNameKaz;
	}

	public void setHeadNameKaz(String headNameKaz) {
		this.headNameKaz = headNameKaz;
	}
}
