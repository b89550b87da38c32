/*
 * Maps the reference attached to a form 250.00 reception notification, which adds a single date to
 * ReceptionNotificationAttachment. JPA reads the mapping from the getter annotations, and JAXB
 * reads its XML mapping from the fields because of the FIELD access type.
 */
package com.epam.sono.business.entity.notification.reception.f250;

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
 * Reference attached to the reception notification of a form 250.00 document, with its date.
 */
@XmlType(name = "F250Reference", namespace = "http://kgd.kz/sono/business/entity/f250")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reference")
@Entity
@Table(name = "F250_REFERENCE")
public class F250Reference extends ReceptionNotificationAttachment {
    private static final long serialVersionUID = 1L;

    @XmlElement
    private Date date;

    /**
     * TemporalType.DATE keeps only the calendar date in REFERENCE_DATE, so any time of day set on
     * the Date object is lost after a database round trip.
     */
    @Column(name = "REFERENCE_DATE")
    @Temporal(TemporalType.DATE)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
