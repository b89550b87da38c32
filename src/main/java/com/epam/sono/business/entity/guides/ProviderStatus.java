/*
 * Maps the PROVIDER_STATUS reference table to a JPA entity with a code, Russian and Kazakh names,
 * an inactive flag and a change timestamp. JPA takes the mapping from the annotated getters, with
 * ids drawn from a dedicated sequence. The named queries return all rows, rows changed at or after
 * a given timestamp, and active rows whose code equals, or whose names match, the given values,
 * with an update form that excludes one id. The code, both names and the timestamp decide equality
 * and hashing; the id and the flag do not.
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
@Table(name="PROVIDER_STATUS")
@NamedQueries({
// No ORDER BY in findAll, so the order is not fixed. The code lookups OR together code equality
// and two LIKE patterns, restricted to rows whose inactiveFlag is 0. The update form excludes :id
// so that saving an unchanged record does not find itself.
@NamedQuery(name = "ProviderStatus.findAll", query = "SELECT e FROM ProviderStatus e "),
@NamedQuery(name = "ProviderStatus.findLater", query = "SELECT e FROM ProviderStatus e WHERE e.sonoChangeDate >= :sonoChangeDate"),
@NamedQuery(name = "ProviderStatusFindCodeUpdate", query = "SELECT e FROM ProviderStatus e WHERE ((e.code = :code) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz)) AND (e.id != :id) AND (e.inactiveFlag = 0)"), 
@NamedQuery(name = "ProviderStatusFindCode", query = "SELECT e FROM ProviderStatus e WHERE ((e.code = :code) OR (e.nameRus like :nameRus) OR (e.nameKaz like :nameKaz)) AND (e.inactiveFlag = 0)")
})
public class ProviderStatus extends Guide {
	      
	private static final long serialVersionUID = 3656756058266067048L;

	public static final String ENTITY_NAME = "ProviderStatus";
	
	// These must equal the bean property names exposed by the getters.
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
    
    // The @Id placed on the getter makes JPA read all mappings from getters. allocationSize 1
    // means one sequence call per new row.
    @Id @Column(name="ID", nullable=false)
    @SequenceGenerator(name="PROVIDER_STATUS_SEQ",
    sequenceName="SEQ$PROVIDER_STATUS", initialValue=1, allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="PROVIDER_STATUS_SEQ")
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

	// Nullable here. findLater's >= comparison is not true for a null timestamp, so such rows are
	// not returned.
	@Column(name="SONO_CHANGE_DT", nullable=true)	
    public Long getSonoChangeDate() {
        return sonoChangeDate;
    }

    public void setSonoChangeDate(Long sonoChangeDate) {
        this.sonoChangeDate = sonoChangeDate;
    }
    
	// Each field pair must be both null or equal, so two statuses with identical code, names and
	// timestamp are equal regardless of id or flag.
	public boolean equals (Object obj) {
	    if(obj==null || !(obj instanceof ProviderStatus))
	        return false;
	    ProviderStatus providerStatus= (ProviderStatus)obj;
	    return ((code==null && providerStatus.getCode()==null)||((code!=null)&&code.equals(providerStatus.getCode()))) &&
        ((nameRus==null&&providerStatus.getNameRus()==null)||((nameRus!=null)&&nameRus.equals(providerStatus.getNameRus()))) &&
        ((nameKaz==null&&providerStatus.getNameKaz()==null)||((nameKaz!=null)&&nameKaz.equals(providerStatus.getNameKaz()))) &&
        ((sonoChangeDate==null&&providerStatus.getSonoChangeDate()==null)||((sonoChangeDate!=null)&&sonoChangeDate.equals(providerStatus.getSonoChangeDate())));
	}
       
	// Consistent with equals: it sums the same four hashes with null as 0. A status with only
	// sonoChangeDate set to 7L hashes to 7.
	public int hashCode () {
	    return ((code!=null) ? code.hashCode() : 0) +
        ((nameRus!=null) ? nameRus.hashCode() : 0) +
        ((nameKaz!=null) ? nameKaz.hashCode() : 0) +
        ((sonoChangeDate!=null) ? sonoChangeDate.hashCode() : 0);
	    }
}
