/*
 * Reference entity for TAB_DOC_TYPE rows, extending Guide, with a description, a checkable flag
 * and an inactive flag exposed as XML attributes. Two named queries read it: one lists every type,
 * the other finds the type of a document through TabDocVersion by version number and document
 * code. Two constants hold the keys of particular rows.
 */
package com.epam.sono.business.entity.reference;

import com.epam.sono.business.entity.common.annotation.MarkRemovedMethod;
import com.epam.sono.business.entity.guides.Guide;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@NamedQueries({
		// findDocTypeList has no filter, so inactive types are returned too.
		// findDocTypeByCodeAndVersion walks TabDocVersion to its doc and on to docType, needing
		// :version as an Integer and :code; it yields one row per matching version, so several
		// versions with the same pair give several results.
		@NamedQuery(name = "findDocTypeList", query = "SELECT c FROM TabDocType c"),
		@NamedQuery(name = "findDocTypeByCodeAndVersion", query = "SELECT vers.doc.docType FROM TabDocVersion vers WHERE vers.version = :version AND vers.doc.code = :code")
})
@XmlType(name = "tabDocType", namespace = "http://svn.example/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "tabDocType")
@Entity
@Table(name = "TAB_DOC_TYPE")
public class TabDocType extends Guide {

	private static final long serialVersionUID = 7742771830874661070L;
	// These are Long objects, so compare them with equals against getId() rather than with ==.
	public static final Long DEFAULT_DOC_TYPE_ID = 1l;
	public static final Long UNDEFINED_TYPE = 4L;

	@XmlAttribute(name = "entity-id", required = true)
	private Long id;
	@XmlAttribute(name = "typeDesc", required = true)
	private String typeDesc;
	// New instances start as checkable, so an object built in code passes the non-null column even
	// if the flag is never set.
	@XmlAttribute(name = "checkable", required = true)
	private Boolean typeCheckableFlag = true;
	// Unlike the checkable flag it has no default, yet both the XML attribute and the column
	// require it, so it must be set before writing.
	@XmlAttribute(name = "inactive", required = true)
	private Boolean inactiveFlag;

	/**
	 * @return the id
	 */
	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the typeDesc
	 */
	@Column(name = "TYPE_DESC", nullable = false, length = 32)
	public String getTypeDesc() {
		return typeDesc;
	}

	/**
	 * @param typeDesc
	 *            the typeDesc to set
	 */
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	/**
	 * @return the typeCheckableFlag
	 */
	@Column(name = "TYPE_CHECKABLE_FLAG", nullable = false, length = 1)
	public Boolean getTypeCheckableFlag() {
		return typeCheckableFlag;
	}

	/**
	 * @param typeCheckableFlag
	 *            the typeCheckableFlag to set
	 */
	public void setTypeCheckableFlag(Boolean typeCheckableFlag) {
		this.typeCheckableFlag = typeCheckableFlag;
	}

	/**
	 * @return the inactiveFlag
	 */
	@Column(name = "INACTIVE_FLAG", nullable = false)
	public Boolean getInactiveFlag() {
		return inactiveFlag;
	}

	/**
	 * @param inactiveFlag
	 *            the inactiveFlag to set
	 */
	@MarkRemovedMethod
	public void setInactiveFlag(Boolean inactiveFlag) {
		this.inactiveFlag = inactiveFlag;
	}
}
