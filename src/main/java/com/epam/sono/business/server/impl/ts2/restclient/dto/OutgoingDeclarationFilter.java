/*
 * Collects optional search criteria for outgoing declarations on top of the SearchFilter base
 * class. The criteria fall into three kinds: single values such as cno, status and registration
 * numbers; buyer and seller attributes, each name with its own StringSearchConstraint; and paired
 * start/end dates and Min/Max amounts that each bound one range. Every field is written and read
 * only through its own plain accessor, with no validation, defaults or links between fields, so
 * each criterion is independent and stays null until a caller sets it. The class applies none of
 * the criteria itself; it only carries them.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationPresentType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationVersionReason;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.StringSearchConstraint;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and instances serialized before the
 * change can then no longer be read.
 */
public class OutgoingDeclarationFilter extends SearchFilter implements Serializable {

    /**
     * Single-value criteria with no range partner. Because the class never assigns defaults, each
     * one stays null until its setter is called.
     */
    private String cno;
    private DeclarationStatus status;
    private String idBuyer;
    private String kppBuyer;
    /**
     * nameBuyer and nameBuyerSearchConstraint are separate fields, so setting the name leaves the
     * constraint null unless it is set as well.
     */
    private String nameBuyer;
    private StringSearchConstraint nameBuyerSearchConstraint;
    private String countryBuyer;

    private String idSeller;
    private String kppSeller;
    /**
     * Same pairing as for the buyer: nameSeller and nameSellerSearchConstraint are independent,
     * and neither setter touches the other field.
     */
    private String nameSeller;
    private StringSearchConstraint nameSellerSearchConstraint;
    private String countrySeller;
    private String fnoRegNumber;
    private String fnoParentRegNumber;

    /**
     * buyerNum stands alone, while buyerStartDate and buyerEndDate form a date range. The pair is
     * two unrelated fields, so nothing here keeps the start before the end or requires both to be
     * set.
     */
    private String buyerNum;
    private Date buyerStartDate;
    private Date buyerEndDate;

    /**
     * Each start/end pair below bounds one date range. Either end may be set alone, and the class
     * never compares the two ends.
     */
    private Date submitStartDate;
    private Date submitEndDate;

    private Date markStartDate;
    private Date markEndDate;

    private Date taxPeriodStart;
    private Date taxPeriodEnd;

    /**
     * Min/Max pairs of BigDecimal bound numeric ranges. BigDecimal keeps exact decimal values, so
     * 0.10 is stored exactly. Its equals treats 2.0 and 2.00 as different while compareTo treats
     * them as equal, which matters to any code comparing these bounds.
     */
    private BigDecimal ndsSumAllMin;
    private BigDecimal ndsSumAllMax;

    private BigDecimal ndsSumTotalMin;
    private BigDecimal ndsSumTotalMax;
    private BigDecimal ndsFreedSumMin;
    private BigDecimal ndsFreedSumMax;
    private BigDecimal ndsReckonedSumMin;
    private BigDecimal ndsReckonedSumMax;
    private BigDecimal ndsPostponedSumMin;
    private BigDecimal ndsPostponedSumMax;
    private BigDecimal exciseSumAllMin;
    private BigDecimal exciseSumAllMax;
    private BigDecimal exciseSumTotalMin;
    private BigDecimal exciseSumTotalMax;
    private BigDecimal exciseFreedSumMin;
    private BigDecimal exciseFreedSumMax;

    /**
     * recallSrcRegNum, recallDstRegNum, requestId and revokedReasonCode are stored verbatim as
     * Strings, with no trimming or format check.
     */
    private String recallSrcRegNum;
    private String recallDstRegNum;
    private String requestId;

    private String revokedReasonCode;

    /**
     * An enum field holds only one of its constants or null, so a filter can name at most one
     * present type and one version reason.
     */
    private DeclarationPresentType presentType;
    private DeclarationVersionReason versionReason;

    /**
     * The four import-sum ranges follow the same Min/Max pattern as the amounts above, each pair
     * independent of the others.
     */
    private BigDecimal ndsWarrantyImportSumMin;
    private BigDecimal ndsWarrantyImportSumMax;
    private BigDecimal ndsConcessionImportSumMin;
    private BigDecimal ndsConcessionImportSumMax;

    private BigDecimal ndsSubsoilUseImportSumMin;
    private BigDecimal ndsSubsoilUseImportSumMax;
    private BigDecimal ndsOtherImportSumMin;
    private BigDecimal ndsOtherImportSumMax;
    /**
     * Each cbc pair bounds one numeric range, named by the digits in its field name. The five
     * pairs are independent of one another and of the nds and excise ranges.
     */
    private BigDecimal cbc105115Min;
    private BigDecimal cbc105115Max;
    private BigDecimal cbc105276Min;
    private BigDecimal cbc105276Max;
    private BigDecimal cbc105277Min;
    private BigDecimal cbc105277Max;
    private BigDecimal cbc105278Min;
    private BigDecimal cbc105278Max;
    private BigDecimal cbc105279Min;
    private BigDecimal cbc105279Max;

    /**
     * taxPeriod328Start/End form a date range separate from taxPeriodStart/End; setting one pair
     * does not affect the other.
     */
    private Date taxPeriod328Start;
    private Date taxPeriod328End;

    /**
     * prevMarkNum and insteadPrevMarkNum are separate String criteria, and
     * prevMarkStartDate/prevMarkEndDate form a date range of their own. None of them is derived
     * from markStartDate or markEndDate.
     */
    private String prevMarkNum;
    private String insteadPrevMarkNum;
    private Date prevMarkStartDate;
    private Date prevMarkEndDate;


    /**
     * Accessors do not follow field declaration order. The import-sum, cbc and taxPeriod328 ones
     * come first, and the ndsSubsoilUseImportSum Max getter precedes its Min getter. Each accessor
     * simply reads or writes its one field.
     */
    public BigDecimal getNdsWarrantyImportSumMin() {
        return ndsWarrantyImportSumMin;
    }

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

    /**
     * The Max accessor appears before the Min one here; the order has no effect, since the two
     * fields never interact.
     */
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

    public BigDecimal getCbc105115Min() {
        return cbc105115Min;
    }

    public void setCbc105115Min(BigDecimal cbc105115Min) {
        this.cbc105115Min = cbc105115Min;
    }

    public BigDecimal getCbc105115Max() {
        return cbc105115Max;
    }

    public void setCbc105115Max(BigDecimal cbc105115Max) {
        this.cbc105115Max = cbc105115Max;
    }

    public BigDecimal getCbc105276Min() {
        return cbc105276Min;
    }

    public void setCbc105276Min(BigDecimal cbc105276Min) {
        this.cbc105276Min = cbc105276Min;
    }

    public BigDecimal getCbc105276Max() {
        return cbc105276Max;
    }

    public void setCbc105276Max(BigDecimal cbc105276Max) {
        this.cbc105276Max = cbc105276Max;
    }

    public BigDecimal getCbc105277Min() {
        return cbc105277Min;
    }

    public void setCbc105277Min(BigDecimal cbc105277Min) {
        this.cbc105277Min = cbc105277Min;
    }

    public BigDecimal getCbc105277Max() {
        return cbc105277Max;
    }

    public void setCbc105277Max(BigDecimal cbc105277Max) {
        this.cbc105277Max = cbc105277Max;
    }

    public BigDecimal getCbc105278Min() {
        return cbc105278Min;
    }

    public void setCbc105278Min(BigDecimal cbc105278Min) {
        this.cbc105278Min = cbc105278Min;
    }

    public BigDecimal getCbc105278Max() {
        return cbc105278Max;
    }

    public void setCbc105278Max(BigDecimal cbc105278Max) {
        this.cbc105278Max = cbc105278Max;
    }

    public BigDecimal getCbc105279Min() {
        return cbc105279Min;
    }

    public void setCbc105279Min(BigDecimal cbc105279Min) {
        this.cbc105279Min = cbc105279Min;
    }

    public BigDecimal getCbc105279Max() {
        return cbc105279Max;
    }

    public void setCbc105279Max(BigDecimal cbc105279Max) {
        this.cbc105279Max = cbc105279Max;
    }

    /**
     * Returns the stored Date object itself. Because neither getter nor setter copies it, a caller
     * that modifies the returned Date changes this filter; the same holds for every Date field in
     * the class.
     */
    public Date getTaxPeriod328Start() {
        return taxPeriod328Start;
    }

    public void setTaxPeriod328Start(Date taxPeriod328Start) {
        this.taxPeriod328Start = taxPeriod328Start;
    }

    public Date getTaxPeriod328End() {
        return taxPeriod328End;
    }

    public void setTaxPeriod328End(Date taxPeriod328End) {
        this.taxPeriod328End = taxPeriod328End;
    }

    /**
     * The ndsOtherImportSumMin accessor sits apart from its Max accessor, which appears earlier.
     * Both touch only their own field.
     */
    public BigDecimal getNdsOtherImportSumMin() {
        return ndsOtherImportSumMin;
    }

    public void setNdsOtherImportSumMin(BigDecimal ndsOtherImportSumMin) {
        this.ndsOtherImportSumMin = ndsOtherImportSumMin;
    }

    /**
     * Accessors from here on follow the order in which the fields were declared. Every setter
     * accepts null, which returns the field to its initial value.
     */
    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public DeclarationStatus getStatus() {
        return status;
    }

    /**
     * Stores the DeclarationStatus as given. The field holds a single value, so one filter carries
     * at most one status.
     */
    public void setStatus(DeclarationStatus status) {
        this.status = status;
    }

    public String getBuyerNum() {
        return buyerNum;
    }

    public void setBuyerNum(String buyerNum) {
        this.buyerNum = buyerNum;
    }

    public Date getBuyerStartDate() {
        return buyerStartDate;
    }

    public void setBuyerStartDate(Date buyerStartDate) {
        this.buyerStartDate = buyerStartDate;
    }

    public Date getBuyerEndDate() {
        return buyerEndDate;
    }

    public void setBuyerEndDate(Date buyerEndDate) {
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

    /**
     * Setting the constraint does not touch nameBuyer; the two are paired only by their names.
     */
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

    /**
     * Setting this constraint leaves nameSeller unchanged, just as the buyer constraint leaves
     * nameBuyer unchanged.
     */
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
        this.fnoRegNumber = fnoRegNumber;
    }

    public String getFnoParentRegNumber() {
        return fnoParentRegNumber;
    }

    /**
     * fnoParentRegNumber is independent of fnoRegNumber. Setting the parent number neither sets
     * nor checks the other field.
     */
    public void setFnoParentRegNumber(String fnoParentRegNumber) {
        this.fnoParentRegNumber = fnoParentRegNumber;
    }

    public Date getSubmitStartDate() {
        return submitStartDate;
    }

    /**
     * The start and end setters of each range can be called in any order and any number of times;
     * the last call wins.
     */
    public void setSubmitStartDate(Date submitStartDate) {
        this.submitStartDate = submitStartDate;
    }

    public Date getSubmitEndDate() {
        return submitEndDate;
    }

    public void setSubmitEndDate(Date submitEndDate) {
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
        this.markEndDate = markEndDate;
    }

    public BigDecimal getNdsSumAllMin() {
        return ndsSumAllMin;
    }

    /**
     * BigDecimal setters keep the caller's instance. Because BigDecimal is immutable, the stored
     * value cannot change after the call, unlike the Date fields.
     */
    public void setNdsSumAllMin(BigDecimal ndsSumAllMin) {
        this.ndsSumAllMin = ndsSumAllMin;
    }

    public BigDecimal getNdsSumAllMax() {
        return ndsSumAllMax;
    }

    public void setNdsSumAllMax(BigDecimal ndsSumAllMax) {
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
        this.ndsPostponedSumMin = ndsPostponedSumMin;
    }

    public BigDecimal getNdsPostponedSumMax() {
        return ndsPostponedSumMax;
    }

    public void setNdsPostponedSumMax(BigDecimal ndsPostponedSumMax) {
        this.ndsPostponedSumMax = ndsPostponedSumMax;
    }

    /**
     * Excise ranges mirror the nds ranges: three Min/Max pairs, each with bounds that are stored
     * as given and never compared.
     */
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
        this.exciseFreedSumMax = exciseFreedSumMax;
    }

    /**
     * taxPeriodStart/End have no connection to taxPeriod328Start/End in this class; each pair is
     * read and written on its own.
     */
    public Date getTaxPeriodStart() {
        return taxPeriodStart;
    }

    public void setTaxPeriodStart(Date taxPeriodStart) {
        this.taxPeriodStart = taxPeriodStart;
    }

    public Date getTaxPeriodEnd() {
        return taxPeriodEnd;
    }

    public void setTaxPeriodEnd(Date taxPeriodEnd) {
        this.taxPeriodEnd = taxPeriodEnd;
    }

    public String getRecallSrcRegNum() {
        return recallSrcRegNum;
    }

    /**
     * String setters store the value verbatim, so an empty string stays empty and is not turned
     * into null.
     */
    public void setRecallSrcRegNum(String recallSrcRegNum) {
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
        this.requestId = requestId;
    }

    public String getRevokedReasonCode() {
        return revokedReasonCode;
    }

    public void setRevokedReasonCode(String revokedReasonCode) {
        this.revokedReasonCode = revokedReasonCode;
    }

    public DeclarationPresentType getPresentType() {
        return presentType;
    }

    /**
     * Passing null leaves the filter with no present type set.
     */
    public void setPresentType(DeclarationPresentType presentType) {
        this.presentType = presentType;
    }

    public DeclarationVersionReason getVersionReason() {
        return versionReason;
    }

    /**
     * Passing null leaves the filter with no version reason set; the value does not depend on
     * presentType.
     */
    public void setVersionReason(DeclarationVersionReason versionReason) {
        this.versionReason = versionReason;
    }

    public String getPrevMarkNum() {
        return prevMarkNum;
    }

    /**
     * The previous-mark accessors close the class. Like every other accessor, they neither
     * validate nor derive values.
     */
    public void setPrevMarkNum(String prevMarkNum) {
        this.prevMarkNum = prevMarkNum;
    }

    public String getInsteadPrevMarkNum() {
        return insteadPrevMarkNum;
    }

    public void setInsteadPrevMarkNum(String insteadPrevMarkNum) {
        this.insteadPrevMarkNum = insteadPrevMarkNum;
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
     * The prevMark start and end bounds are not checked against each other; for example, a start
     * date later than the end date is stored as given.
     */
    public void setPrevMarkEndDate(Date prevMarkEndDate) {
        this.prevMarkEndDate = prevMarkEndDate;
    }

}
