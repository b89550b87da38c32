/*
 * JPA entity, and JAXB-bound XML element, that links an authorising Depute to a TaxOrg, with an
 * inactive flag and a required change stamp. JAXB reads and writes the annotated fields directly,
 * while JPA maps through the annotated getters, so both work on the same field values. The named
 * queries return department codes reachable from an authorising organisation, or rows within
 * change-stamp bounds. equals and hashCode ignore id and compare the two linked entities, the flag
 * and the stamp.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB use the field annotations below instead of the getters that carry the
 * JPA mapping.
 */
@XmlType(name = "authAreaType", namespace = "http://namespace.example/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "authArea")
@Entity
@Table(name = "AUTH_AREA")
@NamedQueries({
		// Returns TaxOrg departmentCode values, not AuthArea entities, and only through active
		// link rows. With no DISTINCT, a tax org linked by several active rows appears once per
		// row.
		@NamedQuery(
			name = "findTaxOrgCodesForAuthOrgId", 
			query = "SELECT taxOrg.departmentCode FROM AuthArea authArea JOIN authArea.taxOrg taxOrg "
					+ "WHERE authArea.authOrg.id = :authOrgId AND authArea.inactiveFlag = 0"
		),
		@NamedQuery(name = "AuthArea.findLater", 
				query = "SELECT e FROM AuthArea e "
						+ "WHERE e.sonoChangeDate >= :sonoChangeDate"),
		@NamedQuery(name = "AuthArea.findBetween", 
				query = "SELECT e FROM AuthArea e "
						+ "WHERE e.sonoChangeDate >= :fromDate AND e.sonoChangeDate <= :toDate"),							
})
public class AuthArea extends Guide {

	private static final long serialVersionUID = 1791695899231545044L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	
	@XmlElement(name = "authOrg", nillable = false)
	private Depute authOrg;

	@XmlElement(name = "taxOrg", nillable = false)
	private TaxOrg taxOrg;

	@XmlAttribute(name = "inactive", required = true)
	private Boolean inactiveFlag;
	// Required in XML, and, unlike in the other guides here, the SONO_CHANGE_DT column below is
	// declared non-null.
	@XmlAttribute(name = "sonoChangeDate", required = true)
	private Long sonoChangeDate;

	// With no initialValue, the generator uses the default start. allocationSize 1 draws one
	// sequence value for each insert.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "AUTHAREA_SEQ", sequenceName = "SEQ$AUTH_AREA", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "AUTHAREA_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	// Each side of the link is a OneToOne join through a non-null foreign key column to the
	// referenced row's ID.
	@OneToOne
	@JoinColumn(name = "AUTH_ORG_ID", referencedColumnName = "ID", nullable = false)
	public Depute getAuthOrg() {
		return authOrg;
	}

	public void setAuthOrg(Depute authOrg) {
		this.authOrg = authOrg;
	}

	@OneToOne
	@JoinColumn(name = "TAX_ORG_ID", referencedColumnName = "ID", nullable = false)
	public TaxOrg getTaxOrg() {
		return taxOrg;
	}

	public void setTaxOrg(TaxOrg taxOrg) {
		this.taxOrg = taxOrg;
	}

	@Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	@MarkRemovedMethod
	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}

	@Column(name = "SONO_CHANGE_DT", nullable = false)
	public Long getSonoChangeDate() {
		return sonoChangeDate;
	}

	public void setSonoChangeDate(Long sonoChangeDate) {
		this.sonoChangeDate = sonoChangeDate;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof, rather than a class check, lets subclass instances compare equal. id is left
		// out, so two rows with different ids but the same orgs, flag and stamp are equal.
		if (obj != null && obj instanceof AuthArea) {
			AuthArea authArea = (AuthArea) obj;
			return ((this.authOrg == null && authArea.getAuthOrg() == null) || (authOrg != null && authOrg.equals(authArea.getAuthOrg())))
					&& ((this.taxOrg == null && authArea.getTaxOrg() == null) || (taxOrg != null && taxOrg.equals(authArea.getTaxOrg())))
					&& ((this.sonoChangeDate == null && authArea.getSonoChangeDate() == null)
							|| (sonoChangeDate != null && sonoChangeDate.equals(authArea.getSonoChangeDate())))
					&& ((this.inactiveFlag == null && authArea.getInactiveFlag() == null)
							|| (inactiveFlag != null && inactiveFlag.equals(authArea.getInactiveFlag())));
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Sums the hashes of the same four fields used by equals, with 0 for null, so equal
		// objects always produce equal sums. Like equals, it depends on the hashCode of Depute and
		// TaxOrg.
		return (authOrg != null ? authOrg.hashCode() : 0) + 
			   (taxOrg != null ? taxOrg.hashCode() : 0) +
			   (inactiveFlag != null ? inactiveFlag.hashCode() : 0) +
			   (sonoChangeDate != null ? sonoChangeDate.hashCode() : 0);
	}
}
