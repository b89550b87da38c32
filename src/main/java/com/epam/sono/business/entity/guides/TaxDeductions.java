/*
 * Maps TAX_DEDUCTIONS as a single-table hierarchy in which the integer TYPE column selects the
 * subclass: value 1 gives TaxDeductionsType1 and value 2 gives TaxDeductionsType2. Each named
 * query filters on :type, so callers must bind it. findCode returns rows with a given code and
 * inactiveFlag 0. findCodeUpdate does the same but leaves out one id, so a row being edited does
 * not match itself.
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
@Table(name = "TAX_DEDUCTIONS")
@NamedQueries({
        @NamedQuery(name = "TaxDeductions.findAll", query = "SELECT e FROM TaxDeductions e WHERE e.type = :type"),
        @NamedQuery(name = "TaxDeductions.findLater", query = "SELECT e FROM TaxDeductions e WHERE e.type = :type and e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "TaxDeductions.findCode", query = "SELECT e FROM TaxDeductions e WHERE e.code = :code AND e.inactiveFlag = 0 AND e.type = :type"),
        @NamedQuery(name = "TaxDeductions.findCodeUpdate", query = "SELECT e FROM TaxDeductions e WHERE e.code = :code AND e.type = :type AND e.id != :id AND e.inactiveFlag = 0") })
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "TYPE", discriminatorType = DiscriminatorType.INTEGER)
public class TaxDeductions extends Guide {
    private static final long serialVersionUID = 4371476993584232436L;

    /**
     * inactiveFlag property name
     */
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    /**
     * id fields
     */
    private Long id;

    /**
     * код льготы, код скидки
     */
    private String code;

    /**
     * короткое наименование на русском языке
     */
    private String shortnameRus;

    /**
     * наименование на русском языке
     */
    private String nameRus;

    /**
     * короткое наименование на казахском языке
     */
    private String shortnameKaz;

    /**
     * наименование на казахском языке
     */
    private String nameKaz;

    /**
     * признак неактивности
     */
    private Boolean inactiveFlag;

    /**
     * SONO change date timestamp
     */
    private Long sonoChangeDate;

    /**
     * тип записи
     */
    private String type;

    // allocationSize 1 fetches one value from SEQ$TAX_DEDUCTIONS per insert, so ids follow the
    // sequence with no gaps from caching.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAX_DEDUCTIONS_SEQ", sequenceName = "SEQ$TAX_DEDUCTIONS", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAX_DEDUCTIONS_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Codes are limited to 4 characters in the column.
    @Column(name = "CODE", nullable = false, length = 4)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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

    // TYPE is also the discriminator, so it is mapped read-only: the provider writes it from the
    // subclass's discriminator value, and a value passed to setType is never stored.
    @Column(name = "TYPE", nullable = false, length = 64, insertable = false, updatable = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    // Unlike most columns here, this one allows null; rows with a null stamp never satisfy
    // findLater's >= comparison in SQL, so that query does not return them.
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // An exact class check replaces instanceof, so a TaxDeductionsType1 and a TaxDeductionsType2
    // with identical fields are not equal. id is part of the comparison, so two unsaved objects
    // with null ids can be equal, but an unsaved object never equals a stored one.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TaxDeductions that = (TaxDeductions) o;

        // Each ternary treats two nulls as a match and returns false at the first field that
        // differs.
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (code != null ? !code.equals(that.code) : that.code != null) {
            return false;
        }
        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }
        if (shortnameRus != null ? !shortnameRus.equals(that.shortnameRus) : that.shortnameRus != null) {
            return false;
        }
        if (nameRus != null ? !nameRus.equals(that.nameRus) : that.nameRus != null) {
            return false;
        }
        if (shortnameKaz != null ? !shortnameKaz.equals(that.shortnameKaz) : that.shortnameKaz != null) {
            return false;
        }
        if (nameKaz != null ? !nameKaz.equals(that.nameKaz) : that.nameKaz != null) {
            return false;
        }
        if (inactiveFlag != null ? !inactiveFlag.equals(that.inactiveFlag) : that.inactiveFlag != null) {
            return false;
        }
        // The last field decides the result directly, with the same rule that null on both sides
        // counts as equal.
        return sonoChangeDate != null ? sonoChangeDate.equals(that.sonoChangeDate) : that.sonoChangeDate == null;

    }

    @Override
    public int hashCode() {
        // Folds the same nine fields as equals with multiplier 31, in int arithmetic that wraps on
        // overflow; e.g. id 1 and code "A" give 31*1+65 = 96 before the remaining fields are
        // folded in.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (shortnameRus != null ? shortnameRus.hashCode() : 0);
        result = 31 * result + (nameRus != null ? nameRus.hashCode() : 0);
        result = 31 * result + (shortnameKaz != null ? shortnameKaz.hashCode() : 0);
        result = 31 * result + (nameKaz != null ? nameKaz.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        // sonoChangeDate and inactiveFlag are folded in the opposite order from equals; since the
        // set of fields is the same, equal objects still hash alike.
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        return result;
    }
}
