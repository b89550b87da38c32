/*
 * Maps UNIT rows to a JPA entity holding a code, full and short names in Russian and Kazakh, an
 * inactive flag and a numeric change marker, with the mapping annotations placed on the getters.
 * Named queries return all rows ordered by id, or the rows whose change marker is at or above a
 * given one. Equality and hashing use the code, the four names and the change marker, and leave
 * out the id and the inactive flag.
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

@Entity
@Table(name = "UNIT")
@NamedQueries({
        // Find All entities
        @NamedQuery(name = "Unit.findAll", query = "SELECT e FROM Unit e ORDER BY e.id "),
        @NamedQuery(name = "Unit.findLater", query = "SELECT e FROM Unit e WHERE e.sonoChangeDate >= :sonoChangeDate")
})
public class Unit extends Guide {
    // These are property names as strings, spelled exactly as the accessors below define them.
    public static final String ENTITY_NAME = "unit";
    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String NAME_RUS = "nameRus";
    public static final String NAME_KAZ = "nameKaz";
    public static final String SHORT_NAME_RUS = "shortNameRus";
    public static final String SHORT_NAME_KAZ = "shortNameKaz";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private static final long serialVersionUID = 3558950584075607114L;

    private Long id;
    private String code;
    private String nameRus;
    private String nameKaz;
    private String shortNameRus;
    private String shortNameKaz;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;

    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // allocationSize 1 makes the provider draw one sequence value for each inserted row instead of
    // reserving a block of values.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "UNIT_SEQ", sequenceName = "SEQ$UNIT", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "UNIT_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Every text column is nullable, so the code and any of the names may be absent; equals treats
    // absent on both sides as a match.
    @Column(name = "CODE", nullable = true)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "NAME_RUS", nullable = true)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "NAME_KAZ", nullable = true)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name = "SHORT_NAME_RUS", nullable = true)
    public String getShortNameRus() {
        return shortNameRus;
    }

    public void setShortNameRus(String shortNameRus) {
        this.shortNameRus = shortNameRus;
    }

    @Column(name = "SHORT_NAME_KAZ", nullable = true)
    public String getShortNameKaz() {
        return shortNameKaz;
    }

    public void setShortNameKaz(String shortNameKaz) {
        this.shortNameKaz = shortNameKaz;
    }

    @Override
    public boolean equals(Object obj) {
        // This uses instanceof, so an instance of a subclass can compare equal to a plain Unit
        // when the six compared fields match.
        if ((obj == null) || (!(obj instanceof Unit))) {
            return false;
        } else {
            Unit unit = (Unit) obj;
            // Each field matches when both sides are null or both are equal. Two units with
            // different ids but the same code, names and change marker are therefore equal, and a
            // hash set keeps only one of them.
            return (((code == null) && (unit.getCode() == null)) ||
                    ((code != null) && (code.equals(unit.getCode())))) &&

                    (((nameRus == null) && (unit.getNameRus() == null)) ||
                            ((nameRus != null) && (nameRus.equals(unit.getNameRus())))) &&

                    (((nameKaz == null) && (unit.getNameKaz() == null)) ||
                            ((nameKaz != null) && (nameKaz.equals(unit.getNameKaz())))) &&

                    (((shortNameRus == null) && (unit.getShortNameRus() == null)) ||
                            ((shortNameRus != null) && (shortNameRus.equals(unit.getShortNameRus())))) &&

                    (((shortNameKaz == null) && (unit.getShortNameKaz() == null)) ||
                            ((shortNameKaz != null) && (shortNameKaz.equals(unit.getShortNameKaz())))) &&

                    (((sonoChangeDate == null) && (unit.getSonoChangeDate() == null)) ||
                            ((sonoChangeDate != null) && sonoChangeDate.equals(unit.getSonoChangeDate())));
        }
    }

    @Override
    public int hashCode() {
        // Adds the six field hashes, wrapping around on int overflow, and covers the same fields
        // that equals compares; e.g. code "A" with everything else null gives 65, since
        // "A".hashCode() is 65 and each null adds 0.
        return (code != null ? code.hashCode() : 0) +
                (nameRus != null ? nameRus.hashCode() : 0) +
                (nameKaz != null ? nameKaz.hashCode() : 0) +
                (shortNameRus != null ? shortNameRus.hashCode() : 0) +
                (shortNameKaz != null ? shortNameKaz.hashCode() : 0) +
                (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }
}
