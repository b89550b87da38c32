/*
 * Maps one row of the INCOME_ADJUSTMENT table: a code paired with a form code, Russian and Kazakh
 * names and descriptions, an inactive flag and a nullable change stamp. JPA uses property access
 * because @Id is on getId, so the persistent property names come from the getters. getForm_code
 * gives form_code, the name the queries use. The named queries load all rows, rows changed at or
 * after a stamp, and active rows matching a code and form code, optionally leaving out one id.
 * equals and hashCode cover the same nine fields, id included.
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
 * SONO_CHANGE_DT is nullable here. A row with a null stamp never satisfies the >= test in
 * findLater, because SQL treats a comparison with null as not true, so such rows come back only
 * through findAll.
 */
@Entity
@Table(name = "INCOME_ADJUSTMENT")
@NamedQueries({
        // findCode matches only active rows with both code and form_code. findCodeUpdate does the
        // same and also excludes the row's own id.
        @NamedQuery(name = "IncomeAdjustment.findAll", query = "SELECT e FROM IncomeAdjustment e"),
        @NamedQuery(name = "IncomeAdjustment.findLater", query = "SELECT e FROM IncomeAdjustment e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "IncomeAdjustment.findCode", query = "SELECT e FROM IncomeAdjustment e WHERE e.code = :code AND e.form_code = :form_code AND e.inactiveFlag = 0"),
        @NamedQuery(name = "IncomeAdjustment.findCodeUpdate", query = "SELECT e FROM IncomeAdjustment e WHERE e.code = :code AND e.form_code = :form_code AND e.id != :id AND e.inactiveFlag = 0")
})

public class IncomeAdjustment extends Guide {
    private static final long serialVersionUID = -9060939431591933939L;

    // Holds the property name that JPA derives from getInactiveFlag, so it has to change together
    // with that getter.
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private Long id;

    private String code;

    private String nameRus;

    private String descriptionRus;

    private String nameKaz;

    // The getter pair getForm_code/setForm_code yields the property form_code used in the findCode
    // queries. Renaming the getter, not this field, changes the name the queries must use.
    private String form_code;

    private String descriptionKaz;

    private Boolean inactiveFlag;

    private Long sonoChangeDate;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "INCOME_ADJUSTMENT_SEQ", sequenceName = "SEQ$INCOME_ADJUSTMENT", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "INCOME_ADJUSTMENT_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // CODE holds at most 4 characters here, against 10 in INCOME_SGD, while FORM_CODE allows 15 in
    // both.
    @Column(name = "CODE", nullable = false, length = 4)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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

    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    @Column(name="FORM_CODE", nullable = false, length = 15)
    public String getForm_code() {
        return form_code;
    }

    public void setForm_code(String form_code) {
        this.form_code = form_code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of any subclass is
        // never equal to an IncomeAdjustment, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        IncomeAdjustment that = (IncomeAdjustment) o;

        // Each check treats two nulls as equal and treats a null against a non-null value as
        // different.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (descriptionRus != null ? !descriptionRus.equals(that.descriptionRus) : that.descriptionRus != null)
            return false;
        if (nameRus != null ? !nameRus.equals(that.nameRus) : that.nameRus != null) return false;
        if (descriptionKaz != null ? !descriptionKaz.equals(that.descriptionKaz) : that.descriptionKaz != null)
            return false;
        if (nameKaz != null ? !nameKaz.equals(that.nameKaz) : that.nameKaz != null) return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(that.inactiveFlag) : that.inactiveFlag != null)
            return false;
        if (form_code != null ? !form_code.equals(that.form_code) : that.form_code != null) return false;
        return sonoChangeDate != null ? sonoChangeDate.equals(that.sonoChangeDate) : that.sonoChangeDate == null;

    }

    // Because id and every other field feed the hash, the hash changes when the sequence assigns
    // the id on persist or when any setter runs. An instance must not be changed while it sits in
    // a hash-based set or serves as a map key.
    @Override
    public int hashCode() {
        // Uses the same nine fields as equals, in a different order, so equal objects give equal
        // hashes. With every field null the result is 0, and the multiplications by 31 wrap
        // silently on int overflow.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (descriptionRus != null ? descriptionRus.hashCode() : 0);
        result = 31 * result + (nameRus != null ? nameRus.hashCode() : 0);
        result = 31 * result + (descriptionKaz != null ? descriptionKaz.hashCode() : 0);
        result = 31 * result + (nameKaz != null ? nameKaz.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result = 31 * result + (form_code != null ? form_code.hashCode() : 0);
        return result;
    }
}
