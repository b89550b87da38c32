/*
 * JPA entity for one row of SOTO#DATA.CONTRACT, recording seller and buyer payer type, id, KPP,
 * name and country, the contract number and date, and a link to its Declaration. The declaration
 * association writes DECLARATION_ID, and declId reads it back for the queryContracts lookup.
 * Alongside the columns sit transient Boolean flags for seller and buyer payer kind and identifier
 * kind, plus free-text addresses. These are never stored, and nothing in this class derives them
 * from the persistent fields or keeps them in step with them.
 */
package com.epam.soto.persistence.entity.data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;

@Entity
@Table(name = "SOTO#DATA.CONTRACT")
@NamedQueries({
    // Filters on the read-only declId copy. getResultList returns an empty list, not null, when a
    // declaration has no contracts.
    @NamedQuery(name = "queryContracts", query = "SELECT C FROM Contract C " +
            "WHERE C.declId = :declId ORDER BY C.id")
})
public class Contract implements Serializable {
    private static final long serialVersionUID = 7622584676809208692L;

    // Null until persist draws a value from SQ$CONTRACT.
    private Long id;
    private Integer index;
    // Read-only copy of DECLARATION_ID: changing it writes nothing. Reassigning declaration moves
    // the contract.
    private Long declId;
    private PayerType typeSeller;
    private String idSeller;
    private String kppSeller;
    private String nameSeller;
    private String countrySeller;
    private PayerType typeBuyer;
    private String idBuyer;
    private String kppBuyer;
    private String nameBuyer;
    private String countryBuyer;
    private String numContract;
    private Date dateContract;
    private Declaration declaration;
    // transient vars for describe payerType
    private Boolean sellerTypeSeller;
    // Each flag is a separate nullable Boolean, so null, false and true are three states. Nothing
    // here keeps only one flag true or ties any of them to typeSeller.
    private Boolean sellerTypeCommissionaire;
    private Boolean sellerTypeAttorney;
    private Boolean sellerTypeAgent;
    private Boolean sellerTypeConsignor;
    private Boolean sellerTypeTrustee;
    private Boolean sellerTypePrincipal;
    // Buyer flags match the seller set one for one, with buyerTypeBuyer in place of
    // sellerTypeSeller.
    private Boolean buyerTypeBuyer;
    private Boolean buyerTypeCommissionaire;
    private Boolean buyerTypeAttorney;
    private Boolean buyerTypeAgent;
    private Boolean buyerTypeConsignor;
    private Boolean buyerTypeTrustee;
    private Boolean buyerTypePrincipal;
    // transient vars for describe OrgInfo
    private Boolean sellerUnp;
    // Seller identifier-kind flags. Like the payer-type flags, they are not persisted and are
    // independent of idSeller and kppSeller.
    private Boolean sellerInnKpp;
    private Boolean sellerRnn;
    private Boolean sellerBin;
    private Boolean sellerIin;
    private Boolean sellerOther;
    // Buyer counterparts of the seller identifier-kind flags, with the same rules.
    private Boolean buyerUnp;
    private Boolean buyerInnKpp;
    private Boolean buyerRnn;
    private Boolean buyerBin;
    private Boolean buyerIin;
    private Boolean buyerOther;
    // transient vars for describe address of Subject
    private String addressSeller;
    // Neither address has a column, so a value set on a loaded contract is gone once the entity is
    // loaded again.
    private String addressBuyer;

    public Contract() {

    }

    @Id
    @Column(name = "ID")
    @SequenceGenerator(name = "CONTRACT_SEQ", sequenceName = "SOTO#DATA.SQ$CONTRACT")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CONTRACT_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // ORDER_PRIL holds the contract's position, yet queryContracts orders by id and not by this
    // value.
    @Column(name = "ORDER_PRIL")
    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    // Insertable and updatable are false because the declaration association also maps
    // DECLARATION_ID, and only that mapping writes it.
    @Column(name = "DECLARATION_ID", insertable = false, updatable = false)
    public Long getDeclId() {
        return declId;
    }

    public void setDeclId(Long declId) {
        this.declId = declId;
    }

    // Read and written through the project's EnumType user type with PayerType and an integer
    // mapping type. typeBuyer uses the same parameters.
    @Column(name = "TYPE_SELLER_PRIL")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.PayerType"),
            @Parameter(name = "mappingType", value = "integer") })
    public PayerType getTypeSeller() {
        return typeSeller;
    }

    public void setTypeSeller(PayerType typeSeller) {
        this.typeSeller = typeSeller;
    }

    // Stored as given; nothing checks it against the seller identifier-kind flags.
    @Column(name = "ID_SELLER_PRIL")
    public String getIdSeller() {
        return idSeller;
    }

    public void setIdSeller(String idSeller) {
        this.idSeller = idSeller;
    }

    @Column(name = "KPP_SELLER_PRIL")
    public String getKppSeller() {
        return kppSeller;
    }

    public void setKppSeller(String kppSeller) {
        this.kppSeller = kppSeller;
    }

    @Column(name = "NAME_SELLER_PRIL")
    public String getNameSeller() {
        return nameSeller;
    }

    public void setNameSeller(String nameSeller) {
        this.nameSeller = nameSeller;
    }

    @Column(name = "COUNTRY_SELLER_PRIL")
    public String getCountrySeller() {
        return countrySeller;
    }

    public void setCountrySeller(String countrySeller) {
        this.countrySeller = countrySeller;
    }

    // Same user type and parameters as typeSeller, on its own column.
    @Column(name = "TYPE_BUYER_PRIL")
    @Type(type = "com.epam.soto.persistence.entity.usertype.EnumType", parameters = {
            @Parameter(name = "enumClass", value = "com.epam.soto.persistence.entity.data.PayerType"),
            @Parameter(name = "mappingType", value = "integer") })
    public PayerType getTypeBuyer() {
        return typeBuyer;
    }

    public void setTypeBuyer(PayerType typeBuyer) {
        this.typeBuyer = typeBuyer;
    }

    @Column(name = "ID_BUYER_PRIL")
    public String getIdBuyer() {
        return idBuyer;
    }

    public void setIdBuyer(String idBuyer) {
        this.idBuyer = idBuyer;
    }

    @Column(name = "KPP_BUYER_PRIL")
    public String getKppBuyer() {
        return kppBuyer;
    }

    public void setKppBuyer(String kppBuyer) {
        this.kppBuyer = kppBuyer;
    }

    @Column(name = "NAME_BUYER_PRIL")
    public String getNameBuyer() {
        return nameBuyer;
    }

    public void setNameBuyer(String nameBuyer) {
        this.nameBuyer = nameBuyer;
    }

    @Column(name = "COUNTRY_BUYER_PRIL")
    public String getCountryBuyer() {
        return countryBuyer;
    }

    public void setCountryBuyer(String countryBuyer) {
        this.countryBuyer = countryBuyer;
    }

    @Column(name = "NUM_CONTRACT_PRIL")
    public String getNumContract() {
        return numContract;
    }

    public void setNumContract(String numContract) {
        this.numContract = numContract;
    }

    @Column(name = "DATE_CONTRACT_PRIL")
    public Date getDateContract() {
        return dateContract;
    }

    public void setDateContract(Date dateContract) {
        this.dateContract = dateContract;
    }

    // Lazy, so the getter can return an uninitialised proxy that throws
    // LazyInitializationException when read after its session closes.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "DECLARATION_ID", insertable = true, updatable = true)
    public Declaration getDeclaration() {
        return declaration;
    }

    public void setDeclaration(Declaration declaration) {
        this.declaration = declaration;
    }

    // @Transient keeps this getter and every flag getter after it out of the mapping. Without it,
    // Hibernate would expect a column for each.
    @Transient
    public Boolean getSellerTypeSeller() {
        return sellerTypeSeller;
    }

    public void setSellerTypeSeller(Boolean sellerTypeSeller) {
        this.sellerTypeSeller = sellerTypeSeller;
    }

    @Transient
    public Boolean getSellerTypeCommissionaire() {
        return sellerTypeCommissionaire;
    }

    public void setSellerTypeCommissionaire(Boolean sellerTypeCommissionaire) {
        this.sellerTypeCommissionaire = sellerTypeCommissionaire;
    }

    @Transient
    public Boolean getSellerTypeAttorney() {
        return sellerTypeAttorney;
    }

    public void setSellerTypeAttorney(Boolean sellerTypeAttorney) {
        this.sellerTypeAttorney = sellerTypeAttorney;
    }

    @Transient
    public Boolean getSellerTypeAgent() {
        return sellerTypeAgent;
    }

    public void setSellerTypeAgent(Boolean sellerTypeAgent) {
        this.sellerTypeAgent = sellerTypeAgent;
    }

    @Transient
    public Boolean getSellerTypeConsignor() {
        return sellerTypeConsignor;
    }

    public void setSellerTypeConsignor(Boolean sellerTypeConsignor) {
        this.sellerTypeConsignor = sellerTypeConsignor;
    }

    @Transient
    public Boolean getSellerTypeTrustee() {
        return sellerTypeTrustee;
    }

    public void setSellerTypeTrustee(Boolean sellerTypeTrustee) {
        this.sellerTypeTrustee = sellerTypeTrustee;
    }

    @Transient
    public Boolean getSellerTypePrincipal() {
        return sellerTypePrincipal;
    }

    public void setSellerTypePrincipal(Boolean sellerTypePrincipal) {
        this.sellerTypePrincipal = sellerTypePrincipal;
    }

    // First of the buyer payer-kind flags; each is transient and separate from typeBuyer.
    @Transient
    public Boolean getBuyerTypeBuyer() {
        return buyerTypeBuyer;
    }

    public void setBuyerTypeBuyer(Boolean buyerTypeBuyer) {
        this.buyerTypeBuyer = buyerTypeBuyer;
    }

    @Transient
    public Boolean getBuyerTypeCommissionaire() {
        return buyerTypeCommissionaire;
    }

    public void setBuyerTypeCommissionaire(Boolean buyerTypeCommissionaire) {
        this.buyerTypeCommissionaire = buyerTypeCommissionaire;
    }

    @Transient
    public Boolean getBuyerTypeAttorney() {
        return buyerTypeAttorney;
    }

    public void setBuyerTypeAttorney(Boolean buyerTypeAttorney) {
        this.buyerTypeAttorney = buyerTypeAttorney;
    }

    @Transient
    public Boolean getBuyerTypeAgent() {
        return buyerTypeAgent;
    }

    public void setBuyerTypeAgent(Boolean buyerTypeAgent) {
        this.buyerTypeAgent = buyerTypeAgent;
    }

    @Transient
    public Boolean getBuyerTypeConsignor() {
        return buyerTypeConsignor;
    }

    public void setBuyerTypeConsignor(Boolean buyerTypeConsignor) {
        this.buyerTypeConsignor = buyerTypeConsignor;
    }

    @Transient
    public Boolean getBuyerTypeTrustee() {
        return buyerTypeTrustee;
    }

    public void setBuyerTypeTrustee(Boolean buyerTypeTrustee) {
        this.buyerTypeTrustee = buyerTypeTrustee;
    }

    @Transient
    public Boolean getBuyerTypePrincipal() {
        return buyerTypePrincipal;
    }

    public void setBuyerTypePrincipal(Boolean buyerTypePrincipal) {
        this.buyerTypePrincipal = buyerTypePrincipal;
    }

    // Start of the seller identifier-kind flags, all transient, so their values live only in
    // memory.
    @Transient
    public Boolean getSellerUnp() {
        return sellerUnp;
    }

    public void setSellerUnp(Boolean sellerUnp) {
        this.sellerUnp = sellerUnp;
    }

    @Transient
    public Boolean getSellerInnKpp() {
        return sellerInnKpp;
    }

    public void setSellerInnKpp(Boolean sellerInnKpp) {
        this.sellerInnKpp = sellerInnKpp;
    }

    @Transient
    public Boolean getSellerRnn() {
        return sellerRnn;
    }

    public void setSellerRnn(Boolean sellerRnn) {
        this.sellerRnn = sellerRnn;
    }

    @Transient
    public Boolean getSellerBin() {
        return sellerBin;
    }

    public void setSellerBin(Boolean sellerBin) {
        this.sellerBin = sellerBin;
    }

    @Transient
    public Boolean getSellerIin() {
        return sellerIin;
    }

    public void setSellerIin(Boolean sellerIin) {
        this.sellerIin = sellerIin;
    }

    @Transient
    public Boolean getSellerOther() {
        return sellerOther;
    }

    public void setSellerOther(Boolean sellerOther) {
        this.sellerOther = sellerOther;
    }

    // Buyer identifier-kind flags, transient like the seller ones.
    @Transient
    public Boolean getBuyerUnp() {
        return buyerUnp;
    }

    public void setBuyerUnp(Boolean buyerUnp) {
        this.buyerUnp = buyerUnp;
    }

    @Transient
    public Boolean getBuyerInnKpp() {
        return buyerInnKpp;
    }

    public void setBuyerInnKpp(Boolean buyerInnKpp) {
        this.buyerInnKpp = buyerInnKpp;
    }

    @Transient
    public Boolean getBuyerRnn() {
        return buyerRnn;
    }

    public void setBuyerRnn(Boolean buyerRnn) {
        this.buyerRnn = buyerRnn;
    }

    @Transient
    public Boolean getBuyerBin() {
        return buyerBin;
    }

    public void setBuyerBin(Boolean buyerBin) {
        this.buyerBin = buyerBin;
    }

    @Transient
    public Boolean getBuyerIin() {
        return buyerIin;
    }

    public void setBuyerIin(Boolean buyerIin) {
        this.buyerIin = buyerIin;
    }

    @Transient
    public Boolean getBuyerOther() {
        return buyerOther;
    }

    public void setBuyerOther(Boolean buyerOther) {
        this.buyerOther = buyerOther;
    }

    // Transient, so this address is carried only on the in-memory object.
    @Transient
    public String getAddressSeller() {
        return addressSeller;
    }

    public void setAddressSeller(String addressSeller) {
        this.addressSeller = addressSeller;
    }

    // Buyer address, also transient, with no column behind it.
    @Transient
    public String getAddressBuyer() {
        return addressBuyer;
    }

    public void setAddressBuyer(String addressBuyer) {
        this.addressBuyer = addressBuyer;
    }
}
