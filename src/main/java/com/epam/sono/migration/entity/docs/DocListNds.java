/*
 * Concrete document-list entity whose owner is a UserNds; it adds no columns and reuses the
 * DOCLIST table and the mapping inherited from DocListExtended.
 */
package com.epam.sono.migration.entity.docs;

import com.epam.sono.migration.entity.users.UserNds;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@Entity
@Table(name = "DOCLIST")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "docListNds")
@XmlType(name = "docListNdsType", namespace = "http://schemas.vendor.example/sono/migration/entity/doclist")
public class DocListNds extends DocListExtended<UserNds> {
    private static final long serialVersionUID = 5315856061316776425L;

    /**
     * Many-to-one join from DOCLIST.USERID to the user's USERID, resolving the base class's
     * generic user property to UserNds for mapping.
     */
    @Override
    @ManyToOne
    @JoinColumn(name = "USERID", referencedColumnName = "USERID")
    public UserNds getUser() {
        return user;
    }

    @Override
    public void setUser(UserNds user) {
        this.user = user;
    }
}
