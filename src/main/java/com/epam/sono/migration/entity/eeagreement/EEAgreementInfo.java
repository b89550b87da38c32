/*
 * Holds one electronic-exchange agreement, namely its number, status, key dates, annulment reason,
 * a rejection-petition marker and a subject, and maps it to XML through JAXB. DocListInfo embeds
 * it as agreementInfo. JAXB reads and writes the fields directly, and toString renders all nine of
 * them for logging.
 */
package com.epam.sono.migration.entity.eeagreement;

import com.epam.sono.migration.entity.enums.EEAgrStatus;
import com.epam.sono.migration.entity.enums.EEAnnulmentReason;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds all nine fields directly, and the getters and setters are skipped during
 * marshalling.
 */
@XmlType(name = "eeAgreementInfoType", namespace = "http://ns.vendor.example/tax-project/migration/entity/eeagreement")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "eeAgreementInfo")
public class EEAgreementInfo {
    /**
     * The number and status elements are not nillable, so a null value leaves the element out
     * rather than writing xsi:nil.
     */
    @XmlElement(name = "number")
    private String number;

    /**
     * JAXB writes the enum as its constant name, for example CONCLUDED, so renaming a constant
     * changes the XML.
     */
    @XmlElement(name = "status")
    private EEAgrStatus status;

    /**
     * Each date is optional. A null date is written as an xsi:nil element, and JAXB uses the
     * xsd:dateTime form for the rest.
     */
    @XmlElement(name = "petitionDate", nillable = true)
    private Date petitionDate;

    @XmlElement(name = "agreementDate", nillable = true)
    private Date agreementDate;

    @XmlElement(name = "annulmentDate", nillable = true)
    private Date annulmentDate;

    @XmlElement(name = "replacementDate", nillable = true)
    private Date replacementDate;

    /**
     * Unlike the other fields, this element is qualified by the enums namespace.
     */
    @XmlElement(name = "annulmentReason", namespace = "http://ns.vendor.example/tax-project/migration/entity/enums", nillable = true)
    private EEAnnulmentReason annulmentReason;

    /**
     * A primitive field, so it is always marshalled and defaults to false when the element is
     * absent on unmarshal.
     */
    @XmlElement(name = "rejectionPetitionFound")
    private boolean rejectionPetitionFound;

    @XmlElement(name = "subject")
    private String subject;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Date getPetitionDate() {
        return petitionDate;
    }

    public void setPetitionDate(Date petitionDate) {
        this.petitionDate = petitionDate;
    }

    public Date getAgreementDate() {
        return agreementDate;
    }

    public void setAgreementDate(Date agreementDate) {
        this.agreementDate = agreementDate;
    }

    public Date getAnnulmentDate() {
        return annulmentDate;
    }

    public void setAnnulmentDate(Date annulmentDate) {
        this.annulmentDate = annulmentDate;
    }

    public EEAnnulmentReason getAnnulmentReason() {
        return annulmentReason;
    }

    public void setAnnulmentReason(EEAnnulmentReason annulmentReason) {
        this.annulmentReason = annulmentReason;
    }

    public Date getReplacementDate() {
        return replacementDate;
    }

    public void setReplacementDate(Date replacementDate) {
        this.replacementDate = replacementDate;
    }

    public boolean isRejectionPetitionFound() {
        return rejectionPetitionFound;
    }

    public void setRejectionPetitionFound(boolean rejectionPetitionFound) {
        this.rejectionPetitionFound = rejectionPetitionFound;
    }

    /**
     * Renders every field, quoting the two strings, so an object built with only number "N1"
     * prints EEAgreementInfo{number='N1', status=null, ..., rejectionPetitionFound=false,
     * subject='null'}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EEAgreementInfo{");
        sb.append("number='").append(number).append('\'');
        sb.append(", status=").append(status);
        sb.append(", petitionDate=").append(petitionDate);
        sb.append(", agreementDate=").append(agreementDate);
        sb.append(", annulmentDate=").append(annulmentDate);
        sb.append(", replacementDate=").append(replacementDate);
        sb.append(", annulmentReason=").append(annulmentReason);
        sb.append(", rejectionPetitionFound=").append(rejectionPetitionFound);
        sb.append(", subject='").append(subject).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public EEAgrStatus getStatus() {
        return status;
    }

    public void setStatus(EEAgrStatus status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
