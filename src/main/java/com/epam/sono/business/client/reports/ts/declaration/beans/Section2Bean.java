/*
 * Holds two strings, mark_num and tax_department, as JavaBean properties; both start null and keep
 * whatever value is set.
 */
package com.epam.sono.business.client.reports.ts.declaration.beans;

public class Section2Bean {
	private String mark_num;
	private String tax_department;
	public String getMark_num() {
		return mark_num;
	}
	public void setMark_num(String mark_num) {
		this.mark_num = mark_num;
	}
	public String getTax_department() {
		return tax_department;
	}
	public void setTax_department(String tax_department) {
		this.tax_department = tax_department;
	}
}
