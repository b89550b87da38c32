/*
 * User entity for table USERS, exposed to XML as root element userIsid; it adds no fields,
 * inheriting every mapped column and XML element from UserCommon unchanged.
 */
package com.epam.sono.migration.entity.users;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "userIsidType",
        namespace = "http://repo.example/sono/migration/entity/users"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userIsid")
@Entity
@Table(name = "USERS")
public class UserIsid extends UserCommon {

    private static final long serialVersionUID = 1887750780027505031L;

}
