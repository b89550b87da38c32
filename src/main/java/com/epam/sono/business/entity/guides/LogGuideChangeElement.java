/*
 * Records one change made to a reference table: which table (guideName), when, by which user and
 * of what kind. Each record is a row of LOG_GUIDE_CHANGES and can also be marshalled to XML. JPA
 * reaches the data through the annotated getters, because @Id sits on getId, while JAXB reads the
 * fields directly, so both work on the same five fields. Rows get a sequence id on insert and are
 * read back through the two named queries.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Типы для записи в журнал изменения справочников
 */
@XmlType(
        name = "logGuideChangeElementType",
        namespace = "http://ns.example/kaz-pnk/sono/business/entity/guides"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = LogGuideChangeElement.ENTITY_NAME)
@Entity
@Table(name = "LOG_GUIDE_CHANGES")
@NamedQueries({
        // Both queries name Java properties, not columns. findTable takes a table name in the
        // tableName parameter and lists that table's entries oldest first; findAll lists every
        // entry in id order.
        @NamedQuery(name = "LogGuideChangeElement.findAll",
                query = "SELECT e FROM LogGuideChangeElement e order by e.id "),
        @NamedQuery(name = "LogGuideChangeElement.findTable",
                query = "SELECT e FROM LogGuideChangeElement e WHERE e.guideName = :tableName order by e.date ")
})
public class LogGuideChangeElement extends Guide {

    private static final long serialVersionUID = 6763686313615698388L;

    // This is also the XML root element name, so changing it renames the tag of every marshalled
    // entry.
    public static final String ENTITY_NAME = "logGuideChangeElement";

    public static final String PROPERTY_ID = "id";

    public static final String PROPERTY_GUIDE_NAME = "guideName";

    public static final String PROPERTY_DATE = "date";

    public static final String PROPERTY_USER_NAME = "userName";

    public static final String PROPERTY_CHANGE_TYPE = "changeType";

    // In XML the id is the attribute entity-id, and the date below is an attribute too; the other
    // three fields become child elements.
    @XmlAttribute(
            name = "entity-id",
            required = true
    )
    private Long id;

    @XmlElement(name = PROPERTY_GUIDE_NAME, nillable = false)
    private String guideName;

    @XmlAttribute(name = PROPERTY_DATE, required = true)
    private Date date;

    @XmlElement(name = PROPERTY_USER_NAME, nillable = false)
    private String userName;

    @XmlElement(name = PROPERTY_CHANGE_TYPE, nillable = false)
    private String changeType;

    // allocationSize 1 makes the provider ask the sequence for a new value on every insert instead
    // of handing out a reserved block of ids.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "LOG_GUIDE_CHANGE_SEQ", sequenceName = "SEQ$LOG_GUIDE_CHANGES", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "LOG_GUIDE_CHANGE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "GUIDE_NAME", nullable = false)
    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    @Column(name = "CHANGE_DATE", nullable = false)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Column(name = "USER_NAME", nullable = false)
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    // updatable false leaves CHANGE_TYPE out of UPDATE statements, so a changeType set on an entry
    // that is already stored is never written back.
    @Column(name = "CHANGE_TYPE",
            nullable = false,
            updatable = false
    )
    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }
}
