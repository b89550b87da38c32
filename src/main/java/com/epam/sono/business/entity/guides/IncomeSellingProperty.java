/*
 * Maps rows of the INCOME_SELLING_PROPERTY table as a JPA entity. Several subclasses share this
 * one table and are told apart by its integer TYPE column. Each subclass fixes its TYPE value with
 * @DiscriminatorValue, and every named query except findAll-free lookups takes that value as
 * :type, so a lookup stays within one kind. The mapping annotations sit on the getters, so the
 * provider reads and writes state through the getter and setter pairs. The findCode and
 * findCodeUpdate lookups consider only rows whose INACTIVE_FLAG is 0.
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
@Table(name = "INCOME_SELLING_PROPERTY")
@NamedQueries({
        // findAll returns every row of the given type, inactive ones included. findLater uses >=,
        // so a row stamped exactly at :sonoChangeDate is returned, while a row with a null
        // SONO_CHANGE_DT never is. findCode returns active rows of the type that carry the code.
        // findCodeUpdate also leaves out the row with :id, so a row checked against its own code
        // does not match itself.
        @NamedQuery(name = "IncomeSellingProperty.findAll",
                /*language=JPAQL*/   query = "SELECT e FROM IncomeSellingProperty e WHERE e.type = :type"),
        @NamedQuery(name = "IncomeSellingProperty.findLater",
                query = "SELECT e FROM IncomeSellingProperty e WHERE e.type = :type and e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "IncomeSellingProperty.findCode",
                query = "SELECT e FROM IncomeSellingProperty e WHERE e.code = :code AND e.inactiveFlag = 0 AND e.type = :type"),
        @NamedQuery(name = "IncomeSellingProperty.findCodeUpdate",
                query = "SELECT e FROM IncomeSellingProperty e WHERE e.code = :code AND e.type = :type AND e.id != :id AND e.inactiveFlag = 0")})

@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "TYPE", discriminatorType = DiscriminatorType.INTEGER)
public class IncomeSellingProperty extends Guide {
    private static final long serialVersionUID = -6456500446491426858L;

    // Define field names  in INCOME_SELLING_PROPERTY table
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    // fields
    private Long id;
    // The mapping limits CODE to 4 characters, but the setter accepts a string of any length.
    private String code;
    private String nameRus;
    private String descriptionRus;
    private String nameKaz;
    private String descriptionKaz;
    // A set flag hides the row from findCode and findCodeUpdate, but findAll and findLater still
    // return it.
    private Boolean inactiveFlag;
    // A change stamp held as a Long. Rows where it is null drop out of findLater, because a >=
    // test against null is never true.
    private Long sonoChangeDate;
    // Holds the TYPE discriminator value for reading only, as getType explains.
    private String type;

    // allocationSize 1 makes the provider draw each new id from SEQ$INCOME_SELLING_PROPERTY one
    // value at a time instead of caching a block, so ids follow the sequence directly.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "ISP_SEQ", sequenceName = "SEQ$INCOME_SELLING_PROPERTY", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ISP_SEQ")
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

    // The name and description columns in both languages are declared non-null and at most 2048
    // long. These are mapping metadata only; the setters check neither.
    @Column(name = "NAME_RU", nullable = false, length = 2048)
    public String getNameRus() {
        return nameRus;
    }

    public void setNameRus(String nameRus) {
        this.nameRus = nameRus;
    }

    @Column(name = "DESCRIPTION_RU", nullable = false, length = 2048)
    public String getDescriptionRus() {
        return descriptionRus;
    }

    public void setDescriptionRus(String descriptionRus) {
        this.descriptionRus = descriptionRus;
    }

    @Column(name = "NAME_KZ", nullable = false, length = 2048)
    public String getNameKaz() {
        return nameKaz;
    }

    public void setNameKaz(String nameKaz) {
        this.nameKaz = nameKaz;
    }

    @Column(name = "DESCRIPTION_KZ", nullable = false, length = 2048)
    public String getDescriptionKaz() {
        return descriptionKaz;
    }

    public void setDescriptionKaz(String descriptionKaz) {
        this.descriptionKaz = descriptionKaz;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

    // The only column here declared nullable, which is why findLater can skip rows.
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // insertable and updatable are false because the provider writes TYPE itself from the
    // subclass's @DiscriminatorValue. Calling setType therefore changes only the value in memory
    // and is never saved.
    @Column(name = "TYPE", nullable = false, length = 64, insertable = false, updatable = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Two objects are equal only if they have exactly the same runtime class and all nine mapped
    // fields match, with two nulls counting as a match. Because getClass is compared, a Type1 row
    // and a Type2 row with identical values are not equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IncomeSellingProperty incomeSellingProperty = (IncomeSellingProperty) o;

        if (id != null ? !id.equals(incomeSellingProperty.id) : incomeSellingProperty.id != null) return false;
        if (code != null ? !code.equals(incomeSellingProperty.code) : incomeSellingProperty.code != null) return false;
        if (type != null ? !type.equals(incomeSellingProperty.type) : incomeSellingProperty.type != null) return false;
        if (descriptionRus != null ? !descriptionRus.equals(incomeSellingProperty.descriptionRus) : incomeSellingProperty.descriptionRus != null)
            return false;
        if (nameRus != null ? !nameRus.equals(incomeSellingProperty.nameRus) : incomeSellingProperty.nameRus != null)
            return false;
        if (descriptionKaz != null ? !descriptionKaz.equals(incomeSellingProperty.descriptionKaz) : incomeSellingProperty.descriptionKaz != null)
            return false;
        if (nameKaz != null ? !nameKaz.equals(incomeSellingProperty.nameKaz) : incomeSellingProperty.nameKaz != null)
            return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(incomeSellingProperty.inactiveFlag) : incomeSellingProperty.inactiveFlag != null)
            return false;
        // The double negation yields true only when both stamps are null or when they are equal.
        return !(sonoChangeDate != null ? !sonoChangeDate.equals(incomeSellingProperty.sonoChangeDate) : incomeSellingProperty.sonoChangeDate != null);

    }

    // Folds the same nine fields that equals checks, using the multiplier 31 and adding 0 for a
    // null field. Example: with only code set to "A", result is 0 after id and 65 after code, then
    // is multiplied by 31 seven more times, wrapping on int overflow. Because id is included, the
    // hash of a new object changes once the provider assigns it an id.
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (descriptionRus != null ? descriptionRus.hashCode() : 0);
        result = 31 * result + (nameRus != null ? nameRus.hashCode() : 0);
        result = 31 * result + (descriptionKaz != null ? descriptionKaz.hashCode() : 0);
        result = 31 * result + (nameKaz != null ? nameKaz.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        return result;
    }
}
