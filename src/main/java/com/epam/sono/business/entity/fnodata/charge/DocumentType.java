/*
 * Maps rows of the DOCUMENT_TYPES link table as their own entity, keyed by the document and type
 * id pair, so the REPLACE_TYPE_FLAG column can be read and updated directly.
 */
package com.epam.sono.business.entity.fnodata.charge;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Provides access to DOCUMENT_TYPES table
 */

@NamedQueries({
    // findTypesForDoc returns every type row of one document. changeTypeFlag is a bulk UPDATE that
    // sets typeFlag for one composite key. Its parameters are named by DOC_TYPE_ID and STATUS,
    // and, as with any JPQL bulk update, it bypasses entities already loaded in the persistence
    // context.
    @NamedQuery(name = "DocumentType.findTypesForDoc", query = "SELECT dt"
            + " FROM DocumentType dt WHERE dt.id.documentID = :docID "),
	@NamedQuery(name = "DocumentType.changeTypeFlag", query = "UPDATE DocumentType dt"
			+ " SET dt.typeFlag =:status WHERE dt.id = :docTypeID ")})
@Entity
@Table(name = "DOCUMENT_TYPES")
public class DocumentType implements Serializable {

	public static final String DOC_TYPE_ID = "docTypeID";
	public static final String STATUS = "status";
	private static final long serialVersionUID = -460147203941240534L;

	private DocumentTypeId id;
	private boolean typeFlag;

	@EmbeddedId
	public DocumentTypeId getId() {
		return id;
	}
	public void setId(DocumentTypeId id) {
		this.id = id;
	}

	@Column(name = "REPLACE_TYPE_FLAG", nullable = false)
	public boolean isTypeFlag() {
		return typeFlag;
	}

	public void setTypeFlag(boolean typeFlag) {
		this.typeFlag = typeFlag;
	}

}
