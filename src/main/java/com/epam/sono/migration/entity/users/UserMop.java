/*
 * User entity mapped to table USERS under XML root userMop; carries only the inherited UserCommon
 * columns, and its entity manager is chosen by whichever session factory has this class
 * registered.
 */
package com.epam.sono.migration.entity.users;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "userMopType",
        namespace = "http://repo.example/sono/migration/entity/users"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userMop")
@Entity
@Table(name = "USERS")
public class UserMop extends UserCommon {

    private static final long serialVersionUID = 4806592918346186921L;

}
