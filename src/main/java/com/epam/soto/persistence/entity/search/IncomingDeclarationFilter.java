/*
 * Mutable, serializable criteria for searching incoming declarations, filled through setters and
 * read through getters. They cover a declaration type and cno, and previous and current mark
 * numbers with date ranges. There are three parallel party blocks for buyer, seller and seller3,
 * each with id, kpp, name, a name match constraint and country. The rest are nds and excise sum
 * bounds, registry creation and paper date ranges, xml version and id, version reason, request and
 * source ids, a commentary with its own match constraint, a revoked reason code and a present
 * type. Among instance fields only accessToErrors is primitive; every other one starts null.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.DeclarationPresentType;
import com.epam.soto.persistence.entity.data.DeclarationVersionReason;
import com.epam.soto.persistence.entity.data.IncomingDeclarationType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class IncomingDeclarationFilter extends SearchFilter implements Serializable {

    /**
     * Changing this value makes previously serialized filters fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4610000437129365014L;
    /**
     * Primitive boolean, so it defaults to false and can never be null, unlike every other
     * criterion here.
     */
    private boolean accessToErrors;
    private String cno;
    // Type
    private IncomingDeclarationType type;
    /**
     * The previous mark criteria have their own number and date range, separate from markNum and
     * its range further down; the two sets are independent fields.
     */
    private String prevMarkNum;
    private Date prevMarkStartDate;
    private Date prevMarkEndDate;
    // Buyer
    private String idBuyer;
    /**
     * kppBuyer, nameBuyer and countryBuyer are independent of idBuyer; setting one leaves the
     * others untouched.
     */
    private String kppBuyer;
    private String nameBuyer;
    /**
     * A separate field from nameBuyer, so setting the name does not set this constraint and
     * setting the constraint does not set the name.
     */
    private StringSearchConstraint nameBuyerSearchConstraint;
    private String countryBuyer;
    // Seller
    private String idSeller;
    private String kppSeller;
    private String nameSeller;
    /**
     * Set independently of nameSeller through its own setter.
     */
    private StringSearchConstraint nameSellerSearchConstraint;
    private String countrySeller;
    // Seller 3
    private String idSeller3;
    private String kppSeller3;
    private String nameSeller3;
    /**
     * The seller3 block mirrors the seller block field for field, each field with its own getter
     * and setter.
     */
    private StringSearchConstraint nameSeller3SearchConstraint;
    private String countrySeller3;
    /**
     * Sum bounds are BigDecimal, so compare them with compareTo rather than equals, which also
     * weighs scale (1.0 versus 1.00).
     */
    private BigDecimal ndsSumAllMin;
    private BigDecimal ndsSumAllMax;
    private BigDecimal exciseSumAllMin;
    private BigDecimal exciseSumAllMax;
    private String markNum;
    private Date markStartDate;
    private Date markEndDate;
    /**
     * The registry creation range has separate start and end fields; nothing in this class checks
     * their order.
     */
    private Date registryCreateStartDate;
    private Date registryCreateEndDate;
    /**
     * Boxed Integer; it stays null until set, so unboxing getXmlVersion's result without a check
     * can throw NullPointerException.
     */
    private Integer xmlVersion;
    private DeclarationVersionReason versionReason;
    private String xmlId;
    private String requestId;
    private String commentary;
    /**
     * commentary and this constraint are separate fields, each with its own getter and setter.
     */
    private StringSearchConstraint commentaryStringSearchConstraint;
    private String sourceId;
    private String revokedReasonCode;
    /**
     * Paper date range, stored as two independent Date references.
     */
    private Date paperStartDate;
    private Date paperEndDate;
    // for paper declared index
    private DeclarationPresentType declarationPresentType;

    /**
     * Uses the is prefix because the field is a primitive boolean, as the JavaBeans convention
     * expects.
     */
    public boolean isAccessToErrors() {
        return accessToErrors;
    }

    public void setAccessToErrors(boolean accessToErrors) {
        this.accessToErrors = accessToErrors;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public IncomingDeclarationType getType() {
        return type;
    }

    /**
     * Stores the value as given; null is accepted and overwrites any earlier type.
     */
    public void setType(IncomingDeclarationType type) {
        this.type = type;
    }

    public String getIdBuyer() {
        return idBuyer;
    }

    public void setIdBuyer(String idBuyer) {
        this.idBuyer = idBuyer;
    }

    public String getKppBuyer() {
        return kppBuyer;
    }

    public void setKppBuyer(String kppBuyer) {
        this.kppBuyer = kppBuyer;
    }

    public String getNameBuyer() {
        return nameBuyer;
    }

    public void setNameBuyer(String nameBuyer) {
        this.nameBuyer = nameBuyer;
    }

    /**
     * Returns the stored constraint, which is null until setNameBuyerSearchConstraint is called.
     */
    public StringSearchConstraint getNameBuyerSearchConstraint() {
        return nameBuyerSearchConstraint;
    }

    public void setNameBuyerSearchConstraint(StringSearchConstraint nameBuyerSearchConstraint) {
        this.nameBuyerSearchConstraint = nameBuyerSearchConstraint;
    }

    public String getCountryBuyer() {
        return countryBuyer;
    }

    public void setCountryBuyer(String countryBuyer) {
        this.countryBuyer = countryBuyer;
    }

    public String getIdSeller() {
        return idSeller;
    }

    public void setIdSeller(String idSeller) {
        this.idSeller = idSeller;
    }

    public String getKppSeller() {
        return kppSeller;
    }

    public void setKppSeller(String kppSeller) {
        this.kppSeller = kppSeller;
    }

    public String getNameSeller() {
        return nameSeller;
    }

    public void setNameSeller(String nameSeller) {
        this.nameSeller = nameSeller;
    }

    public StringSearchConstraint getNameSellerSearchConstraint() {
        return nameSellerSearchConstraint;
    }

    public void setNameSellerSearchConstraint(StringSearchConstraint nameSellerSearchConstraint) {
        this.nameSellerSearchConstraint = nameSellerSearchConstraint;
    }

    public String getCountrySeller() {
        return countrySeller;
    }

    public void setCountrySeller(String countrySeller) {
        this.countrySeller = countrySeller;
    }

    public String getIdSeller3() {
        return idSeller3;
    }

    public void setIdSeller3(String idSeller3) {
        this.idSeller3 = idSeller3;
    }

    public String getKppSeller3() {
        return kppSeller3;
    }

    public void setKppSeller3(String kppSeller3) {
        this.kppSeller3 = kppSeller3;
    }

    public String getNameSeller3() {
        return nameSeller3;
    }

    public void setNameSeller3(String nameSeller3) {
        this.nameSeller3 = nameSeller3;
    }

    public StringSearchConstraint getNameSeller3SearchConstraint() {
        return nameSeller3SearchConstraint;
    }

    /**
     * Changes only the seller3 name constraint; the buyer and seller constraints are separate
     * fields.
     */
    public void setNameSeller3SearchConstraint(StringSearchConstraint nameSeller3SearchConstraint) {
        this.nameSeller3SearchConstraint = nameSeller3SearchConstraint;
    }

    public String getCountrySeller3() {
        return countrySeller3;
    }

    public void setCountrySeller3(String countrySeller3) {
        this.countrySeller3 = countrySeller3;
    }

    public BigDecimal getNdsSumAllMin() {
        return ndsSumAllMin;
    }

    public void setNdsSumAllMin(BigDecimal ndsSumAllMin) {
        this.ndsSumAllMin = ndsSumAllMin;
    }

    public BigDecimal getNdsSumAllMax() {
        return ndsSumAllMax;
    }

    public void setNdsSumAllMax(BigDecimal ndsSumAllMax) {
        this.ndsSumAllMax = ndsSumAllMax;
    }

    public BigDecimal getExciseSumAllMin() {
        return exciseSumAllMin;
    }

    public void setExciseSumAllMin(BigDecimal exciseSumAllMin) {
        this.exciseSumAllMin = exciseSumAllMin;
    }

    public BigDecimal getExciseSumAllMax() {
        return exciseSumAllMax;
    }

    public void setExciseSumAllMax(BigDecimal exciseSumAllMax) {
        this.exciseSumAllMax = exciseSumAllMax;
    }

    public String getMarkNum() {
        return markNum;
    }

    public void setMarkNum(String markNum) {
        this.markNum = markNum;
    }

    public Date getMarkStartDate() {
        return markStartDate;
    }

    /**
     * Keeps the caller's Date object itself, not a copy, so later changes to that Date also change
     * this filter.
     */
    public void setMarkStartDate(Date markStartDate) {
        this.markStartDate = markStartDate;
    }

    public Date getMarkEndDate() {
        return markEndDate;
    }

    public void setMarkEndDate(Date markEndDate) {
        this.markEndDate = markEndDate;
    }

    public Integer getXmlVersion() {
        return xmlVersion;
    }

    public void setXmlVersion(Integer xmlVersion) {
        this.xmlVersion = xmlVersion;
    }

    public DeclarationVersionReason getVersionReason() {
        return versionReason;
    }

    public void setVersionReason(DeclarationVersionReason versionReason) {
        this.versionReason = versionReason;
    }

    public String getXmlId() {
        return xmlId;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Date getRegistryCreateStartDate() {
        return registryCreateStartDate;
    }

    public void setRegistryCreateStartDate(Date registryCreateStartDate) {
        this.registryCreateStartDate = registryCreateStartDate;
    }

    public Date getRegistryCreateEndDate() {
        return registryCreateEndDate;
    }

    public void setRegistryCreateEndDate(Date registryCreateEndDate) {
        this.registryCreateEndDate = registryCreateEndDate;
    }

    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public StringSearchConstraint getCommentaryStringSearchConstraint() {
        return commentaryStringSearchConstraint;
    }

    /**
     * Replaces only the commentary constraint; commentary itself keeps its value.
     */
    public void setCommentaryStringSearchConstraint(StringSearchConstraint commentaryStringSearchConstraint) {
        this.commentaryStringSearchConstraint = commentaryStringSearchConstraint;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getRevokedReasonCode() {
        return revokedReasonCode;
    }

    public void setRevokedReasonCode(String revokedReasonCode) {
        this.revokedReasonCode = revokedReasonCode;
    }

    public Date getPaperStartDate() {
        return paperStartDate;
    }

    public void setPaperStartDate(Date paperStartDate) {
        this.paperStartDate = paperStartDate;
    }

    public Date getPaperEndDate() {
        return paperEndDate;
    }

    public void setPaperEndDate(Date paperEndDate) {
        this.paperEndDate = paperEndDate;
    }

    /**
     * Returns the present type set through setDeclarationPresentType, or null if it was never set.
     */
    public DeclarationPresentType getDeclarationPresentType() {
        return declarationPresentType;
    }

    public void setDeclarationPresentType(DeclarationPresentType declarationPresentType) {
        this.declarationPresentType = declarationPresentType;
    }

    /**
     * The accessors for the previous mark criteria come last, after all the others, although their
     * fields are declared near the top.
     */
    public String getPrevMarkNum() {
        return prevMarkNum;
    }

    public void setPrevMarkNum(String prevMarkNum) {
        this.prevMarkNum = prevMarkNum;
    }

    public Date getPrevMarkStartDate() {
        return prevMarkStartDate;
    }

    public void setPrevMarkStartDate(Date prevMarkStartDate) {
        this.prevMarkStartDate = prevMarkStartDate;
    }

    public Date getPrevMarkEndDate() {
        return prevMarkEndDate;
    }

    /**
     * Like the other date setters, keeps the given Date by reference.
     */
    public void setPrevMarkEndDate(Date prevMarkEndDate) {
        this.prevMarkEndDate = prevMarkEndDate;
    }
}
