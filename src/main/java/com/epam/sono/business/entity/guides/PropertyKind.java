/*
 * Maps the PROPERTY_KIND reference table to a JPA entity with a code, Russian and Kazakh names, an
 * inactive flag and a change timestamp. JPA reads the mapping from the annotated getters and
 * generates ids from its own sequence. The named queries list all rows, select the rows changed at
 * or after a timestamp, and find active rows that share a code or match either name pattern, with
 * an update variant that skips one id. Equality and hashing rest on the code, the two names and
 * the timestamp, and leave out the id and the flag.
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
@Table(name="PROPERTY_KIND")
@NamedQueries({
// findAll is unordered. In the code lookups, the code is matched by equality and the names by
// LIKE; any one match returns the row, but only if inactiveFlag is 0. The update variant adds id
// != :id, so the edited row is not reported as a duplicate of itself.
@NamedQuery(name = "PropertyKind.findAll", query = "SELECT e FROM PropertyKind e "),
@NamedQuery(name = "PropertyKind.findLater", query = "SELECT e FROM PropertyKind e WHERE e.sonoChangeDate >= :sonoChangeDate"),
@NamedQuery(name = "PropertyKindFindCodeUpdate", query = "SELECT e FROM PropertyKind e WHERE ((e.code = :code) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz)) AND (e.id != :id) AND (e.inactiveFlag = 0)"), 
@NamedQuery(name = "PropertyKindFindCode", query = "SELECT e FROM PropertyKind e WHERE ((e.code = :code) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz)) AND (e.inactiveFlag = 0)")
})

public class PropertyKind extends Guide {
	      
	private static final long serialVersionUID = 4785982256658391707L;

	public static final String ENTITY_NAME = "PropertyKind";
	
	// These must keep matching the bean property names of the getters.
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
    
    // @Id on the getter selects property access for every mapping in the entity. With
    // allocationSize 1, each insert fetches one value from the sequence.
    @Id @Column(name="ID", nullable=false)
    @SequenceGenerator(name="PROPERTY_KIND_SEQ",
    sequenceName="SEQ$PROPERTY_KIND", initialValue=1, allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="PROPERTY_KIND_SEQ")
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

	// This column is nullable. A row with a null timestamp is never returned by findLater, because
	// an SQL comparison with NULL is not true.
	@Column(name="SONO_CHANGE_DT", nullable=true)	
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }
    
	// Null fields count as equal to null fields. Two rows with the same code, names and timestamp
	// are equal even when their ids or flags differ.
	public boolean equals (Object obj) {
	    if(obj==null || !(obj instanceof PropertyKind))
	        return false;
	    PropertyKind propertyKind= (PropertyKind)obj;
	    return ((code==null && propertyKind.getCode()==null)||((code!=null)&&code.equals(propertyKind.getCode()))) &&
        ((nameRus==null&&propertyKind.getNameRus()==null)||((nameRus!=null)&&nameRus.equals(propertyKind.getNameRus()))) &&
        ((nameKaz==null&&propertyKind.getNameKaz()==null)||((nameKaz!=null)&&nameKaz.equals(propertyKind.getNameKaz()))) &&
        ((sonoChangeDate==null&&propertyKind.getSonoChangeDate()==null)||((sonoChangeDate!=null)&&sonoChangeDate.equals(propertyKind.getSonoChangeDate())));
	}
       
	// Sums the hashes of the four fields compared in equals, using 0 for null. For code "A" alone,
	// the result is 65, the String hash of "A".
	public int hashCode () {
	    return ((code!=null) ? code.hashCode() : 0) +
        ((nameRus!=null) ? nameRus.hashCode() : 0) +
        ((nameKaz!=null) ? nameKaz.hashCode() : 0) +
        ((sonoChangeDate!=null) ? sonoChangeDate.hashCode() : 0);
	    }
}
