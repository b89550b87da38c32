/*
 * Pairs a field's id, name and data, handed to FieldDataDto, with a document id that is fixed at
 * construction.
 */
package com.epam.sono.business.entity.fnodata.dto;

public class DocumentFieldDataDto extends FieldDataDto{
    private Long docId;

	public DocumentFieldDataDto(Long docId, Long id, String name, String data) {
		super(id, name, data);
		this.docId = docId;
	}

	public Long getDocId() {
		return docId;
	}
}
