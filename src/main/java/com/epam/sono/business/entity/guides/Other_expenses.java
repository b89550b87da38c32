/*
 * Maps rows of the OTHER_EXPENSES table, which holds several kinds of record told apart by the
 * integer TYPE column. Single-table inheritance lets the provider choose the subclass from TYPE
 * and write TYPE when a subclass is saved. The type property only reads that same column. Named
 * queries always filter by type, and add a minimum sonoChangeDate or an active code match with or
 * without one excluded id.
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
@Table(name = "OTHER_EXPENSES")
@NamedQueries({
        // Every query filters on :type through the read-only type property, so results stay within
        // one kind of row. findCode returns active rows (inactiveFlag = 0) with the given code.
        // findCodeUpdate adds id != :id, so the row being edited is left out of its own match.
        @NamedQuery(name = "Other_expenses.findAll", query = "SELECT e FROM Other_expenses e WHERE e.type = :type"),
        @NamedQuery(name = "Other_expenses.findLater", query = "SELECT e FROM Other_expenses e WHERE e.type = :type and e.sonoChangeDate >= :sonoChangeDate"),
        @NamedQuery(name = "Other_expenses.findCode", query = "SELECT e FROM Other_expenses e WHERE e.code = :code AND e.inactiveFlag = 0 AND e.type = :type"),
        @NamedQuery(name = "Other_expenses.findCodeUpdate", query = "SELECT e FROM Other_expenses e WHERE e.code = :code AND e.type = :type AND e.id != :id AND e.inactiveFlag = 0")
})
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "TYPE", discriminatorType= DiscriminatorType.INTEGER)
public class Other_expenses extends Guide {

    private static final long serialVersionUID = 1677748060713200371L;
    
    // The value is the property name of the inactive flag.
    public final static String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private Long id;
    private String code;
    private String descriptionRus;
    private String descriptionKaz;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;
    private String type;

    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name="OTHER_EXPENSES_SEQ", sequenceName="SEQ$OTHER_EXPENSES", initialValue=1, allocationSize = 1)
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="OTHER_EXPENSES_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // The code column holds at most 4 characters.
    @Column(name = "CODE", nullable = false, length = 4)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "DESCRIPTION_RU", nullable = false, length = 2048)
    public String getDescriptionRus() {
        return descriptionRus;
    }

    public void setDescriptionRus(String name) {
        descriptionRus = name;
    }

    @Column(name = "DESCRIPTION_KZ", nullable = false, length = 2048)
    public String getDescriptionKaz() {
        return descriptionKaz;
    }

    public void setDescriptionKaz(String name) {
        descriptionKaz = name;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean markRemoved) {
        inactiveFlag = markRemoved;
    }

    // Unlike the other columns of this entity, SONO_CHANGE_DT may be null.
    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long changeDate) {
        sonoChangeDate = changeDate;
    }

    // insertable and updatable are false, so the provider never writes this property. TYPE comes
    // from the DiscriminatorValue of the saved subclass: saving an Other_expenses_Type2 stores 2.
    // setType changes only the in-memory value.
    @Column(name = "TYPE", nullable = false, length = 64, insertable = false, updatable = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    // The getClass comparison means an Other_expenses_Type1 never equals an Other_expenses_Type2,
    // even when all their fields match. id is part of the comparison, so a saved row and an
    // unsaved copy with null id are never equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Other_expenses other_expenses = (Other_expenses) o;

        if (id != null ? !id.equals(other_expenses.id) : other_expenses.id != null) return false;
        if (code != null ? !code.equals(other_expenses.code) : other_expenses.code != null) return false;
        if (type != null ? !type.equals(other_expenses.type) : other_expenses.type != null) return false;
        if (descriptionRus != null ? !descriptionRus.equals(other_expenses.descriptionRus) : other_expenses.descriptionRus != null) return false;
        if (descriptionKaz != null ? !descriptionKaz.equals(other_expenses.descriptionKaz) : other_expenses.descriptionKaz != null) return false;
        if (inactiveFlag != null ? !inactiveFlag.equals(other_expenses.inactiveFlag) : other_expenses.inactiveFlag != null) return false;
        if (sonoChangeDate != null ? !sonoChangeDate.equals(other_expenses.sonoChangeDate) : other_expenses.sonoChangeDate != null) return false;
        return true;
    }

    // Combines the same seven fields as equals, multiplying by 31 between steps so that field
    // order matters. The order here differs from equals, but the set of fields is the same, so
    // equal objects still hash alike.
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (descriptionRus != null ? descriptionRus.hashCode() : 0);
        result = 31 * result + (descriptionKaz != null ? descriptionKaz.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        return result;
    }

}
