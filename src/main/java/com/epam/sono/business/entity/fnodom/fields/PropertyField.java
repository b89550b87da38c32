package com.epam.sono.business.entity.fnodom.fields;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.reference.TabDocVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * PropertyField contains information about document property fields.
 */
@NamedQueries( {
	// Returns the names of active fields only, for one document code and version, in ascending
	// fieldOrder. Rows whose inactiveFlag is true are left out.
	@NamedQuery(
		name="PropertyField.findPropertyFieldNamesByCodeVersion", 
		query = "SELECT f.fieldName FROM PropertyField f" +
				" WHERE f.docVersion.doc.code = :code" + 
				" AND f.docVersion.version = :version" +
				" AND f.inactiveFlag = false" +
				" ORDER BY f.fieldOrder ASC")
	}
)
@XmlType(name = "propertyFieldType", 
	namespace ="http://ns.example/sono/business/entity/fnodom")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "propertyField")
@Entity
@Table(name = "PROPERTY_FIELD")
public class PropertyField implements Identifiable {
	
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = -6347320486059983792L;
	
	public static final String ENTITY_NAME = "propertyField";	
	
	// Built from this.hashCode() when the object is constructed, so it varies per instance and per
	// run and is unrelated to the persisted id.
	@XmlID
	@XmlAttribute(name = "id")
	private String xmlId = String.valueOf(this.hashCode());
	
	/**
	 * Identifier (PK).
	 */
	@XmlAttribute(name = "entityId", required = true)
	private Long id;
	/**
	 * Link to parent document.
	 */
	@XmlElement(name = "docVersion", required = true)
	private TabDocVersion docVersion;
	/**
	 * Property field name.
	 */
    @XmlAttribute(name = "fieldName", required = true)
	private String fieldName;
    /**
     * Field inactive flag.
     */
    @XmlAttribute(name = "inactive", required = true)
	private Boolean inactiveFlag = Boolean.FALSE;
    /**
     * Field display order.
     */
    @XmlAttribute(name = "fieldOrder", required = true)
	private Integer fieldOrder;
    
	/**
	 * Returns identifier (PK).
	 * @return identifier (PK)
	 */
	@Id
	@Column(name = "ID", nullable = false)
	@Override
	public Long getId() {
		// The primary key mapping is declared on this getter, not on the field.
		return id;
	}

	/**
	 * Sets identifier.
	 * @param id identifier
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns link to parent document.
	 * @return link to parent document
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "DOC_VERSION_ID", referencedColumnName = "ID", nullable = false)
	public TabDocVersion getDocVersion() {
		// Required on both sides, through optional = false and a non-null join column. The named
		// query reaches the document code through this link.
		return this.docVersion;
	}

	/**
	 * Sets link to parent document.
	 * @param docVersion - link to parent document
	 */
	public void setDocVersion(TabDocVersion docVersion) {
		this.docVersion = docVersion;
	}

	/**
	 * Returns property field name.
	 * @return property field name
	 */
	@Column(name = "FIELD_NAME", nullable = false)
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * Sets property field name.
	 * @param fieldName property field name
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
	/**
	 * Defines whether this field is inactive.
	 * @return true if this field is inactive; false otherwise
	 */
	@Column(name = "INACTIVE_FLAG", nullable = false, length = 1)
	public Boolean isInactiveFlag() {
			return inactiveFlag;
	}

	/**
	 * Sets field inactive flag.
	 * @param inactiveFlag new value of field inactive flag
	 */
	public void setInactiveFlag(final Boolean inactiveFlag) {
		// The INACTIVE_FLAG column is not nullable. New instances start as FALSE, which the named
		// query treats as active.
		this.inactiveFlag = inactiveFlag;
	}
	
	/**
	 * Returns property fields order.
	 * @return property fields order
	 */
	@Column(name = "FIELD_ORDER", nullable = false)
	public Integer getFieldOrder() {
		// Sort key for the named query; the column is not nullable.
		return fieldOrder;
	}

	/**
	 * Sets property fields order.
	 * @param fieldOrder property fields order
	 */
	public void setFieldOrder(Integer fieldOrder) {
		this.fieldOrder = fieldOrder;
	}
}
