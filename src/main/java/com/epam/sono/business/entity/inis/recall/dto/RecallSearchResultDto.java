/*
 * Holds one row of a recall search result as a mutable bean that JAXB can turn into XML and back,
 * and that Java serialization can carry. Because access is by field, the annotations on the
 * private fields decide the XML shape. Every field except the declaration subtype set becomes an
 * attribute of the root element, and that set is written as child elements inside a wrapper.
 * Accessors only read or write their field, except the subtype getter, which creates an empty set
 * the first time it finds none.
 */
package com.epam.sono.business.entity.inis.recall.dto;

import com.epam.sono.business.entity.inis.recall.RecallReasonEnum;
import com.epam.sono.business.entity.inis.recall.RecallSourceEnum;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "recallSearchResultDtoType", namespace = "http://namespace.example/recall/dto")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "recallSearchResultDto")
public class RecallSearchResultDto implements Serializable {
    /**
     * Kept fixed so that serialized copies written before a compatible change to the fields can
     * still be read; changing it makes existing serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -2989655075018773301L;
    /**
     * The boxed types let each value be null, and JAXB leaves out an attribute whose field is
     * null, so a partly filled row produces only the attributes that were set.
     */
    @XmlAttribute(name = "id")
    private Long id;
    /**
     * Date is mutable and the getter returns this same object, so changing a returned Date also
     * changes this row.
     */
    @XmlAttribute(name = "submitDate")
    private Date submitDate;
    @XmlAttribute(name = "recallPlaceDate")
    private Date recallPlaceDate;
    @XmlAttribute(name = "postStampDate")
    private Date postStampDate;
    @XmlAttribute(name = "recallStatus")
    private RecallStatusEnum recallStatus;
    @XmlAttribute(name = "recallSource")
    private RecallSourceEnum recallSource;
    @XmlAttribute(name = "docCode")
    private String docCode;
    @XmlAttribute(name = "docPeriodDesc")
    private String docPeriodDesc;
    @XmlAttribute(name = "docReportYear")
    private Integer docReportYear;
    @XmlAttribute(name = "docRegisterNumber")
    private String docRegisterNumber;
    @XmlAttribute(name = "payerIinBin")
    private String payerIinBin;
    @XmlAttribute(name = "payerRnn")
    private String payerRnn;
    @XmlAttribute(name = "payerDirectorName")
    private String payerDirectorName;
    @XmlAttribute(name = "docTaxCode")
    private String docTaxCode;
    @XmlAttribute(name = "recallReason")
    private RecallReasonEnum recallReason;
    @XmlAttribute(name = "errorDescr")
    private String errorDescr;
    @XmlAttribute(name = "taxInspector")
    private String taxInspector;
    @XmlAttribute(name = "taxInspectorThatEntered")
    private String taxInspectorThatEntered;
    @XmlAttribute(name = "notificationFailDate")
    private Date notificationFailDate;
    @XmlAttribute(name = "notificationFailNumber")
    private String notificationFailNumber;
    @XmlAttribute(name = "documentId")
    private Long documentId;
    /**
     * With no XmlElement on the field, each member is written under the field's own name inside
     * the wrapper, giving nested declarationSubTypes elements. Serializing a row that has members
     * also needs TabDeclarationType itself to be serializable.
     */
    @XmlElementWrapper(name = "declarationSubTypes")
    private Set<TabDeclarationType> declarationSubTypes;
    @XmlAttribute(name = "taxDepartmentHead")
    private String taxDepartmentHead;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    public RecallStatusEnum getRecallStatus() {
        return recallStatus;
    }

    public void setRecallStatus(RecallStatusEnum recallStatus) {
        this.recallStatus = recallStatus;
    }

    public RecallSourceEnum getRecallSource() {
        return recallSource;
    }

    public void setRecallSource(RecallSourceEnum recallSource) {
        this.recallSource = recallSource;
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getDocPeriodDesc() {
        return docPeriodDesc;
    }

    public void setDocPeriodDesc(String docPeriodDesc) {
        this.docPeriodDesc = docPeriodDesc;
    }

    public Integer getDocReportYear() {
        return docReportYear;
    }

    public void setDocReportYear(Integer docReportYear) {
        this.docReportYear = docReportYear;
    }

    public String getDocRegisterNumber() {
        return docRegisterNumber;
    }

    public void setDocRegisterNumber(String docRegisterNumber) {
        this.docRegisterNumber = docRegisterNumber;
    }

    public String getPayerRnn() {
        return payerRnn;
    }

    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    public String getPayerIinBin() {
        return payerIinBin;
    }

    public void setPayerIinBin(String payerIinBin) {
        this.payerIinBin = payerIinBin;
    }

    public String getPayerDirectorName() {
        return payerDirectorName;
    }

    public void setPayerDirectorName(String payerDirectorName) {
        this.payerDirectorName = payerDirectorName;
    }

    public String getDocTaxCode() {
        return docTaxCode;
    }

    public void setDocTaxCode(String docTaxCode) {
        this.docTaxCode = docTaxCode;
    }

    public RecallReasonEnum getRecallReason() {
        return recallReason;
    }

    public void setRecallReason(RecallReasonEnum recallReason) {
        this.recallReason = recallReason;
    }

    public String getErrorDescr() {
        return errorDescr;
    }

    public void setErrorDescr(String errorDescr) {
        this.errorDescr = errorDescr;
    }

    public String getTaxInspector() {
        return taxInspector;
    }

    public void setTaxInspector(String taxInspector) {
        this.taxInspector = taxInspector;
    }

    public Date getRecallPlaceDate() {
        return recallPlaceDate;
    }

    public void setRecallPlaceDate(Date recallPlaceDate) {
        this.recallPlaceDate = recallPlaceDate;
    }

    public Date getPostStampDate() {
        return postStampDate;
    }

    public void setPostStampDate(Date postStampDate) {
        this.postStampDate = postStampDate;
    }

    public Date getNotificationFailDate() {
        return notificationFailDate;
    }

    public void setNotificationFailDate(Date notificationFailDate) {
        this.notificationFailDate = notificationFailDate;
    }

    public String getNotificationFailNumber() {
        return notificationFailNumber;
    }

    public void setNotificationFailNumber(String notificationFailNumber) {
        this.notificationFailNumber = notificationFailNumber;
    }

    public String getTaxInspectorThatEntered() {
        return taxInspectorThatEntered;
    }

    public void setTaxInspectorThatEntered(String taxInspectorThatEntered) {
        this.taxInspectorThatEntered = taxInspectorThatEntered;
    }

    public Long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Long documentId) {
        this.documentId = documentId;
    }

    /**
     * Never returns null: when the field is null it first stores a new HashSet, so callers can add
     * to the returned set and the additions stay in this row. For example, on a fresh instance two
     * calls return the same set object, and an item added after the first call is seen by the
     * second.
     */
    public Set<TabDeclarationType> getDeclarationSubTypes() {
        if (declarationSubTypes == null) {
            declarationSubTypes = new HashSet<>();
        }
        return declarationSubTypes;
    }

    /**
     * Stores the given reference as it is, so later changes to the caller's set show in this row.
     * Passing null is allowed, and the next getter call then replaces it with a new empty set.
     */
    public void setDeclarationSubTypes(Set<TabDeclarationType> declarationSubTypes) {
        this.declarationSubTypes = declarationSubTypes;
    }

    public String getTaxDepartmentHead() {
        return taxDepartmentHead;
    }

    public void setTaxDepartmentHead(String taxDepartmentHead) {
        this.taxDepartmentHead = taxDepartmentHead;
    }
}
