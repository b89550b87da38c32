/*
 * User entity for table USERS, written to XML as userRegNds; it holds no state of its own, so its
 * identity in XML ids comes from this class name via setId.
 */
package com.epam.sono.migration.entity.users;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "userRegNdsType",
        namespace = "http://repo.example/sono/migration/entity/users"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userRegNds")
@Entity
@Table(name = "USERS")
public class UserRegNds extends UserCommon {

    private static final long serialVersionUID = -124589205691289268L;
}
