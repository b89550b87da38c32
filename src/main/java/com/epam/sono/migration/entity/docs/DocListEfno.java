/*
 * Concrete document-list entity owned by a UserEfno and stored in the shared DOCLIST table, like
 * the other concrete subclasses shown. On top of the inherited columns it keeps a period range in
 * FROM_DATE and TO_DATE. JAXB binds the two date fields, and the column mapping sits on their
 * getters.
 */
package com.epam.sono.migration.entity.docs;

import com.epam.sono.migration.entity.users.UserEfno;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Entity
@Table(name = "DOCLIST")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "docListEfno")
@XmlType(name = "docListEfnoType", namespace = "http://schemas.vendor.example/sono/migration/entity/doclist")
public class DocListEfno extends DocListExtended<UserEfno> {
    private static final long serialVersionUID = 4430643748884070557L;

    @XmlElement(name = "fromDate", nillable = true)
    private Date fromDate;
    @XmlElement(name = "toDate", nillable = true)
    private Date toDate;

    /**
     * TIMESTAMP keeps both the date and the time of day in the column.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "FROM_DATE")
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(final Date fromDate) {
        this.fromDate = fromDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "TO_DATE")
    public Date getToDate() {
        return toDate;
    }

    public void setToDate(final Date toDate) {
        this.toDate = toDate;
    }

    /**
     * Supplies the join the base class leaves open: DOCLIST.USERID refers to the user's USERID,
     * and many documents may share one user.
     */
    @Override
    @ManyToOne
    @JoinColumn(name = "USERID", referencedColumnName = "USERID")
    public UserEfno getUser() {
        return user;
    }

    @Override
    public void setUser(final UserEfno user) {
        this.user = user;
    }
}
