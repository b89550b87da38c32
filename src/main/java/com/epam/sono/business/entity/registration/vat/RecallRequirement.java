/*
 * A serializable data holder that JAXB binds to XML through direct field access. Each of its six
 * instance fields maps to an optional attribute of a recallRequirement element, and the getters
 * and setters only read and write those fields. It carries no JPA annotations of its own.
 */
package com.epam.sono.business.entity.registration.vat;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Класс для реализации функционала отзыва
 *
 */
@XmlType(name = "recallRequirementDataType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration/vat")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "recallRequirement")
public class RecallRequirement implements Serializable {

    /**
     * Boxed Long, so when the repayment-id attribute is absent the field stays null after
     * unmarshalling rather than becoming 0.
     */
    @XmlAttribute(name = "repayment-id", required = false)
    private Long repaymentId;
    @XmlAttribute(name = "reason", required = false)
    private String reason;
    /**
     * JAXB writes java.util.Date as an xs:dateTime value by default, so the attribute keeps the
     * time of day as well as the date.
     */
    @XmlAttribute(name = "receive-date", required = false)
    private Date receiveDate;
    @XmlAttribute(name = "reg-number", required = false)
    private String regNumber;
    /**
     * Kept as a String, so statement numbers with leading zeros or letters pass through unchanged.
     */
    @XmlAttribute(name = "num-statement", required = false)
    private String numStatement;
    @XmlAttribute(name = "date-statement", required = false)
    private Date dateStatement;
    @XmlAttribute(name = "")
    private static final long serialVersionUID = -9126284237817629711L;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public Long getRepaymentId() {
        return repaymentId;
    }

    public void setRepaymentId(Long repaymentId) {
        this.repaymentId = repaymentId;
    }

    public String getNumStatement() {
        return numStatement;
    }

    public void setNumStatement(String numStatement) {
        this.numStatement = numStatement;
    }

    public Date getDateStatement() {
        return dateStatement;
    }

    public void setDateStatement(Date dateStatement) {
        this.dateStatement = dateStatement;
    }
}
