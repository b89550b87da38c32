/*
 * Defines the document message types as shared constants with IDs 1 through 4, which the base
 * class valueOf methods can resolve by ID.
 */
package com.epam.sono.business.server.api.state.messages.types;

public class DocumentMessageTypeEnum extends AbstractMessageTypeEnum {

	private static final long serialVersionUID = 6719374815973168022L;
	
	protected DocumentMessageTypeEnum(String name, Long messageTypeId) {
		super(name, messageTypeId);
	}
	
	/**
	 * IDs must stay distinct here, since a lookup by ID returns the first constant it meets with
	 * that ID.
	 */
	public static final DocumentMessageTypeEnum DOC_SAVE_DRAFT = new DocumentMessageTypeEnum("DOC_SAVE_DRAFT", 1L) ;	
	public static final DocumentMessageTypeEnum DOC_ENQUEUE_TO_NK = new DocumentMessageTypeEnum("DOC_ENQUEUE_TO_NK", 2L) ;	
	public static final DocumentMessageTypeEnum DOC_DELIVER_TO_NK = new DocumentMessageTypeEnum("DOC_DELIVER_TO_NK", 3L) ;	
	public static final DocumentMessageTypeEnum SAVE_DRAFT_FROM_CABINET_NP = new DocumentMessageTypeEnum("SAVE_DRAFT_FROM_CABINET_NP", 4L) ;
	
}
