/*
 * Concrete document-list entity whose owner is a UserMop; it adds no columns and shares the
 * DOCLIST table and inherited column mapping with the sibling entities.
 */
package com.epam.sono.migration.entity.docs;

import com.epam.sono.migration.entity.users.UserMop;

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
@XmlRootElement(name = "docListMop")
@XmlType(name = "docListMopType", namespace = "http://schemas.vendor.example/sono/migration/entity/doclist")
public class DocListMop extends DocListExtended<UserMop> {
    private static final long serialVersionUID = 4969679312034416904L;

    /**
     * Many-to-one join from DOCLIST.USERID to the user's USERID; this override is where the
     * generic user property gets a concrete type and column mapping.
     */
    @Override
    @ManyToOne
    @JoinColumn(name = "USERID", referencedColumnName = "USERID")
    public UserMop getUser() {
        return user;
    }

    @Override
    public void setUser(UserMop user) {
        this.user = user;
    }
}
