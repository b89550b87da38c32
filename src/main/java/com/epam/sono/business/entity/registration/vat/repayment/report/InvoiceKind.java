/*
 * Pairs two kind codes, orders pairs by the two codes joined into one string, and prints them
 * joined by a space for display.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

public class InvoiceKind implements Comparable<Object> {

    private String kind1;
    private String kind2;
    
    public InvoiceKind(String kind1, String kind2) {
	this.kind1 = kind1;
	this.kind2 = kind2;
    }

    /**
     * @return the kind1
     */
    public String getKind1() {
        return this.kind1;
    }

    /**
     * @param kind1 the kind1 to set
     */
    public void setKind1(String kind1) {
        this.kind1 = kind1;
    }

    /**
     * @return the kind2
     */
    public String getKind2() {
        return this.kind2;
    }

    /**
     * @param kind2 the kind2 to set
     */
    public void setKind2(String kind2) {
        this.kind2 = kind2;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object other) {
	if (!(other instanceof InvoiceKind))
	    throw new ClassCastException("An InvoiceKind object expected.");
	// Compares kind1 followed by kind2 as one string, so ("A","10") sorts before ("A","9"), and
	// ("a","bc") ties with ("ab","c"). A null part becomes the text null in this comparison. Any
	// other argument type, null included, throws ClassCastException.
	return (this.getKind1() + this.getKind2()).compareTo(((InvoiceKind)other).getKind1() + ((InvoiceKind)other).getKind2());
    }
    
    @Override
    public String toString() {
	// Unlike compareTo, this prints null parts as empty text, so a null kind1 with kind2 "1" gives
	// " 1".
	String str1 = (this.kind1 == null) ? "" : this.kind1;
	String str2 = (this.kind2 == null) ? "" : this.kind2; 
	return str1 + " " + str2;
    }
}
