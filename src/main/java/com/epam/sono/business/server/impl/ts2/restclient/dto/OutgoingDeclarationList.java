/*
 * Paged search result of declarations: paging data is held by the parent class, and the given
 * collection reference is kept in a public final field.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

import java.util.Collection;

public class OutgoingDeclarationList extends SearchResultList implements java.io.Serializable{

	public OutgoingDeclarationList(PagingData pagingData, Collection<DeclarationData> list){
		super(pagingData);
		this.list = list;
	}
	
	private static final long serialVersionUID = -1153883407203210728L;
	public final Collection<DeclarationData> list;
}
