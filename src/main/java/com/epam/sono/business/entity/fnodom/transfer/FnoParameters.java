/*
 * Carries the parameters of an FNO (its order, validity dates, descriptions, revision options and
 * flags) as a serializable JAXB root element. Because access is by field, JAXB reads and writes
 * the fields directly, so setters run only when code calls them and never during marshalling or
 * unmarshalling. This includes the setters that pass strings through StringUtil.toNonEmptyString.
 * Scalar values become XML attributes, while the three descriptions and versionDescrCode become
 * child elements. The Boolean options start as FALSE, so an instance built in code writes them as
 * false unless they are set otherwise.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "fnoParameters")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fnoParametersType", namespace = "http://svn.example/sono/business/entity/fnodom")
public class FnoParameters implements Serializable {
    /**
     * Attributes declared with required = false are left out of the output when the field is null,
     * and the field stays null when the attribute is absent from the input.
     */
    @XmlAttribute(name = "code", required = false)
    private String code;

    @XmlAttribute(name = "form-name", required = false)
    private String formName;

    @XmlAttribute(name = "type-id", required = false)
    private Long typeId;

    @XmlAttribute(name = "order-num", required = false)
    private String orderNumber;

    /**
     * JAXB writes java.util.Date values in xs:dateTime form by default, so the time of day is kept
     * along with the date.
     */
    @XmlAttribute(name = "order-approve-date", required = false)
    private Date orderApprovalDate;

    @XmlAttribute(name = "start-date", required = false)
    private Date startDate;

    @XmlAttribute(name = "end-date", required = false)
    private Date endDate;

    /**
     * With nillable = true, a null value is written as an empty element carrying xsi:nil="true"
     * rather than being omitted; the same holds for the next three elements.
     */
    @XmlElement(name = "fnoDescription", nillable = true)
    private String fnoDescription;

    @XmlElement(name = "versionDescription", nillable = true)
    private String versionDescription;

    @XmlElement(name = "versionDescrCode", nillable = true)
    private Long versionDescrCode;

    @XmlElement(name = "revisionDescription", nillable = true)
    private String revisionDescription;

    /**
     * required = true marks the attribute as mandatory in the schema JAXB generates. The FALSE
     * default keeps the attribute present on output, but passing null to the setter drops it.
     */
    @XmlAttribute(name = "final-rev", required = true)
    private Boolean finalRevision = Boolean.FALSE;
    
    @XmlAttribute(name = "new-rev-based-on-parent", required = true)
    private Boolean newRevisionBasedOnParent = Boolean.FALSE;
    
    /**
     * These optional flags still start as FALSE, so unlike the other optional attributes they are
     * written unless explicitly set to null.
     */
    @XmlAttribute(name = "is-vat", required = false)
    private Boolean vatFlag = Boolean.FALSE;

    @XmlAttribute(name = "is-mop", required = false)
    private Boolean mopFlag = Boolean.FALSE;

    /**
     * Held as Integer so that absence can be told apart from zero: an unset value is null, not 0.
     */
    @XmlAttribute(name = "doc-check-type", required = false)
    private Integer docCheckType;

    @XmlAttribute(name = "assurance", required = true)
    private Boolean assuranceFlag = Boolean.FALSE;

    @XmlAttribute(name = "verification", required = true)
    private Boolean verificationFlag = Boolean.FALSE;

    @XmlAttribute(name = "charge", required = true)
    private Boolean chargeFlag = Boolean.FALSE;

    @XmlAttribute(name = "parent-fno-id", required = false)
    private Long parentFnoId;

    private static final long serialVersionUID = 1362617313113510877L;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        // The stored value is whatever StringUtil.toNonEmptyString returns. setFnoDescription and
        // setRevisionDescription do the same, while setVersionDescription stores its argument
        // unchanged.
        this.orderNumber = StringUtil.toNonEmptyString(orderNumber);
    }

    public Date getOrderApprovalDate() {
        return orderApprovalDate;
    }

    public void setOrderApprovalDate(Date orderApprovalDate) {
        this.orderApprovalDate = orderApprovalDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getFnoDescription() {
        return fnoDescription;
    }

    public void setFnoDescription(String fnoDescription) {
        this.fnoDescription = StringUtil.toNonEmptyString(fnoDescription);
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }

    public void setVersionDescrCode(Long versionDescrCode) {
        this.versionDescrCode = versionDescrCode;
    }

    public Long getVersionDescrCode() {
        return versionDescrCode;
    }

    public String getRevisionDescription() {
        return revisionDescription;
    }

    public void setRevisionDescription(String revisionDescription) {
        this.revisionDescription = StringUtil.toNonEmptyString(revisionDescription);
    }

    /**
     * Returns the boxed field, which is null only if setFinalRevision(null) was called; unboxing
     * the result then throws NullPointerException. The same holds for the other Boolean getters.
     */
    public Boolean isFinalRevision() {
        return finalRevision;
    }

    public void setFinalRevision(Boolean finalRevision) {
        this.finalRevision = finalRevision;
    }

    public Boolean isNewRevisionBasedOnParent() {
		return newRevisionBasedOnParent;
	}

	public void setNewRevisionBasedOnParent(Boolean newRevision) {
		this.newRevisionBasedOnParent = newRevision;
	}

    public Long getParentFnoId() {
        return parentFnoId;
    }

    public void setParentFnoId(Long parentFnoId) {
        this.parentFnoId = parentFnoId;
    }

    public Boolean getVatFlag() {
        return vatFlag;
    }

    public void setVatFlag(Boolean vatFlag) {
        this.vatFlag = vatFlag;
    }

    public Boolean getMopFlag() {
        return mopFlag;
    }

    public void setMopFlag(Boolean mopFlag) {
        this.mopFlag = mopFlag;
    }

    public Integer getDocCheckType() {
        return docCheckType;
    }

    public void setDocCheckType(Integer docCheckType) {
        this.docCheckType = docCheckType;
    }

    public Boolean getAssuranceFlag() {
        return assuranceFlag;
    }

    public void setAssuranceFlag(Boolean assuranceFlag) {
        this.assuranceFlag = assuranceFlag;
    }

    public Boolean getVerificationFlag() {
        return verificationFlag;
    }

    public void setVerificationFlag(Boolean verificationFlag) {
        this.verificationFlag = verificationFlag;
    }

    public Boolean getChargeFlag() {
        return chargeFlag;
    }

    public void setChargeFlag(Boolean chargeFlag) {
        this.chargeFlag = chargeFlag;
    }
}
