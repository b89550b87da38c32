/*
 * JPA entity for the SUBDIVISION table, also bound to XML through JAXB, holding a short and a full
 * name, an optional parent id, an inactive flag and an optional change stamp. parentId is a plain
 * Long column, not a mapped relation. The findValidToDelete query treats it as the id of another
 * row, which links rows as parent and child. JPA uses the annotated getters and JAXB uses the
 * fields. The named queries count active rows by id or by parent and look up active rows by a
 * short-name pattern.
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
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "subdivisionType", namespace = "http://schemas.example/kaz-pnk/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "subdivision")
@Entity
@Table(name = "SUBDIVISION")
@NamedQueries({
		// findValidIdCount returns 0 or 1 because id is the primary key. findValidToDelete counts
		// the active rows that name :id as their parent, so a non-zero count means active children
		// remain. The short-name queries use LIKE, so % and _ in the parameter act as wildcards,
		// and without them the match is exact. The last two query names have no dot after the
		// entity name.
		@NamedQuery(name = "Subdivision.findAll", query = "SELECT e FROM Subdivision e "),
		@NamedQuery(name = "Subdivision.findLater", query = "SELECT e FROM Subdivision e WHERE e.sonoChangeDate >= :sonoChangeDate"),
		@NamedQuery(name = "Subdivision.findValidIdCount", query = "SELECT COUNT(e) FROM Subdivision e WHERE e.id = :id and e.inactiveFlag = 0"),
		@NamedQuery(name = "Subdivision.findValidToDelete", query = "SELECT COUNT(e) FROM Subdivision e WHERE e.parentId = :id and e.inactiveFlag = 0"),
		@NamedQuery(name = "SubdivisionFindShortName", query = "SELECT e FROM Subdivision e WHERE (e.shortName like :shortName) AND (e.inactiveFlag = 0)"),
		@NamedQuery(name = "SubdivisionFindShortNameUpdate", query = "SELECT e FROM Subdivision e WHERE (e.shortName like :shortName) AND (e.id != :id) AND (e.inactiveFlag = 0)") })
public class Subdivision extends Guide {
	// ENTITY_NAME holds post, which differs from the XML root element name subdivision. The
	// PROPERTY_ constants spell the Java field names.
	public static final String ENTITY_NAME = "post";

	public static final String PROPERTY_ID = "id";

	public static final String PROPERTY_SHORT_NAME = "shortName";

	public static final String PROPERTY_FULL_NAME = "fullName";

	public static final String PROPERTY_PARENT_ID = "parentId";
	
	public static final String PROPERTY_INACTIVE_FLAG = "inactiveFlag";

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlElement(name = "shortName", nillable = false)
	private String shortName;

	@XmlElement(name = "fullName", nillable = true)
	private String fullName;

	// parent-id is optional, so an absent attribute leaves parentId null, which matches the
	// nullable PARENT_ID column.
	@XmlAttribute(name = "parent-id", required = false)
	private Long parentId;
	
	// inactiveFlag and sonoChangeDate have no JAXB annotations, but FIELD access still maps them
	// as elements under their field names.
	private Boolean inactiveFlag;

	private Long sonoChangeDate;

	private static final long serialVersionUID = -3918025550872334851L;

	
	 @Column(name = "SONO_CHANGE_DT", nullable = true)
	    public Long getSonoChangeDate() {
	        return sonoChangeDate;
	    }

	    public void setSonoChangeDate(Long sonoChangeDate) {
	        this.sonoChangeDate = sonoChangeDate;
	    }

	    
	// allocationSize = 1 takes one value from SEQ$SUBDIVISION for each insert.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "SUBDIVISION_SEQ", sequenceName = "SEQ$SUBDIVISION", initialValue = 1, allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SUBDIVISION_SEQ")
	public Long getId() {
		return id;
	}

	@Column(name = "SHORT_NAME", length = 255, nullable = false)
	public String getShortName() {
		return shortName;
	}

	@Column(name = "FULL_NAME", length = 255, nullable = true)
	public String getFullName() {
		return fullName;
	}

	@Column(name = "PARENT_ID", nullable = true)
	public Long getParentId() {
		return parentId;
	}

	public void setId(Long id) {
		this.id = id;

	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;

	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof rejects null and lets subclasses match. Only shortName, fullName, parentId
		// and sonoChangeDate are compared, so an active and an inactive row with the same names,
		// parent and stamp are equal, whatever their ids.
		if (obj == null || !(obj instanceof Subdivision))
			return false;
		Subdivision subdivision = (Subdivision) obj;
		return ((shortName == null && subdivision.getShortName() == null)
				|| (shortName != null && shortName.equals(subdivision.getShortName())))
				&& ((fullName == null && subdivision.getFullName() == null)
						|| (fullName != null && fullName.equals(subdivision.getFullName())))
			    && ((parentId == null && subdivision.getParentId() == null)
					|| (parentId != null && parentId.equals(subdivision.getParentId())))
				&& ((sonoChangeDate == null && subdivision.getSonoChangeDate() == null)
						|| (sonoChangeDate != null && sonoChangeDate.equals(subdivision.getSonoChangeDate())));
	}

	@Override
	public int hashCode() {
		// Adds up the hashes of the same four fields that equals compares, which keeps the two
		// consistent. Example: parentId = 5 with the rest null gives 5.
		return (shortName != null ? shortName.hashCode() : 0) + (fullName != null ? fullName.hashCode() : 0)
				+ (parentId != null ? parentId.hashCode() : 0) + (sonoChangeDate != null ? sonoChangeDate.hashCode():0);
	}

    // The column is NOT NULL, so inactiveFlag must be set before persisting. The active-row
    // queries compare it with 0.
    @Column(name = "INACTIVE_FLAG", nullable = false)
    public Boolean getInactiveFlag() {
        return inactiveFlag;
    }

    public void setInactiveFlag(Boolean inactiveFlag) {
        this.inactiveFlag = inactiveFlag;
    }

}
