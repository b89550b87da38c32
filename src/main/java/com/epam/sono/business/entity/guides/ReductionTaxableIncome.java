/*
 * Maps rows of the REDUCTION_TAXABLE_INCOME table as one JPA entity hierarchy kept in a single
 * table, where the integer TYPE column selects the concrete subclass each row loads as. Mapping
 * annotations sit on the getters, so the provider reads and writes state through the accessors
 * rather than the fields. Every named query narrows its lookup to one :type value, and the code
 * lookups also skip rows whose inactive flag is set. equals and hashCode compare all nine
 * properties, the id included.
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
@Table(name = "REDUCTION_TAXABLE_INCOME")
@NamedQueries({
        // Every query takes a :type parameter, so even findAll returns one kind only. findLater
        // keeps rows whose change stamp is at or after :sonoChangeDate, and rows with a null stamp
        // never match that comparison. findCode returns active rows with the code. findCodeUpdate
        // does the same but leaves out the row with :id, so a record being edited is not reported
        // as clashing with its own code.
        @NamedQuery(name = "ReductionTaxableIncome.findAll", query = "SELECT e FROM ReductionTaxableIncome e WHERE e.type = :type"),
        @NamedQuery(name = "ReductionTaxableIncome.findLater", query = "SELECT e FROM ReductionTaxableIncome e WHERE e.type = :type and e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "ReductionTaxableIncome.findCode", query = "SELECT e FROM ReductionTaxableIncome e WHERE e.code = :code AND e.inactiveFlag = 0 AND e.type = :type"),
        @NamedQuery(name = "ReductionTaxableIncome.findCodeUpdate", query = "SELECT e FROM ReductionTaxableIncome e WHERE e.code = :code AND e.type = :type AND e.id != :id AND e.inactiveFlag = 0")})
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "TYPE", discriminatorType = DiscriminatorType.INTEGER)
public class ReductionTaxableIncome extends Guide {

    private static final long serialVersionUID = 1160372585259435280L;

    // Must stay equal to the property name derived from getInactiveFlag.
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private Long id;
    private String code;
    private String nameRus;
    private String descriptionRus;
    private String nameKaz;
    private String descriptionKaz;
    private Boolean inactiveFlag;
    // Optional change stamp: the column is nullable here, so findLater can only return rows where
    // it is set.
    private Long sonoChangeDate;
    private String type;

    // Ids come from the SEQ$REDUCTION_TAXABLE_INCOME sequence with an allocation size of 1, so the
    // provider fetches one sequence value for each inserted row.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "RTI_SEQ", sequenceName = "SEQ$REDUCTION_TAXABLE_INCOME", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "RTI_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    // The code lookup queries compare this flag with 0, so a row counts as active when the stored
    // flag is false.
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

    // Read-only mapping of the discriminator: insertable and updatable are false, so setType
    // changes only the in-memory value, and the stored TYPE comes from the concrete class's
    // discriminator value.
    @Column(name = "TYPE", nullable = false, length = 64, insertable = false, updatable = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReductionTaxableIncome reductionTaxableIncome = (ReductionTaxableIncome) o;

        // The id takes part, so an unsaved instance with a null id does not equal a saved one with
        // the same content.
        if (id != null ? !id.equals(reductionTaxableIncome.id) : reductionTaxableIncome.id != null) return false;
        if (code != null ? !code.equals(reductionTaxableIncome.code) : reductionTaxableIncome.code != null) return false;
        if (type != null ? !type.equals(reductionTaxableIncome.type) : reductionTaxableIncome.type != null) return false;
        if (descriptionRus != null ? !descriptionRus.equals(reductionTaxableIncome.descriptionRus) : reductionTaxableIncome.descriptionRus != null)
            return false;
        if (nameRus != null ? !nameRus.equals(reductionTaxableIncome.nameRus) : reductionTaxableIncome.nameRus != null)
            return false;
        if (descriptionKaz != null ? !descriptionKaz.equals(reductionTaxableIncome.descriptionKaz) : reductionTaxableIncome.descriptionKaz != null)
            return false;
        if (nameKaz != null ? !nameKaz.equals(reductionTaxableIncome.nameKaz) : reductionTaxableIncome.nameKaz != null)
            return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(reductionTaxableIncome.inactiveFlag) : reductionTaxableIncome.inactiveFlag != null)
            return false;
        return sonoChangeDate != null ? sonoChangeDate.equals(reductionTaxableIncome.sonoChangeDate) : reductionTaxableIncome.sonoChangeDate == null;

    }

    @Override
    public int hashCode() {
        // Mixes the same nine properties as equals using the multiplier 31, so equal objects hash
        // alike, and with every property null the result is 0. All of these properties are
        // mutable, so changing one after the object is stored in a hash-based collection leaves it
        // under its old hash.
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
