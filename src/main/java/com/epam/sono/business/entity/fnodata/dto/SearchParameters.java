/*
 * Holds the criteria a search runs with: taxpayer identifiers, document codes, types and statuses,
 * reporting periods, creation and submission date ranges, tax organisation codes, paging and
 * sorting. The class is abstract, so every instance is a subclass, and it travels both as a
 * serialized Java object and as XML. With field access, JAXB binds every non-static, non-transient
 * field, so the field annotations decide the XML names. The getters and setters are plain
 * pass-throughs that store and return the given references without copying them.
 */
package com.epam.sono.business.entity.fnodata.dto;

import com.epam.sono.business.entity.notification.enums.SearchCaseEnum;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.MediaTypeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "searchParametersType", namespace = "http://schemas.example/sono/business/entity/fnodata/dto")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "searchParameters")
public abstract class SearchParameters implements Serializable {


	private static final long serialVersionUID = 450891022677638994L;

	// TAXPAYER DATA
	@XmlAttribute(name = "payerRnn", required = false)
    private String rnn;
    /**
     * Like rnn above, bin is bound under a different XML name, payerBin, so XML readers must use
     * the attribute names rather than the field names.
     */
    @XmlAttribute(name = "payerBin", required = false)
    private String bin;	
    /**
     * The enum-valued criteria are elements marked nillable, so an unset value is written as an
     * explicit nil element instead of being left out.
     */
    @XmlElement(name = "mediaType", nillable = true)
    private MediaTypeEnum mediaType;	
    @XmlAttribute(name = "regNumber", required = false)
    private String regNumber;
    @XmlAttribute(name = "code", required = false)
    private String code;
    /**
     * The list is written inside a codes wrapper element, and with no item name given, each entry
     * takes the field name as its element name. It sits beside the single code field, and the two
     * are filled independently.
     */
    @XmlElementWrapper(name = "codes", required = false)
    private List<String> codes;
    @XmlElement(name = "declType", nillable = true)
    private DeclarationTypeEnum declType;
    /**
     * A single status and an array of statuses are held side by side as separate fields that
     * callers fill independently.
     */
    @XmlElement(name = "docStatus", nillable = true)
    private DocStatusEnum docStatus;
    /**
     * The status array is wrapped in docStatuses. With nillable true, a null array appears as a
     * nil wrapper element.
     */
    @XmlElementWrapper(name = "docStatuses", nillable = true)
    private DocStatusEnum[] docStatuses;

    // PERIOD SPECIFIC
    @XmlAttribute(name = "periodStart", required = false)
    private String periodStart;
    /**
     * Period bounds exist both as strings and as Dates, alongside the report-year fields. Each one
     * is set on its own, and no code here keeps the string and Date forms in step.
     */
    @XmlAttribute(name = "periodEnd", required = false)
    private String periodEnd;
    @XmlAttribute(name = "reportYear", required = false)
    private Integer reportYear;
    /**
     * JAXB writes these java.util.Date attributes in its default xs:dateTime form.
     */
    @XmlAttribute(name = "periodStartDate", required = false)
    private Date periodStartDate;
    @XmlAttribute(name = "reportYearFrom", required = false)
    private Integer reportYearFrom;
    @XmlAttribute(name = "periodEndDate", required = false)
    private Date periodEndDate;

    public String getRnn() {
        return rnn;
    }
    public void setRnn(String rnn) {
        this.rnn = rnn;
    }
    public String getBin() {
        return bin;
    }
    public void setBin(String bin) {
        this.bin = bin;
    }
    /**
     * @return the mediaType
     */
    public MediaTypeEnum getMediaType() {
        return mediaType;
    }
    /**
     * @param mediaType the mediaType to set
     */
    public void setMediaType(MediaTypeEnum mediaType) {
        this.mediaType = mediaType;
    }
    public String getRegNumber() {
        return regNumber;
    }
    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }
    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }
    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }
    /**
     * @return the codes
     */
    public List<String> getCodes() {
        return codes;
    }
    /**
     * @param codes the codes to set
     */
    public void setCodes(List<String> codes) {
        this.codes = codes;
    }
    /**
     * @return the declType
     */
    public DeclarationTypeEnum getDeclType() {
        return declType;
    }
    /**
     * @param declType the declType to set
     */
    public void setDeclType(DeclarationTypeEnum declType) {
        this.declType = declType;
    }

    public DocStatusEnum getDocStatus() {
        return docStatus;
    }
    public void setDocStatus(DocStatusEnum docStatus) {
        this.docStatus = docStatus;
    }
    /**
     * @return the docStatuses
     */
    public DocStatusEnum[] getDocStatuses() {
        return docStatuses;
    }
    /**
     * @param docStatuses the docStatuses to set
     */
    public void setDocStatuses(DocStatusEnum[] docStatuses) {
        this.docStatuses = docStatuses;
    }
    public String getPeriodStart() {
        return periodStart;
    }
    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }
    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public Integer getReportYear() {
        return reportYear;
    }
    public void setReportYear(Integer reportYear) {
        this.reportYear = reportYear;
    }
    public Date getPeriodStartDate() {
        return periodStartDate;
    }
    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }
    public Date getPeriodEndDate() {
        return periodEndDate;
    }
    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }
    public Integer getReportYearFrom() {
        return reportYearFrom;
    }
    public void setReportYearFrom(Integer reportYearFrom) {
        this.reportYearFrom = reportYearFrom;
    }
    //Dates
    @XmlAttribute(name = "createStartDate", required = false)
    private Date createStartDate;
    /**
     * The creation and submission ranges each hold separate start and end Dates. No code here
     * checks that a start precedes its end, or that either bound is set.
     */
    @XmlAttribute(name = "createEndDate", required = false)
    private Date createEndDate;

    @XmlAttribute(name = "submitStartDate", required = false)
    private Date submitStartDate;
    @XmlAttribute(name = "submitEndDate", required = false)
    private Date submitEndDate;

    public Date getCreateStartDate() {
        return createStartDate;
    }
    public void setCreateStartDate(Date createStartDate) {
        this.createStartDate = createStartDate;
    }
    public Date getCreateEndDate() {
        return createEndDate;
    }
    public void setCreateEndDate(Date createEndDate) {
        this.createEndDate = createEndDate;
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
        this.submitEndDate = submitEndDate;
    }

    //Tax Org Data
    @XmlAttribute(name = "taxOrgCode", required = false)
    private String taxOrgCode;

    @XmlAttribute(name = "accountOrgCode", required = false)
    private String accountOrgCode;

    public String getTaxOrgCode() {
        return taxOrgCode;
    }
    public void setTaxOrgCode(String taxOrgCode) {
        this.taxOrgCode = taxOrgCode;
    }
    public String getAccountOrgCode() {
        return accountOrgCode;
    }
    public void setAccountOrgCode(String accountOrgCode) {
        this.accountOrgCode = accountOrgCode;
    }
    /**
     * firstResult and resultCount are primitive ints, so unset values read as 0, and XML without
     * these attributes also leaves them at 0.
     */
    @XmlAttribute(name = "firstResult", required = false)
    private int firstResult;

    @XmlAttribute(name = "resultCount", required = false)
    private int resultCount;

    /**
     * Sort settings keyed by property name
     */
    @XmlElement(name = "orderBy", required = false)
    private LinkedHashMap<String, Boolean> orderBy;

    public int getResultCount() {
        return resultCount;
    }
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }
    // Type of search
    @XmlElement(name = "searchCase", required = true)
    private SearchCaseEnum searchCase;

    /** @return the searchCase */
    public SearchCaseEnum getSearchCase() {
        return searchCase;
    }
    /** @param searchCase the searchCase to set */
    public void setSearchCase(SearchCaseEnum searchCase) {
        // searchCase is the only property marked required for XML. In Java it stays null until
        // this setter runs.
        this.searchCase = searchCase;
    }


    public int getFirstResult() {
        return firstResult;
    }
    /**
     * The value is stored as given, with no range check, so a negative offset is kept unchanged.
     */
    public void setFirstResult(int firstResult) {
        this.firstResult = firstResult;
    }
    /**
     * @return the orderBy
     */
    public LinkedHashMap<String, Boolean> getOrderBy() {
        return orderBy;
    }
    /**
     * @param orderBy the orderBy to set
     */
    public void setOrderBy(LinkedHashMap<String, Boolean> orderBy) {
        // Keeps the LinkedHashMap passed in, whose iteration follows insertion order. The order in
        // which sort entries are added is therefore the order in which a consumer sees them.
        this.orderBy = orderBy;
    }

    /*
     * PAGINATION
     */

    private int pageNumber;

    /**
     * pageNumber carries no annotation, yet with field access it is still bound to XML as an
     * element named pageNumber. It is held separately from firstResult, and nothing here derives
     * one from the other.
     */
    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

}
