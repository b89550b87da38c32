package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.reference.TabDocStatus;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One row of the accepted-registry result, mapped with FIELD access like its criteria class. The
 * XML names come from the annotations, not from the accessors.
 */
@XmlType(name = "acceptedRegistrySearchResult"
        + "Type", namespace = "http://svn.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "acceptedRegistrySearchResult")
public class AcceptedRegistrySearchResult implements Serializable {
    /**
     * Keep this value fixed so that instances serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1608149915018656797L;

    /**
     * The database id is exposed under the attribute "entity-id", not "docId". XML consumers must
     * read it by that name.
     */
    @XmlAttribute(name = "entity-id", required = false)
    private Long docId;

    @XmlAttribute(name = "doc-version", required = false)
    private Integer docVersion;

    /**
     * Both dates are written as xsd:dateTime attributes and are omitted when null.
     */
    @XmlAttribute(name = "submit-date", required = false)
    private Date submitDate;

    @XmlAttribute(name = "certified-date", required = false)
    private Date certifiedDate;

    @XmlElement(name = "officialName", nillable = true)
    private String officialName;

    @XmlAttribute(name = "code-fno", required = false)
    private String codeFNO;

    @XmlAttribute(name = "payer-rnn", required = false)
    private String payerRnn;

    /**
     * The attribute is spelled "payer-iin" here. Readers must use exactly this name.
     */
    @XmlAttribute(name = "payer-iin", required = false)
    private String payerIin;

    @XmlElement(name = "payerName", nillable = true)
    private String payerName;

    /**
     * TabDocStatus is written as a nested element through its own XML mapping. When null it
     * appears with xsi:nil.
     */
    @XmlElement(name = "docStatus", nillable = true)
    private TabDocStatus docStatus;

    /**
     * @return the docId
     */
    public Long getDocId() {
        return docId;
    }

    /**
     * @param docId
     *            the docId to set
     */
    public void setDocId(Long docId) {
        this.docId = docId;
    }

    /**
     * @return the docVersion
     */
    public Integer getDocVersion() {
        return docVersion;
    }

    /**
     * @param docVersion
     *            the docVersion to set
     */
    public void setDocVersion(Integer docVersion) {
        this.docVersion = docVersion;
    }

    /**
     * @return the submitDate
     */
    public Date getSubmitDate() {
        return submitDate;
    }

    /**
     * @param submitDate
     *            the submitDate to set
     */
    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    /**
     * @return the certifiedDate
     */
    public Date getCertifiedDate() {
        return certifiedDate;
    }

    /**
     * @param certifiedDate
     *            the certifiedDate to set
     */
    public void setCertifiedDate(Date certifiedDate) {
        this.certifiedDate = certifiedDate;
    }

    /**
     * @return the officialName
     */
    public String getOfficialName() {
        return officialName;
    }

    /**
     * @param officialName
     *            the officialName to set
     */
    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }

    /**
     * @return the codeFNO
     */
    public String getCodeFNO() {
        return codeFNO;
    }

    /**
     * @param codeFNO
     *            the codeFNO to set
     */
    public void setCodeFNO(String codeFNO) {
        this.codeFNO = codeFNO;
    }

    /**
     * @return the payerRnn
     */
    public String getPayerRnn() {
        return payerRnn;
    }

    /**
     * @param payerRnn
     *            the payerRnn to set
     */
    public void setPayerRnn(String payerRnn) {
        this.payerRnn = payerRnn;
    }

    /**
     * @return the payerIin
     */
    public String getPayerIin() {
        return payerIin;
    }

    /**
     * @param payerIin
     *            the payerIin to set
     */
    public void setPayerIin(String payerIin) {
        this.payerIin = payerIin;
    }

    /**
     * @return the payerName
     */
    public String getPayerName() {
        return payerName;
    }

    /**
     * @param payerName
     *            the payerName to set
     */
    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    /**
     * @return the docStatus
     */
    public TabDocStatus getDocStatus() {
        return docStatus;
    }

    /**
     * @param docStatus
     *            the docStatus to set
     */
    public void setDocStatus(TabDocStatus docStatus) {
        this.docStatus = docStatus;
    }

}
