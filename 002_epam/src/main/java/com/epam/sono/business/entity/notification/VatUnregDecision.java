package com.epam.sono.business.entity.notification;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Stored as a Notification marked with the discriminator value VAT_UNREG_DECISION.
 */
@XmlRootElement(name = "vatUnregistrationDecision")
@XmlType(name = "VatUnregDecision", namespace = "http://svn.vendor.example/kaz-pnk/sono/business/entity/notifications")
@XmlAccessorType(XmlAccessType.FIELD)
@Entity
@DiscriminatorValue(value = "VAT_UNREG_DECISION")
public class VatUnregDecision extends Notification {

    private static final long serialVersionUID = -3597419670730410328L;
    
    @XmlElement(name = "zNotificationData", nillable = true)
    private String zNotificationData;

    @XmlElement(name = "vat-unreg-decision-number", nillable = true)
    private String vatUnregDecisionNumber;

    /**
     * Notification data goes to a LOB column and may be null. In XML a null value is written as
     * nil.
     */
    @Override
    @Column(name = "NOTIFICATION_DATA", nullable = true)
    @Lob
    public String getzNotificationData() {
        return zNotificationData;
    }

    @Override
    public void setzNotificationData(String zNotificationData) {
        this.zNotificationData = zNotificationData;
    }
    
    @Column(name = "VAT_UNREG_DECISION_NUMBER", nullable = true)
    public String getVatUnregDecisionNumber() {
        return vatUnregDecisionNumber;
    }

    public void setVatUnregDecisionNumber(String value) {
        vatUnregDecisionNumber = value;
    }

    /**
     * Builds the number as getCodeNk() followed by the value padded to four digits. With code "AB"
     * and 42 the result is "AB0042". Values above 9999 are not cut. An int argument binds to this
     * overload through boxing.
     */
    @Transient
    public void setVatUnregDecisionNumber(Integer value) {
        setVatUnregDecisionNumber(String.format("%s%04d", getCodeNk(), value));
    }
}
