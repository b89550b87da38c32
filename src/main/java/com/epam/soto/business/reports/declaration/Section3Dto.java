/*
 * Carries the section 3 parties in the same shape as an application: seller and buyer id, name,
 * country and address, role and identifier-kind flags. It also holds one contract with its
 * specifications and the head signer's name and date.
 */
package com.epam.soto.business.reports.declaration;

import java.io.Serializable;
import java.util.List;

public class Section3Dto implements Serializable {
    private static final long serialVersionUID = -6511379308092378176L;

    public String seller3Id;
    public String buyer3Id;
    /**
     * Here the seller has four role flags and the buyer four different ones, fewer than in
     * ApplicationDto, so code that maps between the two cannot copy the flags one to one.
     */
    public Boolean seller3TypeSeller;
    public Boolean seller3TypeConsignor;
    public Boolean seller3TypeTrustee;
    public Boolean seller3TypePrincipal;
    public Boolean buyer3TypeBuyer;
    public Boolean buyer3TypeСommissionaire;
    public Boolean buyer3TypeAttorney;
    public Boolean buyer3TypeAgent;
    public Boolean seller3IdentifierTypeUnp;
    public Boolean seller3IdentifierTypeInnKpp;
    public Boolean seller3IdentifierTypeRnn;
    public Boolean seller3IdentifierTypeIin;
    public Boolean seller3IdentifierTypeBin;
    public Boolean buyer3IdentifierTypeUnp;
    public Boolean buyer3IdentifierTypeInnKpp;
    public Boolean buyer3IdentifierTypeRnn;
    public Boolean buyer3IdentifierTypeIin;
    public Boolean buyer3IdentifierTypeBin;
    public String seller3Name;
    public String buyer3Name;
    public String seller3Country;
    public String buyer3Country;
    public String seller3Address;
    public String buyer3Address;
    public String numberContract3;
    public String dateContract3;
    public List<SpecificationDto> specifications03;

    public String headName;
    public String headDate;

}
