/*
 * Concrete document-list entity whose owner is a UserIsid; it adds no columns and maps onto the
 * shared DOCLIST table through the inherited DocListExtended mapping.
 */
package com.epam.sono.migration.entity.docs;

import com.epam.sono.migration.entity.users.UserIsid;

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
@XmlRootElement(name = "docListIsid")
@XmlType(name = "docListIsidType", namespace = "http://schemas.vendor.example/sono/migration/entity/doclist")
public class DocListIsid extends DocListExtended<UserIsid> {
    private static final long serialVersionUID = -8613052855832175628L;

    /**
     * Joins DOCLIST.USERID to the user's USERID as a many-to-one link, giving the base class's
     * abstract user property its concrete type and mapping.
     */
    @Override
    @ManyToOne
    @JoinColumn(name = "USERID", referencedColumnName = "USERID")
    public UserIsid getUser() {
        return user;
    }

    @Override
    public void setUser(UserIsid user) {
        this.user = user;
    }
}
