/*
 * Maps the INDIVIDUAL_STATUSES table as a JPA entity. Each row holds a code, short and full names
 * in Russian and Kazakh, an inactive flag and a change stamp. The mapping annotations sit on the
 * getters, so the provider works through the getter and setter pairs. The named queries list all
 * rows, list rows changed at or after a stamp, and find active rows that share a code, with one
 * variant leaving out a given id.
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
@Table(name = "INDIVIDUAL_STATUSES")
@NamedQueries({
        // findLater uses >=, so a row stamped exactly at :sonoChangeDate is included and a row
        // with a null stamp is not. findCode returns active rows with the code. findCodeUpdate
        // adds e.id != :id, so when a row is checked against its own code it does not count itself
        // as a clash. Unlike the income-selling queries, none of these filters by type.
        @NamedQuery(name = "IndividualStatuses.findAll",
                    query  = "SELECT e FROM IndividualStatuses e"),
        @NamedQuery(name = "IndividualStatuses.findLater",
                    query = "SELECT e FROM IndividualStatuses e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "IndividualStatuses.findCode",
                    query = "SELECT e FROM IndividualStatuses e WHERE e.code = :code AND e.inactiveFlag = 0"),
        @NamedQuery(name = "IndividualStatuses.findCodeUpdate",
                    query = "SELECT e FROM IndividualStatuses e WHERE e.code = :code AND e.id != :id AND e.inactiveFlag = 0")
})
public class IndividualStatuses extends Guide {
    private static final long serialVersionUID = 2542475201758094531L;

    // Define field names  in INDIVIDUAL_STATUSES table
    public static final String PROPERTY_INACTIVE_FLAG  = "inactiveFlag";

    // fields
    private Long id;
    // The mapping declares CODE at most 4 characters long, but the setter itself does not check
    // the length.
    private String code;
    private String shortnameRus;
    private String nameRus;
    private String shortnameKaz;
    private String nameKaz;
    // Rows where this is set are skipped by findCode and findCodeUpdate, but findAll and findLater
    // still return them.
    private Boolean inactiveFlag;
    // A change stamp held as a Long; null values drop out of findLater.
    private Long sonoChangeDate;

    // allocationSize 1 makes every insert draw its own value from SEQ$INDIVIDUAL_STATUSES,
    // starting at 1.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="IS_SEQ", sequenceName = "SEQ$INDIVIDUAL_STATUSES", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator = "IS_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CODE", nullable = false, length = 4)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // The short and full names in both languages are declared non-null and at most 2048 long. That
    // is mapping metadata only; the setters check neither.
    @Column(name = "SHORT_NAME_RU", nullable = false, length = 2048)
    public String getShortnameRus() {
        return shortnameRus;
    }

    public void setShortnameRus(String shortnameRus) {
        this.shortnameRus = shortnameRus;
    }

    @Column(name = "NAME_RU", nullable = false, length = 2048)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "SHORT_NAME_KZ", nullable = false, length = 2048)
    public String getShortnameKaz() {
        return shortnameKaz;
    }

    public void setShortnameKaz(String shortnameKaz) {
        this.shortnameKaz = shortnameKaz;
    }

    @Column(name = "NAME_KZ", nullable = false, length = 2048)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }


    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // The only nullable column here.
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Two objects are equal only if they have exactly the same class and all eight fields match,
    // with two nulls counting as a match. id takes part, so an unsaved object and a stored one
    // with the same values differ.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IndividualStatuses that = (IndividualStatuses) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (shortnameRus != null ? !shortnameRus.equals(that.shortnameRus) : that.shortnameRus != null) return false;
        if (nameRus != null ? !nameRus.equals(that.nameRus) : that.nameRus != null) return false;
        if (shortnameKaz != null ? !shortnameKaz.equals(that.shortnameKaz) : that.shortnameKaz != null) return false;
        if (nameKaz != null ? !nameKaz.equals(that.nameKaz) : that.nameKaz != null) return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(that.inactiveFlag) : that.inactiveFlag != null) return false;
        // The last check returns its result directly: true when both stamps are null or equal.
        return sonoChangeDate != null ? sonoChangeDate.equals(that.sonoChangeDate) : that.sonoChangeDate == null;

    }

    // Uses the same eight fields as equals, with 31 as the multiplier and 0 for null. Example:
    // with only id set to 5, result starts at 5 and is multiplied by 31 seven more times, wrapping
    // on overflow.
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (shortnameRus != null ? shortnameRus.hashCode() : 0);
        result = 31 * result + (nameRus != null ? nameRus.hashCode() : 0);
        result = 31 * result + (shortnameKaz != null ? shortnameKaz.hashCode() : 0);
        result = 31 * result + (nameKaz != null ? nameKaz.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        return result;
    }
}
