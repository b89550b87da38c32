/*
 * Maps a reference record holding a description and an inactivity flag to the DEBT_PERIOD table
 * through JPA, with mapping on the getters so the provider accesses state through them. Unlike
 * CurrencyType and DaySprav, it carries no JAXB annotations. findAll orders rows by id, and
 * findLater returns rows changed at or after a given sonoChangeDate. Equality covers only
 * description and sonoChangeDate.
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
@Table(name = "DEBT_PERIOD")
@NamedQueries({
    // findLater uses >=, and since sonoChangeDate is nullable here, rows holding null never
    // satisfy the comparison and are never returned by this query. findAll sorts by id in
    // ascending order.
    @NamedQuery(name = "DebtPeriod.findAll", query = "SELECT e FROM "
            + "DebtPeriod e ORDER BY e.id"),
    @NamedQuery(name = "DebtPeriod.findLater", query = "SELECT e FROM "
            + "DebtPeriod e WHERE e.sonoChangeDate"
            + " >= :sonoChangeDate")
})
public class DebtPeriod extends Guide {
    private static final long serialVersionUID = 8611736386403127906L;

    /** Наименование однодной записи справочника */
    public static final String ENTITY_NAME = "debtPeriod";
    
    /** Имя поля «Внутренний идентификатор» */
    public static final String PROPERTY_ID = "id";
    
    /** Имя поля «Наименование периода образования НЗ» */
    public static final String PROPERTY_DESCRIPTION = "description";
    
    /** Имя поля «Флаг неактивности» */
    public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
    
    private Long id;
    
    private String description;
    
    private Boolean inactiveFlag;

    // Unlike CurrencyType and DaySprav, this change marker is mapped as nullable, so a row may be
    // stored without it.
    private Long sonoChangeDate;
    
    public DebtPeriod() {
		super();
	}

    @Column(name = "SONO_CHANGE_DT", nullable = true)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }
	
	public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }
    
    @Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "DEBT_PERIOD_SEQ", sequenceName = "SEQ$DEBT_PERIOD", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DEBT_PERIOD_SEQ")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "DESCRIPTION", nullable = true)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

   
    // Only description and sonoChangeDate decide equality; id and inactiveFlag are ignored. So an
    // active and an inactive period with the same description and change marker compare equal.
    @Override
    public boolean equals(Object obj) {
       if (obj == null) {
            return false;
        }
        if (!(obj instanceof DebtPeriod)) {
            return false;
        }
        DebtPeriod other = (DebtPeriod) obj;
        return 
                ((this.description == null && other.getDescription() == null) || (this.description != null && this.description.equals(other.getDescription())))
                && ((this.sonoChangeDate == null && other.getSonoChangeDate() == null) || (this.sonoChangeDate != null && this.sonoChangeDate.equals(other.getSonoChangeDate())));  
    }
    
    // Sums the hashes of the two compared fields with null as 0, matching equals. For example, a
    // null description and a sonoChangeDate of 5L give 5, since Long.hashCode of a small
    // non-negative value is the value itself.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.description != null ? this.description.hashCode() : 0);
        hash += (this.sonoChangeDate != null ? this.sonoChangeDate.hashCode() : 0);
        return hash;
    }

    @Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}
}
