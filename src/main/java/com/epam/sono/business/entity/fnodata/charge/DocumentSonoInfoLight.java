/*
 * Maps the REQ_INIS_DOCUMENT rows that tie a notice id and a two-character repeat mode to the
 * charge document they were raised from. The single named query reads back only the notice ids of
 * one charge document.
 */
package com.epam.sono.business.entity.fnodata.charge;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
* Entity class with set of information about related request to SONO
*/
@NamedQueries( {
		// Selects only the noticeId strings, not whole entities, for the charge document whose id
		// is passed as :docId.
		@NamedQuery(name = "findNoticesByChargeDocId", query="SELECT d.noticeId FROM DocumentSonoInfoLight d WHERE d.sourceChargeDocument.id = :docId") }
)
@Entity
@Table(name = "REQ_INIS_DOCUMENT")
public class DocumentSonoInfoLight implements Identifiable {
	private static final long serialVersionUID = 1043084847155256342L;

	private Long id;
	private String noticeId;
	private String repeateMode;
	private ChargeDocumentLight sourceChargeDocument;

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "NOTICE_ID", nullable = false)
	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	@Column(name = "REPEAT_MODE", nullable = false, length=2)
	public String getRepeateMode() {
		return repeateMode;
	}

	public void setRepeateMode(String repeateMode) {
		this.repeateMode = repeateMode;
	}

	// Required link to the source charge document through SORCE_DOC_ID; it is a many-to-one, so
	// several requests can point at the same charge document.
	@ManyToOne(optional = false)
	@JoinColumn(name = "SORCE_DOC_ID", nullable = false)
	public ChargeDocumentLight getSourceChargeDocument() {
		return sourceChargeDocument;
	}

	public void setSourceChargeDocument(ChargeDocumentLight sourceChargeDocument) {
		this.sourceChargeDocument = sourceChargeDocument;
	}
}
