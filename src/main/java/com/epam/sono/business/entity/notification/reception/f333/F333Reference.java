/*
 * Maps the reference attached to a form 333 reception notification: the series, number and date of
 * a certificate, plus the start and end of a period. It extends ReceptionNotificationAttachment
 * and adds five columns in F333_REFERENCE. JPA uses the getter annotations, while JAXB writes each
 * private field as an element because the access type is FIELD. Every column is nullable, and the
 * code has no check that periodStart comes before periodEnd.
 */
package com.epam.sono.business.entity.notification.reception.f333;

import com.epam.sono.business.entity.notification.reception.ReceptionNotificationAttachment;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference attached to the reception notification of a form 333 document: the VAT certificate and the period.
 */
@XmlType(name = "F333Reference", namespace = "http://kgd.kz/sono/business/entity/f333")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reference")
@Entity
@Table(name = "F333_REFERENCE")
public class F333Reference extends ReceptionNotificationAttachment {
    private static final long serialVersionUID = 1L;

    /**
     * Series and number are stored as two separate text columns, not joined into one value.
     */
    @XmlElement
    private String certificateSeries;
    @XmlElement
    private String certificateNumber;
    /**
     * All three dates below are mapped with TemporalType.DATE, so any time part is dropped in the
     * database.
     */
    @XmlElement
    private Date certificateDate;
    @XmlElement
    private Date periodStart;
    @XmlElement
    private Date periodEnd;

    /**
     * When you add a property, put the JPA annotation on its getter like the ones here; mixing
     * field and getter annotations in one entity changes how JPA maps it.
     */
    @Column(name = "CERTIFICATE_SERIES")
    public String getCertificateSeries() {
        return certificateSeries;
    }

    public void setCertificateSeries(String certificateSeries) {
        this.certificateSeries = certificateSeries;
    }

    @Column(name = "CERTIFICATE_NUMBER")
    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    @Column(name = "CERTIFICATE_DATE")
    @Temporal(TemporalType.DATE)
    public Date getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(Date certificateDate) {
        this.certificateDate = certificateDate;
    }

    @Column(name = "PERIOD_START")
    @Temporal(TemporalType.DATE)
    public Date getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(Date periodStart) {
        this.periodStart = periodStart;
    }

    /**
     * PERIOD_END is not checked against PERIOD_START here, so callers must make sure the interval
     * is in the right order.
     */
    @Column(name = "PERIOD_END")
    @Temporal(TemporalType.DATE)
    public Date getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(Date periodEnd) {
        this.periodEnd = periodEnd;
    }
}
