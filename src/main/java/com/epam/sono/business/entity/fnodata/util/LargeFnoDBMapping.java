/*
 * Maps DOCUMENT_TO_LARGE_DB rows, each linking an optional document id to an obsolete flag, for
 * both JPA and XML binding. The named query collects the mappings that have no document or are
 * flagged obsolete, and clone produces an unsaved copy. setId also keeps the XML identifier in
 * step with the database id.
 */
package com.epam.sono.business.entity.fnodata.util;

import java.io.Serializable;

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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@NamedQueries({
		@NamedQuery(name = "LargeFnoDBMapping.selectObsoleteMappings",
				query = "SELECT mp FROM LargeFnoDBMapping mp WHERE mp.documentId IS NULL OR mp.obsolete = true")
})
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "largeFnoDBMappingType", namespace = "http://svnspb.epam.com/kaz-pnk/sono/business/entity/fnodata/util")
@XmlRootElement(name = "largeFnoDBMapping")
@Entity
@Table(name = "DOCUMENT_TO_LARGE_DB")
public class LargeFnoDBMapping implements Serializable, Cloneable {

	private static final long serialVersionUID = 7313210013454687800L;

	// Starts from the object's identity hash code so that even an unsaved instance has an @XmlID
	// value. setId then replaces it with the class's simple name and the id, so id 42 gives
	// "LargeFnoDBMapping.42".
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(hashCode());

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "documentId")
	private Long documentId;

	// Because the field is primitive, a new mapping starts as not obsolete.
	@XmlAttribute(name = "obsolete")
	private boolean obsolete;

	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "DOCUMENT_TO_LARGE_DB_SEQ",
			sequenceName = "SEQ$DOCUMENT2LARGE_DB",
			allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DOCUMENT_TO_LARGE_DB_SEQ")
	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
		// Because of getClass(), a subclass would put its own simple name here, and setId(null)
		// yields the suffix "null".
		this.xmlId = getClass().getSimpleName() + "." + id;
	}

	@Column(name = "DOCUMENT_ID")
	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(final Long documentId) {
		this.documentId = documentId;
	}

	@Column(name = "OBSOLETE")
	public boolean isObsolete() {
		return obsolete;
	}

	public void setObsolete(final boolean obsolete) {
		this.obsolete = obsolete;
	}

	// Object.clone copies every field shallowly, which is allowed because the class implements
	// Cloneable. The id is then cleared, so persisting the copy draws a new sequence value instead
	// of reusing the original row's key. documentId and obsolete carry over, and xmlId keeps the
	// original's value until setId is called on the copy.
	@Override
	public Object clone() throws CloneNotSupportedException {
		LargeFnoDBMapping clone = (LargeFnoDBMapping) super.clone();
		clone.id = null;
		clone.documentId = documentId != null ? new Long(documentId) : null;
		clone.xmlId = xmlId != null ? new String(xmlId) : null;
		return clone;
	}

}
