/*
 * Maps one row of FNO_DATA to a JPA entity that also marshals to XML as fnoData, holding a code, a
 * version, a document id, a format version and an eagerly loaded list of FormData children.
 * Hibernate reads through the annotated getters because @Id sits on getId, while JAXB reads the
 * fields directly. A mapping change therefore goes on the getter for the database and on the field
 * for XML. setId keeps the XML identifier in step with the database key.
 */
package com.epam.sono.business.entity.fnodata;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.OrderBy;

/**
 * DOC_ID is declared unique, so this query matches at most one row where the schema enforces that
 * constraint.
 */
@NamedQueries({
		@NamedQuery(name = "FnoDataLight.findByDocId", query = "SELECT f from FnoDataLight f where f.documentId = :docId") })
@XmlType(name = "fnoDataType", namespace = "http://schemas.example/sono/business/entity/fnodata")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "fnoData")
@Entity
@Table(name = "FNO_DATA")
public class FnoDataLight implements Serializable {

	// Serves as the field's starting value and as the fallback when setFormatVersion gets null, so
	// a new entity stores 1 unless told otherwise.
	private static final Long DEFAULT_FORMAT_VERSION = 1L;

	private static final long serialVersionUID = 2112982093596658978L;

	// Until setId runs, the XML id is this object's identity hash, so an unsaved instance still
	// has an id; the value differs from run to run.
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(System.identityHashCode(this));

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;

	@XmlAttribute(name = "code", required = true)
	private String code;

	@XmlAttribute(name = "version", required = true)
	private Integer version;

	@XmlElementWrapper(name = "formDatas", nillable = false)
	private List<FormData> formDatas;

	@XmlAttribute(name = "documentId", required = true)
	private Long documentId;

	@XmlAttribute(name = "formatVersion", required = false)
	private Long formatVersion = DEFAULT_FORMAT_VERSION;

	// allocationSize 1 makes each insert fetch the next SEQ$FNO_DATA value, with no block of ids
	// reserved in memory.
	@Id
	@Column(name = "ID", nullable = false)
	@SequenceGenerator(name = "FNO_DATA_ID_GEN", sequenceName = "SEQ$FNO_DATA", allocationSize = 1)
	@GeneratedValue(generator = "FNO_DATA_ID_GEN", strategy = GenerationType.SEQUENCE)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
		// Ties the XML id to the key, e.g. id 42 gives "FnoDataLight.42"; the prefix is the
		// runtime class's simple name, so a subclass yields its own.
		xmlId = this.getClass().getSimpleName() + "." + id;
	}

	@Column(name = "CODE", nullable = false, length = 32)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "VERSION", nullable = false)
	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	// Children are saved and deleted with this entity, and a FormData dropped from the list is
	// deleted on flush. FormData.parentFnoData owns the link, so it must point here for the link
	// to be stored.
	@Cascade({ CascadeType.DELETE_ORPHAN })
	@OneToMany(mappedBy = "parentFnoData", cascade = javax.persistence.CascadeType.ALL, fetch = FetchType.EAGER)
	@OrderBy(clause = "id ASC, CURRENT_TIMESTAMP")
	public List<FormData> getFormDatas() {
		return formDatas;
	}

	public void setFormDatas(List<FormData> formDatas) {
		this.formDatas = formDatas;
	}

	public void removeFormData(final FormData formData) {
		// formDatas must be non-null or this throws NullPointerException; the match uses
		// FormData.equals.
		formDatas.remove(formData);
	}

	// Because of insertable and updatable false, this mapping never writes DOC_ID; setDocumentId
	// only changes the in-memory and XML value.
	@Column(name = "DOC_ID", nullable = false, updatable = false, insertable = false, unique = true)
	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	@Column (name ="FORMAT_VERSION", nullable = false)
	public Long getFormatVersion(){
		return formatVersion;

	}

	public void setFormatVersion(final Long formatVersion) {
		// Null falls back to the default, which keeps the non-null FORMAT_VERSION column
		// satisfied.
		this.formatVersion = formatVersion != null ? formatVersion : DEFAULT_FORMAT_VERSION;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// MessageFormat groups digits by locale, so id 12345 prints as "12,345" in an English
		// locale; null values print as "null".
		sb.append(MessageFormat.format("FnoData id = {0}, code = {1}, version = {2}", getId(), getCode(), getVersion()));
		sb.append("\n formDatas: ");
		// A null list prints only the header; otherwise each FormData goes on its own line.
		if (getFormDatas() != null) {
			for (final FormData formData : getFormDatas()) {
				sb.append("\n").append(formData);
			}
		}
		return sb.toString();
	}

}
