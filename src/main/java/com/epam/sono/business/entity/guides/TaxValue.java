/*
 * Maps TAX_VALUE rows to a JPA entity holding an integer value, an inactive flag and a numeric
 * change marker. The mapping annotations sit on the getters, so the provider reads and writes
 * through the accessors. Named queries return every row ordered by id, or the rows whose change
 * marker is at or above a given one.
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
@Table(name = "TAX_VALUE")
@NamedQueries({
        // In findLater, a row whose change marker is null is never returned, because a null never
        // satisfies the >= test.
        @NamedQuery(name = "TaxValue.findAll", query = "SELECT e FROM TaxValue e ORDER BY e.id"),
        @NamedQuery(name = "TaxValue.findLater", query = "SELECT e FROM TaxValue e WHERE e.sonoChangeDate >= :sonoChangeDate")
})
public class TaxValue extends Guide {
    public static final String ENTITY_NAME = "taxValue";
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_VALUE = "value";
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

    private static final long serialVersionUID = -8074376542713582806L;
    private Long id;
    private Integer value;
    private Boolean inactiveFlag;
    private Long sonoChangeDate;

    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }

    // allocationSize 1 makes the provider draw a fresh sequence value for each inserted row
    // instead of reserving a block of values in memory.
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "TAX_VALUE_SEQ", sequenceName = "SEQ$TAX_VALUE", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAX_VALUE_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "VALUE", nullable = true)
    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj){
        if ( (obj == null) ||
             (!(obj instanceof TaxValue))){
            return false;
        } else {
            TaxValue taxValue = (TaxValue)obj;
            // Two nulls count as equal, and a null never equals a value. The id and the inactive
            // flag play no part, so two rows that differ only in those are equal.
            return  ( (( value == null ) && (taxValue.getValue() == null)) ||
                        ((value != null) && (value.equals(taxValue.getValue())))) &&
                    ( (( sonoChangeDate == null ) && (taxValue.getSonoChangeDate() == null)) ||
                        ((sonoChangeDate != null) && (sonoChangeDate.equals(taxValue.getSonoChangeDate()))));
        }
    }

    @Override
    public int hashCode(){
        // Sums the two hashes, which keeps it in line with equals; e.g. value 12 and change marker
        // 5 give 12 + 5 = 17, and both null give 0.
        return (value != null ? value.hashCode() : 0) + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }
}
