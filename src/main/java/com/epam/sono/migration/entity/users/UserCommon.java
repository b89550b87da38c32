/*
 * Shared user record mapped to USERS-style columns and to XML, inherited by the per-source user
 * entities. JPA reads it through the annotated getters (property access, since @Id sits on a
 * getter), while JAXB reads the fields directly. setId keeps the XML identifier in step with the
 * database id. The password getter replaces blank values, and the email is a fixed value that is
 * never stored.
 */
package com.epam.sono.migration.entity.users;

import com.epam.sono.migration.entity.adapters.user.UserAdapter;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Общий элемент записи пользователя в базе данных
 */
@XmlType(name = "userCommonType",
        namespace = "http://repo.example/sono/migration/entity/users"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlJavaTypeAdapter(UserAdapter.class)
@MappedSuperclass
public abstract class UserCommon implements Serializable {
    private static final long serialVersionUID = -4440882696213556596L;

    private static final String DUMMY_EMAIL = "dummy@users.example";
    private static final String DUMMY_PASSWORD = "password";

    @XmlElement(name = "userId")
    private Long id;

    /**
     * Set only by setId, as runtime class name plus "." plus id; e.g. a UserNds with id 42 gets
     * "com.epam.sono.migration.entity.users.UserNds.42", so users of different subclasses with
     * equal ids stay distinct.
     */
    @XmlID
    @XmlAttribute(name = "id")
    protected String xmlId;

    @XmlElement(name = "userCode")
    private String userCode;

    @XmlElement(name = "userName", nillable = true)
    private String userName;

    @XmlElement(name = "userPassword", nillable = true)
    private String userPassword;

    @XmlElement(name = "taxCode")
    private String taxCode;

    /**
     * New instances start blocked and deleted until a setter or a load from the database
     * overwrites these.
     */
    @XmlElement(name = "blockFlag", nillable = true)
    private Boolean blockFlag = Boolean.TRUE;

    @XmlElement(name = "deleteFlag", nillable = true)
    private Boolean deleteFlag = Boolean.TRUE;


    @Id
    @Column(name = "USERID")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        // Uses getClass(), so the subclass name is recorded, not UserCommon; a null id yields a
        // suffix of "null".
        xmlId = getClass().getName() + "." + id;
    }

    @Column(name = "FIO", nullable = false)
    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Column(name = "USERNAME")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Column(name = "GROUPID", nullable = false)
    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    @Column(name = "BLOCKED")
    public Boolean getBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(Boolean blockFlag) {
        this.blockFlag = blockFlag;
    }

    @Column(name = "DELETED")
    public Boolean getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    @Column(name = "PASSWD")
    public String getUserPassword() {
        // Null, empty or whitespace-only values give the placeholder; e.g. "  " trims to length 0
        // and returns "password". Because JPA reads this getter, the placeholder is also what gets
        // written on save.
        if (userPassword == null || userPassword.trim().length() == 0) {
            return DUMMY_PASSWORD;
        }
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * Not persisted; every user reports the same constant address.
     */
    @Transient
    public String getUserEmail() {
        return DUMMY_EMAIL;
    }
}
