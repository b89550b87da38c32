/*
 * JPA entity for the STUFF_TAX_EXEMPTION table, holding a four-character code, Russian and Kazakh
 * names of up to 4000 characters, an inactive flag, an optional change stamp and an optional
 * external id. The mapping sits on the getters, and ids come one at a time from
 * SEQ$STUFF_TAX_EXEMPTION. The named queries list all rows, select rows changed at or after a
 * stamp, and find active rows by code, optionally excluding one id. equals and hashCode use every
 * field, id included.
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
@Table(name = "STUFF_TAX_EXEMPTION")
@NamedQueries({
    // These query names carry the STUFF_TAX_EXEMPTION. prefix rather than the class name, so
    // callers must use these exact strings. Because SONO_CHANGE_DT is nullable here, a row with a
    // null stamp never satisfies the SQL >= test in findLater and is never returned by it.
    @NamedQuery(name = "STUFF_TAX_EXEMPTION.findAll", query = "SELECT e FROM StuffTaxExemption e"),
    @NamedQuery(name = "STUFF_TAX_EXEMPTION.findLater", query = "SELECT e FROM StuffTaxExemption e WHERE e.sonoChangeDate >= :sonoChangeDate"),
    @NamedQuery(name = "STUFF_TAX_EXEMPTION.findCode", query = "SELECT e FROM StuffTaxExemption e WHERE (e.code = :code) AND (e.inactiveFlag = 0)"),
    @NamedQuery(name = "STUFF_TAX_EXEMPTION.findCodeUpdate", query = "SELECT e FROM StuffTaxExemption e WHERE (e.code = :code) AND (e.id != :id) AND (e.inactiveFlag = 0)")    
})
public class StuffTaxExemption extends Guide {
	private static final long serialVersionUID = 1626007797990154372L;
	
	// ENTITY_NAME equals the simple class name. The other constants spell the Java property names.
	public static final String ENTITY_NAME = "StuffTaxExemption";
	public static final String PROPERTY_ID = "id";
	public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";
	public static final String ID_INIS = "idINIS";
	public static final String PROPERTY_CODE = "code";	

	private Long id;

	private String code;

	private String codeNameRU;
	
	private String codeNameKZ;

	private Boolean inactiveFlag;

	private Long sonoChangeDate;
	
	private Long idINIS;
	
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "STUFF_TAX_EXEMPTION_SEQ", sequenceName = "SEQ$STUFF_TAX_EXEMPTION", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "STUFF_TAX_EXEMPTION_SEQ")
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

	// Both name columns are NOT NULL, so codeNameRU and codeNameKZ must be set before persisting.
	@Column(name = "CODE_NAME_RU", nullable = false, length = 4000)
	public String getCodeNameRU() {
		return codeNameRU;
	}

	public void setCodeNameRU(String codeNameRU) {
		this.codeNameRU = codeNameRU;
	}

	@Column(name = "CODE_NAME_KZ", nullable = false, length = 4000)
	public String getCodeNameKZ() {
		return codeNameKZ;
	}

	public void setCodeNameKZ(String codeNameKZ) {
		this.codeNameKZ = codeNameKZ;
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

	@Column(name = "ID_INIS", nullable = true)
	public Long getIdINIS() {
		return idINIS;
	}

	public void setIdINIS(Long idINIS) {
		this.idINIS = idINIS;
	}

	@Override
    public boolean equals(Object o) {
        if (this == o){
        	return true;
        }
        // The getClass comparison means a subclass instance never equals a StuffTaxExemption.
        if (o == null || getClass() != o.getClass()) {
        	return false;
        }

        StuffTaxExemption stuffTaxExemption = (StuffTaxExemption) o;

        if (id != null ? !id.equals(stuffTaxExemption.id) : stuffTaxExemption.id != null) {
        	return false;
        }
        if (code != null ? !code.equals(stuffTaxExemption.code) : stuffTaxExemption.code != null) {
        	return false;
        }
        if (codeNameRU != null ? !codeNameRU.equals(stuffTaxExemption.codeNameRU):stuffTaxExemption.codeNameRU != null) {
        	return false;
        }
        if (codeNameKZ != null ? !codeNameKZ.equals(stuffTaxExemption.codeNameKZ): stuffTaxExemption.codeNameKZ != null) {
        	return false;
        }
        if (inactiveFlag != null ? !inactiveFlag.equals(stuffTaxExemption.inactiveFlag): stuffTaxExemption.inactiveFlag != null) {
        	return false;
        }
        if (sonoChangeDate != null ? !sonoChangeDate.equals(stuffTaxExemption.sonoChangeDate): stuffTaxExemption.sonoChangeDate != null) {
        	return false;
        }
        return idINIS!=null?idINIS.equals(stuffTaxExemption.idINIS): stuffTaxExemption.idINIS==null;
    }

    @Override
    public int hashCode() {
        // A hash based on 31, over the same seven fields in the same order as equals. With only id
        // = 2 set, the result is 2 * 31^6 = 1775007362, which still fits in an int.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (codeNameRU != null ? codeNameRU.hashCode() : 0);
        result = 31 * result + (codeNameKZ != null ? codeNameKZ.hashCode() : 0);
        result = 31 * result + (inactiveFlag != null ? inactiveFlag.hashCode() : 0);
        result = 31 * result + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
        result = 31 * result + (idINIS != null ? idINIS.hashCode() : 0);
        return result;
    }
}
