/*
 * Persists a revision record in the REVISION table through JPA and also maps it to XML with JAXB,
 * where a revision points to its parent by XML ID. JPA reads state through the annotated getters,
 * since @Id sits on getId, while JAXB reads the fields directly. setId keeps the XML ID in step
 * with the database key, and createNext builds a child revision by copying this one.
 */
package com.epam.sono.business.entity.fnodom;

import com.epam.sono.business.entity.Identifiable;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A bulk JPQL update that sets editableFlag on the row whose id equals revisionId, so entities
 * already loaded in a persistence context keep their old flag value.
 */
@NamedQueries({
		@NamedQuery(
				name = "updateRevisionEditableByFnoId",
				query = "UPDATE Revision r SET r.editableFlag = :editableFlag WHERE r.id = :revisionId"
		)
})
@XmlType(name="revisionType", namespace = "http://schemas.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = Revision.ENTITY_NAME)
@Entity
@Table(name = "REVISION")
public class Revision implements Identifiable {
	// Starts as the hash code text so that an unsaved revision still has an ID for XML references;
	// setId replaces it.
	@XmlID
	@XmlAttribute(name="id")
	private String xmlId = String.valueOf(this.hashCode());
	
	@XmlAttribute(name="entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "num", required = false)
	private Integer number;

	// Written as the parent's xmlId rather than as a nested element.
	@XmlAttribute(name="parent-id", required = false)
	@XmlIDREF
	private Revision parentRevision;

	@XmlElement(name="description", nillable = true)
	private String description;

	@XmlAttribute(name = "create-date", required = false)
	private Date creationDate;
	
	@XmlAttribute(name = "last-modif-date", required = false)
	private Date lastModificationDate;
	
	// New revisions start editable unless this is changed.
	@XmlAttribute(name = "editable", required = true)
	private Boolean editableFlag = Boolean.TRUE;

	private static final long serialVersionUID = -6190033818202656170L;

    public static final String ENTITY_NAME = "revision";
	public static final String PROPERTY_NUMBER = "number";

	@Override
	@Id
    @Column(name = "ID", nullable = false)
    @SequenceGenerator(name = "REVISION_ID_GEN", sequenceName = "SEQ$REVISION", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "REVISION_ID_GEN")
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
	    this.id = id;
		// For example, setId(42L) makes the XML ID Revision.42, and setId(null) makes it
		// Revision.null.
		this.xmlId = getClass().getSimpleName() + "." + id;
	}

	@Column(name = "REVISION_NUMBER", nullable = false)
	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	@ManyToOne(optional=true)
	@JoinColumn(name = "PARENT_REVISION_ID", referencedColumnName = "ID")
	public Revision getParentRevision() {
		return parentRevision;
	}

	public void setParentRevision(Revision parentRevision) {
		this.parentRevision = parentRevision;
	}
	
	@Column(name = "DESCRIPTION", nullable = true, length = 256)
	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Temporal(value = TemporalType.TIMESTAMP)
	@Column(name = "CREATION_DATE")
	public Date getCreationDate() {
		return creationDate;
	}
	
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	
	@Temporal(value = TemporalType.TIMESTAMP)
	@Column(name = "LAST_MODIFICATION_DATE")
	public Date getLastModificationDate() {
		return lastModificationDate;
	}
	
	public void setLastModificationDate(Date lastModificationDate) {
		this.lastModificationDate = lastModificationDate;
	}
	
	@Column(name = "EDITABLE_FLAG", nullable = false, length = 1)
	public Boolean getEditableFlag() {
		return this.editableFlag;
	}
	
	public void setEditableFlag(Boolean editableFlag) {
		this.editableFlag = editableFlag;
	}

	public Revision createNext(Integer maxNumber) {
		Revision nextRevision;

		try {
			// Object.clone copies every field shallowly, so number, description and editableFlag
			// carry over from this revision.
			nextRevision = (Revision) super.clone();
		}  catch (CloneNotSupportedException e) {
			// The checked exception is rethrown as an unchecked one, so callers need no handling.
			throw new RuntimeException("Clone not supported exception in Revision.");
		}


		// Clearing the id lets the sequence assign a fresh key on persist, and it also resets the
		// XML ID to Revision.null.
		nextRevision.setId(null);
		nextRevision.setParentRevision(this);
        // Both dates get new Date objects rather than keeping the references copied from this
        // revision.
        nextRevision.setCreationDate(new Date());
		nextRevision.setLastModificationDate(new Date());
		// Number 3 becomes 4; a null number here throws NullPointerException during unboxing.
		nextRevision.setNumber(this.getNumber() + 1);

		return nextRevision;
	}
}
