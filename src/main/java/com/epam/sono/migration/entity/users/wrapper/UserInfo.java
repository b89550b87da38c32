/*
 * XML-only carrier of a user's common fields plus a userClass string, written under root element
 * userInfo. It has no @Entity, so JPA does not persist it even though it inherits the column
 * annotations; it still gets the placeholder password, constant email and class-based xmlId from
 * UserCommon.
 */
package com.epam.sono.migration.entity.users.wrapper;

import com.epam.sono.migration.entity.users.UserCommon;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Вспомогательный класс для добавления информации к идущим из БД пользователям
 */
@XmlType(name = "userInfoType",
        namespace = "http://repo.example/sono/migration/entity/users"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "userInfo")
public class UserInfo extends UserCommon {

    private static final long serialVersionUID = 5693575429854184718L;

    /**
     * Free-form string set by callers; nothing here checks it against a real class name.
     */
    @XmlElement(name = "userClass")
    private String userClass;

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }
}
