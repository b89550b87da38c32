/*
 * Maps one amount line of a reference to a JAXB row element. The row is built from an
 * F024ReferenceAmount plus a row number that the caller supplies. The constructor copies the
 * income, tax and paid figures one to one. Only the income type is converted, to an Integer.
 */
package com.epam.sono.business.server.impl.integration.egov.responcefactories.f024;

import com.epam.sono.business.entity.notification.reception.f024.F024ReferenceAmount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "F024EgovReferenceAmount", propOrder = {
		"rowNumber",
		"incomeType",
		"incomeAmount",
		"taxType",
		"taxRate",
		"withheldAmount",
		"paidAmount"
})
@XmlRootElement(name = "row")
public class F024EgovReferenceAmount {
	
	// A primitive int, so row_id is always written. It is 0 for the first row and for an instance
	// made with the no-argument constructor.
	@XmlElement(name = "row_id")
	private int rowNumber;
	
	@XmlElement(name = "income_type")
	private Integer incomeType;
	
	@XmlElement(name = "income_amount")
	private Double incomeAmount;
	
	@XmlElement(name = "tax_name")
	private Integer taxType;
	
	@XmlElement(name = "tax_rate")
	private Double taxRate;
	
	@XmlElement(name = "withheld_amount")
	private Double withheldAmount;
	
	@XmlElement(name = "paid_amount")
	private Double paidAmount;	
	
	public F024EgovReferenceAmount() {}
	
	public F024EgovReferenceAmount(F024ReferenceAmount amount, int rowNumber) {
		
		this.rowNumber = rowNumber;
		// Any exception from the conversion, including one caused by a null value, is swallowed
		// and leaves incomeType null, so the element is left out. For example, "12" becomes 12.
		try {
			this.incomeType = Integer.valueOf(amount.getIncomeType());
		} catch (Exception e) {
			// a non-numeric income type is left empty
		}
		// The remaining values are copied as they are, nulls included, with no conversion.
		this.incomeAmount = amount.getIncomeAmount();
		this.taxType = amount.getTaxType();
		this.taxRate = amount.getTaxRate();
		this.withheldAmount = amount.getTaxWithHeld();
		this.paidAmount = amount.getTaxPaid();	
	}
	
	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public Integer getIncomeType() {
		return incomeType;
	}
	
	public void setIncomeType(Integer incomeType) {
		this.incomeType = incomeType;
	}
	
	public Double getIncomeAmount() {
		return incomeAmount;
	}
	
	public void setIncomeAmount(Double incomeAmount) {
		this.incomeAmount = incomeAmount;
	}
	
	public Integer getTaxType() {
		return taxType;
	}
	
	public void setTaxType(Integer taxType) {
		this.taxType = taxType;
	}
	
	public Double getTaxRate() {
		return taxRate;
	}
	
	public void setTaxRate(Double taxRate) {
		this.taxRate = taxRate;
	}
	
	public Double getWithheldAmount() {
		return withheldAmount;
	}
	
	public void setWithheldAmount(Double withheldAmount) {
		this.withheldAmount = withheldAmount;
	}
	
	public Double getPaidAmount() {
		return paidAmount;
	}
	
	public void setPaidAmount(Double paidAmount) {
		this.paidAmount = paidAmount;
	}
}
