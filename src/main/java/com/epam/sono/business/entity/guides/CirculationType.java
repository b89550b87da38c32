/*
 * Reference entity for document circulation types, stored in table CIRCULATION_TYPE and also bound
 * to XML. JAXB reads and writes the fields directly (field access). JPA reads the mapping
 * annotations from the getters, so the persistent values pass through the getter/setter pairs.
 * Each record holds a one-character status code, a description, an inactive flag and a numeric
 * change stamp. The named queries fetch all rows, fetch rows changed at or after a stamp, and look
 * for active rows that clash by code or description. Equality and hashing depend only on the code
 * and the description.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Справочник типов документов в обороте
 *
 */
@XmlType(name = "circulationType", namespace = "http://schemas.example/kaz-pnk/sono/business/entity/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "circulationType")
@NamedQueries({
        // CT.findLater returns every row whose sonoChangeDate is greater than or equal to the
        // given value, so a row stamped exactly at that value is included.
        @NamedQuery(name = "CT.findAll", query = "SELECT e FROM CirculationType e"),
        @NamedQuery(name = "CT.findLater", query = "SELECT e FROM CirculationType e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "CT.findCode", query = "SELECT e FROM CirculationType e WHERE ((e.statusCode = :statusCode) OR (e.statusDescription like :statusDescription)) AND (e.inactiveFlag = 0)"),
        @NamedQuery(name = "CT.findCodeUpdate", query = "SELECT e FROM CirculationType e WHERE ((e.statusCode = :statusCode) OR (e.statusDescription like :statusDescription)) AND (e.id != :id) AND (e.inactiveFlag = 0)") })
@Entity
@Table(name = "CIRCULATION_TYPE")
public class CirculationType extends Guide {

    // Holds the same string as the inactiveFlag property name.
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private static final long serialVersionUID = 4387504104190042168L;

    /**
     * Идентификатор в БД
     */
    @XmlAttribute(name = "entity-id", required = true)
    private Long id;
    /**
     * Код
     */
    @XmlAttribute(name = "statusCode", required = true)
    private String statusCode;
    /**
     * Описание
     */
    @XmlAttribute(name = "statusDescription", required = true)
    private String statusDescription;
    /**
     * Признак архивности
     */
    @XmlAttribute(name = "inactive", required = true)
    private Boolean inactiveFlag;
    /**
     * Дата последней модификации
     */
    private Long sonoChangeDate;

    public CirculationType() {
        super();
    }

    // The @Id, sequence and column annotations sit on getters, so the JPA provider accesses these
    // properties through getters and setters. With allocationSize 1, each new row takes the next
    // value of SEQ$CIRCULATION_TYPE.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CIRCULATION_TYPE_SEQ", sequenceName = "SEQ$CIRCULATION_TYPE", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CIRCULATION_TYPE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The column holds exactly one character, so a longer code cannot be stored.
    @Column(name = "STATUS_CODE", nullable = false, length = 1)
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Column(name = "STATUS_DESCRIPTION", nullable = false, length = 255)
    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    @MarkRemovedMethod
    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Compares only statusCode and statusDescription, and treats two nulls as equal. The id,
    // inactive flag and change stamp are ignored. For example, code "A" with a null description is
    // not equal to code "A" with description "x", because the third clause of the negated OR is
    // true.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CirculationType)) {
            return false;
        }

        CirculationType other = (CirculationType) obj;
        return !((statusCode == null && other.getStatusCode() != null)
                || (statusCode != null && !statusCode.equals(other.getStatusCode()))
                || (statusDescription == null && other.getStatusDescription() != null)
                || (statusDescription != null && !statusDescription
                .equals(other.getStatusDescription())));
    }

    // Sums the hashes of the same two fields that equals compares, using 0 for null, so equal
    // objects get equal hashes.
    @Override
    public int hashCode() {
        return (statusCode != null ? statusCode.hashCode() : 0)
                + (statusDescription != null ? statusDescription.hashCode() : 0);
    }

    // Builds "description(code)". For description "Export" and code "E" the result is "Export(E)".
    // With a null code it is just "Export", and with a null description it is "(E)".
    @Override
    public String toString() {
        return (statusDescription == null ? "" : statusDescription) + (statusCode == null ? "" : "(" + statusCode + ")");
    }
}
