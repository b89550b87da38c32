/*
 * Maps the CA_KGD_STAFF table to a JPA entity that JAXB can also write as XML. Each row holds one
 * employee's name parts and e-mail, plus links to a Subdivision and a Post. JPA uses the getters,
 * because @Id is on getId, while JAXB uses the fields, so a column or element change must be made
 * in both places. The named queries return all rows, the rows changed at or after a given change
 * date, and the largest stored change date. A caller can keep that maximum and later pass it to
 * findLater to receive only rows with the same or a newer stamp. No equals or hashCode is declared
 * in this class.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Сотрудники КГД за сотрудниками ЦА для обращения СОНО (Таблица "CA_KGD_STAFF")
 */
@XmlType(name = "CaKgdEmployee",
        namespace = "http://svn.example/kaz-pnk/sono/business/entity/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "caKdgEmployee")
@XmlSeeAlso(value = {Subdivision.class, Post.class})
@Entity
@Table(name = "CA_KGD_STAFF")
@NamedQueries(
        {
        // The query names begin with "caKgdStaff", not with the entity name, so callers must use
        // them exactly as written. maxSonoChangeDate returns one Long, which is null when the
        // table has no rows. findLater's >= test includes rows stamped exactly with the parameter.
        @NamedQuery(
                name = "caKgdStaff.findAll",
                query = "SELECT e FROM CaKgdEmployee e "
        ),
        @NamedQuery(
                name = "caKgdStaff.findLater",
                query = "SELECT e FROM CaKgdEmployee e" +
                        " WHERE e.sonoChangeDate >= :sonoChangeDate"
        ),
        @NamedQuery(
                name = "caKgdStaff.maxSonoChangeDate",
                query = "SELECT max(e.sonoChangeDate) FROM CaKgdEmployee e"
        )
    }
)
public class CaKgdEmployee extends Guide {

    private static final long serialVersionUID = -6638442667741113331L;

    /** Свойство id */
    public static final String PROPERTY_ID = "id";
    /** Свойство sonoChangeDate */
    public static final String PROPERTY_SONO_CHANGE_DT = "sonoChangeDate";
    /** Свойство inactiveFlag */
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    /** Свойство lastName */
    public static final String PROPERTY_LAST_NAME = "lastName";
    /** Свойство name */
    public static final String PROPERTY_NAME = "name";
    /** Свойство middleName */
    public static final String PROPERTY_MIDDLE_NAME = "middleName";
    /** Свойство subdivision */
    public static final String PROPERTY_SUBDIVISION = "subdivision";
    /** Свойство position */
    public static final String PROPERTY_POSITION = "position";
    /** Свойство email */
    public static final String PROPERTY_EMAIL = "email";


    /** Идентификатор записи  */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;

    /** Дата изменения версии */
    @XmlElement(name = "sonoChangeDt", required = false)
    private Long sonoChangeDate;

    /** Признак неактивности */
    @XmlElement(name = "inactiveFlag", required = false)
    private Boolean inactiveFlag;

    /** Фамилия сотрудника */
    @XmlElement(name = "lastName", required = false)
    private String lastName;

    /** Имя сотрудника */
    @XmlElement(name = "firstName", required = false)
    private String firstName;

    /** Отчество сотрудника */
    @XmlElement(name = "middleName", required = false)
    private String middleName;

    /** Подразделение */
    @XmlElement(name = "subdivision", required = false)
    private Subdivision subdivision;

    /** Должность */
    @XmlElement(name = "position", required = false)
    private Post position;

    /** E-mail */
    @XmlElement(name = "email", required = false)
    private String email;

    // The generator takes one value from SEQ$CA_KGD_STAFF per insert, because allocationSize is 1.
    // JPA then stores that value through setId.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CA_KGD_STAFF_SEQ", sequenceName = "SEQ$CA_KGD_STAFF",
            initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CA_KGD_STAFF_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Дата изменения версии
     * @return
     */
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    /**
     * Дата изменения версии
     * @param sonoChangeDate
     */
    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // In XML the flag is an optional element, but the mapping marks INACTIVE_FLAG as not nullable.
    // An object read from XML without the flag has no value here until one is set.
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    /**
     * Фамилия сотрудника
     * @return
     */
    @Column(name = "LAST_NAME", nullable = false)
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Имя сотрудника
     * @return
     */
    @Column(name = "NAME", nullable = false)
    public String getFirstName() {
        // The first name is stored in the NAME column and written as the firstName XML element.
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Отчество сотрудника
     * @return
     */
    @Column(name = "MIDDLE_NAME", nullable = false)
    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    // EAGER fetch loads the Subdivision in the same operation as the employee, so it stays
    // readable after the persistence context closes. The SUBDIVISION column holds the
    // subdivision's ID and is mapped as not nullable.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "SUBDIVISION", referencedColumnName = "ID", nullable = false)
    public Subdivision getSubdivision() {
        return subdivision;
    }

    public void setSubdivision(Subdivision subdivision) {
        this.subdivision = subdivision;
    }

    // The Post is mapped the same way, eagerly through the POSITION column. The XmlSeeAlso on the
    // class registers Subdivision and Post with JAXB, so both nested objects are written as
    // elements.
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "POSITION", referencedColumnName = "ID", nullable = false)
    public Post getPosition() {
        return position;
    }

    public void setPosition(Post position) {
        this.position = position;
    }

    /**
     * E-mail
     * @return
     */
    @Column(name = "EMAIL", nullable = false)
    public String getEmail() {
        // The e-mail column is mapped as not nullable, although the XML element is optional.
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


}
