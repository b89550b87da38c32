/*
 * Maps the PROFIT_KIND reference table to a JPA entity that holds a code, Russian and Kazakh
 * names, an inactive flag, a change timestamp and an optional active date range. JPA takes its
 * mapping from the annotated getters and draws ids from a database sequence. The named queries
 * list all rows, select the rows changed at or after a timestamp, and find active rows that share
 * a code or match either name pattern, optionally skipping the row being updated. Equality and
 * hashing use the code, both names, the timestamp and the date range, and ignore the id and the
 * flag.
 */
package com.epam.sono.business.entity.guides;

import java.sql.Date;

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
@Table(name="PROFIT_KIND")
@NamedQueries({
// findAll has no ORDER BY, so the database decides the row order. In the code lookups, any one of
// the three conditions returns a row: code equality, the Russian name LIKE, or the Kazakh name
// LIKE. For example, an active row with another code but the same Russian name is still returned.
// The update variant skips :id, so a record being saved is not matched against itself.
@NamedQuery(name = "ProfitKind.findAll", query = "SELECT e FROM ProfitKind e "),
@NamedQuery(name = "ProfitKind.findLater", query = "SELECT e FROM ProfitKind e WHERE e.sonoChangeDate >= :sonoChangeDate"),
@NamedQuery(name = "ProfitKindFindCodeUpdate", query = "SELECT e FROM ProfitKind e WHERE ((e.code = :code) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz)) AND (e.id != :id) AND (e.inactiveFlag = 0)"), 
@NamedQuery(name = "ProfitKindFindCode", query = "SELECT e FROM ProfitKind e WHERE ((e.code = :code) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz)) AND (e.inactiveFlag = 0)")
})
public class ProfitKind extends Guide {
	      
	private static final long serialVersionUID = -7177642056130632639L;

	public static final String ENTITY_NAME = "profitKind";
	
	// These must stay equal to the bean property names of the getters.
	public static final String PROPERTY_ID = "id";
	public static final String PROPERTY_CODE = "code";
	public static final String PROPERTY_NAME_RUS = "nameRus";
	public static final String PROPERTY_NAME_KAZ = "nameKaz";	
	public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";  
	
	private Long id;
	private String code;
	private String nameRus;
	private String nameKaz;	
	private Boolean  inactiveFlag;
    private Long  sonoChangeDate;
    // Both are java.sql.Date. Their columns set no nullable attribute, so the JPA default allows
    // null and either bound of the range may be absent.
    private Date activeDateFrom;
    private Date activeDateTo; 
    
    // @Id on the getter gives the entity property access, so its column annotations belong on
    // getters. An allocationSize of 1 takes one sequence value per insert.
    @Id @Column(name="ID", nullable=false)
    @SequenceGenerator(name="PROFIT_KIND_SEQ",
    sequenceName="SEQ$PROFIT_KIND", initialValue=1, allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="PROFIT_KIND_SEQ")
    public Long getId() {
        return id;
    }

	public void setId(Long id) {
		this.id = id;
	}
    
	@Column(name="CODE", nullable=false)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name="NAME_RUS", nullable=true)
	public String getNameRus() {
		return nameRus;
	}

	public void setNameRus(String nameRus) {
		this.nameRus = nameRus;
	}
	
	@Column(name="NAME_KAZ", nullable=true)
	public String getNameKaz() {
		return nameKaz;
	}

	public void setNameKaz(String nameKaz) {
		this.nameKaz = nameKaz;
	}
	
	@Column(name="INACTIVE_FLAG", nullable=false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	} 

	// A non-null column, compared with >= by findLater.
	@Column(name="SONO_CHANGE_DT", nullable=false)
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }
    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }
    
    @Column(name="ACTIVE_DATE_FROM")
    public Date getActiveDateFrom() {
 		return activeDateFrom;
 	}

 	public void setActiveDateFrom(Date activeDateFrom) {
 		this.activeDateFrom = activeDateFrom;
 	}
 	
 	@Column(name="ACTIVE_DATE_TO")
 	public Date getActiveDateTo() {
 		return activeDateTo;
 	}

 	public void setActiveDateTo(Date activeDateTo) {
 		this.activeDateTo = activeDateTo;
 	}
    
	// Fields are compared pairwise with null equal to null, and the date range is included. Two
	// rows that differ only in activeDateTo are therefore not equal.
	public boolean equals (Object obj) {
	    if(obj==null || !(obj instanceof ProfitKind))
	        return false;
	    ProfitKind profitKind= (ProfitKind)obj;
	    return ((code==null&&profitKind.getCode()==null)||((code!=null)&&code.equals(profitKind.getCode()))) &&
        ((nameRus==null&&profitKind.getNameRus()==null)||((nameRus!=null)&&nameRus.equals(profitKind.getNameRus()))) &&
        ((nameKaz==null&&profitKind.getNameKaz()==null)||((nameKaz!=null)&&nameKaz.equals(profitKind.getNameKaz()))) &&
        ((sonoChangeDate==null&&profitKind.getSonoChangeDate()==null)||((sonoChangeDate!=null)&&sonoChangeDate.equals(profitKind.getSonoChangeDate()))) &&
        ((activeDateFrom==null&&profitKind.getActiveDateFrom()==null)||((activeDateFrom!=null)&&activeDateFrom.equals(profitKind.getActiveDateFrom()))) &&
        ((activeDateTo==null&&profitKind.getActiveDateTo()==null)||((activeDateTo!=null)&&activeDateTo.equals(profitKind.getActiveDateTo())));
	}
       
	// Adds the hashes of the six fields that equals uses, with null counted as 0, so equal objects
	// always get equal hashes.
	public int hashCode () {
	    return ((code!=null) ? code.hashCode() : 0) +
        ((nameRus!=null) ? nameRus.hashCode() : 0) +
        ((nameKaz!=null) ? nameKaz.hashCode() : 0) +
        ((sonoChangeDate!=null) ? sonoChangeDate.hashCode() : 0) +
        ((activeDateFrom!=null) ? activeDateFrom.hashCode() : 0) +
        ((activeDateTo!=null) ? activeDateTo.hashCode() : 0);
	    }
}
