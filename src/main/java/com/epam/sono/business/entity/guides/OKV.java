/*
 * Maps the dated OKV currency table. The required startDate, nullable expireDate, change-date
 * queries and field-wise equality follow the same pattern as the country guide. Equality covers
 * nCode, lCode, both names, okvComment and sonoChangeDate.
 */
package com.epam.sono.business.entity.guides;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entity class describes the currency that corresponds
 * to OKV guide.
 */

@Entity
@Table(name = "OKV")
@NamedQueries({
		// findLater returns rows with sonoChangeDate at or after the parameter, so the boundary
		// row comes back again. findByCode keeps only rows with inactiveFlag = 0 and does not
		// filter out expired rows.
		@NamedQuery(name = "OKV.findAll", query = "SELECT e FROM OKV e"),
		@NamedQuery(name = "OKV.findLater", query = "SELECT e FROM OKV e WHERE e.sonoChangeDate >= :sonoChangeDate"),
		@NamedQuery(name = "OKV.maxSonoChangeDate", query = "SELECT max(e.sonoChangeDate) FROM OKV e"),
		@NamedQuery(name = "OKV.findByCode", 
		query = "SELECT e FROM OKV e "
		        + "WHERE (e.NCode = :nCode) "
		        + "AND (e.inactiveFlag = 0)"),
		@NamedQuery(name = "OKV.loadReferencesGetShortInfo", 
		query = "SELECT new com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord(e.NCode, e.nameRus)"
		        + " FROM OKV e"), 
})
public class OKV extends AbstractOKV {
	
	private static final long serialVersionUID = 3242487137813662758L;

	// Must match the property names of getStartDate and getExpireDate for name-based lookups to
	// resolve.
	public static final String PROPERTY_START_DATE = "startDate";
    public static final String PROPERTY_EXPIRE_DATE = "expireDate";

    private Date startDate;
    private Date expireDate;

	@Override
	@Column(name = "START_DATE", nullable = false)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	// A null value marks the open row that staging comparisons look for with expireDate IS NULL.
	@Override
	@Column(name = "EXP_DATE", nullable = true)
	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	@Override
	public boolean equals(Object obj) {
		// Null and foreign types are rejected here. Subclasses pass, and there is no identity
		// shortcut.
		if (obj == null || !(obj instanceof OKV)) {
			return false;
		}

		OKV okv = (OKV) obj;
		// Dates and inactiveFlag take no part, so two versions with the same data fields are
		// equal. Null on both sides counts as a match for each field.
		return ((this.nCode == null && okv.getNCode() == null)
		        || (this.nCode != null && this.nCode.equals(okv.getNCode())))

		        && ((this.lCode == null && okv.getLCode() == null)
		        || (this.lCode != null && this.lCode.equals(okv.getLCode())))

		        && ((this.nameRus == null && okv.getNameRus() == null)
		        || (this.nameRus != null && this.nameRus.equals(okv.getNameRus())))

		        && ((this.nameKaz == null && okv.getNameKaz() == null)
		        || (this.nameKaz != null && this.nameKaz.equals(okv.getNameKaz())))

		        && ((this.okvComment == null && okv.getOkvComment() == null)
		        || (this.okvComment != null && this.okvComment.equals(okv.getOkvComment())))

		        && ((this.sonoChangeDate == null && okv.getSonoChangeDate() == null)
		        || (this.sonoChangeDate != null && this.sonoChangeDate.equals(okv.getSonoChangeDate())));
	}

	@Override
	public int hashCode() {
		// Adds the hashes of the fields that equals uses. Because addition ignores order,
		// exchanging nameRus and nameKaz values keeps the same hash.
		return (nCode != null ? nCode.hashCode() : 0)
		           + (lCode != null ? lCode.hashCode() : 0)
		           + (nameRus != null ? nameRus.hashCode() : 0)
		           + (nameKaz != null ? nameKaz.hashCode() : 0)
		           + (okvComment != null ? okvComment.hashCode() : 0)
		           + (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
	}
}
