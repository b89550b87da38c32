/*
 * Holds the printable fields of one declaration application. For both seller and buyer it keeps an
 * identifier, a name, a country and an address, one set of Boolean flags for the party's role and
 * another for its identifier kind. It also keeps the contract number and date and the list of
 * specifications. Fields are public and set directly, and the Boolean wrappers may stay null, so
 * code that fills a form from them must treat null apart from false.
 */
package com.epam.soto.business.reports.declaration;

import java.io.Serializable;
import java.util.List;

public class ApplicationDto implements Serializable {
    private static final long serialVersionUID = 455216694083942002L;

    public String sellerIdPril;
    public String buyerIdPril;
    /**
     * Each flag marks one possible role of the seller; nothing here keeps the flags exclusive, so
     * several may be true at once.
     */
    public Boolean sellerPrilTypeSeller;
    public Boolean sellerPrilTypeСommissionaire;
    public Boolean sellerPrilTypeAttorney;
    public Boolean sellerPrilTypeAgent;
    public Boolean sellerPrilTypeConsignor;
    public Boolean sellerPrilTypeTrustee;
    public Boolean sellerPrilTypePrincipal;
    public Boolean buyerPrilTypeBuyer;
    public Boolean buyerPrilTypeСommissionaire;
    public Boolean buyerPrilTypeAttorney;
    public Boolean buyerPrilTypeAgent;
    public Boolean buyerPrilTypeConsignor;
    public Boolean buyerPrilTypeTrustee;
    public Boolean buyerPrilTypePrincipal;
    public Boolean sellerPrilIdentifierTypeUnp;
    public Boolean sellerPrilIdentifierTypeInnKpp;
    public Boolean sellerPrilIdentifierTypeRnn;
    public Boolean sellerPrilIdentifierTypeIin;
    public Boolean sellerPrilIdentifierTypeBin;
    public Boolean buyerPrilIdentifierTypeUnp;
    public Boolean buyerPrilIdentifierTypeInnKpp;
    public Boolean buyerPrilIdentifierTypeRnn;
    public Boolean buyerPrilIdentifierTypeIin;
    public Boolean buyerPrilIdentifierTypeBin;
    public String sellerPrilName;
    public String buyerPrilName;
    public String sellerPrilCountry;
    public String buyerPrilCountry;
    public String sellerPrilAddress;
    public String buyerPrilAddress;
    public String numberContractPril;
    public String dateContractPril;
    public List<SpecificationDto> specificationsPril;
}
