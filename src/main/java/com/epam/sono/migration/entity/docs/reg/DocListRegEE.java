/*
 * JPA and JAXB mapping of an EE registration document-list row in the DOCLIST table, typed to
 * UserRegEE as its user. Two named queries look such rows up by document type: one matches
 * globalId among the reg-order types, the other matches refGlobalId among the reg-reject types.
 * agreementInfo travels only in XML, and the user getter is overridden to place the many-to-one
 * join on USERID.
 */
package com.epam.sono.migration.entity.docs.reg;

import com.epam.sono.migration.entity.eeagreement.EEAgreementInfo;
import com.epam.sono.migration.entity.users.UserRegEE;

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
 * Represent EE registration DocList object mapping.
 * 
 */
@Entity
@Table(name = "DOCLIST")
@NamedQueries(
{
        // The rejection query orders results by ascending id, so repeated reads return matching
        // rows in a stable order; the agreement query has no ordering.
        @NamedQuery(name = DocListRegEE.FIND_AGREEMENT_PETITION, query = "SELECT dl FROM DocListRegEE dl "
                + "WHERE dl.docType in ('reg-order.1', 'reg-order.2') and dl.globalId = :globalId"),
        @NamedQuery(name = DocListRegEE.FIND_REJECTION_PETITION, query = "SELECT dl FROM DocListRegEE dl "
                + "WHERE dl.docType in ('reg-reject.1', 'reg-reject.2') and dl.refGlobalId = :refGlobalId order by dl.id")
})
@XmlRootElement(name = "docListRegEE")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "docListRegEEType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity/doclist")
public class DocListRegEE extends DocListRegCommon<UserRegEE> {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 5176258240692647073L;

    /** The Constant FIND_AGREEMENT_PETITION. */
    public static final String FIND_AGREEMENT_PETITION = "findAgreementPetition";

    /** The Constant FIND_REJECTION_PETITION. */
    public static final String FIND_REJECTION_PETITION = "findRejectionPetition";

    // Written as an XML element in the eeagreement namespace, with an explicit nil element when
    // null; the transient getter keeps it out of the database.
    @XmlElement(name = "agreementInfo", namespace = "http://svnspb.epam.com/kaz-pnk/sono/migration/entity/eeagreement",
            nillable = true)
    private EEAgreementInfo agreementInfo;

    /**
     * Gets agreementInfo mapped.
     *
     * @return the agreementInfo
     */
    @Transient
    public EEAgreementInfo getAgreementInfo() {
        return agreementInfo;
    }

    /**
     * Sets agreementInfo.
     *
     * @param agreementInfo the agreementInfo to set
     */
    public void setAgreementInfo(EEAgreementInfo agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    /**
     * Gets user mapped.
     *
     * @return the user
     */
    @Override
    @ManyToOne
    @JoinColumn(name = "USERID", referencedColumnName = "USERID")
    public UserRegEE getUser() {
        // Overrides the inherited accessor only to attach the join mapping, so the entity reads
        // the USERID column of DOCLIST as a reference to UserRegEE's USERID.
        return this.user;
    }

    /**
     * Sets user.
     *
     * @param user the user to set
     */
    @Override
    public void setUser(UserRegEE user) {
        this.user = user;
    }

    /**
     * String converter.
     */
    @Override
    public String toString() {
        return "DocListRegEE{" + "agreementInfo=" + this.agreementInfo + super.toString() + '}';
    }

}
