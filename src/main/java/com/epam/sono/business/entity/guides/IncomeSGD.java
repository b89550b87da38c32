/*
 * Maps one row of the INCOME_SGD table with the same shape as IncomeAdjustment: a code and form
 * code, names and descriptions in Russian and Kazakh, an inactive flag and a nullable change
 * stamp. JPA reads the getters, because @Id is on getId, so getForm_code supplies the property
 * name form_code that the JPQL uses. The named queries return all rows, rows changed at or after a
 * stamp, and active rows for a code and form code. findCodeUpdate also leaves out one id. equals
 * and hashCode compare and hash all nine fields.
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
 * A row with a null SONO_CHANGE_DT fails the >= comparison in findLater, because SQL treats a
 * comparison with null as not true, so such rows are returned only by findAll.
 */
@Entity
@Table(name = "INCOME_SGD")
@NamedQueries({
        // findCode matches only active rows with the given code and form_code. findCodeUpdate
        // does the same and also skips the row with the given id.
        @NamedQuery(name = "IncomeSGD.findAll", query = "SELECT e FROM IncomeSGD e"),
        @NamedQuery(name = "IncomeSGD.findLater", query = "SELECT e FROM IncomeSGD e WHERE e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name="IncomeSGD.findCode", query="SELECT e FROM IncomeSGD e WHERE e.code = :code AND e.form_code = :form_code AND e.inactiveFlag = 0"),
        @NamedQuery(name="IncomeSGD.findCodeUpdate", query="SELECT e FROM IncomeSGD e WHERE e.code = :code AND e.form_code = :form_code AND e.id != :id AND e.inactiveFlag = 0")
})

public class IncomeSGD extends Guide {

    private static final long serialVersionUID = 2357283605904869003L;

    // Must match the property name derived from getInactiveFlag, so renaming that getter means
    // changing this constant as well.
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private Long id;

    private String code;

    private String nameRus;

    private String descriptionRus;

    private String nameKaz;

    private String descriptionKaz;

    private Boolean inactiveFlag;

    private String form_code;

    private Long sonoChangeDate;

    // allocationSize 1 takes every id straight from SEQ$INCOME_SGD. The provider fills the id in
    // on persist, so a new instance has a null id until then unless setId is called.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "INCOME_SGD_SEQ", sequenceName = "SEQ$INCOME_SGD", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "INCOME_SGD_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // CODE allows up to 10 characters here, compared with 4 in INCOME_ADJUSTMENT.
    @Column(name = "CODE", nullable = false, length = 10)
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

    @Column(name = "FORM_CODE", nullable = false, length = 15)
    public String getForm_code() {
        return form_code;
    }

    public void setForm_code(String form_code) {
        this.form_code = form_code;
    }

    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass keeps equals symmetric: a subclass instance, even with equal fields,
        // never equals an IncomeSGD.
        if (o == null || getClass() != o.getClass()) return false;

        IncomeSGD incomeSGD = (IncomeSGD) o;

        // Two nulls count as equal and null against non-null counts as different. The final return
        // applies the same rule to sonoChangeDate and returns its result.
        if (id != null ? !id.equals(incomeSGD.id) : incomeSGD.id != null) return false;
        if (code != null ? !code.equals(incomeSGD.code) : incomeSGD.code != null) return false;
        if (descriptionRus != null ? !descriptionRus.equals(incomeSGD.descriptionRus) : incomeSGD.descriptionRus != null)
            return false;
        if (nameRus != null ? !nameRus.equals(incomeSGD.nameRus) : incomeSGD.nameRus != null) return false;
        if (descriptionKaz != null ? !descriptionKaz.equals(incomeSGD.descriptionKaz) : incomeSGD.descriptionKaz != null)
            return false;
        if (nameKaz != null ? !nameKaz.equals(incomeSGD.nameKaz) : incomeSGD.nameKaz != null) return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(incomeSGD.inactiveFlag) : incomeSGD.inactiveFlag != null)
            return false;
        if (form_code != null ? !form_code.equals(incomeSGD.form_code) : incomeSGD.form_code != null) return false;
        return sonoChangeDate != null ? sonoChangeDate.equals(incomeSGD.sonoChangeDate) : incomeSGD.sonoChangeDate == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects give equal hashes, and an
        // all-null instance hashes to 0. Because id is included, the hash changes once an id is
        // assigned on persist, so an instance must not be changed while it sits in a hash-based
        // set or serves as a map key.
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
