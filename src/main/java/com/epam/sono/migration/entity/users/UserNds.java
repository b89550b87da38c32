/*
 * User entity with XML root userNds over table USERS; every property, column mapping and XML
 * element is inherited from UserCommon, so behavior changes belong there rather than here.
 */
package com.epam.sono.migration.entity.users;

import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "userNdsType",
        namespace = "http://repo.example/sono/migration/entity/users"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userNds")
@Entity
@Table(name = "USERS")
public class UserNds extends UserCommon {

    private static final long serialVersionUID = -6210631105568159539L;
}
