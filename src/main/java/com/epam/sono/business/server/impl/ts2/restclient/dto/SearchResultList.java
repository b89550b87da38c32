/*
 * Serializable base for paged search results. Paging data is fixed at construction and is never
 * returned as null.
 */
package com.epam.sono.business.server.impl.ts2.restclient.dto;

public class SearchResultList implements java.io.Serializable{

	public SearchResultList(PagingData pagingData) {
		this.setPagingData(pagingData);
	}
	
	/**
	 * Replaces a null value with a new PagingData and keeps it, so later calls return the same
	 * object.
	 */
	public PagingData getPagingData() {
		if(pagingData == null)
			pagingData = new PagingData();
		return pagingData;
	}
	
	private void setPagingData(PagingData pagingData) {
		this.pagingData = pagingData;
	}
	
	private PagingData pagingData;
}
