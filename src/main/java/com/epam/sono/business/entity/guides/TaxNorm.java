/*
 * Maps rows of the TAX_NORM table as one JPA entity hierarchy kept in a single table, where the
 * integer TYPE column tells the provider which of the TaxNormType1 to TaxNormType5 subclasses to
 * build for a row. The mapping annotations sit on the getters, so the provider reads and writes
 * state through these accessors rather than the fields. Every named query filters on type: one
 * lists a type, one adds a lower bound on the numeric change stamp, and two look up rows with
 * inactiveFlag = 0 by code. Equality compares every mapped property, id included.
 */
package com.epam.sono.business.entity.guides;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "TAX_NORM")
@DiscriminatorColumn(name = "TYPE", discriminatorType = DiscriminatorType.INTEGER)
@NamedQueries({
        // The :type parameter is matched against the TYPE column that is also the discriminator,
        // so each query returns rows of one subclass; findCodeUpdate also skips the row whose id
        // is :id, so a row being edited does not match itself.
        @NamedQuery(name = "TAX_NORM.findAll", query = "SELECT e FROM TaxNorm e WHERE e.type = :type"),
        @NamedQuery(name = "TAX_NORM.findLater", query = "SELECT e FROM TaxNorm e WHERE e.type = :type"
                + " and e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "TAX_NORM.findCode",
                query = "SELECT e FROM TaxNorm e WHERE e.code = :code "
                        + "AND e.inactiveFlag = 0 AND e.type = :type"),
        @NamedQuery(name = "TAX_NORM.findCodeUpdate",
                query = "SELECT e FROM TaxNorm e WHERE e.code = :code "
                        + "AND e.type = :type AND e.id != :id AND e.inactiveFlag = 0") })

@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public class TaxNorm extends Guide {

    private static final long serialVersionUID = -7864144272215714153L;

    // Equal to the JPA property name formed by getInactiveFlag and setInactiveFlag.
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private Long id;
    private String code;
    private String nameRU;
    private String descriptionRU;
    private String nameKZ;
    private String descriptionKZ;
    private String type;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;

    // Ids come from the database sequence SEQ$TAX_NORM; allocationSize 1 means one sequence call
    // per inserted row, with no block of ids reserved in memory.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAX_NORM_SEQ",
            sequenceName = "SEQ$TAX_NORM",
            initialValue = 1,
            allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAX_NORM_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "CODE", nullable = false, length = 64)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "NAME_RU", nullable = false, length = 255)
    public String getNameRU() {
        return nameRU;
    }

    public void setNameRU(String nameRU) {
        this.nameRU = nameRU;
    }

    @Column(name = "NAME_KZ", nullable = false, length = 255)
    public String getNameKZ() {
        return nameKZ;
    }

    public void setNameKZ(String nameKZ) {
        this.nameKZ = nameKZ;
    }

    // TYPE is also the discriminator column, so this property is neither inserted nor updated: the
    // provider writes the value from the subclass's DiscriminatorValue, and setType only changes
    // the in-memory field.
    @Column(name = "TYPE", nullable = false, length = 64, insertable = false, updatable = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "DESCRIPTION_RU", nullable = false, length = 2048)
    public String getDescriptionRU() {
        return descriptionRU;
    }

    public void setDescriptionRU(String descriptionRU) {
        this.descriptionRU = descriptionRU;
    }

    @Column(name = "DESCRIPTION_KZ", nullable = false, length = 2048)
    public String getDescriptionKZ() {
        return descriptionKZ;
    }

    public void setDescriptionKZ(String descriptionKZ) {
        this.descriptionKZ = descriptionKZ;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // Held as a Long, not a date; findLater compares it numerically with >= against
    // :sonoChangeDate.
    @Column(name = "SONO_CHANGE_DT", nullable = false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // Classes must match exactly, so a TaxNormType1 and a TaxNormType2 with identical values are
    // unequal; otherwise each property is compared with null equal to null, and two unsaved
    // objects with null ids compare by their other values.
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TaxNorm taxNorm = (TaxNorm) o;

        if (id != null ? !id.equals(taxNorm.id) : taxNorm.id != null) {
            return false;
        }

        if (nameRU != null ? !nameRU.equals(taxNorm.nameRU) : taxNorm.nameRU != null) {
            return false;
        }

        if (code != null ? !code.equals(taxNorm.code) : taxNorm.code != null) {
            return false;
        }

        if (type != null ? !type.equals(taxNorm.type) : taxNorm.type != null) {
            return false;
        }

        if (descriptionRU != null ? !descriptionRU.equals(taxNorm.descriptionRU) : taxNorm.descriptionRU != null) {
            return false;
        }

        if (nameKZ != null ? !nameKZ.equals(taxNorm.nameKZ) : taxNorm.nameKZ != null) {
            return false;
        }

        if (descriptionKZ != null ? !descriptionKZ.equals(taxNorm.descriptionKZ) : taxNorm.descriptionKZ != null) {
            return false;
        }

        if (inactiveFlag != null ? !inactiveFlag.equals(taxNorm.inactiveFlag) : taxNorm.inactiveFlag != null) {
            return false;
        }

        return sonoChangeDate != null ? sonoChangeDate.equals(taxNorm.sonoChangeDate) : taxNorm.sonoChangeDate == null;

    }

    // Mixes the same nine properties as equals with the 31 multiplier, so equal objects hash
    // alike; because id is part of the hash, the value changes once persisting assigns an id, so
    // such an object should not sit in a hash set or map key across that step.
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nameRU != null ? nameRU.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (descriptionRU != null ? descriptionRU.hashCode() : 0);
        result = 31 * result + (nameKZ != null ? nameKZ.hashCode() : 0);
        result = 31 * result + (descriptionKZ != null ? descriptionKZ.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        return result;
    }
}
