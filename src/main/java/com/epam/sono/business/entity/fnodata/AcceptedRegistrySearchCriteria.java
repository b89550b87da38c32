/*
 * Holds optional filter values for a search over accepted registry entries, and travels as XML
 * through JAXB. With field access JAXB reads and sets the fields directly, so the getters and
 * setters below serve Java callers only. Renaming a field leaves the XML unchanged, while changing
 * an annotation name changes it. The payer codes, form code, name-match codes and date bounds are
 * attributes, and the payer name parts and status are nillable elements. Every field is a
 * reference type, so an unset criterion stays null.
 */
package com.epam.sono.business.entity.fnodata;

import com.epam.sono.business.entity.reference.enums.DocStatusEnum;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type name is the concatenation acceptedRegistrySearchCriteriaType in the given namespace,
 * while the root element is named acceptedRegistrySearchCriteria.
 */
@XmlType(name = "acceptedRegistrySearchCriteria"
        + "Type", namespace = "http://svn.example/kaz-pnk/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "acceptedRegistrySearchCriteria")
public class AcceptedRegistrySearchCriteria implements Serializable {
    /**
     * Fixed so that Java-serialized instances stay readable across recompiles; changing it makes
     * previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -10390306531262767L;

    /**
     * Optional attribute: when the field is null it is left out of the output, and a document
     * without it unmarshals to null.
     */
    @XmlAttribute(name = "payer-rnn", required = false)
    private String payerRnn;

    @XmlAttribute(name = "payer-inn", required = false)
    private String payerINN;

    /**
     * Nillable element: a null name is written as an element marked xsi:nil rather than omitted.
     */
    @XmlElement(name = "payerName", nillable = true)
    private String payerName;

    @XmlElement(name = "payerFName", nillable = true)
    private String payerFirstName;

    @XmlElement(name = "payerSName", nillable = true)
    private String payerSecondName;

    @XmlElement(name = "payerTName", nillable = true)
    private String payerThirdName;

    /**
     * Integer rather than int, so an absent attribute leaves null rather than 0. There is one such
     * code for each name part, from name through third name.
     */
    @XmlAttribute(name = "cond-name", required = false)
    private Integer condName;

    @XmlAttribute(name = "cond-fname", required = false)
    private Integer condFirstName;

    @XmlAttribute(name = "cond-sname", required = false)
    private Integer condSecondName;

    @XmlAttribute(name = "cond-tname", required = false)
    private Integer condThirdName;

    /**
     * A null status is written as a nil element, and a set value is written through the enum's
     * JAXB mapping.
     */
    @XmlElement(name = "status", nillable = true)
    private DocStatusEnum status;

    @XmlAttribute(name = "form-code", required = false)
    private String formCode;

    /**
     * JAXB maps java.util.Date to xsd:dateTime by default, so the attribute text carries a time
     * and zone. Nothing here checks that the from date comes before the to date.
     */
    @XmlAttribute(name = "acc-from-date", required = false)
    private Date acceptedFromDate;

    @XmlAttribute(name = "acc-to-date", required = false)
    private Date acceptedToDate;

    /**
     * The certification dates follow the same rules as the accepted-date pair above.
     */
    @XmlAttribute(name = "cert-from-date", required = false)
    private Date certFromDate;

    @XmlAttribute(name = "cert-to-date", required = false)
    private Date certToDate;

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
     * @return the payerINN
     */
    public String getPayerINN() {
        return payerINN;
    }

    /**
     * @param payerINN
     *            the payerINN to set
     */
    public void setPayerINN(String payerINN) {
        this.payerINN = payerINN;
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
     * @return the payerFirstName
     */
    public String getPayerFirstName() {
        return payerFirstName;
    }

    /**
     * @param payerFirstName
     *            the payerFirstName to set
     */
    public void setPayerFirstName(String payerFirstName) {
        this.payerFirstName = payerFirstName;
    }

    /**
     * @return the payerSecondName
     */
    public String getPayerSecondName() {
        return payerSecondName;
    }

    /**
     * @param payerSecondName
     *            the payerSecondName to set
     */
    public void setPayerSecondName(String payerSecondName) {
        this.payerSecondName = payerSecondName;
    }

    /**
     * @return the payerThirdName
     */
    public String getPayerThirdName() {
        return payerThirdName;
    }

    /**
     * @param payerThirdName
     *            the payerThirdName to set
     */
    public void setPayerThirdName(String payerThirdName) {
        this.payerThirdName = payerThirdName;
    }


    /**
     * @return the condName
     */
    public Integer getCondName() {
        return condName;
    }

    /**
     * @param condName
     *            the condName to set
     */
    public void setCondName(Integer condName) {
        this.condName = condName;
    }

    /**
     * @return the condFirstName
     */
    public Integer getCondFirstName() {
        return condFirstName;
    }

    /**
     * @param condFirstName
     *            the condFirstName to set
     */
    public void setCondFirstName(Integer condFirstName) {
        this.condFirstName = condFirstName;
    }

    /**
     * @return the condSecondName
     */
    public Integer getCondSecondName() {
        return condSecondName;
    }

    /**
     * @param condSecondName
     *            the condSecondName to set
     */
    public void setCondSecondName(Integer condSecondName) {
        this.condSecondName = condSecondName;
    }

    /**
     * @return the condThirdName
     */
    public Integer getCondThirdName() {
        return condThirdName;
    }

    /**
     * @param condThirdName
     *            the condThirdName to set
     */
    public void setCondThirdName(Integer condThirdName) {
        this.condThirdName = condThirdName;
    }
    
    

    /**
     * @return the status
     */
    public DocStatusEnum getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(DocStatusEnum status) {
        this.status = status;
    }

    /**
     * With field access, the order and presence of these accessor methods do not affect the XML
     * binding.
     */
    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }

    public String getFormCode() {
        return formCode;
    }

    public Date getAcceptedFromDate() {
        return acceptedFromDate;
    }

    public void setAcceptedFromDate(Date acceptedFromDate) {
        this.acceptedFromDate = acceptedFromDate;
    }

    public Date getAcceptedToDate() {
        return acceptedToDate;
    }

    public void setAcceptedToDate(Date acceptedToDate) {
        this.acceptedToDate = acceptedToDate;
    }

    public Date getCertFromDate() {
        return certFromDate;
    }

    public void setCertFromDate(Date certFromDate) {
        this.certFromDate = certFromDate;
    }

    public Date getCertToDate() {
        return certToDate;
    }

    public void setCertToDate(Date certToDate) {
        this.certToDate = certToDate;
    }
}
