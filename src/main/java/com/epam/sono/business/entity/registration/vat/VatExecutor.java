/*
 * Maps a VAT_EXECUTOR row: a person's last, first and middle names, a department id, a login and a
 * password. JPA uses the getter annotations, and JAXB uses the fields as XML attributes. Because
 * of the FIELD access type, every field except password becomes an attribute of vatExecutorType.
 */
package com.epam.sono.business.entity.registration.vat;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Executor of a VAT audit: a person and the code of the tax department.
 */
@Entity
@Table(name = "VAT_EXECUTOR")
@XmlType(name = "vatExecutorType",
        namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
public class VatExecutor implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * None of these attributes is marked required, so a null value simply leaves the attribute out
     * of the XML.
     */
    @XmlAttribute(name = "entity-id")
    private Long id;
    @XmlAttribute(name = "last-name")
    private String lastName;
    @XmlAttribute(name = "first-name")
    private String firstName;
    @XmlAttribute(name = "middle-name")
    private String middleName;
    /**
     * departmentId is an Integer, while the id is a Long; keep these types if you change the
     * column mapping.
     */
    @XmlAttribute(name = "department-id")
    private Integer departmentId;
    @XmlAttribute(name = "login")
    private String login;
    /**
     * XmlTransient keeps the password out of the XML entirely, but the getter below still maps it
     * to the PASSWORD column, so it is loaded and saved with the entity.
     */
    @XmlTransient
    private String password;

    /**
     * The id has no generator, so the caller must assign it before persisting.
     */
    @Id
    @Column(name = "ID", nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "LAST_NAME")
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Column(name = "FIRST_NAME")
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Column(name = "MIDDLE_NAME")
    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @Column(name = "DEPARTMENT_ID")
    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    @Column(name = "LOGIN")
    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    @Column(name = "PASSWORD")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
