/*
 * Holds the criteria for a recall search as a mutable JavaBean that JAXB marshals to and from a
 * recallSearchParameters element. Single-valued criteria become attributes of that element. Each
 * multi-valued criterion becomes a wrapped list of enum elements, and those enums convert
 * themselves through AbstractEnumAdapter. Every field starts as null, or 0 for resultCount, and is
 * read and written only through its plain getter and setter. No field is validated and no field is
 * checked against another here.
 */
package com.epam.sono.business.entity.inis.recall;

import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabDeclarationType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(
    name = "recallSearchParametersType",
    namespace = "http://schemas.example/kaz-pnk/sono/business/entity/inis/recall")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "recallSearchParameters")
public class RecallSearchParameters implements Serializable {
    private static final long serialVersionUID = -2989658765018773301L;

    /**
     * With field access, JAXB reads and writes these fields directly, so logic added to a getter
     * or setter never changes the XML.
     */
    @XmlAttribute(name = "id")
    private Long id = null;

	@XmlAttribute(name = "regNumber")
	private String regNumber = null;

    /**
     * Marshals as a sources element with one child per entry. A null list writes no wrapper
     * element, while an empty list writes an empty one.
     */
    @XmlElementWrapper(name = "sources")
    private List<RecallSourceEnum> sources = null;

    @XmlAttribute(name = "docCode")
    private String docCode = null;

    @XmlAttribute(name = "declarationType")
    private TabDeclarationType declarationType = null;

    @XmlAttribute(name = "taxOrg")
    private TaxOrg taxOrg = null;

    @XmlAttribute(name = "payerRnn")
    private String payerRnn = null;

    @XmlAttribute(name = "binInn")
    private String binInn = null;

    @XmlAttribute(name = "payerName")
    private String payerName = null;

    @XmlElementWrapper(name = "reasons")
    private List<RecallReasonEnum> reasons = null;

    /**
     * JAXB maps java.util.Date to the XML Schema dateTime type by default.
     */
    @XmlAttribute(name = "periodStartDate")
    private Date periodStartDate = null;

    @XmlAttribute(name = "periodEndDate")
    private Date periodEndDate = null;

    @XmlElementWrapper(name = "statuses")
    private List<RecallStatusEnum> statuses = null;

    @XmlElementWrapper(name = "errorDescr")
    private List<RecallErrorDescEnum> errorDescr = null;

    /**
     * This is a primitive int, so it can never be null, reads 0 until set, and is always written
     * when marshalled, unlike the other attributes.
     */
    @XmlAttribute(name = "resultCount")
    private int resultCount = 0;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<RecallSourceEnum> getSources() {
        return sources;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes to that list show
     * through the getter and in the marshalled output, and the same is true of every list setter
     * in this class.
     */
    public void setSources(List<RecallSourceEnum> sources) {
        this.sources = sources;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public TabDeclarationType getDeclarationType() {
        return declarationType;
    }

    public void setDeclarationType(TabDeclarationType declarationType) {
        this.declarationType = declarationType;
    }

    public TaxOrg getTaxOrg() {
        return taxOrg;
    }

    public void setTaxOrg(TaxOrg taxOrg) {
        this.taxOrg = taxOrg;
    }

    public String getPayerRnn() {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    public String getBinInn() {
        return binInn;
    }

    public void setBinInn(String binInn) {
        this.binInn = binInn;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public List<RecallReasonEnum> getReasons() {
        return reasons;
    }

    public void setReasons(List<RecallReasonEnum> reasons) {
        this.reasons = reasons;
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

    public List<RecallStatusEnum> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<RecallStatusEnum> statuses) {
        this.statuses = statuses;
    }

    public int getResultCount() {
        return this.resultCount;
    }

    public void setResultCount(final int resultCount) {
        this.resultCount = resultCount;
    }

    public List<RecallErrorDescEnum> getErrorDescr() {
        return errorDescr;
    }

    /**
     * Passing null here, as with the other list setters, drops the errorDescr wrapper from the
     * marshalled output.
     */
    public void setErrorDescr(List<RecallErrorDescEnum> errorDescr) {
        this.errorDescr = errorDescr;
    }

	public String getRegNumber() {
		return regNumber;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}
}
