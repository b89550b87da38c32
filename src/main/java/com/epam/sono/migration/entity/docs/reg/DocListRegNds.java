/*
 * JPA and JAXB mapping of an NDS registration document-list row, stored in the same DOCLIST table
 * as DocListRegEE and typed to UserRegNds as its user. One named query loads the rows of type
 * rn-unreg-force.2 that point to a given globalId through refGlobalId. Certificate, monitoring and
 * deregistration-reason data are exchanged only through XML, because all three of their getters
 * are marked transient. The user getter is overridden to carry the USERID join.
 */
package com.epam.sono.migration.entity.docs.reg;

import com.epam.sono.migration.entity.enums.VatUnregReasonTypeEnum;
import com.epam.sono.migration.entity.users.UserRegNds;
import com.epam.sono.migration.entity.vat.MonitoringInfo;
import com.epam.sono.migration.entity.vat.VatCertificateGenericInfo;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represent NDS registration DocList object mapping.
 * 
 */
@Entity
@Table(name = "DOCLIST")
@NamedQueries(@NamedQuery(name = DocListRegNds.LOAD_UNREG_FORCE, query = "SELECT d FROM DocListRegNds d WHERE d.refGlobalId = :ref and d.docType = 'rn-unreg-force.2'"))
@XmlRootElement(name = "docListRegNds")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "docListRegNdsType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity/doclist")
public class DocListRegNds extends DocListRegCommon<UserRegNds> {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 7090524978219930499L;

    /** The Constant LOAD_UNREG_FORCE. */
    public static final String LOAD_UNREG_FORCE = "loadUnregForce";

    /**
     * Each list entry is written as its own repeated vatCertificateInfo element, and a null entry
     * is written as a nil element because of nillable.
     */
    @XmlElement(name = "vatCertificateInfo", namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity",
            nillable = true)
    private List<VatCertificateGenericInfo> vatCertificateInfos;

    /**
     * Written as a nil element when null; like the other two XML-only fields, it is not persisted
     * with the row.
     */
    @XmlElement(name = "monitoringInfo", namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity",
            nillable = true)
    private MonitoringInfo monitoringInfo;

    @XmlElement(name = "unregReason", nillable = true)
    private VatUnregReasonTypeEnum unregReason;

    /**
     * Gets user mapped.
     *
     * @return the user
     */
    @Override
    @ManyToOne
    @JoinColumn(name = "USERID", referencedColumnName = "USERID")
    public UserRegNds getUser() {
        // Same join mapping as in DocListRegEE, but typed to UserRegNds, so the USERID column
        // resolves to that user entity.
        return this.user;
    }

    /**
     * Sets user.
     *
     * @param user the user to set
     */
    @Override
    public void setUser(UserRegNds user) {
        this.user = user;
    }

    /**
     * Gets vatCertificateInfos mapped.
     *
     * @return the vatCertificateInfos
     */
    @Transient
    public List<VatCertificateGenericInfo> getVatCertificateInfos() {
        return vatCertificateInfos;
    }

    /**
     * Sets vatCertificateInfos.
     *
     * @param vatCertificateInfos the vatCertificateInfos to set
     */
    public void setVatCertificateInfos(List<VatCertificateGenericInfo> vatCertificateInfos) {
        // Stores the caller's list reference as is, and the getter returns that same reference, so
        // changes made through either one are shared.
        this.vatCertificateInfos = vatCertificateInfos;
    }

    /**
     * Gets monitoringInfo mapped.
     *
     * @return the monitoringInfo
     */
    @Transient
    public MonitoringInfo getMonitoringInfo() {
        return monitoringInfo;
    }

    /**
     * Sets monitoringInfo.
     *
     * @param monitoringInfo the monitoringInfo to set
     */
    public void setMonitoringInfo(MonitoringInfo monitoringInfo) {
        this.monitoringInfo = monitoringInfo;
    }

    /**
     * String converter.
     */
    @Override
    public String toString() {
        // Lists vatCertificateInfos and monitoringInfo, then the parent's text, which itself ends
        // with the text of DocListRegCommon's parent; unregReason is not included.
        return "DocListRegNds{" + "vatCertificateInfos=" + vatCertificateInfos + ", monitoringInfo=" + monitoringInfo
                + super.toString() + '}';
    }

    /**
     * Gets unreg reason type.
     *
     * @return the unregReason
     */
    @Transient
    public VatUnregReasonTypeEnum getUnregReason() {
        return unregReason;
    }

    /**
     * Sets unreg reason.
     *
     * @param unregReason the unregReason to set
     */
    @Transient
    public void setUnregReason(VatUnregReasonTypeEnum unregReason) {
        this.unregReason = unregReason;
    }
}
