/*
 * Carries a set of nullable identifiers and two strings between desktop modules as a
 * ZInteractionObject. Callers fill it through setters and read it back through getters. The object
 * performs no validation, copying or derivation of its values.
 */
package com.epam.sono.desktop2.modules.logger;

import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class LoggerInteractionObject implements ZInteractionObject{

	/**
	 * Every field starts null and changes only through its own setter, and getters return the
	 * stored reference unchanged.
	 */
	private Long fnoId;
	private Long vatRegId;
	private Long agrId;
	private Long roleId;
	private Long accountId;
	private String taxOrgCode;
	private Long monitListId;
	private Long ownListId;
	private Long conversionListId;
	private Long pyramidId;
	private Long vatId;
	private Long guidRecID;
	private String giudName;



	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public String getTaxOrgCode() {
		return taxOrgCode;
	}

	public void setTaxOrgCode(String taxOrgCode) {
		this.taxOrgCode = taxOrgCode;
	}

	/**
	 * The no-argument constructor leaves every field null.
	 */
	public LoggerInteractionObject() {
		super();
	}

	public Long getFnoId() {
		return fnoId;
	}

	public void setFnoId(Long fnoId) {
		this.fnoId = fnoId;
	}

	public Long getVatRegId() {
		return vatRegId;
	}

	public void setVatRegId(Long vatRegId) {
		this.vatRegId = vatRegId;
	}

	/**
	 * The three interface methods return null whatever index is passed, so this object never
	 * supplies document ids or a page name to its consumers.
	 */
	@Override
	public Long getDocId(int index) {
		return null;
	}

	@Override
	public List<Long> getDocIds() {
		return null;
	}

	@Override
	public String getNamingPage() {
		return null;
	}

	public Long getAgrId() {
		return agrId;
	}

	public void setAgrId(Long agrId) {
		this.agrId = agrId;
	}

	public Long getMonitListId() {
		return monitListId;
	}

	public void setMonitListId(Long monitListId) {
		this.monitListId = monitListId;
	}

	public Long getOwnListId() {
		return ownListId;
	}

	public void setOwnListId(Long ownListId) {
		this.ownListId = ownListId;
	}

	public Long getConversionListId() {
		return conversionListId;
	}

	public void setConversionListId(Long conversionListId) {
		this.conversionListId = conversionListId;
	}

	public Long getPyramidId() {
		return pyramidId;
	}

	public void setPyramidId(Long pyramidId) {
		this.pyramidId = pyramidId;
	}

	public Long getVatId() {
		return vatId;
	}

	public void setVatId(Long vatId) {
		this.vatId = vatId;
	}

	public Long getGuidRecID() {
		return guidRecID;
	}

	public void setGuidRecID(Long guidRecID) {
		this.guidRecID = guidRecID;
	}

	public String getGiudName() {
		return giudName;
	}

	public void setGiudName(String giudName) {
		this.giudName = giudName;
	}
}
