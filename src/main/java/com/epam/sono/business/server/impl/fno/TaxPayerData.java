/*
 * Mutable holder of one tax payer's identity, certificate and address values, filled and read only
 * through its getters and setters; it does no validation or conversion of its own.
 */
package com.epam.sono.business.server.impl.fno;

import com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum;

import java.util.Date;

public class TaxPayerData {
	private String rnn;
	private TaxPayerTypeEnum type;
	private String iin;
	private String tpName;
	private String tpSurname;
	private String tpMiddleName;
	private String tpJurName;
	/**
	 * Certificate series and number are Integer, so null means unset rather than zero.
	 */
	private Integer certSeries;
	private Integer certNumber;
	private Date vcertDeliveryDate;
	/**
	 * This and isAddress are Boolean wrappers, not primitives: they start null and stay null until
	 * set, so unboxing them in a condition before a setter runs throws NullPointerException.
	 */
	private Boolean isNonResident;
	private String taxDepCode;

	private String tpArea;
	private String tpTown;
	private String tpStreet;
	private String tpHouse;
	private String tpFlat;
	
	/**
	 * Read with isAddress() and written with setIsAddress(), while isNonResident pairs with
	 * setNonResident(); because the type is Boolean rather than boolean, standard bean
	 * introspection does not treat these is-prefixed methods as getters.
	 */
	private Boolean isAddress;

	
	
	public Boolean isAddress() {
		return isAddress;
	}

	public void setIsAddress(Boolean isAddress) {
		this.isAddress = isAddress;
	}

	public String getTpArea() {
		return tpArea;
	}

	public String getTpTown() {
		return tpTown;
	}

	public String getTpStreet() {
		return tpStreet;
	}

	public String getTpHouse() {
		return tpHouse;
	}

	public String getTpFlat() {
		return tpFlat;
	}

	public void setTpArea(String tpArea) {
		this.tpArea = tpArea;
	}

	public void setTpTown(String tpTown) {
		this.tpTown = tpTown;
	}

	public void setTpStreet(String tpStreet) {
		this.tpStreet = tpStreet;
	}

	public void setTpHouse(String tpHouse) {
		this.tpHouse = tpHouse;
	}

	public void setTpFlat(String tpFlat) {
		this.tpFlat = tpFlat;
	}

	public String getTaxDepCode() {
		return taxDepCode;
	}

	public void setTaxDepCode(String taxDepCode) {
		this.taxDepCode = taxDepCode;
	}

	public String getRnn() {
		return rnn;
	}

	public TaxPayerTypeEnum getType() {
		return type;
	}

	public String getIin() {
		return iin;
	}

	public String getTpName() {
		return tpName;
	}

	public String getTpSurname() {
		return tpSurname;
	}

	public String getTpMiddleName() {
		return tpMiddleName;
	}

	public String getTpJurName() {
		return tpJurName;
	}

	public Integer getCertSeries() {
		return certSeries;
	}

	public Integer getCertNumber() {
		return certNumber;
	}

	public Date getVcertDeliveryDate() {
		return vcertDeliveryDate;
	}

	public void setRnn(String rnn) {
		this.rnn = rnn;
	}

	public void setType(TaxPayerTypeEnum type) {
		this.type = type;
	}

	public void setIin(String iin) {
		this.iin = iin;
	}

	public void setTpName(String tpName) {
		this.tpName = tpName;
	}

	public void setTpSurname(String tpSurname) {
		this.tpSurname = tpSurname;
	}

	public void setTpMiddleName(String tpMiddleName) {
		this.tpMiddleName = tpMiddleName;
	}

	public void setTpJurName(String tpJurName) {
		this.tpJurName = tpJurName;
	}

	public void setCertSeries(Integer certSeries) {
		this.certSeries = certSeries;
	}

	public void setCertNumber(Integer certNumber) {
		this.certNumber = certNumber;
	}

	public void setVcertDeliveryDate(Date vcertDeliveryDate) {
		this.vcertDeliveryDate = vcertDeliveryDate;
	}

	public Boolean isNonResident() {
		return isNonResident;
	}

	public void setNonResident(Boolean isNonResident) {
		this.isNonResident = isNonResident;
	}
}
