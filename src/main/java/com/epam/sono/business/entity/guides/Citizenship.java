/*
 * JPA entity for the citizenship reference list, stored in table CITIZENSHIP and carrying no XML
 * binding. A record has a type text, an integer value, an inactive flag and a nullable change
 * stamp. The public PROPERTY_* constants repeat the property names exposed by the getters. One
 * named query lists all rows and another lists rows changed since a stamp. equals and hashCode
 * both work on the type, the value and the change stamp, so they stay consistent with each other.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Справочник видов гражданства
 *
 */
@Entity
@Table(name = "CITIZENSHIP")
@NamedQueries({
        // Citizenship.findAll sorts by id, so results come back in sequence order.
        // Citizenship.findLater includes rows whose stamp equals the parameter. A row with a NULL
        // SONO_CHANGE_DT never satisfies the >= comparison.
        @NamedQuery(name = "Citizenship.findAll", query = "SELECT e FROM Citizenship e ORDER BY e.id"),
        @NamedQuery(name = "Citizenship.findLater", query = "SELECT e FROM Citizenship e WHERE e.sonoChangeDate >= :sonoChangeDate") })
public class Citizenship extends Guide {
    private static final long serialVersionUID = 5990606250300823473L;

    /**
     * Вид гражданства
     */
    public static final String ENTITY_NAME = "citizenship";

    /**
     * Идентификатор в БД
     */
    public static final String PROPERTY_ID = "id";
    /**
     * Вид гражданства
     */
    public static final String PROPERTY_CITIZENSHIP_TYPE = "citizenshipType";
    /**
     * Значение вида гражданства
     */
    public static final String PROPERTY_CITIZENSHIP_VALUE = "citizenshipValue";

    // Holds the same string as the inactiveFlag property name.
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    /**
     * Идентификатор в БД
     */
    private Long id;
    /**
     * Вид гражданства
     */
    private String citizenshipType;
    /**
     * Код вида гражданства
     */
    private Integer citizenshipValue;
    /**
     * Признак архивности
     */
    private Boolean inactiveFlag;

    /**
     * Дата последней модификации
     */
    private Long sonoChangeDate;

    /**
     * @return the sonoChangeDate
     */
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    /**
     * @param sonoChangeDate
     *            the sonoChangeDate to set
     */
    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Each insert takes one value from SEQ$CITIZENSHIP (allocationSize 1), and the value is stored
    // in ID.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "CITIZENSHIP_SEQ", sequenceName = "SEQ$CITIZENSHIP", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CITIZENSHIP_SEQ")
    public Long getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CITIZENSHIP_TYPE", nullable = true)
    public String getCitizenshipType() {
        return citizenshipType;
    }

    public void setCitizenshipType(String citizenshipType) {
        this.citizenshipType = citizenshipType;
    }

    @Column(name = "CITIZENSHIP_VALUE", nullable = true)
    public Integer getCitizenshipValue() {
        return citizenshipValue;
    }

    public void setCitizenshipValue(Integer citizenshipValue) {
        this.citizenshipValue = citizenshipValue;
    }

    // Null-safe field-by-field comparison of citizenshipType, citizenshipValue and sonoChangeDate.
    // Two records that differ only in their change stamp are therefore unequal, while the id and
    // the inactive flag play no part.
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Citizenship)) {
            return false;
        }

        Citizenship other = (Citizenship) obj;

        return ((citizenshipType == null && other.getCitizenshipType() == null) || (citizenshipType != null && citizenshipType.equals(other
                .getCitizenshipType())))
                && ((citizenshipValue == null && other.getCitizenshipValue() == null) || (citizenshipValue != null && citizenshipValue
                .equals(other.getCitizenshipValue())))
                && ((sonoChangeDate == null && other.getSonoChangeDate() == null) || (sonoChangeDate != null && sonoChangeDate.equals(other.getSonoChangeDate())));

    }

    // Adds up the hashes of the three compared fields, using 0 for null. For type null, value 5
    // and stamp 7, the result is 0 + 5 + 7 = 12.
    @Override
    public int hashCode() {
        int result = 0;
        result += citizenshipType != null ? citizenshipType.hashCode() : 0;
        result += citizenshipValue != null ? citizenshipValue.hashCode() : 0;
        result += sonoChangeDate != null ? sonoChangeDate.hashCode() : 0;
        return result;

    }

    // Unlike the other columns of this entity, INACTIVE_FLAG is declared non-nullable, so the flag
    // must be set before the entity is persisted.
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }
}
