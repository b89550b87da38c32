/*
 * Holds two strings, rnn and taxCode, with a natural order that compares rnn first and uses
 * taxCode only to break ties.
 */
package com.epam.sono.business.server.util;

/**
 * Composite key for charge documents, ordered by RNN and then by tax code.
 */
public class ChargeDocumentKey implements Comparable<ChargeDocumentKey> {
	
	/*
	 * RNN
	 */
	private String rnn;
	
	/**
	 * TAX CODE
	 */
	private String taxCode;
	
	public ChargeDocumentKey() {
		
	}
	
	public ChargeDocumentKey(String rnn, String taxCode) {
		this.rnn = rnn;
		this.taxCode = taxCode;
	}
	
	/**
	 * Both keys need non-null rnn and taxCode, since both comparisons run before either result is
	 * used; e.g. ("A","2") against ("A","1") gives 0 for rnn, so the positive taxCode result
	 * decides.
	 */
	public int compareTo(ChargeDocumentKey cdk) {
		int rnnCompare = getRnn().compareTo(cdk.getRnn());
		int taxCodeCompare = getTaxCode().compareTo(cdk.getTaxCode());
		
		if (rnnCompare != 0) {
			return rnnCompare;
		} else if (taxCodeCompare != 0) {
			return taxCodeCompare;
		}
		
		return 0;
	}
	
	public String getRnn() {
		return rnn;
	}
	
	public void setRnn(String rnn) {
		this.rnn = rnn;
	}
	
	public String getTaxCode() {
		return taxCode;
	}
	
	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}
}
