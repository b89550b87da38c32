/*
 * Composite primary key of DocumentType, made of the document id and the type id. equals and
 * hashCode both use both fields, so two keys built from the same pair are interchangeable as map
 * keys and JPA identities.
 */
package com.epam.sono.business.entity.fnodata.charge;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Declared to separate PK of {@link DocumentType} entity
 *
 */
@Embeddable
public class DocumentTypeId implements Serializable {
	private static final long serialVersionUID = 7669553709921387653L;
	private static final int HASH_PRIME_MULT = 19;
	private static final int HASH_PRIME_INIT = 11;

	private Long documentID;
	private Long typeID;

	public DocumentTypeId() {
	}

	public DocumentTypeId(Long docID, Long typeID) {
		this.documentID = docID;
		this.typeID = typeID;
	}

	@Column(name = "DOC_ID")
	public Long getDocumentID() {
		return documentID;
	}

	public void setDocumentID(Long docID) {
		this.documentID = docID;
	}

	@Column(name = "TYPE_ID")
	public Long getTypeID() {
		return typeID;
	}

	public void setTypeID(Long typeID) {
		this.typeID = typeID;
	}

	/**
	 * Compares both ids with null-tolerant equality; any object that is not a DocumentTypeId gives
	 * false.
	 */
	@Override
	public boolean equals(Object other) {
		if (other instanceof DocumentTypeId) {
			DocumentTypeId otherId = (DocumentTypeId) other;
			return Objects.equals(otherId.documentID, this.documentID)
				&& Objects.equals(otherId.typeID, this.typeID);
		}
		return false;
	}

	/**
	 * Folds the two ids into a running value, with null counting as 0. For example, documentID 5
	 * and typeID 2 give 19*11+5=214, then 19*214+2=4068.
	 */
	@Override
	public int hashCode() {
		int result = HASH_PRIME_INIT;
		result = HASH_PRIME_MULT * result + ((documentID == null) ? 0 : documentID.hashCode());
		result = HASH_PRIME_MULT * result + ((typeID == null) ? 0 : typeID.hashCode());
		return result;
	}
}
