/*
 * Concrete user entity bound to table USERS and XML root userEfno; all columns and XML fields come
 * from UserCommon, and which database it reaches depends on the unit whose metadata lists it.
 */
package com.epam.sono.migration.entity.users;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "userEfnoType",
        namespace = "http://repo.example/sono/migration/entity/users"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userEfno")
@Entity
@Table(name = "USERS")
public class UserEfno extends UserCommon {

    private static final long serialVersionUID = 8174749234350766238L;

}
