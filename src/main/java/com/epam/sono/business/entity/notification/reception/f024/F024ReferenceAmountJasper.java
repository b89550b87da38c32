/*
 * Holds one income line as text only, with no persistence or XML annotations. Every amount and
 * rate therefore arrives already formatted by whatever code fills it.
 */
package com.epam.sono.business.entity.notification.reception.f024;

public class F024ReferenceAmountJasper {

	private String incomeType;
	private String incomeAmount;
	/**
	 * These two display names stand in place of the numeric taxType of F024ReferenceAmount; the
	 * second is the English name, and nothing in this class derives either one from the code.
	 */
	private String taxTypeName;
	private String taxTypeNameEn;
	private String taxRate;
	private String taxWithHeld;
	private String taxPaid;
	
	public String getIncomeType() {
		return incomeType;
	}
	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}
	public String getIncomeAmount() {
		return incomeAmount;
	}
	public void setIncomeAmount(String incomeAmount) {
		this.incomeAmount = incomeAmount;
	}
	public String getTaxTypeName() {
		return taxTypeName;
	}
	public void setTaxTypeName(String taxTypeName) {
		this.taxTypeName = taxTypeName;
	}
	public String getTaxTypeNameEn() {
		return taxTypeNameEn;
	}
	public void setTaxTypeNameEn(String taxTypeNameEn) {
		this.taxTypeNameEn = taxTypeNameEn;
	}
	public String getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}
	public String getTaxWithHeld() {
		return taxWithHeld;
	}
	public void setTaxWithHeld(String taxWithHeld) {
		this.taxWithHeld = taxWithHeld;
	}
	public String getTaxPaid() {
		return taxPaid;
	}
	public void setTaxPaid(String taxPaid) {
		this.taxPaid = taxPaid;
	}

	
}
