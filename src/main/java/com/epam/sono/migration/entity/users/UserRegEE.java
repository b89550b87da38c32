/*
 * User entity mapped to table USERS with XML root userRegEE; it shares all mapping with UserCommon
 * and differs from its siblings only in class name and XML names.
 */
package com.epam.sono.migration.entity.users;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "userRegEEType",
        namespace = "http://repo.example/sono/migration/entity/users"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userRegEE")
@Entity
@Table(name = "USERS")
public class UserRegEE extends UserCommon {

    private static final long serialVersionUID = 8454216939320785859L;
}
