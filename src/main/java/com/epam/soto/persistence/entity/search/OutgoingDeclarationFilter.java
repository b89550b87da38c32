/*
 * Holds the criteria of a search for outgoing declarations as a mutable, serializable bean whose
 * private fields all start as null and are reached only through plain getters and setters. Most
 * criteria are ranges: four date periods (buyer decision, submission, marking, tax period) held as
 * start and end Date fields, and twelve amount ranges held as Min and Max BigDecimal fields for
 * NDS, excise and import sums. The rest are single strings such as taxpayer, buyer, seller and
 * registration numbers, plus one DeclarationStatus, DeclarationPresentType and
 * DeclarationVersionReason. Setters only assign, so no bound or pairing is checked.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.DeclarationPresentType;
import com.epam.soto.persistence.entity.data.DeclarationStatus;
import com.epam.soto.persistence.entity.data.DeclarationVersionReason;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Extends SearchFilter like IncomingRequestFilter, but its criteria target Declaration entities,
 * so status, present type and version reason use declaration enums instead of request ones.
 */
public class OutgoingDeclarationFilter extends SearchFilter implements Serializable {
    /**
     * A separate stream version for Java serialization; it must stay the same for instances
     * written earlier to be readable after compatible changes.
     */
    private static final long serialVersionUID = -4600010527629764094L;

    /**
     * Filter by tax payer cno.
     */
    private String cno;

    /**
     * Filter by status of the {@link com.epam.soto.persistence.entity.data.Declaration declaration}
     */
    private DeclarationStatus status;

    /**
     * Filter by buyer INN
     */
    private String idBuyer;

    /**
     * Filter by KPP
     */
    private String kppBuyer;

    /**
     * Filter by buyer name
     */
    private String nameBuyer;

    /**
     * Search operator for nameBuyer.
     */
    private StringSearchConstraint nameBuyerSearchConstraint;

    /**
     * Filter by buyer country
     */
    private String countryBuyer;

    /**
     * Filter by seller INN
     */
    private String idSeller;

    /**
     * Filter by seller KPP
     */
    private String kppSeller;

    /**
     * filter by seller name
     */
    private String nameSeller;

    /**
     * Search operator for nameSeller.
     */
    private StringSearchConstraint nameSellerSearchConstraint;

    /**
     * Filter by country
     */
    private String countrySeller;

    /**
     * Filter by number of the acceptance report
     */
    private String fnoRegNumber;

    /**
     * Filter by parent registration number
     */
    private String fnoParentRegNumber;

    /**
     * Filter by number of the decision of the tax inspection for refund
     */
    private String buyerNum;

    /**
     * Filter by start date of the {@link #buyerNum}
     */
    private Date buyerStartDate;
    /**
     * Filter by end date of the {@link #buyerNum}
     */
    private Date buyerEndDate;

    /**
     * Filter by start date of sending the acceptance report
     */
    private Date submitStartDate;
    /**
     * Filter by end date of sending the acceptance report
     */
    private Date submitEndDate;

    /**
     * Filter by marking date period, start date
     */
    private Date markStartDate;
    /**
     * @see #markStartDate
     */
    private Date markEndDate;

    /**
     * NDS total sum min range
     */
    private BigDecimal ndsSumAllMin;
    /**
     * NDS total sum max range
     */
    private BigDecimal ndsSumAllMax;
    /**
     * NDS sum total min range
     */
    private BigDecimal ndsSumTotalMin;
    /**
     * NDS sum total max range
     */
    private BigDecimal ndsSumTotalMax;
    /**
     * NDS freed sum min range
     */
    private BigDecimal ndsFreedSumMin;
    /**
     * NDS freed sum max range
     */
    private BigDecimal ndsFreedSumMax;
    /**
     * NDS reckoned sum min range
     */
    private BigDecimal ndsReckonedSumMin;
    /**
     * NDS reckoned sum max range
     */
    private BigDecimal ndsReckonedSumMax;
    /**
     * NDS postponed sum min range
     */
    private BigDecimal ndsPostponedSumMin;
    /**
     * NDS postponed sum max range
     */
    private BigDecimal ndsPostponedSumMax;

    /**
     * Excise Total sum min range
     */
    private BigDecimal exciseSumAllMin;
    /**
     * Excise Total sum max range
     */
    private BigDecimal exciseSumAllMax;
    /**
     * Excise sum total min range
     */
    private BigDecimal exciseSumTotalMin;
    /**
     * Excise sum total max range
     */
    private BigDecimal exciseSumTotalMax;
    /**
     * Excise freed sum min range
     */
    private BigDecimal exciseFreedSumMin;
    /**
     * Excise freed sum max range
     */
    private BigDecimal exciseFreedSumMax;

    /**
     * Warranty, NDS import sum
     */
    private BigDecimal ndsWarrantyImportSumMin;
    /**
     * Upper end of the warranty NDS import sum range whose lower end is ndsWarrantyImportSumMin;
     * the two are set independently and never compared here.
     */
    private BigDecimal ndsWarrantyImportSumMax;

    /**
     * Concession, NDS import sum
     */
    private BigDecimal ndsConcessionImportSumMin;
    /**
     * Upper end of the concession NDS import sum range; a Min of 500 with a Max of 100 is accepted
     * as is, since no setter compares the two.
     */
    private BigDecimal ndsConcessionImportSumMax;

    /**
     * Subsoil use, NDS import sum
     */
    private BigDecimal ndsSubsoilUseImportSumMin;
    /**
     * Upper end of the subsoil use NDS import sum range, paired with ndsSubsoilUseImportSumMin;
     * its getter and setter appear before the Min ones, which changes nothing at run time.
     */
    private BigDecimal ndsSubsoilUseImportSumMax;

    /**
     * Other import sum
     */
    private BigDecimal ndsOtherImportSumMin;
    /**
     * Upper end of the other import sum range, paired with ndsOtherImportSumMin; either bound may
     * be null while the other is set.
     */
    private BigDecimal ndsOtherImportSumMax;

    /**
     * Filter by beginning date of the tax period
     */
    private Date taxPeriodStart;

    /**
     * Filter by ending date of the tax period
     */
    private Date taxPeriodEnd;

    /**
     * Filter by recall source registration number
     */
    private String recallSrcRegNum;

    /**
     * Filter by recall destination registration number
     */
    private String recallDstRegNum;

    /**
     * Filter by request id
     */
    private String requestId;

    /**
     * Filter by revoked reason code
     */
    private String revokedReasonCode;

    /**
     * Filter by presentation type
     */
    private DeclarationPresentType presentType;

    /**
     * Filter by version reason
     */
    private DeclarationVersionReason versionReason;

    public BigDecimal getNdsWarrantyImportSumMin() {
        return ndsWarrantyImportSumMin;
    }

    /**
     * Stores the BigDecimal reference as passed; BigDecimal is immutable, so the caller cannot
     * change this bound afterwards, unlike the Date fields.
     */
    public void setNdsWarrantyImportSumMin(BigDecimal ndsWarrantyImportSumMin) {
        this.ndsWarrantyImportSumMin = ndsWarrantyImportSumMin;
    }

    public BigDecimal getNdsWarrantyImportSumMax() {
        return ndsWarrantyImportSumMax;
    }

    public void setNdsWarrantyImportSumMax(BigDecimal ndsWarrantyImportSumMax) {
        this.ndsWarrantyImportSumMax = ndsWarrantyImportSumMax;
    }

    public BigDecimal getNdsConcessionImportSumMin() {
        return ndsConcessionImportSumMin;
    }

    public void setNdsConcessionImportSumMin(BigDecimal ndsConcessionImportSumMin) {
        this.ndsConcessionImportSumMin = ndsConcessionImportSumMin;
    }

    public BigDecimal getNdsConcessionImportSumMax() {
        return ndsConcessionImportSumMax;
    }

    public void setNdsConcessionImportSumMax(BigDecimal ndsConcessionImportSumMax) {
        this.ndsConcessionImportSumMax = ndsConcessionImportSumMax;
    }

    public BigDecimal getNdsSubsoilUseImportSumMax() {
        return ndsSubsoilUseImportSumMax;
    }

    public void setNdsSubsoilUseImportSumMax(BigDecimal ndsSubsoilUseImportSumMax) {
        this.ndsSubsoilUseImportSumMax = ndsSubsoilUseImportSumMax;
    }

    public BigDecimal getNdsSubsoilUseImportSumMin() {
        return ndsSubsoilUseImportSumMin;
    }

    public void setNdsSubsoilUseImportSumMin(BigDecimal ndsSubsoilUseImportSumMin) {
        this.ndsSubsoilUseImportSumMin = ndsSubsoilUseImportSumMin;
    }

    public BigDecimal getNdsOtherImportSumMax() {
        return ndsOtherImportSumMax;
    }

    public void setNdsOtherImportSumMax(BigDecimal ndsOtherImportSumMax) {
        this.ndsOtherImportSumMax = ndsOtherImportSumMax;
    }

    public BigDecimal getNdsOtherImportSumMin() {
        return ndsOtherImportSumMin;
    }

    public void setNdsOtherImportSumMin(BigDecimal ndsOtherImportSumMin) {
        this.ndsOtherImportSumMin = ndsOtherImportSumMin;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        // The taxpayer cno is kept as given, without trimming or checking its form; null and empty
        // values are stored too.
        this.cno = cno;
    }

    public DeclarationStatus getStatus() {
        return status;
    }

    /**
     * Takes one DeclarationStatus, so the filter can name at most one status; calling again
     * replaces the previous one.
     */
    public void setStatus(DeclarationStatus status) {
        this.status = status;
    }

    public String getBuyerNum() {
        return buyerNum;
    }

    public void setBuyerNum(String buyerNum) {
        // The decision number and its buyerStartDate and buyerEndDate period are independent
        // fields; setting the number neither sets nor clears the dates.
        this.buyerNum = buyerNum;
    }

    public Date getBuyerStartDate() {
        return buyerStartDate;
    }

    public void setBuyerStartDate(Date buyerStartDate) {
        // Keeps the caller's Date object rather than a copy, so changing that object later with
        // setTime changes this bound too.
        this.buyerStartDate = buyerStartDate;
    }

    public Date getBuyerEndDate() {
        return buyerEndDate;
    }

    public void setBuyerEndDate(Date buyerEndDate) {
        // End of the buyer decision period; no check keeps it on or after buyerStartDate.
        this.buyerEndDate = buyerEndDate;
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
        // Buyer KPP is held only by this filter; IncomingRequestFilter carries a KPP for the
        // seller alone.
        this.kppBuyer = kppBuyer;
    }

    public String getNameBuyer() {
        return nameBuyer;
    }

    public void setNameBuyer(String nameBuyer) {
        this.nameBuyer = nameBuyer;
    }

    public StringSearchConstraint getNameBuyerSearchConstraint() {
        return nameBuyerSearchConstraint;
    }

    public void setNameBuyerSearchConstraint(StringSearchConstraint nameBuyerSearchConstraint) {
        // The buyer name and this constraint are separate fields with separate setters, so one can
        // be set while the other is null.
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

    public String getFnoRegNumber() {
        return fnoRegNumber;
    }

    public void setFnoRegNumber(String fnoRegNumber) {
        // Registration number of the acceptance report, stored as is; this class does not relate
        // it to fnoParentRegNumber.
        this.fnoRegNumber = fnoRegNumber;
    }

    public String getFnoParentRegNumber() {
        return fnoParentRegNumber;
    }

    public void setFnoParentRegNumber(String fnoParentRegNumber) {
        this.fnoParentRegNumber = fnoParentRegNumber;
    }

    public Date getSubmitStartDate() {
        return submitStartDate;
    }

    public void setSubmitStartDate(Date submitStartDate) {
        this.submitStartDate = submitStartDate;
    }

    public Date getSubmitEndDate() {
        return submitEndDate;
    }

    public void setSubmitEndDate(Date submitEndDate) {
        // End of the submission period; like every end date here it is neither compared with its
        // start nor copied.
        this.submitEndDate = submitEndDate;
    }

    public Date getMarkStartDate() {
        return markStartDate;
    }

    public void setMarkStartDate(Date markStartDate) {
        this.markStartDate = markStartDate;
    }

    public Date getMarkEndDate() {
        return markEndDate;
    }

    public void setMarkEndDate(Date markEndDate) {
        // End of the marking period; markStartDate and markEndDate may both be null, both be set,
        // or only one be set.
        this.markEndDate = markEndDate;
    }

    public BigDecimal getNdsSumAllMin() {
        return ndsSumAllMin;
    }

    public void setNdsSumAllMin(BigDecimal ndsSumAllMin) {
        // Lower end of the NDS total sum range; no rounding or scale change is applied, so a value
        // such as 100.50 is kept with its scale of 2.
        this.ndsSumAllMin = ndsSumAllMin;
    }

    public BigDecimal getNdsSumAllMax() {
        return ndsSumAllMax;
    }

    public void setNdsSumAllMax(BigDecimal ndsSumAllMax) {
        // Upper end of the same range; a null here with a non-null Min leaves only the lower bound
        // set.
        this.ndsSumAllMax = ndsSumAllMax;
    }

    public BigDecimal getNdsSumTotalMin() {
        return ndsSumTotalMin;
    }

    public void setNdsSumTotalMin(BigDecimal ndsSumTotalMin) {
        this.ndsSumTotalMin = ndsSumTotalMin;
    }

    public BigDecimal getNdsSumTotalMax() {
        return ndsSumTotalMax;
    }

    public void setNdsSumTotalMax(BigDecimal ndsSumTotalMax) {
        this.ndsSumTotalMax = ndsSumTotalMax;
    }

    public BigDecimal getNdsFreedSumMin() {
        return ndsFreedSumMin;
    }

    public void setNdsFreedSumMin(BigDecimal ndsFreedSumMin) {
        this.ndsFreedSumMin = ndsFreedSumMin;
    }

    public BigDecimal getNdsFreedSumMax() {
        return ndsFreedSumMax;
    }

    public void setNdsFreedSumMax(BigDecimal ndsFreedSumMax) {
        this.ndsFreedSumMax = ndsFreedSumMax;
    }

    public BigDecimal getNdsReckonedSumMin() {
        return ndsReckonedSumMin;
    }

    public void setNdsReckonedSumMin(BigDecimal ndsReckonedSumMin) {
        this.ndsReckonedSumMin = ndsReckonedSumMin;
    }

    public BigDecimal getNdsReckonedSumMax() {
        return ndsReckonedSumMax;
    }

    public void setNdsReckonedSumMax(BigDecimal ndsReckonedSumMax) {
        this.ndsReckonedSumMax = ndsReckonedSumMax;
    }

    public BigDecimal getNdsPostponedSumMin() {
        return ndsPostponedSumMin;
    }

    public void setNdsPostponedSumMin(BigDecimal ndsPostponedSumMin) {
        // Lower end of the NDS postponed sum range; it is stored even if negative, since no sign
        // check is done.
        this.ndsPostponedSumMin = ndsPostponedSumMin;
    }

    public BigDecimal getNdsPostponedSumMax() {
        return ndsPostponedSumMax;
    }

    public void setNdsPostponedSumMax(BigDecimal ndsPostponedSumMax) {
        this.ndsPostponedSumMax = ndsPostponedSumMax;
    }

    public BigDecimal getExciseSumAllMin() {
        return exciseSumAllMin;
    }

    public void setExciseSumAllMin(BigDecimal exciseSumAllMin) {
        // Excise ranges follow the same Min and Max scheme as the NDS ones but cover only the all,
        // total and freed sums.
        this.exciseSumAllMin = exciseSumAllMin;
    }

    public BigDecimal getExciseSumAllMax() {
        return exciseSumAllMax;
    }

    public void setExciseSumAllMax(BigDecimal exciseSumAllMax) {
        this.exciseSumAllMax = exciseSumAllMax;
    }

    public BigDecimal getExciseSumTotalMin() {
        return exciseSumTotalMin;
    }

    public void setExciseSumTotalMin(BigDecimal exciseSumTotalMin) {
        this.exciseSumTotalMin = exciseSumTotalMin;
    }

    public BigDecimal getExciseSumTotalMax() {
        return exciseSumTotalMax;
    }

    public void setExciseSumTotalMax(BigDecimal exciseSumTotalMax) {
        this.exciseSumTotalMax = exciseSumTotalMax;
    }

    public BigDecimal getExciseFreedSumMin() {
        return exciseFreedSumMin;
    }

    public void setExciseFreedSumMin(BigDecimal exciseFreedSumMin) {
        this.exciseFreedSumMin = exciseFreedSumMin;
    }

    public BigDecimal getExciseFreedSumMax() {
        return exciseFreedSumMax;
    }

    public void setExciseFreedSumMax(BigDecimal exciseFreedSumMax) {
        // Upper end of the excise freed sum range, kept as passed with no comparison against
        // exciseFreedSumMin.
        this.exciseFreedSumMax = exciseFreedSumMax;
    }

    public Date getTaxPeriodStart() {
        return taxPeriodStart;
    }

    public void setTaxPeriodStart(Date taxPeriodStart) {
        // Start of the tax period; the Date is held by reference, and taxPeriodEnd is set
        // separately.
        this.taxPeriodStart = taxPeriodStart;
    }

    public Date getTaxPeriodEnd() {
        return taxPeriodEnd;
    }

    public void setTaxPeriodEnd(Date taxPeriodEnd) {
        // End of the tax period, stored without checking that it falls after taxPeriodStart.
        this.taxPeriodEnd = taxPeriodEnd;
    }

    public String getRecallSrcRegNum() {
        return recallSrcRegNum;
    }

    public void setRecallSrcRegNum(String recallSrcRegNum) {
        // Recall source and destination registration numbers are separate strings; nothing checks
        // that they differ or that either is set.
        this.recallSrcRegNum = recallSrcRegNum;
    }

    public String getRecallDstRegNum() {
        return recallDstRegNum;
    }

    public void setRecallDstRegNum(String recallDstRegNum) {
        this.recallDstRegNum = recallDstRegNum;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        // The request id is kept as a string, with no parsing or format check.
        this.requestId = requestId;
    }

    public String getRevokedReasonCode() {
        return revokedReasonCode;
    }

    public void setRevokedReasonCode(String revokedReasonCode) {
        // The revoked reason code is a free string rather than an enum, so any value, including an
        // empty one, is accepted.
        this.revokedReasonCode = revokedReasonCode;
    }

    public DeclarationPresentType getPresentType() {
        return presentType;
    }

    public void setPresentType(DeclarationPresentType presentType) {
        // One DeclarationPresentType at most; a second call replaces the first.
        this.presentType = presentType;
    }

    public DeclarationVersionReason getVersionReason() {
        return versionReason;
    }

    public void setVersionReason(DeclarationVersionReason versionReason) {
        // One DeclarationVersionReason at most, replaced by each call and never checked against
        // status or presentType.
        this.versionReason = versionReason;
    }
}
